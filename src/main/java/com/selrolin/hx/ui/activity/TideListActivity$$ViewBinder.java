/*
 * Binds the four view fields of TideListActivity from the inflated layout for ButterKnife and
 * clears them again on unbind. bind looks up each id in source through the finder, which rejects a
 * missing required view, then casts the view to the field's type before assigning it.
 */
package com.selrolin.hx.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.selrolin.hx.R;
import com.selrolin.hx.view.CustomTabLayout;
import com.selrolin.hx.view.IconButton;

public class TideListActivity$$ViewBinder<T extends com.selrolin.hx.ui.activity.TideListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = (CustomTabLayout) finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = (ViewPager) finder.castView(view, R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.ib_back, "field 'ibBack'");
    target.ibBack = (IconButton) finder.castView(view, R.id.ib_back, "field 'ibBack'");
    view = finder.findRequiredView(source, R.id.rl_cus_nav_root, "field 'rlCusNavRoot'");
    target.rlCusNavRoot = (RelativeLayout) finder.castView(view, R.id.rl_cus_nav_root, "field 'rlCusNavRoot'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to the views of a layout that is being
    // torn down.
    target.tabLayout = null;
    target.viewPager = null;
    target.ibBack = null;
    target.rlCusNavRoot = null;
  }
}
