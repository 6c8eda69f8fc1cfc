/*
 * Turns requests from the UI into backend calls and turns each outcome into a dispatcher event.
 * Each request method builds its parameters, often a string map from CollectionsUtils.generateMap.
 * It then gets a Call from RMer.instance().api(), passes it with a DefResponseCallBackImpl to
 * RMer.instance().enqueue, and returns that same Call. On success the callback sends an event with
 * the response body under "key_default_action_obj_". On failure it sends a message under
 * "KEY_MSG": the body's message when a response came back, or NETWORK_TIPS when only a Throwable
 * arrived. Events are addressed to an Action subclass plus a type string, through the Dispatcher
 * of the shared instance, while the static helpers use the application-wide dispatcher.
 */
package com.selrolin.hx.actions;

import com.selrolin.hx.CustomApplication;
import com.selrolin.hx.R;
import com.selrolin.hx.dispatcher.Dispatcher;
import com.selrolin.hx.model.AddressDeleteDto;
import com.selrolin.hx.model.AlipayDto;
import com.selrolin.hx.model.ApplyForAgentDto;
import com.selrolin.hx.model.BaseDto;
import com.selrolin.hx.model.CommitOrderDto;
import com.selrolin.hx.model.ConsigneeAddressDto;
import com.selrolin.hx.model.ContactUsDto;
import com.selrolin.hx.model.EquipDto;
import com.selrolin.hx.model.FavoriteDto;
import com.selrolin.hx.model.GetMoneyDto;
import com.selrolin.hx.model.GetNewMp4;
import com.selrolin.hx.model.InviteFriendsListDto;
import com.selrolin.hx.model.LoginDto;
import com.selrolin.hx.model.LogisticsDto;
import com.selrolin.hx.model.MsgCenterDetailDto;
import com.selrolin.hx.model.MsgCenterDto;
import com.selrolin.hx.model.MyBankCartListDto;
import com.selrolin.hx.model.MyBillDto;
import com.selrolin.hx.model.MyFavoriteListDto;
import com.selrolin.hx.model.MyQrCodeDto;
import com.selrolin.hx.model.OrderConfirmDto;
import com.selrolin.hx.model.OrderListCancelOrderDto;
import com.selrolin.hx.model.OrderListDto;
import com.selrolin.hx.model.OrderListOrderInfoDto;
import com.selrolin.hx.model.OrderListRemindDeliverDto;
import com.selrolin.hx.model.RegisterDto;
import com.selrolin.hx.model.ShoppingGoodsDetailDto;
import com.selrolin.hx.model.ShoppingListDto;
import com.selrolin.hx.model.TideListDetailDto;
import com.selrolin.hx.model.TideListDto;
import com.selrolin.hx.model.TideListRechargeCommitOrderDto;
import com.selrolin.hx.model.UpgradeVersionDto;
import com.selrolin.hx.model.UploadAvatarDto;
import com.selrolin.hx.model.UploadImageDto;
import com.selrolin.hx.model.UserInfoDto;
import com.selrolin.hx.model.WxPayDto;
import com.selrolin.hx.net.retrofit.DefResponseCallBackImpl;
import com.selrolin.hx.net.retrofit.RMer;
import com.selrolin.hx.utils.CollectionsUtils;
import com.selrolin.hx.utils.ResUtil;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Holds one Dispatcher and offers one method per backend operation. The request methods share only
 * mDispatcher and none reads state left by another, so they can be called in any order. Each
 * method's event type strings are unique to it, which is how listeners tell two requests apart
 * when they hit the same endpoint.
 */
public class ActionsCreator {

    /**
     * Resolved once, when the class is first loaded, so the string resource must be reachable at
     * that moment. Every failure callback in this class that receives only a Throwable reports
     * this same text under "KEY_MSG".
     */
    public static final String NETWORK_TIPS = ResUtil.getString(R.string.network_error_tips);

    /**
     * Shared instance that get creates lazily; it stays null until get is first called.
     */
    private static ActionsCreator instance;
    /**
     * Receives every event sent through sendEvent; it is set once in the constructor and never
     * replaced.
     */
    final Dispatcher mDispatcher;

    /**
     * Package-private, so code outside this package can only obtain an instance through get.
     */
    ActionsCreator(Dispatcher dispatcher) {
        mDispatcher = dispatcher;
    }

    /**
     * Keeps only the dispatcher from the first call. Once the instance exists, later arguments are
     * ignored: get(a) followed by get(b) returns the same object, and it still dispatches to a.
     */
    public static ActionsCreator get(Dispatcher dispatcher) {
        if (instance == null) {
            instance = new ActionsCreator(dispatcher);
        }
        return instance;
    }

    /**
     * Uses the dispatcher owned by the application object instead of mDispatcher, so it works
     * without get ever being called. The type and obj are passed through unchanged.
     */
    public static void sendGlobalEvent(Class<? extends Action> target, String type, Object... obj) {
        CustomApplication.getInstance().getDispatcher().dispatch(target, type, obj);
    }

    /**
     * Sends the fixed type "TYPE_FINISH" to GlobalAction through the application dispatcher; obj
     * travels as the payload unchanged.
     */
    public static void sendGlobalFinishEvent(Object... obj) {
        CustomApplication.getInstance().getDispatcher().dispatch(GlobalAction.class, "TYPE_FINISH", obj);
    }

    /**
     * Same "TYPE_FINISH" type and application dispatcher, but addressed to the given Action class
     * instead of GlobalAction.
     */
    public static void sendGlobalFinishEvent(Class<? extends Action> target, Object... obj) {
        CustomApplication.getInstance().getDispatcher().dispatch(target, "TYPE_FINISH", obj);
    }

    /**
     * Every request callback below goes through here. obj is a flat run of alternating keys and
     * values, such as "KEY_MSG" followed by the text, or "KEY_PAGE" followed by the page number.
     */
    public void sendEvent(Class<? extends Action> target, String type, Object... obj) {
        mDispatcher.dispatch(target, type, obj);
    }

    /**
     * 登录
     */
    public Call<LoginDto> login(String username, String password) {
        // Credentials go as map entries keyed "username" and "password". The map is complete
        // before the Call is created, and the API method receives it as is.
        Map<String, String> map = CollectionsUtils.generateMap(
                "username", username,
                "password", password
        );

        // Creating the Call does not send anything; the request starts only when it is handed to
        // enqueue below.
        Call<LoginDto> call = RMer.instance().api().login(map);

        // All three outcomes go to LoginModelAction. Success carries the whole LoginDto, the
        // response overload carries the server's message, and the Throwable overload carries
        // NETWORK_TIPS.
        RMer.instance().enqueue(call, new DefResponseCallBackImpl<LoginDto>() {
            @Override
            public void onSuccess(Call<LoginDto> requestCall, Response<LoginDto> response) {
                sendEvent(LoginModelAction.class, "ACTION_LOGIN_SUCCESS", "key_default_action_obj_", response.body());
            }

            // This overload has a response, so the failure text is taken from the body the server
            // returned rather than from a local string.
            @Override
            public void onFailure(Call<LoginDto> requestCall, Response<LoginDto> response, int code) {
                sendEvent(LoginModelAction.class, "ACTION_LOGIN_FAIL", "KEY_MSG", response.body().getMsg());
            }

            // This overload has only a Throwable and no body, so the fixed NETWORK_TIPS text
            // stands in for a server message.
            @Override
            public void onFailure(Call<LoginDto> requestCall, Throwable throwable) {
                sendEvent(LoginModelAction.class, "ACTION_LOGIN_FAIL", "KEY_MSG", NETWORK_TIPS);
            }
        });

        // Returned after it has been queued, so the caller holds a handle to a request already
        // under way and may cancel it through the standard Call API.
        return call;
    }

    /**
     * 退出登录
     */
    public Call<BaseDto> logout() {

        // Sends no parameters. Results go to LoginModelAction like login's, but with LOGOUT type
        // strings and a plain BaseDto on success.
        Call<BaseDto> call = RMer.instance().api().logout();

        RMer.instance().enqueue(call, new DefResponseCallBackImpl<BaseDto>() {
            @Override
            public void onSuccess(Call<BaseDto> requestCall, Response<BaseDto> response) {
                sendEvent(LoginModelAction.class, "ACTION_LOGOUT_SUCCESS", "key_default_action_obj_", response.body());
            }

            @Override
            public void onFailure(Call<BaseDto> requestCall, Response<BaseDto> response, int code) {
                sendEvent(LoginModelAction.class, "ACTION_LOGOUT_FAIL", "KEY_MSG", response.body().getMsg());
            }

            @Override
            public void onFailure(Call<BaseDto> requestCall, Throwable throwable) {
                sendEvent(LoginModelAction.class, "ACTION_LOGOUT_FAIL", "KEY_MSG", NETWORK_TIPS);
            }
        });

        return call;
    }


    /**
     * 找回密码输入手机号 发送验证码
     */
    public Call<BaseDto> findPwdSendVCode(String mobile) {
        // Only the mobile number is sent. The type strings differ from registerSendVCode's, so
        // listeners on LoginModelAction can tell the two code requests apart.
        Map<String, String> map = CollectionsUtils.generateMap(
                "mobile", mobile
        );

        Call<BaseDto> call = RMer.instance().api().findPwdSendVCode(map);

        RMer.instance().enqueue(call, new DefResponseCallBackImpl<BaseDto>() {
            @Override
            public void onSuccess(Call<BaseDto> requestCall, Response<BaseDto> response) {
                sendEvent(LoginModelAction.class, "ACTION_FORGOT_PWD_SEND_V_CODE_SUCCESS", "key_default_action_obj_",
                        response.body());
            }

            @Override
            public void onFailure(Call<BaseDto> requestCall, Response<BaseDto> response, int code) {
                sendEvent(LoginModelAction.class, "ACTION_FORGOT_PWD_SEND_V_CODE_FAIL", "KEY_MSG",
                        response.body().getMsg());
            }

            @Override
            public void onFailure(Call<BaseDto> requestCall, Throwable throwable) {
                sendEvent(LoginModelAction.class, "ACTION_FORGOT_PWD_SEND_V_CODE_FAIL", "KEY_MSG", NETWORK_TIPS);
            }
        });

        return call;
    }

    /**
     * 找回密码
     */
    public Call<BaseDto> findPwd(String username, String mobileCode, String password, String confirmPassword) {
        // Both password and confirmPassword are sent exactly as given. Nothing here compares them,
        // so any matching rule lives with the caller or the server.
        Map<String, String> map = CollectionsUtils.generateMap(
                "username", username,
                "mobileCode", mobileCode,
                "password", password,
                "confirmPassword", confirmPassword
        );

        Call<BaseDto> call = RMer.instance().api().findPwd(map);

        RMer.instance().enqueue(call, new DefResponseCallBackImpl<BaseDto>() {
            @Override
            public void onSuccess(Call<BaseDto> requestCall, Response<BaseDto> response) {
                sendEvent(LoginModelAction.class, "ACTION_FIND_PWD_SUCCESS", "key_default_action_obj_", response.body());
            }

            @Override
            public void onFailure(Call<BaseDto> requestCall, Response<BaseDto> response, int code) {
                sendEvent(LoginModelAction.class, "ACTION_FIND_PWD_FAIL", "KEY_MSG", response.body().getMsg());
            }

            @Override
            public void onFailure(Call<BaseDto> requestCall, Throwable throwable) {
                sendEvent(LoginModelAction.class, "ACTION_FIND_PWD_FAIL", "KEY_MSG", NETWORK_TIPS);
            }
        });

        return call;
    }


