/*
 * Returns the same result for every part; the argument is never read.
 */
package com.mimetra.util;

public class MiscUtil {
	
	/**
	 * A piece of the pass code for encrypted quiz data. This app's data is plain, so the piece
	 * is empty.
	 */
	public static String getEncode1(int part) {
		return "";
	}
}
