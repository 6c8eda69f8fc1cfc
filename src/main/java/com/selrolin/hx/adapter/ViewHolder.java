/*
 * Wraps one inflated view and caches findViewById results by id in a SparseArray, so repeated
 * getView calls for an id search the view tree once. setText casts the found view to TextView.
 */
package com.selrolin.hx.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

public class ViewHolder {

    private View convertView;
    private SparseArray<View> views; // 缓存已查找过的View，提高效率

    public ViewHolder(View convertView) {
        this.convertView = convertView;
        views = new SparseArray<View>();
    }

    /**
     * 此方法是为了获得控件，所以返回类型必须为View
     *
     * @param resId
     * @param <T>   由于不知道返回什么类型。就这样做了
     */
    public <T extends View> T getView(int resId) {
        View view = views.get(resId);
        if (view == null) {
            view = convertView.findViewById(resId);
            // A missing id caches null, so it is searched again on the next call.
            views.put(resId, view);
        }
        return (T) view;
    }

    // 设置指定TextView的文本
    public void setText(int id, String text) {
        ((TextView) getView(id)).setText(text);
    }
}
