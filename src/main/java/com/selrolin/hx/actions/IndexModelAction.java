/*
 * Groups string constants into two static nested classes, Shopping and Favorite, beside a
 * constructor that passes its type and data unchanged to Action. Shopping declares eighteen type
 * strings in nine success/fail pairs, plus one data key, KEY_POSITION. Every value is spelled
 * exactly like its constant name. Because these are compile-time constants, the compiler inlines
 * them into each class that uses them, so a changed value only takes effect where those classes
 * are recompiled.
 */
package com.selrolin.hx.actions;

import java.util.HashMap;

/**
 * 功能描述: 首页界面的Action
 */
public class IndexModelAction extends Action {

    /**
     * Public, unlike the package-private constructors of the GlobalAction classes here, so any
     * package can create one. This constructor does no check of its own that actionType is one of
     * the nested constants.
     */
    public IndexModelAction(String actionType, HashMap<String, Object> data) {
        // Both arguments are forwarded as received, so a null type or null map reaches Action's
        // constructor unchanged.
        super(actionType, data);
    }

    /**
     * 商城界面相关Action
     */
    public static class Shopping {
        /** Action: 加载设备列表成功 */
        public static final String ACTION_LOAD_SHOPPING_LIST_SUCCESS = "ACTION_LOAD_SHOPPING_LIST_SUCCESS";
        /** Action: 加载设备列表失败 */
        public static final String ACTION_LOAD_SHOPPING_LIST_FAIL = "ACTION_LOAD_SHOPPING_LIST_FAIL";
        /** Action: 加载设备分类列表成功 */
        public static final String ACTION_LOAD_SHOPPING_LIST_CATEGORY_SUCCESS =
                "ACTION_LOAD_SHOPPING_LIST_CATEGORY_SUCCESS";
        /** Action: 加载设备分类列表失败 */
        public static final String ACTION_LOAD_SHOPPING_LIST_CATEGORY_FAIL =
                "ACTION_LOAD_SHOPPING_LIST_CATEGORY_FAIL";

        /** Action: 加载设备详情成功 */
        public static final String ACTION_LOAD_SHOPPING_GOODS_DETAIL_SUCCESS =
                "ACTION_LOAD_SHOPPING_GOODS_DETAIL_SUCCESS";
        /** Action: 加载设备详情失败 */
        public static final String ACTION_LOAD_SHOPPING_GOODS_DETAIL_FAIL =
                "ACTION_LOAD_SHOPPING_GOODS_DETAIL_FAIL";
        /** Action: 设备详情购买成功 */
        public static final String ACTION_SHOPPING_GOODS_DETAIL_BUY_SUCCESS =
                "ACTION_SHOPPING_GOODS_DETAIL_BUY_SUCCESS";
        /** Action: 设备详情购买失败 */
        public static final String ACTION_SHOPPING_GOODS_DETAIL_BUY_FAIL =
                "ACTION_SHOPPING_GOODS_DETAIL_BUY_FAIL";
        /** Action: 加载设备详情规格列表成功 */
        public static final String ACTION_LOAD_SHOPPING_GOODS_DETAIL_STANDARD_SUCCESS =
                "ACTION_LOAD_SHOPPING_GOODS_DETAIL_STANDARD_SUCCESS";
        /** Action: 加载设备详情规格列表失败 */
        public static final String ACTION_LOAD_SHOPPING_GOODS_DETAIL_STANDARD_FAIL =
                "ACTION_LOAD_SHOPPING_GOODS_DETAIL_STANDARD_FAIL";

