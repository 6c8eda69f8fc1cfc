/*
 * Links BindBankCardActivity to its layout through ButterKnife. bind looks up each required view
 * by id, casts it into the matching field and routes the bind button's clicks to onViewClicked.
 * unbind clears every field again.
 */
package com.selrolin.hx.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrolin.hx.R;

public class BindBankCardActivity$$ViewBinder<T extends com.selrolin.hx.ui.activity.BindBankCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not in the layout, and the quoted description names
    // the field in that error.
    view = finder.findRequiredView(source, R.id.et_real_name, "field 'etRealName'");
    target.etRealName = finder.castView(view, R.id.et_real_name, "field 'etRealName'");
    view = finder.findRequiredView(source, R.id.et_id_card, "field 'etIdCard'");
    target.etIdCard = finder.castView(view, R.id.et_id_card, "field 'etIdCard'");
    view = finder.findRequiredView(source, R.id.spinner_bank, "field 'spinnerBank'");
    target.spinnerBank = finder.castView(view, R.id.spinner_bank, "field 'spinnerBank'");
    view = finder.findRequiredView(source, R.id.et_bank_card_code, "field 'etBankCardCode'");
    target.etBankCardCode = finder.castView(view, R.id.et_bank_card_code, "field 'etBankCardCode'");
    view = finder.findRequiredView(source, R.id.et_get_money_new_pwd, "field 'etGetMoneyNewPwd'");
    target.etGetMoneyNewPwd = finder.castView(view, R.id.et_get_money_new_pwd, "field 'etGetMoneyNewPwd'");
    view = finder.findRequiredView(source, R.id.et_get_money_confirm_pwd, "field 'etGetMoneyConfirmPwd'");
    target.etGetMoneyConfirmPwd = finder.castView(view, R.id.et_get_money_confirm_pwd, "field 'etGetMoneyConfirmPwd'");
    // The description names both the field and the method because this one view serves as both.
    view = finder.findRequiredView(source, R.id.btn_bind, "field 'btnBind' and method 'onViewClicked'");
    target.btnBind = finder.castView(view, R.id.btn_bind, "field 'btnBind'");
    // DebouncingOnClickListener ignores clicks that arrive in quick succession and passes the view
    // of an accepted click on to onViewClicked.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(
            p0
          );
        }
      });
  }

  /**
   * Nulls each bound field so the activity stops referencing its views; the click listener stays
   * attached to the button view itself.
   */
  @Override public void unbind(T target) {
    target.etRealName = null;
    target.etIdCard = null;
    target.spinnerBank = null;
    target.etBankCardCode = null;
    target.etGetMoneyNewPwd = null;
    target.etGetMoneyConfirmPwd = null;
    target.btnBind = null;
  }
}
