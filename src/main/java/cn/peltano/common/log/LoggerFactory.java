package cn.peltano.common.log;

/**
 * 日志工厂
 *
 */
public final class LoggerFactory {

	private LoggerFactory() {
	}

	/**
	 * 获取以类名命名的日志
	 * 
	 * @param clazz
	 * @return
	 */
	public static Logger getLogger(Class<?> clazz) {
		return new LoggerImpl(clazz.getName());
	}

}
