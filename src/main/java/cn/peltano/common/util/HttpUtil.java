/*
 * Sends HTTP requests over HttpURLConnection and returns the reply as text or writes it to a file,
 * and also does multipart file uploads and a reachability check. A request is described by an
 * HttpParameter. getHttpConn merges the url's query pairs into its params and encodes them as the
 * body, or for a GET moves them back into the query string. It then adds default headers without
 * overriding the caller's and opens the connection through openHttpConn. The public request,
 * download and upload methods each read the reply through getResponseAsString or getResponseAsFile
 * and close the connection in a finally block. Headers are kept in the parameter's own property
 * map, which these calls change in place, so reusing one HttpParameter carries the added headers
 * into later calls.
 */
package cn.peltano.common.util;

import cn.peltano.common.log.Logger;
import cn.peltano.common.log.LoggerFactory;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Serializable;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.activation.MimetypesFileTypeMap;

/**
 * HttpClient工具类，目前实现Get、Post，文件上传
 */
public final class HttpUtil {
	/**
	 * Failed reachability checks are logged at debug level, and failures while closing at warn
	 * level.
	 */
	private static Logger logger = LoggerFactory.getLogger(HttpUtil.class);
	/** 默认字符集 */
	public static final String DEFAULT_CHARSET = "UTF-8";
	/** 默认提交方式 */
	public static final String METHOD_POST = "POST";
	/** 默认提交方式 */
	public static final String METHOD_GET = "GET";
	/** 默认缓存区大小 */
	public static final int BUFFER_SIZE = 8192;
	/** 默认连接主机超时毫秒数 */
	public static final int CONNECT_TIMEOUT = 3000;
	/** 默认表单读取数据超时毫秒数 */
	public static final int READ_TIMEOUT = 60000;
	/** 默认文件读取数据超时毫秒数 */
	public static final int READ_FILE_TIMEOUT = 3600 * 1000;
	/**
	 * Header names used as keys in the parameter's property map; each is sent exactly as spelled
	 * here.
	 */
	public static final String KEY_X_REQUESTED_WITH = "X-Requested-With";
	public static final String KEY_USER_AGENT = "User-Agent";
	public static final String KEY_ACCEPT_ENCODING = "Accept-Encoding";
	public static final String KEY_CONTENT_TYPE = "Content-Type";
	public static final String KEY_ACCEPT_LANGUAGE = "Accept-Language";
	public static final String KEY_CONNECTION = "Connection";
	public static final String KEY_CACHE_CONTROL = "Cache-Control";
	public static final String KEY_ACCEPT = "Accept";
	public static final String KEY_CHARSERT = "Charsert";
	public static final String KEY_COOKIE = "Cookie";
	/**
	 * One fixed boundary is shared by every upload: it goes into the Content-Type header, before
	 * every part and into the closing delimiter.
	 */
	private static String BOUNDARY = "---------------------------71a816d53b6o219";// 分隔符
	
	/**
	 * Only static members are used, so no instance is ever created.
	 */
	private HttpUtil(){}
	
	/**
	 * 判断服务器是否连通
	 * @param url
	 * @return
	 */
	public static boolean isConnected(String url) {
		// A url string that cannot be parsed gives false rather than an exception.
		try {
			return isConnected(new URL(url), CONNECT_TIMEOUT);
		} catch (MalformedURLException e) {
			logger.debug(e.getMessage(), e);
			return false;
		}
	}
	
	/**
	 * 判断服务器是否连通
	 * @param url
	 * @param timeout
	 * @return
	 */
	public static boolean isConnected(String url, int timeout) {
		try {
			return isConnected(new URL(url), timeout);
		} catch (MalformedURLException e) {
			logger.debug(e.getMessage(), e);
			return false;
		}
	}
	
	/**
	 * 判断服务器是否连通
	 * @param url
	 * @return
	 */
	public static boolean isConnected(URL url) {
		// Uses the default connect timeout of 3000 ms for both the connect and the read.
		return isConnected(url, CONNECT_TIMEOUT);
	}
	
