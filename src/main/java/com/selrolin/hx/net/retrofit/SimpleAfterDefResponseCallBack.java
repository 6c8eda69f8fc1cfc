package com.selrolin.hx.net.retrofit;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 简单回调: every callback only runs the default handling hooks, which subclasses override.
 */
public class SimpleAfterDefResponseCallBack<T> extends DefResponseCallBackImpl<T> {

    @Override
    public void onSuccess(Call<T> call, Response<T> response) {
        onSuccessDefaultHandle(call, response);
    }

    @Override
    public void onFailure(Call<T> call, Response<T> response, int mCode) {
        onFailureDefaultHandle(call, response, mCode);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
    }

    /**
     * Default handling of a success; returns 0 when nothing was handled.
     */
    public int onSuccessDefaultHandle(Call<T> call, Response<T> response) {
        return 0;
    }

    /**
     * Default handling of a business failure with its code; returns 0 when nothing was handled.
     */
    public int onFailureDefaultHandle(Call<T> call, Response<T> response, int type) {
        return 0;
    }
}
