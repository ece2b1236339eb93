/*
 * Signals a database connection failure, passing message and cause on to RunException.
 */
package cn.peltano.common.exception;

/**
 * @描述 数据库连接异常
 */
public class ConnException extends RunException {
	private static final long serialVersionUID = 1L;

	public ConnException(String message, Throwable cause) {
		super(message, cause);
	}
}
