/*
 * Remembers a flag per key, such as whether an entry was already clicked, in a private
 * SharedPreferences file reached through one shared instance.
 */
package com.selrolin.hx.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 浏览历史缓存（记录已点击过的条目）
 */
public class CacheHistoryPreferences {
    private static final String PREFERENCES_NAME = "cache_history";

    private static CacheHistoryPreferences sInstance;

    private SharedPreferences mPreferences;

    private CacheHistoryPreferences(Context context) {
        // The application context is kept, so the singleton holds no activity.
        mPreferences = context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * synchronized, so two threads cannot each build an instance; the context passed on later
     * calls is ignored.
     */
    public static synchronized CacheHistoryPreferences getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CacheHistoryPreferences(context);
        }
        return sInstance;
    }

    public void putBoolean(String key, boolean value) {
        // apply updates the in-memory value at once and writes to disk in the background, so
        // getBoolean sees the new value right after this call.
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }
}
