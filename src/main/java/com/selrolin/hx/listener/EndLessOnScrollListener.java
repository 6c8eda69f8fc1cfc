/*
 * Triggers paged loading for a RecyclerView laid out by a LinearLayoutManager. Each scroll
 * callback compares the item counts with the first visible position. When the end of the list is
 * reached, it calls the subclass's onLoadMore with the next page number. The loading flag then
 * blocks repeat calls until the item count grows past the count saved at the last load.
 */
package com.selrolin.hx.listener;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

public abstract class EndLessOnScrollListener extends RecyclerView.OnScrollListener
{
    private int currentPage = 0;

    private int previousTotal = 0; //之前总数据

    private boolean loading = true; //是否在请求下一页

    //当前可见区域内数据条目
    private int visibleItemCount;

    //已经加载出来的Item的数量
    private int totalItemCount;

    //第一个可见的Item的位置
    private int firstVisibleItem;

    private LinearLayoutManager mLinearLayoutManager;

    public EndLessOnScrollListener(LinearLayoutManager linearLayoutManager)
    {
        mLinearLayoutManager = linearLayoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy)
    {
        super.onScrolled(recyclerView, dx, dy);

        //通过LayoutManager找到当前显示第一个Item的位置

        visibleItemCount = recyclerView.getChildCount();
        totalItemCount = mLinearLayoutManager.getItemCount();
        firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();
        Log.d("Scroll","dx:"+dx+",dy:"+dy+",visibleItemCount: " + visibleItemCount + ", totalItemCount" + totalItemCount+"previousTotal:"+previousTotal);


        // A shrinking item count restarts paging from page 0, as does a zero-delta callback with
        // both counts at 4.
        if((dx==0 && dy==0 && totalItemCount==4 && previousTotal==4) || previousTotal > totalItemCount)
        {
            previousTotal=0;
            loading = true;
            currentPage = 0;
        }

        if (loading)
        {
            //真正请求完数据后，totalItemCount会变多，而previousTotal不会变
            if (totalItemCount > previousTotal)
            {
                loading = false;
                previousTotal = totalItemCount;
            }
        }


        Log.d("Scroll","loading: " + loading+ "totalItemCount: " + totalItemCount
                + "visibleItemCount :" + visibleItemCount+ "firstVisibleItem"+firstVisibleItem);

        // Example: 10 items, 4 attached children and first visible position 6 give 6 <= 6, so page
        // 1 is requested. An empty list reports first position -1 and never triggers a load.
        if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem))
        {
            currentPage++;
            onLoadMore(currentPage);
            loading = true;
        }

    }

    /**
     * 加载更多
     *
     * @param currentPage
     */
    public abstract void onLoadMore(int currentPage);

    public boolean isLoading() { return loading; }
    public void setLoading(boolean loading) { this.loading = loading; }

}
