/*
 * Collects a real name, an ID number, a bank choice, a card number and a withdrawal password
 * entered twice, then asks the action creator to bind the card, sending the password as an MD5
 * hash. Every text change and spinner selection recomputes the bind button's selected state. A
 * click validates the form in a fixed order, focusing the first faulty field or toasting a
 * message. The outcome comes back as a SettingModelStore event on the registered bus: success
 * toasts and closes the screen, failure toasts the event's message.
 */
package com.selrolin.hx.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.selrolin.hx.R;
import com.selrolin.hx.biz.CommonBiz;
import com.selrolin.hx.helper.TimerHelper;
import com.selrolin.hx.stores.SettingModelStore;
import com.selrolin.hx.ui.base.BaseActivity;
import com.selrolin.hx.utils.MD5Utils;
import com.selrolin.hx.utils.TUtil;
import com.squareup.otto.Subscribe;

//个人信息 --- 绑定银行卡
public class BindBankCardActivity extends BaseActivity {
    @Bind(R.id.et_real_name)
    EditText etRealName;
    @Bind(R.id.et_id_card)
    EditText etIdCard;
    @Bind(R.id.spinner_bank)
    Spinner spinnerBank;
    @Bind(R.id.et_bank_card_code)
    EditText etBankCardCode;
    @Bind(R.id.et_get_money_new_pwd)
    EditText etGetMoneyNewPwd;
    @Bind(R.id.et_get_money_confirm_pwd)
    EditText etGetMoneyConfirmPwd;
    @Bind(R.id.btn_bind)
    Button btnBind;

    private TimerHelper mPreventBindBtnQuicklyClickTimerHelper;
    private int mSpinnerNormalTextColor;
    private int mSpinnerSelectedTextColor;

    private SettingModelStore mSettingModelStore;

    public static void start(Context context) {
        Intent starter = new Intent(context, BindBankCardActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void prepareOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bind_bank_card);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Registering the activity lets onStoreChangeEvent receive the store's events; the store
        // is registered on the same bus.
        mSettingModelStore = SettingModelStore.getInstance(getDispatcher());
        registerEvent(mSettingModelStore);
        registerEvent(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Grey marks the placeholder item at position 0, and black marks a real bank.
        mSpinnerNormalTextColor = getResources().getColor(R.color.gray_20);
        mSpinnerSelectedTextColor = getResources().getColor(R.color.default_black);
        spinnerBank.setOnItemSelectedListener(mSpinnerBankOnItemSelectedListener);

        // The selected state gives the button its look of readiness; it starts off and stays off
        // until changeBtnState finds the form complete.
        btnBind.setSelected(false);
        etRealName.addTextChangedListener(mTextWatcher);
        etIdCard.addTextChangedListener(mTextWatcher);
        etBankCardCode.addTextChangedListener(mTextWatcher);
        etGetMoneyNewPwd.addTextChangedListener(mTextWatcher);
        etGetMoneyConfirmPwd.addTextChangedListener(mTextWatcher);

        // Tied to btnBind with a 2000 ms period and started after every click in onViewClicked.
        mPreventBindBtnQuicklyClickTimerHelper = new TimerHelper(btnBind, true, false, 2000L);
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            changeBtnState();
        }
    };

    private AdapterView.OnItemSelectedListener mSpinnerBankOnItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The selected item view is cast to TextView, so the spinner's item layout must be a
            // TextView.
            TextView textView = (TextView) view;
            if (position == 0) {
                textView.setTextColor(mSpinnerNormalTextColor);
            } else {
                textView.setTextColor(mSpinnerSelectedTextColor);
            }
            changeBtnState();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * True only with a bank past position 0 and all five text fields non-blank after trimming. For
     * example, every field filled but the spinner still on item 0 leaves the button unselected.
     * The selected state does not block clicks; checkForm still guards them.
     */
    private void changeBtnState() {
        btnBind.setSelected(spinnerBank.getSelectedItemPosition() > 0
                && !TextUtils.isEmpty(etRealName.getText().toString().trim())
                && !TextUtils.isEmpty(etIdCard.getText().toString().trim())
                && !TextUtils.isEmpty(etBankCardCode.getText().toString().trim())
                && !TextUtils.isEmpty(etGetMoneyNewPwd.getText().toString().trim())
                && !TextUtils.isEmpty(etGetMoneyConfirmPwd.getText().toString().trim())
        );
    }

