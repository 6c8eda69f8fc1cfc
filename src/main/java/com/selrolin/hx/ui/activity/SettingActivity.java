/*
 * Shows a profile summary (avatar, display name, signature, agent label) above a menu whose
 * entries open other screens, most of them only after CommonBiz.checkLogin passes. It first draws
 * from cached user info in ConfigManger, falling back to cached login info, then onCreateCompleted
 * asks ActionsCreator for fresh user info. That reply arrives as a PersonalInfoModelStore change
 * event, which saves the data and redraws. A signature edit goes through a dialog whose EditText
 * is kept in a field and read again when the store reports success. The new signature is written
 * into both cached records before a global refresh event is sent, and global login, logout and
 * refresh events redraw the header.
 */
package com.selrolin.hx.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.selrolin.hx.CustomApplication;
import com.selrolin.hx.R;
import com.selrolin.hx.actions.ActionsCreator;
import com.selrolin.hx.actions.GlobalActionUser;
import com.selrolin.hx.biz.CommonBiz;
import com.selrolin.hx.config.ConfigManger;
import com.selrolin.hx.model.LoginDto;
import com.selrolin.hx.model.UserInfoDto;
import com.selrolin.hx.stores.PersonalInfoModelStore;
import com.selrolin.hx.ui.base.BaseActivity;
import com.selrolin.hx.utils.TUtil;
import com.selrolin.hx.view.UINavigationBar;
import com.squareup.otto.Subscribe;

import java.util.HashMap;

public class SettingActivity extends BaseActivity {

