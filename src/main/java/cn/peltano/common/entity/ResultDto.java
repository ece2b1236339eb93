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
	
	// Insertion-ordered map, so success and statusCode, written first by initValue, lead when the
	// entries are iterated.
	public ResultDto() {
		initValue();
	}
	
	// Overload choice is made at compile time: a List-typed argument lands under "datas", while a
	// list held in an Object variable goes to the E constructor and lands under "data".
	public <E> ResultDto(List<E> datas) {
		initValue();
		setDatas(datas);
	}
	
	public <E> ResultDto(E data) {
		initValue();
		setData(data);
	}
	
	// Public, so calling it later resets success and statusCode to true and 200 and leaves every
	// other key untouched.
	public void initValue() {
		setSuccess(true);
		setStatusCode(200);
	}
	
	/** 调用是否成功 **/
	public boolean isSuccess() {
		Boolean success = (Boolean) get("success");
		// A missing or null entry counts as success, for example after clear().
		return success == null || success;
	}
	
	public void setSuccess(boolean success) {
		put("success", success);
	}
	
	/** HTTP状态码 **/
	public Integer getStatusCode() {
		return (Integer) get("statusCode");
	}
	
	public void setStatusCode(int statusCode) {
		put("statusCode", statusCode);
	}
	
	/** 调用状态 **/
	public String getState() {
		return (String) get("state");
	}
	
	public void setState(String state) {
		put("state", state);
	}
	
	/** 返回的数据结果 **/
	public <E> E getData() {
		return (E) get("data");
	}
	
	public <E> void setData(E data) {
		put("data", data);
	}
	
	/** 返回的数据结果集 **/
	public <E> List<E> getDatas() {
		return (List<E>) get("datas");
	}
	
	public <E> void setDatas(List<E> datas) {
		put("datas", datas);
	}
	
	/** 操作动作 **/
	public String getOperate() {
		return (String) get("operate");
	}
	
	public void setOperate(String operate) {
		put("operate", operate);
	}
	
	/**
	 * @return 当前页
	 */
	public Integer getPageNo() {
		return (Integer) get("pageNo");
	}
	
	/**
	 * @param pageNo 当前页
	 */
	public void setPageNo(Integer pageNo) {
		put("pageNo", pageNo);
	}
	
	/**
	 * @return 总记录数
	 */
	public Long getTotalRecord() {
		// Casts to Long, so an Integer stored here through put throws ClassCastException on read.
		return (Long) get("totalRecord");
	}
	
	/**
	 * @param totalRecord 总记录数
	 */
	public void setTotalRecord(Long totalRecord) {
		put("totalRecord", totalRecord);
	}
	
	/**
	 * @return 总页数
	 */
	public Long getTotalPage() {
		// setTotalPage stores an Integer, so convert through Number
		Object totalPage = get("totalPage");
		return totalPage == null ? null : ((Number) totalPage).longValue();
	}
	
	/**
	 * @param totalPage 总页数
	 */
	public void setTotalPage(Integer totalPage) {
		put("totalPage", totalPage);
	}
	
	/** 每页记录数 **/
	public Integer getPageSize() {
		return (Integer) get("pageSize");
	}
	
	/** 每页记录数 **/
	public void setPageSize(Integer pageSize) {
		put("pageSize", pageSize);
	}
	
	/** 返回的消息 **/
	public String getMessage() {
		return (String) get("message");
	}
	
	public void setMessage(String message) {
		put("message", message);
	}
	
	/** 详细的返回消息，当发生异常时详细记录出错内容 **/
	public String getDetailMessage() {
		return (String) get("detailMessage");
	}
	
	// Both overloads write the "detailMessage" key that getDetailMessage reads.
	public void setDetailMesssage(String detailMessage) {
		put("detailMessage", detailMessage);
	}
	
	public void setDetailMesssage(Throwable e) {
		String detailMessage = ExceptionSupport.getDetailMessage(e);
		put("detailMessage", detailMessage);
	}
	
	/** 排序规则 **/
	public List<OrderRule> getOrderRules() {
		return (List<OrderRule>) get("orderRules");
	}
	
	public void setOrderRules(List<OrderRule> orderRules) {
		put("orderRules", orderRules);
	}
	
	public List<Criteria> getCriterias() {
		return (List<Criteria>) get("criterias");
	}
	
	// A null argument is ignored, so the key keeps its current list.
	public void setCriterias(List<Criteria> criterias) {
		if (criterias != null) {
			put("criterias", criterias);
		}
	}
	
	/** 只读字段范围 **/
	public List<String> getReadlonyColumns() {
		return (List<String>) get("readlonyColumns");
	}
	
	public void setReadlonyColumns(List<String> readlonyColumns) {
		put("readlonyColumns", readlonyColumns);
	}
	
	/** 过滤字段范围 **/
	public List<String> getFilterColumns() {
		return (List<String>) get("filterColumns");
	}
	
	public void setFilterColumns(List<String> filterColumns) {
		put("filterColumns", filterColumns);
	}
	
	/** 数据的Id **/
	public Serializable getId() {
		return (Serializable) get("id");
	}
	
	public void setId(Serializable id) {
		put("id", id);
	}
	
	/** 数据的一组Id **/
	public List<String> getIds() {
		return (List<String>) get("ids");
	}
	
	public void setIds(List<String> ids) {
		put("ids", ids);
	}
	
	/** 额外的其他扩展参数，可放入name,value的开放扩展参数 **/
	public Map<String, Object> getParam() {
		return (Map<String, Object>) get("param");
	}
	
	public void setParam(Map<String, Object> param) {
		put("param", param);
	}
	
	public void addParam(String key, Object value) {
		Map<String, Object> param = getParam();
		// The constructors create no param map, so on a new ResultDto this drops the pair until
		// setParam is called.
		if (param != null) {
			param.put(key, value);
		}
	}
}
