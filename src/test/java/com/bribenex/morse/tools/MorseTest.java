/*
 * Checks MorseTranslator.Encode and MorseCodeConverter.pattern in plain JUnit, with timings at 8
 * and then 12 words per minute.
 */
package com.bribenex.morse.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MorseTest {

	@Test
	public void encodeRules() {
		// Letters one space apart, words one space apart, lower case as upper case.
		assertEquals("... --- ... .... ..", MorseTranslator.Encode("SOS hi"));
		// A character not in the table is sent as '_'.
		assertEquals(".- ..--.-", MorseTranslator.Encode("A#"));
		// Characters beyond ASCII can have codes; ñ has one.
		assertEquals("--.--", MorseTranslator.Encode("ñ"));
		assertEquals("", MorseTranslator.Encode(""));
		// Null is treated like empty text.
		assertEquals("", MorseTranslator.Encode(null));
	}

	@Test
	public void patternTimingRules() {
		// Before any SetUp the default speed, 8 wpm, gives a unit of 150 ms.
		assertArrayEquals(new long[] {0, 150, 150, 450}, MorseCodeConverter.pattern("A"));

		// SetUp changes static state, so every later check in this method runs at 12 wpm.
		MorseCodeConverter.SetUp(12);
		assertEquals(300, MorseCodeConverter.LETTER_GAP);
		assertEquals(700, MorseCodeConverter.WORD_GAP);
		assertArrayEquals(new long[] {0, 100, 100, 300}, MorseCodeConverter.pattern("A"));
		// LETTER_GAP between the characters of a word.
		assertArrayEquals(new long[] {0, 100, 100, 300, 300, 300, 100, 100, 100, 100, 100, 100},
				MorseCodeConverter.pattern("AB"));
		// One WORD_GAP for several spaces; spaces at either end add nothing.
		assertArrayEquals(new long[] {0, 100, 700, 300}, MorseCodeConverter.pattern(" e  T "));
		// Only spaces give just the leading 0.
		assertArrayEquals(new long[] {0}, MorseCodeConverter.pattern(" "));
		// A character not in the table goes as '_'.
		assertArrayEquals(MorseCodeConverter.pattern("_"), MorseCodeConverter.pattern("#"));
	}
}
