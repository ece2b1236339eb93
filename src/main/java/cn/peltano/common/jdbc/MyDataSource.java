/*
 * Base JDBC DataSource that holds connection settings, taken from a DBInfo, a map or four strings,
 * and opens raw connections through DriverManager. Setup is lazy: createConn and
 * getConnection(user, password) first call initDataSource, which builds connProperties from the
 * user and password and loads the driver class, recording it in a JVM-wide set. isConnected checks
 * a connection with the test SQL, a count query on the test table or JDBC isValid, in that order
 * of preference. Subclasses supply getConnection(), ping and close; resetInit clears the flag so
 * that the next connection repeats this class's setup.
 */
package cn.peltano.common.jdbc;

import cn.peltano.common.exception.ConnException;
import cn.peltano.common.i18n.Msg;
import cn.peltano.common.log.Logger;
import cn.peltano.common.log.LoggerFactory;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.sql.DataSource;

abstract public class MyDataSource implements DataSource {
	/**
	 * Built from the runtime class, so subclasses log under their own name.
	 */
	protected Logger	logger	= LoggerFactory.getLogger(this.getClass());
	// 记录驱动列表，防止重复注册Class
	public static final Set<String>	driverList	= Collections.synchronizedSet(new HashSet<String>());
	/**
	 * Set only at the end of initDataSource and cleared only by resetInit.
	 */
	protected boolean					isInit;
	protected String					dsName;									// 数据源名称
	protected String					driver;									// 驱动类名
	protected String					url;									// 连接URL
	protected String					user;									// 登录用户
	protected String					password;								// 登录密码
	protected int						loginTimeout;							// 超时时间(单位/秒)
	protected String					testSQL;								// 测试连接的SQL语句
	protected String					testTable;								// 表名，用于select...from测试
	protected Properties				connProperties;							// 连接参数

	public MyDataSource() {
	}

	/**
	 * The driver and url are read first, and dbInfo.initParameter runs only when either is null or
	 * empty. connProperties stays null until initDataSource.
	 */
	public MyDataSource(DBInfo dbInfo) {
		this.dsName = dbInfo.getDsName();
		this.driver = dbInfo.getDriver();
		this.url = dbInfo.getUrl();
		if (isEmpty(driver) || isEmpty(url)) {
			// 根据数据库产品、连接串、版本获取对应数据库配置
			dbInfo.initParameter();
			this.driver = dbInfo.getDriver();
			this.url = dbInfo.getUrl();
		}

		this.user = dbInfo.getUser();
		this.password = dbInfo.getPassword();

		this.loginTimeout = dbInfo.getLoginTimeout();
		this.testSQL = dbInfo.getTestQuery();
		this.testTable = dbInfo.getTestTable();
	}

	/**
	 * Values are cast directly, so a key holding another type throws ClassCastException. A missing
	 * loginTimeout gives 0, which createConn treats as no timeout.
	 */
	public MyDataSource(Map<String, Object> dbInfo) {
		this.dsName = (String) dbInfo.get("dsName");
		this.driver = (String) dbInfo.get("driver");
		this.url = (String) dbInfo.get("url");
		this.user = (String) dbInfo.get("user");
		this.password = (String) dbInfo.get("password");

		this.loginTimeout = getIntValue((Integer) dbInfo.get("loginTimeout"));
		this.testSQL = (String) dbInfo.get("testSQL");
		this.testTable = (String) dbInfo.get("testTable");
	}

	/**
	 * loginTimeout stays 0 and no test SQL or table is set, so isConnected falls back to isValid.
	 */
	public MyDataSource(String driver, String url, String user, String password) {
		this.driver = driver;
		this.url = url;
		this.user = user;
		this.password = password;
	}

	/**
	 * <p>
	 * 创建一个数据库连接
	 * </p>
	 * 
	 * @return 数据库连接
	 */
	protected Connection createConn() {
		return createConn(null);
	}

