/*
 * Adds a load-more footer to BaseAdapter. The constructor enables the footer, and the first footer
 * holder created hands its load-more view to the adapter. getSimpleEndlessRecyclerOnScrollListener
 * builds one scroll listener whose page events run handleLoadMoreEvent. That method ignores the
 * event during pull-to-refresh, with auto-load off, while a load is running, or when there is no
 * more data or no data at all. Otherwise it shows the spinner, marks the listener as loading and
 * calls the outer listener's onLoadMore(). The public tip methods switch the footer to reload,
 * no-more-data or empty text.
 */
package com.selrolin.hx.adapter.base;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selrolin.hx.R;
import com.selrolin.hx.listener.EndLessOnScrollListener;

import java.util.List;

public abstract class BaseRecyclerViewLoadMoreAdapter<E, HVH extends RecyclerView.ViewHolder, IVH extends
        RecyclerView.ViewHolder>
        extends BaseAdapter<E, HVH, BaseAdapter.SimpleFooterViewHolder, IVH> {

    //region ----------------------------------------成员变量-------------------------------------------
    private static final int RES_LOAD_MORE_PROGRESS_BAR = R.layout.view_list_load_more_progress_bar;
    /**
     * Read on every load-more event, so the refresh layout passed to
     * getSimpleEndlessRecyclerOnScrollListener must not be null.
     */
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private SimpleEndlessRecyclerOnScrollListener mEndlessRecyclerOnScrollListener;
    /**
     * May be null; the spinner and loading flag are still set, but nothing is requested.
     */
    private SimpleEndlessRecyclerOnScrollListener mOuterSimpleEndlessRecyclerOnScrollListener;

    /**
     * Null until the first footer holder exists, and until then every tip method does nothing.
     */
    private BaseAdapter.SimpleLoadMoreFooterViewHolder mLoadMoreView;


    //endregion

    //region ----------------------------------------初始化-------------------------------------------
    public BaseRecyclerViewLoadMoreAdapter(Context context, List<E> data) {
        super(context, data);
        // 默认开启底部加载更多组件
        useFooterViewResource(R.layout.view_list_load_more_progress_bar);
    }

    /**
     * Repeat calls replace the refresh layout and outer listener but reuse the first listener and
     * its layout manager; returns null when no footer is in use.
     */
    public EndLessOnScrollListener getSimpleEndlessRecyclerOnScrollListener(SwipeRefreshLayout swipeRefreshLayout, LinearLayoutManager
            mLayoutManager, SimpleEndlessRecyclerOnScrollListener outerSimpleEndlessRecyclerOnScrollListener) {
        mSwipeRefreshLayout = swipeRefreshLayout;
        mOuterSimpleEndlessRecyclerOnScrollListener = outerSimpleEndlessRecyclerOnScrollListener;
        if (mHasFooterView && mEndlessRecyclerOnScrollListener == null) {
            mEndlessRecyclerOnScrollListener = new SimpleEndlessRecyclerOnScrollListener(mLayoutManager) {

                @Override
                public void onLoadMore(int current_page) {
                    handleLoadMoreEvent();
                }
            };
        }

        return mEndlessRecyclerOnScrollListener;
    }
    //endregion

    //region ----------------------------------------核心功能逻辑-------------------------------------------

    private void handleLoadMoreEvent() {
        // 如果是刷新数据，则过滤LoadMore事件
        if (mSwipeRefreshLayout.isRefreshing() == true) {
            return;
        }

        // hasData() keeps an empty list from asking for more, and isLoading() stops repeated
        // scroll events from starting a second request.
        if (mHasFooterView && mLoadMoreView != null
                // 是否允许自动加载
                && mLoadMoreView.isAutoLoad()
                // 处于加载状态，则跳过此次加载更多的请求
                && !mEndlessRecyclerOnScrollListener.isLoading()
                // 判断是否还有更多数据
                && isHasMoreData() && this.hasData()
                ) {
            mLoadMoreView.showProgressBar();
            // 通知Adapater更新在底部刷新圆点
            notifyDataSetChanged();
            // 设置为加载状态
            mEndlessRecyclerOnScrollListener.setLoading(true);

            if (mOuterSimpleEndlessRecyclerOnScrollListener != null) {

                // Callers override this no-argument hook, not onLoadMore(int), to fetch the next
                // page.
                mOuterSimpleEndlessRecyclerOnScrollListener.onLoadMore();
            }



        }

    }

    //endregion

    // region----------------------------------------供调用者使用的便捷方法-------------------------------------------

    public void showReloadTip() {
        if (mLoadMoreView != null) {
            mLoadMoreView.showTipTv(R.string.click_to_reload);
            // With auto-load off, handleLoadMoreEvent turns away every event, from a scroll or a
            // tip tap, until the flag is set again.
            mLoadMoreView.setAutoLoad(false);
        }
    }


    public void showNoMoreDataTip() {
        if (mLoadMoreView != null) {
            // With the more-data flag cleared, handleLoadMoreEvent refuses later events, and
            // without a click listener the tip cannot retry.
            setHasMoreData(false);
            mLoadMoreView.showTipTv(R.string.no_more_data);
            mLoadMoreView.setOnTvTipClickListener(null);
        }
    }

    public void showNotHaveDataTip() {
        if (mLoadMoreView != null) {
            setHasMoreData(false);
            mLoadMoreView.showTipTv(R.string.act_text_common_not_have_data);
            mLoadMoreView.setOnTvTipClickListener(null);
        }
    }

    public void resetLoadMoreView() {
        if (mLoadMoreView != null) {
            mLoadMoreView.reset();
        }
    }

    public void hideLoadMoreProgressBar() {
        if (mLoadMoreView != null) {
            mLoadMoreView.hideAll();
        }
}

    /**
     * 加载更多事件监听器
     */
    public static class SimpleEndlessRecyclerOnScrollListener extends EndLessOnScrollListener {

        /**
         * @param layoutManager 由调用者传入
         */
        public SimpleEndlessRecyclerOnScrollListener(LinearLayoutManager layoutManager) {
            super(layoutManager);
        }

        /**
         * Empty here; the adapter's own instance overrides it to call handleLoadMoreEvent.
         */
        @Override
        public void onLoadMore(int current_page) {

        }

        public void onLoadMore() {
        }
    }

    //endregion

    //region ----------------------------------------实现-------------------------------------------

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType, LayoutInflater inflater) {
        RecyclerView.ViewHolder holder = super.onCreateFooterViewHolder(parent, viewType, inflater);
        // Only the first footer holder is kept, so the tip methods act on that one view.
        initLoadMoreView(holder);
        return holder;
    }


    @Override
    public void onBindFooterViewHolder(BaseAdapter.SimpleFooterViewHolder holder, int position) {
        onBindFooterViewHolder(holder.slmfv, position);
    }

    /**
     * 子类可重写此方法来绑定底部加载更多视图
     */
    public void onBindFooterViewHolder(BaseAdapter.SimpleLoadMoreFooterViewHolder holder, int position) {
    }

    // region ==========子类Adapter 绑定事件===========

    private void initLoadMoreView(RecyclerView.ViewHolder holder) {
        if (mLoadMoreView == null) {
            // The cast requires the base adapter to create a SimpleFooterViewHolder.
            mLoadMoreView = ((SimpleFooterViewHolder) holder).slmfv;

            mLoadMoreView.setOnTvTipClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The tap passes the pager's next page into the same checks as a scroll, and
                    // it needs the listener from getSimpleEndlessRecyclerOnScrollListener to
                    // exist.
                    mEndlessRecyclerOnScrollListener.onLoadMore(getPagerForm().getNextPage());
                }
            });
        }
    }


}
