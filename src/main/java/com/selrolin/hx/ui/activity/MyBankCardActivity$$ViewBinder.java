/*
 * Binds MyBankCardActivity's bind-card and unbind-card rows. Each row gets its own debouncing
 * listener that forwards to the single onViewClicked method, which tells the rows apart by view
 * id. unbind clears both fields.
 */
package com.selrolin.hx.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrolin.hx.R;

public class MyBankCardActivity$$ViewBinder<T extends MyBankCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_bind_bank_card, "field 'rlBindBankCard' and method 'onViewClicked'");
    target.rlBindBankCard = finder.castView(view, R.id.rl_bind_bank_card, "field 'rlBindBankCard'");
    // The variable view is reused, so each listener is attached right after its lookup, before
    // view is reassigned to the next row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_unbind_bank_card, "field 'rlUnbindBankCard' and method 'onViewClicked'");
    target.rlUnbindBankCard = finder.castView(view, R.id.rl_unbind_bank_card, "field 'rlUnbindBankCard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.rlBindBankCard = null;
    target.rlUnbindBankCard = null;
  }
}
