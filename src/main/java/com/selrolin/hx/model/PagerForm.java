/*
 * Paging state for list requests: a page number, page size, sort field and direction, and a total
 * count. The getters clamp unset or invalid values: page numbers below 1 read as 1 and sizes of 0
 * or less read as 10. The start row and next page are derived from these clamped values.
 */
package com.selrolin.hx.model;

import com.selrolin.hx.utils.DLog;

import java.io.Serializable;

public class PagerForm implements Serializable {
	private static final long serialVersionUID = -7260907876039317496L;
	/**
	 * 默认每页显示数据条数
	 */
    public static final int DEFAULT_NUMPERPAGE = 10;

    private int pageNum;

    private int numPerPage;
    
    private String orderField;
    
    private String orderDirection;
    
    /**
     * Only stored and returned; none of the paging arithmetic here reads it.
     */
    private int totalCount;

    public PagerForm(int pageNum) {
        this.pageNum = pageNum;
    }

    public PagerForm() {
        super();
    }

    /**
     * startRow相当于从数据库中取出数据的起始行（统一从0 算起）
     * 
     * @return
     */
    public int getStartRow() {
        // Zero-based offset. For example, page 3 with 10 per page gives (3 - 1) * 10 = 20.
        return (getPageNum() - 1) * getNumPerPage();
    }

    /**
     * 获取当前页数<br>
     * 默认为1
     * 
     * @return
     */
    public int getPageNum() {
    	return pageNum < 1 ? 1 : pageNum;
    }

    /**
     * 设置页码
     * 
     * @param pageNum
     */
    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    /**
     * 获取每页显示数据条数（如果没有设置，则默认是10条）
     * 
     * @return
     */
    public int getNumPerPage() {
        return this.numPerPage <= 0 ? DEFAULT_NUMPERPAGE : numPerPage;
    }

    /**
     * 设置每页显示数据的条数
     * 
     * @param numPerPage
     */
    public void setNumPerPage(int numPerPage) {
        this.numPerPage = numPerPage;
    }

	public String getOrderField() {
		return orderField;
	}

	public void setOrderField(String orderField) {
		this.orderField = orderField;
	}

	public String getOrderDirection() {
		return orderDirection;
	}

	public void setOrderDirection(String orderDirection) {
		this.orderDirection = orderDirection;
	}

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * 获取下一页(即当前页数+1)
     * 
     * @return
     */
    public int getNextPage() {
        // Only computes and logs the value; the stored page is not changed, unlike addPageNum.
        DLog.v("next page: " + (getPageNum() + 1));
        return getPageNum() + 1;
    }

    /**
     * 跳转到下一页，并返回新页码
     * 
     * @return
     */
    public int addPageNum() {
        // Starts from the clamped page, so a fresh form with pageNum 0 moves straight to 2.
        int nextPageNum = getPageNum() + 1;
        setPageNum(nextPageNum);
        return nextPageNum;
    }

    public void resetPage() {
        setPageNum(1);
    }
}
