/*
 * Parameter is a HashMap whose typed accessors read and write fixed keys from PropertyConstant, so
 * map access and getters see the same entries. The constructor seeds an empty criteria list and an
 * empty param map, so addCriteria-style use of getCriterias and addParam works on a new instance.
 * Every getter casts the stored value unchecked, so a wrong-typed value under a key fails with
 * ClassCastException only when read.
 */
package cn.peltano.common.entity;

import cn.peltano.common.PropertyConstant;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// value object
@SuppressWarnings({ "serial", "unchecked" })
public class Parameter extends HashMap<String, Object>
		implements Serializable, PropertyConstant {
	
	private static final long serialVersionUID = 1L;
	
	public Parameter() {
		this.setCriterias(new ArrayList<Criteria>());
		this.setParam(new HashMap<String, Object>());
	}
	
	public String getOperate() {
		return (String) get(OPERATE);
	}
	
	public void setOperate(String operate) {
		put(OPERATE, operate);
	}
	
	public <E> E getData() {
		return (E) get(DATA);
	}
	
	public <E> void setData(E entity) {
		put(DATA, entity);
	}
	
	public <E> List<E> getDatas() {
		return (List) get(DATAS);
	}
	
	public <E> void setDatas(List<E> entity) {
		put(DATAS, entity);
	}
	
	public Integer getPageNo() {
		return (Integer) get(PAGE_NO);
	}
	
	public void setPageNo(Integer pageNo) {
		put(PAGE_NO, pageNo);
	}
	
	public Integer getPageSize() {
		return (Integer) get(PAGE_SIZE);
	}
	
	public void setPageSize(Integer pageSize) {
		put(PAGE_SIZE, pageSize);
	}
	
	public String getOrderBy() {
		return (String) get(ORDER_BY);
	}
	
	public void setOrderBy(String orderBy) {
		put(ORDER_BY, orderBy);
	}
	
	public String getContextPath() {
		return (String) get(CONTEXT_PATH);
	}
	
	public void setContextPath(String contextPath) {
		put(CONTEXT_PATH, contextPath);
	}
	
	public List<OrderRule> getOrderRules() {
		return (List<OrderRule>) get(ORDER_RULES);
	}
	
	public void setOrderRules(List<OrderRule> orderRules) {
		put(ORDER_RULES, orderRules);
	}
	
	public List<Criteria> getCriterias() {
		return (List<Criteria>) get(CRITERIAS);
	}
	
	// A null list is ignored and the previous criteria stay in place.
	public void setCriterias(List<Criteria> criterias) {
		if (criterias != null) {
			put(CRITERIAS, criterias);
		}
	}
	
	public List<String> getFilterColumns() {
		return (List<String>) get(FILTER_COLUMNS);
	}
	
	public void setFilterColumns(List<String> filterColumns) {
		put(FILTER_COLUMNS, filterColumns);
	}
	
	public String getId() {
		return (String) get(ID);
	}
	
	public void setId(String id) {
		put(ID, id);
	}
	
	// Returns the stored array itself, so changes to it show up in this map.
	public String[] getIds() {
		return (String[]) get(IDS);
	}
	
	// Varargs: setIds() with no arguments stores an empty array, not null.
	public void setIds(String... ids) {
		put(IDS, ids);
	}
	
	public Map<String, Object> getParam() {
		return (Map<String, Object>) get(PARAM);
	}
	
	public void setParam(Map<String, Object> param) {
		put(PARAM, param);
	}
	
	public void addParam(String key, Object value) {
		// getParam is null after clear() or setParam(null), and this line then throws
		// NullPointerException.
		Map<String, Object> param = getParam();
		param.put(key, value);
	}
	
	// super.clear() removes every key, so afterwards getCriterias and getParam return null, unlike
	// a freshly constructed instance.
	public void clear() {
		put(CRITERIAS, null);
		put(ORDER_RULES, null);
		super.clear();
	}
	
	public String toString() {
		// Arrays.toString prints the ids' contents, and prints "null" when no ids are set.
		return "Parameter [getOperate()=" + getOperate() + ", getPageNo()="
				+ getPageNo() + ", getPageSize()=" + getPageSize()
				+ ", getOrderBy()=" + getOrderBy() + ", getOrderRules()="
				+ getOrderRules() + ", getCriterias()=" + getCriterias()
				+ ", getFilterColumns()=" + getFilterColumns() + ", getId()="
				+ getId() + ", getIds()=" + Arrays.toString(getIds())
				+ ", getParam()=" + getParam() + "]";
	}
	
}
