/*
 * Looks up the six views of one two-cell list row and stores them in the row's ViewHolder fields.
 * Each of the left and right cells has an image, a title and a container. On unbind, all six
 * fields are set back to null.
 */
package com.selrolin.hx.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selrolin.hx.R;

public class WordPicListActivity$GoodListDtoAdapter$ViewHolder$$ViewBinder<T extends com.selrolin.hx.ui.activity.WordPicListActivity.GoodListDtoAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so the row layout must contain each of these ids; the quoted text
    // names the field in the error when one is missing.
    view = finder.findRequiredView(source, R.id.iv_img_left, "field 'ivImgLeft'");
    target.ivImgLeft = (ImageView) finder.castView(view, R.id.iv_img_left, "field 'ivImgLeft'");
    view = finder.findRequiredView(source, R.id.tv_title_left, "field 'tvTitleLeft'");
    target.tvTitleLeft = (TextView) finder.castView(view, R.id.tv_title_left, "field 'tvTitleLeft'");
    view = finder.findRequiredView(source, R.id.rl_left, "field 'rlLeft'");
    target.rlLeft = (RelativeLayout) finder.castView(view, R.id.rl_left, "field 'rlLeft'");
    view = finder.findRequiredView(source, R.id.iv_img_right, "field 'ivImgRight'");
    target.ivImgRight = (ImageView) finder.castView(view, R.id.iv_img_right, "field 'ivImgRight'");
    view = finder.findRequiredView(source, R.id.tv_title_right, "field 'tvTitleRight'");
    target.tvTitleRight = (TextView) finder.castView(view, R.id.tv_title_right, "field 'tvTitleRight'");
    view = finder.findRequiredView(source, R.id.rl_right, "field 'rlRight'");
    target.rlRight = (RelativeLayout) finder.castView(view, R.id.rl_right, "field 'rlRight'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the holder's references to the row's views.
    target.ivImgLeft = null;
    target.tvTitleLeft = null;
    target.rlLeft = null;
    target.ivImgRight = null;
    target.tvTitleRight = null;
    target.rlRight = null;
  }
}
