package com.selrolin.hx.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.UUID;

/**
 * 设备信息工具
 */
public class DeviceUtil {
    private static final String PREFERENCES_NAME = "device_info";
    private static final String KEY_DEVICE_ID = "device_id";
    /**
     * The ANDROID_ID that a batch of old devices share, so it does not identify one device.
     */
    private static final String BROKEN_ANDROID_ID = "9774d56d682e549c";

    /**
     * A stable id for this device, sent as the "equipment" value. The first call takes ANDROID_ID,
     * or a random UUID when there is none, and stores it; later calls return the stored value.
     */
    public static synchronized String getUserDeviceId(Context context) {
        SharedPreferences preferences = context.getApplicationContext()
                .getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        String deviceId = preferences.getString(KEY_DEVICE_ID, null);
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(deviceId) || BROKEN_ANDROID_ID.equals(deviceId)) {
                deviceId = UUID.randomUUID().toString().replace("-", "");
            }
            preferences.edit().putString(KEY_DEVICE_ID, deviceId).commit();
        }
        return deviceId;
    }

    public static DisplayMetrics getDeviceDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /**
     * This app's package info, or null if the package manager does not know it.
     */
    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
