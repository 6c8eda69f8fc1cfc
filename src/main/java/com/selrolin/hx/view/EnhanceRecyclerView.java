/*
 * RecyclerView that couples pull-to-refresh through a SwipeRefreshLayout with paged loading kept
 * by a BaseRecyclerViewLoadMoreAdapter. init or initLoadMore must run first, because it stores the
 * refresh layout, layout manager and adapter that the later calls use. The caller reports the
 * result of each load through setState, which updates the adapter's paging and footer. The caller
 * then calls loadEndAndNotify to clear the loading flag, refresh the list and stop the spinner.
 * Refresh and load-more requests reach the caller through OnRefreshListener and
 * OnLoadMoreListener.
 */
package com.selrolin.hx.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import com.selrolin.hx.R;
import com.selrolin.hx.adapter.base.BaseRecyclerViewLoadMoreAdapter;
import com.selrolin.hx.helper.ViewTreeObserverHelper;
import com.selrolin.hx.listener.EndLessOnScrollListener;
import com.selrolin.hx.utils.TUtil;

/**
 * 增强RecyclerView。添加下拉自动刷新，分页，分页进度条等功能
 */
public class EnhanceRecyclerView extends RecyclerView {

    public EnhanceRecyclerView(Context context) {
        super(context);
    }

    public EnhanceRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EnhanceRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Values passed to setState, where each one selects a different adapter update.
     */
    public static final int STATE_REFRESH_SUCCESS = 0;
    public static final int STATE_LOAD_MORE_SUCCESS = 1;
    public static final int STATE_LOAD_MORE_FAIL = 2;
    public static final int STATE_NOT_HAVE_DATA = 3;
    public static final int STATE_NOT_HAVE_MORE_DATA = 4;

    /**  下拉刷新 */
    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener;

    /**  布局管理 */
    private LinearLayoutManager mLayoutManager;

    /**  上拉加载更多 */
    private BaseRecyclerViewLoadMoreAdapter mAdapter;
    private BaseRecyclerViewLoadMoreAdapter.SimpleEndlessRecyclerOnScrollListener mEndlessRecyclerOnScrollListener;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Last state given to setState, or -1 before the first call; loadEndAndNotify reads it.
     */
    private int mState = -1;

    // 上拉加载更多监听
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**  上拉加载更多开关 */
    private boolean mOpenLoadMoreFunction;
    private OnLoadMoreListener mOnLoadMoreListener;

    public void init(final SwipeRefreshLayout swipeRefreshLayout, final LinearLayoutManager layoutManager,
                     BaseRecyclerViewLoadMoreAdapter adapter) {
        this.mSwipeRefreshLayout = swipeRefreshLayout;
        this.mLayoutManager = layoutManager;
        this.mAdapter = adapter;

        if(isOpenLoadMoreFunction()) {
            // The load-more callback reads mOnLoadMoreListener when it fires, so the listener can
            // be set after init.
            mEndlessRecyclerOnScrollListener = new BaseRecyclerViewLoadMoreAdapter.
                    SimpleEndlessRecyclerOnScrollListener(mLayoutManager){
                @Override
                public void onLoadMore() {
                    if(mOnLoadMoreListener != null){
                        mOnLoadMoreListener.onLoadMore();
                    }
                }
            };
        }

        EndLessOnScrollListener onScrollListener = null;
        if(isOpenLoadMoreFunction()){
            // The adapter supplies the scroll listener added to this view, given the refresh
            // layout, the layout manager and the endless callback.
            onScrollListener = adapter.getSimpleEndlessRecyclerOnScrollListener(swipeRefreshLayout, layoutManager,
                    mEndlessRecyclerOnScrollListener);
        }

        init(this,swipeRefreshLayout,mLayoutManager,onScrollListener);
    }

    /**
     * 初始化支持上拉加载更多功能的EnhanceRecyclerView
     * @param swipeRefreshLayout
     * @param layoutManager
     * @param adapter
     */
    public void initLoadMore(final SwipeRefreshLayout swipeRefreshLayout, final LinearLayoutManager layoutManager,
                             BaseRecyclerViewLoadMoreAdapter adapter) {
        // Must be set before init, because init checks the flag to build the load-more listener.
        setOpenLoadMoreFunction(true);

        this.mAdapter = adapter;
        this.mAdapter.setHasFooterView(true);
        this.mAdapter.getPagerForm();

        init(swipeRefreshLayout, layoutManager, adapter);
    }

    /**
     * 设置状态值
     * @param state
     */
    public void setState(int state, String mesage) {
        setState(state,mesage,true);
    }

    /**
     * 设置状态值
     * @param state
     */
    public void setState(int state, String mesage, boolean scrollToTop) {
        // Any other value is only recorded; for every state, a non-empty message is still shown as
        // a short toast.
        mState = state;

        switch (state) {
            case STATE_REFRESH_SUCCESS:
                refreshSuccess(scrollToTop);
                break;
            case STATE_LOAD_MORE_SUCCESS:
                loadMoreSuccess();
                break;
            case STATE_LOAD_MORE_FAIL:
                loadMoreFail();
                break;
            case STATE_NOT_HAVE_DATA:
                notHaveData();
                break;
            case STATE_NOT_HAVE_MORE_DATA:
                noMore();
                break;
        }

        if(!TextUtils.isEmpty(mesage)) {
            TUtil.shortToast(mesage);
        }
    }