	/**
	 * 判断服务器是否连通
	 * @param url
	 * @param timeout
	 * @return
	 */
	public static boolean isConnected(URL url, int timeout) {
		HttpURLConnection httpConn = null;
		try {
			// The timeout bounds both the connect and the wait for the response. Any exception,
			// including a refused connection, counts as not connected.
			httpConn = (HttpURLConnection)url.openConnection();
			httpConn.setConnectTimeout(timeout);
			httpConn.setReadTimeout(timeout);
			httpConn.connect();
			int responseCode = httpConn.getResponseCode();
			// isSuccess accepts 200 through 299, so a 204 reply counts as connected and a 404 or
			// 500 reply does not.
			return isSuccess(responseCode);
		} catch (Exception e) {
			logger.debug(e.getMessage(), e);
			return false;
		} finally {
			close(httpConn);
		}
	}
	
	/**
	 * ajax异步请求资源或接口
	 * @param httpParameter
	 * @return
	 * @throws IOException
	 */
	public static HttpResult ajaxRequest(HttpParameter httpParameter) throws IOException {
	    // putDefaultProperty sets the header only when the caller has not set it. The header then
	    // stays in the parameter's map for later calls.
	    httpParameter.putDefaultProperty(KEY_X_REQUESTED_WITH, "XMLHttpRequest");
		return httpRequest(httpParameter);
	}
	
	/**
	 * 请求资源或接口
	 * @param httpParameter
	 * @return
	 * @throws IOException
	 */
	public static HttpResult httpRequest(HttpParameter httpParameter) throws IOException {
		HttpURLConnection httpConn = null;
		try {
			// getHttpConn has already written any body. The reply is read next, and the finally
			// block releases the stream and disconnects even when reading throws.
			httpConn = getHttpConn(httpParameter);
			return getResponseAsString(httpConn);
		} finally {
			close(httpConn);
		}
	}
	
	/**
	 * ajax异步下载文件
	 * @param httpParameter
	 * @param file
	 * @return
	 * @throws IOException
	 */
	public static File ajaxDownload(HttpParameter httpParameter, File file) throws IOException {
		httpParameter.putDefaultProperty(KEY_X_REQUESTED_WITH, "XMLHttpRequest");
		return httpDownload(httpParameter, file);
	}
	
	/**
	 * 下载文件
	 * @param httpParameter
	 * @param file
	 * @return
	 * @throws IOException
	 */
	public static File httpDownload(HttpParameter httpParameter, File file) throws IOException {
		HttpURLConnection httpConn = null;
		try {
			httpConn = getHttpConn(httpParameter);
			// An error reply raises a RuntimeException that carries the error body, and the target
			// file is not written.
			return getResponseAsFile(httpConn, file);
		} finally {
			close(httpConn);
		}
	}
	
	/**
	 * ajax异步上传文件
	 * @param httpParameter
	 * @param fileList
	 * @return
	 * @throws IOException
	 */
	public static HttpResult ajaxUpload(HttpParameter httpParameter, List<File> fileList) throws IOException {
		httpParameter.putDefaultProperty(KEY_X_REQUESTED_WITH, "XMLHttpRequest");
		return httpUpload(httpParameter, fileList);
	}
	
	/**
	 * ajax异步上传文件
	 * @param httpParameter
	 * @param fileMap
	 * @return
	 * @throws IOException
	 */
	public static HttpResult ajaxUpload(HttpParameter httpParameter, Map<String, File> fileMap) throws IOException {
		httpParameter.putDefaultProperty(KEY_X_REQUESTED_WITH, "XMLHttpRequest");
		return httpUpload(httpParameter, fileMap);
	}
	
	/**
	 * 上传文件
	 * @param httpParameter
	 * @param fileList
	 * @return
	 * @throws IOException
	 */
	public static HttpResult httpUpload(HttpParameter httpParameter, List<File> fileList) throws IOException {
	    // Each file is keyed by its own name, so of two files with the same name in different
	    // directories only the last one is kept.
	    Map<String, File> fileMap = new HashMap<>();
		for (File file : fileList) {
		    fileMap.put(file.getName(), file);
        }
		return httpUpload(httpParameter, fileMap);
	}
	