    /**
     * 注册输入手机号 发送验证码
     */
    public Call<BaseDto> registerSendVCode(String mobile) {
        // Unlike findPwdSendVCode, the mobile number is passed straight to the API method as an
        // argument instead of through a map.
        Call<BaseDto> call = RMer.instance().api().registerSendVCode(mobile);
        RMer.instance().enqueue(call, new DefResponseCallBackImpl<BaseDto>() {
            @Override
            public void onSuccess(Call<BaseDto> requestCall, Response<BaseDto> response) {
                sendEvent(LoginModelAction.class, "ACTION_REGISTER_SEND_V_CODE_SUCCESS", "key_default_action_obj_", response.body());
            }

            @Override
            public void onFailure(Call<BaseDto> requestCall, Response<BaseDto> response, int code) {
                sendEvent(LoginModelAction.class, "ACTION_REGISTER_SEND_V_CODE_FAIL", "KEY_MSG", response.body().getMsg());
            }

            @Override
            public void onFailure(Call<BaseDto> requestCall, Throwable throwable) {
                sendEvent(LoginModelAction.class, "ACTION_REGISTER_SEND_V_CODE_FAIL", "KEY_MSG", NETWORK_TIPS);
            }
        });
        return call;
    }

    /**
     * 注册
     */
    public Call<RegisterDto> register(String username, String password, String mobileCode, String equipment) {

        // The four values are sent under exactly these keys, with equipment alongside the
        // credentials; renaming a key changes what the server receives.
        Map<String, String> map = CollectionsUtils.generateMap(
                "username", username,
                "password", password,
                "mobileCode", mobileCode,
                "equipment", equipment
        );

        Call<RegisterDto> call = RMer.instance().api().register(map);
        RMer.instance().enqueue(call, new DefResponseCallBackImpl<RegisterDto>() {
            @Override
            public void onSuccess(Call<RegisterDto> requestCall, Response<RegisterDto> response) {
                // Success carries a RegisterDto rather than a BaseDto, so a listener reading
                // "key_default_action_obj_" must expect that type.
                sendEvent(LoginModelAction.class, "ACTION_REGISTER_SUCCESS", "key_default_action_obj_", response.body());
            }

            @Override
            public void onFailure(Call<RegisterDto> requestCall, Response<RegisterDto> response, int code) {
                sendEvent(LoginModelAction.class, "ACTION_REGISTER_FAIL", "KEY_MSG", response.body().getMsg());
            }

            @Override
            public void onFailure(Call<RegisterDto> requestCall, Throwable throwable) {
                sendEvent(LoginModelAction.class, "ACTION_REGISTER_FAIL", "KEY_MSG", NETWORK_TIPS);
            }
        });
        return call;
    }

    /**
     * 设置个人签名
     */
    public Call<BaseDto> modifyUserSign(String signature) {
        // The signature is the only entry. From here on, profile-related results go to
        // PersonalInfoModelAction instead of LoginModelAction.
        Map<String, String> map = CollectionsUtils.generateMap(
                "signature", signature
        );
        Call<BaseDto> call = RMer.instance().api().modifyUserSign(map);
        RMer.instance().enqueue(call, new DefResponseCallBackImpl<BaseDto>() {
            @Override
            public void onSuccess(Call<BaseDto> requestCall, Response<BaseDto> response) {
                sendEvent(PersonalInfoModelAction.class, "ACTION_MODIFY_USER_SIGN_SUCCESS", "key_default_action_obj_", response.body());
            }

            @Override
            public void onFailure(Call<BaseDto> requestCall, Response<BaseDto> response, int code) {
                sendEvent(PersonalInfoModelAction.class, "ACTION_MODIFY_USER_SIGN_FAIL", "KEY_MSG", response.body().getMsg());
            }

            @Override
            public void onFailure(Call<BaseDto> requestCall, Throwable throwable) {
                sendEvent(PersonalInfoModelAction.class, "ACTION_MODIFY_USER_SIGN_FAIL", "KEY_MSG", NETWORK_TIPS);
            }
        });
        return call;
    }

    /**
     * 获取用户信息
     */
    public Call<UserInfoDto> getUserInfo() {

        // Takes no arguments. The wrapper calls the API method userInfo, and success carries a
        // UserInfoDto.
        Call<UserInfoDto> call = RMer.instance().api().userInfo();
        RMer.instance().enqueue(call, new DefResponseCallBackImpl<UserInfoDto>() {
            @Override
            public void onSuccess(Call<UserInfoDto> requestCall, Response<UserInfoDto> response) {
                sendEvent(PersonalInfoModelAction.class, "ACTION_LOAD_USER_INFO_SUCCESS", "key_default_action_obj_", response.body());
            }

            @Override
            public void onFailure(Call<UserInfoDto> requestCall, Response<UserInfoDto> response, int code) {
                sendEvent(PersonalInfoModelAction.class, "ACTION_LOAD_USER_INFO_FAIL", "KEY_MSG", response.body().getMsg());
            }

            @Override
            public void onFailure(Call<UserInfoDto> requestCall, Throwable throwable) {
                sendEvent(PersonalInfoModelAction.class, "ACTION_LOAD_USER_INFO_FAIL", "KEY_MSG", NETWORK_TIPS);
            }
        });
        return call;
    }

    /**
     * 修改用户信息
     */
    public Call<BaseDto> modifyUserInfo(String sex, String nickname, String birthday) {
        // sex, nickname and birthday are all sent as strings in whatever format the caller
        // supplies; none of them is converted or checked here.
        Map<String, String> map = CollectionsUtils.generateMap(
                "sex", sex,
                "nickname", nickname,
                "birthday", birthday
        );
        Call<BaseDto> call = RMer.instance().api().modifyUserInfo(map);

        RMer.instance().enqueue(call, new DefResponseCallBackImpl<BaseDto>() {
            @Override
            public void onSuccess(Call<BaseDto> requestCall, Response<BaseDto> response) {
                sendEvent(PersonalInfoModelAction.class, "ACTION_MODIFY_USER_INFO_SUCCESS", "key_default_action_obj_", response.body());
            }

            @Override
            public void onFailure(Call<BaseDto> requestCall, Response<BaseDto> response, int code) {
                sendEvent(PersonalInfoModelAction.class, "ACTION_MODIFY_USER_INFO_FAIL", "KEY_MSG", response.body().getMsg());
            }

            @Override
            public void onFailure(Call<BaseDto> requestCall, Throwable throwable) {
                sendEvent(PersonalInfoModelAction.class, "ACTION_MODIFY_USER_INFO_FAIL", "KEY_MSG", NETWORK_TIPS);
            }
        });
        return call;
    }

    /**
     * 上传头像
     */
    public Call<UploadAvatarDto> uploadAvatar(String data) {
        // The image travels as one string under "data". Its encoding is up to the caller, and
        // success returns an UploadAvatarDto.
        Map<String, String> map = CollectionsUtils.generateMap(
                "data", data
        );

        Call<UploadAvatarDto> call = RMer.instance().api().uploadAvatar(map);

        RMer.instance().enqueue(call, new DefResponseCallBackImpl<UploadAvatarDto>() {
            @Override
            public void onSuccess(Call<UploadAvatarDto> requestCall, Response<UploadAvatarDto> response) {
                sendEvent(PersonalInfoModelAction.class, "ACTION_UPLOAD_AVATAR_SUCCESS", "key_default_action_obj_", response.body());
            }

            @Override
            public void onFailure(Call<UploadAvatarDto> requestCall, Response<UploadAvatarDto> response, int code) {
                sendEvent(PersonalInfoModelAction.class, "ACTION_UPLOAD_AVATAR_FAIL", "KEY_MSG", response.body().getMsg());
            }

            @Override
            public void onFailure(Call<UploadAvatarDto> requestCall, Throwable throwable) {
                sendEvent(PersonalInfoModelAction.class, "ACTION_UPLOAD_AVATAR_FAIL", "KEY_MSG", NETWORK_TIPS);
            }
        });
        return call;
    }

    /**
     * 修改密码
     */
    public Call<BaseDto> modifyPwd(String username, String password, String confirmPassword, String oldPassword) {
        // Sends the old password together with the new one and its confirmation. Results go to
        // PersonalInfoModelAction, whereas findPwd reports to LoginModelAction.
        Map<String, String> map = CollectionsUtils.generateMap(
                "username", username,
                "password", password,
                "confirmPassword", confirmPassword,
                "oldPassword", oldPassword
        );

        Call<BaseDto> call = RMer.instance().api().modifyPwd(map);

        RMer.instance().enqueue(call, new DefResponseCallBackImpl<BaseDto>() {
            @Override
            public void onSuccess(Call<BaseDto> requestCall, Response<BaseDto> response) {
                sendEvent(PersonalInfoModelAction.class, "ACTION_MODIFY_PWD_SUCCESS", "key_default_action_obj_", response.body());
            }

            @Override
            public void onFailure(Call<BaseDto> requestCall, Response<BaseDto> response, int code) {
                sendEvent(PersonalInfoModelAction.class, "ACTION_MODIFY_PWD_FAIL", "KEY_MSG", response.body().getMsg());
            }

            @Override
            public void onFailure(Call<BaseDto> requestCall, Throwable throwable) {
                sendEvent(PersonalInfoModelAction.class, "ACTION_MODIFY_PWD_FAIL", "KEY_MSG", NETWORK_TIPS);
            }
        });
        return call;
    }

    /**
     * 收货地址列表
     */
    public Call<ConsigneeAddressDto> consigneeAddressList(String userId, final int page, String equipment) {

        // The anonymous callback captures page, which is why it is declared final. All three
        // events echo it under "KEY_PAGE", including both failures.
        Call<ConsigneeAddressDto> call = RMer.instance().api().consigneeAddressList(userId, page, equipment);
        RMer.instance().enqueue(call, new DefResponseCallBackImpl<ConsigneeAddressDto>() {
            @Override
            public void onSuccess(Call<ConsigneeAddressDto> requestCall, Response<ConsigneeAddressDto> response) {
                // For example, asking for page 2 gives a success payload of
                // "key_default_action_obj_", the body, "KEY_PAGE", 2, so the listener knows which
                // page the body belongs to.
                sendEvent(PersonalInfoModelAction.class, "ACTION_LOAD_CONSIGNEE_ADDRESS_LIST_SUCCESS", "key_default_action_obj_", response.body(), "KEY_PAGE", page);
            }

            @Override
            public void onFailure(Call<ConsigneeAddressDto> requestCall, Response<ConsigneeAddressDto> response, int code) {
                sendEvent(PersonalInfoModelAction.class, "ACTION_LOAD_CONSIGNEE_ADDRESS_LIST_FAIL", "KEY_MSG", response.body().getMsg(), "KEY_PAGE", page);
            }

            @Override
            public void onFailure(Call<ConsigneeAddressDto> requestCall, Throwable throwable) {
                sendEvent(PersonalInfoModelAction.class, "ACTION_LOAD_CONSIGNEE_ADDRESS_LIST_FAIL", "KEY_MSG", NETWORK_TIPS, "KEY_PAGE", page);
            }
        });
        return call;
    }

