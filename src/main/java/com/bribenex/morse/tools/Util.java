/*
 * Static helpers for URL strings, refresh timing and text cleanup: checking and building URLs,
 * taking the last path segment, percent-encoding accented letters, turning HTML entities into
 * plain characters, and reading or clearing files in a cache directory. The methods share no
 * state.
 */
package com.bribenex.morse.tools;

import java.io.File;
import java.util.Date;

import org.apache.http.client.methods.HttpGet;

public class Util {

	/**
	 * The HttpGet constructor parses the string as a URI and throws on syntax it rejects, and any
	 * exception gives false; the request is only built and aborted, never executed.
	 */
	public static boolean isValidUrl(String str){
		boolean rt = true;
		try{
			HttpGet httpRequest = new HttpGet(str);
			httpRequest.abort();
		}catch(Exception e){
			rt = false;
		}
		return rt;
	}
	
	/**
	 * Returns everything after the last '/': "a/b/c.jpg" gives "c.jpg", and a string with no '/'
	 * comes back whole because lastIndexOf returns -1.
	 */
	public static String getNameFromUrl(String url){
		String tmp = url.substring(url.lastIndexOf("/")+1, url.length());
		return tmp;
	}

	/**
	 * edition is cut into its first four, next two and next two characters as three path segments,
	 * e.g. "ABCDEFGH" gives "ABCD/EF/GH", so it needs at least eight characters or substring
	 * throws.
	 */
	public static String getPapeldigitalImage(String edition, String product, String serial, String size, String pagenumber){
		String tmp = "http://www.papeldigital.info/"+product+"/"+
				edition.substring(0,4)+"/"+edition.substring(4,6)+"/"+edition.substring(6,8)+
				"/"+serial+"/jpg/"+size+"/"+pagenumber+".jpg";
		return tmp;
	}

	/**
	 * True only when strictly more than 900000 ms have passed since lastStartTics; a time in the
	 * future gives a negative difference and so false.
	 */
	public static boolean refreshData(long lastStartTics){
		boolean rt = false;

		long actualTics = (new Date()).getTime();
		long diff = actualTics - lastStartTics;
		// refresh after 15 minutes
		if (diff > 900000L) rt = true;

		return rt;
	}
	
	/**
	 * Swaps accented vowels, ñ, Ñ and spaces for their percent-encoded UTF-8 bytes; replaceAll
	 * takes a regex, and none of these patterns holds a special character. Null and empty input
	 * come back unchanged.
	 */
	public static String replaceAccent(String statement){
		if (statement != null && !"".equalsIgnoreCase(statement)){
			statement = statement.replaceAll("Á", "%C3%81");
			statement = statement.replaceAll("á", "%C3%A1");
			statement = statement.replaceAll("É", "%C3%89");
			statement = statement.replaceAll("é", "%C3%A9");
			statement = statement.replaceAll("Í", "%C3%8D");
			statement = statement.replaceAll("í", "%C3%AD");
			statement = statement.replaceAll("Ó", "%C3%93");
			statement = statement.replaceAll("ó", "%C3%B3");
			statement = statement.replaceAll("Ú", "%C3%9A");
			statement = statement.replaceAll("ú", "%C3%BA");
			statement = statement.replaceAll(" ", "%20");
			statement = statement.replaceAll("ñ","%C3%B1");
			statement = statement.replaceAll("Ñ","%C3%91");
			
		}
		
		return statement;
	}
	
	public static String replaceAsciiHTMLCode(String statement){
		if (statement != null && !"".equalsIgnoreCase(statement)){
			statement = statement.replaceAll("&quot;", "'");
			statement = statement.replaceAll("&ldquo;", "'");
			statement = statement.replaceAll("&rdquo;", "'");
			statement = statement.replaceAll("&iquest;", "¿");
			statement = statement.replaceAll("&iexcl;", "¡");
			statement = statement.replaceAll("&hellip;", "...");
			statement = statement.replaceAll("&gt;", ">");
			statement = statement.replaceAll("&lt;", "<");
			// This runs after &gt; and &lt;, so "&amp;lt;" ends as "&lt;" and not "<".
			statement = statement.replaceAll("&amp;", "&");
			statement = statement.replaceAll("&ordm;", "º");
			statement = statement.replaceAll("&deg;", "º");
			// The escaped dot matches only a literal period, so "End.\nNext" becomes
			// "End.\n\nNext", adding a blank line after each sentence that ends a line.
			statement = statement.replaceAll("\\.\n", ".\n\n");
		}			
		return statement;
	}	

	/**
	 * Gives the file's last-modified time in milliseconds, or 0 when the file does not exist.
	 */
	public static long dateFile (String CacheDir, String fileName){
		long theTicks=0;
		File theFile=new File(CacheDir, fileName);		
		if (theFile.exists()) {                		
			theTicks=theFile.lastModified();
		}
		return theTicks;
	}

	public static void deleteCache(String CacheDir){
		File directory = new File(CacheDir);
		File[] files = directory.listFiles();
		// listFiles returns null when the path is not a readable directory. Only direct entries
		// are deleted, and failed deletes, such as of non-empty subdirectories, are ignored.
		if (files == null) return;
		for (File file: files) file.delete();
	}	

}
