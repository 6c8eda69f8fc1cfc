/*
 * Wires the detail screen's views into the activity's fields and routes the favorite, share and
 * save bars to one click handler. bind looks up each required view by id in the source, casts it
 * to the field's type and stores it on the target; unbind later clears those same seven fields.
 * bind must run before any code reads these fields, and every listed id must exist in the layout
 * the source holds.
 */
package com.selrolin.hx.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrolin.hx.R;
import com.selrolin.hx.view.imgloop.ImagesLoopView;

public class TideDetailActivity$$ViewBinder<T extends TideDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so a layout
    // missing any of these ids fails here rather than later as a null field.
    view = finder.findRequiredView(source, R.id.imagesLoopView, "field 'imagesLoopView'");
    target.imagesLoopView = finder.castView(view, R.id.imagesLoopView, "field 'imagesLoopView'");
    view = finder.findRequiredView(source, R.id.tv_images_loop_view_indicator, "field 'tvImagesLoopViewIndicator'");
    target.tvImagesLoopViewIndicator = finder.castView(view, R.id.tv_images_loop_view_indicator, "field 'tvImagesLoopViewIndicator'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.ll_bottom_bar_favorite, "field 'llBottomBarFavorite' and method 'onViewClicked'");
    target.llBottomBarFavorite = finder.castView(view, R.id.ll_bottom_bar_favorite, "field 'llBottomBarFavorite'");
    // All three bottom-bar listeners call the same onViewClicked with the clicked view, which
    // tells them apart by id; the debouncing wrapper filters rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_bottom_bar_share, "field 'llBottomBarShare' and method 'onViewClicked'");
    target.llBottomBarShare = finder.castView(view, R.id.ll_bottom_bar_share, "field 'llBottomBarShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_bottom_bar_save, "field 'llBottomBarSave' and method 'onViewClicked'");
    target.llBottomBarSave = finder.castView(view, R.id.ll_bottom_bar_save, "field 'llBottomBarSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_favorite, "field 'ivFavorite'");
    target.ivFavorite = finder.castView(view, R.id.iv_favorite, "field 'ivFavorite'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the references lets the views be released once the target is unbound; the click
    // listeners set in bind stay on the views themselves.
    target.imagesLoopView = null;
    target.tvImagesLoopViewIndicator = null;
    target.tvDate = null;
    target.llBottomBarFavorite = null;
    target.llBottomBarShare = null;
    target.llBottomBarSave = null;
    target.ivFavorite = null;
  }
}
