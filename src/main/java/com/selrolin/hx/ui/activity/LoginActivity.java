/*
 * Logs a user in by phone and password. The form is checked, the password is MD5-hashed and sent
 * as a login action, and LoginModelStore answers with LoginStoreChangeEvent. On success the
 * handler saves the login info, calls CustomApplication.initYSF, signs in to Hyphenate chat
 * through loginEase, sets a JPush alias to the username, posts a global login event and closes the
 * screen. The login button's selected state only reflects whether both fields hold text; a click
 * still goes through checkForm.
 */
package com.selrolin.hx.ui.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.selrolin.hx.CustomApplication;
import com.selrolin.hx.DemoHelper;
import com.selrolin.hx.R;
import com.selrolin.hx.actions.ActionsCreator;
import com.selrolin.hx.actions.GlobalActionUser;
import com.selrolin.hx.biz.CommonBiz;
import com.selrolin.hx.config.ConfigManger;
import com.selrolin.hx.db.DemoDBManager;
import com.selrolin.hx.model.LoginDto;
import com.selrolin.hx.stores.LoginModelStore;
import com.selrolin.hx.ui.base.BaseActivity;
import com.selrolin.hx.utils.MD5Utils;
import com.selrolin.hx.utils.TUtil;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.squareup.otto.Subscribe;

/**
 *  登录
 */
public class LoginActivity extends BaseActivity {

    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_pwd)
    EditText etPwd;
    @Bind(R.id.btn_login)
    Button btnLogin;
    @Bind(R.id.tv_register)
    TextView tvRegister;
    @Bind(R.id.tv_forgot_pwd)
    TextView tvForgotPwd;

    private LoginModelStore mLoginModelStore;

    public static void start(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    /**
     * Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a Context that is
     * not an Activity, so such callers pass true.
     */
    public static void start(Context context, boolean isNewTask) {
        Intent intent = new Intent(context, LoginActivity.class);

        if(isNewTask)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(intent);
    }

    @Override
    public void prepareOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        mLoginModelStore = LoginModelStore.getInstance(getDispatcher());
        registerEvent(mLoginModelStore);
        registerEvent(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Starts unselected; mTextWatcher updates it on every edit of either field.
        btnLogin.setSelected(false);
        etPhone.addTextChangedListener(mTextWatcher);
        etPwd.addTextChangedListener(mTextWatcher);
    }

    @OnClick({R.id.btn_login, R.id.tv_register, R.id.tv_forgot_pwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                loginBtnOnClick();
                break;

            case R.id.tv_register:
                RegisterActivity.start(getContext());
                break;

            case R.id.tv_forgot_pwd:
                ForgotPwdActivity.start(getContext());
                break;
        }
    }

    /**
     * 登录按钮点击事件
     */
    public void loginBtnOnClick() {
        // Both values are trimmed, so whitespace-only input counts as empty, and the trimmed
        // password is the one that gets hashed.
        String phone = etPhone.getText().toString().trim();
        String pwd = etPwd.getText().toString().trim();

        if (checkForm(phone, pwd)) {
            showProgressDialog(getString(R.string.act_text_common_tips), getString(R.string.act_text_login_logging_in), true);
            // The action receives the MD5 hash, not the typed password.
            getActionsCreator().login(phone, MD5Utils.getMD5(pwd));
        }
    }

    /**
     * 表单检验
     * @param phone
     * @param pwd
     * @return
     */
    public boolean checkForm(String phone, String pwd) {
        // Passes only when the phone is non-empty and passes CommonBiz.checkMobileValid, and the
        // password is non-empty. For example, a valid phone with an empty password returns false
        // and moves focus to the password field, while a bad phone shows the format error and
        // focuses the phone field.
        boolean isCheck = false;
        String msg = "";

        if (!(TextUtils.isEmpty(phone)) && CommonBiz.checkMobileValid(phone)) {
            if (TextUtils.isEmpty(pwd)) {
                msg = "";
                etPwd.requestFocus();
            } else
                isCheck = true;
        } else {
            msg = getString(R.string.act_text_common_phone_format_error);
            etPhone.requestFocus();
        }

        TUtil.shortToast(msg);

        return isCheck;
    }

    /**
     * Store监听
     * @param event
     */
    @Subscribe
    public void onStoreChangeEvent(LoginModelStore.Event.LoginStoreChangeEvent event) {
        // Code 1 runs the success steps below, code 2 toasts the store's message, and any other
        // code only closes the dialog.
        switch (event.code) {
            case 1:
                CustomApplication.isNeedRefresh = true;

                TUtil.shortToast(R.string.act_text_common_login_success);

                Resources resources = getResources();
                final Uri defaultUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                        + resources.getResourcePackageName(R.drawable.ic_index_bg) + '/'
                        + resources.getResourceTypeName(R.drawable.ic_index_bg) + '/'
                        + resources.getResourceEntryName(R.drawable.ic_index_bg));

                // 存储登录信息
                LoginDto.LoginBean data = mLoginModelStore.getLoginData().getLoginBean();
                // This must come before loginEase, which reads the login back through
                // ConfigManger.getLoginInfo rather than using data.
                ConfigManger.saveLoginInfo(getContext(), data);

                // 初始化YSF客服
                CustomApplication.initYSF(data, getContext());

                // 登录环信
                loginEase();

                //设置极光推送别名
                JPushInterface.setAlias(getContext(), hashCode(), data.getUsername());

                // 用于其他页面刷新
                ActionsCreator.sendGlobalEvent(GlobalActionUser.class, "GLOBAL_ACTION_LOGIN_SUCCESS");

                finish();
                break;

            case 2:
                TUtil.shortToast(event.msg);
                break;
        }

        // The dialog shown by loginBtnOnClick is closed after any event code.
        dismissProgressDialog();
    }

    /**
     * 输入监听，控制登录按钮状态
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String phone = etPhone.getText().toString().trim();
            String pwd = etPwd.getText().toString().trim();
            // Selected only when both trimmed fields have text; for example, a phone of "abc" with
            // a password made only of spaces leaves it unselected.
            btnLogin.setSelected(!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(pwd));
        }
    };

    /**
     * 登录环信
     */
    public void loginEase() {
        // Reads the info saved by saveLoginInfo in the success branch.
        LoginDto.LoginBean loginInfo = ConfigManger.getLoginInfo(this);

        final String currentUsername = loginInfo.getUserId();

        // arg: 用户名,密码
        final String currentPassword = loginInfo.getUserId();

        //关闭数据库
        DemoDBManager.getInstance().closeDB();

        //设置当前用户
        DemoHelper.getInstance().setCurrentUserName(currentUsername);

        final long start = System.currentTimeMillis();

        // The login is asynchronous: this method returns at once, and the result arrives in the
        // callback methods below.
        EMClient.getInstance().login(currentUsername, currentPassword, new EMCallBack() {

            @Override
            public void onSuccess() {
                // 登录成功后加载群组和会话
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();

                // 更新当前用户的推送昵称
                boolean updatenick = EMClient.getInstance().pushManager()
                        .updatePushNickname(CustomApplication.currentUserNick.trim());
                // A failed nickname update is only logged and does not stop the rest of onSuccess.
                if (!updatenick) {
                    Log.e("LoginActivity", "update current user nick fail");
                }

                DemoHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();
            }

            @Override
            public void onProgress(int progress, String status) {
                Log.d("LoginActivity", "login: onProgress");
            }

            @Override
            public void onError(final int code, final String message) {
                runOnUiThread(new Runnable() {
                    public void run() {
                    }
                });
            }
        });
    }
}
