/*
 * Splits text into statements. Each line is filtered by the ignore and include regexes and by
 * block-comment tracking, then appended to a buffer. When a trimmed line ends with the delimiter,
 * the buffer minus that delimiter becomes one list entry. The in-comment flag lives in
 * multiLineComment and carries across lines, so lines must be checked in order; readLineToList
 * resets it at the start. Runs of whitespace are collapsed to single spaces unless keepFormat is
 * set.
 */
package cn.peltano.common.util.io;

import cn.peltano.common.util.CloseUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 
 * <p>
 * 文件解析类
 * </p>
 * 
 */
public class FileParser {

    /**
     * One alternation matching comment markers and common script commands at line start; callers
     * can pass this list as ignoreLineList.
     */
    public static final List<String> IGNORE_SQL = new ArrayList<String>();

    static {
	// 常用忽略的sql
	IGNORE_SQL.add("^--|^//|^\\#|^prompt |^spool |^set |^pl/sql |^commit");
    }
    /** 分隔符 */
    private String delimiter = ";";
    /** 是否忽略大小写 */
    private boolean ignoreCase = true;
    /** 是否保留原文件的空格和换行符 */
    private boolean keepFormat = false;
    /** 是否忽略多行注释所忽略的行 */
    private boolean ignoreMultiLine = true;
    /** 忽略行的正则表达式 */
    private List<String> ignoreLineList;
    /** 包含行正则表达式 */
    private List<String> includeLineList;
    /** 多行注释 */
    private MultiLineComment multiLineComment = new MultiLineComment();

    public FileParser() {
	// Delimiter ";", whitespace collapsed, case-insensitive matching and no line filters.
	this(";", false, true, null, null);
    }

    public FileParser(boolean ignoreCase, List<String> ignoreLineList) {
	this(";", false, ignoreCase, ignoreLineList, null);
    }

    public FileParser(String delimiter, boolean ignoreCase,
	    List<String> ignoreLineList) {
	this(delimiter, false, ignoreCase, ignoreLineList, null);
    }

    /**
     * The lists are stored by reference, so later changes by the caller change filtering.
     */
    public FileParser(String delimiter, boolean keepFormat, boolean ignoreCase,
	    List<String> ignoreLineList, List<String> includeLineList) {
	this.delimiter = delimiter;
	this.keepFormat = keepFormat;
	this.ignoreCase = ignoreCase;
	this.ignoreLineList = ignoreLineList;
	this.includeLineList = includeLineList;
    }

    public List<String> parseToList(File file, String encoding)
	    throws IOException {
	BufferedReader read = null;
	try {
	    read = FileUtil.getBufferedReader(file, encoding);
	    return readLineToList(read);
	} finally {
	    CloseUtil.close(read);
	}
    }

    public List<String> parseToList(InputStream inputStream, String encoding)
	    throws IOException {
	BufferedReader read = null;
	try {
	    read = FileUtil.getBufferedReader(inputStream, encoding);
	    return readLineToList(read);
	} finally {
	    CloseUtil.close(read);
	}
    }

    /**
     * 读取文本流转换成List
     * 
     * @param read
     * @throws IOException
     */
    protected List<String> readLineToList(BufferedReader read)
	    throws IOException {
	// In keepFormat mode, each kept line is prefixed with this separator, so every statement
	// begins with one.
	String lineSeparator = System.getProperty("line.separator");// 获取系统换行符
	// Clears any comment left open by an earlier parse, which would otherwise swallow this input.
	multiLineComment.setComment(false);
	StringBuffer textBuffer = new StringBuffer();
	String line = null;
	List<String> commandList = new ArrayList<String>();
	while ((line = read.readLine()) != null) {
	    if (isIgnoreLine(line)) {
		continue;
	    }
	    if (keepFormat) {
		textBuffer.append(lineSeparator).append(line);
		// Trimmed only for the delimiter test below; the buffer keeps the line's original spacing.
		line = line.trim();
	    } else {
		line = line.trim();
		// 所有空格替换成一个空格
		line = line.replaceAll("\\s+", " ");
		if (textBuffer.length() > 0) {
		    textBuffer.append(" ").append(line);
		} else {
		    textBuffer.append(line);
		}
	    }
	    // Only a delimiter at the end of a trimmed line splits. "a; b;" on one line gives the
	    // single entry "a; b".
	    if (line.endsWith(delimiter)) {
		String text = textBuffer.toString();
		// 去除末尾的分隔符
		int index = text.lastIndexOf(delimiter);
		text = text.substring(0, index);
		commandList.add(text);
		textBuffer.setLength(0);
	    }
	}
	// 末尾没有分隔符的最后一条语句
	if (textBuffer.toString().trim().length() > 0) {
	    commandList.add(textBuffer.toString());
	}
	return commandList;
    }

