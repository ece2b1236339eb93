/*
 * Guesses a text encoding in two separate ways. Static getEncoding returns the first candidate
 * charset that encodes and decodes a String back unchanged. The instance getCharsetName overloads
 * read up to four leading bytes and match a byte-order mark. The File, path and URL overloads all
 * open a stream and hand it to the InputStream overload, which closes it. getInstance lazily
 * creates one shared instance.
 */
package cn.peltano.common.util.io;

import cn.peltano.common.log.Logger;
import cn.peltano.common.log.LoggerFactory;
import cn.peltano.common.util.CloseUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.net.URL;

/**
 * <p>
 * 文件编码探测
 * </p>
 * 
 */
public class CharsetDetector {

    /**
	 * gbk编码
	 */
	public static final String ENCODING_GBK = "GBK";
	/**
	 * gb18030编码
	 */
	public static final String ENCODING_GB18030 = "GB18030";

	/**
	 * iso8859-1编码
	 */
	public static final String ENCODING_ISO88591 = "ISO-8859-1";

	/**
	 * utf8编码
	 */
	public static final String ENCODING_UTF8 = "UTF-8";

    protected Logger logger = LoggerFactory.getLogger(getClass());
    
    /**
     * volatile so that a thread passing the unlocked check in getInstance sees a fully constructed
     * object.
     */
    private volatile static CharsetDetector instance;
    
    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two racing threads from each constructing one.
     */
    public static CharsetDetector getInstance(){
    	 if(instance==null){
    		 synchronized (CharsetDetector.class) {
    			 if(instance==null){
    				 instance = new CharsetDetector();
    			 }
			}
    	 }
    	 return instance;
    }
    

	/**
	 * Candidates are tried in a fixed order and the first that round-trips wins, so pure ASCII
	 * text reports GB2312 before UTF-8 is ever tried. When nothing fits, the empty string is
	 * returned rather than null.
	 */
	protected static String getEncoding(String src) {
		String encode = "GB2312";
		if (isEncoding(src, encode)) {
			return encode;
		}
		if (isUTF8(src)) {
			return ENCODING_UTF8;
		}
		if (isGBK(src)) {
			return ENCODING_GBK;
		}
		if (isGB18030(src)) {
			return ENCODING_GB18030;
		}
		if (isEncoding(src, ENCODING_ISO88591)) {
			return ENCODING_ISO88591;
		}
		return "";
	}

	protected static boolean isUTF8(String src) {
		return isEncoding(src, ENCODING_UTF8);
	}

	protected static boolean isGBK(String src) {
		return isEncoding(src, ENCODING_GBK);
	}

	protected static boolean isGB18030(String src) {
		return isEncoding(src, ENCODING_GB18030);
	}

	/**
	 * A character the charset cannot represent is replaced on encoding, so the decoded text
	 * differs and the result is false. An unknown charset name or a null src throws inside the try
	 * and also yields false.
	 */
	private static boolean isEncoding(String src, String encode) {
		try {
			if (!src.equals(new String(src.getBytes(encode), encode))) {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
		return true;
	}

    /**
     * 获取文件内容的字符编码
     * 
     * @param file
     *            要判断字符编码的文件
     * @return 文件内容的字符编码,无法判定时返回null
     * @throws IOException
     */
    public String getCharsetName(File file) throws IOException {
        return getCharsetName(file.getAbsolutePath());
    }

    /**
     * 获取文件内容的字符编码
     * 
     * @param filePath
     *            要判断字符编码的文件路径
     * @return 文件内容的字符编码,无法判定时返回null
     * @throws IOException
     */
    public String getCharsetName(String filePath) throws IOException {
        // The stream opened here is closed by the InputStream overload.
        return getCharsetName(new FileInputStream(filePath));
    }

    /**
     * 获取 URL 指向的资源内容的字符编码
     * 
     * @param url
     * @return URL 指向的资源内容的字符编码,无法判定时返回null
     * @throws IOException
     */
    public String getCharsetName(URL url) throws IOException {
        return getCharsetName(url.openStream());
    }

    /**
     * 获取输入流内容的字符编码 <br/>
     * PS:该函数会 调用 <code>close()</code> 关闭入参对象
     * 
     * @param is
     *            要判断字符编码的输入流
     * @return 输入流内容的字符编码,无法判定时返回null
     * @throws IOException
     */
    public String getCharsetName(InputStream is) throws IOException {
        PushbackInputStream pis = null;
        final int BOM_SIZE = 4;
        // Stays null when no mark matches or the read fails.
        String encoding = null;
        try {
            pis = new PushbackInputStream(is, BOM_SIZE);

            byte bom[] = new byte[BOM_SIZE];
            // The read's return count is ignored, so with a short input the unfilled slots stay
            // zero; a two-byte input FE FF still matches UTF-16BE. In the checks below, UTF-32LE
            // (FF FE 00 00) must be tested before UTF-16LE (FF FE), or every UTF-32LE mark would
            // be taken as UTF-16LE.
            pis.read(bom, 0, bom.length);

            // 根据BOM判定以下5种字符集编码
            if (bom[0] == (byte) 0x00 && bom[1] == (byte) 0x00 && bom[2] == (byte) 0xFE && bom[3] == (byte) 0xFF)
                encoding = "UTF-32BE";
            else if (bom[0] == (byte) 0xFF && bom[1] == (byte) 0xFE && bom[2] == (byte) 0x00 && bom[3] == (byte) 0x00)
                encoding = "UTF-32LE";
            else if (bom[0] == (byte) 0xEF && bom[1] == (byte) 0xBB && bom[2] == (byte) 0xBF)
                encoding = "UTF-8";
            else if (bom[0] == (byte) 0xFE && bom[1] == (byte) 0xFF)
                encoding = "UTF-16BE";
            else if (bom[0] == (byte) 0xFF && bom[1] == (byte) 0xFE)
                encoding = "UTF-16LE";

        } catch (IOException e) {
            // The error is logged and swallowed, so the caller receives null rather than an
            // exception.
            logger.error(e.getMessage(),e);
        } finally {
        	CloseUtil.close(pis);
        	// Both the wrapper and the caller's stream are closed, even on failure.
        	CloseUtil.close(is);
        }
        return encoding;
    }
	
}
