// Stand-in for the Hyphenate IM SDK: the callback of asynchronous client calls (login, logout).
package com.hyphenate;

/**
 * 异步操作回调
 */
public interface EMCallBack {

    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
