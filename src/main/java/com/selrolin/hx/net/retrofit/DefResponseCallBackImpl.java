package com.selrolin.hx.net.retrofit;

import com.selrolin.hx.model.BaseDto;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 默认的ResponseCallBack实现: sorts each Retrofit response into one of the ResponseCallBack
 * callbacks. A body whose code is 200 is a success; any other code is a business failure.
 */
public abstract class DefResponseCallBackImpl<T> implements ResponseCallBack<T> {

    /**
     * 成功的业务码
     */
    public static final int CODE_SUCCESS = 200;

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (call.isCanceled()) {
            return;
        }
        if (!response.isSuccessful()) {
            onServerError(call, response);
            return;
        }
        T body = response.body();
        if (body == null) {
            onBodyNull(call, response);
            return;
        }
        // A body without the BaseDto envelope has no code to check and counts as a success.
        int code = body instanceof BaseDto ? ((BaseDto) body).getCode() : CODE_SUCCESS;
        if (code == CODE_SUCCESS) {
            onSuccess(call, response);
        } else {
            onFailure(call, response, code);
        }
    }

    /**
     * No usable body: reported like a network failure.
     */
    @Override
    public void onBodyNull(Call<T> call, Response<T> response) {
        onFailure(call, new IllegalStateException("response body is null, http code " + response.code()));
    }

    /**
     * HTTP error status: reported like a network failure.
     */
    @Override
    public void onServerError(Call<T> call, Response<T> response) {
        onFailure(call, new IllegalStateException("server error, http code " + response.code()));
    }
}
