/*
 * Retrofit response callback for screens that need a logged-in user. On a failure it opens
 * LoginActivity when no login info is stored. Its default handlers return fixed codes: -999 after
 * any failure and 0 after success.
 */
package com.selrolin.hx.net.retrofit;

import com.selrolin.hx.CustomApplication;
import com.selrolin.hx.config.ConfigManger;
import com.selrolin.hx.ui.activity.LoginActivity;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 简介：  需要登录的界面,ResponseCallBack回调处理
 */
public class LoginResponseCallBack<T> extends SimpleAfterDefResponseCallBack<T>{

    @Override
    public int onFailureDefaultHandle(Call<T> call, Response<T> response,int type){
        if (ConfigManger.getLoginInfo(CustomApplication.getInstance())==null){
            LoginActivity.start(CustomApplication.getInstance(),true);
        }
        return -999;
    }

    @Override
    public int onSuccessDefaultHandle(Call<T> call, Response<T> response) {
        return 0;
    }
}
