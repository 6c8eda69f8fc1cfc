/*
 * Binds the five views of a favorite-images child row holder from the source view and clears them
 * on unbind; each lookup pairs findRequiredView with castView, which casts the found view to the
 * holder field's declared type.
 */
package com.selrolin.hx.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selrolin.hx.R;

public class MyFavoriteImagesListAdapter$MyFavoriteImagesListItemAdapterViewHolder$$ViewBinder<T extends com.selrolin.hx.adapter.MyFavoriteImagesListAdapter.MyFavoriteImagesListItemAdapterViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails rather than returning null when the id is absent from the source
    // view.
    view = finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'");
    target.ivImg = finder.castView(view, R.id.iv_img, "field 'ivImg'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.tv_desc, "field 'tvDesc'");
    view = finder.findRequiredView(source, R.id.rl_item_root, "field 'rlItemRoot'");
    target.rlItemRoot = finder.castView(view, R.id.rl_item_root, "field 'rlItemRoot'");
    view = finder.findRequiredView(source, R.id.rl_delete_btn, "field 'rlDeleteBtn'");
    target.rlDeleteBtn = finder.castView(view, R.id.rl_delete_btn, "field 'rlDeleteBtn'");
  }

  /**
   * Nulls each of the five fields set in bind, so the holder keeps no reference to the row's views
   * afterwards.
   */
  @Override public void unbind(T target) {
    target.ivImg = null;
    target.tvName = null;
    target.tvDesc = null;
    target.rlItemRoot = null;
    target.rlDeleteBtn = null;
  }
}
