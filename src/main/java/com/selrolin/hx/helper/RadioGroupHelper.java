/*
 * Makes a list of RadioButtons behave as one single-choice group. Every add, remove or checkable
 * change re-runs updateItemInfo. That pass tags each button with its list index and sets a click
 * listener which routes through setChecked and then forwards to the optional outer listener.
 * setChecked checks one index, unchecks the rest, and records both the index and the button. Group
 * name and group position are plain ints kept for the caller.
 */
package com.selrolin.hx.helper;

import android.view.View;
import android.widget.RadioButton;

import com.selrolin.hx.R;
import com.selrolin.hx.utils.DLog;

import java.util.ArrayList;
import java.util.List;

public class RadioGroupHelper {
    /**
     * Marks the state where no button is checked. Passing it to setChecked clears the group.
     */
    public static final int CHECKED_POSITION_NONE = -1;

    private int mGroupName;
    private int mGroupPosition;

    private int mCheckedPosition = CHECKED_POSITION_NONE;
    private boolean mCheckable = true;//是否可以点击

    /**
     * The list index is the position used by setChecked and stored in each button's tag.
     */
    private List<RadioButton> mRadioButtonList = new ArrayList<>();
    private RadioButton mCheckedRadioButton;//选中的
    private View.OnClickListener mOnClickListener;//点击监听器

    public RadioGroupHelper(List<RadioButton> radioButtonList, View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
        addItem(radioButtonList);
    }

    public RadioGroupHelper(List<RadioButton> radioButtonList) {
        this(radioButtonList, null);
    }

    public RadioGroupHelper() {
    }

    public void addItem(List<RadioButton> radioButtonList) {
        if (radioButtonList != null) {
            mRadioButtonList.addAll(radioButtonList);
            updateItemInfo();
        }
    }

    /**
     * 更新数据
     */
    private void updateItemInfo() {
        // All buttons are re-tagged on every change so that tags keep matching list indexes after
        // items are added or removed. Each pass also replaces every button's click listener.
        for (int i = 0; i < mRadioButtonList.size(); i++) {
            RadioButton item = mRadioButtonList.get(i);
            item.setTag(R.id.radio_group_helper_item_position, i);
            // When checkable is false, every button is disabled as well as ignored on click.
            item.setEnabled(mCheckable);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCheckable) {
                        int oldPosition = mCheckedPosition;
                        // The position comes from the tag, not the loop variable, so it reflects
                        // the latest updateItemInfo pass.
                        int currentPosition = (Integer) v.getTag(R.id.radio_group_helper_item_position);
                        setChecked(currentPosition);
                        DLog.e("old position: " + oldPosition + " new position: " + mCheckedPosition);
                        if (mOnClickListener != null) {
                            mOnClickListener.onClick(v);
                        }
                    }
                }
            });
        }
    }

    public void addItem(RadioButton radioButton) {
        mRadioButtonList.add(radioButton);
        updateItemInfo();
    }

    public void removeItem(RadioButton radioButton) {
        // Removing shifts later positions down; the stored checked position follows the checked button.
        mRadioButtonList.remove(radioButton);
        // Example: buttons A, B, C with C checked at 2. Removing A leaves B, C, and indexOf moves
        // the stored position to 1. Removing C itself clears it to CHECKED_POSITION_NONE.
        if (radioButton == mCheckedRadioButton) {
            mCheckedRadioButton = null;
        }
        mCheckedPosition = mCheckedRadioButton == null
                ? CHECKED_POSITION_NONE : mRadioButtonList.indexOf(mCheckedRadioButton);
        updateItemInfo();
    }

    /**
     * 选中position
     */
    public void setChecked(int position) {
        // Example: with three buttons, setChecked(1) checks index 1, unchecks 0 and 2, and stores
        // 1 with that button.
        for (int i = 0; i < mRadioButtonList.size(); i++) {
            RadioButton item = mRadioButtonList.get(i);
            if (position == i) {
                item.setChecked(true);
                mCheckedPosition = position;
                mCheckedRadioButton = item;
            } else if (position == CHECKED_POSITION_NONE) {
                item.setChecked(false);
                mCheckedPosition = CHECKED_POSITION_NONE;
                mCheckedRadioButton = null;
            } else {
                item.setChecked(false);
            }
        }
    }

    public void clearCheckedState() {
        setChecked(CHECKED_POSITION_NONE);
    }

    /**
     * 判断是否选中了除 CHECKED_POSITION_NONE 以外的其他position
     *
     * @return 如果选中了除 CHECKED_POSITION_NONE 以外的其他position，则返回true，否则返回 false
     */
    public boolean hasChecked() {
        // True only while a real position is recorded; it is not read from the buttons themselves.
        return mCheckedPosition != CHECKED_POSITION_NONE;
    }

    public boolean isCheckable() {
        return mCheckable;
    }

    /**
     * Re-running updateItemInfo applies the new enabled state to every button at once.
     */
    public void setCheckable(boolean checkable) {
        mCheckable = checkable;
        updateItemInfo();
    }

    public RadioButton getCheckedRadioButton() {
        return mCheckedRadioButton;
    }

    public int getCheckedPosition() {
        return mCheckedPosition;
    }

    /**
     * Returns the internal list itself. Changes made through it skip updateItemInfo, so tags are
     * not refreshed.
     */
    public List<RadioButton> getRadioButtonList() {
        return mRadioButtonList;
    }

    public View.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    public int getGroupName() {
        return mGroupName;
    }

    public void setGroupName(int groupName) {
        mGroupName = groupName;
    }

    public int getGroupPosition() {
        return mGroupPosition;
    }

    public void setGroupPosition(int groupPosition) {
        mGroupPosition = groupPosition;
    }
}