    /**
     * 添加收货地址
     */
    public Call<BaseDto> addConsigneeAddress(String contactName, String contactNumber, String province, String city, String district, String address, int fixed) {
        // fixed is the only argument that is not a string, and String.valueOf converts it, so 1 is
        // sent as "1" and 0 as "0". The other six values pass through unchanged.
        Map<String, String> map = CollectionsUtils.generateMap(
                "contactName", contactName,
                "contactNumber", contactNumber,
                "province", province,
                "city", city,
                "district", district,
                "address", address,
                "fixed", String.valueOf(fixed)
        );

        Call<BaseDto> call = RMer.instance().api().addConsigneeAddress(map);

        RMer.instance().enqueue(call, new DefResponseCallBackImpl<BaseDto>() {
            @Override
            public void onSuccess(Call<BaseDto> requestCall, Response<BaseDto> response) {
                sendEvent(PersonalInfoModelAction.class, "ACTION_ADD_CONSIGNEE_ADDRESS_SUCCESS", "key_default_action_obj_", response.body());
            }

            @Override
            public void onFailure(Call<BaseDto> requestCall, Response<BaseDto> response, int code) {
                sendEvent(PersonalInfoModelAction.class, "ACTION_ADD_CONSIGNEE_ADDRESS_FAIL", "KEY_MSG", response.body().getMsg());
            }

            @Override
            public void onFailure(Call<BaseDto> requestCall, Throwable throwable) {
                sendEvent(PersonalInfoModelAction.class, "ACTION_ADD_CONSIGNEE_ADDRESS_FAIL", "KEY_MSG", NETWORK_TIPS);
            }
        });

        return call;
    }

    /**
     * 编辑收货地址
     */
    public Call<BaseDto> editConsigneeAddress(String id, String contactName, String contactNumber, String province, String city, String district, String address, int fixed) {
        // Same fields and fixed conversion as addConsigneeAddress plus the address id; only the
        // EDIT type strings tell listeners it was an update.
        Map<String, String> map = CollectionsUtils.generateMap(
                "id", id,
                "contactName", contactName,
                "contactNumber", contactNumber,
                "province", province,
                "city", city,
                "district", district,
                "address", address,
                "fixed", String.valueOf(fixed)
        );
        Call<BaseDto> call = RMer.instance().api().editConsigneeAddress(map);

        RMer.instance().enqueue(call, new DefResponseCallBackImpl<BaseDto>() {
            @Override
            public void onSuccess(Call<BaseDto> requestCall, Response<BaseDto> response) {
                sendEvent(PersonalInfoModelAction.class, "ACTION_EDIT_CONSIGNEE_ADDRESS_SUCCESS", "key_default_action_obj_", response.body());
            }

            @Override
            public void onFailure(Call<BaseDto> requestCall, Response<BaseDto> response, int code) {
                sendEvent(PersonalInfoModelAction.class, "ACTION_EDIT_CONSIGNEE_ADDRESS_FAIL", "KEY_MSG", response.body().getMsg());
            }

            @Override
            public void onFailure(Call<BaseDto> requestCall, Throwable throwable) {
                sendEvent(PersonalInfoModelAction.class, "ACTION_EDIT_CONSIGNEE_ADDRESS_FAIL", "KEY_MSG", NETWORK_TIPS);
            }
        });
        return call;
    }


    /**
     * 删除收货地址
     */
    public Call<AddressDeleteDto> deleteConsigneeAddress(String id) {
        // Only the id is sent. Success carries an AddressDeleteDto rather than a plain BaseDto.
        Map<String, String> map = CollectionsUtils.generateMap(
                "id", id
        );

        Call<AddressDeleteDto> call = RMer.instance().api().deleteConsigneeAddress(map);

        RMer.instance().enqueue(call, new DefResponseCallBackImpl<AddressDeleteDto>() {
            @Override
            public void onSuccess(Call<AddressDeleteDto> requestCall, Response<AddressDeleteDto> response) {
                sendEvent(PersonalInfoModelAction.class, "ACTION_DELETE_CONSIGNEE_ADDRESS_SUCCESS", "key_default_action_obj_", response.body());
            }

            @Override
            public void onFailure(Call<AddressDeleteDto> requestCall, Response<AddressDeleteDto> response, int code) {
                sendEvent(PersonalInfoModelAction.class, "ACTION_DELETE_CONSIGNEE_ADDRESS_FAIL", "KEY_MSG", response.body().getMsg());
            }

            @Override
            public void onFailure(Call<AddressDeleteDto> requestCall, Throwable throwable) {
                sendEvent(PersonalInfoModelAction.class, "ACTION_DELETE_CONSIGNEE_ADDRESS_FAIL", "KEY_MSG", NETWORK_TIPS);
            }
        });
        return call;
    }

    /**
     * 我的账单列表
     */
    public Call<MyBillDto> myBillList(String userId, final int pageNo, String equipment) {
        // Results go to SettingModelAction. The callback captures pageNo, which is declared final,
        // and all three events echo it under "KEY_PAGE".
        Call<MyBillDto> call = RMer.instance().api().myBillList(userId, pageNo, equipment);

        RMer.instance().enqueue(call, new DefResponseCallBackImpl<MyBillDto>() {
            @Override
            public void onSuccess(Call<MyBillDto> requestCall, Response<MyBillDto> response) {
                sendEvent(SettingModelAction.class, "ACTION_LOAD_MY_BILL_LIST_SUCCESS", "key_default_action_obj_", response.body(), "KEY_PAGE", pageNo);
            }

            @Override
            public void onFailure(Call<MyBillDto> requestCall, Response<MyBillDto> response, int code) {
                sendEvent(SettingModelAction.class, "ACTION_LOAD_MY_BILL_LIST_FAIL", "KEY_MSG", response.body().getMsg(), "KEY_PAGE", pageNo);
            }

            @Override
            public void onFailure(Call<MyBillDto> requestCall, Throwable throwable) {
                sendEvent(SettingModelAction.class, "ACTION_LOAD_MY_BILL_LIST_FAIL", "KEY_MSG", NETWORK_TIPS, "KEY_PAGE", pageNo);
            }
        });
        return call;
    }

    /**
     * 我的收益列表
     */
    public Call<MyBillDto> myEarningsList(String userId, int pageNo, String equipment) {
        // WARNING 接口和 账单列表一样
        Call<MyBillDto> call = RMer.instance().api().myBillList(userId, pageNo, equipment);

        // Sends the same request with the same arguments as myBillList; only the EARNINGS type
        // strings let listeners handle the result separately. The callback uses pageNo although it
        // is not declared final, so it must stay unassigned within this method for the code to
        // compile.
        RMer.instance().enqueue(call, new DefResponseCallBackImpl<MyBillDto>() {
            @Override
            public void onSuccess(Call<MyBillDto> requestCall, Response<MyBillDto> response) {
                sendEvent(SettingModelAction.class, "ACTION_LOAD_MY_EARNINGS_LIST_SUCCESS", "key_default_action_obj_", response.body(), "KEY_PAGE", pageNo);
            }

            @Override
            public void onFailure(Call<MyBillDto> requestCall, Response<MyBillDto> response, int code) {
                sendEvent(SettingModelAction.class, "ACTION_LOAD_MY_EARNINGS_LIST_FAIL", "KEY_MSG", response.body().getMsg(), "KEY_PAGE", pageNo);
            }

            @Override
            public void onFailure(Call<MyBillDto> requestCall, Throwable throwable) {
                sendEvent(SettingModelAction.class, "ACTION_LOAD_MY_EARNINGS_LIST_FAIL", "KEY_MSG", NETWORK_TIPS, "KEY_PAGE", pageNo);
            }
        });
        return call;
    }

    /**
     * 我的钱包 会员提现
     */
    public Call<GetMoneyDto> getMoney(String accountNo, String amount, String password) {
        // amount is passed as a string exactly as the caller formatted it. No numeric parsing or
        // range check happens here, so a value such as "10.00" reaches the server unchanged.
        Map<String, String> param = CollectionsUtils.generateMap(
                "accountNo", accountNo,
                "amount", amount,
                "password", password
        );
        Call<GetMoneyDto> call = RMer.instance().api().getMoney(param);
        RMer.instance().enqueue(call, new DefResponseCallBackImpl<GetMoneyDto>() {
            @Override
            public void onSuccess(Call<GetMoneyDto> requestCall, Response<GetMoneyDto> response) {
                // Success carries a GetMoneyDto, while both failure paths carry only a message
                // string.
                sendEvent(SettingModelAction.class, "ACTION_MY_WALLET_GET_MONEY_SUCCESS", "key_default_action_obj_", response.body());
            }

            @Override
            public void onFailure(Call<GetMoneyDto> requestCall, Response<GetMoneyDto> response, int code) {
                sendEvent(SettingModelAction.class, "ACTION_MY_WALLET_GET_MONEY_FAIL", "KEY_MSG", response.body().getMsg());
            }

            @Override
            public void onFailure(Call<GetMoneyDto> requestCall, Throwable throwable) {
                sendEvent(SettingModelAction.class, "ACTION_MY_WALLET_GET_MONEY_FAIL", "KEY_MSG", NETWORK_TIPS);
            }
        });
        return call;
    }

    /**
     * 绑定银行卡
     */
    public Call<BaseDto> bindBankCard(String realName, String certNo, String bankName, String accountNo, String password) {
        // Five values, including the password, go in one map. Results use the MY_BANK_BIND type
        // strings on SettingModelAction.
        Map<String, String> param = CollectionsUtils.generateMap(
                "realName", realName,
                "certNo", certNo,
                "bankName", bankName,
                "accountNo", accountNo,
                "password", password
        );

        Call<BaseDto> call = RMer.instance().api().bindBankCard(param);
        RMer.instance().enqueue(call, new DefResponseCallBackImpl<BaseDto>() {
            @Override
            public void onSuccess(Call<BaseDto> requestCall, Response<BaseDto> response) {
                sendEvent(SettingModelAction.class, "ACTION_MY_BANK_BIND_BANK_CARD_SUCCESS", "key_default_action_obj_", response.body());
            }

            @Override
            public void onFailure(Call<BaseDto> requestCall, Response<BaseDto> response, int code) {
                sendEvent(SettingModelAction.class, "ACTION_MY_BANK_BIND_BANK_CARD_FAIL", "KEY_MSG", response.body().getMsg());
            }

            @Override
            public void onFailure(Call<BaseDto> requestCall, Throwable throwable) {
                sendEvent(SettingModelAction.class, "ACTION_MY_BANK_BIND_BANK_CARD_FAIL", "KEY_MSG", NETWORK_TIPS);
            }
        });
        return call;
    }

