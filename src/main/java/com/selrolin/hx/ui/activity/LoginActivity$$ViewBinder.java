/*
 * Wires LoginActivity's five view fields to their layout views by id. Clicks on the login button,
 * register link and forgot-password link all go to the one onViewClicked method, which tells them
 * apart by view id. unbind nulls the fields but leaves the listeners on the views.
 */
package com.selrolin.hx.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrolin.hx.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'");
    target.etPwd = finder.castView(view, R.id.et_pwd, "field 'etPwd'");
    // The description names both the field and the method, so an error for a missing view mentions
    // each.
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a double tap sends a single login request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onViewClicked'");
    target.tvRegister = finder.castView(view, R.id.tv_register, "field 'tvRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_forgot_pwd, "field 'tvForgotPwd' and method 'onViewClicked'");
    target.tvForgotPwd = finder.castView(view, R.id.tv_forgot_pwd, "field 'tvForgotPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.etPhone = null;
    target.etPwd = null;
    target.btnLogin = null;
    target.tvRegister = null;
    target.tvForgotPwd = null;
  }
}
