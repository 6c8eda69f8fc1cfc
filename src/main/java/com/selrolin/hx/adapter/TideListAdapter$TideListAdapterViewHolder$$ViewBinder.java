/*
 * Connects the six views of one two-cell tide list row to the fields of its holder, and releases
 * them again. bind looks up each id in source through findRequiredView and narrows the view with
 * castView. unbind sets every field back to null, so the holder stops pointing at its views.
 */
package com.selrolin.hx.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selrolin.hx.R;

public class TideListAdapter$TideListAdapterViewHolder$$ViewBinder<T extends com.selrolin.hx.adapter.TideListAdapter.TideListAdapterViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The quoted field name is only the description ButterKnife puts in its error when an id is
    // absent from the row layout or its view has another type.
    target.ivImgLeft = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_img_left, "field 'ivImgLeft'"), R.id.iv_img_left, "field 'ivImgLeft'");
    target.tvTitleLeft = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title_left, "field 'tvTitleLeft'"), R.id.tv_title_left, "field 'tvTitleLeft'");
    target.rlLeft = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_left, "field 'rlLeft'"), R.id.rl_left, "field 'rlLeft'");
    target.ivImgRight = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_img_right, "field 'ivImgRight'"), R.id.iv_img_right, "field 'ivImgRight'");
    target.tvTitleRight = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title_right, "field 'tvTitleRight'"), R.id.tv_title_right, "field 'tvTitleRight'");
    target.rlRight = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_right, "field 'rlRight'"), R.id.rl_right, "field 'rlRight'");
  }

  @Override
  public void unbind(T target) {
    target.ivImgLeft = null;
    target.tvTitleLeft = null;
    target.rlLeft = null;
    target.ivImgRight = null;
    target.tvTitleRight = null;
    target.rlRight = null;
  }
}
