/*
 * Shows a modal progress dialog with either the caller's title and message or fixed loading text,
 * and returns it so the caller can dismiss it later.
 */
package com.selrolin.hx.utils;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressUtils {

    public static final String DEFAULT_TITLE_STR = "正在加载中" ;
    public static final String DEFAULT_MESSAGE_STR = "请稍后..." ;


    public static ProgressDialog showProgressDialog(Context context, String title, String message,  boolean cancelable) {
      // The true argument makes the progress indeterminate, and cancelable decides whether Back
      // can close the dialog.
      return ProgressDialog.show(context, title, message, true, cancelable) ;
    }

    public static ProgressDialog showLoadingProgressDialog(Context context, boolean cancelable) {
       return showProgressDialog(context, DEFAULT_TITLE_STR, DEFAULT_MESSAGE_STR, cancelable) ;
    }

}
