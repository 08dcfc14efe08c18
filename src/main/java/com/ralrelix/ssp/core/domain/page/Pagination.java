/*
 * Plain mutable holder of the current page, the page size and the total record count, with no
 * checks; the tag derives the page count, so 25 records at 10 per page show as 3 pages.
 */
package com.ralrelix.ssp.core.domain.page;

/**
 * The paging state that PaginationTag reads from the request attribute "pagination".
 */
public class Pagination {
	/**
	 * Counted from 1 in the tag's output, where page 1 is shown as the first page.
	 */
	private int page;
	private int pageCapacity;
	private int totalRecord;

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getPageCapacity() {
		return pageCapacity;
	}

	public void setPageCapacity(int pageCapacity) {
		this.pageCapacity = pageCapacity;
	}

	public int getTotalRecord() {
		return totalRecord;
	}

	public void setTotalRecord(int totalRecord) {
		this.totalRecord = totalRecord;
	}
}