    /**
     * 判断是否为需要忽略的行
     * 
     * @param line
     * @return
     */
    protected boolean isIgnoreLine(String line) {
	// Trimming lets anchored patterns such as "^--" match indented lines.
	line = line.trim();
	if (ignoreLineList != null) {
	    for (String regex : ignoreLineList) {
		if (isMatcher(regex, line)) {
		    return true;
		}
	    }
	}
	// Ignore patterns are checked first and win. An include match returns before comment tracking,
	// so such a line is kept even inside a block comment and leaves the flag unchanged.
	if (includeLineList != null) {
	    for (String regex : includeLineList) {
		if (isMatcher(regex, line)) {
		    return false;
		}
	    }
	}
	if (ignoreMultiLine) {
	    // 行尾的注释结束符只结束注释中的行或以注释开始的行，不丢弃其前面的语句
	    if (line.endsWith(multiLineComment.end)
		    && (multiLineComment.isComment || line.startsWith(multiLineComment.start))) {
		multiLineComment.isComment = false;
		return true;
	    } else if (multiLineComment.isComment) {
		return true;
	    }
	    if (line.startsWith(multiLineComment.start)) {
		// An opening line without the end marker enters comment mode, and following lines are
		// dropped until one ends with the end marker.
		multiLineComment.isComment = true;
		return true;
	    }
	}

	return false;
    }

    /**
     * find() matches anywhere in the line unless the pattern is anchored.
     */
    protected boolean isMatcher(String regex, String content) {
	if (ignoreCase) {
	    return Pattern.compile(regex, Pattern.CASE_INSENSITIVE).matcher(
		    content).find();
	} else {
	    return Pattern.compile(regex).matcher(content).find();
	}
    }

    public boolean isKeepFormat() {
	return keepFormat;
    }

    public void setKeepFormat(boolean keepFormat) {
	this.keepFormat = keepFormat;
    }

    public String getDelimiter() {
	return delimiter;
    }

    public void setDelimiter(String delimiter) {
	this.delimiter = delimiter;
    }

    public List<String> getIgnoreLineList() {
	return ignoreLineList;
    }

    public void setIgnoreLineList(List<String> ignoreLineList) {
	this.ignoreLineList = ignoreLineList;
    }

    public boolean isIgnoreMultiLine() {
	return ignoreMultiLine;
    }

    public void setIgnoreMultiLine(boolean ignoreMultiLine) {
	this.ignoreMultiLine = ignoreMultiLine;
    }

    public MultiLineComment getMultiLineComment() {
	return multiLineComment;
    }

    public void setMultiLineComment(MultiLineComment multiLineComment) {
	this.multiLineComment = multiLineComment;
    }

    public class MultiLineComment {
	private String start;
	private String end;

	private boolean isComment;

	public MultiLineComment() {
	    this("/*", "*/");
	}

	public MultiLineComment(String start, String end) {
	    this.start = start;
	    this.end = end;
	}

	public String getStart() {
	    return start;
	}

	public void setStart(String start) {
	    this.start = start;
	}

	public String getEnd() {
	    return end;
	}

	public void setEnd(String end) {
	    this.end = end;
	}

	public boolean isComment() {
	    return isComment;
	}

	public void setComment(boolean isComment) {
	    this.isComment = isComment;
	}
    }
}