	/**
	 * <p>
	 * 用指定的登录参数创建一个数据库连接
	 * </p>
	 * 
	 * @param properties 本连接的登录参数，为null时使用connProperties
	 * @return 数据库连接
	 */
	protected Connection createConn(Properties properties) {
		// Runs first so that the driver is loaded and connProperties exists before DriverManager
		// is called. Later calls return at once.
		initDataSource();

		if (loginTimeout > 0) {
			// DriverManager keeps one login timeout for the whole JVM, so this also applies to
			// other code that opens connections through it. A value of 0 or less leaves the
			// current setting unchanged.
			DriverManager.setLoginTimeout(loginTimeout);
		}
		try {
			return DriverManager.getConnection(url, properties != null ? properties : connProperties);
		} catch (Exception e) {
			// Every failure, SQLException included, becomes a ConnException, the type
			// PoolDataSource catches when it creates connections.
			throw new ConnException(Msg.E_CONN_CREATE, e);
		}
	}

	/**
	 * <p>
	 * 初始化数据源
	 * </p>
	 */
	synchronized protected void initDataSource() {
		if (isInit) {
			return;
		}
		// Existing properties, for example ones set through setConnProperties, are kept and only
		// extended here.
		if (connProperties == null) {
			connProperties = new Properties();
		}
		// Credentials are added only for a non-empty user. Otherwise the driver gets
		// connProperties as they stand.
		if (!isEmpty(user)) {
			connProperties.put("user", user);
			connProperties.put("password", password);
		}
		registerDriver(driver);
		isInit = true;
	}

	/**
	 * <p>
	 * 注册数据库驱动
	 * </p>
	 * 
	 * @param dbDriver 驱动类名
	 */
	synchronized protected void registerDriver(String dbDriver) {
		try {
			// The static set, shared by every data source and so synchronized itself, makes each
			// class name load once per JVM. A name is recorded only after it loads, so a failed
			// load is tried again next time.
			if (!driverList.contains(dbDriver)) {
				Class.forName(dbDriver);
				driverList.add(dbDriver);
			}
		} catch (ClassNotFoundException e) {
			// Only ClassNotFoundException is wrapped; errors raised while the class initializes
			// pass through unchanged.
			throw new ConnException(Msg.E_CONN_DRIVER, e);
		}
	}

	/**
	 * <p>
	 * 判断连接是否已连接
	 * </p>
	 * 
	 * @return 连接是否已连接
	 */
	public boolean isConnected(Connection conn) {
		// A null or closed connection returns false before any query. testSQL takes precedence
		// over testTable, and isValid with a 1-second timeout is used only when neither is set.
		// Success means the statement ran without error; its result is never read. Any Throwable
		// is logged and gives false, and the statement is closed on every path.
		try {
			if (conn == null || conn.isClosed()) {
				return false;
			}
		} catch (SQLException e) {
			logger.warn(Msg.E_CONN_DISABLE, e);
			return false;
		}

		Statement stmt = null;
		try {
			if (isNotEmpty(testSQL)) {
				stmt = conn.createStatement();
				stmt.execute(testSQL);
				return true;
			}
			if (isNotEmpty(testTable)) {
				stmt = conn.createStatement();
				stmt.execute("select count(*) from " + testTable);
				return true;
			}

			// 基于JDBC 4的连接状态验证
			return conn.isValid(1);
		} catch (Throwable e) {
			logger.warn(Msg.E_CONN_DISABLE, e);
			return false;
		} finally {
			close(stmt);
		}
	}

	/**
	 * <p>
	 * 连接测试，由子类覆盖
	 * </p>
	 */
	public abstract boolean ping();

	/**
	 * <p>
	 * 释放DataSource占用的资源，由子类覆盖
	 * </p>
	 */
	public abstract void close();

	/**
	 * <p>
	 * 关闭数据库连接
	 * </p>
	 * 
	 * @param conn 要关闭的连接
	 */
	public void close(Connection conn) {
		// Delegates so that subclasses can change close(Connection), as PoolDataSource does, while
		// closeConn always really closes.
		closeConn(conn);
	}

