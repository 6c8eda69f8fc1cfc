/*
 * Attaches MyQrCodeActivity's views: the QR image, the avatar, the user name, the llPart3 layout
 * and the share button. bind fails if any of these is missing from the source.
 */
package com.selrolin.hx.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrolin.hx.R;

public class MyQrCodeActivity$$ViewBinder<T extends MyQrCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_qr_code, "field 'ivQrCode'");
    target.ivQrCode = finder.castView(view, R.id.iv_qr_code, "field 'ivQrCode'");
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.ll_part_3, "field 'llPart3'");
    target.llPart3 = finder.castView(view, R.id.ll_part_3, "field 'llPart3'");
    // The share button is found only to attach a click handler and is not stored in a field.
    // ButterKnife's debouncing listener drops a repeat click that arrives while the previous one
    // is still being dispatched.
    view = finder.findRequiredView(source, R.id.rl_share_btn, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Only the four stored fields are cleared; the share button keeps its click listener.
   */
  @Override public void unbind(T target) {
    target.ivQrCode = null;
    target.ivAvatar = null;
    target.tvUserName = null;
    target.llPart3 = null;
  }
}
