/*
 * Connects the views of TideListFragment's layout to its fields and sends clicks on five of them
 * to onViewClicked, following ButterKnife's ViewBinder contract. bind finds each view by id
 * through the Finder from the given source, casts it to the field's declared type and stores it on
 * the target. unbind clears the same ten fields, so the fragment no longer holds widgets once its
 * view is gone. bind must run before any fragment code reads these fields. Every lookup is
 * required, so a layout that lacks one of the ids fails inside bind rather than later in the
 * fragment.
 */
package com.selrolin.hx.ui.fragment;

import com.selrolin.hx.R;

public class TideListFragment$$ViewBinder<T extends com.selrolin.hx.ui.fragment.TideListFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    // The description string passed with each lookup and cast only names the field or method in
    // the error raised when the id is missing or the view has another type.
    target.tabLayout = (com.selrolin.hx.view.CustomTabLayout) finder.castView(
        (android.view.View) finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'"), R.id.tab_layout, "field 'tabLayout'");
    target.recyclerView = (com.selrolin.hx.view.EnhanceRecyclerView) finder.castView(
        (android.view.View) finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'");
    target.swipeRefreshLayout = (android.support.v4.widget.SwipeRefreshLayout) finder.castView(
        (android.view.View) finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'"), R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.tvCategoryAllTitle = (android.widget.TextView) finder.castView(
        (android.view.View) finder.findRequiredView(source, R.id.tv_category_all_title, "field 'tvCategoryAllTitle'"), R.id.tv_category_all_title, "field 'tvCategoryAllTitle'");
    target.flowTagLayoutCategoryAll = (com.selrolin.hx.view.flowtagview.FlowTagLayout) finder.castView(
        (android.view.View) finder.findRequiredView(source, R.id.flowTagLayout_category_all, "field 'flowTagLayoutCategoryAll'"), R.id.flowTagLayout_category_all, "field 'flowTagLayoutCategoryAll'");
    target.scrollViewCategoryAll = (android.widget.ScrollView) finder.castView(
        (android.view.View) finder.findRequiredView(source, R.id.scrollView_category_all, "field 'scrollViewCategoryAll'"), R.id.scrollView_category_all, "field 'scrollViewCategoryAll'");
    // One local view is reused for each clickable widget, because each one needs both its field
    // assignment and a listener on the same looked-up instance.
    android.view.View view;
    view = (android.view.View) finder.findRequiredView(source, R.id.iv_category_all, "field 'ivCategoryAll' and method 'onViewClicked'");
    //noinspection unchecked,ConstantConditions
    target.ivCategoryAll = (android.widget.ImageView) finder.castView(view, R.id.iv_category_all, "field 'ivCategoryAll'");
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap on the category icon
    // opens or closes the panel once instead of toggling it twice.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        // Every listener here forwards to the same onViewClicked, which tells the widgets apart by
        // their view id.
        target.onViewClicked(p0);
      }
    });
    view = (android.view.View) finder.findRequiredView(source, R.id.rl_black_bg, "field 'rlBlackBg' and method 'onViewClicked'");
    //noinspection unchecked,ConstantConditions
    target.rlBlackBg = (android.widget.RelativeLayout) finder.castView(view, R.id.rl_black_bg, "field 'rlBlackBg'");
    // The dimmed background gets the same handler, so tapping outside the open panel closes it as
    // the icon would.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = (android.view.View) finder.findRequiredView(source, R.id.category_year_tv, "field 'category_year_tv' and method 'onViewClicked'");
    //noinspection unchecked,ConstantConditions
    target.category_year_tv = (android.widget.TextView) finder.castView(view, R.id.category_year_tv, "field 'category_year_tv'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = (android.view.View) finder.findRequiredView(source, R.id.category_year_nonth, "field 'category_year_nonth' and method 'onViewClicked'");
    //noinspection unchecked,ConstantConditions
    target.category_year_nonth = (android.widget.TextView) finder.castView(view, R.id.category_year_nonth, "field 'category_year_nonth'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // iv_up is looked up only for its click listener and no field holds it, which is why unbind
    // has nothing to clear for it.
    view = (android.view.View) finder.findRequiredView(source, R.id.iv_up, "method 'onViewClicked'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are set to null here; the click listeners set in bind are not removed from
    // the views.
    target.tabLayout = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.tvCategoryAllTitle = null;
    target.flowTagLayoutCategoryAll = null;
    target.scrollViewCategoryAll = null;
    target.ivCategoryAll = null;
    target.rlBlackBg = null;
    target.category_year_tv = null;
    target.category_year_nonth = null;
  }
}
