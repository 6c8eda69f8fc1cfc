/*
 * Turns results posted on the Otto bus as PersonalInfoModelAction objects into change events for
 * the user info, password and consignee address screens. onAction reads the action type string and
 * builds one event of the matching Event subclass. It sets the event's code and, for failures, the
 * message from getMsg, then passes the event to the dispatcher. Only three successes also keep
 * data: user info and avatar results are copied into the UserInfoData holder, and address list
 * pages are merged into the ConsigneeAddressData list. Listeners read that data through the
 * getters once the event arrives.
 */
package com.selrolin.hx.stores;

import com.selrolin.hx.actions.PersonalInfoModelAction;
import com.selrolin.hx.dispatcher.Dispatcher;
import com.selrolin.hx.model.ConsigneeAddressDto;
import com.selrolin.hx.model.UploadAvatarDto;
import com.selrolin.hx.model.UserInfoDto;
import com.selrolin.hx.utils.StoreUtils;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Store for the personal info screens: user info, avatar, signature, password and consignee
 * addresses. It receives PersonalInfoModelAction objects, keeps the data, and emits one change
 * event per handled action.
 */
public class PersonalInfoModelStore extends Store<PersonalInfoModelAction> {

    /**
     * Shared by every caller of getInstance, so the held user info and address list outlive any
     * one screen.
     */
    private static PersonalInfoModelStore mStore;

    /**
     * Protected rather than private, so code in this package or a subclass can build a store apart
     * from the singleton.
     */
    protected PersonalInfoModelStore(Dispatcher dispatcher) {
        super(dispatcher);
    }

    /**
     * Lazy singleton. The dispatcher is used only on the first call.
     */
    public static PersonalInfoModelStore getInstance(Dispatcher dispatcher) {
        if (mStore == null) {
            mStore = new PersonalInfoModelStore(dispatcher);
        }
        return mStore;
    }

