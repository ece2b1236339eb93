/*
 * Holds paging state for one query. setPage stores the page number and size and derives the row
 * offset and limit from them. setTotalRecord stores a row count and recomputes the page count from
 * the current page size, and the fetched rows go into datas. A no-arg instance starts at page 1 of
 * size 15, with offset 0 and limit 15 from the field initializers.
 */
package cn.peltano.common.entity;

import java.util.List;

public class Page<E> implements Pageable<E> {
	
	private static final long	serialVersionUID	= 1L;
	
	// -- 分页参数--//
	private int				pageNo				= 1;
	
	private int				pageSize			= 15;
	
	private long				totalRecord;
	
	private int				totalPage;
	
	private int				offset;
	
	/**
	 * Field initializers run in order, so this reads pageSize after it is set to 15.
	 */
	private int				limit				= pageSize;
	
	private List<E>			datas;
	
	public Page() {
	}
	
	public Page(int pageNo, int pageSize) {
		setPage(pageNo, pageSize);
	}
	
	public void setPage(int pageNo, int pageSize) {
		this.pageNo = pageNo;
		this.pageSize = pageSize;
		calcOffset();
		calcLimit();
	}
	
	private void calcOffset() {
		// Page 3 of size 15 gives offset (3 - 1) * 15 = 30.
		offset = (pageNo - 1) * pageSize;
	}
	
	private void calcLimit() {
		limit = pageSize;
	}
	
	public int getPageNo() {
		return pageNo;
	}
	
	public int getPageSize() {
		return pageSize;
	}
	
	public int getOffset() {
		return offset;
	}
	
	public int getLimit() {
		return limit;
	}
	
	public List<E> getDatas() {
		return datas;
	}
	
	public void setDatas(List<E> datas) {
		this.datas = datas;
	}
	
	public long getTotalRecord() {
		return totalRecord;
	}
	
	public void setTotalRecord(long totalCount) {
		this.totalRecord = totalCount;
		// The page count uses the pageSize in force now, so call setPage before setTotalRecord
		// when the size changes.
		this.totalPage = calcTotalPage();
	}
	
	public int calcTotalPage() {
		if (totalRecord < 0) {
			return -1;
		}
		int pages = (int) (totalRecord / pageSize);
		// Rounds up: 31 records at size 15 give 2 full pages plus 1 for the remainder, so 3. A
		// negative total returns -1.
		return totalRecord % pageSize > 0 ? ++pages : pages;
	}
	
	public int getTotalPage() {
		return totalPage;
	}
	
	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}
	
	@Override
	public String toString() {
		return "Page [pageNo=" + pageNo + ", pageSize=" + pageSize + "]";
	}
	
}
