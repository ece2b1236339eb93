/*
 * Contract for serializable objects carrying a string id, with a getter and setter.
 */
package cn.peltano.common.entity;

import java.io.Serializable;

public interface Identity extends Serializable {

	/**
	 * 获取id
	 * 
	 */
	public String getId();

	/**
	 * 设置id
	 * 
	 * @param id
	 */
	public void setId(String id);

}