        /** Action: 加载交易列表成功 */
        public static final String ACTION_LOAD_TIDE_LIST_SUCCESS = "ACTION_LOAD_TIDE_LIST_SUCCESS";
        /** Action: 加载交易列表失败 */
        public static final String ACTION_LOAD_TIDE_LIST_FAIL = "ACTION_LOAD_TIDE_LIST_FAIL";
        /** Action: 加载交易分类列表成功 */
        public static final String ACTION_LOAD_TIDE_LIST_CATEGORY_SUCCESS =
                "ACTION_LOAD_TIDE_LIST_CATEGORY_SUCCESS";
        /** Action: 加载交易分类列表失败 */
        public static final String ACTION_LOAD_TIDE_LIST_CATEGORY_FAIL =
                "ACTION_LOAD_TIDE_LIST_CATEGORY_FAIL";

        /** Action: 加载交易详情成功 */
        public static final String ACTION_LOAD_TIDE_LIST_DETAIL_SUCCESS =
                "ACTION_LOAD_TIDE_LIST_DETAIL_SUCCESS";
        /** Action: 加载交易详情失败 */
        public static final String ACTION_LOAD_TIDE_LIST_DETAIL_FAIL =
                "ACTION_LOAD_TIDE_LIST_DETAIL_FAIL";
        /** Action: 充值订单提交成功 */
        public static final String ACTION_RECHARGE_COMMIT_ORDER_SUCCESS =
                "ACTION_RECHARGE_COMMIT_ORDER_SUCCESS";
        /** Action: 充值订单提交失败 */
        public static final String ACTION_RECHARGE_COMMIT_ORDER_FAIL =
                "ACTION_RECHARGE_COMMIT_ORDER_FAIL";

        /** 键: 数据位置 */
        public static final String KEY_POSITION = "KEY_POSITION";
    }

    /**
     * Holds ten type strings in five success/fail pairs: loading, deleting and adding favorited
     * goods, and loading and deleting favorited image sets. Unlike Shopping, it declares no
     * data-key constant of its own.
     */
    public static class Favorite {
        /** ACTION: 加载收藏的设备数据成功 */
        public static final String ACTION_LOAD_FAVORITE_GOODS_LIST_SUCCESS =
                "ACTION_LOAD_FAVORITE_GOODS_LIST_SUCCESS";
        /** ACTION: 加载收藏的设备数据失败 */
        public static final String ACTION_LOAD_FAVORITE_GOODS_LIST_FAIL =
                "ACTION_LOAD_FAVORITE_GOODS_LIST_FAIL";
        /** ACTION: 删除收藏的设备数据成功 */
        public static final String ACTION_DELETE_FAVORITE_GOODS_SUCCESS =
                "ACTION_DELETE_FAVORITE_GOODS_SUCCESS";
        /** ACTION: 删除收藏的设备数据失败 */
        public static final String ACTION_DELETE_FAVORITE_GOODS_FAIL =
                "ACTION_DELETE_FAVORITE_GOODS_FAIL";
        /** ACTION: 添加收藏成功 */
        public static final String ACTION_ADD_FAVORITE_SUCCESS = "ACTION_ADD_FAVORITE_SUCCESS";
        /** ACTION: 添加收藏失败 */
        public static final String ACTION_ADD_FAVORITE_FAIL = "ACTION_ADD_FAVORITE_FAIL";
        /** ACTION: 加载收藏的图集数据成功 */
        public static final String ACTION_LOAD_FAVORITE_IMAGES_LIST_SUCCESS =
                "ACTION_LOAD_FAVORITE_IMAGES_LIST_SUCCESS";
        /** ACTION: 加载收藏的图集数据失败 */
        public static final String ACTION_LOAD_FAVORITE_IMAGES_LIST_FAIL =
                "ACTION_LOAD_FAVORITE_IMAGES_LIST_FAIL";
        /** ACTION: 删除收藏的图集数据成功 */
        public static final String ACTION_DELETE_FAVORITE_IMAGES_SUCCESS =
                "ACTION_DELETE_FAVORITE_IMAGES_SUCCESS";
        /** ACTION: 删除收藏的图集数据失败 */
        public static final String ACTION_DELETE_FAVORITE_IMAGES_FAIL =
                "ACTION_DELETE_FAVORITE_IMAGES_FAIL";
    }
}
