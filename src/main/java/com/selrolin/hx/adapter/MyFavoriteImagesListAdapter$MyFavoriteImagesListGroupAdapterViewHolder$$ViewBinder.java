/*
 * Binds and releases the single date TextView of a favorite-images group header holder: bind looks
 * up R.id.tv_date in the source view and stores it in tvDate, and unbind sets it back to null.
 */
package com.selrolin.hx.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selrolin.hx.R;

public class MyFavoriteImagesListAdapter$MyFavoriteImagesListGroupAdapterViewHolder$$ViewBinder<T extends com.selrolin.hx.adapter.MyFavoriteImagesListAdapter.MyFavoriteImagesListGroupAdapterViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
  }

  @Override public void unbind(T target) {
    target.tvDate = null;
  }
}