    @Subscribe
    @Override
    public void onAction(PersonalInfoModelAction action) {
        Store.StoreChangeEvent storeChangeEvent = null;
        StoreUtils.EventState state;
        Object obj;
        // Same paging convention as SettingModelStore: a missing "KEY_PAGE" means page 1.
        int page = 1;
        try {
            // The cast unboxes an Integer, so a null entry or a value of another type throws here;
            // the catch leaves page at 1. Only the two address list cases read page.
            page = (int) action.getData().get("KEY_PAGE");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A switch on a String compares with equals, so the action type must match a case label
        // exactly, letter case included.
        switch (action.getType()) {
            // 个人信息
            case "ACTION_LOAD_USER_INFO_SUCCESS":
                storeChangeEvent = new Event.UserInfoStoreChangeEvent();
                storeChangeEvent.code = Event.UserInfoStoreChangeEvent.CODE_ACTION_LOAD_USER_INFO_SUCCESS;
                // The DTO is optional: with no object under this key the success event still goes
                // out, and the previously held bean stays.
                obj = action.getData().get("key_default_action_obj_");
                if (obj != null) {
                    // If the action carries another type under this key, the cast throws
                    // ClassCastException out of onAction and no event is emitted.
                    UserInfoDto dto = (UserInfoDto) obj;
                    // Replaces the bean reference, so an object fetched through getUserInfoBean
                    // earlier is not updated; a fresh call after the event returns the new one.
                    mUserInfoData.userInfoBean = dto.getData();
                }
                break;
            case "ACTION_LOAD_USER_INFO_FAIL":
                storeChangeEvent = new Event.UserInfoStoreChangeEvent();
                storeChangeEvent.code = Event.UserInfoStoreChangeEvent.CODE_ACTION_LOAD_USER_INFO_FAIL;
                // Failure events carry getMsg's text, which is null when the action has no KEY_MSG
                // entry.
                storeChangeEvent.msg = getMsg(action);
                break;
            case "ACTION_MODIFY_USER_INFO_SUCCESS":
                storeChangeEvent = new Event.UserInfoStoreChangeEvent();
                storeChangeEvent.code = Event.UserInfoStoreChangeEvent.CODE_ACTION_MODIFY_USER_INFO_SUCCESS;
                // Modify successes store nothing: the held userInfoBean is left as it was, so it
                // shows the change only after a new load succeeds.
                break;
            case "ACTION_MODIFY_USER_INFO_FAIL":
                storeChangeEvent = new Event.UserInfoStoreChangeEvent();
                storeChangeEvent.code = Event.UserInfoStoreChangeEvent.CODE_ACTION_MODIFY_USER_INFO_FAIL;
                storeChangeEvent.msg = getMsg(action);
                break;
            case "ACTION_UPLOAD_AVATAR_SUCCESS":
                storeChangeEvent = new Event.UserInfoStoreChangeEvent();
                storeChangeEvent.code = Event.UserInfoStoreChangeEvent.CODE_ACTION_UPLOAD_AVATAR_SUCCESS;
                obj = action.getData().get("key_default_action_obj_");
                if (obj != null) {
                    UploadAvatarDto dto = (UploadAvatarDto) obj;
                    // Kept apart from userInfoBean; an avatar upload does not change the loaded
                    // user info bean.
                    mUserInfoData.uploadAvatarBean = dto.getData();
                }
                break;
            case "ACTION_UPLOAD_AVATAR_FAIL":
                storeChangeEvent = new Event.UserInfoStoreChangeEvent();
                storeChangeEvent.code = Event.UserInfoStoreChangeEvent.CODE_ACTION_UPLOAD_AVATAR_FAIL;
                storeChangeEvent.msg = getMsg(action);
                break;
            case "ACTION_MODIFY_USER_SIGN_SUCCESS":
                storeChangeEvent = new Event.UserInfoStoreChangeEvent();
                storeChangeEvent.code = Event.UserInfoStoreChangeEvent.CODE_ACTION_MODIFY_USER_SIGN_SUCCESS;
                break;
            case "ACTION_MODIFY_USER_SIGN_FAIL":
                storeChangeEvent = new Event.UserInfoStoreChangeEvent();
                storeChangeEvent.code = Event.UserInfoStoreChangeEvent.CODE_ACTION_MODIFY_USER_SIGN_FAIL;
                storeChangeEvent.msg = getMsg(action);
                break;

            // 修改密码
            case "ACTION_MODIFY_PWD_SUCCESS":
                // Listeners tell these results from the user info ones by event class, since codes
                // 1 and 2 appear in both.
                storeChangeEvent = new Event.ModifyPwdStoreChangeEvent();
                storeChangeEvent.code = Event.ModifyPwdStoreChangeEvent.CODE_ACTION_MODIFY_PWD_SUCCESS;
                break;
            case "ACTION_MODIFY_PWD_FAIL":
                storeChangeEvent = new Event.ModifyPwdStoreChangeEvent();
                storeChangeEvent.code = Event.ModifyPwdStoreChangeEvent.CODE_ACTION_MODIFY_PWD_FAIL;
                storeChangeEvent.msg = getMsg(action);
                break;

            // 收货地址: the list uses the shared paging codes 2449-2454.
            case "ACTION_LOAD_CONSIGNEE_ADDRESS_LIST_SUCCESS":
                storeChangeEvent = new Event.ConsigneeAddressStoreChangeEvent();
                obj = action.getData().get("key_default_action_obj_");
                if (obj != null) {
                    ConsigneeAddressDto dto = (ConsigneeAddressDto) obj;
                    ConsigneeAddressDto.ConsigneeAddressBean bean = dto.getData();
                    // The list is cleared and refilled in place, so the adapter built on
                    // getAddressListBeanList sees the new items. A missing bean counts as a failure.
                    state = StoreUtils.loadMoreListSuccessHandle(bean == null ? null : bean.getAddressList(),
                            mConsigneeAddressData.getAddressListBeanList(), page,
                            2449, 2450, 2451, 2452, 2454, 2453);
                    // The paging helper's result supplies the code, and StoreUtils.msg builds the
                    // message from the action's message and the helper's message.
                    storeChangeEvent.code = state.code;
                    storeChangeEvent.msg = StoreUtils.msg(getMsg(action), state.msg);
                }
                break;
            case "ACTION_LOAD_CONSIGNEE_ADDRESS_LIST_FAIL":
                // The fail path also passes page, with two codes from the same paging range as the
                // success path, so list failures use that range too.
                state = StoreUtils.loadMoreListFailHandle(page, 2450, 2452);
                storeChangeEvent = new Event.ConsigneeAddressStoreChangeEvent();
                storeChangeEvent.code = state.code;
                storeChangeEvent.msg = StoreUtils.msg(getMsg(action), state.msg);
                break;
            case "ACTION_ADD_CONSIGNEE_ADDRESS_SUCCESS":
                storeChangeEvent = new Event.ConsigneeAddressStoreChangeEvent();
                // Add, edit and delete results leave the held address list as it is; in this store
                // the list changes only when a list page is loaded.
                storeChangeEvent.code = Event.ConsigneeAddressStoreChangeEvent.CODE_ACTION_ADD_CONSIGNEE_ADDRESS_SUCCESS;
                break;
            case "ACTION_ADD_CONSIGNEE_ADDRESS_FAIL":
                storeChangeEvent = new Event.ConsigneeAddressStoreChangeEvent();
                storeChangeEvent.code = Event.ConsigneeAddressStoreChangeEvent.CODE_ACTION_ADD_CONSIGNEE_ADDRESS_FAIL;
                storeChangeEvent.msg = getMsg(action);
                break;
            case "ACTION_EDIT_CONSIGNEE_ADDRESS_SUCCESS":
                storeChangeEvent = new Event.ConsigneeAddressStoreChangeEvent();
                storeChangeEvent.code = Event.ConsigneeAddressStoreChangeEvent.CODE_ACTION_EDIT_CONSIGNEE_ADDRESS_SUCCESS;
                break;
            case "ACTION_EDIT_CONSIGNEE_ADDRESS_FAIL":
                storeChangeEvent = new Event.ConsigneeAddressStoreChangeEvent();
                storeChangeEvent.code = Event.ConsigneeAddressStoreChangeEvent.CODE_ACTION_EDIT_CONSIGNEE_ADDRESS_FAIL;
                storeChangeEvent.msg = getMsg(action);
                break;
            case "ACTION_DELETE_CONSIGNEE_ADDRESS_SUCCESS":
                storeChangeEvent = new Event.ConsigneeAddressStoreChangeEvent();
                storeChangeEvent.code = Event.ConsigneeAddressStoreChangeEvent.CODE_ACTION_DELETE_CONSIGNEE_ADDRESS_SUCCESS;
                break;
            case "ACTION_DELETE_CONSIGNEE_ADDRESS_FAIL":
                storeChangeEvent = new Event.ConsigneeAddressStoreChangeEvent();
                storeChangeEvent.code = Event.ConsigneeAddressStoreChangeEvent.CODE_ACTION_DELETE_CONSIGNEE_ADDRESS_FAIL;
                storeChangeEvent.msg = getMsg(action);
                break;
        }
        // An action type with no matching case leaves the event null; emitChange ignores it.
        mDispatcher.emitChange(storeChangeEvent);
    }

    /**
     * Created once with the store and never reassigned, so references from the getters stay
     * current.
     */
    private StoreData.UserInfoData mUserInfoData = new StoreData.UserInfoData();
    private StoreData.ConsigneeAddressData mConsigneeAddressData = new StoreData.ConsigneeAddressData();

    public StoreData.UserInfoData getUserInfoData() {
        return mUserInfoData;
    }

    public StoreData.ConsigneeAddressData getConsigneeAddressData() {
        return mConsigneeAddressData;
    }

    /**
     * The beans have getters only and are set by onAction; the address list is changed through the
     * list its getter returns.
     */
    public static class StoreData {

        public static class UserInfoData {
            /**
             * Replaced on a user info load success; null until then.
             */
            private UserInfoDto.UserInfoBean userInfoBean;
            /**
             * Replaced on an avatar upload success; null until then.
             */
            private UploadAvatarDto.UploadAvatarBean uploadAvatarBean;

            public UserInfoDto.UserInfoBean getUserInfoBean() {
                return userInfoBean;
            }

            public UploadAvatarDto.UploadAvatarBean getUploadAvatarBean() {
                return uploadAvatarBean;
            }
        }

        public static class ConsigneeAddressData {
            /**
             * Paged into by onAction; the instance never changes.
             */
            private final List<ConsigneeAddressDto.AddressListBean> addressListBeanList = new ArrayList<>();

            /**
             * Returns the live list, not a copy: onAction hands this same list to the paging
             * helper, so anything holding it sees each page.
             */
            public List<ConsigneeAddressDto.AddressListBean> getAddressListBeanList() {
                return addressListBeanList;
            }
        }
    }

    /**
     * Codes are only unique within one event class.
     */
    public static class Event {

        /**
         * Codes run 1 to 8 in pairs, odd for a request's success and even for its failure.
         */
        public static class UserInfoStoreChangeEvent extends Store.StoreChangeEvent {
            public static final int CODE_ACTION_LOAD_USER_INFO_SUCCESS = 1;
            public static final int CODE_ACTION_LOAD_USER_INFO_FAIL = 2;
            public static final int CODE_ACTION_MODIFY_USER_INFO_SUCCESS = 3;
            public static final int CODE_ACTION_MODIFY_USER_INFO_FAIL = 4;
            public static final int CODE_ACTION_UPLOAD_AVATAR_SUCCESS = 5;
            public static final int CODE_ACTION_UPLOAD_AVATAR_FAIL = 6;
            public static final int CODE_ACTION_MODIFY_USER_SIGN_SUCCESS = 7;
            public static final int CODE_ACTION_MODIFY_USER_SIGN_FAIL = 8;
        }

        public static class ModifyPwdStoreChangeEvent extends Store.StoreChangeEvent {
            public static final int CODE_ACTION_MODIFY_PWD_SUCCESS = 1;
            public static final int CODE_ACTION_MODIFY_PWD_FAIL = 2;
        }

        /**
         * The list paging codes (2449-2454) come from StoreUtils; the constants below are the add,
         * edit and delete results.
         */
        public static class ConsigneeAddressStoreChangeEvent extends Store.StoreChangeEvent {
            /**
             * These values do not overlap the paging codes 2449 to 2454 used in onAction, so a
             * listener can tell list results from add, edit and delete results by code alone.
             */
            public static final int CODE_ACTION_ADD_CONSIGNEE_ADDRESS_SUCCESS = 5;
            public static final int CODE_ACTION_ADD_CONSIGNEE_ADDRESS_FAIL = 6;
            public static final int CODE_ACTION_EDIT_CONSIGNEE_ADDRESS_SUCCESS = 7;
            public static final int CODE_ACTION_EDIT_CONSIGNEE_ADDRESS_FAIL = 8;
            public static final int CODE_ACTION_DELETE_CONSIGNEE_ADDRESS_SUCCESS = 9;
            public static final int CODE_ACTION_DELETE_CONSIGNEE_ADDRESS_FAIL = 16;
        }
    }
}
