/*
 * Registers a user by phone number. The user first requests an SMS verification code, then submits
 * the phone, the code and a password typed twice. A shared text watcher marks the register button
 * selected once all four fields are non-empty, while checkForm does the real validation before
 * each request goes to the action creator. The login store answers with RegisterStoreChangeEvent
 * codes. A successful code send starts a one-second Timer whose ticks go through the activity
 * handler, which counts the send button down and re-enables it when the count runs out.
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
import com.selrolin.hx.utils.DeviceUtil;
import com.selrolin.hx.utils.MD5Utils;
import com.selrolin.hx.utils.TUtil;
import com.squareup.otto.Subscribe;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 注册界面
 *
 */
public class RegisterActivity extends BaseActivity {

    /**
     * The countdown length is 60 seconds, in milliseconds. mTempDelayMillis starts here and drops
     * by 1000 per tick.
     */
    private static final int DELAY_MILLIS = 60 * 1000;
    private static final int MSG_UPDATE_SEND_V_CODE_BTN_TEXT = 2;
    private static final int MSG_STOP_TIMER = 3;
    /**
     * This holds the remaining countdown time, which handleMessage reads and decrements and
     * stopCanSendVCodeTimer resets.
     */
    private int mTempDelayMillis = DELAY_MILLIS;
    private String mResendStr;

