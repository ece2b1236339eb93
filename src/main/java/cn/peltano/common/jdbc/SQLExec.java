package cn.peltano.common.jdbc;

import cn.peltano.common.log.Logger;
import cn.peltano.common.log.LoggerFactory;
import cn.peltano.common.util.AssertUtil;
import cn.peltano.common.util.CloseUtil;
import cn.peltano.common.util.io.FileParser;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import javax.sql.DataSource;

/***********************************************************************
 * <pre>
 * Description: 执行sql文本文件,需注意文件编码,请写明文件编码.
 * 文件中sql语句请以分隔符结尾
 * ************************************************************************
 */

public class SQLExec {

	private static Logger logger = LoggerFactory.getLogger(SQLExec.class);

	// 文档编码方式(建议自行设置)
	private String encoding;
	// 注释句是否识别大小写
	private boolean ignoreCase = true;
	// 带有必须保留的格式语句
	private boolean keepFormat = false;

	// 一句sql结束标识符（如：采用";"或者"\n"，个人建议";"输入简单）
	private String delimiter = ";";
	// 忽略sql行前缀(默认不区分大小写.single line comment)
	private List<String> ignoreLineList;
	// 忽略执行错误异常码(如：表不存在,可能不需要添加)
	private List<Integer> ignoreErrorCodeList;

	// 总的sql语句
	private int totalSql = 0;
	// 执行正常的sql语句
	private int goodSql = 0;

	/**
	 * 出现错误的处理方法
	 */
	public static enum OnError {
		/** Log the error and continue with the next statement. */
		CONTINUE,
		/** Abort the transaction. This is the default. */
		ABORT,
		/**
		 * Ignore errors whose error code is in the ignore list, fail on all others
		 */
		IGNORE_LIST;
	};

	public static enum MsgLevel {
		/**
		 * 日志级别
		 */
		DEBUG, ERROR, INFO, TRACE, WARN;
	};

	private OnError onError = OnError.ABORT;// 默认为ABORT

	// 如果将输出的日志写入文件,指定文件名
	private java.io.PrintWriter printWriter;

	// 数据源
	private DataSource dataSource;

	// 是否自动提交.true-数据自动提交
	private boolean autoCommit = false;
	// 是否打印查询结果
	private boolean printResult = false;
	// 是否打印SQL命令
	private boolean printSQL = false;
	// 是否打印详细的Exception信息
	private boolean printDetailMessage = false;
	// if showheaders is true, we want to show the headers.
	// showheaders * 是否显示字段头
	private boolean printHeader = true;
	// showtrailers is true,showTrailers will be set to true.
	// We want to show 执行计数应答头(num of rows effected),rows affected messages.
	private boolean printRowAffected = false;
	// rawBlobs occur as raw unencoded output (good for Blob to file).
	// showRawBlobs is true, rawBlobs will be true.
	// 针对二进制大文件进行处理
	private boolean printBlob = false;
	// showWarnings on SQL Warnings * 是否提示sql语句警告信息
	private boolean printWarning = false;
	// * csvColumnSep default=","; 列分隔符
	private String csvColumnSep = ",";
	// treatWarningsAsErrors * 是否当SQL有警告时抛出异常
	private boolean treatWarningsAsErrors = false;
	// escapeProcessing escape processing. 是否支持转义
	private boolean escapeProcessing = true;
	// * csvQuoteChar default=null; 列引用特征符
	private String csvQuoteChar = null;

	private FileParser fileParser;

	public SQLExec() {
		this(null);
	}

	public SQLExec(DataSource dataSource) {
		this.dataSource = dataSource;

		ignoreLineList = new ArrayList<String>();
		// One regex with alternatives, each anchored to the line start and matched without case by
		// default.
		ignoreLineList.add("^--|^//|^\\#|^prompt|^spool|^set |^pl/sql|^commit");
		// 忽略表不存在//表已经存在
		ignoreErrorCodeList = new ArrayList<Integer>();
		ignoreErrorCodeList.add(942);
		ignoreErrorCodeList.add(2289);
		ignoreErrorCodeList.add(2443);
	}

	public void initFileParser() {
		fileParser = new FileParser(delimiter, true, ignoreLineList);
		fileParser.setKeepFormat(keepFormat);
	}

	public boolean execute(String filePath) throws Exception {
		return execute(new File(filePath));
	}
	
	public boolean execute(String filePath, List<String> filterList, boolean isExclude) throws Exception {
		return execute(new File(filePath), filterList, isExclude);
	}

