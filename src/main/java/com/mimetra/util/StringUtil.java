/*
 * Copies a list into a new one, upper-casing each string with English rules so the device locale
 * can't change the letters.
 */
package com.mimetra.util;

import java.util.ArrayList;
import java.util.Locale;

public class StringUtil {

	public static ArrayList<String> convertToUpperCase(ArrayList<String> strings) {
		ArrayList<String> result = new ArrayList<String>(strings.size());
		for (String s : strings) {
			result.add(s.toUpperCase(Locale.ENGLISH));
		}
		return result;
	}
}