	/**
	 * 上传文件
	 * @param httpParameter
	 * @param fileMap
	 * @return
	 * @throws IOException
	 */
	public static HttpResult httpUpload(HttpParameter httpParameter, Map<String, File> fileMap) throws IOException {
		// Builds the multipart body by hand and always sends it as POST. Text params are written
		// first, then the files, then the closing delimiter. The parameter's method, data and
		// charset are not used here.
		String url = httpParameter.getUrl();
        Map<String, String> params = httpParameter.getParams();
        Map<String, String> property = httpParameter.getProperty();
        // 连接主机超时时间
        int connectTimeout = httpParameter.getConnectTimeout();
        // 表单读取文件数据超时时间
        int readTimeout = httpParameter.getReadTimeout();
		HttpURLConnection httpConn = null;
		OutputStream out = null;
        try {
			String contentType = "multipart/form-data; boundary=" + BOUNDARY;
			// put replaces any Content-Type the caller set, because the server needs this boundary
			// to split the parts. It also changes the caller's header map.
			property.put(KEY_CONTENT_TYPE, contentType);
			httpConn = openHttpConn(new URL(url), connectTimeout, readTimeout, METHOD_POST, property);
			
			out = new DataOutputStream(httpConn.getOutputStream());
			// 写入普通数据
			appendContent(params, out);
			// 写入文件数据
			appendFile(fileMap, out);
			
			// Every part begins with CRLF before its delimiter, so the leading CRLF here ends the
			// last part's content. The trailing "--" marks the end of the body.
			byte[] endData = ("\r\n--" + BOUNDARY + "--\r\n").getBytes();
			out.write(endData);
			out.flush();
			// The body is complete once flushed. Reading the reply sends the request, and the
			// output stream is closed afterwards in the finally block.
			return getResponseAsString(httpConn);
		} finally {
			close(out);
			close(httpConn);
		}
	}
	
	/**
	 * 连接HttpURLConnection
	 * @param httpParameter
	 * @return
	 * @throws IOException
	 */
	public static HttpURLConnection getHttpConn(HttpParameter httpParameter) throws IOException {
		// 字符集
		String charset = httpParameter.getCharset();
		// A null or whitespace-only charset falls back to UTF-8, because isEmpty trims.
		if (isEmpty(charset)) {
			charset = DEFAULT_CHARSET;
		}
		String url = httpParameter.getUrl();
        Map<String, String> params = httpParameter.getParams();
        // Query-string pairs from the url are merged into the caller's params map, and a key
        // present in both takes the url's value. Only pairs with a name before "=" are kept:
        // "a=1&b&=2" yields just {a=1}. Values are taken as written and are URL-encoded again when
        // the body, or for a GET the query string, is built.
        params = buildParams(url, params);
        // Data given by the caller is sent as is, and params are then not encoded into a body.
        // buildParams still adds the url's pairs to the caller's params map.
        byte[] data = httpParameter.getData();
        if (data == null) {
            // getParamsContent returns null for a null or empty map, so data stays null and no
            // body is written.
            String content = getParamsContent(params, charset);
            if (!isEmpty(content)) {
                data = content.getBytes(charset);
            }
        }
        
        String method = httpParameter.getMethod();
        if (METHOD_POST.equalsIgnoreCase(method)) {
            // For POST, transferUrl normalises the path and drops the query. The query pairs now
            // travel in the body, since buildParams moved them into params.
            url = transferUrl(url);
        } else if (METHOD_GET.equalsIgnoreCase(method) && data != null && httpParameter.getData() == null) {
            // A GET sends its params in the url's query string and writes no body.
            int mark = url.indexOf("?");
            url = (mark > -1 ? url.substring(0, mark) : url) + "?" + new String(data, charset);
            data = null;
        }
        
        // The defaults below are put into this same map object, so openHttpConn sees both the
        // caller's headers and the defaults, and the caller's headers win.
        Map<String, String> property = httpParameter.getProperty();
        // HTTP连接头
        String contentType = "application/x-www-form-urlencoded;charset=" + charset;
        httpParameter.putDefaultProperty(KEY_CONTENT_TYPE, contentType);
        httpParameter.putDefaultProperty(KEY_ACCEPT, "*/*");
        httpParameter.putDefaultProperty(KEY_CHARSERT, charset);
        httpParameter.putDefaultProperty(KEY_USER_AGENT, "Mozilla/5.0 (Windows; U; Windows NT 6.1; zh-CN; rv:1.9.2.6)");// FireFox
		httpParameter.putDefaultProperty(KEY_ACCEPT_LANGUAGE, "zh-cn");
		httpParameter.putDefaultProperty(KEY_CONNECTION, "Keep-Alive");
		httpParameter.putDefaultProperty(KEY_CACHE_CONTROL, "no-cache");
        // Passed on unchanged: openHttpConn treats -1 as "leave the connection's own timeout" and
        // swaps any other value of zero or below for a default.
        int connectTimeout = httpParameter.getConnectTimeout();
        int readTimeout = httpParameter.getReadTimeout();
		
		HttpURLConnection httpConn = null;
		OutputStream out = null;
		try {
			httpConn = openHttpConn(new URL(url), connectTimeout, readTimeout, method, property);
			// The body is written and its stream closed before returning. The caller reads the
			// reply and closes the connection.
			if (data != null) {
			    out = httpConn.getOutputStream();
				out.write(data);
			}
			return httpConn;
		} finally {
			close(out);
		}
	}
	
