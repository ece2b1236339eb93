/*
 * Detects a charset with the Mozilla chardet nsDetector and reduces its candidates to one name.
 * detectCharsets streams the input through the detector, recognizes pure-ASCII input, and collects
 * either the notified charset or the detector's probable list. getCharsetName then picks one entry
 * by a fixed preference order. Each call's result passes through the found and result fields, so
 * detectCharsets is synchronized on the instance.
 */
package cn.peltano.common.util.io;

import cn.peltano.common.util.CloseUtil;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

import org.mozilla.intl.chardet.nsDetector;
import org.mozilla.intl.chardet.nsICharsetDetectionObserver;
import org.mozilla.intl.chardet.nsPSMDetector;

/**
 * <p>
 * 文件编码探测
 * </p>
 * 
 */
public class CharsetDetectorMozilla extends CharsetDetector {

	private boolean found = false;
	private String result;
	/**
	 * Language hint passed to nsDetector; the no-argument constructor uses simplified Chinese.
	 */
	private int lang;
	
	public CharsetDetectorMozilla() {
		super();
		lang = nsPSMDetector.SIMPLIFIED_CHINESE;
	}

	public CharsetDetectorMozilla(int lang) {
		super();
		this.lang = lang;
	}

    /**
     * Hides the parent's field, so this getInstance keeps its own shared object apart from
     * CharsetDetector.getInstance, though both lock the same CharsetDetector.class monitor.
     */
    private volatile static CharsetDetector instance;
    
    public static CharsetDetector getInstance(){
    	 if(instance==null){
    		 synchronized (CharsetDetector.class) {
    			 if(instance==null){
    				 instance = new CharsetDetectorMozilla();
    			 }
			}
    	 }
    	 return instance;
    }
    
    @Override
    public String getCharsetName(InputStream inputStream) throws IOException{
    	List<String> detectCharsets = detectCharsets(inputStream);
    	if(detectCharsets.contains(CharsetDetector.ENCODING_UTF8)){
    		return CharsetDetector.ENCODING_UTF8;
    	}else if(detectCharsets.contains(CharsetDetector.ENCODING_GB18030)){
    		return CharsetDetector.ENCODING_GB18030;
    	}else if(detectCharsets.contains(CharsetDetector.ENCODING_GBK)){
    		return CharsetDetector.ENCODING_GBK;
    	}else if(detectCharsets.contains("ASCII")){
    		return "ASCII";
    	}else if(detectCharsets.contains(CharsetDetector.ENCODING_ISO88591)){
    		return CharsetDetector.ENCODING_ISO88591;
    	}else if(detectCharsets.contains("UTF-16BE")){
    		return "UTF-16BE";
    	}else if(detectCharsets.contains("UTF-16LE")){
    		return "UTF-16LE";
    	}else if(detectCharsets.contains("UTF-32BE")){
    		return "UTF-32BE";
    	}else if(detectCharsets.contains("UTF-32LE")){
    		return "UTF-32LE";
    	}else if(!detectCharsets.contains("nomatch")){
    		return detectCharsets.get(0);
    	}else {
    		return null;
    	}
    }

	// found and result belong to one detection at a time: the instance is shared
	protected synchronized List<String> detectCharsets(InputStream inputStream) throws IOException {
		// Both fields are reset because the observer from a previous call may have set them on
		// this shared instance.
		found = false;
		result = null;
		nsDetector det = new nsDetector(lang);

		// The detector calls Notify once it settles on a charset; the callback writes into the
		// instance fields read after the loop.
		det.Init(new nsICharsetDetectionObserver() {
			public void Notify(String charset) {
				found = true;
				result = charset;
			}
		});

    	BufferedInputStream imp=null; 
    	 boolean isAscii = true;	
    	try{
    		imp = new BufferedInputStream(inputStream);
        byte[] buffer = new byte[1024];
        int len;
        while ((len = imp.read(buffer, 0, buffer.length)) != -1) {
            // Check if the stream is only ascii.
            if (isAscii) {
            	// Once a chunk holds a non-ASCII byte, isAscii stays false and later chunks skip
            	// this check.
            	isAscii = det.isAscii(buffer, len);
            }
            
            // Pure-ASCII chunks are never fed to DoIt. A true return means the detector has
            // decided, so reading stops early.
            if (!isAscii && det.DoIt(buffer, len, false)) break;
        }
    	}finally{
			CloseUtil.close(imp);
			CloseUtil.close(inputStream);
    	}
        
        // Ending the data lets the detector report a final guess through Notify before found is
        // checked.
        det.DataEnd();
        String[] charsetName = null;
        // An empty stream also keeps isAscii true and yields ["ASCII"].
        if (isAscii) {
            found = true;
            charsetName = new String[] {"ASCII"};
        }else if (found) {
            charsetName = new String[] {result};
        } else {
            charsetName = det.getProbableCharsets();
        }     
        return Arrays.asList(charsetName);
	}
	
}