    public static void start(Context context) {
        context.startActivity(new Intent(context, RegisterActivity.class));
    }

    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.btn_send_vcode)
    Button btnSendVcode;
    @Bind(R.id.et_v_code)
    EditText etVCode;
    @Bind(R.id.et_pwd)
    EditText etPwd;
    @Bind(R.id.et_confirm_pwd)
    EditText etConfirmPwd;
    @Bind(R.id.btn_register)
    Button btnRegister;

    /**
     * One watcher serves all four fields and rereads every field on each edit. The selected state
     * only changes the button's look: a click still goes through checkForm.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) { }

        @Override
        public void afterTextChanged(Editable s) {
            String phone = etPhone.getText().toString().trim();
            String vCode = etVCode.getText().toString().trim();
            String pwd = etPwd.getText().toString().trim();
            String confirmPwd = etConfirmPwd.getText().toString().trim();
            if (TextUtils.isEmpty(phone)
                    || TextUtils.isEmpty(vCode)
                    || TextUtils.isEmpty(pwd)
                    || TextUtils.isEmpty(confirmPwd)) {
                btnRegister.setSelected(false);
            } else {
                btnRegister.setSelected(true);
            }
        }
    };

    @Override
    public void prepareOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_register);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        mLoginModelStore = LoginModelStore.getInstance(getDispatcher());
        registerEvent(mLoginModelStore);
        registerEvent(this);
        getHandler();
        // This string is used as the format pattern in handleMessage, with the remaining seconds
        // as its one argument.
        mResendStr = getString(R.string.act_text_common_resend_v_code);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The button starts deselected because all four fields are empty when the view is created.
        btnRegister.setSelected(false);
        etPhone.addTextChangedListener(mTextWatcher);
        etVCode.addTextChangedListener(mTextWatcher);
        etPwd.addTextChangedListener(mTextWatcher);
        etConfirmPwd.addTextChangedListener(mTextWatcher);
    }

    @OnClick({R.id.btn_send_vcode, R.id.btn_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_send_vcode:
                btnSendVCodeOnClick();
                break;
            case R.id.btn_register:
                registerBtnOnClick();
                break;
        }
    }

    private void btnSendVCodeOnClick() {
        // Passing "0" for the code and both passwords makes them non-empty and equal, so checkForm
        // can only reject the phone here.
        if (checkForm(etPhone.getText().toString().trim(), "0", "0", "0")) {
            showProgressDialog(getString(R.string.act_text_common_tips),
                    getString(R.string.act_text_common_wait), true);
            getActionsCreator().registerSendVCode(etPhone.getText().toString().trim());
        }
    }

    public void registerBtnOnClick() {
        String phone = etPhone.getText().toString().trim();
        String vCode = etVCode.getText().toString().trim();
        String pwd = etPwd.getText().toString().trim();
        String confirmPwd = etConfirmPwd.getText().toString().trim();
        if (checkForm(phone, vCode, pwd, confirmPwd)) {
            showProgressDialog(getString(R.string.act_text_common_tips),
                    getString(R.string.act_text_common_wait), true);
            // Only the MD5 hash of the password is sent, together with the code and this device's
            // ID.
            getActionsCreator().register(phone, MD5Utils.getMD5((pwd)), vCode,
                    DeviceUtil.getUserDeviceId(this));
        }
    }

    /**
     * 验证码发送时间倒计时
     */
    private Timer mTimer;

    /**
     * Any running timer is cancelled first, so a second successful send does not leave two timers
     * ticking.
     */
    private void startCanSendVCodeTimer() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        // TimerTask.run executes on the Timer's own thread, so it only posts messages and lets the
        // handler change the button on the main thread.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Trace: the value starts at 60000 and the first tick is immediate. The ticks show
                // 60, 59 and so on down to 0, leaving -1000, and the next tick sends the stop
                // message.
                if (mTempDelayMillis < 0) {
                    getHandler().sendEmptyMessage(MSG_STOP_TIMER);
                } else {
                    getHandler().sendEmptyMessage(MSG_UPDATE_SEND_V_CODE_BTN_TEXT);
                }
            }
        }, 0, 1000);
    }

    /**
     * This also runs from onDestroy when no timer was ever started, so the null check is needed.
     * The counter, label and enabled state are always reset.
     */
    private void stopCanSendVCodeTimer() {
        if (null != mTimer) {
            mTimer.cancel();
        }
        mTempDelayMillis = DELAY_MILLIS;
        btnSendVcode.setText(R.string.act_text_common_send_v_code);
        btnSendVcode.setEnabled(true);
    }

    /**
     * The first failing check wins. An empty password or confirmation only moves focus, so msg
     * stays empty in those cases and on success, yet shortToast is still called. Example: a valid
     * phone, code "1234", password "a" and confirmation "b" give the mismatch message and a false
     * result.
     */
    public boolean checkForm(String phone, String vCode, String pwd, String confirmPwd) {
        String msg = "";
        boolean flag = false;
        if (TextUtils.isEmpty(phone) || !CommonBiz.checkMobileValid(phone)) {
            etPhone.requestFocus();
            msg = getString(R.string.act_text_common_phone_format_error);
        } else if (TextUtils.isEmpty(vCode)) {
            etVCode.requestFocus();
            msg = getString(R.string.act_text_common_v_code_error);
        } else if (TextUtils.isEmpty(pwd)) {
            etPwd.requestFocus();
        } else if (TextUtils.isEmpty(confirmPwd)) {
            etConfirmPwd.requestFocus();
        } else if (!pwd.equals(confirmPwd)) {
            msg = getString(R.string.act_text_common_twice_pwd_not_equals);
        } else {
            flag = true;
        }
        TUtil.shortToast(msg);
        return flag;
    }

    private LoginModelStore mLoginModelStore;

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_UPDATE_SEND_V_CODE_BTN_TEXT:
                // Example: at 45000 the button shows 45, and the value then becomes 44000.
                btnSendVcode.setText(String.format(mResendStr, "" + (mTempDelayMillis / 1000)));
                mTempDelayMillis -= 1000;
                break;
            case MSG_STOP_TIMER:
                stopCanSendVCodeTimer();
                break;
        }
    }

    @Subscribe
    public void onStoreChangeEvent(LoginModelStore.Event.RegisterStoreChangeEvent storeChangeEvent) {
        // Code 1 means the code was sent, 2 that sending failed, 3 that registration succeeded and
        // 4 that it failed. The progress dialog is dismissed after every event, including unknown
        // codes.
        switch (storeChangeEvent.code) {
            case 1:
                startCanSendVCodeTimer();
                TUtil.shortToast(R.string.act_text_common_send_v_code_success);
                // The button stays disabled until stopCanSendVCodeTimer re-enables it after the
                // countdown.
                btnSendVcode.setEnabled(false);
                break;
            case 2:
                TUtil.shortToast(storeChangeEvent.msg);
                break;
            case 3:
                TUtil.shortToast(R.string.act_text_common_register_success);
                finish();
                break;
            case 4:
                TUtil.shortToast(storeChangeEvent.msg);
                break;
        }
        dismissProgressDialog();
    }

    @Override
    public void onDestroy() {
        // Cancelling the timer here stops its thread from posting further ticks to the handler
        // once the activity is destroyed.
        stopCanSendVCodeTimer();
        super.onDestroy();
    }
}
