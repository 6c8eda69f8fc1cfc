/*
 * Declares result strings for consignee addresses, user info and password changes in three static
 * nested classes, beside a public constructor that passes type and data to Action.
 * ConsigneeAddress holds four success/fail pairs, for loading the list, adding, editing and
 * deleting. UserInfo holds four pairs, for loading, avatar upload, profile change and signature
 * change. ModifyPwd holds a single pair. None of the three classes declares a data-key constant,
 * and every value is spelled exactly like its constant name.
 */
package com.selrolin.hx.actions;

import java.util.HashMap;

/**
 * 功能描述: 个人信息相关的Action
 */
public class PersonalInfoModelAction extends Action {

    /**
     * Public, so any package can create one with any type string; nothing in this constructor ties
     * actionType to the nested constants.
     */
    public PersonalInfoModelAction(String actionType, HashMap<String, Object> data) {
        // Type and data are forwarded as received, null included. Since the constants are inlined
        // where used, renaming a value here needs every class that uses it recompiled.
        super(actionType, data);
    }

    /**
     * 我的账户, 收货地址相关Action
     */
    public static class ConsigneeAddress {

        /** Action: 获取收货人信息列表成功 */
        public static final String ACTION_LOAD_CONSIGNEE_ADDRESS_LIST_SUCCESS =
                "ACTION_LOAD_CONSIGNEE_ADDRESS_LIST_SUCCESS";
        /** Action: 获取收货人信息列表失败 */
        public static final String ACTION_LOAD_CONSIGNEE_ADDRESS_LIST_FAIL =
                "ACTION_LOAD_CONSIGNEE_ADDRESS_LIST_FAIL";

        /** Action: 添加收货人信息成功 */
        public static final String ACTION_ADD_CONSIGNEE_ADDRESS_SUCCESS =
                "ACTION_ADD_CONSIGNEE_ADDRESS_SUCCESS";
        /** Action: 添加收货地址信息失败 */
        public static final String ACTION_ADD_CONSIGNEE_ADDRESS_FAIL =
                "ACTION_ADD_CONSIGNEE_ADDRESS_FAIL";

        /** Action: 修改收货人信息成功 */
        public static final String ACTION_EDIT_CONSIGNEE_ADDRESS_SUCCESS =
                "ACTION_EDIT_CONSIGNEE_ADDRESS_SUCCESS";
        /** Action: 修改收货地址信息失败 */
        public static final String ACTION_EDIT_CONSIGNEE_ADDRESS_FAIL =
                "ACTION_EDIT_CONSIGNEE_ADDRESS_FAIL";

        /** Action: 删除收货人信息成功 */
        public static final String ACTION_DELETE_CONSIGNEE_ADDRESS_SUCCESS =
                "ACTION_DELETE_CONSIGNEE_ADDRESS_SUCCESS";
        /** Action: 删除收货地址信息失败 */
        public static final String ACTION_DELETE_CONSIGNEE_ADDRESS_FAIL =
                "ACTION_DELETE_CONSIGNEE_ADDRESS_FAIL";
    }

    /***
     * 个人信息
     */
    public static class UserInfo {
        /** Action: 加载用户信息成功 */
        public static final String ACTION_LOAD_USER_INFO_SUCCESS =
                "ACTION_LOAD_USER_INFO_SUCCESS";
        /** Action: 加载用户信息失败 */
        public static final String ACTION_LOAD_USER_INFO_FAIL = "ACTION_LOAD_USER_INFO_FAIL";

        /** Action: 修改用户头像成功 */
        public static final String ACTION_UPLOAD_AVATAR_SUCCESS =
                "ACTION_UPLOAD_AVATAR_SUCCESS";
        /** Action: 修改用户头像失败 */
        public static final String ACTION_UPLOAD_AVATAR_FAIL = "ACTION_UPLOAD_AVATAR_FAIL";

        /** Action: 修改用户信息成功 */
        public static final String ACTION_MODIFY_USER_INFO_SUCCESS =
                "ACTION_MODIFY_USER_INFO_SUCCESS";
        /** Action: 修改用户信息失败 */
        public static final String ACTION_MODIFY_USER_INFO_FAIL = "ACTION_MODIFY_USER_INFO_FAIL";

        /** Action: 修改用户签名成功 */
        public static final String ACTION_MODIFY_USER_SIGN_SUCCESS =
                "ACTION_MODIFY_USER_SIGN_SUCCESS";
        /** Action: 修改用户签名失败 */
        public static final String ACTION_MODIFY_USER_SIGN_FAIL = "ACTION_MODIFY_USER_SIGN_FAIL";
    }

    /***
     * 修改密码相关
     */
    public static class ModifyPwd {
        /** Action: 修改密码成功 */
        public static final String ACTION_MODIFY_PWD_SUCCESS = "ACTION_MODIFY_PWD_SUCCESS";
        /** Action: 修改密码失败 */
        public static final String ACTION_MODIFY_PWD_FAIL = "ACTION_MODIFY_PWD_FAIL";
    }
}
