package com.bribenex.morse.tools;

/**
 * Held by GeneralActivity; the bitmaps themselves are fetched by GeneralActivity.getImageBitmap.
 */
public class ImageDownloader {
}
