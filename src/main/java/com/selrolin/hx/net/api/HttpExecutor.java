/*
 * Wraps a shared OkHttpClient so that each HTTP verb becomes one asynchronous call. Every public
 * method builds a Request for the URL with its method and optional body, then hands it to execute,
 * which enqueues it on the client. No method blocks or returns a result; the outcome reaches the
 * caller only through the OkHttp Callback it passed in.
 */
package com.selrolin.hx.net.api;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class HttpExecutor {
    private OkHttpClient mOkHttpClient;

    /**
     * The client is kept as given, so its timeouts and interceptors apply to every request sent
     * through this executor.
     */
    public HttpExecutor(OkHttpClient client) {
        mOkHttpClient = client;
    }

    public void get(String url, Callback callback) {
        Request.Builder requestBuilder = new Request.Builder().url(url);
        requestBuilder.get();
        execute(requestBuilder.build(), callback);
    }

    public void post(String url, RequestBody body, Callback callback) {
        Request.Builder requestBuilder = new Request.Builder().url(url);
        requestBuilder.post(body);
        execute(requestBuilder.build(), callback);
    }

    public void put(String url, RequestBody body, Callback callback) {
        Request.Builder requestBuilder = new Request.Builder().url(url);
        requestBuilder.put(body);
        execute(requestBuilder.build(), callback);
    }

    public void delete(String url, Callback callback) {
        Request.Builder requestBuilder = new Request.Builder().url(url);
        requestBuilder.delete();
        execute(requestBuilder.build(), callback);
    }

    public void delete(String url, RequestBody body, Callback callback) {
        Request.Builder requestBuilder = new Request.Builder().url(url);
        requestBuilder.delete(body);
        execute(requestBuilder.build(), callback);
    }

    public void patch(String url, RequestBody body, Callback callback) {
        Request.Builder requestBuilder = new Request.Builder().url(url);
        requestBuilder.patch(body);
        execute(requestBuilder.build(), callback);
    }

    public void head(String url, Callback callback) {
        Request.Builder requestBuilder = new Request.Builder().url(url);
        requestBuilder.head();
        execute(requestBuilder.build(), callback);
    }


    /**
     * enqueue returns at once; OkHttp runs the call on its dispatcher threads and invokes the
     * callback there, not on the caller's thread.
     */
    private void execute(Request request, Callback callback) {
        mOkHttpClient.newCall(request).enqueue(callback);
    }

}
