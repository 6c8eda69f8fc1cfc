/*
 * Adapts an OkHttp response to an IotNetApiCallback: the body is read on OkHttp's callback thread,
 * and the result or error is posted to the main thread through one Handler.
 */
package com.selrolin.hx.net.api;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Turns an OkHttp callback into IotNetApiCallback calls, delivered on the main thread. A non-2xx
 * status or a failed body read is reported through onFailed.
 */
public class IotApiCallbackAdapter implements Callback {

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final IotNetApiCallback mCallback;

    public IotApiCallbackAdapter(IotNetApiCallback callback) {
        mCallback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        postFailed(e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Try-with-resources closes the body on every path, including the early return for a
        // non-2xx status.
        try (ResponseBody body = response.body()) {
            if (!response.isSuccessful()) {
                postFailed(new IOException("http code " + response.code() + " for " + call.request().url()));
                return;
            }
            // The body is read here, off the main thread and before it is closed; a missing body
            // gives an empty string to onSuccess.
            final String result = body != null ? body.string() : "";
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The null check runs on the main thread, so a null callback just drops the
                    // result.
                    if (mCallback != null) {
                        mCallback.onSuccess(result);
                    }
                }
            });
        } catch (IOException e) {
            postFailed(e);
        }
    }

    private void postFailed(final Exception e) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null) {
                    mCallback.onFailed(e);
                }
            }
        });
    }
}
