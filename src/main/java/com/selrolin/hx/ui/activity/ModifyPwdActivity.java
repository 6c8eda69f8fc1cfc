/*
 * Lets a user change their password. The confirm button looks selected once all four fields hold
 * text, and a click checks the form. A valid form sends the phone plus the old, new and confirm
 * passwords, each passed through MD5Utils.getMD5, to the actions creator. The activity and
 * PersonalInfoModelStore are both registered for events. The store's ModifyPwdStoreChangeEvent
 * reply closes the progress dialog and, on success, the screen.
 */
package com.selrolin.hx.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.selrolin.hx.config.ConfigManger;
import com.selrolin.hx.model.LoginDto;
import com.selrolin.hx.model.UserInfoDto;
import com.selrolin.hx.stores.PersonalInfoModelStore;
import com.selrolin.hx.ui.base.BaseActivity;
import com.selrolin.hx.utils.MD5Utils;
import com.selrolin.hx.utils.TUtil;
import com.squareup.otto.Subscribe;

public class ModifyPwdActivity extends BaseActivity {

    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_old_pwd)
    EditText etOldPwd;
    @Bind(R.id.et_new_pwd)
    EditText etNewPwd;
    @Bind(R.id.et_confirm_pwd)
    EditText etConfirmPwd;
    @Bind(R.id.btn_yes)
    Button btnYes;

    private PersonalInfoModelStore mPersonalInfoModelStore;

    /**
     * One watcher is shared by all four fields, so editing any one of them recomputes the button
     * state from every field.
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
            // Selected only changes the button's look, and clicks still reach checkForm, which
            // repeats the checks. Because of trim, whitespace-only input counts as empty.
            btnYes.setSelected(!TextUtils.isEmpty(etPhone.getText().toString().trim()) &&
                    !TextUtils.isEmpty(etOldPwd.getText().toString().trim()) &&
                    !TextUtils.isEmpty(etNewPwd.getText().toString().trim()) &&
                    !TextUtils.isEmpty(etConfirmPwd.getText().toString().trim()));
        }
    };

    public static void start(Context context) {
        Intent starter = new Intent(context, ModifyPwdActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void prepareOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_modify_pwd);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        mPersonalInfoModelStore = PersonalInfoModelStore.getInstance(getDispatcher());
        registerEvent(mPersonalInfoModelStore);
        registerEvent(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        btnYes.setSelected(false);
        etPhone.addTextChangedListener(mTextWatcher);
        etOldPwd.addTextChangedListener(mTextWatcher);
        etNewPwd.addTextChangedListener(mTextWatcher);
        etConfirmPwd.addTextChangedListener(mTextWatcher);

        // Stored user info wins over login info for prefilling the phone, and if both are null the
        // field stays empty. setText also fires the watcher.
        UserInfoDto.UserInfoBean userInfoBean = ConfigManger.getUserInfo(getContext());
        if (userInfoBean != null) {
            etPhone.setText(userInfoBean.getUsername());
        } else {
            LoginDto.LoginBean loginBean = ConfigManger.getLoginInfo(getContext());
            if (loginBean != null) {
                etPhone.setText(loginBean.getUsername());
            }
        }

        // Puts the cursor after any prefilled number.
        etPhone.setSelection(etPhone.getText().toString().length());
    }

    @OnClick(R.id.btn_yes)
    public void onViewClicked(View view) {
        modifyPwdBtnOnClick();
    }

    public void modifyPwdBtnOnClick() {
        String phone = etPhone.getText().toString().trim();
        String oldPwd = etOldPwd.getText().toString().trim();
        String newPwd = etNewPwd.getText().toString().trim();
        String confirmPwd = etConfirmPwd.getText().toString().trim();
        if (checkForm(phone, oldPwd, newPwd, confirmPwd)) {
            // The dialog opened here is closed in onStoreChangeEvent whatever code the reply
            // carries.
            showProgressDialog(getString(R.string.act_text_common_tips), getString(R.string.act_text_common_wait), true);
            // The argument order is new, confirm, then old password. Only the hashed passwords are
            // passed on, while the phone goes as typed.
            getActionsCreator().modifyPwd(phone, MD5Utils.getMD5(newPwd), MD5Utils.getMD5(confirmPwd), MD5Utils.getMD5(oldPwd));
        }
    }

    /**
     * Returns true only when the phone is non-empty and passes CommonBiz.checkMobileValid, all
     * three passwords are non-empty, and new equals confirm. Checks stop at the first failure. An
     * empty password field only gets focus and leaves tipStr unset, while a bad phone or a
     * mismatch sets a message. Example: a valid phone with passwords a, abc and abd fails at the
     * last check and shows the mismatch text.
     */
    public boolean checkForm(String phone, String oldPwd, String newPwd, String confirmPwd) {
        String tipStr = "";
        boolean flag = false;
        if (!TextUtils.isEmpty(phone) && CommonBiz.checkMobileValid(phone)) {
            if (TextUtils.isEmpty(oldPwd)) {
                etOldPwd.requestFocus();
            } else if (TextUtils.isEmpty(newPwd)) {
                etNewPwd.requestFocus();
            } else if (TextUtils.isEmpty(confirmPwd)) {
                etConfirmPwd.requestFocus();
            } else if (!newPwd.equals(confirmPwd)) {
                tipStr = getString(R.string.act_text_common_twice_pwd_not_equals);
            } else {
                flag = true;
            }

        } else {
            etPhone.requestFocus();
            tipStr = getString(R.string.act_text_common_phone_format_error);
        }
        TUtil.shortToast(tipStr);
        return flag;
    }

    @Subscribe
    public void onStoreChangeEvent(PersonalInfoModelStore.Event.ModifyPwdStoreChangeEvent event) {
        // Code 1 shows the success text and finishes the screen. Code 2 shows the server message
        // and keeps the form for another try. Any other code only closes the dialog.
        switch (event.code) {
            case 1:
                TUtil.shortToast(R.string.act_text_common_modify_success);
                finish();
                break;
            case 2:
                TUtil.shortToast(event.msg);
                break;
        }
        dismissProgressDialog();
    }
}
