/*
 * Contract for a serializable paging holder: callers set page number and size, read offset and
 * limit for the query, then store the total count and the rows.
 */
package cn.peltano.common.entity;

import java.io.Serializable;
import java.util.List;

public interface Pageable<E> extends Serializable {
	
	public void setPage(int pageNo, int pageSize);
	
	public int getPageNo();
	
	public int getPageSize();
	
	public long getTotalRecord();
	
	public void setTotalRecord(long totalRecord);
	
	public int getTotalPage();
	
	public int getOffset();
	
	public int getLimit();
	
	public List<E> getDatas();
	
	public void setDatas(List<E> datas);
}
