/*
 * Closes any AutoCloseable quietly. Null is skipped, and an Exception thrown by close is logged at
 * warn level with its stack trace instead of being rethrown, so callers can use it in finally
 * blocks.
 */
package cn.peltano.common.util;

import cn.peltano.common.log.Logger;
import cn.peltano.common.log.LoggerFactory;

/**
 * 
 * <p>
 * 关闭流、Statement、ResultSet、Connection 等资源，关闭失败只记录日志
 * <p>
 */
public final class CloseUtil {
	private static Logger logger = LoggerFactory.getLogger(CloseUtil.class);

	private CloseUtil() {
	}

	public static void close(AutoCloseable closeable) {
		if (closeable == null) {
			return;
		}
		try {
			closeable.close();
		} catch (Exception e) {
			logger.warn(e.getMessage(), e);
		}
	}

}
