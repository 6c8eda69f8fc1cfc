/*
 * Shows the wallet balance and links to the bill list, withdraw and bank-card screens. onResume
 * first shows the cached user info. onCreateCompleted asks for fresh user info through the
 * PersonalInfoModelStore. When the store reports success, the new info is saved back to
 * ConfigManger and displayed. Because of that save, later resumes show the latest fetched balance.
 */
package com.selrolin.hx.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.selrolin.hx.R;
import com.selrolin.hx.config.ConfigManger;
import com.selrolin.hx.model.UserInfoDto;
import com.selrolin.hx.stores.PersonalInfoModelStore;
import com.selrolin.hx.ui.base.BaseActivity;
import com.selrolin.hx.utils.PriceUtils;
import com.squareup.otto.Subscribe;

/**
 * <p>我的钱包</p>
 */
public class MyWalletActivity extends BaseActivity {

    @Bind(R.id.iv_img)
    ImageView ivImg;
    @Bind(R.id.tv_money)
    TextView tvMoney;

    /**
     * Registered in init so that it receives the getUserInfo action and raises
     * UserInfoStoreChangeEvent.
     */
    private PersonalInfoModelStore mPersonalInfoModelStore;

    public static void start(Context context) {
        Intent intent = new Intent(context, MyWalletActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the cached balance each time the screen resumes, for example when returning from
        // withdrawing. A null cache leaves the text unchanged.
        setViewData(ConfigManger.getUserInfo(getContext()));
    }

    @Override
    public void prepareOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_wallet);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        mPersonalInfoModelStore = PersonalInfoModelStore.getInstance(getDispatcher());
        registerEvent(mPersonalInfoModelStore);
        registerEvent(this);
    }

    @Override
    public void onCreateCompleted(Bundle savedInstanceState) {
        // Requests fresh user info. The result comes back through onStoreChangeEvent.
        getActionsCreator().getUserInfo();
    }

    @OnClick({R.id.rl_my_bill, R.id.rl_get_money, R.id.rl_bank_card})
    public void onViewClicked(View view) {
        // Each row opens its own screen. Any other view id is ignored.
        switch (view.getId()) {
            case R.id.rl_my_bill:
                MyBillListActivity.start(getContext());
                break;
            case R.id.rl_get_money:
                GetMoneyActivity.start(getContext());
                break;
            case R.id.rl_bank_card:
                MyBankCardActivity.start(getContext());
                break;
        }
    }

    private void setViewData(UserInfoDto.UserInfoBean userInfoBean) {
        if (userInfoBean != null) {
            // The balance goes through PriceUtils.formatPriceText before display.
            tvMoney.setText(PriceUtils.formatPriceText(userInfoBean.getBalance()));
        }
    }

    @Subscribe
    public void onStoreChangeEvent(PersonalInfoModelStore.Event.UserInfoStoreChangeEvent event) {
        switch (event.code) {
            case 1:
                UserInfoDto.UserInfoBean userInfoBean = mPersonalInfoModelStore.getUserInfoData().getUserInfoBean();
                // Saves the fetched info so that onResume, and other screens reading ConfigManger,
                // get the updated balance.
                ConfigManger.saveUserInfo(getContext(), userInfoBean);
                setViewData(userInfoBean);
                break;
            case 2:
                break;
        }
        // Runs for every event code, although this screen never shows a progress dialog itself.
        dismissProgressDialog();
    }
}
