/*
 * Reads whole files as bytes or as decoded text, and opens buffered readers. An optional charset
 * name is turned into a Charset.
 */
package cn.peltano.common.util.io;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * <p>
 * 文件读取工具，字符集为 null 时使用系统默认字符集
 * </p>
 * 
 */
public final class FileUtil {

	private FileUtil() {
	}

	public static String readFileToString(String path, String charsetName) throws IOException {
		// The whole file is decoded at once. Malformed bytes become replacement characters rather
		// than an error, as String's constructor does.
		return new String(readFileToBytes(path), getCharset(charsetName));
	}

	public static byte[] readFileToBytes(String path) throws IOException {
		return Files.readAllBytes(Paths.get(path));
	}

	public static BufferedReader getBufferedReader(File file, String encoding) throws IOException {
		// The returned reader owns the opened stream, so closing the reader closes the file.
		return getBufferedReader(new FileInputStream(file), encoding);
	}

	public static BufferedReader getBufferedReader(InputStream inputStream, String encoding) {
		return new BufferedReader(new InputStreamReader(inputStream, getCharset(encoding)));
	}

	private static Charset getCharset(String charsetName) {
		// Charset.forName throws for an unknown or illegal name instead of falling back to the
		// default charset.
		return charsetName == null ? Charset.defaultCharset() : Charset.forName(charsetName);
	}

}