    /**
     * 解绑银行卡
     */
    public Call<BaseDto> unbindBankCard(String accountNo, String bankName) {
        // Identifies the card only by account number and bank name. No password is sent, unlike
        // bindBankCard.
        Map<String, String> param = CollectionsUtils.generateMap(
                "accountNo", accountNo,
                "bankName", bankName
        );
        Call<BaseDto> call = RMer.instance().api().unbindBankCard(param);
        RMer.instance().enqueue(call, new DefResponseCallBackImpl<BaseDto>() {
            @Override
            public void onSuccess(Call<BaseDto> requestCall, Response<BaseDto> response) {
                sendEvent(SettingModelAction.class, "ACTION_MY_BANK_UNBIND_BANK_CARD_SUCCESS", "key_default_action_obj_", response.body());
            }

            @Override
            public void onFailure(Call<BaseDto> requestCall, Response<BaseDto> response, int code) {
                sendEvent(SettingModelAction.class, "ACTION_MY_BANK_UNBIND_BANK_CARD_FAIL", "KEY_MSG", response.body().getMsg());
            }

            @Override
            public void onFailure(Call<BaseDto> requestCall, Throwable throwable) {
                sendEvent(SettingModelAction.class, "ACTION_MY_BANK_UNBIND_BANK_CARD_FAIL", "KEY_MSG", NETWORK_TIPS);
            }
        });
        return call;
    }

    /**
     * 获取用户银行卡列表
     */
    public Call<MyBankCartListDto> myBankCartList() {
        // Takes no arguments. The list arrives as a MyBankCartListDto in the success event, and
        // both failures carry only a message.
        Call<MyBankCartListDto> call = RMer.instance().api().myBankCartList();
        RMer.instance().enqueue(call, new DefResponseCallBackImpl<MyBankCartListDto>() {
            @Override
            public void onSuccess(Call<MyBankCartListDto> requestCall, Response<MyBankCartListDto> response) {
                sendEvent(SettingModelAction.class, "ACTION_MY_BANK_CARD_LIST_SUCCESS", "key_default_action_obj_", response.body());
            }

            @Override
            public void onFailure(Call<MyBankCartListDto> requestCall, Response<MyBankCartListDto> response, int code) {
                sendEvent(SettingModelAction.class, "ACTION_MY_BANK_CARD_LIST_FAIL", "KEY_MSG", response.body().getMsg());
            }

            @Override
            public void onFailure(Call<MyBankCartListDto> requestCall, Throwable throwable) {
                sendEvent(SettingModelAction.class, "ACTION_MY_BANK_CARD_LIST_FAIL", "KEY_MSG", NETWORK_TIPS);
            }
        });
        return call;
    }

    /**
     * 申请成为代理
     */
    public Call<ApplyForAgentDto> applyForAgent(String name, String idCardNo, String idCardImgFront, String idCardImgBack) {
        // The two card images are sent as strings under "idCardImgFront" and "idCardImgBack" next
        // to the name and number. What those strings contain is up to the caller.
        Map<String, String> param = CollectionsUtils.generateMap(
                "name", name,
                "idCardNo", idCardNo,
                "idCardImgFront", idCardImgFront,
                "idCardImgBack", idCardImgBack
        );
        Call<ApplyForAgentDto> call = RMer.instance().api().applyForAgent(param);
        RMer.instance().enqueue(call, new DefResponseCallBackImpl<ApplyForAgentDto>() {
            @Override
            public void onSuccess(Call<ApplyForAgentDto> requestCall, Response<ApplyForAgentDto> response) {
                sendEvent(SettingModelAction.class, "ACTION_APPLY_FOR_AGENT_SUCCESS", "key_default_action_obj_", response.body());
            }

            @Override
            public void onFailure(Call<ApplyForAgentDto> requestCall, Response<ApplyForAgentDto> response, int code) {
                sendEvent(SettingModelAction.class, "ACTION_APPLY_FOR_AGENT_FAIL", "KEY_MSG", response.body().getMsg());
            }

            @Override
            public void onFailure(Call<ApplyForAgentDto> requestCall, Throwable throwable) {
                sendEvent(SettingModelAction.class, "ACTION_APPLY_FOR_AGENT_FAIL", "KEY_MSG", NETWORK_TIPS);
            }
        });
        return call;
    }

    /**
     * 意见反馈
     */
    public Call<BaseDto> feedBack(String content) {
        // Only the text is sent, under "content". Results go to SettingModelAction with FEED_BACK
        // type strings.
        Map<String, String> param = CollectionsUtils.generateMap(
                "content", content
        );
        Call<BaseDto> call = RMer.instance().api().feedBack(param);
        RMer.instance().enqueue(call, new DefResponseCallBackImpl<BaseDto>() {
            @Override
            public void onSuccess(Call<BaseDto> requestCall, Response<BaseDto> response) {
                sendEvent(SettingModelAction.class, "ACTION_FEED_BACK_SUCCESS", "key_default_action_obj_", response.body());
            }

            @Override
            public void onFailure(Call<BaseDto> requestCall, Response<BaseDto> response, int code) {
                sendEvent(SettingModelAction.class, "ACTION_FEED_BACK_FAIL", "KEY_MSG", response.body().getMsg());
            }

            @Override
            public void onFailure(Call<BaseDto> requestCall, Throwable throwable) {
                sendEvent(SettingModelAction.class, "ACTION_FEED_BACK_FAIL", "KEY_MSG", NETWORK_TIPS);
            }
        });
        return call;
    }

    /**
     * 反馈意见上传图片
     */
    public Call<UploadImageDto> uploadImage(String data) {
        // Uses the same API method as uploadImageForSearch; the two differ only in the event types
        // they dispatch.
        Map<String, String> param = CollectionsUtils.generateMap(
                "data", data
        );
        Call<UploadImageDto> call = RMer.instance().api().uploadImage(param);
        RMer.instance().enqueue(call, new DefResponseCallBackImpl<UploadImageDto>() {
            @Override
            public void onSuccess(Call<UploadImageDto> requestCall, Response<UploadImageDto> response) {
                sendEvent(SettingModelAction.class, "ACTION_UPLOAD_IMAGE_SUCCESS", "key_default_action_obj_", response.body());
            }

            @Override
            public void onFailure(Call<UploadImageDto> requestCall, Response<UploadImageDto> response, int code) {
                sendEvent(SettingModelAction.class, "ACTION_UPLOAD_IMAGE_FAIL", "KEY_MSG", response.body().getMsg());
            }

            @Override
            public void onFailure(Call<UploadImageDto> requestCall, Throwable throwable) {
                sendEvent(SettingModelAction.class, "ACTION_UPLOAD_IMAGE_FAIL", "KEY_MSG", NETWORK_TIPS);
            }
        });
        return call;
    }

    /**
     * 以图搜图上传图片
     */
    public Call<UploadImageDto> uploadImageForSearch(String data) {
        Map<String, String> param = CollectionsUtils.generateMap(
                "data", data
        );
        // Same upload request as uploadImage, but the results arrive as PIC_SEARCH events. A
        // listener waiting for UPLOAD_IMAGE types will not see them.
        Call<UploadImageDto> call = RMer.instance().api().uploadImage(param);
        RMer.instance().enqueue(call, new DefResponseCallBackImpl<UploadImageDto>() {
            @Override
            public void onSuccess(Call<UploadImageDto> requestCall, Response<UploadImageDto> response) {
                sendEvent(SettingModelAction.class, "ACTION_PIC_SEARCH_SUCCESS", "key_default_action_obj_", response.body());
            }

            @Override
            public void onFailure(Call<UploadImageDto> requestCall, Response<UploadImageDto> response, int code) {
                sendEvent(SettingModelAction.class, "ACTION_PIC_SEARCH_FAIL", "KEY_MSG", response.body().getMsg());
            }

            @Override
            public void onFailure(Call<UploadImageDto> requestCall, Throwable throwable) {
                sendEvent(SettingModelAction.class, "ACTION_PIC_SEARCH_FAIL", "KEY_MSG", NETWORK_TIPS);
            }
        });
        return call;
    }


    /**
     * 消息中心列表
     */
    public Call<MsgCenterDto> msgCenterList(final int pageNo, String userId) {
        // The page comes first and the user id second, the reverse of consigneeAddressList and
        // myBillList. pageNo is captured and echoed under "KEY_PAGE" in every event.
        Call<MsgCenterDto> call = RMer.instance().api().msgCenterList(pageNo, userId);
        RMer.instance().enqueue(call, new DefResponseCallBackImpl<MsgCenterDto>() {
            @Override
            public void onSuccess(Call<MsgCenterDto> requestCall, Response<MsgCenterDto> response) {
                sendEvent(SettingModelAction.class, "ACTION_MSG_CENTER_LIST_SUCCESS", "key_default_action_obj_", response.body(), "KEY_PAGE", pageNo);
            }

            @Override
            public void onFailure(Call<MsgCenterDto> requestCall, Response<MsgCenterDto> response, int code) {
                sendEvent(SettingModelAction.class, "ACTION_MSG_CENTER_LIST_FAIL", "KEY_MSG", response.body().getMsg(), "KEY_PAGE", pageNo);
            }

            @Override
            public void onFailure(Call<MsgCenterDto> requestCall, Throwable throwable) {
                sendEvent(SettingModelAction.class, "ACTION_MSG_CENTER_LIST_FAIL", "KEY_MSG", NETWORK_TIPS, "KEY_PAGE", pageNo);
            }
        });
        return call;
    }

    /**
     * 消息中心详情
     */
    public Call<MsgCenterDetailDto> msgCenterDetail(String id) {
        // The id goes straight to the API method. Results use the LIST_DETAIL type strings on
        // SettingModelAction and carry no page.
        Call<MsgCenterDetailDto> call = RMer.instance().api().msgCenterDetail(id);
        RMer.instance().enqueue(call, new DefResponseCallBackImpl<MsgCenterDetailDto>() {
            @Override
            public void onSuccess(Call<MsgCenterDetailDto> requestCall, Response<MsgCenterDetailDto> response) {
                sendEvent(SettingModelAction.class, "ACTION_LOAD_MSG_CENTER_LIST_DETAIL_SUCCESS", "key_default_action_obj_", response.body());
            }

            @Override
            public void onFailure(Call<MsgCenterDetailDto> requestCall, Response<MsgCenterDetailDto> response, int code) {
                sendEvent(SettingModelAction.class, "ACTION_LOAD_MSG_CENTER_LIST_DETAIL_FAIL", "KEY_MSG", response.body().getMsg());
            }

            @Override
            public void onFailure(Call<MsgCenterDetailDto> requestCall, Throwable throwable) {
                sendEvent(SettingModelAction.class, "ACTION_LOAD_MSG_CENTER_LIST_DETAIL_FAIL", "KEY_MSG", NETWORK_TIPS);
            }
        });
        return call;
    }

