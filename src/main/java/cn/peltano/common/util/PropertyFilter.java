package cn.peltano.common.util;

import java.util.Arrays;
import java.util.List;

/**
 * 
 * <p>
 * fastjson 按属性名过滤：isExecute 为 true 时不输出 propertyNames，为 false 时只输出 propertyNames
 * <p>
 */
public class PropertyFilter implements com.alibaba.fastjson.serializer.PropertyFilter {
	private boolean			isExecute;
	private List<String>	propertyNames;

	public PropertyFilter(boolean isExecute, String... propertyNames) {
		this.isExecute = isExecute;
		this.propertyNames = Arrays.asList(propertyNames);
	}

	@Override
	public boolean apply(Object object, String name, Object value) {
		return propertyNames.contains(name) != isExecute;
	}

}
