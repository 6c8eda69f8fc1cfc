/*
 * Draws a row of dot images for a pager. setCount rebuilds one ImageView per dot and lights the
 * first, and setSelectedPosition moves the lit drawable from the old child to the new one. Dot
 * size and spacing come from the styled attributes read in getAttr, with defaults used when they
 * are zero.
 */
package com.selrolin.hx.view.imgloop;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selrolin.hx.R;

/**
 * @Des - 轮播图的指示圆圈
 */
public class CircleIndicatorView extends LinearLayout {
    /**
     * Dot side in pixels, used when no positive size attribute was read. The one-argument
     * constructor skips initAttr, so it always gets this size.
     */
    private static final int DEFAULT_WIDTH_HEIGHT = 20;

    /**
     * Index of the child now showing the selected drawable; setCount resets it to 0.
     */
    private int selectedPosition;

    private int count;

    //圆圈的大小
    private int widthHeight;

    //圆圈的间距
    private int margin;

    public CircleIndicatorView(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public CircleIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttr(context, attrs);
        initView(context, attrs, 0);
    }

    public CircleIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttr(context, attrs);
        initView(context, attrs, defStyleAttr);
    }

    /**
     * 初始化属性
     */
    public void initAttr(Context context, AttributeSet attrs) {
        getAttr(context, attrs);
    }

    /**
     * 获取属性
     *
     * @param context
     * @param attrs
     */
    private void getAttr(Context context, AttributeSet attrs) {
        // Index 1 of the styleable array gives the dot size and index 0 gives the margin. A
        // missing attribute yields 0, which setCount replaces with its defaults.
        TypedArray t = getContext().obtainStyledAttributes(attrs, R.styleable.CircleIndicatorView);
        widthHeight = t.getDimensionPixelSize(1, 0);
        margin = t.getDimensionPixelSize(0, 0);
        t.recycle();
    }

    /**
     * 初始化显示
     *
     * @param attrs
     * @param defStyleAttr
     */
    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        setOrientation(LinearLayout.HORIZONTAL);
    }

    /**
     * 设置点的样式
     *
     * @param view
     * @param isSelected
     */
    private void setSelectedStatus(ImageView view, boolean isSelected) {
        if (isSelected) {
            view.setImageResource(R.drawable.shape_oval_1);
        } else {
            view.setImageResource(R.drawable.shape_oval_2);
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * 选中的状态
     *
     * @param selectedPosition
     */
    public void setSelectedPosition(int selectedPosition) {
        // Returning early keeps the same child from being dimmed and then lit again. Otherwise the
        // old child is dimmed before the new one is lit, so exactly one dot shows the selected
        // drawable afterwards.
        if (selectedPosition == getSelectedPosition()) {
            return;
        }
        ImageView lastIv = (ImageView) getChildAt(getSelectedPosition());
        ImageView currentIv = (ImageView) getChildAt(selectedPosition);
        setSelectedStatus(lastIv, false);
        setSelectedStatus(currentIv, true);
        this.selectedPosition = selectedPosition;
    }

    public int getCount() {
        return count;
    }

    /**
     * 设置指示圈的个数
     *
     * @param count
     */
    public void setCount(int count) {
        removeAllViews();
        this.count = count;
        // 重建后第一个点为选中状态
        this.selectedPosition = 0;
        // Example: with no attributes, a count of 3 gives three 20 by 20 pixel dots, each with 2
        // pixels on every side, so the row is 72 pixels wide.
        int widthHeight = this.widthHeight > 0 ? this.widthHeight : DEFAULT_WIDTH_HEIGHT;
        int margin = this.margin > 0 ? this.margin : 2;
        // With 0 or 1 dots the row stays empty, since a single page gets no indicator; count and
        // selectedPosition are still updated.
        if (count < 2) {
            return;
        }
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(getContext());
            LayoutParams layoutParams = new LayoutParams(widthHeight, widthHeight);
            layoutParams.setMargins(margin, margin, margin, margin);
            imageView.setLayoutParams(layoutParams);
            addView(imageView);
            if (i == 0) {
                setSelectedStatus(imageView, true);
            } else {
                setSelectedStatus(imageView, false);
            }
        }
    }

}