    /**
     * 我的邀请好友列表
     */
    public Call<InviteFriendsListDto> inviteFriendsList(final int pageNo) {
        // Only the page number is sent, and it is echoed under "KEY_PAGE" on success and on both
        // failures.
        Call<InviteFriendsListDto> call = RMer.instance().api().inviteFriendsList(pageNo);
        RMer.instance().enqueue(call, new DefResponseCallBackImpl<InviteFriendsListDto>() {
            @Override
            public void onSuccess(Call<InviteFriendsListDto> requestCall, Response<InviteFriendsListDto> response) {
                sendEvent(SettingModelAction.class, "ACTION_LOAD_INVITE_FRIENDS_LIST_SUCCESS", "key_default_action_obj_", response.body(), "KEY_PAGE", pageNo);
            }

            @Override
            public void onFailure(Call<InviteFriendsListDto> requestCall, Response<InviteFriendsListDto> response, int code) {
                sendEvent(SettingModelAction.class, "ACTION_LOAD_INVITE_FRIENDS_LIST_FAIL", "KEY_MSG", response.body().getMsg(), "KEY_PAGE", pageNo);
            }

            @Override
            public void onFailure(Call<InviteFriendsListDto> requestCall, Throwable throwable) {
                sendEvent(SettingModelAction.class, "ACTION_LOAD_INVITE_FRIENDS_LIST_FAIL", "KEY_MSG", NETWORK_TIPS, "KEY_PAGE", pageNo);
            }
        });
        return call;
    }

    /**
     * 邀请好友列表删除
     */
    public Call<BaseDto> inviteFriendsListDelete() {
        // The map holds one fixed entry and takes nothing from the caller, so every call sends
        // identical parameters.
        Map<String, String> param = CollectionsUtils.generateMap(
                "", ""
        );
        Call<BaseDto> call = RMer.instance().api().inviteFriendsListDelete(param);
        RMer.instance().enqueue(call, new DefResponseCallBackImpl<BaseDto>() {
            @Override
            public void onSuccess(Call<BaseDto> requestCall, Response<BaseDto> response) {
                sendEvent(SettingModelAction.class, "ACTION_INVITE_FRIENDS_LIST_DELETE_ITEM_SUCCESS", "key_default_action_obj_", response.body());
            }

            @Override
            public void onFailure(Call<BaseDto> requestCall, Response<BaseDto> response, int code) {
                sendEvent(SettingModelAction.class, "ACTION_INVITE_FRIENDS_LIST_DELETE_ITEM_FAIL", "KEY_MSG", response.body().getMsg());
            }

            @Override
            public void onFailure(Call<BaseDto> requestCall, Throwable throwable) {
                sendEvent(SettingModelAction.class, "ACTION_INVITE_FRIENDS_LIST_DELETE_ITEM_FAIL", "KEY_MSG", NETWORK_TIPS);
            }
        });
        return call;
    }

    /**
     * 预支付 不请求接口 直接发送成功事件
     */
    public Call<BaseDto> prePay() {
        // No request is made. The success event is dispatched at once, before this method returns,
        // with an empty string as its payload.
        sendEvent(SettingModelAction.class, "ACTION_PRE_PAY_SUCCESS", "key_default_action_obj_", "");
        // Returns null, so callers must check before treating the result as a Call to cancel or
        // inspect.
        return null;
    }

    /**
     * 订单列表
     */
    public Call<OrderListDto> orderList(final String payStatus, final int page, String userId) {
        // Both page and payStatus are captured and echoed in every event, under "KEY_PAGE" and
        // "KEY_STATUS", so the listener gets back the exact status and page it asked for.
        Call<OrderListDto> call = RMer.instance().api().orderList(payStatus, page, userId);
        RMer.instance().enqueue(call, new DefResponseCallBackImpl<OrderListDto>() {
            @Override
            public void onSuccess(Call<OrderListDto> requestCall, Response<OrderListDto> response) {
                // For example, orderList(s, 3, u) succeeds with the payload
                // "key_default_action_obj_", the body, "KEY_PAGE", 3, "KEY_STATUS", s.
                sendEvent(OrderModelAction.class, "ACTION_LOAD_ORDER_LIST_SUCCESS", "key_default_action_obj_", response.body(), "KEY_PAGE", page, "KEY_STATUS", payStatus);
            }

            @Override
            public void onFailure(Call<OrderListDto> requestCall, Response<OrderListDto> response, int code) {
                sendEvent(OrderModelAction.class, "ACTION_LOAD_ORDER_LIST_FAIL", "KEY_MSG", response.body().getMsg(), "KEY_PAGE", page, "KEY_STATUS", payStatus);
            }

            @Override
            public void onFailure(Call<OrderListDto> requestCall, Throwable throwable) {
                sendEvent(OrderModelAction.class, "ACTION_LOAD_ORDER_LIST_FAIL", "KEY_MSG", NETWORK_TIPS, "KEY_PAGE", page, "KEY_STATUS", payStatus);
            }
        });
        return call;
    }

    /**
     * 订单列表 订单详情
     */
    public Call<OrderListOrderInfoDto> orderListOrderInfo(String orderId) {
        // Only the order id is sent. Unlike orderList, no status or page is echoed in the events.
        Call<OrderListOrderInfoDto> call = RMer.instance().api().orderListOrderInfo(orderId);
        RMer.instance().enqueue(call, new DefResponseCallBackImpl<OrderListOrderInfoDto>() {
            @Override
            public void onSuccess(Call<OrderListOrderInfoDto> requestCall, Response<OrderListOrderInfoDto> response) {
                sendEvent(OrderModelAction.class, "ACTION_LOAD_ORDER_LIST_ORDER_INFO_SUCCESS", "key_default_action_obj_", response.body());
            }

            @Override
            public void onFailure(Call<OrderListOrderInfoDto> requestCall, Response<OrderListOrderInfoDto> response, int code) {
                sendEvent(OrderModelAction.class, "ACTION_LOAD_ORDER_LIST_ORDER_INFO_FAIL", "KEY_MSG", response.body().getMsg());
            }

            @Override
            public void onFailure(Call<OrderListOrderInfoDto> requestCall, Throwable throwable) {
                sendEvent(OrderModelAction.class, "ACTION_LOAD_ORDER_LIST_ORDER_INFO_FAIL", "KEY_MSG", NETWORK_TIPS);
            }
        });
        return call;
    }

    /**
     * 订单列表确认订单
     */
    public Call<OrderConfirmDto> orderListConfirmOrder(final String payStatus, String orderId) {
        // payStatus is not sent to the server. It only rides along in the events under
        // "KEY_STATUS", so the listener receives the status value the caller supplied.
        Call<OrderConfirmDto> call = RMer.instance().api().orderListConfirmOrder(orderId);
        RMer.instance().enqueue(call, new DefResponseCallBackImpl<OrderConfirmDto>() {
            @Override
            public void onSuccess(Call<OrderConfirmDto> requestCall, Response<OrderConfirmDto> response) {
                sendEvent(OrderModelAction.class, "ACTION_ORDER_LIST_CONFIRM_ORDER_SUCCESS", "key_default_action_obj_", response.body(), "KEY_STATUS", payStatus);
            }

            @Override
            public void onFailure(Call<OrderConfirmDto> requestCall, Response<OrderConfirmDto> response, int code) {
                sendEvent(OrderModelAction.class, "ACTION_ORDER_LIST_CONFIRM_ORDER_FAIL", "KEY_MSG", response.body().getMsg(), "KEY_STATUS", payStatus);
            }

            @Override
            public void onFailure(Call<OrderConfirmDto> requestCall, Throwable throwable) {
                sendEvent(OrderModelAction.class, "ACTION_ORDER_LIST_CONFIRM_ORDER_FAIL", "KEY_MSG", NETWORK_TIPS, "KEY_STATUS", payStatus);
            }
        });
        return call;
    }

    /**
     * 取消订单
     */
    public Call<OrderListCancelOrderDto> orderListCancelOrder(final String payStatus, String orderId) {
        // Follows the same pattern as orderListConfirmOrder: the order id goes to the server and
        // payStatus travels only in the events.
        Call<OrderListCancelOrderDto> call = RMer.instance().api().orderListCancelOrder(orderId);
        RMer.instance().enqueue(call, new DefResponseCallBackImpl<OrderListCancelOrderDto>() {
            @Override
            public void onSuccess(Call<OrderListCancelOrderDto> requestCall, Response<OrderListCancelOrderDto> response) {
                sendEvent(OrderModelAction.class, "ACTION_ORDER_LIST_CANCEL_ORDER_SUCCESS", "key_default_action_obj_", response.body(), "KEY_STATUS", payStatus);
            }

            @Override
            public void onFailure(Call<OrderListCancelOrderDto> requestCall, Response<OrderListCancelOrderDto> response, int code) {
                sendEvent(OrderModelAction.class, "ACTION_ORDER_LIST_CANCEL_ORDER_FAIL", "KEY_MSG", response.body().getMsg(), "KEY_STATUS", payStatus);
            }

            @Override
            public void onFailure(Call<OrderListCancelOrderDto> requestCall, Throwable throwable) {
                sendEvent(OrderModelAction.class, "ACTION_ORDER_LIST_CANCEL_ORDER_FAIL", "KEY_MSG", NETWORK_TIPS, "KEY_STATUS", payStatus);
            }
        });
        return call;
    }

    /**
     * 查看物流
     */
    public Call<LogisticsDto> orderListCheckShipping(String orderId) {
        // The result is a LogisticsDto, reported with LOGISTICS type strings rather than
        // ORDER_LIST ones, and nothing extra is echoed.
        Call<LogisticsDto> call = RMer.instance().api().orderListCheckShipping(orderId);
        RMer.instance().enqueue(call, new DefResponseCallBackImpl<LogisticsDto>() {
            @Override
            public void onSuccess(Call<LogisticsDto> requestCall, Response<LogisticsDto> response) {
                sendEvent(OrderModelAction.class, "ACTION_LOAD_LOGISTICS_SUCCESS", "key_default_action_obj_", response.body());
            }

            @Override
            public void onFailure(Call<LogisticsDto> requestCall, Response<LogisticsDto> response, int code) {
                sendEvent(OrderModelAction.class, "ACTION_LOAD_LOGISTICS_FAIL", "KEY_MSG", response.body().getMsg());
            }

            @Override
            public void onFailure(Call<LogisticsDto> requestCall, Throwable throwable) {
                sendEvent(OrderModelAction.class, "ACTION_LOAD_LOGISTICS_FAIL", "KEY_MSG", NETWORK_TIPS);
            }
        });
        return call;
    }