    /**
     * 第一次进入刷新
     */
    public void firstAutoRefresh() {
        // A height above 0 means the layout is already measured, so the refresh starts at once;
        // otherwise it waits for a pre-draw pass, and mOnRefreshListener must be set first.
        if(mSwipeRefreshLayout.getHeight() > 0) {
            refreshList();
        } else {
            initSwipeRefreshLayoutAutoRefresh(mSwipeRefreshLayout,mSwipeRefreshLayout,mOnRefreshListener);
        }
    }

    /**
     * 刷新数据
     */
    public void refreshList() {
        if(mSwipeRefreshLayout != null) {
            // Skips while a refresh is running, so onRefresh is not called twice; setRefreshing
            // does not call the listener, so it is called here directly.
            if(!mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(true);

                if(mOnRefreshListener != null) {
                    mOnRefreshListener.onRefresh();
                }
            }
        }
    }

    /**
     * 刷新成功
     */
    public void refreshSuccess(boolean isScrollToTop) {
        // A refresh restarts paging and, with load-more on, allows more pages again.
        mAdapter.resetPagerForm();
        if(isOpenLoadMoreFunction()) {
            mAdapter.setHasMoreData(true);
        }

        mAdapter.resetLoadMoreView();

        if(isScrollToTop) {
            scrollToPosition(0);
        }
    }

    /**
     * 加载更多成功
     */
    public void loadMoreSuccess() {
        mAdapter.addPageNum();
    }

    /**
     * 加载更多失败
     */
    public void loadMoreFail() {
        mAdapter.showReloadTip();
    }

    /**
     * 数据加载完毕
     */
    public void noMore() {
        mAdapter.showNoMoreDataTip();
    }

    public void notHaveData() {
        mAdapter.showNotHaveDataTip();
    }

    /**
     * 加载结束并刷新数据
     */
    public void loadEndAndNotify() {
        if(isOpenLoadMoreFunction()) {
            // Gets the adapter's scroll listener for the same arguments init used and clears its
            // loading flag.
            mAdapter.getSimpleEndlessRecyclerOnScrollListener(mSwipeRefreshLayout, mLayoutManager,
                    mEndlessRecyclerOnScrollListener).setLoading(false);

            // 刷新成功并且加载数据成功
            if(mState == STATE_REFRESH_SUCCESS || mState == STATE_LOAD_MORE_SUCCESS) {
                // Only the two success states hide the progress bar; in other states the footer
                // stays as setState left it.
                mAdapter.hideLoadMoreProgressBar();
            }
        }
        // Runs in every state before the spinner stops; call this after setState, since it reads
        // mState.
        mAdapter.notifyDataSetChanged();

        if(mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    public static void init(RecyclerView recyclerView, final SwipeRefreshLayout swipeRefreshLayout,
                            RecyclerView.LayoutManager layoutManager, EndLessOnScrollListener onScrollListener) {
        if(swipeRefreshLayout != null) {
            swipeRefreshLayout.setColorSchemeColors(swipeRefreshLayout.getContext().getResources().getColor(R.color.main));
        }

        recyclerView.setLayoutManager(layoutManager);
        // Tells RecyclerView that adapter changes do not change this view's own size.
        recyclerView.setHasFixedSize(true);

        if (onScrollListener != null) {
            recyclerView.addOnScrollListener(onScrollListener);
        }
    }

    public static void initSwipeRefreshLayoutAutoRefresh(View measureView, final SwipeRefreshLayout swipeRefreshLayout,
                                                            final SwipeRefreshLayout.OnRefreshListener refreshListener) {
        ViewTreeObserverHelper.setOnPreDrawListener(measureView, new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                swipeRefreshLayout.setRefreshing(true);
                refreshListener.onRefresh();
                // Returning true lets the pending frame draw.
                return true;
            }
        });
    }

    public SwipeRefreshLayout.OnRefreshListener getOnRefreshListener() {
        return mOnRefreshListener;
    }

    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener onRefreshListener) {
        mOnRefreshListener = onRefreshListener;
        // mSwipeRefreshLayout must already be set by init; the same listener serves pull gestures
        // and refreshList.
        mSwipeRefreshLayout.setOnRefreshListener(onRefreshListener);
    }

    public OnLoadMoreListener getOnLoadMoreListener() {
        return mOnLoadMoreListener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        mOnLoadMoreListener = onLoadMoreListener;
    }

    public boolean isOpenLoadMoreFunction() {
        return mOpenLoadMoreFunction;
    }

    /**
     * Private, so only initLoadMore turns load-more on; init reads the flag to decide whether to
     * add a load-more scroll listener.
     */
    private void setOpenLoadMoreFunction(boolean openLoadMoreFunction) {
        mOpenLoadMoreFunction = openLoadMoreFunction;
    }
}
