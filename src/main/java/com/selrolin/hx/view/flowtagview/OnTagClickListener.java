/*
 * Told of each tap on an enabled tag, with its adapter position.
 */
package com.selrolin.hx.view.flowtagview;

import android.view.View;

/**
 * 标签点击监听
 */
public interface OnTagClickListener {
    void onItemClick(FlowTagLayout parent, View view, int position);
}
