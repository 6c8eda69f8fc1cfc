/*
 * Shows the about screen, filling one bound text view with the installed app's version name placed
 * into a formatted string resource.
 */
package com.selrolin.hx.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;

import com.selrolin.hx.R;
import com.selrolin.hx.ui.base.BaseActivity;
import com.selrolin.hx.utils.DeviceUtil;
import com.selrolin.hx.utils.ResUtil;

public class AboutUsActivity extends BaseActivity {
    @Bind(R.id.tv_total_num)
    TextView tvTotalNum;

    public static void start(Context context) {
        Intent starter = new Intent(context, AboutUsActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void prepareOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_about_us);
    }

    @Override
    public void init(Bundle savedInstanceState) {
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        PackageInfo packageInfo = DeviceUtil.getPackageInfo(getContext());
        tvTotalNum.setText(ResUtil.getFormatString(R.string.act_text_about_us_format_version, packageInfo.versionName));
    }
}
