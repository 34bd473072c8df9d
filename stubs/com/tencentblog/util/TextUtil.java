package com.tencentblog.util;

/**
 * Stand-in for the outside text helper library that LoginActivity and RegistActivity call;
 * only the member they use is here.
 */
public class TextUtil {

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
