/*
 * Withdrawal screen: on creation it requests the user's bank card list and fills the spinner with
 * the cards' account numbers. The user then submits an amount and a password for the selected
 * card. Results arrive as two store event types, which Otto tells apart by the parameter type of
 * the two onStoreChangeEvent methods. The wallet event fills the spinner, or opens
 * BindBankCardActivity when no card is returned. The withdrawal event updates the cached balance
 * and closes the screen, or makes the commit button clickable again on failure.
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.selrolin.hx.R;
import com.selrolin.hx.config.ConfigManger;
import com.selrolin.hx.model.MyBankCartListDto;
import com.selrolin.hx.model.UserInfoDto;
import com.selrolin.hx.stores.SettingModelStore;
import com.selrolin.hx.ui.base.BaseActivity;
import com.selrolin.hx.utils.MD5Utils;
import com.selrolin.hx.utils.TUtil;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现
 */
public class GetMoneyActivity extends BaseActivity {
    @Bind(R.id.spinner_bank)
    Spinner spinnerBank;
    @Bind(R.id.et_amount)
    EditText etAmount;
    @Bind(R.id.et_pwd)
    EditText etPwd;
    @Bind(R.id.btn_commit)
    Button btnCommit;

    /**
     * Backing list shared with mArrayAdapter: the adapter reads this same list, so its contents
     * are replaced in place and the adapter is notified, rather than the field being reassigned.
     */
    private List<String> mBankNameList = new ArrayList<>();
    private ArrayAdapter<String> mArrayAdapter;
    private int mSpinnerNormalTextColor;
    private int mSpinnerSelectedTextColor;
    private SettingModelStore mSettingModelStore;

    public static void start(Context context) {
        Intent starter = new Intent(context, GetMoneyActivity.class);
        context.startActivity(starter);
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
            // Relies on layout_spinner's view being a TextView, as ArrayAdapter with only a layout
            // id requires. Position 0 gets the gray_20 normal color; every other position gets the
            // selected color.
            TextView tv = (TextView) view;
            if (position == 0) {
                tv.setTextColor(mSpinnerNormalTextColor);
            } else {
                tv.setTextColor(mSpinnerSelectedTextColor);
            }
            changeBtnState();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };


    @Override
    public void prepareOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_get_money);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        mSettingModelStore = SettingModelStore.getInstance(getDispatcher());
        registerEvent(mSettingModelStore);
        registerEvent(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mSpinnerNormalTextColor = getResources().getColor(R.color.gray_20);
        mSpinnerSelectedTextColor = getResources().getColor(R.color.default_black);

        mArrayAdapter = new ArrayAdapter<>(getContext(), R.layout.layout_spinner, mBankNameList);
        spinnerBank.setAdapter(mArrayAdapter);
        spinnerBank.setOnItemSelectedListener(mSpinnerBankOnItemSelectedListener);
        btnCommit.setSelected(false);
        etAmount.addTextChangedListener(mTextWatcher);
        etPwd.addTextChangedListener(mTextWatcher);
    }

    @Override
    public void onCreateCompleted(Bundle savedInstanceState) {
        // The dialog stays up until the wallet event arrives, and that handler dismisses it for
        // any code.
        showProgressDialog(getString(R.string.act_text_common_tips), getString(R.string.act_text_common_wait), true);
        getActionsCreator().myBankCartList();
    }

    private void changeBtnState() {
        boolean result = true;
        // getSelectedItemPosition is -1 while the adapter has no items, so the button stays
        // unselected until the card list has loaded. Selected is only a visual state; clicks still
        // go through checkForm.
        if (spinnerBank.getSelectedItemPosition() < 0) result = false;
        if (TextUtils.isEmpty(etAmount.getText().toString().trim())) result = false;
        if (TextUtils.isEmpty(etPwd.getText().toString().trim())) result = false;
        btnCommit.setSelected(result);
    }

    @OnClick(R.id.btn_commit)
    public void onViewClicked(View view) {
        String amount = etAmount.getText().toString().trim();
        String pwd = etPwd.getText().toString().trim();
        if (checkForm(spinnerBank.getSelectedItemPosition(), amount, pwd)) {
            showProgressDialog(getString(R.string.act_text_common_tips), getString(R.string.act_text_common_wait), false);
            // Made unclickable so a second withdrawal can't be submitted while one is pending.
            // Only the failure event (code 2) makes it clickable again, since success finishes the
            // activity.
            btnCommit.setClickable(false);
            // The selected item's text, an account number from getBankNameList, identifies the
            // card; the password is sent as its MD5 hash.
            getActionsCreator().getMoney(spinnerBank.getSelectedItem().toString(), amount, MD5Utils.getMD5(pwd));
        }
    }

    /**
     * No bank selected sets a message; an empty amount or password only takes focus. The toast
     * call runs on every path, with an empty message when nothing set one. Only presence is
     * checked here, not the amount's format.
     */
    public boolean checkForm(int bankNum, String amount, String pwd) {
        boolean result = false;
        String tips = "";
        if (bankNum < 0) {
            tips = getString(R.string.act_text_get_money_input_hint_please_select_bank);
        } else if (TextUtils.isEmpty(amount)) {
            etAmount.requestFocus();
        } else if (TextUtils.isEmpty(pwd)) {
            etPwd.requestFocus();
        } else {
            result = true;
        }
        TUtil.shortToast(tips);
        return result;
    }

    @Subscribe
    public void onStoreChangeEvent(SettingModelStore.Event.GetMoneyStoreChangeEvent event) {
        // Dismissed first, so the dialog closes whatever the code.
        dismissProgressDialog();
        switch (event.code) {
            case 1:
                TUtil.shortToast(R.string.act_text_get_money_apply_for_get_money_success);
                // Writes the new balance from the event into the stored user info, so later reads
                // through ConfigManger see the updated value.
                UserInfoDto.UserInfoBean userInfo = ConfigManger.getUserInfo(getContext());
                if (userInfo != null) {
                    userInfo.setBalance(event.balance);
                }
                ConfigManger.saveUserInfo(getContext(), userInfo);
                finish();
                break;
            case 2:
                TUtil.shortToast(event.msg);
                btnCommit.setClickable(true);
                break;
        }
    }

    /**
     * Maps each card to its account number in card order, so a spinner position matches the card
     * list; a null list yields an empty list.
     */
    private List<String> getBankNameList(List<MyBankCartListDto.BankCardsBean> list) {
        List<String> bankNameList = new ArrayList<>();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                bankNameList.add(list.get(i).getAccountNo());
            }
        }
        return bankNameList;
    }

    @Subscribe
    public void onStoreChangeEvent(SettingModelStore.Event.MyWalletStoreChangeEvent event) {

        switch (event.code) {
            case 5:
                // Code 5 takes the loaded card list from the store's wallet data. An empty result
                // sends the user to bind a card, while this screen stays open.
                List<String> bankNameList = getBankNameList(mSettingModelStore.getMyWalletData().getMyBankCartListBeanList());
                if (!bankNameList.isEmpty()) {
                    mBankNameList.clear();
                    mBankNameList.addAll(bankNameList);
                    mArrayAdapter.notifyDataSetChanged();
                } else {
                    BindBankCardActivity.start(getContext());
                }
                break;
            case 6:
                TUtil.shortToast(event.msg);
                break;
        }
        // Dismisses the dialog shown in onCreateCompleted for any code.
        dismissProgressDialog();
    }
}
