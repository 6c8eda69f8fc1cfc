/*
 * Shows toasts on the application context, either plain text or string resources with a short or
 * long duration, or a custom view centred on screen.
 */
package com.selrolin.hx.utils;

import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.selrolin.hx.CustomApplication;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 该工具类用来显示一些 Toast 提示对话框。
 */
public class TUtil {
    /**
     * An empty marker with source retention that only documents which values the gravity parameter
     * takes.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface GravityDef {
    }

    public static void centerLongShow(@NonNull View view) {
        showDefineToast(view, Toast.LENGTH_LONG, Gravity.CENTER, 0, 0);
    }

    /**
     * 长时间显示消息
     *
     * @param msgId 消息
     */
    public static void longToast(@NonNull String msgId) {
        // Null or empty text is skipped, so no blank toast appears.
        if (!TextUtils.isEmpty(msgId))
            Toast.makeText(CustomApplication.getInstance(), msgId, Toast.LENGTH_LONG).show();
    }

    /**
     * 短时间显示消息
     *
     * @param msgId 消息
     */
    public static void shortToast(@NonNull String msgId) {
        if (!TextUtils.isEmpty(msgId))
            Toast.makeText(CustomApplication.getInstance(), msgId, Toast.LENGTH_SHORT).show();
    }

    /**
     * 长时间显示消息
     *
     * @param msgId 消息
     */
    public static void longToast(@StringRes int msgId) {
        // A resource id of 0 is skipped instead of being passed to Toast.
        if (msgId != 0)
            Toast.makeText(CustomApplication.getInstance(), msgId, Toast.LENGTH_LONG).show();
    }

    public static void shortToast(@StringRes int msgId) {
        if (msgId != 0)
            Toast.makeText(CustomApplication.getInstance(), msgId, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示自定义的 Toast
     *
     * @param view     自定义的窗口内容
     * @param gravity  显示位置
     * @param xOffset  水平偏移量
     * @param yOffset  竖直偏移量
     * @param duration 显示时长
     */
    private static void showDefineToast(@NonNull View view, int duration, @GravityDef int gravity, int xOffset, int yOffset) {
        Toast toast = new Toast(CustomApplication.getInstance());
        toast.setView(view);
        toast.setGravity(gravity, xOffset, yOffset);
        toast.setDuration(duration);
        toast.show();
    }
}
