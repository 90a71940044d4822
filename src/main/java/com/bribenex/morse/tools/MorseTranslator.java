/*
 * Translates text into Morse code. Encode upper-cases its input, looks each character up in a
 * static character-to-code map that SetUpDictionary fills on first use, and joins the codes with
 * single spaces; characters missing from the map are written as the code for '_'.
 */
package com.bribenex.morse.tools;

import java.util.HashMap;

public class MorseTranslator {
	
	private static HashMap<Character, String> EncodeDictionary = new HashMap<Character, String>();

	/**
	 * Null or empty text gives "". Example: "Hi 1" becomes "HI 1", giving "....", a separator,
	 * "..", one space from the blank, then ".----", so ".... .. .----"; a word gap comes out as
	 * one space, the same as the gap between letters.
	 */
	public static String Encode(String text) {
		
		if (EncodeDictionary.size() <= 0) SetUpDictionary();
		
		if (text != null && text.length() > 0) {
			String tmp = text.toUpperCase();
			char[] chars = tmp.toCharArray();

			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < tmp.length(); i++) {
				// A space adds no code of its own here; any other character the map lacks, such as
				// '#', is written as the '_' code.
				if (EncodeDictionary.containsKey(chars[i])) {
					sb.append(EncodeDictionary.get(chars[i]));
				} else if (chars[i]!=' ') 
						sb.append(EncodeDictionary.get('_'));

				// The separator goes only between two non-space characters, so a letter right
				// before a blank gets none and the blank itself supplies the single gap below.
				if (i+1 < tmp.length() && chars[i+1] != ' ' && chars[i]!=' ')
					sb.append(' ');
				
				if (chars[i]==' ')
					sb.append(' ');
					
			}
			return sb.toString();
		}
		return "";		
	}

	/**
	 * Fills the map only while it is empty, so repeated calls leave it unchanged. Keys are
	 * upper-case to match Encode's toUpperCase, which also turns 'ñ' into the 'Ñ' key at the end.
	 */
	public static void SetUpDictionary() {
		if (EncodeDictionary.size() == 0) {
			EncodeDictionary.put('A', ".-");
			EncodeDictionary.put('B', "-...");
			EncodeDictionary.put('C', "-.-.");
			EncodeDictionary.put('D', "-..");
			EncodeDictionary.put('E', ".");
			EncodeDictionary.put('F', "..-.");
			EncodeDictionary.put('G', "--.");
			EncodeDictionary.put('H', "....");
			EncodeDictionary.put('I', "..");
			EncodeDictionary.put('J', ".---");
			EncodeDictionary.put('K', "-.-");
			EncodeDictionary.put('L', ".-..");
			EncodeDictionary.put('M', "--");
			EncodeDictionary.put('N', "-.");
			EncodeDictionary.put('O', "---");
			EncodeDictionary.put('P', ".--.");
			EncodeDictionary.put('Q', "--.-");
			EncodeDictionary.put('R', ".-.");
			EncodeDictionary.put('S', "...");
			EncodeDictionary.put('T', "-");
			EncodeDictionary.put('U', "..-");
			EncodeDictionary.put('V', "...-");
			EncodeDictionary.put('W', ".--");
			EncodeDictionary.put('X', "-..-");
			EncodeDictionary.put('Y', "-.--");
			EncodeDictionary.put('Z', "--..");
			EncodeDictionary.put('0', "-----");
			EncodeDictionary.put('1', ".----");
			EncodeDictionary.put('2', "..---");
			EncodeDictionary.put('3', "...--");
			EncodeDictionary.put('4', "....-");
			EncodeDictionary.put('5', ".....");
			EncodeDictionary.put('6', "-....");
			EncodeDictionary.put('7', "--...");
			EncodeDictionary.put('8', "---..");
			EncodeDictionary.put('9', "----.");
			EncodeDictionary.put('.', ".-.-.-");
			EncodeDictionary.put(',', "--..--");
			EncodeDictionary.put('?', "..--..");
			EncodeDictionary.put('\'', ".----.");
			EncodeDictionary.put('!', "-.-.--");
			EncodeDictionary.put('/', "-..-.");
			EncodeDictionary.put('(', "-.--.");
			EncodeDictionary.put(')', "-.--.-");
			EncodeDictionary.put('&', ".-...");
			EncodeDictionary.put(':', "---...");
			EncodeDictionary.put(';', "-.-.-.");
			EncodeDictionary.put('=', "-...-");
			EncodeDictionary.put('+', ".-.-.");
			EncodeDictionary.put('-', "-....-");
			// This entry doubles as the fallback code for every character Encode cannot find.
			EncodeDictionary.put('_', "..--.-");
			EncodeDictionary.put('\"', ".-..-.");
			EncodeDictionary.put('$', "...-..-");
			EncodeDictionary.put('@', ".--.-.");
			EncodeDictionary.put('Ñ', "--.--");
		}
	}
}
