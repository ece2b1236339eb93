package cn.peltano.common.util.io;

import java.io.IOException;

/**
 * <p>
 * 文件编码探测入口：init 选定按内容探测的 CharsetDetectorMozilla
 * </p>
 * 
 */
public final class CharsetDetectorUtil {

	private static CharsetDetector detector;

	private CharsetDetectorUtil() {
	}

	public static void init() {
		detector = CharsetDetectorMozilla.getInstance();
	}

	/**
	 * @param filePath 文件路径
	 * @return 文件内容的字符编码,无法判定时返回null
	 * @throws IOException
	 */
	public static String getCharsetName(String filePath) throws IOException {
		return detector.getCharsetName(filePath);
	}

}
