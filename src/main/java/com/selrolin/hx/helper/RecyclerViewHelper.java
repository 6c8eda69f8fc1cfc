/*
 * Static setup for a RecyclerView with an optional SwipeRefreshLayout. init applies the main
 * colour, the layout manager, fixed size and an optional endless-scroll listener.
 * initSwipeRefreshLayoutAutoRefresh registers a pre-draw hook through ViewTreeObserverHelper that
 * shows the spinner and starts a refresh, so loading begins when the screen is first drawn. The
 * two initSwipeRefreshLayout overloads differ only in whether an adapter is set.
 */
package com.selrolin.hx.helper;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;

import com.selrolin.hx.R;
import com.selrolin.hx.listener.EndLessOnScrollListener;

/**
 * RecyclerView 的助手
 */

public class RecyclerViewHelper {

    /**
     * 初始化 RecyclerView
     *
     * @param recyclerView           rv控件
     * @param swipeRefreshLayout     swipe下拉刷新
     * @param layoutManager          布局管理器
     * @param endlessRecyclerOnScrollListener     滚动监听器
     */
    public static void init(RecyclerView recyclerView,
                            SwipeRefreshLayout swipeRefreshLayout,
                            RecyclerView.LayoutManager layoutManager,
                            EndLessOnScrollListener endlessRecyclerOnScrollListener) {
        if (swipeRefreshLayout != null) {
            // getColor resolves the resource to a colour value for setColorSchemeColors. The
            // overloads below pass the resource id to setColorSchemeResources instead.
            swipeRefreshLayout.setColorSchemeColors(swipeRefreshLayout.getContext().getResources().getColor(R.color.main));
        }
        recyclerView.setLayoutManager(layoutManager);
        // Tells the RecyclerView that adapter content changes do not alter its own size, so it can
        // skip re-measuring itself.
        recyclerView.setHasFixedSize(true);
        // Without a listener no paging on scroll is set up; the view still works.
        if (endlessRecyclerOnScrollListener != null) {
            recyclerView.addOnScrollListener(endlessRecyclerOnScrollListener);
        }
    }

    /**
     * 在activity创建时候自动执行请求
     */
    public static void initSwipeRefreshLayoutAutoRefresh(View viewDraw, final SwipeRefreshLayout swipeRefreshLayout, final SwipeRefreshLayout.OnRefreshListener onRefreshListener) {
        ViewTreeObserverHelper.setOnPreDrawListener(viewDraw, new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The spinner is turned on before onRefresh so it is already showing while the
                // request starts.
                swipeRefreshLayout.setRefreshing(true);
                onRefreshListener.onRefresh();
                // Returning true lets the current frame draw.
                return true;
            }
        });
    }

    /**
     * 初始化 RecyclerView SwipeRefreshLayout
     *
     * @param recyclerView       设置recycler
     * @param swipeRefreshLayout 下拉刷新控件
     * @param adapter            设置适配器
     * @param layoutManager      设置布局管理器
     */
    public static void initSwipeRefreshLayout(RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout, RecyclerView.Adapter adapter, RecyclerView.LayoutManager layoutManager) {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        swipeRefreshLayout.setColorSchemeResources(R.color.main);
        // The adapter is set after the layout manager, so items are laid out with the intended
        // manager.
        recyclerView.setAdapter(adapter);
    }

    /**
     * 初始化 RecyclerView SwipeRefreshLayout
     *
     * @param recyclerView       设置recycler
     * @param swipeRefreshLayout 下拉刷新控件
     * @param layoutManager      设置布局管理器
     */
    public static void initSwipeRefreshLayout(RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout, RecyclerView.LayoutManager layoutManager) {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        swipeRefreshLayout.setColorSchemeResources(R.color.main);
    }
}
