/*
 * Serializable holder for one database driver entry: its class name, type key, single and cluster
 * url settings with their extra parameters, a disable flag and whether cluster mode is supported.
 * The class only stores these values and checks none of them.
 */
package cn.peltano.common.jdbc;

import java.io.Serializable;

/**
 * 类DSDriver.java的实现描述：系统数据库驱动类型配置信息引用类<br>
 */
public class DSDriver implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Stored as given; nothing here orders or validates entries by it.
	 */
	private int index;
	// 是否禁用
	private boolean disable;
	// 是否支持集群模式
	private boolean supportCluster;
	/**
	 * Driver class name kept as a plain string; this class neither loads nor checks it.
	 */
	private String className;
	// 数据库类型标识
	private String dbType;
	// 单机模式下的URL配置
	private String single;
	// 集群模式下的URL配置
	private String cluster;
	// 单机模式特定连接参数:例如编码等
	private String singleParameter;
	// 集群模式特定连接参数:例如编码等
	private String clusterParameter;

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	/**
	 * Both booleans default to false, so a new entry is enabled and without cluster support until
	 * set.
	 */
	public boolean isDisable() {
		return disable;
	}

	public void setDisable(boolean disable) {
		this.disable = disable;
	}

	public boolean isSupportCluster() {
		return supportCluster;
	}

	public void setSupportCluster(boolean supportCluster) {
		this.supportCluster = supportCluster;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getDbType() {
		return dbType;
	}

	public void setDbType(String dbType) {
		this.dbType = dbType;
	}

	public String getSingle() {
		return single;
	}

	public void setSingle(String single) {
		this.single = single;
	}

	public String getCluster() {
		return cluster;
	}

	public void setCluster(String cluster) {
		this.cluster = cluster;
	}

	public String getSingleParameter() {
		return singleParameter;
	}

	public void setSingleParameter(String singleParameter) {
		this.singleParameter = singleParameter;
	}

	public String getClusterParameter() {
		return clusterParameter;
	}

	public void setClusterParameter(String clusterParameter) {
		this.clusterParameter = clusterParameter;
	}

}