    @Bind(R.id.iv_avatar)
    ImageView ivAvatar;
    @Bind(R.id.tv_user_name)
    TextView tvUserName;
    @Bind(R.id.tv_user_sign)
    TextView tvUserSign;
    @Bind(R.id.tv_state_name)
    TextView tvStateName;
    @Bind(R.id.iv_order)
    ImageView ivOrder;
    @Bind(R.id.rl_order)
    RelativeLayout rlOrder;
    @Bind(R.id.iv_wallet)
    ImageView ivWallet;
    @Bind(R.id.rl_wallet)
    RelativeLayout rlWallet;
    @Bind(R.id.ll_menu_group_1)
    LinearLayout llMenuGroup1;
    @Bind(R.id.iv_invite)
    ImageView ivInvite;
    @Bind(R.id.rl_invite)
    RelativeLayout rlInvite;
    @Bind(R.id.ll_menu_group_2)
    LinearLayout llMenuGroup2;
    @Bind(R.id.iv_apply_for_agent)
    ImageView ivApplyForAgent;
    @Bind(R.id.rl_apply_for_agent)
    RelativeLayout rlApplyForAgent;
    @Bind(R.id.v_agent_bottom_line)
    View vAgentBottomLine;
    @Bind(R.id.iv_about_us)
    ImageView ivAboutUs;
    @Bind(R.id.rl_about_us)
    RelativeLayout rlAboutUs;
    @Bind(R.id.iv_feedback)
    ImageView ivFeedback;
    @Bind(R.id.rl_feedback)
    RelativeLayout rlFeedback;
    @Bind(R.id.iv_contact_us)
    ImageView ivContactUs;
    @Bind(R.id.rl_contact_us)
    RelativeLayout rlContactUs;
    @Bind(R.id.ll_menu_group_3)
    LinearLayout llMenuGroup3;
    @Bind(R.id.tv_contact_us)
    TextView mTvContact;
    @Bind(R.id.rl_apply_for_equit)
    RelativeLayout rlApplyForEquit;
    /**
     * Holds the EditText of the most recently opened signature dialog. The success branch of
     * onStoreChangeEvent reads it, so it is set only after modifyUserSignOnClick has run.
     */
    private EditText etModifyUserSign;
    private PersonalInfoModelStore mPersonalInfoModelStore;
    /**
     * Stays "0" until a UserInfoBean is drawn. The login-info path never changes it, and its value
     * is passed on to EquipmentActivity.
     */
    private String restEquipmentNumber = "0";
    /**
     * Starts this screen from any Context with a plain explicit Intent.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void prepareOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting);
        mTvContact = (TextView) findViewById(R.id.tv_contact_us);
        // Starts empty so that, if the lookup throws, the comparison below fails and the
        // contact-us label is used.
        String sendId="";
        // When no user info is cached, calling getUserId on the null result throws. The empty
        // catch keeps sendId as "".
        try {
            sendId = ConfigManger.getUserInfo(this).getUserId();
        } catch (Exception e) {
        }
        // Calling equals on the constant keeps this safe when getUserId returned null.
        if (CustomApplication.DEFAULT_SEND_ID.equals(sendId)) {
            mTvContact.setText(R.string.act_title_chat_us_list);
        } else {
            mTvContact.setText(R.string.act_title_contact_us);
        }
    }

    @Override
    public void onNavBarCreated(UINavigationBar uiNavigationBar) {
        // Only index 0, the first right-hand item, is handled; taps on any other index do nothing.
        uiNavigationBar.setOnRightItemsClickCallBack(new UINavigationBar.OnRightItemsClickCallBack() {
            @Override
            public void onClick(View v, int index) {
                switch (index) {
                    case 0://消息中心
                        if (CommonBiz.checkLogin(getContext())) {
                            MsgCenterActivity.start(getContext());
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The store is bound to this activity's dispatcher. Both the store and the activity are
        // registered so that the @Subscribe methods below receive events.
        mPersonalInfoModelStore = PersonalInfoModelStore.getInstance(getDispatcher());
        registerEvent(mPersonalInfoModelStore);
        registerEvent(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Cached user info is preferred because it carries the agent type. Login info is the
        // fallback when no user info has been saved yet.
        UserInfoDto.UserInfoBean userInfo = ConfigManger.getUserInfo(getContext());
        if (null != userInfo) {
            setViewData(userInfo);
        } else {
            LoginDto.LoginBean loginInfo = ConfigManger.getLoginInfo(getContext());
            setViewData(loginInfo);
        }
    }

    @Override
    public void onCreateCompleted(Bundle savedInstanceState) {
        // The reply comes back through onStoreChangeEvent as code 1, which saves and redraws.
        getActionsCreator().getUserInfo();
    }

    /**
     * Login info has no agent type, so "" is passed. That clears the label, hides the
     * apply-for-agent row and its line, and leaves menu group 2 visible.
     */
    private void setViewData(LoginDto.LoginBean dto) {
        if (null != dto) {
            setViewData(dto.getHeaderImg(), dto.getNickname(), dto.getUsername(), dto.getSignature(), "");
        }else{
            setViewData("","","","","");
        }
    }

    private void setViewData(UserInfoDto.UserInfoBean dto) {
        if (null != dto) {
            // Only this overload updates the equipment count, so drawing from login info keeps the
            // last known value.
            restEquipmentNumber= dto.getRestEquipmentNumber();
            setViewData(dto.getHeaderImg(), dto.getNickname(), dto.getUsername(), dto.getSignature(), dto.getIsAgent());
        }else{
            setViewData("","","","","");
        }
    }

