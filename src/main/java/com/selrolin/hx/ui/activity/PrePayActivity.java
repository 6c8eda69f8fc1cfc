/*
 * Shows the activity_pre_pay layout and nothing more: start launches it with no extras, and init
 * has no setup to do.
 */
package com.selrolin.hx.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.selrolin.hx.R;
import com.selrolin.hx.ui.base.BaseActivity;

/**
 * 统一支付界面
 *
 */
public class PrePayActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, PrePayActivity.class));
    }

    @Override
    public void prepareOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pre_pay);
    }

    @Override
    public void init(Bundle savedInstanceState) {

    }
}