	/**
	 * Creates and configures the connection without opening it; the request is sent on the first
	 * stream or response access.
	 */
	private static HttpURLConnection openHttpConn(URL url, int connectTimeout, int readTimeout, String method, Map<String, String> property) throws IOException {
		HttpURLConnection httpConn = (HttpURLConnection)url.openConnection();
		// A null or blank method is sent as POST.
		if (isEmpty(method)) {
			method = METHOD_POST;
		}
		// Locale.ENGLISH keeps upper-casing the same under any default locale, so "post" always
		// becomes "POST".
		httpConn.setRequestMethod(method.toUpperCase(Locale.ENGLISH));
		if (METHOD_POST.equalsIgnoreCase(method)) {
			// 发送POST请求必须设置如下两行
			httpConn.setDoOutput(true);
			httpConn.setDoInput(true);
			// Post请求不能使用缓存
			httpConn.setUseCaches(false);
		}
		// -1 leaves the connection's own timeout. Other values of zero or below take the defaults:
		// connectTimeout 0 gives 3000 ms, and readTimeout -5 gives 60000 ms.
		if (connectTimeout != -1) {
            httpConn.setConnectTimeout(connectTimeout > 0 ? connectTimeout : CONNECT_TIMEOUT);
        }
        if (readTimeout != -1) {
            httpConn.setReadTimeout(readTimeout > 0 ? readTimeout : READ_TIMEOUT);
        }
		
        // Headers are set in the map's iteration order, and setRequestProperty replaces an earlier
        // value for the same name.
        for (Entry<String, String> entry : property.entrySet()) {
            httpConn.setRequestProperty(entry.getKey(), entry.getValue());
        }
        
		return httpConn;
	}
	
	/**
	 * 普通信息写入缓冲
	 * @param textMap
	 * @param out
	 * @throws IOException
	 */
	private static void appendContent(Map<String, String> textMap, OutputStream out) throws IOException {
		// A null map writes nothing. Entries with null values are skipped, while empty strings
		// still become empty parts.
		if (textMap == null) {
			return ;
		}
		StringBuffer contentBuffer = new StringBuffer();
		for (Entry<String, String> entry : textMap.entrySet()) {
			String inputName = entry.getKey();
			String inputValue = entry.getValue();
			if (inputValue == null) {
				continue;
			}
			// Each part is CRLF, "--" plus the boundary, CRLF, the disposition header, a blank
			// line, then the value. Values are written raw, not URL-encoded.
			contentBuffer.append("\r\n").append("--").append(BOUNDARY).append("\r\n");
			contentBuffer.append("Content-Disposition: form-data; name=\"" + inputName + "\"\r\n\r\n");
			contentBuffer.append(inputValue);
		}
		
		// getBytes() with no argument encodes with the platform default charset, not the
		// parameter's charset.
		out.write(contentBuffer.toString().getBytes());
	}
	
	/**
	 * 文件信息写入缓冲
	 * @param fileMap
	 * @param out
	 * @throws IOException 
	 */
	private static void appendFile(Map<String, File> fileMap, OutputStream out) throws IOException {
		// A null map writes nothing, and entries with a null file are skipped.
		if(fileMap == null) {
			return ;
		}
		for (Entry<String, File> entry : fileMap.entrySet()) {
			String inputName = entry.getKey();
			File file = entry.getValue();
			if (file == null) {
				continue;
			}
			upFile(inputName, file, out);
		}
	}
	
