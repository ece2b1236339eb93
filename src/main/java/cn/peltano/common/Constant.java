/*
 * Shared string constants: Java charset names, keys for system configuration entries, relative
 * directory names that end in a slash, and file paths under those directories. The config file
 * paths are built by prefixing CONF_DIR, and APP_HOME_DIR adds a slash to the APP_HOME key.
 * LINE_SEPARATOR takes the line.separator system property and falls back to CRLF when that
 * property is absent. Being an interface, it lets any implementing class use these constants
 * without qualification.
 */
package cn.peltano.common;

/**
 * Every field is implicitly public static final, so a class that implements the interface sees the
 * names directly.
 */
public interface Constant {

	/**
	 * 编码
	 */
	public static final String ENCODING_ASCII = "ASCII";
	/**
	 * These names are passed as strings to charset-taking APIs; GB18030 covers all of GBK's
	 * characters and more.
	 */
	public static final String ENCODING_GBK = "GBK";
	public static final String ENCODING_GB18030 = "GB18030";
	public static final String ENCODING_ISO88591 = "ISO-8859-1";
	public static final String ENCODING_UTF8 = "UTF-8";
	public static final String ENCODING_UNICODE = "Unicode";
	/**
	 * The BE and LE suffixes fix the byte order, so these charsets write no byte-order mark when
	 * encoding.
	 */
	public static final String ENCODING_UTF32BE = "UTF-32BE";
	public static final String ENCODING_UTF32LE = "UTF-32LE";
	public static final String ENCODING_UTF16BE = "UTF-16BE";
	public static final String ENCODING_UTF16LE = "UTF-16LE";

	/**
	 * 系统参数
	 */
	/** 配置参数：配置文件目录 */
	public static final String CONFIG_HOME = "config_home";
	/** 配置参数：应用工程目录 */
	public static final String APP_HOME = "app_home";
	/** 配置参数：公用工程目录 */
	public static final String GLOBAL_HOME = "global_home";
	/** 配置参数：组件安装目录 */
	public static final String INSTALL_HOME = "install_home";
	/** 配置参数：日志文件目录 */
	public static final String LOG_HOME = "log_home";

	/** 应用程序目录 */
	public static final String APP_HOME_DIR = APP_HOME + "/";
	/** 个性化文件目录 */
	public static final String CUSTOM_DIR = "custom/";
	/** 日志文件目录 */
	public static final String LOG_DIR = "logs/";
	/** 配置文件目录 */
	public static final String CONF_DIR = "conf/";
	/** 备份文件目录 */
	public static final String BACKUP_DIR = "backup/";
	/** 缓存目录 */
	public static final String CACHE_DIR = "cache/";
	/** 上传文件目录 */
	public static final String UPLOAD_DIR = "upload/";
	/** 临时文件目录 */
	public static final String TEMP_DIR = "temp/";
	/** 测试文件目录 */
	public static final String TEST_DIR = "test/";

	/** 公用目录 */
	public static final String GLOBAL_DIR = "global/";

	/** 系统配置文件 */
	public static final String SYS_CONFIG_FILE = CONF_DIR + "sys_config.ini";
	/** 程序配置文件 */
	public static final String SYS_PROPERTY_FILE = CONF_DIR + "sys_property.ini";
	/** 用户配置文件 */
	public static final String CONFIG_FILE = CONF_DIR + "config.ini";
	/** 对话框配置文件 */
	public static final String DIALOG_CONFIG_FILE = CONF_DIR + "dialog_config.xml";

	/** 日志配置文件 */
	public static final String LOGBACK_FILE = "logback.xml";
	/** 日志配置文件 自定义配置 */
	public static final String LOGBACK_CONFIG_FILE = "logback_config.properties";

	/** 行分隔 */
	public static final String LINE_SEPARATOR = System.getProperty("line.separator") == null ? "\r\n" : System
			.getProperty("line.separator");

}
