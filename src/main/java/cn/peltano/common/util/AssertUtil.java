/*
 * Emptiness checks for strings and collections that treat null as empty instead of throwing.
 */
package cn.peltano.common.util;

import java.util.Collection;

/**
 * 
 * <p>
 * 判空工具，null 视为空
 * <p>
 */
public final class AssertUtil {

	private AssertUtil() {
	}

	public static boolean isNotEmpty(String text) {
		// Only the length is checked, so a string of spaces counts as not empty.
		return text != null && text.length() > 0;
	}

	public static boolean isEmpty(Collection<?> collection) {
		return collection == null || collection.isEmpty();
	}

	public static boolean isNotEmpty(Collection<?> collection) {
		return !isEmpty(collection);
	}

}