	/**
	 * 上传文件信息
	 * @param inputName
	 * @param file
	 * @param out
	 * @throws IOException 
	 */
	private static void upFile(String inputName, File file, OutputStream out) throws IOException {
	    // A directory is sent as its children, named by index: field "docs" with two files gives
	    // "docs_0" and "docs_1", and a nested directory extends this to "docs_0_1". If listFiles
	    // returns null, nothing is written.
	    if (file.isDirectory()) {
	        File[] listFiles = file.listFiles();
	        if (listFiles != null) {
	            for (int i = 0; i < listFiles.length; i++) {
	                upFile(inputName + "_" + i, listFiles[i], out);
	            }
	        }
	    } else {
            String filename = file.getName();
            // The type is looked up from the file name. A null or empty result falls back to
            // application/octet-stream.
            String contentType = new MimetypesFileTypeMap().getContentType(file);
            if (contentType == null || contentType.equals("")) {
                contentType = "application/octet-stream";
            }
            
            StringBuffer strBuf = new StringBuffer();
            strBuf.append("\r\n").append("--").append(BOUNDARY).append("\r\n");
            // The filename in the header is the file's own name, while the field name comes from
            // the map key or the directory index.
            strBuf.append("Content-Disposition: form-data;" + "name=\"" + inputName + "\"" + "; filename=\"" + filename + "\"\r\n");
            strBuf.append("Content-Type:" + contentType + "\r\n\r\n");
            
            out.write(strBuf.toString().getBytes());
            
            // The file bytes follow the part header directly, copied in 1024-byte chunks. The file
            // stream is closed even if copying fails, while out stays open for the next part.
            int length = 0;
            byte[] buffer = new byte[1024];
            DataInputStream in = null;
            try {
                in = new DataInputStream(new FileInputStream(file));
                while ((length = in.read(buffer)) != -1) {
                    out.write(buffer, 0, length);
                }
            } finally {
                close(in);
            }
	    }
	}
	
	/**
	 * True for the 2xx range: 200 <= code < 300.
	 */
	private static boolean isSuccess(int responseCode) {
		return responseCode >= HttpURLConnection.HTTP_OK && responseCode < HttpURLConnection.HTTP_MULT_CHOICE;
	}
	
	/**
	 * 滤清URL参数，避免出现多余的杂乱数据
	 * @param url
	 * @return
	 * @throws MalformedURLException
	 * @throws UnsupportedEncodingException
	 */
	private static String transferUrl(String url) throws MalformedURLException, UnsupportedEncodingException {
		if (url != null) {
			URL _url = new URL(url);
			String path = _url.getPath();
			String DOT_RE = "/\\./";
			String DOUBLE_DOT_RE = "/[^/]+/\\.\\./";
			path = path.replaceAll(DOT_RE, "/");
			// transfer: /xxx/../ to /
			Pattern p = Pattern.compile(DOUBLE_DOT_RE);
			Matcher m = p.matcher(path);
			
			// The matcher is rebuilt after each replacement because the path changed. Example:
			// "/a/b/../../c" first collapses "/b/../" into "/a/../c", then "/a/../" into "/c".
			while (m.find()) {
				String segment = path.substring(m.start(), m.end());
				path = path.replaceFirst(Pattern.quote(segment), "/");
				m = p.matcher(path);
			}
			
			// start with: /../
			path = path.replaceAll("/\\.\\./", "/");
			
			// regenerate all the url
			url = _url.getProtocol() + "://" + _url.getHost()
				+ (_url.getPort() > 0 ? ":" + _url.getPort() : "")
				+ path;
		}
		
		// re-encode the values of '&'-separated parameters
		if (url != null && url.indexOf("&") > -1) {
			// The text before the first '&' is kept as the prefix. Each following "key=value"
			// segment has its value URL-encoded in UTF-8, so "/p&a=x y" becomes "/p&a=x+y".
			int idx = -1;
			String prefix = null;
			StringBuilder sb = new StringBuilder();
			while ((idx = url.indexOf("&")) > -1) {
				if (prefix == null) {
					prefix = url.substring(0, idx);
				}
				url = url.substring(idx + 1, url.length());
				// find next
				int split = url.indexOf("=");
				String key = url.substring(0, split);
				// may be the last
				int last = url.indexOf("&");
				
				String value;
				if (last > -1) {
					value = url.substring(split + 1, last);
				} else {
					value = url.substring(split + 1, url.length());
				}
				
				value = URLEncoder.encode(value, "UTF-8");
				sb.append("&" + key + "=" + value);
			}
			
			url = prefix + sb.toString();
		}
		
		// clean up http params
		int mark = url.indexOf("?");
		if (mark > -1) {
			url = url.substring(0, mark);
		}
		
		return url;
	}
	
