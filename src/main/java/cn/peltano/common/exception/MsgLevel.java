/*
 * Severity levels shared by messages and log output. The declaration order here is not severity
 * order, which LogConfig defines separately.
 */
package cn.peltano.common.exception;

/**
 * @描述 异常信息级别，也是日志输出级别
 */
public enum MsgLevel {
	DEBUG, INFO, WARN, ERROR, TRACE;
}
