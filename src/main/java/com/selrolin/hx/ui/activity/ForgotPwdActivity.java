/*
 * Password-reset screen: the user enters a phone number, requests a verification code, then
 * submits the code with a new password typed twice. Both buttons go through onViewClicked and are
 * validated by checkForm. They then show a progress dialog and pass the request to the actions
 * creator, and the results come back as ForgotStoreChangeEvent. A successful code request starts a
 * java.util.Timer whose ticks post handler messages, so the countdown text on the send button is
 * changed on the main thread. stopCanSendVCodeTimer resets the button when the countdown ends or
 * the screen is destroyed.
 */
package com.selrolin.hx.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.selrolin.hx.R;
import com.selrolin.hx.biz.CommonBiz;
import com.selrolin.hx.stores.LoginModelStore;
import com.selrolin.hx.ui.base.BaseActivity;
import com.selrolin.hx.utils.MD5Utils;
import com.selrolin.hx.utils.TUtil;
import com.squareup.otto.Subscribe;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 忘记密码
 */
public class ForgotPwdActivity extends BaseActivity {
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.btn_send_vcode)
    Button btnSendVcode;
    @Bind(R.id.et_v_code)
    EditText etVCode;
    @Bind(R.id.et_new_pwd)
    EditText etNewPwd;
    @Bind(R.id.et_confirm_pwd)
    EditText etConfirmPwd;
    @Bind(R.id.btn_yes)
    Button btnYes;
    private LoginModelStore mLoginModelStore;
    /**
     * Fires the once-per-second countdown ticks on a background thread; it is replaced on each
     * start and cancelled on stop.
     */
    private Timer mTimer;
    /**
     * 延时
     */
    private static final int DELAY_MILLIS = 60 * 1000;
    /**
     * 倒计时计算的延时
     */
    private int mTempDelayMillis = DELAY_MILLIS;
    /**
     * 第二次获取验证码的按钮显示字符串
     */
    private String mResendStr;
    /**
     * Handler message codes: the timer thread only posts these, and handleMessage does the view
     * work for each one on the main thread.
     */
    private static final int MSG_UPDATE_SEND_V_CODE_BTN_TEXT = 2;
    private static final int MSG_STOP_TIMER = 3;

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The confirm button is only marked selected, a visual state, when all four trimmed
            // fields are non-empty. Clicks still reach findPwdBtnOnClick either way, where
            // checkForm does the real validation.
            boolean enable = !TextUtils.isEmpty(etPhone.getText().toString().trim())
                    && !TextUtils.isEmpty(etVCode.getText().toString().trim())
                    && !TextUtils.isEmpty(etNewPwd.getText().toString().trim())
                    && !TextUtils.isEmpty(etConfirmPwd.getText().toString().trim());
            btnYes.setSelected(enable);
        }
    };

    /**
     * 开启此页面
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, ForgotPwdActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_UPDATE_SEND_V_CODE_BTN_TEXT:
                // Shows the whole seconds left, then counts down one second. Starting from 60000
                // the button reads 60, 59, … 0. The value is then -1000, so the next tick posts
                // MSG_STOP_TIMER instead.
                String btnStartText = "" + mTempDelayMillis / 1000;
                btnSendVcode.setText(String.format(mResendStr, btnStartText));
                mTempDelayMillis -= 1000;
                break;
            case MSG_STOP_TIMER:
                stopCanSendVCodeTimer();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Cancels the timer before teardown so the timer thread stops posting ticks for this
        // screen.
        stopCanSendVCodeTimer();
        super.onDestroy();
    }

    @Override
    public void prepareOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_forgot_pwd);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The store and this activity are both registered with registerEvent; onStoreChangeEvent
        // below is the @Subscribe method that takes the store's results.
        mLoginModelStore = LoginModelStore.getInstance(getDispatcher());
        registerEvent(mLoginModelStore);
        registerEvent(this);
        getHandler();
        // Loaded once here because handleMessage formats it on every tick, with the seconds text
        // as its argument.
        mResendStr = getString(R.string.act_text_common_resend_v_code);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Starts unselected; the watcher on all four fields keeps this state in step with their
        // contents afterwards.
        btnYes.setSelected(false);
        etPhone.addTextChangedListener(mTextWatcher);
        etVCode.addTextChangedListener(mTextWatcher);
        etNewPwd.addTextChangedListener(mTextWatcher);
        etConfirmPwd.addTextChangedListener(mTextWatcher);
    }

    @OnClick({R.id.btn_send_vcode, R.id.btn_yes})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_send_vcode:
                btnSendVCodeOnClick();
                break;
            case R.id.btn_yes:
                findPwdBtnOnClick();
                break;
        }
    }

    /**
     * 发送验证码按钮事件
     */
    private void btnSendVCodeOnClick() {
        //检测电话
        if (checkForm(etPhone.getText().toString().trim(), "0", "0", "0")) {
            // Reaching here means only the phone was in question: the three "0" arguments are
            // non-empty and equal to each other, so the phone check is the only one in checkForm
            // that can fail.
            showProgressDialog(getString(R.string.act_text_common_tips), getString(R.string.act_text_common_wait), true);
            getActionsCreator().findPwdSendVCode(etPhone.getText().toString().trim());
        }
    }

    /**
     * 找回密码按钮事件
     */
    public void findPwdBtnOnClick() {
        String phone = etPhone.getText().toString().trim();
        String vCode = etVCode.getText().toString().trim();
        String newPwd = etNewPwd.getText().toString().trim();
        String confirmPwd = etConfirmPwd.getText().toString().trim();
        if (checkForm(phone, vCode, newPwd, confirmPwd)) {
            showProgressDialog(getString(R.string.act_text_common_tips), getString(R.string.act_text_common_wait), true);
            // Both passwords are sent as MD5 hashes; checkForm has already required them to be
            // equal, so the two hashes match too.
            getActionsCreator().findPwd(phone, vCode, MD5Utils.getMD5(newPwd), MD5Utils.getMD5(confirmPwd));
        }
    }

    /**
     * 开始定时器, 改变按钮状态
     */
    private void startCanSendVCodeTimer() {
        // Cancelling any previous timer keeps one countdown running. mTempDelayMillis is not reset
        // here, so a restart continues from the current value; only stopCanSendVCodeTimer restores
        // the full 60 seconds.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        // The first tick fires at once (delay 0), then one follows every 1000 ms.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // This runs on the Timer thread, so it only posts a message and leaves all button
                // changes to handleMessage.
                if (mTempDelayMillis < 0) {
                    getHandler().sendEmptyMessage(MSG_STOP_TIMER);
                } else {
                    getHandler().sendEmptyMessage(MSG_UPDATE_SEND_V_CODE_BTN_TEXT);
                }
            }
        }, 0, 1000);
    }

    /**
     * 停止定时器, 恢复按钮状态
     */
    private void stopCanSendVCodeTimer() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        // Restoring the full delay is what lets the next successful code request count down from
        // 60 again. The button text and enabled state return to their initial send-code form.
        mTempDelayMillis = DELAY_MILLIS;
        btnSendVcode.setText(R.string.act_text_common_send_v_code);
        btnSendVcode.setEnabled(true);
    }

    /**
     * 检测表单
     */
    public boolean checkForm(String phone, String vCode, String newPwd, String confirmPwd) {
        // Checks run in field order and stop at the first failure. An invalid phone or an empty
        // code sets a message and focuses its field. An empty password field only takes focus, and
        // a mismatch only sets a message. The toast call runs on every path, with an empty message
        // when no branch set one.
        String tips = "";
        boolean isCheckPass = false;
        if (TextUtils.isEmpty(phone) || !CommonBiz.checkMobileValid(phone)) {
            tips = getString(R.string.act_text_common_phone_format_error);
            etPhone.requestFocus();
        } else if (TextUtils.isEmpty(vCode)) {
            tips = getString(R.string.act_text_common_v_code_error);
            etVCode.requestFocus();
        } else if (TextUtils.isEmpty(newPwd)) {
            etNewPwd.requestFocus();
        } else if (TextUtils.isEmpty(confirmPwd)) {
            etConfirmPwd.requestFocus();
        } else if (!newPwd.equals(confirmPwd)) {
            tips = getString(R.string.act_text_common_twice_pwd_not_equals);
        } else {
            isCheckPass = true;
        }
        TUtil.shortToast(tips);
        return isCheckPass;
    }

    /**
     * 忘记密码事件
     */
    @Subscribe
    public void onStoreChangeEvent(LoginModelStore.Event.ForgotStoreChangeEvent event) {
        // Code 1 starts the countdown and disables the send button until stopCanSendVCodeTimer
        // re-enables it. Code 3 shows success and closes the screen. Codes 2 and 4 show the
        // message the store supplied.
        switch (event.code) {
            case 1:
                startCanSendVCodeTimer();
                btnSendVcode.setEnabled(false);
                TUtil.shortToast(R.string.act_text_common_send_v_code_success);
                break;
            case 2:
                TUtil.shortToast(event.msg);
                break;
            case 3:
                TUtil.shortToast(R.string.act_text_common_find_pwd_success);
                finish();
                break;
            case 4:
                TUtil.shortToast(event.msg);
                break;
        }
        // Runs for any code, including unlisted ones, so the dialog opened by either button is
        // closed.
        dismissProgressDialog();
    }
}
