/*
 * Binds LogisticsActivity's recyclerView field to the R.id.recycler_view view in bind, throwing if
 * it is missing, and sets the field back to null in unbind.
 */
package com.selrolin.hx.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.selrolin.hx.R;

public class LogisticsActivity$$ViewBinder<T extends LogisticsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
  }
}
