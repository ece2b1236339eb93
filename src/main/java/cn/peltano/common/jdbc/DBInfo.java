/*
 * Holds the connection settings for one database, filled by the constructors and setters and read
 * back by getters. initParameter turns the dbType string into a DBType, and initDBInfo then sets
 * the JDBC driver class and, when no url was given, assembles one from host, port, dbName and
 * parameter in that type's format. Two instances count as equal when their urls match ignoring
 * case or, failing that, when type, host, port and dbName all match; hashCode follows the same
 * fields. Pool, timeout and store fields are only stored here.
 */
package cn.peltano.common.jdbc;

import java.io.Serializable;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;

/**
 * 类DBInfo.java的实现描述：用于保存数据库连接信息引用<br>
 */
public class DBInfo implements Cloneable, Serializable {
	private static final long serialVersionUID = 1L;
	// 单机数据库应用
	public static int SINGLE = 0;
	// 集群数据库应用
	public static int CLUSTER = 1;
	// JNDI
	public static int JNDI = 2;

	// 数据库连接ID
	private String id;
	// 自定义数据连接池名称
	private String dsName;
	// 数据库类型 DBType
	private String dbType;
	// 容器JNDI名称
	private String jndiName;
	// 数据库连接驱动类名称
	private String driver;

	/**
	 * Full JDBC url; when it is null or empty, initDBInfo builds it, and when set it takes
	 * precedence in equals and hashCode.
	 */
	private String url;
	// 数据库服务器IP
	private String host;
	// 数据库端口
	private int port;
	// 数据库名称
	private String dbName;

	private String user;

	private String password;

	private int loginTimeout;
	// 连接数据库 url 后带的参数
	private String parameter;
	// 测试语句
	private String testQuery;
	// 测试表
	private String testTable;

	private boolean isEncrypted;

	private boolean isEnabled;
	// 数据连通类型
	private int connectType;
	// 启动时初始化
	private boolean autoInit;
	/**
	 * Pool settings kept exactly as given; no method here reads or range-checks them beyond the
	 * getters.
	 */
	private int maxIdleTime;
	private int acquisitionTimeout;
	private boolean shareTransactionConnections;
	private boolean deferConnectionRelease;
	// 连接池中Connection初始个数
	private int initPoolSize;
	// 连接池中最少保留Connection个数
	private int minPoolSize;
	// 连接池中最多保留Connection个数
	private int maxPoolSize;
	// 连接池中Connection被使用完后增量
	private int acquireIncrement;
	// 0-否 1-是， 是否启用SSL
	private int sslFlag;
	/**
	 * Store paths and passwords kept as given; isSsl looks only at sslFlag, not at these.
	 */
	private String keystore;
	private String keystorePwd;
	private String truststore;
	private String truststorePwd;
	// 数据库登录时间
	private Date loginTime;
	// 特定数据库自定连接参数容器
	private Properties connProperties = new Properties();

	public DBInfo() {
	}

	/**
	 * Url form: initParameter leaves a non-empty url unchanged and only fills in driver, plus the
	 * DB2 default parameter when that type is chosen.
	 */
	public DBInfo(String id, String dbType, String url, String user, String password) {
		this.id = id;
		this.dbType = dbType;
		this.url = url;
		this.user = user;
		this.password = password;
	}

	public DBInfo(String id, String dbType, String host, int port, String dbName, String user, String password) {
		this.id = id;
		this.dbType = dbType;
		this.host = host;
		this.port = port;
		this.dbName = dbName;
		this.user = user;
		this.password = password;
	}

	/**
	 * 初始参数
	 */
	public void initParameter() {
		// A null parameter becomes empty so the url concatenation below does not append the text
		// null.
		if (parameter == null) {
			parameter = "";
		}
		// The branch is chosen from the dbType string, so dbType, and either url or host, port and
		// dbName, must be set before this call.
		initDBInfo(DBType.getEnumType(dbType));
	}

