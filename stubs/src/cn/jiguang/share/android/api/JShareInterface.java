// Stand-in for the JShare SDK: sharing hands the content to the target platform's app. With that app
// installed on the phone the share completes, else it ends in onError; either way on the main thread.
package cn.jiguang.share.android.api;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import cn.jiguang.share.qqmodel.QZone;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;
import cn.jiguang.share.weibo.SinaWeibo;

import java.util.HashMap;

/**
 * 分享入口
 */
public class JShareInterface {
    /** The error code reported when the target app is missing. */
    public static final int ERROR_APP_NOT_INSTALLED = 40009;

    private static Context sContext;
    private static String sLastPlatformName;
    private static ShareParams sLastShareParams;

    private JShareInterface() {
    }

    public static synchronized void init(Context context) {
        sContext = context.getApplicationContext();
    }

    /**
     * 分享. The request is recorded, then the listener (if any) gets onComplete when the target
     * platform's app is installed, else onError.
     */
    public static void share(final String platformName, ShareParams shareParams, final PlatActionListener listener) {
        final boolean installed;
        synchronized (JShareInterface.class) {
            sLastPlatformName = platformName;
            sLastShareParams = shareParams;
            installed = sContext != null && isInstalled(sContext, appOf(platformName));
        }
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (installed) {
                    listener.onComplete(new Platform(platformName), Platform.ACTION_SHARE, new HashMap<String, Object>());
                } else {
                    listener.onError(new Platform(platformName), Platform.ACTION_SHARE, ERROR_APP_NOT_INSTALLED,
                            new IllegalStateException("The app for " + platformName + " is not installed"));
                }
            }
        });
    }

    /** The package of the app that takes shares to this platform, or null for a platform it doesn't know. */
    private static String appOf(String platformName) {
        switch (platformName) {
            case Wechat.Name:
            case WechatMoments.Name:
                return "com.tencent.mm";
            case QZone.Name:
                return "com.tencent.mobileqq";
            case SinaWeibo.Name:
                return "com.sina.weibo";
            default:
                return null;
        }
    }

    private static boolean isInstalled(Context context, String packageName) {
        if (packageName == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static synchronized boolean isInitialized() {
        return sContext != null;
    }

    public static synchronized String getLastPlatformName() {
        return sLastPlatformName;
    }

    public static synchronized ShareParams getLastShareParams() {
        return sLastShareParams;
    }
}