	// 构建URL参数
	private static Map<String, String> buildParams(String url, Map<String, String> params) {
	    // Without '?' the params map is returned unchanged and may be null. With a query, a null
	    // map is replaced by a new HashMap.
	    int mark = url.indexOf("?");
        if (mark > -1) {
            String _params = url.substring(mark + 1, url.length());
            url = url.substring(0, mark);
            String[] paramArray = _params.split("&");
            
            if (params == null) {
                params = new HashMap<String, String>();
            }
            
            for (int i = 0; i < paramArray.length; i++) {
                String string = paramArray[i];
                int index = string.indexOf("=");
                // Only the first '=' splits a pair, so "k=a=b" maps k to "a=b".
                if (index > 0) {
                    String key = string.substring(0, index);
                    String value = string.substring(index + 1, string.length());
                    params.put(key, value);
                }
            }
        }
        
        return params;
	}
	
	/**
	 * 请求参数
	 * @param params
	 * @param charset
	 * @return
	 * @throws UnsupportedEncodingException
	 */
	private static String getParamsContent(Map<String, String> params, String charset) throws UnsupportedEncodingException {
		// Builds "name=value" pairs joined by '&'. Values are URL-encoded in the given charset and
		// names are not, so {q: "a b"} gives "q=a+b".
		boolean hasParam = false;
		if (params != null && !params.isEmpty()) {
			StringBuilder query = new StringBuilder();
			Set<Entry<String, String>> entries = params.entrySet();
			for (Entry<String, String> entry : entries) {
				String name = entry.getKey();
				String value = entry.getValue();
				// 第一个参数前不加"&"
				if (hasParam) {
					query.append("&");
				} else {
					hasParam = true;
				}
				
				// An empty value still gives "name=". A blank name adds no pair but still counts
				// for the separator, so a pair after it starts with '&'.
				if (isEmpty(name) || isEmpty(value)) {
					if (!isEmpty(name)) {// 只处理Key不为空情况
						query.append(name).append("=");
					}
				} else {
					query.append(name)
						 .append("=")
						 .append(URLEncoder.encode(value, charset));
				}
			}
			
			return query.toString();
		}
		
		// null rather than "" tells getHttpConn that there is no body.
		return null;
	}
	
	/**
     * 组装返回结果信息为字符串
     * @param httpConn
     * @return
     * @throws IOException
     */
	private static HttpResult getResponseAsString(HttpURLConnection httpConn) throws IOException {
		// Decodes the body in the charset from the reply's Content-Type, or UTF-8 if none is
		// given.
		String charset = getResponseCharset(httpConn.getContentType());
        InputStream errorStream = httpConn.getErrorStream();
        HttpResult httpResult = new HttpResult();
        httpResult.setResponseCode(httpConn.getResponseCode());
        // success depends on whether an error stream exists, not on the status range. responseCode
        // carries the actual status, and message holds the reply or error body.
        if (errorStream == null) {
            httpResult.setSuccess(true);
            httpResult.setMessage(getStreamAsString(httpConn.getInputStream(), charset));
        } else {
            httpResult.setSuccess(false);
            httpResult.setMessage(getStreamAsString(errorStream, charset));
        }
        return httpResult;
	}
	
	/**
	 * 将返回结果写入文件
	 * @param httpConn
	 * @param file
	 * @return
	 * @throws IOException
	 */
	private static File getResponseAsFile(HttpURLConnection httpConn, File file) throws IOException {
		// Only a reply with no error stream is saved. Otherwise the error body, decoded in the
		// reply's charset, becomes the exception message.
		String charset = getResponseCharset(httpConn.getContentType());
        InputStream errorStream = httpConn.getErrorStream();
        if (errorStream != null) {
            String streamAsString = getStreamAsString(errorStream, charset);
            throw new RuntimeException(streamAsString);
        }
        writeFileByInputStream(file, httpConn.getInputStream());
        return file;
	}
	