    /**
     * Draws the header and sets menu visibility from the strings alone. Null or empty values fall
     * back to the default avatar, and an unknown agentType takes the else branches.
     */
    private void setViewData(String headerImg, String nickname, String username, String signature, String agentType) {
        if (!TextUtils.isEmpty(headerImg)) {
            Glide.with(this).load(headerImg).into(ivAvatar);
        } else {
            ivAvatar.setImageResource(R.drawable.default_img);
        }
        // Falls back to username when there is no nickname. For example, nickname "" and username
        // "u1" shows "u1".
        tvUserName.setText(TextUtils.isEmpty(nickname) ? username : nickname);
        tvUserSign.setText(signature);
        if ("1".equals(agentType)) {
            tvStateName.setText(R.string.act_text_setting_user_type_agent);
        } else {
            tvStateName.setText("");
        }
        // Traced by value: "1" shows the label, the row and group 2. "5" or "6" show the row and
        // group 2 with no label. "0" shows the row but hides group 2. "3" hides both, and anything
        // else shows only group 2.
        if ("1".equals(agentType) || "0".equals(agentType) || "5".equals(agentType) || "6".equals(agentType)) {
            vAgentBottomLine.setVisibility(View.VISIBLE);
            rlApplyForAgent.setVisibility(View.VISIBLE);
        } else {
            vAgentBottomLine.setVisibility(View.GONE);
            rlApplyForAgent.setVisibility(View.GONE);
        }

        if ("0".equals(agentType)||"3".equals(agentType)){
            llMenuGroup2.setVisibility(View.GONE);
        }else {
            llMenuGroup2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * About us, contact us and privacy open without a login check; every other entry is gated by
     * CommonBiz.checkLogin.
     */
    @OnClick({R.id.iv_avatar, R.id.tv_user_sign, R.id.rl_order, R.id.rl_wallet, R.id.rl_invite, R.id.rl_apply_for_agent, R.id.rl_about_us, R.id.rl_feedback, R.id.rl_contact_us,R.id.rl_apply_for_equit,R.id.rl_private_us})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_avatar://编辑个人信息
                if (CommonBiz.checkLogin(getContext())) {
                    PersonalInfoActivity.start(getContext());
                }
                break;
            case R.id.rl_order://订单
                if (CommonBiz.checkLogin(getContext())) {
                    OrderListActivity.start(getContext());
                }
                break;
            case R.id.tv_user_sign://个性签名
                if (CommonBiz.checkLogin(getContext())) {
                    modifyUserSignOnClick();
                }
                break;
            case R.id.rl_wallet://我的钱包
                if (CommonBiz.checkLogin(getContext())) {
                    MyWalletActivity.start(getContext());
                }
                break;
            case R.id.rl_invite://邀请好友
                if (CommonBiz.checkLogin(getContext())) {
                    InviteFriendsListActivity.start(getContext());
                }
                break;
            case R.id.rl_apply_for_agent://申请代理
                if (CommonBiz.checkLogin(getContext())) {
                    ApplyForAgentActivity.start(getContext());
                }
                break;
            case R.id.rl_about_us://关于我们
                AboutUsActivity.start(getContext());
                break;
            case R.id.rl_feedback://意见反馈
                if (CommonBiz.checkLogin(getContext())) {
                    FeedbackActivity.start(getContext());
                }
                break;
            case R.id.rl_contact_us://联系我们
                ContactUsActivity.start(getContext());
                break;
            case R.id.rl_apply_for_equit://设备申请
                if (CommonBiz.checkLogin(getContext())) {
                    // Passes the count from the last UserInfoBean drawn, or "0" if none has been
                    // drawn yet.
                    EquipmentActivity.start(getContext(),restEquipmentNumber);
                }
                break;
            case R.id.rl_private_us:
                // The title comes from string resources, and this class is handed to
                // WebViewActivity as its last argument.
                WebViewActivity.start(this, getResources().getString(R.string.privacy_protection_title), "http://app.example/yingsi.html", SettingActivity.class);
                break;
        }
    }

