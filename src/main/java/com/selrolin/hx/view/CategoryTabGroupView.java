/*
 * Builds a vertical stack of titled tag groups, one row per map entry, with the key as the row
 * title and the entity names as its tags. The constructors only set the orientation, because the
 * map is still null then, so callers call setDataMap and then initView to build the rows. initView
 * stores each row's FlowTagLayout and TagAdapter at the same index in two lists.
 * showItemIntersection and refreshFlowTagLayout use that index later to replace a row's tags and
 * its selection. Clicks and selections from every row pass through one internal listener pair that
 * forwards them to the listeners set from outside.
 */
package com.selrolin.hx.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrolin.hx.R;
import com.selrolin.hx.view.flowtagview.FlowTagLayout;
import com.selrolin.hx.view.flowtagview.OnTagClickListener;
import com.selrolin.hx.view.flowtagview.OnTagSelectListener;
import com.selrolin.hx.view.flowtagview.TagAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CategoryTabGroupView extends LinearLayout {

    public CategoryTabGroupView(Context context) {
        super(context);
        // Runs while mDataMap is still null, so only the vertical orientation is applied here.
        this.initView();
    }

    public CategoryTabGroupView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.initView();
    }

    public CategoryTabGroupView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView();
    }

    /**
     * LinkedHashMap keeps insertion order, so rows appear in the order the keys were put.
     */
    private LinkedHashMap<String, List<CategoryValueEntity>> mDataMap;

    /**
     * Index i in this list and in mFlowTagLayoutList both belong to the i-th row built by
     * initView.
     */
    private List<TagAdapter> mFlowTagLayoutTagAdapterList = new ArrayList();
    private List<FlowTagLayout> mFlowTagLayoutList = new ArrayList();

    public void initView() {
        this.setOrientation(LinearLayout.VERTICAL);

        // With no data nothing is built, so an empty map leaves the view with no children.
        if (mDataMap == null || mDataMap.isEmpty()) {
            return;
        }

        LinearLayout viewItem;
        TextView tvTitle;
        FlowTagLayout flowTagLayout;
        TagAdapter tagAdapter;
        List<String> dataList;

        int flowTagLayoutIndex = 0;
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        for (Map.Entry<String, List<CategoryValueEntity>> entryItem : mDataMap.entrySet()) {
            viewItem = (LinearLayout) layoutInflater.inflate(R.layout.view_category_tab_group_item, null);

            tvTitle = (TextView) viewItem.findViewById(R.id.tv_title);
            tvTitle.setText(entryItem.getKey());

            flowTagLayout = (FlowTagLayout) viewItem.findViewById(R.id.flowTagLayout);
            flowTagLayout.setTagCheckedMode(1);
            // The row index is stored as the view tag, so a listener that receives this
            // FlowTagLayout as parent can read which row it came from.
            flowTagLayout.setTag(flowTagLayoutIndex);
            tagAdapter = new TagAdapter<>(getContext(), R.layout.item_standard_select_tag);
            dataList = transformDataList(entryItem.getValue());

            flowTagLayout.setAdapter(tagAdapter);
            tagAdapter.onlyAddAll(dataList);

            // The internal listeners are attached here, not the outside ones, so listeners set
            // later through setOnTagClickListener or setOnTagSelectListener still get events from
            // rows already built.
            flowTagLayout.setOnTagClickListener(mOnTagClickListener);
            flowTagLayout.setOnTagSelectListener(mOnTagSelectListener);
            flowTagLayout.unSelectItemAll();

            mFlowTagLayoutList.add(flowTagLayout);
            mFlowTagLayoutTagAdapterList.add(tagAdapter);

            addView(viewItem);

            flowTagLayoutIndex++;
        }
    }

    /**
     * 显示交集，如果 dataList 为 null，那么则不变换数据，也不进行交集值选中
     *
     * @param position        分组的位置
     * @param dataList        当前分组子项内容列表
     * @param interSectionList 其它组选中的列表
     * @param selectedStr     如果非空，则在交集中保持选中值，查找对应的位置使用
     *                        如果为空，则不对交集进行选中
     */
    public void showItemIntersection(int position, List<CategoryValueEntity> dataList, List<CategoryValueEntity> interSectionList, String selectedStr) {
        // position must be a row index created by initView; List.get throws for any other value.
        TagAdapter tagAdapter = mFlowTagLayoutTagAdapterList.get(position);
        if (tagAdapter != null) {
            FlowTagLayout flowTagLayout = mFlowTagLayoutList.get(position);
            // A single-element array lets the anonymous listener below write to it; it stays 0 if
            // the listener has not fired.
            final int[] choosePosition = {0};
            // A non-empty selectedStr keeps a value selected, while null or empty clears the
            // selection; in both branches a null dataList leaves the row as it is.
            if (!TextUtils.isEmpty(selectedStr)) {
                // 此时说明有交集
                if (dataList != null) {
                    // The selected text and the listener are set before clearAndAddAll replaces
                    // the data; the index read after it is whatever the listener stored by then.
                    tagAdapter.setSelectedStr(selectedStr);
                    tagAdapter.setOnSelectedItemListener(new TagAdapter.OnSelectedItemListener() {
                        @Override
                        public void onSelectedItem(int position) {
                            choosePosition[0] = position;
                        }
                    });

                    tagAdapter.setInterSectionDataList(transformDataList(interSectionList));
                    tagAdapter.clearAndAddAll(transformDataList(dataList));
                    // Example: if the listener reported 2, the third tag is selected; if it never
                    // reported, the first tag is selected.
                    flowTagLayout.selectItem(choosePosition[0]);
                }
            } else {
                // 说明没有交集，也没有可选
                if (dataList != null) {
                    tagAdapter.setInterSectionDataList(transformDataList(interSectionList));
                    tagAdapter.clearAndAddAll(transformDataList(dataList));
                    // With no selected string the row is refilled and every tag is deselected.
                    flowTagLayout.unSelectItemAll();
                }
            }
        }
    }

    /**
     * 根据数据刷新视图
     * @param position
     * @param dataList
     * @param selectedStr
     */
    public void refreshFlowTagLayout(int position, List<CategoryValueEntity> dataList, String selectedStr) {
        // Same flow as showItemIntersection, but the adapter's intersection list is left
        // unchanged.
        TagAdapter tagAdapter = mFlowTagLayoutTagAdapterList.get(position);
        if (tagAdapter != null) {
            FlowTagLayout flowTagLayout = mFlowTagLayoutList.get(position);
            final int[] choosePosition = {0};
            if (!TextUtils.isEmpty(selectedStr)) {
                // 此时说明有交集
                if (dataList != null) {
                    tagAdapter.setSelectedStr(selectedStr);
                    tagAdapter.setOnSelectedItemListener(new TagAdapter.OnSelectedItemListener() {
                        @Override
                        public void onSelectedItem(int position) {
                            choosePosition[0] = position;
                        }
                    });

                    tagAdapter.clearAndAddAll(transformDataList(dataList));
                    flowTagLayout.selectItem(choosePosition[0]);
                }
            } else {
                // 说明没有交集，也没有可选
                if (dataList != null) {
                    tagAdapter.clearAndAddAll(transformDataList(dataList));
                    flowTagLayout.unSelectItemAll();
                }
            }
        }
    }

    /**
     * Maps entities to their names in order and keeps a null name as a null entry; a null list
     * gives null, which callers pass on to the adapter.
     */
    private List<String> transformDataList(List<CategoryValueEntity> dataList) {
        List<String> result = null;
        if (dataList != null) {
            result = new ArrayList<>();
            for (int i = 0; i < dataList.size(); i++) {
                result.add(dataList.get(i).getName());
            }
        }
        return result;
    }

    private OnTagClickListener mOutsideOnTagClickListener;
    /**
     * Reads the outside listener at event time and drops the click if none is set.
     */
    private OnTagClickListener mOnTagClickListener = new OnTagClickListener() {
        @Override
        public void onItemClick(FlowTagLayout parent, View view, int position) {
            if (mOutsideOnTagClickListener != null) {
                mOutsideOnTagClickListener.onItemClick(parent, view, position);
            }
        }
    };

    private OnTagSelectListener mOutsideOnTagSelectListener;
    private OnTagSelectListener mOnTagSelectListener = new OnTagSelectListener() {
        @Override
        public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
            if (mOutsideOnTagSelectListener != null) {
                mOutsideOnTagSelectListener.onItemSelect(parent, selectedList);
            }
        }
    };

    public OnTagSelectListener getOnTagSelectListener() {
        return mOutsideOnTagSelectListener;
    }

    public void setOnTagSelectListener(OnTagSelectListener onTagSelectListener) {
        mOutsideOnTagSelectListener = onTagSelectListener;
    }

    public LinkedHashMap<String, List<CategoryValueEntity>> getDataMap() {
        return mDataMap;
    }

    /**
     * Only stores the map; rows are built by the next initView call.
     */
    public void setDataMap(LinkedHashMap<String, List<CategoryValueEntity>> dataMap) {
        mDataMap = dataMap;
    }

    public OnTagClickListener getOnTagClickListener() {
        return mOutsideOnTagClickListener;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOutsideOnTagClickListener = onTagClickListener;
    }

    public List<TagAdapter> getFlowTagLayoutTagAdapterList() {
        return mFlowTagLayoutTagAdapterList;
    }

    /**
     * Replaces only the adapter list, so the index pairing with mFlowTagLayoutList holds only if
     * the new list follows the same row order.
     */
    public void setFlowTagLayoutTagAdapterList(List<TagAdapter> flowTagLayoutTagAdapterList) {
        mFlowTagLayoutTagAdapterList = flowTagLayoutTagAdapterList;
    }

    public static class CategoryValueEntity {

        private String name;

        public CategoryValueEntity(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