	/**
	 * <p>
	 * 关闭数据库连接
	 * </p>
	 * 
	 * @param conn 要关闭的连接
	 */
	public void closeConn(Connection conn) {
		// Null and already-closed connections are skipped. A SQLException is only logged, so the
		// caller never sees a close failure.
		if (conn != null) {
			try {
				if (!conn.isClosed()) {
					conn.close();
				}
			} catch (SQLException e) {
				logger.warn(e.getMessage());
			} finally {
				conn = null;
			}
		}
	}

	public String getDsName() {
		return dsName;
	}

	public void setDsName(String dsName) {
		this.dsName = dsName;
	}

	public String getDriver() {
		return driver;
	}

	public void setDriver(String driver) {
		this.driver = driver;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	@Override
	public int getLoginTimeout() {
		return loginTimeout;
	}

	@Override
	public void setLoginTimeout(int loginTimeout) {
		this.loginTimeout = loginTimeout;
	}

	public String getTestSQL() {
		return testSQL;
	}

	public void setTestSQL(String testSQL) {
		this.testSQL = testSQL;
	}

	public String getTestTable() {
		return testTable;
	}

	public void setTestTable(String testTable) {
		this.testTable = testTable;
	}

	public Properties getConnProperties() {
		return connProperties;
	}

	/**
	 * The given object is stored as is, so initDataSource later adds user and password to the
	 * caller's own Properties.
	 */
	public void setConnProperties(Properties connProperties) {
		this.connProperties = connProperties;
	}

	public PrintWriter getLogWriter() {
		throw new UnsupportedOperationException("getLogWriter");
	}

	public void setLogWriter(PrintWriter pw) throws SQLException {
		throw new UnsupportedOperationException("setLogWriter");
	}

	/**
	 * Returns this object only when it already implements iface. It wraps no other object, so
	 * every other interface gets a SQLException.
	 */
	public <T> T unwrap(Class<T> iface) throws SQLException {
		if (iface.isInstance(this)) {
			return (T) this;
		}
		throw new SQLException("DataSource of type [" + this.getClass().getName() + "] cannot be unwrapped as [" + iface.getName() + "]");
	}

	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		return iface.isInstance(this);
	}

	public abstract Connection getConnection() throws SQLException;

	@Override
	public Connection getConnection(String username, String password) throws SQLException {
		// These credentials serve this one connection; connProperties keeps the configured user for
		// all others.
		initDataSource();
		Properties properties = new Properties();
		// A copy, so the per-call credentials never reach connProperties.
		properties.putAll(connProperties);
		// With an empty username, the configured user from connProperties applies and the password
		// argument is ignored.
		if (!isEmpty(username)) {
			properties.put("user", username);
			properties.put("password", password);
		}

		return createConn(properties);
	}

	/**
	 * <p>
	 * 检查字符串是否为空
	 * </p>
	 * 
	 * @param text 要检查的字符串
	 * @return 字符串是否为空
	 */
	protected boolean isEmpty(String text) {
		// Only null and "" count as empty; " " counts as text.
		return text == null || "".equals(text);
	}

	/**
	 * <p>
	 * 检查字符串是否不为空
	 * </p>
	 * 
	 * @param text 要检查的字符串
	 * @return 字符串是否不为空
	 */
	protected boolean isNotEmpty(String text) {
		return !isEmpty(text);
	}

	/**
	 * Maps a missing map value (null) to 0.
	 */
	protected int getIntValue(Integer value) {
		return value != null ? value.intValue() : 0;
	}

	/**
	 * <p>
	 * 重设isInit标志，用于数据库模式切换，触发新的数据源初始化
	 * </p>
	 */
	public void resetInit() {
		isInit = false;
	}

	/**
	 * Close errors are only logged; a null statement, as left when no test query ran, is ignored.
	 */
	protected void close(Statement stmt) {
		if (stmt != null) {
			try {
				stmt.close();
			} catch (SQLException e) {
				logger.warn(e.getMessage());
			} finally {
				stmt = null;
			}
		}
	}

	@Override
	public java.util.logging.Logger getParentLogger() throws SQLFeatureNotSupportedException {
		return null;
	}

}
