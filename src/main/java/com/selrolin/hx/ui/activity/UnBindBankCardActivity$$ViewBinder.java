/*
 * Copies the three views of the unbind-bank-card layout into the activity's fields and sends
 * clicks on the unbind button to onViewClicked. unbind nulls the same fields so the activity stops
 * holding the views.
 */
package com.selrolin.hx.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrolin.hx.R;

public class UnBindBankCardActivity$$ViewBinder<T extends com.selrolin.hx.ui.activity.UnBindBankCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.spinner_bank, "field 'spinnerBank'");
    target.spinnerBank = finder.castView(view, R.id.spinner_bank, "field 'spinnerBank'");
    view = finder.findRequiredView(source, R.id.et_bank_card_code, "field 'etBankCardCode'");
    target.etBankCardCode = finder.castView(view, R.id.et_bank_card_code, "field 'etBankCardCode'");
    view = finder.findRequiredView(source, R.id.btn_unbind, "field 'btnUnbind' and method 'onViewClicked'");
    target.btnUnbind = finder.castView(view, R.id.btn_unbind, "field 'btnUnbind'");
    // The debouncing listener drops a repeat tap that arrives before the previous click has been
    // delivered, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override public void unbind(T target) {
    target.spinnerBank = null;
    target.etBankCardCode = null;
    target.btnUnbind = null;
  }
}
