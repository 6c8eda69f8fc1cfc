/*
 * Screen for unbinding a bank card: the user picks a bank from a spinner whose first entry is a
 * placeholder, then types the card code. The text watcher and the spinner listener both call
 * changeBtnState, so the button's selected look follows whether the form is filled in. The click
 * handler checks the form again through checkForm before it passes the trimmed code and bank text
 * to the actions creator. Results come back as store change events, and onStoreChangeEvent turns
 * them into toasts.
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
import com.selrolin.hx.stores.SettingModelStore;
import com.selrolin.hx.ui.base.BaseActivity;
import com.selrolin.hx.utils.TUtil;
import com.squareup.otto.Subscribe;

/**
 * Desc: 解绑银行卡Activity
 */
public class UnBindBankCardActivity extends BaseActivity {


    @Bind(R.id.spinner_bank)
    Spinner spinnerBank;
    @Bind(R.id.et_bank_card_code)
    EditText etBankCardCode;
    @Bind(R.id.btn_unbind)
    Button btnUnbind;

    /**
     * Obtained in init from the base activity's dispatcher and registered together with the
     * activity.
     */
    private SettingModelStore mSettingModelStore;

    /**
     * Gray while the placeholder is shown and black once a real bank is picked. Both colors are
     * resolved in initView before the spinner listener can use them.
     */
    private int mSpinnerNormalTextColor;
    private int mSpinnerSelectedTextColor;

    /**
     * 启动入口
     *
     * @param context
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, UnBindBankCardActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void prepareOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_unbind_bank_card);
    }

    @Override
    public void init(Bundle savedInstanceState) {

        mSettingModelStore = SettingModelStore.getInstance(getDispatcher());
        // Registering this activity is what lets the @Subscribe method onStoreChangeEvent receive
        // events.
        registerEvent(mSettingModelStore);
        registerEvent(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        mSpinnerNormalTextColor = getResources().getColor(R.color.gray_20);
        mSpinnerSelectedTextColor = getResources().getColor(R.color.default_black);

        spinnerBank.setOnItemSelectedListener(mSpinnerBankOnItemSelectedListener);

        // Starts unselected because the form is empty. Selection only changes the look: clicks
        // still reach onViewClicked, which is why checkForm runs there.
        btnUnbind.setSelected(false);
        etBankCardCode.addTextChangedListener(mTextWatcher);

    }

    /**
     * Selected when the spinner is past the placeholder 0 and the trimmed card code is non-empty.
     */
    private void changeBtnState() {
        btnUnbind.setSelected((spinnerBank.getSelectedItemPosition() > 0) && !TextUtils.isEmpty(etBankCardCode.getText().toString().trim()));
    }

    @OnClick(R.id.btn_unbind)
    public void onViewClicked(View btn) {

        String bankCardCode = etBankCardCode.getText().toString().trim();

        // Example: bank at position 2 with input " 6222 " trims to "6222" and passes. An empty
        // code or the placeholder at position 0 stops here without sending anything.
        if (checkForm(spinnerBank.getSelectedItemPosition(), bankCardCode)) {

            // The bank is sent as the selected item's toString text, not as its position.
            getActionsCreator().unbindBankCard(bankCardCode, spinnerBank.getSelectedItem().toString());
        }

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

            // Runs after every edit, including deletions that empty the field, so the button drops
            // back to unselected as soon as the code is cleared.
            changeBtnState();
        }
    };

    private AdapterView.OnItemSelectedListener mSpinnerBankOnItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            // the first entry is the placeholder and keeps the normal color
            TextView text1 = (TextView) spinnerBank.findViewById(android.R.id.text1);
            if (position == 0) {
                text1.setTextColor(mSpinnerNormalTextColor);
            } else {
                text1.setTextColor(mSpinnerSelectedTextColor);
            }
            // Rechecked here as well because the button state depends on both the bank and the
            // code.
            changeBtnState();

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    @Subscribe
    public void onStoreChangeEvent(SettingModelStore.Event.MyBankCardStoreChangeEvent event) {

        // Only codes 3 and 4 produce a toast. Code 3 shows a fixed string resource, code 4 shows
        // the message carried by the event, and any other code is ignored.
        switch (event.code) {

            case 3:
                TUtil.shortToast(R.string.act_text_unbind_bank_card_unbind_success);
                break;

            case 4:
                TUtil.shortToast(event.msg);
                break;
        }
    }

    /**
     * Returns true only when the code is non-empty and the bank position is above 0. The code is
     * checked first, so when both are missing, focus still moves to the card field.
     */
    public boolean checkForm(int bankPosition, String bankCardCode) {

        boolean check = true;
        // An empty code fails the form and moves focus back to the card field. The placeholder
        // bank at position 0 fails it too.
        if (TextUtils.isEmpty(bankCardCode)) {
            check = false;
            etBankCardCode.requestFocus();
        } else if (bankPosition <= 0) {
            check = false;
        } else {
            check = true;
        }

        TUtil.shortToast("");
        return check;
    }

}
