/*
 * ResultDto is a LinkedHashMap used as a call result, with typed accessors over fixed
 * PropertyConstant keys so entries keep the order they were first put. Every constructor calls
 * initValue first, so success and statusCode lead the map, followed by data or datas. Unlike
 * Parameter, no param map is seeded, so addParam does nothing until setParam supplies one. Getters
 * cast stored values unchecked.
 */
package cn.peltano.common.entity;

import cn.peltano.common.PropertyConstant;
import cn.peltano.common.exception.ExceptionSupport;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 调用结果信息。 dto=data transfer object 数据传输对象，或者说一般所称的值对象value object#VO
 */
@SuppressWarnings({ "serial", "unchecked" })
public class ResultDto extends LinkedHashMap<String, Object>
		implements Serializable, PropertyConstant {
	
	private static final long serialVersionUID = 1L;
	
	public ResultDto() {
		initValue();
	}
	
	// For an argument whose static type is a List, this overload is more specific than the E one
	// and is chosen. The same list typed as Object goes to the data constructor instead.
	public <E> ResultDto(List<E> datas) {
		initValue();
		setDatas(datas);
	}
	
	public <E> ResultDto(E data) {
		initValue();
		setData(data);
	}
	
	// Calling this again resets success to true and the status to 200. Re-putting an existing key
	// keeps its original position in the map order.
	public void initValue() {
		setSuccess(true);
		setStatusCode(200);
	}
	
	/** 调用是否成功 **/
	public boolean isSuccess() {
		Boolean success = (Boolean) get(SUCCESS);
		// A missing key counts as success, so only an explicit false reports failure.
		return success == null || success;
	}
	
	public void setSuccess(boolean success) {
		put(SUCCESS, success);
	}
	
	/** HTTP状态码 **/
	public Integer getStatusCode() {
		return (Integer) get(STATUS_CODE);
	}
	
	public void setStatusCode(int statusCode) {
		put(STATUS_CODE, statusCode);
	}
	
	/** 调用状态 **/
	public String getState() {
		return (String) get(STATE);
	}
	
	public void setState(String state) {
		put(STATE, state);
	}
	
	/** 返回的数据结果 **/
	public <E> E getData() {
		return (E) get(DATA);
	}
	
	public <E> void setData(E data) {
		put(DATA, data);
	}
	
	/** 返回的数据结果集 **/
	public <E> List<E> getDatas() {
		return (List<E>) get(DATAS);
	}
	
	public <E> void setDatas(List<E> datas) {
		put(DATAS, datas);
	}
	
	/** 操作动作 **/
	public String getOperate() {
		return (String) get(OPERATE);
	}
	
	public void setOperate(String operate) {
		put(OPERATE, operate);
	}
	
	/**
	 * @return 当前页
	 */
	public Integer getPageNo() {
		return (Integer) get(PAGE_NO);
	}
	
	/**
	 * @param pageNo 当前页
	 */
	public void setPageNo(Integer pageNo) {
		put(PAGE_NO, pageNo);
	}
	
	/**
	 * @return 总记录数
	 */
	public Long getTotalRecord() {
		return (Long) get(TOTAL_RECORD);
	}
	
	/**
	 * @param totalRecord 总记录数
	 */
	public void setTotalRecord(Long totalRecord) {
		put(TOTAL_RECORD, totalRecord);
	}
	
	/**
	 * @return 总页数
	 */
	public Long getTotalPage() {
		// setTotalPage stores an Integer, so convert through Number
		Object totalPage = get(TOTAL_PAGE);
		// Returns null when no page count has been set.
		return totalPage == null ? null : ((Number) totalPage).longValue();
	}
	
	/**
	 * @param totalPage 总页数
	 */
	public void setTotalPage(Integer totalPage) {
		put(TOTAL_PAGE, totalPage);
	}
	
	/** 每页记录数 **/
	public Integer getPageSize() {
		return (Integer) get(PAGE_SIZE);
	}
	
	/** 每页记录数 **/
	public void setPageSize(Integer pageSize) {
		put(PAGE_SIZE, pageSize);
	}
	
	/** 返回的消息 **/
	public String getMessage() {
		return (String) get(MESSAGE);
	}
	
	public void setMessage(String message) {
		put(MESSAGE, message);
	}
	
	/** 详细的返回消息，当发生异常时详细记录出错内容 **/
	public String getDetailMessage() {
		return (String) get(DETAIL_MESSAGE);
	}
	
	// A bare null argument does not compile, because both the String and the Throwable overloads
	// match; cast it to pick one.
	public void setDetailMesssage(String detailMessage) {
		put(DETAIL_MESSAGE, detailMessage);
	}
	
	public void setDetailMesssage(Throwable e) {
		// Stores the text produced by ExceptionSupport.getDetailMessage rather than the exception
		// object.
		String detailMessage = ExceptionSupport.getDetailMessage(e);
		put(DETAIL_MESSAGE, detailMessage);
	}
	
	/** 排序规则 **/
	public List<OrderRule> getOrderRules() {
		return (List<OrderRule>) get(ORDER_RULES);
	}
	
	public void setOrderRules(List<OrderRule> orderRules) {
		put(ORDER_RULES, orderRules);
	}
	
	public List<Criteria> getCriterias() {
		return (List<Criteria>) get(CRITERIAS);
	}
	
	public void setCriterias(List<Criteria> criterias) {
		// A null list is ignored and any earlier criteria remain.
		if (criterias != null) {
			put(CRITERIAS, criterias);
		}
	}
	
	/** 只读字段范围 **/
	public List<String> getReadlonyColumns() {
		return (List<String>) get(READLONY_COLUMNS);
	}
	
	public void setReadlonyColumns(List<String> readlonyColumns) {
		put(READLONY_COLUMNS, readlonyColumns);
	}
	
	/** 过滤字段范围 **/
	public List<String> getFilterColumns() {
		return (List<String>) get(FILTER_COLUMNS);
	}
	
	public void setFilterColumns(List<String> filterColumns) {
		put(FILTER_COLUMNS, filterColumns);
	}
	
	/** 数据的Id **/
	public Serializable getId() {
		// The id here may be any Serializable, while Parameter stores it as a String.
		return (Serializable) get(ID);
	}
	
	public void setId(Serializable id) {
		put(ID, id);
	}
	
	/** 数据的一组Id **/
	public List<String> getIds() {
		// Ids are held as a List here but as a String array in Parameter, so copying one map's IDS
		// entry into the other fails on the cast when read.
		return (List<String>) get(IDS);
	}
	
	public void setIds(List<String> ids) {
		put(IDS, ids);
	}
	
	/** 额外的其他扩展参数，可放入name,value的开放扩展参数 **/
	public Map<String, Object> getParam() {
		return (Map<String, Object>) get(PARAM);
	}
	
	public void setParam(Map<String, Object> param) {
		put(PARAM, param);
	}
	
	public void addParam(String key, Object value) {
		Map<String, Object> param = getParam();
		// Without a param map the value is silently dropped.
		if (param != null) {
			param.put(key, value);
		}
	}
}
