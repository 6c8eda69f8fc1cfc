/*
 * Connects the activity's annotated view fields and its click handler to the inflated layout. bind
 * looks up each view by resource id through the Finder, casts it to the field's declared type and
 * stores it on the target. For the ids that carry a click binding, it also installs a debouncing
 * listener that forwards to onViewClicked. unbind reverses only the field assignments. bind must
 * run once the layout is in place, because every lookup here is required.
 */
package com.selrolin.hx.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrolin.hx.R;
import com.selrolin.hx.view.CustomTabLayout;
import com.selrolin.hx.view.IconButton;
import com.selrolin.hx.view.flowtagview.FlowTagLayout;

/**
 * The type parameter lets the same binder serve the activity or any subclass of it, since every
 * field it writes is declared on KnowPicListActivity.
 */
public class KnowPicListActivity$$ViewBinder<T extends KnowPicListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * target is final because the anonymous click listeners below capture it and call back into it
   * after bind has returned.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that quotes the given field description if the id is
    // absent, so a layout missing any of these ids stops binding at that point.
    view = finder.findRequiredView(source, R.id.tab_layout_inner, "field 'tab_layout_inner'");
    target.tab_layout_inner = finder.castView(view, R.id.tab_layout_inner, "field 'tab_layout_inner'");
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.tab_layout_bar, "field 'tabLayoutBar'");
    target.tabLayoutBar = finder.castView(view, R.id.tab_layout_bar, "field 'tabLayoutBar'");
    view = finder.findRequiredView(source, R.id.ll_select_phone_menu, "field 'llSelectPhoneMenu'");
    target.llSelectPhoneMenu = finder.castView(view, R.id.ll_select_phone_menu, "field 'llSelectPhoneMenu'");
    // The description names both the field and the method because this one view is stored in a
    // field and also receives a click forwarder.
    view = finder.findRequiredView(source, R.id.rl_black_bg, "field 'rlBlackBg' and method 'onViewClicked'");
    target.rlBlackBg = finder.castView(view, R.id.rl_black_bg, "field 'rlBlackBg'");
    // DebouncingOnClickListener filters rapid repeated clicks. Every click binding in this binder
    // routes to the same onViewClicked, which tells the views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_camera, "field 'tvCamera' and method 'onViewClicked'");
    target.tvCamera = finder.castView(view, R.id.tv_camera, "field 'tvCamera'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_select_from_album, "field 'tvSelectFromAlbum' and method 'onViewClicked'");
    target.tvSelectFromAlbum = finder.castView(view, R.id.tv_select_from_album, "field 'tvSelectFromAlbum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.ib_back, "field 'ibBack'");
    target.ibBack = finder.castView(view, R.id.ib_back, "field 'ibBack'");
    view = finder.findRequiredView(source, R.id.rl_cus_nav_root, "field 'rlCusNavRoot'");
    target.rlCusNavRoot = finder.castView(view, R.id.rl_cus_nav_root, "field 'rlCusNavRoot'");
    view = finder.findRequiredView(source, R.id.iv_category_all, "field 'ivCategoryAll' and method 'onViewClicked'");
    target.ivCategoryAll = finder.castView(view, R.id.iv_category_all, "field 'ivCategoryAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_category_all_title, "field 'tvCategoryAllTitle'");
    target.tvCategoryAllTitle = finder.castView(view, R.id.tv_category_all_title, "field 'tvCategoryAllTitle'");
    view = finder.findRequiredView(source, R.id.flowTagLayout_category_all, "field 'flowTagLayoutCategoryAll'");
    target.flowTagLayoutCategoryAll = finder.castView(view, R.id.flowTagLayout_category_all, "field 'flowTagLayoutCategoryAll'");
    view = finder.findRequiredView(source, R.id.scrollView_category_all, "field 'scrollViewCategoryAll'");
    target.scrollViewCategoryAll = finder.castView(view, R.id.scrollView_category_all, "field 'scrollViewCategoryAll'");
    view = finder.findRequiredView(source, R.id.know_search_image, "field 'searchImageView'");
    target.searchImageView = finder.castView(view, R.id.know_search_image, "field 'searchImageView'");
    // iv_up gets only a click binding and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_up, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears each field set in bind so the activity drops its view references; the click listeners
   * stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.tab_layout_inner = null;
    target.tabLayout = null;
    target.tabLayoutBar = null;
    target.llSelectPhoneMenu = null;
    target.rlBlackBg = null;
    target.tvCamera = null;
    target.tvSelectFromAlbum = null;
    target.tvCancel = null;
    target.viewPager = null;
    target.ibBack = null;
    target.rlCusNavRoot = null;
    target.ivCategoryAll = null;
    target.tvCategoryAllTitle = null;
    target.flowTagLayoutCategoryAll = null;
    target.scrollViewCategoryAll = null;
    target.searchImageView = null;
  }
}