    /**
     * 提醒发货
     */
    public Call<OrderListRemindDeliverDto> orderListRemindDeliver(final String payStatus, String orderId) {
        // Again, the request carries only the order id, and payStatus is echoed under "KEY_STATUS"
        // in all three events.
        Call<OrderListRemindDeliverDto> call = RMer.instance().api().orderListRemindDeliver(orderId);
        RMer.instance().enqueue(call, new DefResponseCallBackImpl<OrderListRemindDeliverDto>() {
            @Override
            public void onSuccess(Call<OrderListRemindDeliverDto> requestCall, Response<OrderListRemindDeliverDto> response) {
                sendEvent(OrderModelAction.class, "ACTION_ORDER_LIST_REMIND_DELIVER_SUCCESS", "key_default_action_obj_", response.body(), "KEY_STATUS", payStatus);
            }

            @Override
            public void onFailure(Call<OrderListRemindDeliverDto> requestCall, Response<OrderListRemindDeliverDto> response, int code) {
                sendEvent(OrderModelAction.class, "ACTION_ORDER_LIST_REMIND_DELIVER_FAIL", "KEY_MSG", response.body().getMsg(), "KEY_STATUS", payStatus);
            }

            @Override
            public void onFailure(Call<OrderListRemindDeliverDto> requestCall, Throwable throwable) {
                sendEvent(OrderModelAction.class, "ACTION_ORDER_LIST_REMIND_DELIVER_FAIL", "KEY_MSG", NETWORK_TIPS, "KEY_STATUS", payStatus);
            }
        });
        return call;
    }

    /**
     * 加入收藏
     */
    public Call<FavoriteDto> addFavorite(String type, String itemId, final String listType) {
        // Only type and itemId are sent. listType stays local and is echoed under "KEY_OBJ_1" in
        // every event, with results going to IndexModelAction.
        Map<String, String> param = CollectionsUtils.generateMap(
                "type", type,
                "itemId", itemId
        );
        Call<FavoriteDto> call = RMer.instance().api().addFavorite(param);
        RMer.instance().enqueue(call, new DefResponseCallBackImpl<FavoriteDto>() {
            @Override
            public void onSuccess(Call<FavoriteDto> requestCall, Response<FavoriteDto> response) {
                sendEvent(IndexModelAction.class, "ACTION_ADD_FAVORITE_SUCCESS", "key_default_action_obj_", response.body(), "KEY_OBJ_1", listType);
            }

            @Override
            public void onFailure(Call<FavoriteDto> requestCall, Response<FavoriteDto> response, int code) {
                sendEvent(IndexModelAction.class, "ACTION_ADD_FAVORITE_FAIL", "KEY_MSG", response.body().getMsg(), "KEY_OBJ_1", listType);
            }

            @Override
            public void onFailure(Call<FavoriteDto> requestCall, Throwable throwable) {
                sendEvent(IndexModelAction.class, "ACTION_ADD_FAVORITE_FAIL", "KEY_MSG", NETWORK_TIPS, "KEY_OBJ_1", listType);
            }
        });
        return call;
    }

    /**
     * 我的收藏 删除商品
     */
    public Call<FavoriteDto> deleteFavorite(String id, String type) {
        // The event names are chosen before the request so the callbacks can report under the
        // right type. Both start empty and stay empty if type matches neither case.
        String actionSuccess = "";
        String actionFail = "";
        // A switch on a String throws NullPointerException when type is null, before any request
        // is made. For example, type "2" selects the FAVORITE_IMAGES pair, so a success dispatches
        // ACTION_DELETE_FAVORITE_IMAGES_SUCCESS.
        switch (type) {
            case "1":
                actionSuccess = "ACTION_DELETE_FAVORITE_GOODS_SUCCESS";
                actionFail = "ACTION_DELETE_FAVORITE_GOODS_FAIL";
                break;
            case "2":
                actionSuccess = "ACTION_DELETE_FAVORITE_IMAGES_SUCCESS";
                actionFail = "ACTION_DELETE_FAVORITE_IMAGES_FAIL";
                break;
        }
        // type is not sent to the server; it only picks the event names. The request carries just
        // the id.
        Map<String, String> param = CollectionsUtils.generateMap(
                "id", id
        );
        Call<FavoriteDto> call = RMer.instance().api().myFavoriteDelete(param);
        // Copied into final locals because the anonymous callback can capture only final or
        // effectively final variables, and the switch above reassigns actionSuccess and
        // actionFail.
        final String finalActionSuccess = actionSuccess;
        final String finalActionFail = actionFail;
        RMer.instance().enqueue(call, new DefResponseCallBackImpl<FavoriteDto>() {
            @Override
            public void onSuccess(Call<FavoriteDto> requestCall, Response<FavoriteDto> response) {
                sendEvent(IndexModelAction.class, finalActionSuccess, "key_default_action_obj_", response.body());
            }

            @Override
            public void onFailure(Call<FavoriteDto> requestCall, Response<FavoriteDto> response, int code) {
                sendEvent(IndexModelAction.class, finalActionFail, "KEY_MSG", response.body().getMsg());
            }

            @Override
            public void onFailure(Call<FavoriteDto> requestCall, Throwable throwable) {
                sendEvent(IndexModelAction.class, finalActionFail, "KEY_MSG", NETWORK_TIPS);
            }
        });
        return call;
    }

    /**
     * 我的收藏 商品列表
     */
    public Call<MyFavoriteListDto> myFavoriteList(String userId, final int page, String equipment, final boolean isScrollToTopWhenRefresh) {
        // isScrollToTopWhenRefresh is not sent. It is echoed under "KEY_OBJ_1" alongside page
        // under "KEY_PAGE" in every event.
        Call<MyFavoriteListDto> call = RMer.instance().api().myFavoriteList(userId, page, equipment);
        RMer.instance().enqueue(call, new DefResponseCallBackImpl<MyFavoriteListDto>() {
            @Override
            public void onSuccess(Call<MyFavoriteListDto> requestCall, Response<MyFavoriteListDto> response) {
                sendEvent(IndexModelAction.class, "ACTION_LOAD_FAVORITE_GOODS_LIST_SUCCESS", "key_default_action_obj_", response.body(), "KEY_PAGE", page, "KEY_OBJ_1", isScrollToTopWhenRefresh);
            }

            @Override
            public void onFailure(Call<MyFavoriteListDto> requestCall, Response<MyFavoriteListDto> response, int code) {
                sendEvent(IndexModelAction.class, "ACTION_LOAD_FAVORITE_GOODS_LIST_FAIL", "KEY_MSG", response.body().getMsg(), "KEY_PAGE", page, "KEY_OBJ_1", isScrollToTopWhenRefresh);
            }

            @Override
            public void onFailure(Call<MyFavoriteListDto> requestCall, Throwable throwable) {
                sendEvent(IndexModelAction.class, "ACTION_LOAD_FAVORITE_GOODS_LIST_FAIL", "KEY_MSG", NETWORK_TIPS, "KEY_PAGE", page, "KEY_OBJ_1", isScrollToTopWhenRefresh);
            }
        });
        return call;
    }

    /**
     * 我的收藏 穿搭点赞列表
     */
    public Call<MyFavoriteListDto> myFavoriteImagesList(String userId, int page, String equipment, final boolean isScrollToTopWhenRefresh) {
        // WARNING 接口和 商品列表一样
        Call<MyFavoriteListDto> call = RMer.instance().api().myFavoriteList(userId, page, equipment);
        // Sends the same request as myFavoriteList; only the FAVORITE_IMAGES type strings differ.
        // The callback captures page without a final modifier, so page must not be reassigned in
        // this method.
        RMer.instance().enqueue(call, new DefResponseCallBackImpl<MyFavoriteListDto>() {
            @Override
            public void onSuccess(Call<MyFavoriteListDto> requestCall, Response<MyFavoriteListDto> response) {
                sendEvent(IndexModelAction.class, "ACTION_LOAD_FAVORITE_IMAGES_LIST_SUCCESS", "key_default_action_obj_", response.body(), "KEY_PAGE", page, "KEY_OBJ_1", isScrollToTopWhenRefresh);
            }

            @Override
            public void onFailure(Call<MyFavoriteListDto> requestCall, Response<MyFavoriteListDto> response, int code) {
                sendEvent(IndexModelAction.class, "ACTION_LOAD_FAVORITE_IMAGES_LIST_FAIL", "KEY_MSG", response.body().getMsg(), "KEY_PAGE", page, "KEY_OBJ_1", isScrollToTopWhenRefresh);
            }

            @Override
            public void onFailure(Call<MyFavoriteListDto> requestCall, Throwable throwable) {
                sendEvent(IndexModelAction.class, "ACTION_LOAD_FAVORITE_IMAGES_LIST_FAIL", "KEY_MSG", NETWORK_TIPS, "KEY_PAGE", page, "KEY_OBJ_1", isScrollToTopWhenRefresh);
            }
        });
        return call;
    }


    /**
     * 商品列表类目
     */
    public Call<ShoppingListDto> shoppingListCategory() {
        // Reuses the product list endpoint with blank category, keyword and sort values and page
        // 1. Results use the CATEGORY type strings and echo no page.
        Call<ShoppingListDto> call = RMer.instance().api().shoppingList("", "", 1, "");
        RMer.instance().enqueue(call, new DefResponseCallBackImpl<ShoppingListDto>() {
            @Override
            public void onSuccess(Call<ShoppingListDto> requestCall, Response<ShoppingListDto> response) {
                sendEvent(IndexModelAction.class, "ACTION_LOAD_SHOPPING_LIST_CATEGORY_SUCCESS", "key_default_action_obj_", response.body());
            }

            @Override
            public void onFailure(Call<ShoppingListDto> requestCall, Response<ShoppingListDto> response, int code) {
                sendEvent(IndexModelAction.class, "ACTION_LOAD_SHOPPING_LIST_CATEGORY_FAIL", "KEY_MSG", response.body().getMsg());
            }

            @Override
            public void onFailure(Call<ShoppingListDto> requestCall, Throwable throwable) {
                sendEvent(IndexModelAction.class, "ACTION_LOAD_SHOPPING_LIST_CATEGORY_FAIL", "KEY_MSG", NETWORK_TIPS);
            }
        });
        return call;
    }

    /**
     * 获取商品列表
     */
    public Call<ShoppingListDto> shoppingList(String categoryId, String keyword, final int pageNo, String sortType, final int position) {
        // position is not sent. It is echoed under "KEY_POSITION" next to pageNo under "KEY_PAGE",
        // so the listener gets back the position the caller passed even on failure.
        Call<ShoppingListDto> call = RMer.instance().api().shoppingList(categoryId, keyword, pageNo, sortType);
        RMer.instance().enqueue(call, new DefResponseCallBackImpl<ShoppingListDto>() {
            @Override
            public void onSuccess(Call<ShoppingListDto> requestCall, Response<ShoppingListDto> response) {
                sendEvent(IndexModelAction.class, "ACTION_LOAD_SHOPPING_LIST_SUCCESS", "key_default_action_obj_", response.body(), "KEY_PAGE", pageNo, "KEY_POSITION", position);
            }

            @Override
            public void onFailure(Call<ShoppingListDto> requestCall, Response<ShoppingListDto> response, int code) {
                sendEvent(IndexModelAction.class, "ACTION_LOAD_SHOPPING_LIST_FAIL", "KEY_MSG", response.body().getMsg(), "KEY_PAGE", pageNo, "KEY_POSITION", position);
            }

            @Override
            public void onFailure(Call<ShoppingListDto> requestCall, Throwable throwable) {
                sendEvent(IndexModelAction.class, "ACTION_LOAD_SHOPPING_LIST_FAIL", "KEY_MSG", NETWORK_TIPS, "KEY_PAGE", pageNo, "KEY_POSITION", position);
            }
        });
        return call;
    }