	// 将输入流写入文件
	private static void writeFileByInputStream(File file, InputStream inputStream) throws IOException {
		// Missing parent directories are created, and an existing file is overwritten. Both
		// streams are closed in the finally block, even when copying fails.
		OutputStream out = null;
		File parent = file.getParentFile();
		if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
		try {
			out = new FileOutputStream(file);
			byte[] buffer = new byte[BUFFER_SIZE];
			int read;
			while ((read = inputStream.read(buffer)) != -1) {
				out.write(buffer, 0, read);
				out.flush();
			}
		} finally {
			close(inputStream);
			close(out);
		}
	}
	
	 /** 
	  * 从流中读取内容，转换为串
     * @param stream
     * @param charset
     * @return
     * @throws IOException
     */
    private static String getStreamAsString(InputStream stream, String charset) throws IOException {
		// Reads until read returns -1 and closes the given stream afterwards. An unknown charset
		// name makes InputStreamReader throw UnsupportedEncodingException.
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(stream, charset));
			StringWriter writer = new StringWriter();

			char[] buffer = new char[BUFFER_SIZE];
			int length = 0;
			while ((length = reader.read(buffer)) > 0) {
				writer.write(buffer, 0, length);
			}
			return writer.toString();
		} finally {
			close(stream);
		}
	}
	
	/**
	 * 获取返回结果的字符集
	 * @param contentType
	 * @return
	 */
	private static String getResponseCharset(String contentType) {
		// Example: "text/html; charset=GBK" gives "GBK", while "text/html; charset=" keeps UTF-8.
		// The search stops at the first parameter that starts with "charset".
		String charset = DEFAULT_CHARSET;

        if (!isEmpty(contentType)) {
            String[] params = contentType.split(";");
            for (String param : params) {
                param = param.trim();
                if (param.startsWith("charset")) {
                    String[] pair = param.split("=", 2);
                    if (pair.length == 2) {
                        if (!isEmpty(pair[1])) {
                            charset = pair[1].trim();
                        }
                    }
                    break;
                }
            }
        }
		
		return charset;
	}
	
	/**
	 * True for null or for a value whose toString() is empty after trimming.
	 */
	private static boolean isEmpty(Object msg) {
        return msg == null || msg.toString().trim().length() == 0;
    }
	
	/**
	 * A close failure is logged and never thrown, so cleanup in a finally block does not hide the
	 * exception that got there first.
	 */
	public static void close(Closeable object) {
        try {
            if (object != null) {
                object.close();
            }
        } catch (Exception e) {
            logger.warn(e.getMessage(), e);
        }
    }

    public static void close(HttpURLConnection conn) {
        try {
            if (conn != null) {
                // The error stream is closed first; the input stream is asked for only when there
                // is none, since on an error status asking for it throws. Any exception is logged,
                // and the disconnect follows in every case.
                InputStream errorStream = conn.getErrorStream();
                close(errorStream != null ? errorStream : conn.getInputStream());
            }
        } catch (Exception e) {
        	logger.warn(e.getMessage(), e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
	
	/**
	 * Result of a text request: success is false when the server sent an error body, and message
	 * is whichever body was read.
	 */
	public static class HttpResult implements Serializable {
        private static final long serialVersionUID = 1L;
        private boolean success;
        private String message;
        private int responseCode;
        
        public boolean isSuccess() {
            return success;
        }
        public void setSuccess(boolean success) {
            this.success = success;
        }
        public String getMessage() {
            return message;
        }
        public void setMessage(String message) {
            this.message = message;
        }
        public int getResponseCode() {
            return responseCode;
        }
        public void setResponseCode(int responseCode) {
            this.responseCode = responseCode;
        }
    }

	/**
	 * Describes one request. The url may carry a query string that is merged into params. Timeouts
	 * follow openHttpConn's rules, with -1 and zero or below handled there. data, when set,
	 * replaces params as the body.
	 */
	public static class HttpParameter implements Serializable {
        private static final long serialVersionUID = 1L;
        // 地址
        private String url;
        // 连接主机超时时间
        private int connectTimeout;
        // 表单读取文件数据超时时间
        private int readTimeout;
        // 请求方式
        private String method;
        // 上传数据
        private byte[] data;
        // 请求参数
        private Map<String, String> params;
        // 字符集，默认UTF-8
        private String charset;
        // 请求头
        private Map<String, String> property;
        
        public HttpParameter(String url) {
            // Defaults: POST, 3000 ms connect, 60000 ms read, UTF-8, no params or data, and an
            // empty mutable header map.
            this(url, CONNECT_TIMEOUT, READ_TIMEOUT, METHOD_POST, null, DEFAULT_CHARSET, new HashMap<String, String>());
        }
        
        public HttpParameter(String url, int connectTimeout, int readTimeout) {
            this(url, connectTimeout, readTimeout, METHOD_POST, null, DEFAULT_CHARSET, new HashMap<String, String>());
        }

        public HttpParameter(String url, int connectTimeout, int readTimeout, String method) {
            this(url, connectTimeout, readTimeout, method, null, DEFAULT_CHARSET, new HashMap<String, String>());
        }
        
        public HttpParameter(String url, int connectTimeout, int readTimeout, String method, Map<String, String> params) {
            this(url, connectTimeout, readTimeout, method, params, DEFAULT_CHARSET, new HashMap<String, String>());
        }
        
        public HttpParameter(String url, int connectTimeout, int readTimeout, String method, byte[] data) {
            // Sets params to null, so only the given bytes are sent as the body.
            this(url, connectTimeout, readTimeout, method, null, data, DEFAULT_CHARSET, new HashMap<String, String>());
        }

        public HttpParameter(String url, int connectTimeout, int readTimeout, String method, Map<String, String> params, String charset) {
            this(url, connectTimeout, readTimeout, method, params, charset, new HashMap<String, String>());
        }
        
        public HttpParameter(String url, int connectTimeout, int readTimeout, String method, Map<String, String> params, String charset, Map<String, String> property) {
            this(url, connectTimeout, readTimeout, method, params, null, charset, property);
        }
        
        /**
         * 
         * @param url 地址
         * @param connectTimeout 连接主机超时时间
         * @param readTimeout 表单读取文件数据超时时间
         * @param method 请求方式
         * @param params 请求参数
         * @param data 上传数据
         * @param charset 字符集，默认UTF-8
         * @param property 请求头
         */
        public HttpParameter(String url, int connectTimeout, int readTimeout, String method, Map<String, String> params, byte[] data, String charset, Map<String, String> property) {
            // The maps and the array are stored by reference. Changes made here by HttpUtil, or
            // later by the caller, are seen on both sides.
            this.url = url;
            this.connectTimeout = connectTimeout;
            this.readTimeout = readTimeout;
            this.method = method;
            this.params = params;
            this.data = data;
            this.charset = charset;
            this.property = property;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getConnectTimeout() {
            return connectTimeout;
        }

        public void setConnectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
        }

        public int getReadTimeout() {
            return readTimeout;
        }

        public void setReadTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
        }

        public String getMethod() {
            return method;
        }

        public void setMethod(String method) {
            this.method = method;
        }

        public byte[] getData() {
            return data;
        }

        /**
         * Non-null data is sent as the body in place of the encoded params.
         */
        public void setData(byte[] content) {
            this.data = content;
        }

        public Map<String, String> getParams() {
            return params;
        }

        /**
         * getHttpConn adds the url's query pairs into this map in place.
         */
        public void setParams(Map<String, String> params) {
            this.params = params;
        }

        public String getCharset() {
            return charset;
        }

        public void setCharset(String charset) {
            this.charset = charset;
        }

        public Map<String, String> getProperty() {
            // Created on first access, so callers never receive null, even after
            // setProperty(null).
            if (property == null) {
                property = new HashMap<String, String>();
            }
            return property;
        }

        public void setProperty(Map<String, String> property) {
            this.property = property;
        }
        
        /**
         * Adds the header only when the key is absent or mapped to null, so caller values win.
         * Matching uses the map's own key equality, with a HashMap an exact, case-sensitive match.
         */
        public void putDefaultProperty(String key, String value) {
        	Map<String, String> property = getProperty();
        	String result = property.get(key);
        	if (result == null) {
        		property.put(key, value);
        	}
        } 
    }
}
