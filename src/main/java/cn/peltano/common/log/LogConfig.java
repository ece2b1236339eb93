/*
 * Holds process-wide console logging settings in volatile statics: a flag telling whether SLF4J is
 * set up, and a minimum level that defaults to INFO. Each is*Enabled check compares the position
 * of its level in LEVELS, which runs from TRACE up to ERROR, with the position of the current
 * minimum.
 */
package cn.peltano.common.log;

import cn.peltano.common.exception.MsgLevel;

import java.util.Arrays;
import java.util.List;

/**
 * 日志配置：slf4j 绑定配置完成前，控制台输出按级别过滤
 *
 */
public final class LogConfig {

	/** 级别由低到高 */
	private static final List<MsgLevel>	LEVELS	= Arrays.asList(MsgLevel.TRACE, MsgLevel.DEBUG, MsgLevel.INFO,
			MsgLevel.WARN, MsgLevel.ERROR);
	/** slf4j 是否已初始化 */
	private static volatile boolean		init;
	/** 控制台输出的最低级别 */
	private static volatile MsgLevel	level	= MsgLevel.INFO;

	private LogConfig() {
	}

	public static boolean isInit() {
		return init;
	}

	/**
	 * 标记 slf4j 已配置完成，之后日志交由 slf4j 输出
	 * 
	 * @param init
	 */
	public static void setInit(boolean init) {
		LogConfig.init = init;
	}

	/**
	 * 设置控制台输出的最低级别
	 * 
	 * @param level
	 */
	public static void setLevel(MsgLevel level) {
		LogConfig.level = level;
	}

	private static boolean isEnabled(MsgLevel msgLevel) {
		// With the minimum at WARN, WARN and ERROR pass and INFO fails. A null minimum has index
		// -1, so every level passes.
		return LEVELS.indexOf(msgLevel) >= LEVELS.indexOf(level);
	}

	public static boolean isTraceEnabled() {
		return isEnabled(MsgLevel.TRACE);
	}

	public static boolean isDebugEnabled() {
		return isEnabled(MsgLevel.DEBUG);
	}

	public static boolean isInfoEnabled() {
		return isEnabled(MsgLevel.INFO);
	}

	public static boolean isWarnEnabled() {
		return isEnabled(MsgLevel.WARN);
	}

	public static boolean isErrorEnabled() {
		return isEnabled(MsgLevel.ERROR);
	}

}