	/**
	 * Always overwrites driver with the class for the type, discarding any value from setDriver,
	 * and builds url only when it is null or empty; parameter is appended raw, so it must bring
	 * its own separator.
	 */
	protected void initDBInfo(DBType type) {
		switch (type) {
		// MYSQL 数据库
		case MYSQL:
			driver = "com.mysql.jdbc.Driver";
			if (isEmpty(url)) {
				url = "jdbc:mysql://" + host + ":" + port + "/" + dbName + parameter;
			}
			break;
		// ORACLE数据库
		case ORACLE:
			driver = "oracle.jdbc.OracleDriver";
			if (isEmpty(url)) {
				url = "jdbc:oracle:thin:@" + host + ":" + port + ":" + dbName + parameter;
			}
			break;
		case SQLITE:
			driver = "org.sqlite.JDBC";
			if (isEmpty(url)) {
				// SQLite uses dbName alone; host and port are ignored.
				url = "jdbc:sqlite:" + dbName + parameter;
			}
			break;
		// IBM DB2
		case DB2:
			driver = "com.ibm.db2.jcc.DB2Driver";
			// The default option string is stored back into parameter even when url was already
			// given, so getParameter returns it afterwards.
			if (isEmpty(parameter)) {
				parameter = ":progressiveStreaming=2;fullyMaterializeLobData=false;traceLevel=3;";
			}
			if (isEmpty(url)) {
				url = "jdbc:db2://" + host + ":" + port + "/" + dbName + parameter;
			}
			break;
		// SQL Server 通过JTDS方式支持
		case MSSQL:
			driver = "net.sourceforge.jtds.jdbc.Driver";
			if (isEmpty(url)) {
				url = "jdbc:jtds:sqlserver://" + host + ":" + port + ";DatabaseName=" + dbName + parameter;
			}
			break;
		case MSSQL2000:
			driver = "com.microsoft.jdbc.sqlserver.SQLServerDriver";
			if (isEmpty(url)) {
				url = "jdbc:microsoft:sqlserver://" + host + ":" + port + ";DatabaseName=" + dbName + parameter;
			}
			break;
		case MSSQL2005:
			driver = "com.microsoft.sqlserver.jdbc.SQLServerDriver";
			if (isEmpty(url)) {
				url = "jdbc:sqlserver://" + host + ":" + port + ";DatabaseName=" + dbName + parameter;
			}
			break;
		// HSQL
		case HSQLDB:
			driver = "org.hsqldb.jdbc.JDBCDriver";
			if (isEmpty(url)) {
				// dbName names the in-memory database.
				url = "jdbc:hsqldb:mem:" + dbName + parameter;
			}
			break;
		// Access
		case ACCESS:
			driver = "sun.jdbc.odbc.JdbcOdbcDriver";
			if (isEmpty(url)) {
				// dbName is placed after DBQ=; host and port are not used.
				url = "jdbc:odbc:Driver={MicroSoft Access Driver (*.mdb)};DBQ=" + dbName + parameter;
			}
			break;
		// Informix
		case INFORMIX:
			driver = "com.informix.jdbc.IfxDriver";
			if (isEmpty(url)) {
				// The built url always names the server myserver; a different server needs an
				// explicit url.
				url = "jdbc:informix-sqli://" + host + ":" + port + "/" + dbName + ":INFORMIXSERVER=myserver"
						+ parameter;
			}
			break;
		// PostgreSQL
		case POSTGRESQL:
			driver = "org.postgresql.Driver";
			if (isEmpty(url)) {
				url = "jdbc:postgresql://" + host + ":" + port + "/" + dbName + parameter;
			}
			break;
		// Sybase
		case SYBASE:
			driver = "com.sybase.jdbc.SybDriver";
			if (isEmpty(url)) {
				url = "jdbc:sybase:Tds:" + host + ":" + port + "/" + dbName + parameter;
			}
			break;
		// Any other type falls back to the MySQL driver and url form.
		default:
			driver = "com.mysql.jdbc.Driver";
			if (isEmpty(url)) {
				url = "jdbc:mysql://" + host + ":" + port + "/" + dbName + parameter;
			}
			break;
		}
	}

	/**
	 * Returns the live Properties object, so changes made by the caller show up in this instance.
	 */
	public Properties getProperties() {
		return connProperties;
	}

	public String getProperty(String key) {
		return connProperties.getProperty(key);
	}

	public void setProperty(String key, String value) {
		connProperties.setProperty(key, value);
	}

	/**
	 * Only null and the empty string count as empty; a string of spaces does not.
	 */
	public boolean isEmpty(String text) {
		return text == null || "".equals(text);
	}

