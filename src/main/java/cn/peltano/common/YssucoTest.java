/*
 * Manual check that detects the charset of a fixed local JSON file, then reads and prints its text
 * in that charset.
 */
package cn.peltano.common;

import cn.peltano.common.util.io.CharsetDetectorUtil;
import cn.peltano.common.util.io.FileUtil;

import java.io.IOException;

public class YssucoTest {
	public static void main(String[] args) throws IOException {
		String filePath = "E:/Workspace/demo/server/demo.json";
		// Sets up the detector before the first lookup.
		CharsetDetectorUtil.init();
		String charsetName = CharsetDetectorUtil.getCharsetName(filePath);
		System.out.println(charsetName);
		String json = FileUtil.readFileToString(filePath, charsetName);
		System.out.println(json);
	}

}
