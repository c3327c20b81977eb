/*
 * Null-safe emptiness checks: null and "" count as empty, but whitespace does not.
 */
package com.selritia.emall.util;

public class StringUtils {

	public static boolean isEmpty(String text) {
		return text == null || text.length() == 0;
	}

	public static boolean isNotEmpty(String text) {
		return !isEmpty(text);
	}
}
