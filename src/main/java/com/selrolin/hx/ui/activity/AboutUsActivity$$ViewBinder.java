/*
 * Binds the tv_total_num view of an AboutUsActivity to its tvTotalNum field through ButterKnife,
 * failing with the quoted field description if the view is absent, and nulls the field again on
 * unbind.
 */
package com.selrolin.hx.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.selrolin.hx.R;

public class AboutUsActivity$$ViewBinder<T extends com.selrolin.hx.ui.activity.AboutUsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_total_num, "field 'tvTotalNum'");
    target.tvTotalNum = finder.castView(view, R.id.tv_total_num, "field 'tvTotalNum'");
  }

  @Override public void unbind(T target) {
    target.tvTotalNum = null;
  }
}
