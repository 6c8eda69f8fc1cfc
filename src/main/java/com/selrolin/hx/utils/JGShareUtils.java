/*
 * Wraps the JShare SDK for web-page sharing. Each platform helper builds its ShareParams through
 * buildWebPageParams, adjusts them for that platform, and passes them with the platform's name to
 * share. share hands them to JShareInterface.share, and the outcome reaches the caller only
 * through the listener. ShareActivity calls initShare in its init, before its share button can be
 * pressed.
 */
package com.selrolin.hx.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.qqmodel.QZone;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;
import cn.jiguang.share.weibo.SinaWeibo;

/**
 * 极光分享（JShare）封装
 */
public class JGShareUtils {

    public static void initShare(Context context) {
        JShareInterface.init(context);
    }

    /**
     * Shares through JShare to the platform of that name (e.g. WechatMoments.Name); the result
     * comes to the listener.
     */
    public static void share(Context context, String platformName, ShareParams shareParams, PlatActionListener listener) {
        JShareInterface.share(platformName, shareParams, listener);
    }

    public static void shareWebPageToWechatFriends(Context context, String title, String content, String url, File thumbFile,
                                                   Bitmap bitmap, PlatActionListener listener) {
        // Builds the same params as the Moments helper; only the platform name differs.
        share(context, Wechat.Name, buildWebPageParams(title, content, url, thumbFile, bitmap), listener);
    }

    public static void shareWebPageToWechatMoments(Context context, String title, String content, String url, File thumbFile,
                                                   Bitmap bitmap, PlatActionListener listener) {
        share(context, WechatMoments.Name, buildWebPageParams(title, content, url, thumbFile, bitmap), listener);
    }

    /**
     * QZone takes its picture from the thumbnail file, else from imgUrl.
     */
    public static void shareWebPageToQZone(Context context, String title, String content, String url, File thumbFile,
                                           String imgUrl, PlatActionListener listener) {
        // No bitmap is passed, so the picture here can only come from thumbFile, with imgUrl as
        // the fallback below.
        ShareParams shareParams = buildWebPageParams(title, content, url, thumbFile, null);
        // The image path is unset exactly when thumbFile was null or missing, because no bitmap
        // was given that could have been used instead.
        if (shareParams.getImagePath() == null && imgUrl != null) {
            shareParams.setImageUrl(imgUrl);
        }
        share(context, QZone.Name, shareParams, listener);
    }

    /**
     * Weibo pages carry no title, only the text.
     */
    public static void shareWebPageToSinaWeibo(Context context, String content, String url, File thumbFile, Bitmap bitmap,
                                               PlatActionListener listener) {
        // A null title makes buildWebPageParams skip setTitle, so the params carry no title at all
        // rather than a null one.
        share(context, SinaWeibo.Name, buildWebPageParams(null, content, url, thumbFile, bitmap), listener);
    }

    /**
     * A web page share; the picture is the thumbnail file when it exists, else the bitmap.
     */
    private static ShareParams buildWebPageParams(String title, String content, String url, File thumbFile, Bitmap bitmap) {
        ShareParams shareParams = new ShareParams();
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        // The guard lets callers such as the Weibo helper leave the title unset.
        if (title != null) {
            shareParams.setTitle(title);
        }
        shareParams.setText(content);
        shareParams.setUrl(url);
        // The file wins over the bitmap: with both given, only the path is set. With neither, or a
        // missing file and no bitmap, the share has no picture.
        if (thumbFile != null && thumbFile.exists()) {
            shareParams.setImagePath(thumbFile.getAbsolutePath());
        } else if (bitmap != null) {
            shareParams.setImageData(bitmap);
        }
        return shareParams;
    }
}
