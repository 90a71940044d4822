/*
 * Checks Util's URL, text, time and cache-folder helpers with fixed inputs and a temporary folder.
 */
package com.bribenex.morse.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UtilTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void urlRules() {
		assertTrue(Util.isValidUrl("http://127.0.0.1/a/b.jpg"));
		// A space in the host makes the URL invalid.
		assertFalse(Util.isValidUrl("http://a b/c"));
		assertEquals("c.jpg", Util.getNameFromUrl("a/b/c.jpg"));
		assertEquals("c.jpg", Util.getNameFromUrl("c.jpg"));
		assertEquals("http://www.papeldigital.info/diario/2011/03/05/s1/jpg/big/3.jpg",
				Util.getPapeldigitalImage("20110305", "diario", "s1", "big", "3"));
	}

	@Test
	public void textRules() {
		// Non-ASCII letters are percent-encoded as UTF-8 bytes, and spaces as %20.
		assertEquals("A%C3%B1o%20%C3%A9", Util.replaceAccent("Año é"));
		assertNull(Util.replaceAccent(null));
		// Entities become plain characters, &amp; is decoded only once, and the trailing newline
		// is doubled.
		assertEquals("'x' &lt; 1.\n\n", Util.replaceAsciiHTMLCode("&quot;x&rdquo; &amp;lt; 1.\n"));
	}

	@Test
	public void refreshAfterFifteenMinutes() {
		long now = new Date().getTime();
		// 900001 ms is the threshold; the extra second keeps the check clear of clock movement
		// during the test.
		assertTrue(Util.refreshData(now - 900001L - 1000L));
		assertFalse(Util.refreshData(now - 60000L));
	}

	@Test
	public void cacheFolderFiles() throws Exception {
		String dir = folder.getRoot().getPath();
		// A missing file gives 0.
		assertEquals(0, Util.dateFile(dir, "page.jpg"));
		File page = folder.newFile("page.jpg");
		page.setLastModified(1300000000000L);
		assertEquals(1300000000000L, Util.dateFile(dir, "page.jpg"));

		Util.deleteCache(dir);
		assertFalse(page.exists());
		// Deleting a folder that does not exist must not throw.
		Util.deleteCache(new File(dir, "missing").getPath());
	}
}
