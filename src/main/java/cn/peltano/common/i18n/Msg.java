/*
 * Keeps the English message texts for connection-pool errors and notices as constants. A format
 * helper fills each {} placeholder in order using SLF4J's MessageFormatter, so texts with
 * placeholders must go through format before display.
 */
package cn.peltano.common.i18n;

import org.slf4j.helpers.MessageFormatter;

/**
 * @描述 提示信息，{} 为参数占位符
 */
public final class Msg {
	public static final String	E_CONN_CREATE			= "Failed to create a database connection";
	public static final String	E_CONN_DRIVER			= "Failed to load the database driver";
	public static final String	E_CONN_DISABLE			= "The database connection is not usable";
	public static final String	E_CONN_GET				= "No free database connection could be got";
	public static final String	E_CONN_BUSY				= "All database connections are busy";
	/**
	 * Takes two arguments in order: format(E_CONN_CURRENT_COUNT, 3, 10) gives "Connections in use:
	 * 3, pool size: 10".
	 */
	public static final String	E_CONN_CURRENT_COUNT	= "Connections in use: {}, pool size: {}";
	public static final String	E_CONN_GET_MAX_POOL		= "Failed to read the database's maximum connection count";
	/**
	 * Takes one argument, the number of connections created.
	 */
	public static final String	E_CONN_CREAT_POOL		= "Connection pool created with {} connections";
	public static final String	E_CONN_NOT_EXIST		= "The connection pool does not exist";
	public static final String	E_CONN_REFRESH			= "Failed to refresh the database connection";
	public static final String	E_CONN_CLOSE			= "Failed to close the database connections";
	public static final String	E_THREAD_END			= "The waiting thread was interrupted";
	public static final String	M_CONN_CLEAR			= "All database connections are closed";

	private Msg() {
	}

	/**
	 * 按顺序以参数替换消息中的 {} 占位符
	 * 
	 * @param msg
	 * @param args
	 * @return
	 */
	public static String format(String msg, Object... args) {
		// Arguments fill placeholders left to right. A placeholder with no matching argument stays
		// as a literal {} in the result, as MessageFormatter does.
		return MessageFormatter.arrayFormat(msg, args).getMessage();
	}
}
