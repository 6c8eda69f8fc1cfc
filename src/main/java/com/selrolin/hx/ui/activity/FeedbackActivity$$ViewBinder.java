/*
 * Looks up each view of the feedback screen in the given source and stores seven of them in the
 * activity's fields. It also routes clicks from ten views to the activity's single onViewClicked
 * handler, which tells them apart by view id. bind must run before the activity reads those
 * fields. unbind later sets the same seven fields back to null.
 */
package com.selrolin.hx.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrolin.hx.R;

/**
 * Binds any FeedbackActivity subtype, so target exposes the same package-visible fields and
 * handler.
 */
public class FeedbackActivity$$ViewBinder<T extends com.selrolin.hx.ui.activity.FeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent from the source.
    // castView then converts the found view to the type of the target field.
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.rl_black_bg, "field 'rlBlackBg' and method 'onViewClicked'");
    target.rlBlackBg = finder.castView(view, R.id.rl_black_bg, "field 'rlBlackBg'");
    // DebouncingOnClickListener folds rapid repeat taps into one call. Every listener passes the
    // clicked view through, so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_select_phone_menu, "field 'llSelectPhoneMenu'");
    target.llSelectPhoneMenu = finder.castView(view, R.id.ll_select_phone_menu, "field 'llSelectPhoneMenu'");
    view = finder.findRequiredView(source, R.id.iv_img_1, "field 'iv_img_1' and method 'onViewClicked'");
    target.iv_img_1 = finder.castView(view, R.id.iv_img_1, "field 'iv_img_1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_img_2, "field 'iv_img_2' and method 'onViewClicked'");
    target.iv_img_2 = finder.castView(view, R.id.iv_img_2, "field 'iv_img_2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_img_delete_1, "field 'iv_img_delete_1' and method 'onViewClicked'");
    target.iv_img_delete_1 = finder.castView(view, R.id.iv_img_delete_1, "field 'iv_img_delete_1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_img_delete_2, "field 'iv_img_delete_2' and method 'onViewClicked'");
    target.iv_img_delete_2 = finder.castView(view, R.id.iv_img_delete_2, "field 'iv_img_delete_2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on, views get only a click listener and no field. That is why the activity looks
    // up iv_img_3 and iv_img_delete_3 itself with findViewById.
    view = finder.findRequiredView(source, R.id.iv_img_3, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_camera, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_select_from_album, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_img_delete_3, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.etContent = null;
    target.rlBlackBg = null;
    target.llSelectPhoneMenu = null;
    target.iv_img_1 = null;
    target.iv_img_2 = null;
    target.iv_img_delete_1 = null;
    target.iv_img_delete_2 = null;
  }
}
