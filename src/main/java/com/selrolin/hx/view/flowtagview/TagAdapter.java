package com.selrolin.hx.view.flowtagview;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * FlowTagLayout 的标签适配器。每个标签由给定布局（根视图为 TextView）显示条目的文字。
 * <p>
 * 设置了交集列表时，不在其中的条目显示为不可用（disabled，不能点击）；交集列表为 null 表示都可用。
 */
public class TagAdapter<T> extends BaseAdapter {

    /**
     * Told during clearAndAddAll which position holds the item equal to the selected string.
     */
    public interface OnSelectedItemListener {
        void onSelectedItem(int position);
    }

    private final Context mContext;
    private final int mItemLayoutId;
    private final List<T> mDataList = new ArrayList<>();
    private List<String> mInterSectionDataList;
    private String mSelectedStr;
    private OnSelectedItemListener mOnSelectedItemListener;

    public TagAdapter(Context context, @LayoutRes int itemLayoutId) {
        mContext = context;
        mItemLayoutId = itemLayoutId;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public T getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(mItemLayoutId, parent, false));
        String text = String.valueOf(mDataList.get(position));
        textView.setText(text);
        textView.setEnabled(mInterSectionDataList == null || mInterSectionDataList.contains(text));
        return textView;
    }

    /**
     * Appends the items and refreshes the layout. Null adds nothing.
     */
    public void onlyAddAll(List<T> dataList) {
        if (dataList != null) {
            mDataList.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the items and refreshes the layout. Before returning it reports, to the
     * OnSelectedItemListener, the first position whose text equals the selected string, if any.
     */
    public void clearAndAddAll(List<T> dataList) {
        mDataList.clear();
        onlyAddAll(dataList);
        if (mSelectedStr != null && mOnSelectedItemListener != null) {
            for (int i = 0; i < mDataList.size(); i++) {
                if (mSelectedStr.equals(String.valueOf(mDataList.get(i)))) {
                    mOnSelectedItemListener.onSelectedItem(i);
                    break;
                }
            }
        }
    }

    public void setSelectedStr(String selectedStr) {
        mSelectedStr = selectedStr;
    }

    /**
     * @param interSectionDataList texts of the items that stay available; null makes all available.
     *                             Takes effect at the next refresh.
     */
    public void setInterSectionDataList(List<String> interSectionDataList) {
        mInterSectionDataList = interSectionDataList;
    }

    public void setOnSelectedItemListener(OnSelectedItemListener onSelectedItemListener) {
        mOnSelectedItemListener = onSelectedItemListener;
    }
}