    /**
     * Builds the signature dialog each time it is opened and stores its EditText in
     * etModifyUserSign, replacing any earlier one.
     */
    private void modifyUserSignOnClick() {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.layout_edit_text, null);
        etModifyUserSign = (EditText) inflate.findViewById(R.id.et);
        etModifyUserSign.setHint(R.string.act_text_setting_input_hint_modify_user_sign);
        // Prefills the current signature and puts the cursor at the end so the user can keep
        // typing from there.
        etModifyUserSign.setText(tvUserSign.getText().toString());
        etModifyUserSign.setSelection(etModifyUserSign.getText().toString().length());
        // The filter is set after setText, so a longer existing signature still shows in full. New
        // typing is limited to 15 characters in total.
        InputFilter[] filters = {new InputFilter.LengthFilter(15)};
        etModifyUserSign.setFilters(filters);
        new AlertDialog.Builder(getContext())
                .setView(inflate)
                .setPositiveButton(R.string.act_text_common_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only sends the request; the header is updated later, when the store
                        // reports code 7.
                        getActionsCreator().modifyUserSign(etModifyUserSign.getText().toString().trim());
                    }
                })
                .setNegativeButton(R.string.act_text_common_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }


    @Subscribe
    public void onReceiveEvent(GlobalActionUser action) {
        super.onReceiveEvent(action);
    }

    @Override
    public void onReceiveEvent(String type, HashMap<String, Object> actionBundle) {
        // Types this switch does not list are ignored.
        switch (type) {
            case "GLOBAL_ACTION_USER_LOGOUT_SUCCESS"://退出登录成功
                // The fresh-info request is sent first, then the header is cleared at once. An
                // empty agent type hides the agent row and leaves group 2 visible.
                getActionsCreator().getUserInfo();
                setViewData("","","","","");
                break;
            case "GLOBAL_ACTION_LOGIN_SUCCESS"://登录成功
                // Draws login info right away so the header is not blank, then fetches full user
                // info to fill in the agent fields.
                LoginDto.LoginBean loginInfo = ConfigManger.getLoginInfo(getContext());
                setViewData(loginInfo);
                getActionsCreator().getUserInfo();
                break;
            case "GLOBAL_ACTION_USER_INFO_REFRESH"://用户信息需要重新刷新
                // Uses the same fallback order as initView, so a refresh redraws from whatever was
                // saved most recently.
                UserInfoDto.UserInfoBean userInfo = ConfigManger.getUserInfo(getContext());
                if (null != userInfo) {
                    setViewData(userInfo);
                } else {
                    LoginDto.LoginBean loginInfo1 = ConfigManger.getLoginInfo(getContext());
                    setViewData(loginInfo1);
                }
                break;
        }
    }

    @Subscribe
    public void onStoreChangeEvent(PersonalInfoModelStore.Event.UserInfoStoreChangeEvent event) {
        // Codes other than 1, 7 and 8 are ignored.
        switch (event.code) {
            case 1://用户信息获取成功
                // Saves before drawing so the cached copy and the screen match, and so later
                // refresh events read the same data.
                ConfigManger.saveUserInfo(getContext(), mPersonalInfoModelStore.getUserInfoData().getUserInfoBean());
                UserInfoDto.UserInfoBean userInfoBean = mPersonalInfoModelStore.getUserInfoData().getUserInfoBean();
                setViewData(userInfoBean);
                break;
            case 7://修改用户签名成功
                // The new value is read again from the dialog's field after trimming, so it
                // matches what was sent in modifyUserSignOnClick.
                String userSign = etModifyUserSign.getText().toString().trim();
                UserInfoDto.UserInfoBean userInfo = ConfigManger.getUserInfo(getContext());
                // Each cached record is updated only if it exists; a missing one stays missing.
                if (null != userInfo) {
                    userInfo.setSignature(userSign);
                    ConfigManger.saveUserInfo(getContext(), userInfo);
                }
                tvUserSign.setText(userSign);

                LoginDto.LoginBean loginInfo = ConfigManger.getLoginInfo(getContext());
                if (null != loginInfo) {
                    loginInfo.setSignature(userSign);
                    ConfigManger.saveLoginInfo(getContext(), loginInfo);
                }
                // This activity also receives the event, and its refresh branch redraws the header
                // from the records just saved.
                ActionsCreator.sendGlobalEvent(GlobalActionUser.class, "GLOBAL_ACTION_USER_INFO_REFRESH");
                break;
            case 8://修改用户签名失败
                // The failure text comes from the store event and is shown as a short toast.
                TUtil.shortToast(event.msg);
                break;
        }
    }

}
