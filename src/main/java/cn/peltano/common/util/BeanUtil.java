package cn.peltano.common.util;

import org.apache.commons.beanutils.BeanUtils;

/**
 * 
 * <p>
 * Bean 工具
 * <p>
 */
public final class BeanUtil {

	private BeanUtil() {
	}

	/**
	 * 把 orig 的属性复制到 dest 可写的同名属性
	 */
	public static void copyProperties(Object dest, Object orig) throws Exception {
		BeanUtils.copyProperties(dest, orig);
	}

}