	public boolean execute(File file) throws Exception {
		List<String> commandList = getCommandList(file);
		return execute(commandList);
	}

	public boolean execute(File file, List<String> filterList, boolean isExclude) throws Exception {
		List<String> commandList = getCommandList(file);
		return execute(commandList, filterList, isExclude);
	}

	public boolean execute(InputStream inputStream) throws Exception {
		List<String> commandList = getCommandList(inputStream);
		return execute(commandList);
	}

	public boolean execute(InputStream inputStream, List<String> filterList, boolean isExclude) throws Exception {
		List<String> commandList = getCommandList(inputStream);
		return execute(commandList, filterList, isExclude);
	}

	private boolean execute(List<String> commandList) throws Exception {

		Connection conn = getConnection();
		if (conn == null || conn.isClosed()) {
			throw new SQLException("Connection is null or closed!");
		}

		Statement statement = createStatement(conn);
		try {
			goodSql = 0;
			totalSql = commandList.size();

			int i = 0;
			for (String sqlCommand : commandList) {
				execSQL(sqlCommand, conn, statement);
				i++;
				// 非自动提交时每200条提交一次
				if (i % 200 == 0 && !autoCommit) {
					conn.commit();
				}
			}

			// Skips the final commit when the count is an exact multiple of 200, since the loop
			// already committed it; with no statements, i is 0 and nothing is committed.
			if (i % 200 != 0 && !autoCommit) {
				conn.commit();
			}

			// True only when every parsed command ran without an error reaching the catch block;
			// failures swallowed under CONTINUE or IGNORE_LIST leave goodSql below totalSql.
			return goodSql == totalSql;
		} catch (SQLException e) {
			throw e;
		} finally {
			CloseUtil.close(statement);
			// The connection is closed even when a statement aborts the run; under ABORT execSQL
			// has already rolled it back.
			CloseUtil.close(conn);
			log(goodSql + " of " + totalSql + " SQL statements executed successfully", MsgLevel.INFO);
		}
	}

	/**
	 * 执行脚本文件中的批量SQL
	 */
	private boolean execute(List<String> commandList, List<String> filterList, boolean isExclude) throws Exception {
		Connection conn = getConnection();
		if (conn == null || conn.isClosed()) {
			throw new SQLException("Connection is null or closed!");
		}

		Statement statement = createStatement(conn);
		long startTime = System.currentTimeMillis();
		try {
			goodSql = 0;
			totalSql = 0;

			int i = 0;
			boolean ignore = false;
			// Filtered-out commands do not advance i, so the 200-statement commit batches count
			// only executed commands.
			for (String sqlCommand : commandList) {
				if (isExclude) {
					// With isExclude, matching commands are skipped; otherwise only matching
					// commands run. An empty or null filter list matches nothing.
					ignore = isIgnoreLine(filterList, sqlCommand);
				} else {
					ignore = !isIgnoreLine(filterList, sqlCommand);
				}
				if (ignore) {
					continue;
				}
				totalSql++;
				execSQL(sqlCommand, conn, statement);
				i++;
				// 非自动提交时每200条提交一次
				if (i % 200 == 0 && !autoCommit) {
					conn.commit();
				}
			}

			if (i % 200 != 0 && !autoCommit) {
				conn.commit();
			}
			return goodSql == totalSql;
		} catch (SQLException e) {
			throw e;
		} finally {
			CloseUtil.close(statement);
			CloseUtil.close(conn);
			long endTime = System.currentTimeMillis();
			log(goodSql + " of " + totalSql + " SQL executed successfully. use: " + (endTime - startTime), MsgLevel.INFO);
		}
	}

