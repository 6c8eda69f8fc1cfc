/*
 * Groups the string action types used by the settings module: each nested holder class covers one
 * feature and pairs a success constant with a failure constant. The outer class is itself an
 * Action built from a type string and a parameter map, so a result can carry one of these
 * constants as its type and its data in the map. The nested classes hold only constants and are
 * never instantiated here.
 */
package com.selrolin.hx.actions;

import java.util.HashMap;

/**
 * 设置模块
 */
public class SettingModelAction extends Action {

    /**
     * Hands the type and parameter map straight to Action; the type is expected to be one of the
     * constants below, and this class adds no checks of its own.
     */
    public SettingModelAction(String type, HashMap<String, Object> paramsData) {
        super(type, paramsData);
    }

    /**
     * Results of turning on image scanning and of opening the camera; each value equals its
     * constant's name, as in every holder here except the two list constants of MsgCenter.
     */
    public static class MySwitch{
        //开启扫描识图成功
        public final static String ACTION_LOAD_PICSCAN_OPEN_SUCCESS =
                "ACTION_LOAD_PICSCAN_OPEN_SUCCESS";

        //开启扫描识图失败
        public final static String ACTION_LOAD_PICSCAN_OPEN_FAIL =
                "ACTION_LOAD_PICSCAN_OPEN_FAIL";

        //打开摄像头成功
        public final static String ACTION_LOAD_CAMERA_OPEN_SUCCESS =
                "ACTION_LOAD_CAMERA_OPEN_SUCCESS";
        //打开摄像头失败
        public final static String ACTION_LOAD_CAMERA_OPEN_FAIL =
                "ACTION_LOAD_CAMERA_OPEN_FAIL";
    }

    /**
     * All these fields are static final String literals, so they are compile-time constants that
     * Java copies into the code that reads them; changing a value means recompiling every user.
     */
    public static class MyQrCode{
        //获取账户二维码成功
        public final static String ACTION_LOAD_MY_QR_CODE_SUCCESS =
                "ACTION_LOAD_MY_QR_CODE_SUCCESS";

        //获取账户二维码失败
        public final static String ACTION_LOAD_MY_QR_CODE_FAIL =
                "ACTION_LOAD_MY_QR_CODE_FAIL";
    }

    /**
     * Result types for a search by image.
     */
    public static class ImageSearch{
        //图片搜索成功
        public final static String ACTION_PIC_SEARCH_SUCCESS =
                "ACTION_PIC_SEARCH_SUCCESS";

        //图片搜索失败
        public final static String ACTION_PIC_SEARCH_FAIL =
                "ACTION_PIC_SEARCH_FAIL";
    }

    /**
     * Result types for downloading an advertisement, kept apart from GetADDownloadUrl, which
     * covers getting the download link.
     */
    public static class ADDownload{
        //广告下载成功
        public final static String ACTION_AD_DOWNLOAD_SUCCESS =
                "ACTION_AD_DOWNLOAD_SUCCESS";

        //广告下载失败
        public final static String ACTION_AD_DOWNLOAD_FAIL =
                "ACTION_AD_DOWNLOAD_FAIL";
    }

    /**
     * Result types for getting the advertisement download link.
     */
    public static class GetADDownloadUrl {
        //获取广告下载连接成功
        public final static String ACTION_GET_ADDOWNLOAD_URL_SUCCESS =
                "ACTION_GET_ADDOWNLOAD_URL_SUCCESS";

        //获取广告下载连接失败
        public final static String ACTION_GET_ADDOWNLOAD_URL_FAIL =
                "ACTION_GET_ADDOWNLOAD_URL_FAIL";
    }

    /**
     * Result types for loading the contact-us information.
     */
    public static class ContactUs{
        //联系我们获取信息成功
        public final static String ACTION_LOAD_CONTACT_US_SUCCESS =
                "ACTION_LOAD_CONTACT_US_SUCCESS";

        //联系我们获取信息失败
        public final static String ACTION_LOAD_CONTACT_US_FAIL =
                "ACTION_LOAD_CONTACT_US_FAIL";
    }

    /**
     * Result types for a version upgrade.
     */
    public static class UpgradeVersion {
        //版本更新成功
        public final static String ACTION_UPGRADE_VERSION_SUCCESS =
                "ACTION_UPGRADE_VERSION_SUCCESS";

        //更新失败
        public final static String ACTION_UPGRADE_VERSION_FAIL =
                "ACTION_UPGRADE_VERSION_FAIL";
    }

    /**
     * Holds three success/failure pairs: loading the invite commission list, deleting one item
     * from it, and a prepayment.
     */
    public static class InviteFriendsList {
        //加载我的邀请拥金列表成功
        public final static String ACTION_LOAD_INVITE_FRIENDS_LIST_SUCCESS =
                "ACTION_LOAD_INVITE_FRIENDS_LIST_SUCCESS";

        //加载我的邀请拥金列表失败
        public final static String ACTION_LOAD_INVITE_FRIENDS_LIST_FAIL =
                "ACTION_LOAD_INVITE_FRIENDS_LIST_FAIL";

        //邀请朋友删除拥金列表Item成功
        public final static String ACTION_INVITE_FRIENDS_LIST_DELETE_ITEM_SUCCESS =
                "ACTION_INVITE_FRIENDS_LIST_DELETE_ITEM_SUCCESS";

