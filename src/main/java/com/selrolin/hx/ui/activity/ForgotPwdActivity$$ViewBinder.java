/*
 * Connects ForgotPwdActivity's annotated fields to the views of its inflated layout and sends
 * clicks on its two buttons to the activity's onViewClicked. Every lookup is required, so bind
 * must run after the layout is set. unbind clears the six view references again.
 */
package com.selrolin.hx.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrolin.hx.R;

public class ForgotPwdActivity$$ViewBinder<T extends com.selrolin.hx.ui.activity.ForgotPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the layout,
    // and castView converts the found view to the field's declared type.
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.btn_send_vcode, "field 'btnSendVcode' and method 'onViewClicked'");
    target.btnSendVcode = finder.castView(view, R.id.btn_send_vcode, "field 'btnSendVcode'");
    // DebouncingOnClickListener ignores a click that arrives before it has re-enabled itself on
    // the main thread. Each accepted click passes the clicked view to onViewClicked, whose id
    // picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_v_code, "field 'etVCode'");
    target.etVCode = finder.castView(view, R.id.et_v_code, "field 'etVCode'");
    view = finder.findRequiredView(source, R.id.et_new_pwd, "field 'etNewPwd'");
    target.etNewPwd = finder.castView(view, R.id.et_new_pwd, "field 'etNewPwd'");
    view = finder.findRequiredView(source, R.id.et_confirm_pwd, "field 'etConfirmPwd'");
    target.etConfirmPwd = finder.castView(view, R.id.et_confirm_pwd, "field 'etConfirmPwd'");
    view = finder.findRequiredView(source, R.id.btn_yes, "field 'btnYes' and method 'onViewClicked'");
    target.btnYes = finder.castView(view, R.id.btn_yes, "field 'btnYes'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls every field that bind assigned, so the activity no longer references the views.
   */
  @Override public void unbind(T target) {
    target.etPhone = null;
    target.btnSendVcode = null;
    target.etVCode = null;
    target.etNewPwd = null;
    target.etConfirmPwd = null;
    target.btnYes = null;
  }
}
