/*
 * Shows an unread count on the app's launcher icon. setBadgeCount pushes the count through each
 * channel in turn. resetBadgeCount sends zero through the broadcast and Huawei channels and
 * removes the badge notification. Both launcher channels need the class name of the app's launch
 * activity, found by getLauncherClassName, and do nothing without it. Nothing is kept between
 * calls, so each call sends the full count rather than a change.
 */
package com.selrolin.hx.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

/**
 * 桌面图标未读数角标
 * <p>
 * Launchers take the count in different ways: most read the BADGE_COUNT_UPDATE broadcast, Huawei
 * reads it through its launcher provider, and Xiaomi shows the number of a notification. The first
 * two are always tried (a launcher ignores what it does not know); the notification is posted on
 * Xiaomi devices only.
 */
public class BadgeUtil {
    private static final String TAG = "BadgeUtil";
    private static final String CHANNEL_ID = "badge";
    private static final int NOTIFICATION_ID = 0x4ad6e;

    /**
     * @param count   未读数，0 或负数时清除角标
     * @param iconRes 角标通知的小图标
     */
    public static void setBadgeCount(Context context, int count, @DrawableRes int iconRes) {
        // Example: a count of 0 or -3 goes to resetBadgeCount, so both launcher channels get 0 and
        // any earlier badge notification is cancelled.
        if (count <= 0) {
            resetBadgeCount(context, iconRes);
            return;
        }
        sendBadgeBroadcast(context, count);
        setHuaweiBadge(context, count);
        // Build.MANUFACTURER is compared ignoring case, so "Xiaomi" and "XIAOMI" both match.
        if ("xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
            showBadgeNotification(context, count, iconRes);
        }
    }

    public static void resetBadgeCount(Context context, @DrawableRes int iconRes) {
        sendBadgeBroadcast(context, 0);
        setHuaweiBadge(context, 0);
        // The notification is cancelled on every device; cancelling an id with nothing posted has
        // no effect.
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(NOTIFICATION_ID);
        }
    }

    private static String getLauncherClassName(Context context) {
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName component = launchIntent == null ? null : launchIntent.getComponent();
        // Null when the package has no launch activity or its launch intent names no component.
        return component == null ? null : component.getClassName();
    }

    private static void sendBadgeBroadcast(Context context, int count) {
        String launcherClassName = getLauncherClassName(context);
        if (launcherClassName == null) {
            return;
        }
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        // The package and class extras name the app and its launch activity, so the launcher knows
        // which icon gets the count.
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", launcherClassName);
        context.sendBroadcast(intent);
    }

    private static void setHuaweiBadge(Context context, int count) {
        String launcherClassName = getLauncherClassName(context);
        if (launcherClassName == null) {
            return;
        }
        try {
            Bundle extra = new Bundle();
            extra.putString("package", context.getPackageName());
            extra.putString("class", launcherClassName);
            extra.putInt("badgenumber", count);
            // The call goes straight to the launcher's provider with a method name and the extras
            // bundle; where that provider is absent it throws and the catch below logs it.
            context.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                    "change_badge", null, extra);
        } catch (Exception e) {
            // Not a Huawei launcher.
            Log.d(TAG, "huawei badge not supported: " + e);
        }
    }

    private static void showBadgeNotification(Context context, int count, @DrawableRes int iconRes) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        // Channels exist only from Android 8.0; creating a channel that already exists leaves it
        // as it is, so this can run on every call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "badge", NotificationManager.IMPORTANCE_LOW);
            channel.setShowBadge(true);
            manager.createNotificationChannel(channel);
        }
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(iconRes)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentText(String.valueOf(count))
                .setNumber(count)
                .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
                .setAutoCancel(true);
        // Without a launch activity the notification is still posted, just with no action on tap.
        if (launchIntent != null) {
            // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later;
            // FLAG_UPDATE_CURRENT makes a repeat call reuse the same PendingIntent with current
            // extras.
            builder.setContentIntent(PendingIntent.getActivity(context, 0, launchIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        Notification notification = builder.build();
        // The fixed id makes each call replace the earlier badge notification instead of adding
        // another, and lets resetBadgeCount cancel it.
        manager.notify(NOTIFICATION_ID, notification);
    }
}
