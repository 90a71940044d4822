/*
 * Runs the download and cache code against a JDK HttpServer on a free local port. The server
 * serves a small PNG and a text file and counts requests. An unreachable address is built by
 * taking a free port and closing it.
 */
package com.bribenex.morse.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.bribenex.morse.GeneralActivity;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** GeneralActivity.getImageBitmap and CacheFile against an HTTP server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private HttpServer server;
	/**
	 * Counts hits over all paths, so a cached second call shows up as no new request.
	 */
	private final AtomicInteger requests = new AtomicInteger();
	private String base;

	private void serve(String path, byte[] body) {
		server.createContext(path, exchange -> {
			requests.incrementAndGet();
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
	}

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system choose a free port, which is read back into base after start.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A 4 by 3 image, so width and height can be checked after decoding.
		ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", png);
		serve("/page.png", png.toByteArray());
		serve("/data.txt", "cached body".getBytes("UTF-8"));
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	/**
	 * Binding and then closing a socket yields a port where most likely nothing listens, so
	 * connecting there fails.
	 */
	private String unreachableUrl() throws Exception {
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		int port = closed.getLocalPort();
		closed.close();
		return "http://127.0.0.1:" + port + "/page.png";
	}

	@Test
	public void imageIsDownloadedOnceThenServedFromCache() throws Exception {
		Bitmap bitmap = GeneralActivity.getImageBitmap(base + "/page.png");
		assertEquals(4, bitmap.getWidth());
		assertEquals(3, bitmap.getHeight());
		// An equal bitmap and a request count of 1 mean the second call was answered from a cache,
		// not the server.
		assertEquals(bitmap, GeneralActivity.getImageBitmap(base + "/page.png"));
		assertEquals(1, requests.get());

		// A failed connection gives null rather than an exception.
		assertNull(GeneralActivity.getImageBitmap(unreachableUrl()));
	}

	@Test
	public void cacheFileKeepsTheDownloadInCacheDir() throws Exception {
		// cacheDir is a static field, so it must be set before any CacheFile call.
		CacheFile.cacheDir = folder.getRoot().getPath();
		assertFalse(CacheFile.isCache("data"));
		assertNull(CacheFile.getCache("data"));

		CacheFile.setCache(base + "/data.txt", "data");
		assertTrue(CacheFile.isCache("data"));
		try (InputStream in = CacheFile.getCache("data")) {
			assertEquals("cached body", new String(in.readAllBytes(), "UTF-8"));
		}

		try {
			CacheFile.setCache(unreachableUrl(), "lost");
			throw new AssertionError("no exception");
		} catch (RuntimeException e) {
			// setCache wraps the failure in a RuntimeException whose message is just
			// "IOException", and it leaves no entry under that name.
			assertEquals("IOException", e.getMessage());
		}
		assertFalse(CacheFile.isCache("lost"));
	}
}
