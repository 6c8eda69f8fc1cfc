/*
 * Holds the server endpoints as string constants: one absolute base address, relative paths
 * grouped by area (security, orders, addresses, bank cards, messages and news), and one absolute
 * payment page address. Apart from the scan-open path, the relative paths have no leading slash.
 * Resolving them against a base that ends in "/" therefore appends them to it.
 */
package com.selrolin.hx.net;

/**
 * URL地址管理类
 */
public class URLManager {
    /**
     * Keep the trailing slash: Retrofit rejects a base URL that does not end in "/".
     */
    public static final String BASE_URL = "http://api.example/";

    public static final String URL_GET_NEW_MP4 = "chat/get_new_mp4";   //获取广告接口

    public static final String URL_PRE_PAY = "";   //预支付接口

    public static final String URL_UPGRADE_VERSION = "api/version";   //版本更新接口

    public static final String URL_LOGIN = "api/security/login";   //用户登录

    public static final String URL_REGISTER = "api/security/register";   //用户注册:

    /**
     * Requested as a GET with a mobile query, whereas the forgot-password code below is a POST
     * with a body.
     */
    public static final String URL_REGISTER_SEND_V_CODE = "api/mobile/code";   //注册获取验证码

    public static final String URL_FIND_PWD = "api/security/forgetPassword";   //找回密码

    public static final String URL_FIND_PWD_SEND_V_CODE = "api/security/sendForgetPasswordCode";   //找回密码获取验证码

    public static final String URL_MODIFY_PWD = "api/security/modifypassword";   //修改密码

    public static final String URL_MODIFY_USER_INFO = "api/security/editInfo";   //修改用户信息

    public static final String URL_MODIFY_USER_SIGN = "api/security/signature";   //修改用户签名

    public static final String URL_FEED_BACK = "api/feedback/create";   //意见反馈

    public static final String URL_CONTACT_US = "api/feedback/contactUs";   //联系我们

    public static final String URL_REST_EQUI = "api/myEquipment/reset";   //重置设备

    public static final String URL_MY_QR_CODE = "api/security/qrcode";   //我的二维码

    /**
     * Starts with a slash and carries a fixed query. It therefore resolves from the host root, and
     * further query parameters, such as the equip and userid ones in ApiService, are appended
     * after query_type.
     */
    public static final String URL_MY_PICSCAN_OPEN = "/extension?query_type=12";   //我的扫码开启连接

    public static final String URL_MY_CAMERA_OPEN = "api/security/get_camera_open";   //我的阿里播放器开启连接

    public static final String URL_FAVORITE_ADD = "api/collection/create";   //收藏

    /**
     * ApiService uses this path twice: as a GET with type, pageNo and rows queries for the
     * favorites list, and as a POST with a JSON body for the favorite images list.
     */
    public static final String URL_MY_FAVORITE_LIST = "api/mycollection/list";   //我的收藏列表

    public static final String URL_INVITE_FRIENDS_LIST = "api/agents/friendsList";   //我的好友列表

    public static final String URL_INVITE_FRIENDS_LIST_DELETE = "";   //删除我的好友列表

    /**
     * ApiService sends this as a DELETE that carries a body, as it does for the address remove
     * path.
     */
    public static final String URL_MY_FAVORITE_DELETE = "api/mycollection/remove";        //我的收藏删除

    public static final String URL_UPLOAD_AVATAR = "api/upload/avatar";   //头像上传

    public static final String URL_UPLOAD_IMAGE = "api/upload/image";   //组图上传

    public static final String URL_SHOPPING_LIST = "api/product/list";   //商城列表

    public static final String URL_SHOPPING_LIST_DETAIL = "api/product/detail";   //商城商品详情

    /**
     * Same path as the plain detail entry; the spec lookup differs only by the extra color and
     * size queries that ApiService adds.
     */
    public static final String URL_SHOPPING_LIST_DETAIL_STANDARD = "api/product/detail";   //商城商品详情规格

    public static final String URL_SHOPPING_LIST_BUY = "";   //商城购买

    public static final String URL_ORDER_LIST = "api/myOrder/list";   //我的订单列表

    public static final String URL_ORDER_LIST_REMIND_DELIVER = "api/myOrder/remind";   //我的订单列表提醒发货

    public static final String URL_ORDER_LIST_ORDER_INFO = "api/myOrder/detail";   //我的订单列表订单详情

    public static final String URL_ORDER_LIST_CANCEL_ORDER = "api/myOrder/cancel";   //我的订单列表取消订单

    public static final String URL_CONSIGNEE_ADDRESS_LIST = "api/orderAddress/list";   //收货地址列表

    public static final String URL_CONSIGNEE_ADDRESS_ADD = "api/orderAddress/create";   //收货地址添加

    public static final String URL_CONSIGNEE_ADDRESS_EDIT = "api/orderAddress/modify";   //收货地址编辑

    public static final String URL_CONSIGNEE_ADDRESS_DELETE = "api/orderAddress/remove";   //收货地址删除

    public static final String URL_ORDER_COMMIT_ORDER = "api/product/commit";   //订单提交订单

    public static final String URL_MY_BILL_LIST = "api/myBill/list";   //我的账单列表

    public static final String URL_BANK_CARD_LIST = "api/myBankCard/list";   //我的银行卡列表

    public static final String URL_GET_MONEY = "api/myBankCard/withdraw";   //给银行卡打款

    public static final String URL_BIND_BANK_CARD = "api/myBankCard/create";   //服务端绑定银行卡

    public static final String URL_UNBIND_BANK_CARD = "api/myBankCard/cancel";   //解绑银行卡

    public static final String URL_MSG_CENTER_LIST = "api/myMessage/list";   //消息列表

    public static final String URL_MSG_CENTER_DETAIL = "api/myMessage/detail";   //消息列表详情

    public static final String URL_TIDE_LIST = "api/news/list";   //资讯列表

    /**
     * Sent as a POST with no body.
     */
    public static final String URL_LOGOUT = "api/security/logout";   //退出登录

    public static final String URL_TIDE_LIST_DETAIL = "api/news/detail";   //资讯详情

    public static final String URL_TIDE_LIST_RECHARGE_COMMIT_ORDER = "api/news/commit";   //资讯充值订单

    public static final String URL_PAY_WECHAT = "api/product/wxpay";   //微信支付

    /**
     * Absolute address ending in an open id parameter, so it forms a complete request only once a
     * value is appended to the string.
     */
    public static final String URL_PAY_WAP_ALIPAY = "http://pay.example/admin/alipay/pay?id=";   //支付宝网页支付

    public static final String URL_PAY_ALIPAY = "api/product/alipay";   //支付宝支付

    public static final String URL_USER_INFO = "api/security/getUserInfo";   //获取用户信息

    public static final String URL_APPLY_FOR_AGENT = "api/agents/applyForAgent";   //申请代理商

    public static final String URL_ORDER_LIST_CHECK_SHIPPING = "api/myOrder/shipments";   //查看物流

    /**
     * Like the other order actions under api/myOrder, this is a GET keyed by an id query.
     */
    public static final String URL_ORDER_LIST_CONFIRM_ORDER = "api/myOrder/sure";   //确认订单
}
