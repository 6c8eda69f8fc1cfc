/*
 * Result hooks for IotApi requests: a response string, or the exception.
 */
package com.selrolin.hx.net.api;

public interface IotNetApiCallback {

    public void onSuccess(String response);

    public void onFailed(Exception e);
}
