/*
 * Tests the charset detectors. The byte-order-mark check names a charset from the leading bytes
 * alone, or null when no mark is present. The content-reading detector tells apart UTF-8,
 * GBK-encoded Chinese (which it reports as GB18030) and plain ASCII. Two threads sharing one
 * detector instance each get their own answer. A GBK file read back with the detected charset
 * equals the original text.
 */
package cn.peltano.common.util.io;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;

import org.junit.jupiter.api.Test;

public class CharsetDetectorTest {

	private static final String CHINESE = "{\"名称\": \"字符编码探测\", \"说明\": \"这是一段用来探测文件字符集的中文内容\"}";

	private static String bom(int... bytes) throws Exception {
		// Two trailing zero bytes pad each stream past the mark. For example, bom(0xEF, 0xBB,
		// 0xBF) reads EF BB BF 00 00.
		byte[] data = new byte[bytes.length + 2];
		for (int i = 0; i < bytes.length; i++) {
			data[i] = (byte) bytes[i];
		}
		return CharsetDetector.getInstance().getCharsetName(new ByteArrayInputStream(data));
	}

	@Test
	public void detectsTheByteOrderMarks() throws Exception {
		assertEquals("UTF-32BE", bom(0x00, 0x00, 0xFE, 0xFF));
		assertEquals("UTF-32LE", bom(0xFF, 0xFE, 0x00, 0x00));
		assertEquals("UTF-8", bom(0xEF, 0xBB, 0xBF));
		assertEquals("UTF-16BE", bom(0xFE, 0xFF));
		// Without the 0x41, the padding would give FF FE 00 00, which is the UTF-32LE mark
		// asserted above; the extra byte turns it into FF FE 41 00 00.
		assertEquals("UTF-16LE", bom(0xFF, 0xFE, 0x41));
		// Leading bytes that match no mark give null rather than a default charset.
		assertNull(bom(0x41, 0x42));
	}

	@Test
	public void mozillaDetectorReadsTheContent() throws Exception {
		CharsetDetector detector = CharsetDetectorMozilla.getInstance();
		assertEquals("UTF-8", detector.getCharsetName(new ByteArrayInputStream(CHINESE.getBytes(StandardCharsets.UTF_8))));
		assertEquals("GB18030", detector.getCharsetName(new ByteArrayInputStream(CHINESE.getBytes(Charset.forName("GBK")))));
		assertEquals("ASCII", detector.getCharsetName(new ByteArrayInputStream("plain text".getBytes(StandardCharsets.US_ASCII))));
	}

	private static int wrongDetectionCount(byte[] data, String expected) {
		int count = 0;
		// Each of the 500 runs counts as wrong on a mismatched name or an exception, so a result
		// of 0 means every run matched.
		for (int i = 0; i < 500; i++) {
			try {
				if (!expected.equals(CharsetDetectorMozilla.getInstance().getCharsetName(new ByteArrayInputStream(data)))) {
					count++;
				}
			} catch (Exception e) {
				count++;
			}
		}
		return count;
	}

	@Test
	public void concurrentDetectionsThroughTheSharedInstanceEachGetTheirOwnCharset() throws Exception {
		byte[] gbk = CHINESE.getBytes(Charset.forName("GBK"));
		// The GBK runs on another thread overlap the UTF-8 runs below, so both go through the same
		// instance at once.
		CompletableFuture<Integer> other = CompletableFuture.supplyAsync(() -> wrongDetectionCount(gbk, "GB18030"));
		assertEquals(0, wrongDetectionCount(CHINESE.getBytes(StandardCharsets.UTF_8), "UTF-8"));
		assertEquals(0, other.get());
	}

	@Test
	public void detectedCharsetReadsTheFileBack() throws Exception {
		File file = new File("target/charset-test/demo.json");
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), CHINESE.getBytes(Charset.forName("GBK")));
		// The util is initialised before the lookup on the next line.
		CharsetDetectorUtil.init();
		String charsetName = CharsetDetectorUtil.getCharsetName(file.getPath());
		assertEquals(CHINESE, FileUtil.readFileToString(file.getPath(), charsetName));
	}

}