	// 执行单条SQL
	protected void execSQL(String sql, Connection conn, Statement statement) throws Exception {
		if ("".equals(sql.trim())) {
			return;
		}

		try {
			if (printSQL) {
				log("Execute SQL: " + sql, MsgLevel.INFO);
			}

			int updateCount = 0, updateCountTotal = 0;
			sql = processSql(sql);
			long startTime = System.currentTimeMillis();
			boolean result = statement.execute(sql);
			updateCount = statement.getUpdateCount();
			// One SQL text may yield several results; JDBC signals the end only when
			// getMoreResults is false and getUpdateCount is -1, so both are checked before
			// stopping.
			do {
				// -1 means the current result is a result set or there are no more results, so it
				// is not added to the row count.
				if (updateCount != -1) {
					updateCountTotal += updateCount;
				}
				if (result) {
					ResultSet resultSet = null;
					try {
						resultSet = statement.getResultSet();
						// With treatWarningsAsErrors this throws before any rows are printed, and
						// the throw is then handled by the onError rules below.
						printWarnings(resultSet.getWarnings(), false);
						resultSet.clearWarnings();
						if (printResult) {
							printResults(resultSet);
						}
					} finally {
						CloseUtil.close(resultSet);
					}
				}
				result = statement.getMoreResults();
				updateCount = statement.getUpdateCount();
			} while (result || updateCount != -1);

			printWarnings(statement.getWarnings(), false);
			statement.clearWarnings();

			if (printRowAffected) {
				log(updateCountTotal + " rows affected. use: " + (System.currentTimeMillis() - startTime), MsgLevel.INFO);
			}

			// 总是打印连接上的警告
			SQLWarning warning = conn.getWarnings();
			// Connection warnings are forced out whether or not printWarning is set; they are
			// cleared so the next statement reports only its own.
			printWarnings(warning, true);
			conn.clearWarnings();
			// Only reached when the statement and all its warning checks completed; blank commands
			// return earlier and are not counted here.
			goodSql++;
		} catch (Exception e) {
			// 执行失败的SQL处理逻辑
			// onError - how to act upon an error...
			// ABORT - roll back, throw the exception and halt processing [default]
			// CONTINUE - log the error and keep processing
			// IGNORE_LIST - ignore errors whose code is in ignoreErrorCodeList, throw others
			log("Failed to execute: " + sql, MsgLevel.ERROR);
			log("error: " + e.getMessage(), MsgLevel.ERROR);
			if (printDetailMessage) {
				log("error: " + this.getDetailMessage(e), MsgLevel.ERROR);
			} else {
				logger.debug(e.getMessage(), e);
			}

			if (onError.equals(OnError.ABORT)) {
				// Rolls back uncommitted work when auto-commit is off, then rethrows so the
				// caller's finally block closes the connection.
				rollbackQuietly(conn);
				throw e;
			} else if (onError.equals(OnError.CONTINUE)) {
				// If it's execute,we just assume we have a failure
			} else if (AssertUtil.isEmpty(ignoreErrorCodeList)) {
				// An empty ignore list ignores nothing
				throw e;
			} else {
				boolean isIgnore = false;
				for (int errorCode : ignoreErrorCodeList) {
					// Only an SQLException carries an error code; any other exception is never
					// ignored and is rethrown below.
					if (e instanceof SQLException) {
						if ( ((SQLException) e).getErrorCode() == errorCode ) {
							isIgnore = true;
							break;
						}
					}
				}

				if (isIgnore) {
					return;
				} else {
					throw e;
				}
			}
		}
	}

	/**
	 * Hook for subclasses to rewrite each command just before it runs; the base version returns it
	 * unchanged.
	 */
	protected String processSql(String sql) {
		return sql;
	}

	/**
	 * 解析文件得到SQL命令列表
	 */
	private List<String> getCommandList(File file) throws IOException {
		// A null path or a directory fails here before the parser is touched.
		if (file == null || !file.isFile()) {
			throw new IOException("Source file " + file + " is not a file!");
		}

		// The parser is built once and then reused, so later changes to delimiter, ignoreLineList
		// or keepFormat take effect only after initFileParser is called again.
		if (fileParser == null) {
			initFileParser();
		}
		return fileParser.parseToList(file, encoding);
	}

	private List<String> getCommandList(InputStream inputStream) throws IOException {
		if (fileParser == null) {
			initFileParser();
		}
		return fileParser.parseToList(inputStream, encoding);
	}

	/**
	 * 判断内容是否匹配列表中的任一正则
	 */
	protected boolean isIgnoreLine(List<String> patternList, String content) {
		boolean ignore = false;
		if (AssertUtil.isNotEmpty(patternList)) {
			for (String pattern : patternList) {
				if (isMatcher(pattern, content)) {
					ignore = true;
					break;
				}
			}
		}
		return ignore;
	}

	protected boolean isMatcher(String regex, String content) {
		if (ignoreCase) {
			// find() matches anywhere in the text, so a pattern must use ^ to test only the start;
			// the default ignore pattern does so for each alternative.
			return Pattern.compile(regex, Pattern.CASE_INSENSITIVE).matcher(content).find();
		} else {
			return Pattern.compile(regex).matcher(content).find();
		}
	}

