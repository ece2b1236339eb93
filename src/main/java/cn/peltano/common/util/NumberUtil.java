/*
 * Converts a long to text in any base up to 62, using the digits 0-9, then A-Z, then a-z.
 */
package cn.peltano.common.util;

/**
 * 
 * <p>
 * 数字进制转换，数字依次为 0-9、A-Z、a-z
 * <p>
 */
public final class NumberUtil {
	/** 最大进制 */
	public static final int		MAX_RADIX	= 62;
	private static final char[]	DIGITS		= "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz"
			.toCharArray();

	private NumberUtil() {
	}

	/**
	 * 转换为62进制字符串
	 */
	public static String toString(long value) {
		return toString(value, MAX_RADIX);
	}

	/**
	 * 转换为指定进制字符串
	 */
	public static String toString(long value, int radix) {
		// The radix must be between 2 and 62 for each digit to index into DIGITS.
		if (value == 0) {
			return "0";
		}
		StringBuilder sb = new StringBuilder();
		boolean negative = value < 0;
		while (value != 0) {
			// Math.abs on the remainder handles negative values digit by digit, and digits come
			// out least significant first.
			sb.append(DIGITS[(int) Math.abs(value % radix)]);
			value /= radix;
		}
		if (negative) {
			sb.append('-');
		}
		// Reversing restores the order: 61 gives "z", 62 gives "10" and -62 gives "-10".
		return sb.reverse().toString();
	}

}
