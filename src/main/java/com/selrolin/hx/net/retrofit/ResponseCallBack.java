/*
 * Extends Retrofit's Callback with four result hooks that split an HTTP call's outcome into
 * success, an error code passed as mCode, a null body and a server error.
 */
package com.selrolin.hx.net.retrofit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public interface ResponseCallBack<T> extends Callback<T>{
    /**
     * http请求结果正确执行的回调
     */
    void onSuccess(Call<T> call, Response<T> response);

    /**
     * http请求结果code错误执行的回调
     */
    void onFailure(Call<T> call, Response<T> response,int mCode);

    /**
     * 返回实体为null执行的回调
     */
    void onBodyNull(Call<T> call, Response<T> response);

    /**
     * http请求服务器错误执行的回调
     */
    void onServerError(Call<T> call, Response<T> response);
}
