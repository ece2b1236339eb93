/*
 * Keeps query and request parameters in a HashMap under PropertyConstant keys, so the same object
 * works as a plain map and through typed getters and setters. The constructor stores an empty
 * criteria list and an empty param map, so getCriterias and addParam work on a new instance. Each
 * getter casts whatever is stored under its key. A value of another type fails with
 * ClassCastException at read time. The query text and the bind value list sit under their own
 * keys.
 */
package cn.peltano.common.entity;

import cn.peltano.common.PropertyConstant;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Condition extends HashMap<String, Object> implements Serializable, PropertyConstant {

	private static final long serialVersionUID = 1L;
	/**
	 * Key for the query text. The value list uses the literal key "valueList".
	 */
	private static final String QL = "QL";

	public Condition() {
		setCriterias(new ArrayList<Criteria>());
		setParam(new HashMap<String, Object>());
	}

	/**
	 * 操作
	 */
	public String getOperate() {
		return (String) this.get(OPERATE);
	}

	public void setOperate(String operate) {
		this.put(OPERATE, operate);
	}

	/**
	 * 实体信息
	 */
	@SuppressWarnings("unchecked")
	public <E> E getData() {
		return (E) this.get(DATA);
	}

	public <E> void setData(E entity) {
		this.put(DATA, entity);
	}

	@SuppressWarnings("unchecked")
	public <E> List<E> getDatas() {
		return (List<E>) this.get(DATAS);
	}

	public <E> void setDatas(List<E> entity) {
		this.put(DATAS, entity);
	}

	/**
	 * 页码
	 */
	public Integer getPageNo() {
		// Null when unset, so unboxing it straight into an int throws NullPointerException.
		return (Integer) this.get(PAGE_NO);
	}

	public void setPageNo(Integer pageNo) {
		this.put(PAGE_NO, pageNo);
	}

	/**
	 * 每页记录数
	 */
	public Integer getPageSize() {
		return (Integer) this.get(PAGE_SIZE);
	}

	public void setPageSize(Integer pageSize) {
		this.put(PAGE_SIZE, pageSize);
	}

	/**
	 * 排序字段
	 */
	public String getOrderBy() {
		return (String) this.get(ORDER_BY);
	}

	public void setOrderBy(String orderBy) {
		this.put(ORDER_BY, orderBy);
	}

	/**
	 * 排序规则
	 */
	@SuppressWarnings("unchecked")
	public List<OrderRule> getOrderRules() {
		return (List<OrderRule>) this.get(ORDER_RULES);
	}

	public void setOrderRules(List<OrderRule> orderRules) {
		this.put(ORDER_RULES, orderRules);
	}

	/**
	 * 查询规则
	 */
	@SuppressWarnings("unchecked")
	public List<Criteria> getCriterias() {
		return (List<Criteria>) this.get(CRITERIAS);
	}

	public void setCriterias(List<Criteria> criterias) {
		// A null list is ignored and the key keeps its current list.
		if (criterias != null) {
			this.put(CRITERIAS, criterias);
		}
	}

	/**
	 * 隐藏列
	 */
	@SuppressWarnings("unchecked")
	public List<String> getFilterColumns() {
		return (List<String>) this.get(FILTER_COLUMNS);
	}

	public void setFilterColumns(List<String> filterColumns) {
		this.put(FILTER_COLUMNS, filterColumns);
	}

	/**
	 * 主键信息
	 */
	public String getId() {
		return (String) this.get(ID);
	}

	public void setId(String id) {
		this.put(ID, id);
	}

	/**
	 * 多条信息
	 */
	public String[] getIds() {
		// The stored value must be a String[] array. A list stored under IDS fails the cast.
		return (String[]) this.get(IDS);
	}

	/**
	 * Varargs: setIds() stores an empty array, and setIds("a", "b") stores {"a", "b"}.
	 */
	public void setIds(String... ids) {
		this.put(IDS, ids);
	}

	/**
	 * 参数
	 */
	@SuppressWarnings("unchecked")
	public Map<String, Object> getParam() {
		return (Map<String, Object>) this.get(PARAM);
	}

	public void setParam(Map<String, Object> param) {
		this.put(PARAM, param);
	}

	/**
	 * Writes into the map stored under PARAM. If setParam(null) or clear() ran before, that map is
	 * absent and this throws NullPointerException.
	 */
	public void addParam(String key, Object value) {
		Map<String, Object> param = this.getParam();
		param.put(key, value);
	}

	/**
	 * Empties the whole map, including the criteria list and param map from the constructor.
	 * Afterwards getCriterias and getParam return null until set again.
	 */
	@Override
	public void clear() {
		this.put(CRITERIAS, null);
		this.put(ORDER_RULES, null);
		super.clear();
	}

	/** QL */
	public void setQl(String ql) {
		this.put(QL, ql);
	}

	public String getQl() {
		return (String) this.get(QL);
	}

	/** value list */
	public void setValueList(List<Object> valueList) {
		this.put("valueList", valueList);
	}

	@SuppressWarnings("unchecked")
	public List<Object> getValueList() {
		return (List<Object>) this.get("valueList");
	}

}
