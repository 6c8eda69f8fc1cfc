package com.selrolin.hx.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.selrolin.hx.R;

/**
 * 对话框工具
 */
public class DialogUtils {
    /**
     * Shows a message with confirm and cancel buttons. Either button closes the dialog after its
     * listener runs; a null listener just closes it.
     */
    public static AlertDialog showConfirmDialog(Context context, String msg, DialogInterface.OnClickListener onConfirmListener,
                                                DialogInterface.OnClickListener onCancelListener) {
        return new AlertDialog.Builder(context)
                .setMessage(msg)
                .setPositiveButton(R.string.utils_dialog_confirm, onConfirmListener)
                .setNegativeButton(R.string.utils_dialog_cancel, onCancelListener)
                .show();
    }
}
