/*
 * Splits a word into one-letter strings and joins such strings back together.
 */
package veldetec.icon.pop.quiz.common.util;

import java.util.ArrayList;

public class TextUtil {
	
	/**
	 * "ROME" gives {"R", "O", "M", "E"}.
	 */
	public static String[] getEveryCharAsString(String text) {
		// Splits by char, so an empty text gives an empty array.
		String[] chars = new String[text.length()];
		for (int i = 0; i < chars.length; i++) {
			chars[i] = String.valueOf(text.charAt(i));
		}
		return chars;
	}
	
	public static String getStringFromArrayList(ArrayList<String> strings) {
		StringBuilder sb = new StringBuilder();
		// Joined with no separator, so {"R","O","M","E"} gives "ROME".
		for (String s : strings) {
			sb.append(s);
		}
		return sb.toString();
	}
}
