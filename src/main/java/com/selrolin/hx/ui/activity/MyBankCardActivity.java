/*
 * Menu screen for bank cards, with two rows that open BindBankCardActivity or
 * UnBindBankCardActivity. It registers no stores and requests no data.
 */
package com.selrolin.hx.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.selrolin.hx.R;
import com.selrolin.hx.ui.base.BaseActivity;

public class MyBankCardActivity extends BaseActivity {
    @Bind(R.id.rl_bind_bank_card)
    RelativeLayout rlBindBankCard;
    @Bind(R.id.rl_unbind_bank_card)
    RelativeLayout rlUnbindBankCard;

    public static void start(Context context) {
        Intent starter = new Intent(context, MyBankCardActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void prepareOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_bank_card);
    }

    @Override
    public void init(Bundle savedInstanceState) {

    }

    /**
     * Both rows share this handler, and the switch picks the next screen by the clicked view's id.
     * An id outside the two cases does nothing.
     */
    @OnClick({R.id.rl_bind_bank_card, R.id.rl_unbind_bank_card})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_bind_bank_card:
                BindBankCardActivity.start(getContext());
                break;
            case R.id.rl_unbind_bank_card:
                UnBindBankCardActivity.start(getContext());
                break;
        }
    }
}
