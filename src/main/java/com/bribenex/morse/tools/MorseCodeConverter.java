/*
 * Converts text to vibration timings from a speed in words per minute. The speed is kept in static
 * fields, so one SetUp call changes the timing for every later caller.
 */
package com.bribenex.morse.tools;

import java.util.ArrayList;

/**
 * Turns text into a vibration pattern: element 0 is an off period of 0, then on and off periods
 * alternate, as Vibrator.vibrate(long[], int) takes them.
 */
public class MorseCodeConverter {

	/** One unit in milliseconds: a dot, and the gap between the elements of one character. */
	private static long unit;
	/** Off period between the characters of one word. */
	public static long LETTER_GAP;
	/** Off period where one or more spaces stand between words. */
	public static long WORD_GAP;

	// Until SetUp is called the default speed setting, 8 words per minute, applies.
	static {
		SetUp(8);
	}

	/** Sets the unit by the usual rule: 1200 / wpm milliseconds. */
	public static void SetUp(int wpm) {
		// Integer division: 8 wpm gives 150 ms, 12 gives 100 and 7 gives 171. A wpm of zero throws
		// ArithmeticException.
		unit = 1200 / wpm;
		LETTER_GAP = 3 * unit;
		WORD_GAP = 7 * unit;
	}

	/**
	 * Each character but a space is sent as MorseTranslator.Encode gives it: '.' one unit on, '-'
	 * three units on. Spaces before the first or after the last character add nothing.
	 */
	public static long[] pattern(String text) {
		ArrayList<Long> periods = new ArrayList<Long>();
		periods.add(0L);
		long gap = 0;
		for (char c : text.toUpperCase().toCharArray()) {
			if (c == ' ') {
				// A gap is set only after something was sent, so leading spaces add nothing, and a
				// trailing gap is never added.
				if (periods.size() > 1) gap = WORD_GAP;
				continue;
			}
			for (char element : MorseTranslator.Encode(String.valueOf(c)).toCharArray()) {
				// The first element follows the leading 0 directly; every later one comes after
				// the pending gap.
				if (periods.size() > 1) periods.add(gap);
				periods.add(element == '.' ? unit : 3 * unit);
				gap = unit;
			}
			gap = LETTER_GAP;
		}
		long[] result = new long[periods.size()];
		for (int i = 0; i < result.length; i++) result[i] = periods.get(i);
		return result;
	}
}
