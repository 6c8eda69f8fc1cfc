/*
 * Looks up the recycler view and swipe layout by id in the source for MyFavoriteGoodsListFragment,
 * casts them into its fields, and nulls both fields in unbind.
 */
package com.selrolin.hx.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.selrolin.hx.R;

public class MyFavoriteGoodsListFragment$$ViewBinder<T extends MyFavoriteGoodsListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView throw, and the error names 'recyclerView'.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
