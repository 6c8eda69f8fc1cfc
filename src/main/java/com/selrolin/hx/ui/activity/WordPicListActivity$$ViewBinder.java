/*
 * Binds the tab layout view of WordPicListActivity into its tabLayout field on bind, and sets that
 * field back to null on unbind so the activity stops holding the view.
 */
package com.selrolin.hx.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.selrolin.hx.R;
import com.selrolin.hx.view.CustomTabLayout;

public class WordPicListActivity$$ViewBinder<T extends com.selrolin.hx.ui.activity.WordPicListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = (CustomTabLayout) finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
  }

  @Override
  public void unbind(T target) {
    target.tabLayout = null;
  }
}