        //邀请朋友删除拥金列表Item失败
        public final static String ACTION_INVITE_FRIENDS_LIST_DELETE_ITEM_FAIL =
                "ACTION_INVITE_FRIENDS_LIST_DELETE_ITEM_FAIL";

        //预付成功
        public final static String ACTION_PRE_PAY_SUCCESS =
                "ACTION_PRE_PAY_SUCCESS";

        //预付失败
        public final static String ACTION_PRE_PAY_FAIL =
                "ACTION_PRE_PAY_FAIL";
    }

    /**
     * The two list constants have values without the LOAD_ part of their names, for example
     * ACTION_LOAD_MSG_CENTER_LIST_SUCCESS holds "ACTION_MSG_CENTER_LIST_SUCCESS", so anything
     * matching on the type string must compare with the constant, not with a literal copied from
     * its name; the detail pair keeps name and value equal.
     */
    public static class MsgCenter {
        //加载消息中心列表成功
        public final static String ACTION_LOAD_MSG_CENTER_LIST_SUCCESS =
                "ACTION_MSG_CENTER_LIST_SUCCESS";

        //加载消息中心列表失败
        public final static String ACTION_LOAD_MSG_CENTER_LIST_FAIL =
                "ACTION_MSG_CENTER_LIST_FAIL";

        //加载消息中心列表详情成功
        public final static String ACTION_LOAD_MSG_CENTER_LIST_DETAIL_SUCCESS =
                "ACTION_LOAD_MSG_CENTER_LIST_DETAIL_SUCCESS";

        //加载消息中心列表详情失败
        public final static String ACTION_LOAD_MSG_CENTER_LIST_DETAIL_FAIL =
                "ACTION_LOAD_MSG_CENTER_LIST_DETAIL_FAIL";
    }

    /**
     * Two pairs: uploading a feedback image and submitting the feedback itself.
     */
    public static class FeedBack{
        //上传图片成功
        public final static String ACTION_UPLOAD_IMAGE_SUCCESS =
                "ACTION_UPLOAD_IMAGE_SUCCESS";

        //上传图片失败
        public final static String ACTION_UPLOAD_IMAGE_FAIL =
                "ACTION_UPLOAD_IMAGE_FAIL";

        //意见反馈成功
        public final static String ACTION_FEED_BACK_SUCCESS =
                "ACTION_FEED_BACK_SUCCESS";

        //意见反馈失败
        public final static String ACTION_FEED_BACK_FAIL =
                "ACTION_FEED_BACK_FAIL";
    }

    /**
     * Result types for an agent application.
     */
    public static class ApplyForAgent {
        //申请成功
        public final static String ACTION_APPLY_FOR_AGENT_SUCCESS =
                "ACTION_APPLY_FOR_AGENT_SUCCESS";

        //申请失败
        public final static String ACTION_APPLY_FOR_AGENT_FAIL =
                "ACTION_APPLY_FOR_AGENT_FAIL";
    }

    /**
     * Two pairs: loading the bill list and loading the earnings list.
     */
    public static class MyBill {
        //我的账单成功
        public final static String ACTION_LOAD_MY_BILL_LIST_SUCCESS =
                "ACTION_LOAD_MY_BILL_LIST_SUCCESS";

        //我的账单失败
        public final static String ACTION_LOAD_MY_BILL_LIST_FAIL =
                "ACTION_LOAD_MY_BILL_LIST_FAIL";

        //我的收益成功
        public final static String ACTION_LOAD_MY_EARNINGS_LIST_SUCCESS =
                "ACTION_LOAD_MY_EARNINGS_LIST_SUCCESS";

        //我的收益失败
        public final static String ACTION_LOAD_MY_EARNINGS_LIST_FAIL =
                "ACTION_LOAD_MY_EARNINGS_LIST_FAIL";
    }

    /**
     * Four pairs: listing bank cards, binding a card, unbinding a card and withdrawing from the
     * wallet balance.
     */
    public static class MyWallet {
        //银行卡列表成功
        public final static String ACTION_MY_BANK_CARD_LIST_SUCCESS =
                "ACTION_MY_BANK_CARD_LIST_SUCCESS";

        //银行卡列表失败
        public final static String ACTION_MY_BANK_CARD_LIST_FAIL =
                "ACTION_MY_BANK_CARD_LIST_FAIL";

        //绑定银行卡成功
        public final static String ACTION_MY_BANK_BIND_BANK_CARD_SUCCESS =
                "ACTION_MY_BANK_BIND_BANK_CARD_SUCCESS";

        //绑定银行卡失败
        public final static String ACTION_MY_BANK_BIND_BANK_CARD_FAIL =
                "ACTION_MY_BANK_BIND_BANK_CARD_FAIL";

        //解绑银行卡成功
        public final static String ACTION_MY_BANK_UNBIND_BANK_CARD_SUCCESS =
                "ACTION_MY_BANK_UNBIND_BANK_CARD_SUCCESS";

        //解绑银行卡失败
        public final static String ACTION_MY_BANK_UNBIND_BANK_CARD_FAIL =
                "ACTION_MY_BANK_UNBIND_BANK_CARD_FAIL";

        //我的余额提现成功
        public final static String ACTION_MY_WALLET_GET_MONEY_SUCCESS =
                "ACTION_MY_WALLET_GET_MONEY_SUCCESS";

        //我的余额提现失败
        public final static String ACTION_MY_WALLET_GET_MONEY_FAIL =
                "ACTION_MY_WALLET_GET_MONEY_FAIL";
    }
}
