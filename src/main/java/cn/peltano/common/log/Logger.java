/*
 * Logging contract with debug, info, warn and error methods, each taking a message alone or a
 * message with a throwable.
 */
package cn.peltano.common.log;

/**
 * 日志接口
 *
 */
public interface Logger {

	public void debug(String msg);

	public void debug(String msg, Throwable t);

	public void info(String msg);

	public void info(String msg, Throwable t);

	public void warn(String msg);

	public void warn(String msg, Throwable t);

	public void error(String msg);

	public void error(String msg, Throwable t);

}
