/*
 * Static helpers that turn a throwable into text. One gives its full printed stack trace, the
 * other the message of the deepest cause in its chain.
 */
package cn.peltano.common.exception;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * @描述 异常信息工具类
 */
public final class ExceptionSupport {

	private ExceptionSupport() {
	}

	/**
	 * 获取异常详细信息：异常堆栈
	 * 
	 * @param e
	 * @return 异常堆栈
	 */
	public static String getDetailMessage(Throwable e) {
		StringWriter stringWriter = new StringWriter();
		PrintWriter writer = new PrintWriter(stringWriter);
		e.printStackTrace(writer);
		return stringWriter.toString();
	}

	/**
	 * 获取最原始异常的描述，没有原始异常或其描述为空时返回 message
	 * 
	 * @param cause
	 * @param message
	 * @return
	 */
	public static String getDetailMessage(Throwable cause, String message) {
		if (cause == null) {
			return message;
		}
		// The second check stops at a cause that names itself as its own cause. For top → middle →
		// root the loop ends at root.
		while (cause.getCause() != null && cause.getCause() != cause) {
			cause = cause.getCause();
		}
		// A root cause with a null message falls back to the given message.
		return cause.getMessage() == null ? message : cause.getMessage();
	}
}
