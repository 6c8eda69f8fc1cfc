/*
 * Binds the two views that OrderListFragment needs through ButterKnife. bind finds each required
 * view by resource ID and casts it into the matching field. unbind sets both fields back to null.
 */
package com.selrolin.hx.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.selrolin.hx.R;
import com.selrolin.hx.view.EnhanceRecyclerView;

public class OrderListFragment$$ViewBinder<T extends OrderListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing view makes findRequiredView throw, and this text names the field in that message.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = (EnhanceRecyclerView) finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
