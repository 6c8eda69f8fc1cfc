/*
 * Attaches MyWalletActivity's views: the image and the balance text become fields. The three row
 * views route their clicks to onViewClicked.
 */
package com.selrolin.hx.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrolin.hx.R;

public class MyWalletActivity$$ViewBinder<T extends MyWalletActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'");
    target.ivImg = finder.castView(view, R.id.iv_img, "field 'ivImg'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    // The bill, withdraw and bank-card rows share one handler. onViewClicked tells them apart by
    // view id.
    view = finder.findRequiredView(source, R.id.rl_my_bill, "method 'onViewClicked'");
    // ButterKnife's debouncing listener drops a repeat click that arrives while the previous one
    // is still being dispatched, which keeps a quick double tap from starting two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_get_money, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_bank_card, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Only the two stored fields are cleared; the three rows keep their click listeners.
   */
  @Override public void unbind(T target) {
    target.ivImg = null;
    target.tvMoney = null;
  }
}
