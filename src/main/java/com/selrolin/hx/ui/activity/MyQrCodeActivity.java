/*
 * Shows the user's own QR code with their avatar and name, and lets them share it. init registers
 * the SettingModelStore and this activity for events. onCreateCompleted shows a progress dialog
 * and requests the QR code. The store then reports back through onStoreChangeEvent, which loads
 * the image and closes the dialog. The share button reads the QR data that the same store holds.
 */
package com.selrolin.hx.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;

import com.bumptech.glide.Glide;
import com.selrolin.hx.R;
import com.selrolin.hx.biz.CommonBiz;
import com.selrolin.hx.config.ConfigManger;
import com.selrolin.hx.helper.ViewTreeObserverHelper;
import com.selrolin.hx.model.LoginDto;
import com.selrolin.hx.model.MyQrCodeDto;
import com.selrolin.hx.model.UserInfoDto;
import com.selrolin.hx.stores.SettingModelStore;
import com.selrolin.hx.ui.base.BaseActivity;
import com.selrolin.hx.utils.DLog;
import com.selrolin.hx.utils.JGShareUtils;
import com.selrolin.hx.utils.QRCodeUtil;
import com.selrolin.hx.utils.TUtil;
import com.google.zxing.Result;
import com.squareup.otto.Subscribe;

import java.util.HashMap;

/**
 * <p>我的二维码</p>
 */
public class MyQrCodeActivity extends BaseActivity {

    public static final String FILE_NAME_INV_QR_CODE = "inv_code.jpg";
    private static final int WIDTH = 420;

    @Bind(R.id.iv_qr_code)
    ImageView ivQrCode;
    @Bind(R.id.iv_avatar)
    ImageView ivAvatar;
    @Bind(R.id.tv_user_name)
    TextView tvUserName;
    @Bind(R.id.ll_part_3)
    LinearLayout llPart3;

    /**
     * Holds the QR code response and raises MyQrCodeStoreChangeEvent. Both onViewClicked and
     * onStoreChangeEvent read its data.
     */
    private SettingModelStore mSettingModelStore;