	/**
	 * 获取异常详细信息
	 * 
	 * @param e
	 * @return 异常堆栈
	 */
	private String getDetailMessage(Throwable e) {
		StringWriter stringWriter = new StringWriter();
		PrintWriter writer = new PrintWriter(stringWriter);
		e.printStackTrace(writer);
		return stringWriter.toString();
	}

	protected void log(String message, MsgLevel msgLevel) {
		switch (msgLevel) {
		case DEBUG:
			logger.debug(message);
			break;
		case INFO:
			logger.info(message);
			break;
		case WARN:
			logger.warn(message);
			break;
		// TRACE and ERROR have no case of their own and both go to the error level.
		default:
			logger.error(message);
			break;
		}
		// The optional writer receives every message regardless of level.
		output(message);
	}

	protected void output(String message) {
		if (printWriter != null) {
			printWriter.println(message);
			printWriter.flush();
		}
	}

	public void setOutput(String filePath) throws FileNotFoundException {
		setOutput(new File(filePath));
	}

	public void setOutput(File file) throws FileNotFoundException {
		if (!file.exists()) {
			File parent = file.getParentFile();
			if (parent != null) {
				// Parent folders are created first because the PrintWriter constructor does not
				// create them; an existing file is truncated.
				parent.mkdirs();
			}
		}
		printWriter = new PrintWriter(file);
	}

	public void setOutput(PrintWriter printWriter) {
		this.printWriter = printWriter;
	}

	// 展示sql执行结果
	protected void printResults(ResultSet rs) throws SQLException {

		if (rs == null) {
			return;
		}

		// 获取系统换行符
		String lineSeparator = System.getProperty("line.separator");

		StringBuffer outBuffer = new StringBuffer();
		SQLException error = null;
		log("Processing new result set.", MsgLevel.DEBUG);

		try {
			ResultSetMetaData md = rs.getMetaData();
			int columnCount = md.getColumnCount();
			if (columnCount > 0) {
				if (printHeader) {
					outBuffer.append(maybeQuote(md.getColumnName(1)));
					for (int col = 2; col <= columnCount; col++) {
						outBuffer.append(csvColumnSep);
						outBuffer.append(maybeQuote(md.getColumnName(col)));
					}
					outBuffer.append(lineSeparator);
				}

				while (rs.next()) {
					printValue(rs, 1, outBuffer);
					for (int col = 2; col <= columnCount; col++) {
						outBuffer.append(csvColumnSep);
						printValue(rs, col, outBuffer);
					}
					outBuffer.append(lineSeparator);
					printWarnings(rs.getWarnings(), false); // 打印警告
				}
			}
		} catch (SQLException e) {
			// A read error is logged and thrown once the rows gathered so far are logged below, so
			// the statement counts as failed and onError decides.
			error = e;
			log(e.getMessage(), MsgLevel.ERROR);
			if (printDetailMessage) {
				log(getDetailMessage(e), MsgLevel.ERROR);
			} else {
				logger.error("", e);
			}
		}

		outBuffer.append(lineSeparator);
		// The whole table is logged as one message at debug level, but it still reaches the output
		// writer.
		log(outBuffer.toString(), MsgLevel.DEBUG);
		if (error != null) {
			throw error;
		}
	}

	private void printValue(ResultSet rs, int col, StringBuffer outBuffer) throws SQLException {
		if (printBlob && rs.getMetaData().getColumnType(col) == java.sql.Types.BLOB) {
			Blob blob = rs.getBlob(col);
			if (blob != null) {
				// Appends the blob's bytes as text.
				outBuffer.append(new String(blob.getBytes(1, (int) blob.length())));
			}
		} else {
			outBuffer.append(maybeQuote(rs.getString(col)));
		}
	}

	/**
	 * Quotes a value only when a quote string is set and the value contains the column separator
	 * or the quote. Only the first char of csvQuoteChar is doubled: with separator "," and quote
	 * ", the value a,"b" becomes "a,""b""".
	 */
	private String maybeQuote(String s) {
		if (csvQuoteChar == null || s == null
				|| (s.indexOf(csvColumnSep) == -1 && s.indexOf(csvQuoteChar) == -1)) {
			return s;
		}

		StringBuffer sb = new StringBuffer(csvQuoteChar);
		int len = s.length();
		char q = csvQuoteChar.charAt(0);
		for (int i = 0; i < len; i++) {
			char c = s.charAt(i);
			if (c == q) {
				sb.append(q);
			}
			sb.append(c);
		}
		return sb.append(csvQuoteChar).toString();
	}

