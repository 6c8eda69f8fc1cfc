/*
 * Shares a web page to WeChat through the WeChat open SDK. A lazily created single instance holds
 * the IWXAPI handle, which regToWx builds and registers. shareWebPage uses that handle, so regToWx
 * must run first or mIwxapi is still null. The type argument goes straight into the request scene,
 * so it takes SHARE_TYPE_WX_FRIENDS or SHARE_TYPE_WX_CIRCLE.
 */
package com.selrolin.hx.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.selrolin.hx.R;
import com.selrolin.hx.pay.wxpay.Util;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 分享工具类
 */
public class ShareUtils {
    private static ShareUtils shareUtilsInstance;
    public static final int SHARE_TYPE_WX_CIRCLE = 1; //微信朋友圈
    public static final int SHARE_TYPE_WX_FRIENDS = 0; //微信好友

    private ShareUtils(){

    }

    public static ShareUtils getInstance(){
        if (shareUtilsInstance == null){
            shareUtilsInstance = new ShareUtils();
        }
        return  shareUtilsInstance;
    }

    private IWXAPI mIwxapi;

    /**
     * 注册到微信
     */
    public void regToWx(Context context) {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        mIwxapi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", true);
        // 将应用的appid注册到微信
        mIwxapi.registerApp("YOUR_WX_APP_ID");
    }

    /**
     * 分享网页到微信
     *
     * @param webpageUrl  网页链接
     * @param title         网页标题
     * @param description   网页描述
     */
    public void shareWebPage(Context context, String webpageUrl, String title, String description,int type) {
        // 初始化一个WXWebpageObject，填写url
        WXWebpageObject webpage = new WXWebpageObject();
        // 填写真正的url地址
        webpage.webpageUrl = webpageUrl;

        WXMediaMessage msg = new WXMediaMessage(webpage);
        // 用WXWebpageObject对象初始化一个WXMediaMessage对象
        msg.title = title;      // 标题
        msg.description = description;      // 描述
        // 使用应用图标作为缩略图
        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        // The app's launcher icon is decoded and turned into bytes to serve as the share
        // thumbnail.
        msg.thumbData = Util.bmpToByteArray(bmp, true);

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");     //transaction 用来唯一标识一个请求，用于回调调用OnResp函数时调用
        req.message = msg;
        req.scene = type;
        // 调用api接口，发送数据到微信
        mIwxapi.sendReq(req);
    }

    private String buildTransaction(final String type) {
        // Appends the current time in milliseconds to the type so each request gets a distinct id,
        // or uses the time alone when the type is null.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
