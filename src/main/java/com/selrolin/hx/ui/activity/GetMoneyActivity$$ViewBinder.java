/*
 * Connects GetMoneyActivity's spinner, two input fields and commit button to views of its layout
 * and routes commit clicks to onViewClicked. unbind clears those four references.
 */
package com.selrolin.hx.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrolin.hx.R;

public class GetMoneyActivity$$ViewBinder<T extends com.selrolin.hx.ui.activity.GetMoneyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.spinner_bank, "field 'spinnerBank'");
    target.spinnerBank = finder.castView(view, R.id.spinner_bank, "field 'spinnerBank'");
    view = finder.findRequiredView(source, R.id.et_amount, "field 'etAmount'");
    target.etAmount = finder.castView(view, R.id.et_amount, "field 'etAmount'");
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'");
    target.etPwd = finder.castView(view, R.id.et_pwd, "field 'etPwd'");
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = finder.castView(view, R.id.btn_commit, "field 'btnCommit'");
    // Debounced like the other generated binders: a click arriving before the listener re-enables
    // itself is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls every field bind assigned, releasing the views.
   */
  @Override public void unbind(T target) {
    target.spinnerBank = null;
    target.etAmount = null;
    target.etPwd = null;
    target.btnCommit = null;
  }
}
