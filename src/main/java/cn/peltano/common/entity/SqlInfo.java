/*
 * A mutable holder describing one SQL statement: its text, table, id column and id values, field
 * names with their placeholders, order-by, a where-placeholder string and an arbitrary parameter
 * object. The three lists start empty, so their getters return non-null until a setter replaces
 * them. getId reads only the first id.
 */
package cn.peltano.common.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * SQL 语句信息。
 */
public class SqlInfo {
	
	private String				sql;
	
	private String				tableName;
	
	private String 				idName;
	
	/**
	 * getIdList returns this live list, so addId and callers holding the list see each other's
	 * changes.
	 */
	private List<String>		idList			= new ArrayList<String>();
	
	private List<String>		fieldNames		= new ArrayList<String>();
	
	private List<String>		placeholders	= new ArrayList<String>();
	
	private String 				orderBy;
	
	private String 				wherePlaceholders;
	
	private Object param;
	
	
	public String getSql() {
		return sql;
	}
	
	public void setSql(String sql) {
		this.sql = sql;
	}
	
	public String getTableName() {
		return tableName;
	}
	
	public void setTableName(String tableName) {
		this.tableName = tableName;
	}
	
	public String getIdName() {
		return idName;
	}
	
	public void setIdName(String idName) {
		this.idName = idName;
	}
	
	public List<String> getIdList() {
		return idList;
	}
	
	public String getId() {
		// Returns the first id, or null when the list is empty. After setIdList(null) this throws
		// NullPointerException.
		return  idList.isEmpty()? null: idList.get(0);
	}
	
	public boolean addId(String e) {
		return idList.add(e);
	}
	
	public List<String> getFieldNames() {
		return fieldNames;
	}
	
	public void setFieldNames(List<String> fieldNames) {
		this.fieldNames = fieldNames;
	}
	
	public List<String> getPlaceholders() {
		return placeholders;
	}
	
	public String getWherePlaceholders() {
		return wherePlaceholders;
	}
	
	public void setWherePlaceholders(String wherePlaceholders) {
		this.wherePlaceholders = wherePlaceholders;
	}
	
	public void setPlaceholders(List<String> placeholders) {
		this.placeholders = placeholders;
	}
	
	public String getOrderBy() {
		return orderBy;
	}
	
	public void setOrderBy(String orderBy) {
		this.orderBy = orderBy;
	}
	
	public void setIdList(List<String> idList) {
		this.idList = idList;
	}

	public <O> O getParam() {
		// The cast is unchecked: the caller's target type picks O, and a mismatch fails at the
		// assignment site.
		return (O) param;
	}

	public void setParam(Object param) {
		this.param = param;
	}

}
