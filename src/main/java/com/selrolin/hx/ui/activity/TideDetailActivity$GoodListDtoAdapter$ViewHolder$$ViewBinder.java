/*
 * Binds the six views of one two-column list row into the holder's fields and clears them again on
 * unbind. Each cell has an image, a title and a container, for both the left and the right cell.
 * Each lookup is by id inside the row view passed as source, and it fails with the quoted field
 * name if the id is missing.
 */
package com.selrolin.hx.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selrolin.hx.R;

public class TideDetailActivity$GoodListDtoAdapter$ViewHolder$$ViewBinder<T extends TideDetailActivity.GoodListDtoAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Left-cell views come first, then the right-cell ones; each lookup is independent, so their
    // order does not matter.
    view = finder.findRequiredView(source, R.id.iv_img_left, "field 'ivImgLeft'");
    target.ivImgLeft = finder.castView(view, R.id.iv_img_left, "field 'ivImgLeft'");
    view = finder.findRequiredView(source, R.id.tv_title_left, "field 'tvTitleLeft'");
    target.tvTitleLeft = finder.castView(view, R.id.tv_title_left, "field 'tvTitleLeft'");
    view = finder.findRequiredView(source, R.id.rl_left, "field 'rlLeft'");
    target.rlLeft = finder.castView(view, R.id.rl_left, "field 'rlLeft'");
    view = finder.findRequiredView(source, R.id.iv_img_right, "field 'ivImgRight'");
    target.ivImgRight = finder.castView(view, R.id.iv_img_right, "field 'ivImgRight'");
    view = finder.findRequiredView(source, R.id.tv_title_right, "field 'tvTitleRight'");
    target.tvTitleRight = finder.castView(view, R.id.tv_title_right, "field 'tvTitleRight'");
    view = finder.findRequiredView(source, R.id.rl_right, "field 'rlRight'");
    target.rlRight = finder.castView(view, R.id.rl_right, "field 'rlRight'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the row views themselves are left as they are.
    target.ivImgLeft = null;
    target.tvTitleLeft = null;
    target.rlLeft = null;
    target.ivImgRight = null;
    target.tvTitleRight = null;
    target.rlRight = null;
  }
}
