// Stand-in for the JShare SDK: the callback of JShareInterface.share.
package cn.jiguang.share.android.api;

import java.util.HashMap;

/**
 * 分享结果回调
 */
public interface PlatActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> data);

    void onError(Platform platform, int action, int errorCode, Throwable error);

    void onCancel(Platform platform, int action);
}