	public boolean isNotEmpty(String text) {
		return !isEmpty(text);
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Falls back to id only when dsName is null; an empty dsName is returned as it is.
	 */
	public String getDsName() {
		if (dsName == null) {
			return id;
		}
		return dsName;
	}

	public void setDsName(String dbSourceName) {
		this.dsName = dbSourceName;
	}

	public String getDbType() {
		return dbType;
	}

	public void setDbType(String dbType) {
		this.dbType = dbType;
	}

	public String getDriver() {
		return driver;
	}

	public String getJndiName() {
		return jndiName;
	}

	public void setJndiName(String jndiName) {
		this.jndiName = jndiName;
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

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public String getDbName() {
		return dbName;
	}

	public void setDbName(String dbName) {
		this.dbName = dbName;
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

	public int getLoginTimeout() {
		return loginTimeout;
	}

	public void setLoginTimeout(int loginTimeout) {
		this.loginTimeout = loginTimeout;
	}

	public String getParameter() {
		return parameter;
	}

	public void setParameter(String parameter) {
		this.parameter = parameter;
	}

	public String getTestQuery() {
		return testQuery;
	}

	public void setTestQuery(String testQuery) {
		this.testQuery = testQuery;
	}

	public String getTestTable() {
		return testTable;
	}

	public void setTestTable(String testTable) {
		this.testTable = testTable;
	}

	public boolean isEncrypted() {
		return isEncrypted;
	}

	public void setEncrypted(boolean isEncrypted) {
		this.isEncrypted = isEncrypted;
	}

	public boolean isEnabled() {
		return isEnabled;
	}

	public void setEnabled(boolean isEnabled) {
		this.isEnabled = isEnabled;
	}

	public int getConnectType() {
		return connectType;
	}

	public void setConnectType(int connectType) {
		this.connectType = connectType;
	}

	public boolean isAutoInit() {
		return autoInit;
	}

	public void setAutoInit(boolean autoInit) {
		this.autoInit = autoInit;
	}

	public int getMaxIdleTime() {
		return maxIdleTime;
	}

	public void setMaxIdleTime(int maxIdleTime) {
		this.maxIdleTime = maxIdleTime;
	}

	public int getAcquisitionTimeout() {
		return acquisitionTimeout;
	}

	public void setAcquisitionTimeout(int acquisitionTimeout) {
		this.acquisitionTimeout = acquisitionTimeout;
	}

	public boolean isShareTransactionConnections() {
		return shareTransactionConnections;
	}

	public void setShareTransactionConnections(boolean shareTransactionConnections) {
		this.shareTransactionConnections = shareTransactionConnections;
	}

	public boolean isDeferConnectionRelease() {
		return deferConnectionRelease;
	}

	public void setDeferConnectionRelease(boolean deferConnectionRelease) {
		this.deferConnectionRelease = deferConnectionRelease;
	}

	public int getInitPoolSize() {
		return initPoolSize;
	}

	public void setInitPoolSize(int initPoolSize) {
		this.initPoolSize = initPoolSize;
	}

	public int getMinPoolSize() {
		return minPoolSize;
	}

	public void setMinPoolSize(int minPoolSize) {
		this.minPoolSize = minPoolSize;
	}

	public int getMaxPoolSize() {
		return maxPoolSize;
	}

	public void setMaxPoolSize(int maxPoolSize) {
		this.maxPoolSize = maxPoolSize;
	}

	public int getAcquireIncrement() {
		return acquireIncrement;
	}

	public void setAcquireIncrement(int acquireIncrement) {
		this.acquireIncrement = acquireIncrement;
	}

	public int getSslFlag() {
		return sslFlag;
	}

	/**
	 * Only the value 1 means SSL; 0 and any other number give false.
	 */
	public boolean isSsl() {
		return (sslFlag == 1);
	}

	public void setSslFlag(int sslFlag) {
		this.sslFlag = sslFlag;
	}

	public String getKeystore() {
		return keystore;
	}

	public void setKeystore(String keystore) {
		this.keystore = keystore;
	}

	public String getKeystorePwd() {
		return keystorePwd;
	}

	public void setKeystorePwd(String keystorePwd) {
		this.keystorePwd = keystorePwd;
	}

	public String getTruststore() {
		return truststore;
	}

	public void setTruststore(String truststore) {
		this.truststore = truststore;
	}

	public String getTruststorePwd() {
		return truststorePwd;
	}

	public void setTruststorePwd(String truststorePwd) {
		this.truststorePwd = truststorePwd;
	}

	public Date getLoginTime() {
		return loginTime;
	}

	public void setLoginTime(Date loginTime) {
		this.loginTime = loginTime;
	}

	/**
	 * super.clone is a shallow copy, so the clone shares connProperties and loginTime with the
	 * original.
	 */
	public DBInfo clone() {
		try {
			return (DBInfo) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
			return null;
		}
	}

	public boolean equals(Object obj) {
		if (obj instanceof DBInfo) {
			DBInfo dbInfo = (DBInfo) obj;
			// A case-insensitive url match alone makes two objects equal; otherwise type, host,
			// port and dbName must all match, ignoring case, and a null one matches nothing.
			if ((this.url != null) && (this.url.equalsIgnoreCase(dbInfo.getUrl()))) {
				return true;
			} else if ((this.dbType != null) && (this.dbType.equalsIgnoreCase(dbInfo.getDbType()))
					&& (this.host != null) && (this.host.equalsIgnoreCase(dbInfo.getHost()))
					&& (this.port == dbInfo.getPort())
					&& (this.dbName != null) && (this.dbName.equalsIgnoreCase(dbInfo.getDbName()))) {
				return true;
			}
		}
		return false;
	}

	public int hashCode() {
		// With a non-empty url the hash uses url only, the same field that decides equality first.
		// Both are hashed in lower case, since equals ignores case.
		if ((this.url != null) && (this.url.length() > 0)) {
			return this.url.toLowerCase(Locale.ROOT).hashCode();
		}
		// Null fields appear as the text null, e.g. dbType mysql, host null, port 0, dbName null
		// hashes mysqlnull0null; Locale.ROOT keeps the lowercasing independent of the default
		// locale.
		return (this.dbType + this.host + this.port + this.dbName).toLowerCase(Locale.ROOT).hashCode();
	}

	
	

}
