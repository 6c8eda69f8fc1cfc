/*
 * Shows the user's QR code and shares their link. onCreateCompleted opens a progress dialog and
 * asks the actions creator for the QR code. SettingModelStore, registered in init, then posts a
 * change event, and onStoreChangeEvent loads the image or toasts the error, closing the dialog in
 * either case. The share button reads the store's current QR data and passes the link, the tips
 * text and the image URL to CommonBiz.showShareMenu, with a listener that toasts the outcome.
 */
package com.selrolin.hx.view.share;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;

import com.bumptech.glide.Glide;
import com.selrolin.hx.CustomApplication;
import com.selrolin.hx.R;
import com.selrolin.hx.biz.CommonBiz;
import com.selrolin.hx.model.MyQrCodeDto;
import com.selrolin.hx.stores.SettingModelStore;
import com.selrolin.hx.ui.base.BaseActivity;
import com.selrolin.hx.utils.JGShareUtils;
import com.selrolin.hx.utils.TUtil;
import com.squareup.otto.Subscribe;

import java.util.HashMap;

/**
 * <p>分享</p>
 * Loads the user's share link and QR code (api/security/qrcode) and opens the share menu for it.
 * Until the link is loaded, CustomApplication.user_share_url is shared instead, if there is one.
 */
public class ShareActivity extends BaseActivity {

    private ImageView ivQrCode;
    private TextView tvTips;
    private SettingModelStore mSettingModelStore;

    @Override
    public void prepareOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_share);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The activity is registered as well as the store so that its @Subscribe method receives
        // the store's events.
        mSettingModelStore = SettingModelStore.getInstance(getDispatcher());
        registerEvent(mSettingModelStore);
        registerEvent(this);
        JGShareUtils.initShare(getContext());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ivQrCode = (ImageView) findViewById(R.id.iv_share_qr_code);
        tvTips = (TextView) findViewById(R.id.tv_share_tips);
        // Otherwise the layout's own tips text stays, and that text becomes the share content.
        if (!TextUtils.isEmpty(CustomApplication.shareTips)) {
            tvTips.setText(CustomApplication.shareTips);
        }
        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
    }

    @Override
    public void onCreateCompleted(Bundle savedInstanceState) {
        showProgressDialog(getString(R.string.act_text_common_tips), getString(R.string.act_text_common_loading), true);
        // The dialog opened above is closed when the store's event arrives.
        getActionsCreator().myQrCode();
    }

    private void share() {
        // getMyQrCodeData must not return null here, even before loading; only the bean is
        // null-checked.
        MyQrCodeDto.MyQrCodeBean qrCode = mSettingModelStore.getMyQrCodeData().getMyQrCodeBean();
        // Example: a bean with an empty share link plus a stored user_share_url shares that URL;
        // if both are empty, the toast below is shown instead.
        String url = qrCode != null && !TextUtils.isEmpty(qrCode.getShareLink())
                ? qrCode.getShareLink() : CustomApplication.user_share_url;
        if (TextUtils.isEmpty(url)) {
            TUtil.shortToast(R.string.share_link_not_ready);
            return;
        }
        // Null while the QR code has not loaded.
        String imgUrl = qrCode != null ? qrCode.getImageUrl() : null;
        // The tips text shown on screen is used as the share content.
        CommonBiz.showShareMenu(getContext(), getRootViewGroup(), getString(R.string.app_name),
                tvTips.getText().toString(), url, null, null, imgUrl, new PlatActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        showToast(R.string.share_success);
                    }

                    @Override
                    public void onError(Platform platform, int i, int i1, Throwable throwable) {
                        showToast(R.string.share_fail);
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        showToast(R.string.share_cancel);
                    }
                });
    }

    /**
     * The share callbacks may come off the main thread, so the toast is posted to it.
     */
    private void showToast(final int resId) {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                TUtil.shortToast(resId);
            }
        });
    }

    @Subscribe
    public void onStoreChangeEvent(SettingModelStore.Event.MyQrCodeStoreChangeEvent event) {
        // Codes other than these two match no case but still close the dialog below.
        switch (event.code) {
            case SettingModelStore.Event.MyQrCodeStoreChangeEvent.CODE_ACTION_LOAD_MY_QR_CODE_SUCCESS:
                MyQrCodeDto.MyQrCodeBean qrCode = mSettingModelStore.getMyQrCodeData().getMyQrCodeBean();
                // With no image URL, the QR view keeps whatever the layout gave it.
                if (qrCode != null && !TextUtils.isEmpty(qrCode.getImageUrl())) {
                    Glide.with(getContext()).load(qrCode.getImageUrl()).into(ivQrCode);
                }
                break;
            case SettingModelStore.Event.MyQrCodeStoreChangeEvent.CODE_ACTION_LOAD_MY_QR_CODE_FAIL:
                TUtil.shortToast(event.msg);
                break;
        }
        // Runs for every event code, so the dialog closes on success, on failure and on any other
        // code.
        dismissProgressDialog();
    }
}
