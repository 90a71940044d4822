/*
 * Keeps downloaded files in a directory on disk, keyed by a file name: setCache fetches a URL with
 * HTTP GET and writes its body to cacheDir/key, isCache tells whether that file exists, and
 * getCache opens it for reading. All three resolve keys against the shared static cacheDir, so it
 * has to be set before any of them is used.
 */
package com.bribenex.morse.tools;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;

import org.apache.http.util.ByteArrayBuffer;

public class CacheFile {
	/**
	 * Shared by every method here and every caller; changing it redirects later lookups but leaves
	 * files already written where they are.
	 */
	public static String cacheDir="";
	
	public static void setCache(String fileUrl, String key) {
		// SocketTimeoutException is a subclass of IOException, so its catch must come before the
		// IOException one; each checked failure reaches the caller as an unchecked
		// RuntimeException whose message is only the exception's class name.
		try {
			URL url = new URL(fileUrl);
			HttpURLConnection c = (HttpURLConnection) url.openConnection();
			c.setRequestMethod("GET");
			c.setReadTimeout(5000);
			c.setRequestProperty("USER-AGENT", "Android");
			c.connect();
			InputStream is = c.getInputStream();
			BufferedInputStream bis = new BufferedInputStream(is, 8192);

			ByteArrayBuffer baf = new ByteArrayBuffer(50);
			int current = 0;
			try {
				// The whole body is held in memory before the file is opened, so a failed read
				// creates no file.
				while ((current = bis.read()) != -1) {
					baf.append((byte) current);
				}
			} finally {
				bis.close();
				c.disconnect();
			}

			File file = new File(cacheDir, key);
			FileOutputStream fos = new FileOutputStream(file);
			try {
				fos.write(baf.toByteArray());
			} finally {
				fos.close();
			}

		} catch (MalformedURLException e) { e.printStackTrace(); throw new RuntimeException("MalformedURLException");
		} catch (SocketTimeoutException e) { e.printStackTrace(); throw new RuntimeException("SocketTimeoutException");
		} catch (IOException e) { e.printStackTrace(); throw new RuntimeException("IOException");}
	}
	
	
	public static boolean isCache(String key) {
		boolean result = false;
		try {
			File file = new File(cacheDir, key);
			if (file.exists())
				result = true;
			else
				result = false;
		} catch (Exception ex) {
		}
		return result;
	}	
	
	
	/**
	 * Returns null when the file is missing or cannot be opened; otherwise the caller owns the
	 * stream and must close it.
	 */
	public static InputStream getCache(String key) {
		InputStream is = null;
		try {

			if (isCache(key))
				is = new FileInputStream(new File(cacheDir, key));
		} catch (Exception ex) {
		}
		return is;
	}

}
