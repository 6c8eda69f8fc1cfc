/*
 * Static permission helpers for a Context or Activity. requestPermissionsIfNotAllow uses
 * lacksPermissions to decide whether to ask. It then requests every passed permission in one call
 * under requestCode and returns true only when that request was made. The user's answer arrives in
 * the activity's permission-result callback, where isAllow reads the grant array.
 * isNeedRequestPermissions reports whether the device runs API 23 (M) or later.
 */
package com.selrolin.hx.helper;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.selrolin.hx.utils.DLog;

/**
 * 权限工具类
 */

public class PermissionsHelper {

    /**
     * 检查并申请某个权限
     *
     * @param permission 要检查的权限
     */
    public static boolean requestPermissionsIfNotAllow(Activity activity, int requestCode, String... permission) {
        //如果权限没有授权，则申请授权
        boolean isRequest = lacksPermissions(activity, permission);
        // Nothing is requested when every permission is already granted.
        if (isRequest) {
            // The rationale check runs only for a single permission and only chooses which message
            // to log. The request below is made either way.
            if (permission.length == 1) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission[0])) {
                    //如果权限曾被拒绝，来到这里
                    DLog.e("=====出现\"不再提示\"按钮=====");
                } else {
                    //申请权限
                    DLog.e("=====请求权限=====");
                }
            }
            //第二个参数是需要申请的权限
            ActivityCompat.requestPermissions(activity,
                    permission,
                    requestCode);
        }
        DLog.e("=====权限已被允许=====");
        // True means a request was just sent and the result is still pending.
        return isRequest;
    }

    /**
     * 检查权限是否需要申请
     *
     * @return 是否需要申请
     */
    public static boolean isNeedRequestPermissions() {
        // Runtime permission requests exist from API 23 onward; below that this returns false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * 判断用户是否允许该权限
     */
    public static boolean isAllow(int results[]) {
        // Only the first result is checked. An empty array, as when the request is interrupted,
        // counts as not allowed.
        if (results.length > 0 && results[0] == PackageManager.PERMISSION_GRANTED) {
            //如果用户同意
            DLog.e("权限被允许使用");
            return true;
        } else {
            //如果用户不同意
            DLog.e("权限被禁止使用");
            return false;
        }
    }

    /**
     * 判断权限集合
     *
     * @return 只要缺少任一权限，返回true
     */
    public static boolean lacksPermissions(Context context, String... permissions) {
        // Stops at the first missing permission. An empty argument list returns false.
        for (String permission : permissions) {
            if (lacksPermission(context, permission)) {
                return true;
            }
        }
        return false;
    }

    // 判断是否缺少权限
    private static boolean lacksPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) !=
                PackageManager.PERMISSION_GRANTED;
    }
}
