/*
 * Static helpers shared by the biz classes: reflective lazy singletons, reading a subclass's
 * generic type argument, running work on a new thread or an Activity's UI thread, and
 * soft-keyboard control. getInstance relies on InstanceUtils, which looks up a static field named
 * biz declared on the requested class itself and fills it on first use.
 */
package com.selrolin.hx.biz;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;

public class BaseBiz {
    private static BaseBiz biz;

    protected BaseBiz() {
    }

    public static <T> T getInstance(Class<T> clazz) {
        // Each subclass needs its own static biz field and a no-argument constructor; otherwise
        // InstanceUtils prints the error and this returns null.
        return InstanceUtils.getInstance(clazz, "biz");
    }

    public static Class<?> getActualTypeClass(Class<?> clazz) {
        // Works only when clazz directly extends a parameterized type: for class A extends
        // B<String> it returns String.class, otherwise the cast throws.
        ParameterizedType type = (ParameterizedType) clazz.getGenericSuperclass();
        return (Class<?>) type.getActualTypeArguments()[0];
    }

    public static void runOnThread(Runnable runnable) {
        // Each call starts a separate new thread.
        Thread thread = new Thread(runnable);
        thread.start();
    }

    /**
     * context must be an Activity or the cast throws.
     */
    public static void runOnUiThread(Context context, Runnable runnable) {
        ((Activity) context).runOnUiThread(runnable);
    }


    public static void hideKeyboard(InputMethodManager imm, View view) {
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); // 隐藏键盘
        }
    }

    public static void changeKeyboardState(Context context, boolean opend) {
        if (opend) {
            //设置窗口的输入模法 //显示软键盘
            ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        } else {
            //隐藏软键盘
            ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }

    public static class InstanceUtils {
        public static <T> T getInstance(Class<T> clazz, String name) {
            try {
                Field instance = clazz.getDeclaredField(name);
                instance.setAccessible(true);
                // The field is static, so the argument passed to get is ignored.
                Object obj = instance.get(clazz);
                if (obj == null) {
                    // Protected or private no-argument constructors work too, because
                    // accessibility is forced.
                    Constructor<T> constructor = clazz.getDeclaredConstructor();
                    constructor.setAccessible(true);
                    obj = constructor.newInstance();
                    instance.set(null, obj);
                }
                return (T) obj;
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
