/*
 * Attaches MyFavoriteActivity's tab strip: bind finds R.id.tab_layout in the source and stores it
 * in tabLayout, failing if it is missing, and unbind clears that reference.
 */
package com.selrolin.hx.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.selrolin.hx.R;

public class MyFavoriteActivity$$ViewBinder<T extends MyFavoriteActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
  }

  @Override public void unbind(T target) {
    target.tabLayout = null;
  }
}
