/*
 * Hides the soft keyboard for a focused view, or sets whether an Activity's window shows it.
 * changeKeyboardState casts the Context to Activity, so it needs an Activity.
 */
package com.selrolin.hx.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

public class SoftInputUtils {

    public static void hideKeyboard(InputMethodManager inputMethodManager, View focus) {
        if (inputMethodManager.isActive()) {
            // Hides only when the input method is active, using the focused view's application
            // window token; HIDE_NOT_ALWAYS leaves a keyboard that was opened explicitly.
            inputMethodManager.hideSoftInputFromWindow(focus.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 切换软键盘的显示状态
     *
     * @param isShow 是否显示软键盘
     */
    public static void changeKeyboardState(Context context, boolean isShow) {
        if (isShow) {
            ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        } else {
            ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }
}
