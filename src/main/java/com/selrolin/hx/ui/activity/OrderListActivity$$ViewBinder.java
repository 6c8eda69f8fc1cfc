/*
 * Connects OrderListActivity's tab layout and view pager fields to their required views by id, and
 * unbind sets both back to null.
 */
package com.selrolin.hx.ui.activity;

import butterknife.ButterKnife;

import com.selrolin.hx.R;

public class OrderListActivity$$ViewBinder<T extends OrderListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // castView fails here if the view in the layout is not a CustomTabLayout.
    target.tabLayout = finder.castView(finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'"), R.id.tab_layout, "field 'tabLayout'");
    target.viewPager = finder.castView(finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'"), R.id.view_pager, "field 'viewPager'");
  }

  @Override
  public void unbind(T target) {
    target.tabLayout = null;
    target.viewPager = null;
  }
}
