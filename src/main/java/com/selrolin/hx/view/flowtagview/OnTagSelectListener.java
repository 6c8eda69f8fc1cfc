/*
 * Told after each click in single mode; the list holds at most one position.
 */
package com.selrolin.hx.view.flowtagview;

import java.util.List;

/**
 * 标签选中状态变化监听；取消选中时列表为空
 */
public interface OnTagSelectListener {
    void onItemSelect(FlowTagLayout parent, List<Integer> selectedList);
}
