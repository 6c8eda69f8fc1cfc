/*
 * Static entry point for the chat server's JSON endpoints. init builds one OkHttpClient with fixed
 * timeouts and a retry interceptor, and stores an HttpExecutor around it in a static field. Every
 * endpoint method then goes through post or get, which wrap the caller's IotNetApiCallback in an
 * IotApiCallbackAdapter and enqueue the call. init must run before any request, since the executor
 * field is otherwise null and post or get would throw a NullPointerException. The endpoint methods
 * differ only in their fixed URL path, and most send the given JSONObject serialized as the
 * request body.
 */
package com.selrolin.hx.net.api;

import android.util.Log;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class IotApi {
    public static final String LOG_TAG = "IotApi";
    /**
     * Timeouts in seconds, applied by init: 3 to connect, 10 to read a response, 3 to write the
     * request.
     */
    private static final int TIME_OUT_CONNECT = 3;
    private static final int TIME_OUT_READ = 10;
    private static final int TIME_OUT_WRITE = 3;

    /**
     * Content type for every body built in post; the UTF-8 charset means RequestBody.create
     * encodes the string as UTF-8 bytes.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    public static boolean sDebug = true;

    /**
     * Set only by init and shared by all the static request methods.
     */
    private static HttpExecutor sHttpExecutor;
    private static String TAG = "API";

    /**
     * Calling init again replaces the executor with one on a new client, while calls already
     * enqueued keep using the old client.
     */
    public static void init() {

        OkHttpClient.Builder initilizer = new OkHttpClient.Builder()
                .readTimeout(TIME_OUT_READ, TimeUnit.SECONDS)
                .writeTimeout(TIME_OUT_WRITE, TimeUnit.SECONDS)
                .connectTimeout(TIME_OUT_CONNECT, TimeUnit.SECONDS);

         //请求失败时自动重试
        try{
            // If building or adding the interceptor throws, the exception is only logged and the
            // client is still built, just without this interceptor.
            MyOkHttpRetryInterceptor interceptor = new MyOkHttpRetryInterceptor.Builder()
                    .executionCount(3) //设置重试次数
                    .retryInterval(1000)//设置重试间隔时间
                    .build();
             initilizer.addInterceptor(interceptor);
        }catch (Exception e){
            Log.d(TAG, e.toString());
        }

        // Built after the interceptor step so that the retry interceptor, if it was added, is part
        // of the client.
        sHttpExecutor = new HttpExecutor(initilizer.build());

    }

    private static Interceptor sTokenInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            request=request.newBuilder().build();
            return chain.proceed(request);
        }
    };

    /**
     * The log line runs after the call is enqueued, so it may appear after the callback has
     * already started on a network thread.
     */
    public static void post(String url, final String responeBody, final IotNetApiCallback callback) {
        RequestBody body = RequestBody.create(JSON, responeBody);
        sHttpExecutor.post(url, body, new IotApiCallbackAdapter(callback));
        Log.d(LOG_TAG, "url: " + url + ", responeBody: " + responeBody);
    }

    /**
     * Same flow as post, but with a GET that has no body; as in post, the log line follows the
     * enqueue.
     */
    public static void get(String url, final IotNetApiCallback callback) {
        sHttpExecutor.get(url,new IotApiCallbackAdapter(callback));
        Log.d(TAG, "get:" + url);
    }

    /**
     * Unlike the other endpoints, this one uses a GET to its fixed path, so nothing from request
     * is included in the call.
     */
    public static void getLabel(final org.json.JSONObject request, final IotNetApiCallback callback) {
        final String url_mini = "http://chat-server.example/chat/label";
        get(url_mini, callback);
    }

    public static void reportStore(final org.json.JSONObject request, final IotNetApiCallback callback) {
        final String url_mini = "http://chat-server.example/chat/report";
        // request.toString() yields compact JSON text, which post sends with the JSON media type;
        // the same pattern repeats in each endpoint below.
        post(url_mini, request.toString(), callback);
    }

    public static void chatInfo(final org.json.JSONObject request, final IotNetApiCallback callback) {
        final String url_mini = "http://chat-server.example/chat/info";
        post(url_mini, request.toString(), callback);
    }

    public static void userinfo(final org.json.JSONObject request, final IotNetApiCallback callback) {
        final String url_mini = "http://chat-server.example/chat/userinfo";
        post(url_mini, request.toString(), callback);
    }

    public static void userinfoMulti(final org.json.JSONObject request, final IotNetApiCallback callback) {
        final String url_mini = "http://chat-server.example/chat/userinfo_multi";
        post(url_mini, request.toString(), callback);
    }

    public static void share_index(final org.json.JSONObject request, final IotNetApiCallback callback) {
        final String url_mini = "http://chat-server.example/chat/share_index";
        post(url_mini, request.toString(), callback);
    }

    public static void nameOfShop(final org.json.JSONObject request, final IotNetApiCallback callback) {
        final String url_mini = "http://chat-server.example/chat/name_of_shop";
        post(url_mini, request.toString(), callback);
    }

    public static void searchUser(final org.json.JSONObject request, final IotNetApiCallback callback) {
        final String url_mini = "http://chat-server.example/chat/search_user";
        post(url_mini, request.toString(), callback);
    }

    public static void getHelpInfo(final org.json.JSONObject request, final IotNetApiCallback callback) {
        final String url_mini = "http://chat-server.example/chat/get_help_info";
        post(url_mini, request.toString(), callback);
    }

    public static void group_send(final org.json.JSONObject request, final IotNetApiCallback callback) {
        final String url_mini = "http://chat-server.example/chat/group_send";
        post(url_mini, request.toString(), callback);
    }

    public static void get_comments(final org.json.JSONObject request, final IotNetApiCallback callback) {
        final String url_mini = "http://chat-server.example/chat/get_comments";
        post(url_mini, request.toString(), callback);
    }

    public static void post_comments(final org.json.JSONObject request, final IotNetApiCallback callback) {
        final String url_mini = "http://chat-server.example/chat/chat_comments_post";
        post(url_mini, request.toString(), callback);
    }

    public static void get_product_reward(final org.json.JSONObject request, final IotNetApiCallback callback) {
        final String url_mini = "http://chat-server.example/chat/get_product_reward";
        post(url_mini, request.toString(), callback);
    }

    public static void update_product_order(final org.json.JSONObject request, final IotNetApiCallback callback) {
        final String url_mini = "http://chat-server.example/chat/update_product_order";
        post(url_mini, request.toString(), callback);
    }

    public static void share_group_sms_send(final org.json.JSONObject request, final IotNetApiCallback callback) {
        final String url_mini = "http://chat-server.example/chat/share_group_sms_send";
        post(url_mini, request.toString(), callback);
    }

    public static void phone_log_info(final org.json.JSONObject request, final IotNetApiCallback callback) {
        final String url_mini = "http://chat-server.example/chat/phone_log_info";
        post(url_mini, request.toString(), callback);
    }

    public static void message_delete_owner(final org.json.JSONObject request, final IotNetApiCallback callback) {
        final String url_mini = "http://chat-server.example/chat/message_delete_owner";
        post(url_mini, request.toString(), callback);
    }

    public static void message_get_owner(final org.json.JSONObject request, final IotNetApiCallback callback) {
        final String url_mini = "http://chat-server.example/chat/message_get_owner";
        post(url_mini, request.toString(), callback);
    }

    /**
     * Each endpoint here enqueues exactly one POST and returns at once, so callers get data only
     * through callback, never from the method itself.
     */
    public static void group_send_operate(final org.json.JSONObject request, final IotNetApiCallback callback) {
        final String url_mini = "http://chat-server.example/chat/group_send_operate";
        post(url_mini, request.toString(), callback);
    }

    public static void share_success_handler(final org.json.JSONObject request, final IotNetApiCallback callback) {
        final String url_mini = "http://chat-server.example/chat/share_success_handler";
        post(url_mini, request.toString(), callback);
    }

    public static void is_need_share(final org.json.JSONObject request, final IotNetApiCallback callback) {
        final String url_mini = "http://chat-server.example/chat/is_need_share";
        post(url_mini, request.toString(), callback);
    }

}
