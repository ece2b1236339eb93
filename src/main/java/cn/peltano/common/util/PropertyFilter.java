/*
 * Lets fastjson include or skip properties by name, using one fixed list of names.
 */
package cn.peltano.common.util;

import java.util.Arrays;
import java.util.List;

/**
 * 
 * <p>
 * fastjson 按属性名过滤：isExclude 为 true 时不输出 propertyNames，为 false 时只输出 propertyNames
 * <p>
 */
public class PropertyFilter implements com.alibaba.fastjson.serializer.PropertyFilter {
	private boolean			isExclude;
	private List<String>	propertyNames;

	public PropertyFilter(boolean isExclude, String... propertyNames) {
		this.isExclude = isExclude;
		this.propertyNames = Arrays.asList(propertyNames);
	}

	@Override
	public boolean apply(Object object, String name, Object value) {
		// This is an XOR: when excluding {"password"}, the name "password" gives true != true,
		// which is false, so it is dropped.
		return propertyNames.contains(name) != isExclude;
	}

}