	// ----------------------------Connection related methods----------------------------
	/**
	 * Roll back the connection in a quiet way when aborting (do not report any
	 * exception it triggers).
	 * 
	 * @param conn
	 *            the connection to roll back
	 */
	private void rollbackQuietly(Connection conn) {
		// Acts only under ABORT; the connection itself is left open for the caller to close.
		if (conn == null || !OnError.ABORT.equals(onError)) {
			// do nothing for non-abort errors or null connection
			return;
		}

		try {
			if (!conn.getAutoCommit()) {
				conn.rollback();
			}
		} catch (SQLException ex) {
		}
		return;
	}

	protected Connection getConnection() throws SQLException {
		// dataSource must be set first; the no-argument constructor leaves it null and this call
		// then throws NullPointerException.
		Connection connection = dataSource.getConnection();
		// Auto-commit is changed only when it differs from the requested mode.
		if (autoCommit != connection.getAutoCommit()) {
			connection.setAutoCommit(autoCommit);
		}
		return connection;

	}

	// ----------------------------getter setter----------------------------
	public DataSource getDataSource() {
		return dataSource;
	}

	public void setDataSource(DataSource dataSource) {
		this.dataSource = dataSource;
	}

	public boolean getAutoCommit() {
		return autoCommit;
	}

	public void setAutoCommit(boolean autoCommit) {
		this.autoCommit = autoCommit;
	}

	/**
	 * 取得一条规范创建语句
	 * 
	 * @param conn
	 * @return 设置了转义处理的Statement
	 * @throws SQLException
	 */
	protected Statement createStatement(Connection conn) throws SQLException {
		Statement statement = conn.createStatement();
		// Applied to the single statement that is reused for every command in a run.
		statement.setEscapeProcessing(escapeProcessing);

		return statement;
	}

	private void printWarnings(SQLWarning warning, boolean force) throws SQLException {
		SQLWarning initialWarning = warning;
		if (printWarning || force) {
			while (warning != null) {
				log(warning + " sql warning", MsgLevel.WARN);
				warning = warning.getNextWarning();
			}
		}
		// The first warning is thrown even when printing is off; the chain is printed first only
		// when printing is enabled or forced.
		if (treatWarningsAsErrors) {
			if (initialWarning != null) {
				throw initialWarning;
			}
		}
	}

	/**
	 * @return encoding
	 */
	public String getEncoding() {
		return encoding;
	}

	/**
	 * @param encoding
	 *            要设置的 encoding
	 */
	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	/**
	 * @return ignoreLineList
	 */
	public List<String> getIgnoreLineList() {
		return ignoreLineList;
	}

	/**
	 * @param ignoreLineList
	 *            要设置的 ignoreLineList
	 */
	public void setIgnoreLineList(List<String> ignoreLineList) {
		this.ignoreLineList = ignoreLineList;
	}

	/**
	 * @return ignoreErrorCodeList
	 */
	public List<Integer> getIgnoreErrorCodeList() {
		return ignoreErrorCodeList;
	}

	/**
	 * @param ignoreErrorCodeList
	 *            要设置的 ignoreErrorCodeList
	 */
	public void setIgnoreErrorCodeList(List<Integer> ignoreErrorCodeList) {
		this.ignoreErrorCodeList = ignoreErrorCodeList;
	}

	/**
	 * @return totalSql
	 */
	public int getTotalSql() {
		return totalSql;
	}

	/**
	 * @param totalSql
	 *            要设置的 totalSql
	 */
	public void setTotalSql(int totalSql) {
		this.totalSql = totalSql;
	}

	/**
	 * @return goodSql
	 */
	public int getGoodSql() {
		return goodSql;
	}

	/**
	 * @param goodSql
	 *            要设置的 goodSql
	 */
	public void setGoodSql(int goodSql) {
		this.goodSql = goodSql;
	}

	/**
	 * @return printResult
	 */
	public boolean isPrintResult() {
		return printResult;
	}

	/**
	 * @param printResult
	 *            要设置的 printResult
	 */
	public void setPrintResult(boolean printResult) {
		this.printResult = printResult;
	}

	/**
	 * @return printSQL
	 */
	public boolean isPrintSQL() {
		return printSQL;
	}

	/**
	 * @param printSQL
	 *            要设置的 printSQL
	 */
	public void setPrintSQL(boolean printSQL) {
		this.printSQL = printSQL;
	}

	/**
	 * @return printDetailMessage
	 */
	public boolean isPrintDetailMessage() {
		return printDetailMessage;
	}

