/*
 * Insertion-ordered map of model values that also holds the view name under the _VIEW key.
 */
package cn.peltano.common.entity;

import cn.peltano.common.PropertyConstant;

import java.util.LinkedHashMap;

/**
 * 数据Model
 * 
 */
public class ModelMap extends LinkedHashMap<String, Object> implements PropertyConstant {

	private static final long serialVersionUID = 1L;

	/**
	 * 视图
	 */
	public String getView() {
		return (String) this.get(_VIEW);
	}

	/** 设置视图 */
	public void setView(String view) {
		this.put(_VIEW, view);
	}

}