    /**
     * 获取商品详情
     */
    public Call<ShoppingGoodsDetailDto> shoppingGoodsDetail(String goodsId) {
        // Only the goods id is sent, and success carries a ShoppingGoodsDetailDto.
        Call<ShoppingGoodsDetailDto> call = RMer.instance().api().shoppingGoodsDetail(goodsId);
        RMer.instance().enqueue(call, new DefResponseCallBackImpl<ShoppingGoodsDetailDto>() {
            @Override
            public void onSuccess(Call<ShoppingGoodsDetailDto> requestCall, Response<ShoppingGoodsDetailDto> response) {
                sendEvent(IndexModelAction.class, "ACTION_LOAD_SHOPPING_GOODS_DETAIL_SUCCESS", "key_default_action_obj_", response.body());
            }

            @Override
            public void onFailure(Call<ShoppingGoodsDetailDto> requestCall, Response<ShoppingGoodsDetailDto> response, int code) {
                sendEvent(IndexModelAction.class, "ACTION_LOAD_SHOPPING_GOODS_DETAIL_FAIL", "KEY_MSG", response.body().getMsg());
            }

            @Override
            public void onFailure(Call<ShoppingGoodsDetailDto> requestCall, Throwable throwable) {
                sendEvent(IndexModelAction.class, "ACTION_LOAD_SHOPPING_GOODS_DETAIL_FAIL", "KEY_MSG", NETWORK_TIPS);
            }
        });
        return call;
    }

    /**
     * 获取商品规格切换金额信息
     */
    public Call<ShoppingGoodsDetailDto> shoppingGoodsDetailStandard(String goodsId, String colorId, String sizeId) {
        // Returns the same ShoppingGoodsDetailDto type as shoppingGoodsDetail but dispatches
        // DETAIL_STANDARD types, which keeps the two results apart for listeners. The goods, color
        // and size ids go straight to the API method.
        Call<ShoppingGoodsDetailDto> call = RMer.instance().api().shoppingGoodsDetailStandard(goodsId, colorId, sizeId);
        RMer.instance().enqueue(call, new DefResponseCallBackImpl<ShoppingGoodsDetailDto>() {
            @Override
            public void onSuccess(Call<ShoppingGoodsDetailDto> requestCall, Response<ShoppingGoodsDetailDto> response) {
                sendEvent(IndexModelAction.class, "ACTION_LOAD_SHOPPING_GOODS_DETAIL_STANDARD_SUCCESS", "key_default_action_obj_", response.body());
            }

            @Override
            public void onFailure(Call<ShoppingGoodsDetailDto> requestCall, Response<ShoppingGoodsDetailDto> response, int code) {
                sendEvent(IndexModelAction.class, "ACTION_LOAD_SHOPPING_GOODS_DETAIL_STANDARD_FAIL", "KEY_MSG", response.body().getMsg());
            }

            @Override
            public void onFailure(Call<ShoppingGoodsDetailDto> requestCall, Throwable throwable) {
                sendEvent(IndexModelAction.class, "ACTION_LOAD_SHOPPING_GOODS_DETAIL_STANDARD_FAIL", "KEY_MSG", NETWORK_TIPS);
            }
        });
        return call;
    }

    /**
     * 提交订单
     */
    public Call<CommitOrderDto> orderCommitOrder(String productId, String colorId, String sizeId, String orderAddressId, String quantity, String appNote) {
        // quantity is a string and is passed through unparsed. All six values are sent in one map,
        // and the result goes to OrderModelAction.
        Map<String, String> param = CollectionsUtils.generateMap(
                "productId", productId,
                "colorId", colorId,
                "sizeId", sizeId,
                "orderAddressId", orderAddressId,
                "quantity", quantity,
                "appNote", appNote
        );
        Call<CommitOrderDto> call = RMer.instance().api().orderCommitOrder(param);
        RMer.instance().enqueue(call, new DefResponseCallBackImpl<CommitOrderDto>() {
            @Override
            public void onSuccess(Call<CommitOrderDto> requestCall, Response<CommitOrderDto> response) {
                sendEvent(OrderModelAction.class, "ACTION_COMMIT_ORDER_SUCCESS", "key_default_action_obj_", response.body());
            }

            @Override
            public void onFailure(Call<CommitOrderDto> requestCall, Response<CommitOrderDto> response, int code) {
                sendEvent(OrderModelAction.class, "ACTION_COMMIT_ORDER_FAIL", "KEY_MSG", response.body().getMsg());
            }

            @Override
            public void onFailure(Call<CommitOrderDto> requestCall, Throwable throwable) {
                sendEvent(OrderModelAction.class, "ACTION_COMMIT_ORDER_FAIL", "KEY_MSG", NETWORK_TIPS);
            }
        });
        return call;
    }

    /**
     * 穿搭列表类目
     */
    public Call<TideListDto> tideListCategory(String categoryId, String equipment) {
        // Calls the list endpoint with page 1 and blank values in place of the other filters,
        // keeping only categoryId and equipment. No page or position is echoed.
        Call<TideListDto> call = RMer.instance().api().tideList(categoryId, "", "", 1, "", "", equipment);
        RMer.instance().enqueue(call, new DefResponseCallBackImpl<TideListDto>() {
            @Override
            public void onSuccess(Call<TideListDto> requestCall, Response<TideListDto> response) {
                sendEvent(IndexModelAction.class, "ACTION_LOAD_TIDE_LIST_CATEGORY_SUCCESS", "key_default_action_obj_", response.body());
            }

            @Override
            public void onFailure(Call<TideListDto> requestCall, Response<TideListDto> response, int code) {
                sendEvent(IndexModelAction.class, "ACTION_LOAD_TIDE_LIST_CATEGORY_FAIL", "KEY_MSG", response.body().getMsg());
            }

            @Override
            public void onFailure(Call<TideListDto> requestCall, Throwable throwable) {
                sendEvent(IndexModelAction.class, "ACTION_LOAD_TIDE_LIST_CATEGORY_FAIL", "KEY_MSG", NETWORK_TIPS);
            }
        });
        return call;
    }

    /**
     * 穿搭列表
     */
    public Call<TideListDto> tideList(String categoryId, String keyword, String sortType, final int pageNo, String tag, final int position, String equipment, String userId) {
        // The argument order here differs from the API method's. position never reaches the
        // server; it is only echoed under "KEY_POSITION" beside pageNo under "KEY_PAGE".
        Call<TideListDto> call = RMer.instance().api().tideList(categoryId, keyword, sortType, pageNo, tag, equipment, userId);
        RMer.instance().enqueue(call, new DefResponseCallBackImpl<TideListDto>() {
            @Override
            public void onSuccess(Call<TideListDto> requestCall, Response<TideListDto> response) {
                sendEvent(IndexModelAction.class, "ACTION_LOAD_TIDE_LIST_SUCCESS", "key_default_action_obj_", response.body(), "KEY_PAGE", pageNo, "KEY_POSITION", position);
            }

            @Override
            public void onFailure(Call<TideListDto> requestCall, Response<TideListDto> response, int code) {
                sendEvent(IndexModelAction.class, "ACTION_LOAD_TIDE_LIST_FAIL", "KEY_MSG", response.body().getMsg(), "KEY_PAGE", pageNo, "KEY_POSITION", position);
            }

            @Override
            public void onFailure(Call<TideListDto> requestCall, Throwable throwable) {
                sendEvent(IndexModelAction.class, "ACTION_LOAD_TIDE_LIST_FAIL", "KEY_MSG", NETWORK_TIPS, "KEY_PAGE", pageNo, "KEY_POSITION", position);
            }
        });
        return call;
    }

    /**
     * 穿搭详情
     */
    public Call<TideListDetailDto> tideListDetail(String id) {
        // Only the id is sent, and success carries a TideListDetailDto to IndexModelAction.
        Call<TideListDetailDto> call = RMer.instance().api().tideListDetail(id);
        RMer.instance().enqueue(call, new DefResponseCallBackImpl<TideListDetailDto>() {
            @Override
            public void onSuccess(Call<TideListDetailDto> requestCall, Response<TideListDetailDto> response) {
                sendEvent(IndexModelAction.class, "ACTION_LOAD_TIDE_LIST_DETAIL_SUCCESS", "key_default_action_obj_", response.body());
            }

            @Override
            public void onFailure(Call<TideListDetailDto> requestCall, Response<TideListDetailDto> response, int code) {
                sendEvent(IndexModelAction.class, "ACTION_LOAD_TIDE_LIST_DETAIL_FAIL", "KEY_MSG", response.body().getMsg());
            }

            @Override
            public void onFailure(Call<TideListDetailDto> requestCall, Throwable throwable) {
                sendEvent(IndexModelAction.class, "ACTION_LOAD_TIDE_LIST_DETAIL_FAIL", "KEY_MSG", NETWORK_TIPS);
            }
        });
        return call;
    }

    /**
     * 充值提交订单
     *
     * @param payWay 支付方式
     */
    public Call<TideListRechargeCommitOrderDto> tideListRechargeCommitOrder(String productId, final String payWay, String equipment) {
        // Only productId and equipment are sent. payWay stays local and is echoed under
        // "KEY_OBJ_1", so the listener receives the payment choice together with the order result.
        Map<String, String> param = CollectionsUtils.generateMap(
                "productId", productId,
                "equipment", equipment
        );
        Call<TideListRechargeCommitOrderDto> call = RMer.instance().api().tideListRechargeCommitOrder(param);
        RMer.instance().enqueue(call, new DefResponseCallBackImpl<TideListRechargeCommitOrderDto>() {
            @Override
            public void onSuccess(Call<TideListRechargeCommitOrderDto> requestCall, Response<TideListRechargeCommitOrderDto> response) {
                sendEvent(IndexModelAction.class, "ACTION_RECHARGE_COMMIT_ORDER_SUCCESS", "key_default_action_obj_", response.body(), "KEY_OBJ_1", payWay);
            }

            @Override
            public void onFailure(Call<TideListRechargeCommitOrderDto> requestCall, Response<TideListRechargeCommitOrderDto> response, int code) {
                sendEvent(IndexModelAction.class, "ACTION_RECHARGE_COMMIT_ORDER_FAIL", "KEY_MSG", response.body().getMsg(), "KEY_OBJ_1", payWay);
            }

            @Override
            public void onFailure(Call<TideListRechargeCommitOrderDto> requestCall, Throwable throwable) {
                sendEvent(IndexModelAction.class, "ACTION_RECHARGE_COMMIT_ORDER_FAIL", "KEY_MSG", NETWORK_TIPS, "KEY_OBJ_1", payWay);
            }
        });
        return call;
    }