	/**
	 * @param printDetailMessage
	 *            要设置的 printDetailMessage
	 */
	public void setPrintDetailMessage(boolean printDetailMessage) {
		this.printDetailMessage = printDetailMessage;
	}

	/**
	 * @return if showheaders is true, we want to show the headers.
	 */
	public boolean isPrintHeader() {
		return printHeader;
	}

	/**
	 * @param showheaders
	 *            * if showheaders is true, we want to show the headers.
	 *            要设置的showheaders
	 */
	public void setPrintHeader(boolean showheaders) {
		this.printHeader = showheaders;
	}

	/**
	 * @return showTrailers is true, we want to show 执行计数应答头
	 */
	public boolean isPrintRowAffected() {
		return printRowAffected;
	}

	/**
	 * @param showtrailers * showtrailers is true, we want to show
	 *            执行计数应答头(num of rows effected),rows affected messages. 要设置的 showtrailers
	 */
	public void setPrintRowAffected(boolean showtrailers) {
		this.printRowAffected = showtrailers;
	}

	/**
	 * @return onError
	 */
	public OnError getOnError() {
		return onError;
	}

	/**
	 * @param onError
	 *            要设置的 onError
	 */
	public void setOnError(OnError onError) {
		this.onError = onError;
	}

	/**
	 * @return escapeProcessing
	 */
	public boolean isEscapeProcessing() {
		return escapeProcessing;
	}

	/**
	 * @param escapeProcessing
	 *            要设置的 escapeProcessing
	 */
	public void setEscapeProcessing(boolean escapeProcessing) {
		this.escapeProcessing = escapeProcessing;
	}

	/**
	 * @return printBlob
	 */
	public boolean isPrintBlob() {
		return printBlob;
	}

	/**
	 * @param rawBlobs
	 *            要设置的 printBlob
	 */
	public void setPrintBlob(boolean rawBlobs) {
		this.printBlob = rawBlobs;
	}

	/**
	 * @return printWarning
	 */
	public boolean isPrintWarning() {
		return printWarning;
	}

	/**
	 * @param showWarnings
	 *            要设置的 printWarning
	 */
	public void setPrintWarning(boolean showWarnings) {
		this.printWarning = showWarnings;
	}

	/**
	 * @return csvColumnSep
	 */
	public String getCsvColumnSep() {
		return csvColumnSep;
	}

	/**
	 * @param csvColumnSep
	 *            要设置的 csvColumnSep
	 */
	public void setCsvColumnSep(String csvColumnSep) {
		this.csvColumnSep = csvColumnSep;
	}

	/**
	 * @return csvQuoteChar
	 */
	public String getCsvQuoteChar() {
		return csvQuoteChar;
	}

	/**
	 * @param csvQuoteChar
	 *            要设置的 csvQuoteChar
	 */
	public void setCsvQuoteChar(String csvQuoteChar) {
		this.csvQuoteChar = csvQuoteChar;
	}

	/**
	 * @return treatWarningsAsErrors
	 */
	public boolean isTreatWarningsAsErrors() {
		return treatWarningsAsErrors;
	}

	/**
	 * @param treatWarningsAsErrors
	 *            要设置的 treatWarningsAsErrors
	 */
	public void setTreatWarningsAsErrors(boolean treatWarningsAsErrors) {
		this.treatWarningsAsErrors = treatWarningsAsErrors;
	}

	/**
	 * @return ignoreCase
	 */
	public boolean isIgnoreCase() {
		return ignoreCase;
	}

	/**
	 * @param ignoreCase
	 *            要设置的 ignoreCase
	 */
	public void setIgnoreCase(boolean ignoreCase) {
		this.ignoreCase = ignoreCase;
	}

	/**
	 * @return keepFormat
	 */
	public boolean isKeepFormat() {
		return keepFormat;
	}

	/**
	 * @param keepFormat
	 *            要设置的 keepFormat
	 */
	public void setKeepFormat(boolean keepFormat) {
		this.keepFormat = keepFormat;
	}

	/**
	 * @return delimiter
	 */
	public String getDelimiter() {
		return delimiter;
	}

	/**
	 * @param delimiter
	 *            要设置的 delimiter
	 */
	public void setDelimiter(String delimiter) {
		this.delimiter = delimiter;
	}

	
	/**
	 * @return printWriter
	 */
	public PrintWriter getPrintWriter() {
		return printWriter;
	}

	
	/**
	 * @param printWriter 要设置的 printWriter
	 */
	public void setPrintWriter(PrintWriter printWriter) {
		this.printWriter = printWriter;
	}

}