    @OnClick(R.id.btn_bind)
    public void onViewClicked(View view) {
        String realName = etRealName.getText().toString().trim();
        String idCard = etIdCard.getText().toString().trim();
        String bankCardCode = etBankCardCode.getText().toString().trim();
        String getMoneyNewPwd = etGetMoneyNewPwd.getText().toString().trim();
        String getMoneyConfirmPwd = etGetMoneyConfirmPwd.getText().toString().trim();

        if (checkForm(realName, idCard, spinnerBank.getSelectedItemPosition(), bankCardCode, getMoneyNewPwd, getMoneyConfirmPwd)) {
            // The bank sent is the selected item's text. Only the first password is hashed and
            // sent; the confirmation serves only the equality check.
            getActionsCreator().bindBankCard(
                    realName,
                    idCard,
                    spinnerBank.getSelectedItem().toString(),
                    bankCardCode,
                    MD5Utils.getMD5(getMoneyNewPwd)
            );
        }
        // Runs after every click, whether or not the form passed.
        mPreventBindBtnQuicklyClickTimerHelper.start();
    }

    /**
     * Checks run in order and the first failure wins. Empty fields and a placeholder bank only
     * take focus, while an invalid ID or card number, or mismatched passwords, set a message.
     * isValid becomes true only when every check passes.
     */
    public boolean checkForm(String realName, String idCard, int bankPosition, String bankCardCode, String getMoneyNewPwd, String getMoneyConfirmPwd) {
        boolean isValid = false;
        String msg = "";
        if (TextUtils.isEmpty(realName)) {
            etRealName.requestFocus();
        } else if (TextUtils.isEmpty(idCard)) {
            etIdCard.requestFocus();
        } else if (!CommonBiz.checkIdCardValid(idCard)) {
            msg = getString(R.string.act_text_bind_bank_card_input_hint_id_card);
        } else if (bankPosition <= 0) {
            spinnerBank.requestFocus();
        } else if (TextUtils.isEmpty(bankCardCode)) {
            etBankCardCode.requestFocus();
        } else if (!CommonBiz.checkBankCardValid(bankCardCode)) {
            msg = getString(R.string.act_text_bind_bank_card_tips_bank_card_invalid);
        } else if (TextUtils.isEmpty(getMoneyNewPwd)) {
            etGetMoneyNewPwd.requestFocus();
        } else if (TextUtils.isEmpty(getMoneyConfirmPwd)) {
            etGetMoneyConfirmPwd.requestFocus();
        } else if (!getMoneyNewPwd.equals(getMoneyConfirmPwd)) {
            etGetMoneyConfirmPwd.requestFocus();
            msg = getString(R.string.act_text_common_twice_pwd_not_equals);
        } else {
            isValid = true;
        }
        // Called on every path, valid or not, with msg left empty when the failure was shown only
        // by moving focus.
        TUtil.shortToast(msg);
        return isValid;
    }

    /**
     * 我的银行卡信息变更事件
     *
     * @param myBankCardChangedEvent
     */
    @Subscribe
    public void onStoreChangeEvent(SettingModelStore.Event.MyBankCardStoreChangeEvent myBankCardChangedEvent) {
        // Code 1 means the card was bound, so the screen toasts and closes. Code 2 shows the
        // event's own message and keeps the form open. Other codes are ignored.
        switch (myBankCardChangedEvent.code) {
            case 1:
                TUtil.shortToast(R.string.act_text_bind_bank_card_bind_success);
                finish();
                break;
            case 2:
                TUtil.shortToast(myBankCardChangedEvent.msg);
                break;
        }
    }
}
