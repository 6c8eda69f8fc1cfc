/*
 * Lays out adapter-built tags in wrapped rows and routes their clicks. setAdapter registers a
 * DataSetObserver, so any notify from the adapter calls reloadData, which rebuilds every child and
 * resets the selection. The selection lives only in mSelectedPosition, and updateSelectedState
 * mirrors it onto each child's selected flag. onMeasure and onLayout walk the children with the
 * same wrap rule, so the measured height fits the rows that get placed. Children carry
 * MarginLayoutParams, which both passes cast to.
 */
package com.selrolin.hx.view.flowtagview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 流式标签布局：子视图从左到右排列，放不下时换行。子视图由 Adapter 提供，数据变化时重建。
 * <p>
 * Checked mode 0 only reports clicks; mode 1 also keeps one selected tag (clicking it again
 * clears it) and reports every change made by a click to the OnTagSelectListener. Clicks on
 * disabled tags are ignored. selectItem and unSelectItemAll change the selection silently.
 */
public class FlowTagLayout extends ViewGroup {

    private static final int FLOW_TAG_CHECKED_NONE = 0;
    private static final int FLOW_TAG_CHECKED_SINGLE = 1;

    private int mTagCheckedMode = FLOW_TAG_CHECKED_NONE;
    private ListAdapter mAdapter;
    private OnTagClickListener mOnTagClickListener;
    private OnTagSelectListener mOnTagSelectListener;
    /**
     * -1 means nothing is selected; otherwise this is a child index, which equals the adapter
     * position because reloadData adds one child per item, in order.
     */
    private int mSelectedPosition = -1;

    /**
     * A change and an invalidation both rebuild all the tags the same way.
     */
    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            reloadData();
        }

        @Override
        public void onInvalidated() {
            reloadData();
        }
    };

    public FlowTagLayout(Context context) {
        super(context);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param tagCheckedMode 0 = click only, 1 = single selection
     */
    public void setTagCheckedMode(int tagCheckedMode) {
        // Read only when a tag is clicked; switching modes keeps any current selection.
        mTagCheckedMode = tagCheckedMode;
    }

    public void setAdapter(ListAdapter adapter) {
        // Unregistering first stops notifies from the old adapter from rebuilding this layout.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataSetObserver);
        }
        // Also runs for a null adapter, which leaves the layout empty.
        reloadData();
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    public void setOnTagSelectListener(OnTagSelectListener onTagSelectListener) {
        mOnTagSelectListener = onTagSelectListener;
    }

    /**
     * Marks that tag as the only selected one, in any mode. Out-of-range positions only clear
     * the selection. No listener is told.
     */
    public void selectItem(int position) {
        // Example: with 5 tags, 4 selects the last one, while 5 or -2 set -1.
        mSelectedPosition = position >= 0 && position < getChildCount() ? position : -1;
        updateSelectedState();
    }

    /**
     * Clears the selection. No listener is told.
     */
    public void unSelectItemAll() {
        mSelectedPosition = -1;
        updateSelectedState();
    }

    private void updateSelectedState() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == mSelectedPosition);
        }
    }

    /**
     * Rebuilds every tag from the adapter; the selection is cleared.
     */
    private void reloadData() {
        // Old children are dropped, not reused, and getView is always given a null convertView.
        removeAllViews();
        mSelectedPosition = -1;
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // Copied into a final local so that each click listener keeps its own index.
            final int position = i;
            final View child = mAdapter.getView(i, null, this);
            addView(child);
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The captured child is the clicked view itself, so its enabled flag is
                    // checked at the time of the click.
                    onTagClick(child, position);
                }
            });
        }
    }

    private void onTagClick(View child, int position) {
        // TagAdapter disables items outside its intersection list. A tap on one fires no listener
        // and leaves the selection unchanged.
        if (!child.isEnabled()) {
            return;
        }
        if (mOnTagClickListener != null) {
            // The click listener is told before the selection changes, in both modes.
            mOnTagClickListener.onItemClick(this, child, position);
        }
        if (mTagCheckedMode == FLOW_TAG_CHECKED_SINGLE) {
            List<Integer> selectedList;
            // Trace: with tags 0 to 3 and tag 2 selected, clicking 2 clears it and reports [],
            // while clicking 1 moves the selection there and reports [1].
            if (mSelectedPosition == position) {
                mSelectedPosition = -1;
                selectedList = new ArrayList<>();
            } else {
                mSelectedPosition = position;
                selectedList = new ArrayList<>(Collections.singletonList(position));
            }
            updateSelectedState();
            if (mOnTagSelectListener != null) {
                mOnTagSelectListener.onItemSelect(this, selectedList);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // An UNSPECIFIED width means no wrapping: every tag stays on one line.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int totalHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // With widthUsed 0, each tag is measured against the full width less padding and its
            // own margins, not against the space left on the line.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A line breaks only when it already holds a tag, so a tag wider than maxLineWidth
            // still gets a line of its own. Example: with maxLineWidth 300 and tags 120, 120 and
            // 100 wide, the third would make 340, so it starts line two.
            if (lineWidth > 0 && lineWidth + childWidth > maxLineWidth) {
                usedWidth = Math.max(usedWidth, lineWidth);
                totalHeight += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        // The loop closes a line only when the next tag overflows it, so the last line is added
        // here.
        usedWidth = Math.max(usedWidth, lineWidth);
        totalHeight += lineHeight;
        // Under EXACTLY the given width is kept; otherwise it is the widest line plus padding,
        // which resolveSize caps under AT_MOST.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize : usedWidth + getPaddingLeft() + getPaddingRight();
        int height = totalHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        // The right edge, in the view's own coordinates, takes the place of the maxLineWidth used
        // in onMeasure.
        int right = r - l - getPaddingRight();
        int x = left;
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Same break rule as onMeasure: a tag starts a new line only when the line already
            // holds one and this tag would overflow.
            if (x > left && x + childWidth > right) {
                x = left;
                y += lineHeight;
                lineHeight = 0;
            }
            int childLeft = x + lp.leftMargin;
            int childTop = y + lp.topMargin;
            // Margins shift the frame, but only the measured size is laid out, so margins space
            // the tags apart without enlarging them.
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            x += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    /**
     * On addView, params that fail this check are converted by generateLayoutParams(LayoutParams),
     * which keeps the casts in onMeasure and onLayout valid.
     */
    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
