/*
 * Connects the shopping list fragment to its inflated layout. bind looks up each view by id, casts
 * it to the field's type, stores it in the fragment, and routes clicks from three views to
 * onViewClicked. A missing view makes the required lookup fail instead of leaving a null field.
 * unbind clears the ten view fields, and no other state is held here.
 */
package com.selrolin.hx.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrolin.hx.R;
import com.selrolin.hx.view.CustomTabLayout;
import com.selrolin.hx.view.EnhanceRecyclerView;
import com.selrolin.hx.view.flowtagview.FlowTagLayout;
import com.selrolin.hx.view.imgloop.CircleIndicatorView;
import com.selrolin.hx.view.imgloop.ImagesLoopView2;

public class ShoppingListFragment$$ViewBinder<T extends ShoppingListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup passes a description, which names the field in the error raised when the id is
    // absent or the view has the wrong type.
    target.imagesLoopView = (ImagesLoopView2) finder.castView((View) finder.findRequiredView(source, R.id.imagesLoopView, "field 'imagesLoopView'"), R.id.imagesLoopView, "field 'imagesLoopView'");
    target.imagesLoopViewIndicator = (CircleIndicatorView) finder.castView((View) finder.findRequiredView(source, R.id.imagesLoopView_indicator, "field 'imagesLoopViewIndicator'"), R.id.imagesLoopView_indicator, "field 'imagesLoopViewIndicator'");
    target.tabLayout = (CustomTabLayout) finder.castView((View) finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'"), R.id.tab_layout, "field 'tabLayout'");
    target.recyclerView = (EnhanceRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'"), R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.tvCategoryAllTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_category_all_title, "field 'tvCategoryAllTitle'"), R.id.tv_category_all_title, "field 'tvCategoryAllTitle'");
    target.flowTagLayoutCategoryAll = (FlowTagLayout) finder.castView((View) finder.findRequiredView(source, R.id.flowTagLayout_category_all, "field 'flowTagLayoutCategoryAll'"), R.id.flowTagLayout_category_all, "field 'flowTagLayoutCategoryAll'");
    target.scrollViewCategoryAll = (ScrollView) finder.castView((View) finder.findRequiredView(source, R.id.scrollView_category_all, "field 'scrollViewCategoryAll'"), R.id.scrollView_category_all, "field 'scrollViewCategoryAll'");
    target.ivCategoryAll = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_category_all, "field 'ivCategoryAll'"), R.id.iv_category_all, "field 'ivCategoryAll'");
    View view;
    // rl_black_bg is both a field and a click source, so the found view is kept in view for the
    // cast and for the listener.
    view = (View) finder.findRequiredView(source, R.id.rl_black_bg, "field 'rlBlackBg' and method 'onViewClicked'");
    target.rlBlackBg = (RelativeLayout) finder.castView(view, R.id.rl_black_bg, "field 'rlBlackBg'");
    // The debounced listener drops rapid repeat clicks before they reach onViewClicked, so one tap
    // toggles the category panel only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_category_all and iv_up have no field; they are looked up only to attach the shared click
    // handler, and a missing one still fails the bind.
    view = (View) finder.findRequiredView(source, R.id.ll_category_all, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_up, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields lets the views be released after the fragment's view goes away; click
    // listeners set in bind are left on the views.
    target.imagesLoopView = null;
    target.imagesLoopViewIndicator = null;
    target.tabLayout = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.tvCategoryAllTitle = null;
    target.flowTagLayoutCategoryAll = null;
    target.scrollViewCategoryAll = null;
    target.ivCategoryAll = null;
    target.rlBlackBg = null;
  }
}
