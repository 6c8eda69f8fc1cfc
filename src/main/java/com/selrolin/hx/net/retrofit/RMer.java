/*
 * Holds one lazily created Retrofit ApiService for the app, on an OkHttp client whose cookie jar
 * keeps the server session. Requests go through api(), enqueue wraps callbacks so cancelled calls
 * report nothing, and cookieStoreRemoveAll wipes the session. The nested jar mirrors its in-memory
 * map into SharedPreferences: it loads on construction, writes on each saveFromResponse and clears
 * in removeAll.
 */
package com.selrolin.hx.net.retrofit;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.selrolin.hx.CustomApplication;
import com.selrolin.hx.net.URLManager;
import com.selrolin.hx.net.api.ApiService;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit管理类: one Retrofit on URLManager.BASE_URL with a Gson converter. The server session
 * lives in cookies, so the OkHttp client keeps them in a cookie jar saved to SharedPreferences.
 */
public class RMer {

    private static RMer sInstance;

    private final PersistentCookieJar mCookieJar;
    private final ApiService mApiService;

    private RMer(Context context) {
        mCookieJar = new PersistentCookieJar(context);
        OkHttpClient client = new OkHttpClient.Builder()
                .cookieJar(mCookieJar)
                .build();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(URLManager.BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                // Callbacks run on the main thread, as the screens touch views from them.
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        mainHandler.post(command);
                    }
                })
                .build();
        mApiService = retrofit.create(ApiService.class);
    }

    /**
     * Synchronized so concurrent first calls build only one client and cookie jar.
     */
    public static synchronized RMer instance() {
        if (sInstance == null) {
            sInstance = new RMer(CustomApplication.getInstance());
        }
        return sInstance;
    }

    public ApiService api() {
        return mApiService;
    }

    /**
     * Callbacks of a call cancelled before they are delivered are dropped.
     */
    public <T> void enqueue(Call<T> call, final Callback<T> callback) {
        // Checked at delivery time, so a cancel after enqueue but before the callback runs
        // silences both success and failure.
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> c, Response<T> response) {
                if (!c.isCanceled()) {
                    callback.onResponse(c, response);
                }
            }

            @Override
            public void onFailure(Call<T> c, Throwable t) {
                if (!c.isCanceled()) {
                    callback.onFailure(c, t);
                }
            }
        });
    }

    /**
     * A null call is ignored.
     */
    public static void cancel(Call<?> call) {
        if (call != null) {
            call.cancel();
        }
    }

    /**
     * 清除cookie, in memory and on disk.
     */
    public void cookieStoreRemoveAll() {
        mCookieJar.removeAll();
    }

    /**
     * Cookies by name, domain and path; every change is written to SharedPreferences so the
     * session survives an app restart. Expired cookies are dropped.
     */
    private static class PersistentCookieJar implements CookieJar {
        private static final String SP_NAME = "rmer_cookie_store";

        private final SharedPreferences mSp;
        /**
         * Keyed by name|domain|path, so a later cookie with the same key replaces the old one;
         * LinkedHashMap keeps first-stored order, and loadForRequest returns matches in that
         * order.
         */
        private final Map<String, Cookie> mCookies = new LinkedHashMap<>();

        PersistentCookieJar(Context context) {
            mSp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            long now = System.currentTimeMillis();
            for (Map.Entry<String, ?> entry : mSp.getAll().entrySet()) {
                Cookie cookie = decode(String.valueOf(entry.getValue()));
                // Entries that fail to decode or have already expired are not loaded into memory.
                if (cookie != null && cookie.expiresAt() > now) {
                    mCookies.put(entry.getKey(), cookie);
                }
            }
        }

        @Override
        public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            SharedPreferences.Editor editor = mSp.edit();
            long now = System.currentTimeMillis();
            for (Cookie cookie : cookies) {
                String key = key(cookie);
                // An expiry at or before now is how a server deletes a cookie, so the stored copy
                // is removed. OkHttp gives a session cookie a far-future expiresAt, so it is kept
                // and outlives a restart.
                if (cookie.expiresAt() <= now) {
                    mCookies.remove(key);
                    editor.remove(key);
                } else {
                    mCookies.put(key, cookie);
                    editor.putString(key, encode(cookie));
                }
            }
            // apply writes to disk asynchronously; the in-memory map is already current.
            editor.apply();
        }

        @Override
        public synchronized List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> result = new ArrayList<>();
            long now = System.currentTimeMillis();
            for (Cookie cookie : mCookies.values()) {
                // matches checks domain, path and the secure flag against the request URL; expiry
                // is rechecked because a cookie may lapse after loading.
                if (cookie.expiresAt() > now && cookie.matches(url)) {
                    result.add(cookie);
                }
            }
            return result;
        }

        synchronized void removeAll() {
            mCookies.clear();
            mSp.edit().clear().apply();
        }

        private static String key(Cookie cookie) {
            return cookie.name() + "|" + cookie.domain() + "|" + cookie.path();
        }

        /**
         * Stored as the domain, a newline, and the Set-Cookie form that Cookie.parse reads back.
         */
        private static String encode(Cookie cookie) {
            return cookie.domain() + "\n" + cookie.toString();
        }

        private static Cookie decode(String value) {
            int split = value.indexOf('\n');
            // -1 means no separator and 0 an empty domain; either gives null, and the entry is
            // skipped.
            if (split <= 0) {
                return null;
            }
            HttpUrl url = HttpUrl.parse("http://" + value.substring(0, split) + "/");
            if (url == null) {
                return null;
            }
            return Cookie.parse(url, value.substring(split + 1));
        }
    }
}
