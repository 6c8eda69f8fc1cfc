/*
 * Fills the progress bar and tip text fields of the load-more footer from its layout, and clears
 * both on unbind.
 */
package com.selrolin.hx.adapter.base;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selrolin.hx.R;

public class BaseAdapter$SimpleLoadMoreFooterViewHolder$$ViewBinder<T extends BaseAdapter.SimpleLoadMoreFooterViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The holder's constructor attaches a click listener to tvTip right after super, so this
    // binding must have run by then.
    target.pBar = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.v_list_load_more_progress_bar, "field 'pBar'"), R.id.v_list_load_more_progress_bar, "field 'pBar'");
    target.tvTip = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.v_list_load_more_tip_tv, "field 'tvTip'"), R.id.v_list_load_more_tip_tv, "field 'tvTip'");
  }

  @Override
  public void unbind(T target) {
    target.pBar = null;
    target.tvTip = null;
  }
}
