/*
 * Binds the four views that ShoppingListActivity uses by resource id and clears them again. bind
 * looks each id up in source through the finder, which treats each view as required, and then
 * casts it to the field's type. unbind nulls the same four fields.
 */
package com.selrolin.hx.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.selrolin.hx.R;
import com.selrolin.hx.view.CustomTabLayout;
import com.selrolin.hx.view.IconButton;

public class ShoppingListActivity$$ViewBinder<T extends ShoppingListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.ib_back, "field 'ibBack'");
    target.ibBack = finder.castView(view, R.id.ib_back, "field 'ibBack'");
    view = finder.findRequiredView(source, R.id.rl_cus_nav_root, "field 'rlCusNavRoot'");
    target.rlCusNavRoot = finder.castView(view, R.id.rl_cus_nav_root, "field 'rlCusNavRoot'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields that bind set, so the target keeps no view references after
    // unbinding.
    target.tabLayout = null;
    target.viewPager = null;
    target.ibBack = null;
    target.rlCusNavRoot = null;
  }
}