    public static void start(Context context) {
        Intent intent = new Intent(context, MyQrCodeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void prepareOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_qr_code);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        mSettingModelStore = SettingModelStore.getInstance(getDispatcher());
        // Registering both the store and this activity lets the store receive the myQrCode action
        // and lets onStoreChangeEvent receive the store's event.
        registerEvent(mSettingModelStore);
        registerEvent(this);
        JGShareUtils.initShare(getContext());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Prefers the stored user info and falls back to the login info for the avatar and name.
        // If both are null, the view shows the default avatar and an empty name.
        UserInfoDto.UserInfoBean userInfoBean = ConfigManger.getUserInfo(getContext());
        if (userInfoBean != null) {
            setViewData(userInfoBean);
        } else {
            LoginDto.LoginBean loginBean = ConfigManger.getLoginInfo(getContext());
            setViewData(loginBean);
        }
        // Keep the QR code image square
        ViewTreeObserverHelper.setOnPreDrawListener(ivQrCode, new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int qrCodeWidth = ivQrCode.getWidth();
                int qrCodeHeight = ivQrCode.getHeight();
                DLog.e("qr code width: " + qrCodeWidth + " height: " + qrCodeHeight);
                // Uses the smaller side so the square fits the space the layout gave it: a 600×480
                // view becomes 480×480.
                int desSize = Math.min(qrCodeWidth, qrCodeHeight);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivQrCode.getLayoutParams();
                layoutParams.width = desSize;
                layoutParams.height = desSize;
                DLog.e("qr code change to width: " + desSize + " height: " + desSize);
                ivQrCode.setLayoutParams(layoutParams);
                // Returning true lets the current draw go ahead with the old size; the new layout
                // params take effect on the next layout pass.
                return true;
            }
        });
    }

    @Override
    public void onCreateCompleted(Bundle savedInstanceState) {
        String title = getString(R.string.act_text_common_tips);
        String message = getString(R.string.act_text_common_loading);
        // The dialog stays up until onStoreChangeEvent dismisses it, whichever result code comes
        // back.
        showProgressDialog(title, message, true);
        getActionsCreator().myQrCode();
    }

    private void setViewData(LoginDto.LoginBean loginBean) {
        if (loginBean != null) {
            // Null fields are passed on as they are; the three-string overload treats null like an
            // empty string.
            setViewData(loginBean.getHeaderImg(), loginBean.getNickname(), loginBean.getUsername());
        } else {
            setViewData("", "", "");
        }
    }

    private void setViewData(UserInfoDto.UserInfoBean userInfoBean) {
        if (userInfoBean != null) {
            setViewData(userInfoBean.getHeaderImg(), userInfoBean.getNickname(), userInfoBean.getUsername());
        } else {
            setViewData("", "", "");
        }
    }

    private void setViewData(String headerImg, String nickName, String userName) {
        if (!TextUtils.isEmpty(headerImg)) {
            Glide.with(this).load(headerImg).into(ivAvatar);
        } else {
            ivAvatar.setImageResource(R.drawable.default_img);
        }
        // Shows the nickname when it is non-empty and otherwise the username, which may itself be
        // null or empty.
        tvUserName.setText(TextUtils.isEmpty(nickName) ? userName : nickName);
    }

    private void setViewData(MyQrCodeDto.MyQrCodeBean myQrCodeBean) {
        // A null bean leaves the QR view unchanged, for example when the response carried no QR
        // data.
        if (myQrCodeBean != null) {
            Glide.with(getContext()).load(myQrCodeBean.getImageUrl()).into(ivQrCode);
        }
    }

    @OnClick(R.id.rl_share_btn)
    public void onViewClicked(View view) {
        // Reads whatever the store last received. If no QR bean has arrived yet, the click does
        // nothing.
        MyQrCodeDto.MyQrCodeBean qrCode = mSettingModelStore.getMyQrCodeData().getMyQrCodeBean();
        if (qrCode != null) {
            CommonBiz.showShareMenu(getContext(), getRootViewGroup(), getResources().getString(R.string.app_name),
                    "我的二维分享", qrCode.getShareLink(), null, null, qrCode.getImageUrl(), new PlatActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                            TUtil.shortToast("分享成功!");
                        }

                        @Override
                        public void onError(Platform platform, int i, int i1, Throwable throwable) {
                            // Posts the toast through the activity's handler, so it runs on that
                            // handler's thread rather than the thread that reported the error.
                            getHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    TUtil.shortToast("分享失败,请重试!");
                                }
                            });
                            DLog.e("分享失败,请重试!");
                        }

                        @Override
                        public void onCancel(Platform platform, int i) {

                        }
                    });
        }
    }

    /**
     * Decodes the QR code in the pressed ImageView and toasts its text. Returning false leaves the
     * long press unconsumed.
     */
    private View.OnLongClickListener mOnLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            QRCodeUtil.recognizeQrCode((ImageView) v, new QRCodeUtil.OnRecognizeQrCodeListener() {
                @Override
                public void onResult(Result result) {
                    String text = result.getText();
                    DLog.e("qr code text: " + text);
                    TUtil.shortToast(text);
                }
            });
            return false;
        }
    };

    @Subscribe
    public void onStoreChangeEvent(SettingModelStore.Event.MyQrCodeStoreChangeEvent event) {
        // Code 1 loads the QR image from the store and code 2 toasts the event message. Any code
        // closes the progress dialog.
        switch (event.code) {
            case 1:
                MyQrCodeDto.MyQrCodeBean myQrCodeBean = mSettingModelStore.getMyQrCodeData().getMyQrCodeBean();
                setViewData(myQrCodeBean);
                break;
            case 2:
                TUtil.shortToast(event.msg);
                break;
        }
        dismissProgressDialog();
    }
}
