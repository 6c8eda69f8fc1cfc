// Stand-in for the JShare SDK: sharing hands the content to the target platform's app, which is not
// installed here, so every share ends in onError on the main thread.
package cn.jiguang.share.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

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
     * 分享. The request is recorded, then the listener (if any) gets onError because the target
     * app is not installed.
     */
    public static void share(final String platformName, ShareParams shareParams, final PlatActionListener listener) {
        synchronized (JShareInterface.class) {
            sLastPlatformName = platformName;
            sLastShareParams = shareParams;
        }
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new Platform(platformName), Platform.ACTION_SHARE, ERROR_APP_NOT_INSTALLED,
                        new IllegalStateException("The app for " + platformName + " is not installed"));
            }
        });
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
