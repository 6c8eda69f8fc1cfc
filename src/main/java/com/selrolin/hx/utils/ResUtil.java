package com.selrolin.hx.utils;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import com.selrolin.hx.CustomApplication;
import com.selrolin.hx.R;

/**
 * 该类封装了一些常用的获取应用资源的方法
 */
public class ResUtil {
    /**
     * 获取字符串资源
     *
     * @param resId 资源 id
     * @return 字符串
     */
    public static String getString(@StringRes int resId) {
        // All lookups use the CustomApplication instance, so resources come from the application
        // context, not from an activity.
        return CustomApplication.getInstance().getString(resId);
    }

    /**
     * 获取颜色资源
     *
     * @param resId color id
     * @return 颜色
     */
    public static int getColor(@ColorRes int resId) {
        return CustomApplication.getInstance().getResources().getColor(resId);
    }

    /**
     * 获取图片
     *
     * @param resId id
     * @return Drawable
     */
    public static Drawable getDrawable(@DrawableRes int resId) {
        // The two-argument getDrawable with a theme needs API 21 or later.
        return CustomApplication.getInstance().getResources().getDrawable(resId, CustomApplication
                .getInstance().getTheme());
    }

    /**
     * 获取尺寸
     *
     * @param resId id
     * @return dimen
     */
    public static int getDimen(@DimenRes int resId) {
        // The dimension is converted to pixels and rounded to a whole pixel size.
        return CustomApplication.getInstance().getResources().getDimensionPixelSize(resId);
    }

    /**
     * 获取格式化的字符串。
     *
     * @param resId 支持占位符的字符串 id
     * @param args  格式化参数
     * @return 格式化后的字符串
     */
    public static String getFormatString(@StringRes int resId, Object... args) {
        // Formats with the default locale.
        return String.format(CustomApplication.getInstance().getString(resId), args);
    }

    /**
     * @return 默认的提前状态的图片（颜色填充）
     */
    public static ColorDrawable getDefaultImgColorDrawable() {
        return new ColorDrawable(CustomApplication.getInstance().getResources().getColor(R.color.default_img_bg));
    }
}
