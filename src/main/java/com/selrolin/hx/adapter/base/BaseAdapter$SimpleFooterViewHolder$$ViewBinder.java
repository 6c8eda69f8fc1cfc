/*
 * Looks up the container layout of the simple footer row by id and casts it to ViewGroup into
 * containerLayout. On unbind it sets that field back to null. onCreateFooterViewHolder adds any
 * custom footer view into this container.
 */
package com.selrolin.hx.adapter.base;

import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.selrolin.hx.R;

public class BaseAdapter$SimpleFooterViewHolder$$ViewBinder<T extends BaseAdapter.SimpleFooterViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.containerLayout = (ViewGroup) finder.castView((View) finder.findRequiredView(source, R.id.v_recycle_view_container_layout, "field 'containerLayout'"), R.id.v_recycle_view_container_layout, "field 'containerLayout'");
  }

  @Override
  public void unbind(T target) {
    target.containerLayout = null;
  }
}
