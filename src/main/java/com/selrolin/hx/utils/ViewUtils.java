package com.selrolin.hx.utils;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

/** 该类封装了一些常用的 View 操作方法 */
public class ViewUtils {
    /**
     * Controls the type of layer this view is being rendered with.
     * @param views 需要设置的view
     */
    public static void setLayerType(View... views) {
        // Forces a software layer on each view, which disables hardware acceleration for it. Below
        // HONEYCOMB this does nothing.
        for (int i = 0; i < views.length; i++) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                views[i].setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
        }
    }
    /**
     * 给 ViewGroup 的所有孩子设置监听器，并且该方法可以设置子布局的标签。
     */
    public static void setChildrenOnClickListener(ViewGroup viewGroup, View.OnClickListener onClickListener, boolean hasTag){
        // With hasTag, each child's existing tag is replaced by its index as an Integer, so the
        // shared listener can tell children apart.
        int count = viewGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = viewGroup.getChildAt(i);
            child.setOnClickListener(onClickListener);
            if (hasTag) {
                child.setTag(i);
            }
        }
    }
}
