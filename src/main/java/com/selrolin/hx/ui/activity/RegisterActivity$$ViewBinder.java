/*
 * Binds the registration screen's views into RegisterActivity. bind finds each required view by ID
 * and casts it into the matching field. It also attaches debounced click listeners to the
 * send-code and register buttons, and both listeners call onViewClicked. findRequiredView fails
 * when a view is absent, and the quoted text names the field or method that needed it. unbind
 * nulls each field that bind set, so the activity holds no view references afterwards.
 */
package com.selrolin.hx.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrolin.hx.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = (EditText) finder.castView(view, R.id.et_phone, "field 'etPhone'");
    // One lookup serves both the field and the listener, so the listener sits on the same Button
    // stored in btnSendVcode.
    view = finder.findRequiredView(source, R.id.btn_send_vcode, "field 'btnSendVcode' and method 'onViewClicked'");
    target.btnSendVcode = (Button) finder.castView(view, R.id.btn_send_vcode, "field 'btnSendVcode'");
    // The debouncing listener drops a second tap that lands before the first has been handled, so
    // one quick double tap cannot send two code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_v_code, "field 'etVCode'");
    target.etVCode = (EditText) finder.castView(view, R.id.et_v_code, "field 'etVCode'");
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'");
    target.etPwd = (EditText) finder.castView(view, R.id.et_pwd, "field 'etPwd'");
    view = finder.findRequiredView(source, R.id.et_confirm_pwd, "field 'etConfirmPwd'");
    target.etConfirmPwd = (EditText) finder.castView(view, R.id.et_confirm_pwd, "field 'etConfirmPwd'");
    view = finder.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onViewClicked'");
    target.btnRegister = (Button) finder.castView(view, R.id.btn_register, "field 'btnRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only fields are cleared here. The listeners stay on the views, which go away along with the
   * activity's layout.
   */
  @Override
  public void unbind(T target) {
    target.etPhone = null;
    target.btnSendVcode = null;
    target.etVCode = null;
    target.etPwd = null;
    target.etConfirmPwd = null;
    target.btnRegister = null;
  }
}