    /**
     * 微信预支付
     */
    public Call<WxPayDto> wxPay(String orderId, final String payFlag) {
        // Only the order id reaches the server. payFlag is echoed under "KEY_OBJ_1" in every event
        // sent to OrderModelAction.
        Call<WxPayDto> call = RMer.instance().api().wxPay(orderId);
        RMer.instance().enqueue(call, new DefResponseCallBackImpl<WxPayDto>() {
            @Override
            public void onSuccess(Call<WxPayDto> requestCall, Response<WxPayDto> response) {
                sendEvent(OrderModelAction.class, "ACTION_WX_PAY_SUCCESS", "key_default_action_obj_", response.body(), "KEY_OBJ_1", payFlag);
            }

            @Override
            public void onFailure(Call<WxPayDto> requestCall, Response<WxPayDto> response, int code) {
                sendEvent(OrderModelAction.class, "ACTION_WX_PAY_FAIL", "KEY_MSG", response.body().getMsg(), "KEY_OBJ_1", payFlag);
            }

            @Override
            public void onFailure(Call<WxPayDto> requestCall, Throwable throwable) {
                sendEvent(OrderModelAction.class, "ACTION_WX_PAY_FAIL", "KEY_MSG", NETWORK_TIPS, "KEY_OBJ_1", payFlag);
            }
        });
        return call;
    }

    /**
     * 阿里预支付
     */
    public Call<AlipayDto> alipay(String orderId, final String payFlag) {
        // Mirrors wxPay except for the API method and the ALIPAY type strings; payFlag is echoed
        // the same way.
        Call<AlipayDto> call = RMer.instance().api().alipay(orderId);
        RMer.instance().enqueue(call, new DefResponseCallBackImpl<AlipayDto>() {
            @Override
            public void onSuccess(Call<AlipayDto> requestCall, Response<AlipayDto> response) {
                sendEvent(OrderModelAction.class, "ACTION_ALIPAY_SUCCESS", "key_default_action_obj_", response.body(), "KEY_OBJ_1", payFlag);
            }

            @Override
            public void onFailure(Call<AlipayDto> requestCall, Response<AlipayDto> response, int code) {
                sendEvent(OrderModelAction.class, "ACTION_ALIPAY_FAIL", "KEY_MSG", response.body().getMsg(), "KEY_OBJ_1", payFlag);
            }

            @Override
            public void onFailure(Call<AlipayDto> requestCall, Throwable throwable) {
                sendEvent(OrderModelAction.class, "ACTION_ALIPAY_FAIL", "KEY_MSG", NETWORK_TIPS, "KEY_OBJ_1", payFlag);
            }
        });
        return call;
    }


    /**
     * 版本检测
     */
    public Call<UpgradeVersionDto> upgradeVersion() {
        // Takes no arguments. Results go to SettingModelAction with an UpgradeVersionDto on
        // success.
        Call<UpgradeVersionDto> call = RMer.instance().api().upgradeVersion();
        RMer.instance().enqueue(call, new DefResponseCallBackImpl<UpgradeVersionDto>() {
            @Override
            public void onSuccess(Call<UpgradeVersionDto> requestCall, Response<UpgradeVersionDto> response) {
                sendEvent(SettingModelAction.class, "ACTION_UPGRADE_VERSION_SUCCESS", "key_default_action_obj_", response.body());
            }

            @Override
            public void onFailure(Call<UpgradeVersionDto> requestCall, Response<UpgradeVersionDto> response, int code) {
                sendEvent(SettingModelAction.class, "ACTION_UPGRADE_VERSION_FAIL", "KEY_MSG", response.body().getMsg());
            }

            @Override
            public void onFailure(Call<UpgradeVersionDto> requestCall, Throwable throwable) {
                sendEvent(SettingModelAction.class, "ACTION_UPGRADE_VERSION_FAIL", "KEY_MSG", NETWORK_TIPS);
            }
        });
        return call;
    }

    /**
     * 联系我们
     */
    public Call<ContactUsDto> contactUs() {
        // Takes no arguments, and success carries a ContactUsDto.
        Call<ContactUsDto> call = RMer.instance().api().contactUs();
        RMer.instance().enqueue(call, new DefResponseCallBackImpl<ContactUsDto>() {
            @Override
            public void onSuccess(Call<ContactUsDto> requestCall, Response<ContactUsDto> response) {
                sendEvent(SettingModelAction.class, "ACTION_LOAD_CONTACT_US_SUCCESS", "key_default_action_obj_", response.body());
            }

            @Override
            public void onFailure(Call<ContactUsDto> requestCall, Response<ContactUsDto> response, int code) {
                sendEvent(SettingModelAction.class, "ACTION_LOAD_CONTACT_US_FAIL", "KEY_MSG", response.body().getMsg());
            }

            @Override
            public void onFailure(Call<ContactUsDto> requestCall, Throwable throwable) {
                sendEvent(SettingModelAction.class, "ACTION_LOAD_CONTACT_US_FAIL", "KEY_MSG", NETWORK_TIPS);
            }
        });
        return call;
    }

    /**
     * 获取我的二维码
     */
    public Call<MyQrCodeDto> myQrCode() {
        // Takes no arguments, and success carries a MyQrCodeDto to SettingModelAction.
        Call<MyQrCodeDto> call = RMer.instance().api().myQrCode();
        RMer.instance().enqueue(call, new DefResponseCallBackImpl<MyQrCodeDto>() {
            @Override
            public void onSuccess(Call<MyQrCodeDto> requestCall, Response<MyQrCodeDto> response) {
                sendEvent(SettingModelAction.class, "ACTION_LOAD_MY_QR_CODE_SUCCESS", "key_default_action_obj_", response.body());
            }

            @Override
            public void onFailure(Call<MyQrCodeDto> requestCall, Response<MyQrCodeDto> response, int code) {
                sendEvent(SettingModelAction.class, "ACTION_LOAD_MY_QR_CODE_FAIL", "KEY_MSG", response.body().getMsg());
            }

            @Override
            public void onFailure(Call<MyQrCodeDto> requestCall, Throwable throwable) {
                sendEvent(SettingModelAction.class, "ACTION_LOAD_MY_QR_CODE_FAIL", "KEY_MSG", NETWORK_TIPS);
            }
        });
        return call;
    }

    /**
     * 打开摄像头
     */
    public Call<BaseDto> myCameraOpen() {
        Call<BaseDto> call = RMer.instance().api().myCameraOpen();
        RMer.instance().enqueue(call, new DefResponseCallBackImpl<BaseDto>() {
            @Override
            public void onSuccess(Call<BaseDto> requestCall, Response<BaseDto> response) {
                // The server's body is changed before dispatch: its data is overwritten with the
                // literal "result", so listeners never see the original data value.
                BaseDto dto = response.body();
                dto.setData("result");
                sendEvent(SettingModelAction.class, "ACTION_LOAD_CAMERA_OPEN_SUCCESS", "key_default_action_obj_", dto);
            }

            @Override
            public void onFailure(Call<BaseDto> requestCall, Response<BaseDto> response, int code) {
                // Here the whole body object goes under "KEY_MSG", not its getMsg() text as in
                // most methods, so a listener reading this key receives a BaseDto.
                sendEvent(SettingModelAction.class, "ACTION_LOAD_CAMERA_OPEN_FAIL", "KEY_MSG", response.body());
            }

            @Override
            public void onFailure(Call<BaseDto> requestCall, Throwable throwable) {
                sendEvent(SettingModelAction.class, "ACTION_LOAD_CAMERA_OPEN_FAIL", "KEY_MSG", NETWORK_TIPS);
            }
        });
        return call;
    }

    /**
     * 扫一扫打开
     */
    public Call<BaseDto> myPicScanOpen(String userId, String tag) {
        // userId and tag go straight to the API method. Success and the response failure handle
        // the body as myCameraOpen does, with PICSCAN type strings.
        Call<BaseDto> call = RMer.instance().api().myPicScanOpen(userId, tag);
        RMer.instance().enqueue(call, new DefResponseCallBackImpl<BaseDto>() {
            @Override
            public void onSuccess(Call<BaseDto> requestCall, Response<BaseDto> response) {
                BaseDto dto = response.body();
                // As in myCameraOpen, the body's data is replaced with "result" before the success
                // event is sent.
                dto.setData("result");
                sendEvent(SettingModelAction.class, "ACTION_LOAD_PICSCAN_OPEN_SUCCESS", "key_default_action_obj_", dto);
            }

            @Override
            public void onFailure(Call<BaseDto> requestCall, Response<BaseDto> response, int code) {
                // The whole body is passed under "KEY_MSG" here too, rather than its message text.
                sendEvent(SettingModelAction.class, "ACTION_LOAD_PICSCAN_OPEN_FAIL", "KEY_MSG", response.body());
            }

            @Override
            public void onFailure(Call<BaseDto> requestCall, Throwable throwable) {
                sendEvent(SettingModelAction.class, "ACTION_LOAD_PICSCAN_OPEN_FAIL", "KEY_MSG", NETWORK_TIPS);
            }
        });
        return call;
    }


    /**
     * Sends tag under the key "equipment" and reports to EquipAction, the only method here that
     * targets that class.
     */
    public Call<EquipDto> myEquit(String tag) {
        Map<String, String> param = CollectionsUtils.generateMap(
                "equipment", tag
        );
        final Call<EquipDto> call = RMer.instance().api().restEqui(param);

        RMer.instance().enqueue(call, new DefResponseCallBackImpl<EquipDto>() {
            @Override
            public void onSuccess(Call<EquipDto> requestCall, Response<EquipDto> response) {
                sendEvent(EquipAction.class, "ACTION_EQUIP_SUCCESS", "key_default_action_obj_", response.body());
            }

            @Override
            public void onFailure(Call<EquipDto> requestCall, Response<EquipDto> response, int code) {
                sendEvent(EquipAction.class, "ACTION_EQUIP_FAIL", "KEY_MSG", response.body().getMsg());
            }

            @Override
            public void onFailure(Call<EquipDto> requestCall, Throwable throwable) {
                sendEvent(EquipAction.class, "ACTION_EQUIP_FAIL", "KEY_MSG", NETWORK_TIPS);
            }
        });

        return call;
    }


    /**
     * Takes no arguments. On success the GetNewMp4 body travels under "key_default_action_obj_",
     * and both failures carry only a message.
     */
    public Call<GetNewMp4> getDownloadAdUrl() {
        Call<GetNewMp4> call = RMer.instance().api().getDownloadAdUrl();

        RMer.instance().enqueue(call, new DefResponseCallBackImpl<GetNewMp4>() {
            @Override
            public void onSuccess(Call<GetNewMp4> requestCall, Response<GetNewMp4> response) {
                // Success and both failures go to SettingModelAction.
                sendEvent(SettingModelAction.class, "ACTION_GET_ADDOWNLOAD_URL_SUCCESS", "key_default_action_obj_", response.body());
            }

            @Override
            public void onFailure(Call<GetNewMp4> requestCall, Response<GetNewMp4> response, int code) {
                sendEvent(SettingModelAction.class, "ACTION_GET_ADDOWNLOAD_URL_FAIL", "KEY_MSG", response.body().getMsg());
            }

            @Override
            public void onFailure(Call<GetNewMp4> requestCall, Throwable throwable) {
                sendEvent(SettingModelAction.class, "ACTION_GET_ADDOWNLOAD_URL_FAIL", "KEY_MSG", NETWORK_TIPS);
            }
        });

        return call;
    }

}
