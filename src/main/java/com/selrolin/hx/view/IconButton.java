/*
 * Lays out an optional icon followed by an optional text in a centred LinearLayout, and tints the
 * icon while it is touched. initView creates both children once. With the two-argument
 * constructor, getAttr then reads the XML attributes into fields and initAttr pushes them onto the
 * children. The gap between icon and text is kept in textTvLeftMargin but is applied only while
 * both children are visible, so every show and hide path re-runs setTextTvLeftMarginDefaultIfNeed.
 * onTouchEvent swaps the icon's colour filter between the pressed and normal colours, and 0 means
 * no filter.
 */
package com.selrolin.hx.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrolin.hx.R;

/**
 * 图标按钮（左侧图标右侧文字）
 */
public class IconButton extends LinearLayout {
    private ImageView iconIv;
    private TextView textTv;
    /**
     * tv 默认颜色--黑色
     */
    private static final int DEFAULT_TEXT_COLOR = Color.BLACK;
    /**
     * When non-null, this wins over textColor at inflation; it is set only by the attribute or
     * setTextColor(ColorStateList) and never reset to null.
     */
    private ColorStateList textColorStateList;
    /**
     * 文字和图标边距
     */
    private static final int DEFAULT_TEXT_TV_LEFT_MARGIN = 10;
    /**
     * 文字和图标边距--实际
     */
    private int textTvLeftMargin;
    /**
     * iv 高宽--默认自适应布局大小
     */
    private int iconWidthHeight;
    /**
     * 上下
     */
    private int paddingTopBottom;
    /**
     * 左右
     */
    private int paddingLeftRight;
    /**
     * tv 字号默认
     */
    private static final int DEFAULT_TEXT_SIZE = 25;

    private int textColor;
    private int textSize;
    private String text;
    /**
     * 0 means no icon; setIcon keeps this in step with the ImageView.
     */
    private int iconResId;
    /**
     * Filter applied on ACTION_DOWN; 0, which is also the value when the attribute is absent,
     * clears the filter instead.
     */
    private int onPressedIconIvColor;
    /**
     * Applied at inflation and on ACTION_UP or ACTION_CANCEL, with the same 0-means-none rule;
     * changing it re-tints the icon only at the next release.
     */
    private int onNormalIconIvColor;

    public IconButton(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public IconButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
        initAttr(context, attrs, 0);
    }

    public IconButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs, defStyle);
    }

    /**
     * getAttr must fill the fields first. setIcon runs before setText, so the margin check inside
     * setText sees both children's final visibility.
     */
    private void initAttr(Context context, AttributeSet attrs, int defStyle) {
        /* 读取属性 */
        getAttr(context, attrs);
        // Top and bottom take paddingTopBottom, which getAttr has just read, so all four paddings
        // come from the attributes here.
        setPaddingLeftRight(paddingLeftRight);

        setIconIvWidthHeight(iconWidthHeight);
        setIcon(iconResId);
        setText(text);
        setTextSize(textSize);
        if (textColorStateList != null) {
            setTextColor(textColorStateList);
        } else {
            setTextColor(textColor);
        }
        // Starts in the unpressed tint; with no attribute the value is 0 and any filter is
        // cleared.
        setIconIvColorFilter(onNormalIconIvColor);
    }

    /**
     * Adding the icon first puts it on the left, since LinearLayout is horizontal by default. Both
     * children exist before any setter runs, so later setters never meet null views.
     */
    private void initView(Context context, AttributeSet attrs, int defStyle) {
        setGravity(Gravity.CENTER);
        iconIv = new ImageView(context);
        textTv = new TextView(context);
        initTextTvLayoutParams();

        addView(iconIv);
        addView(textTv);
    }

    /**
     * textTv gets LinearLayout params here so setTextTvLeftMargin can cast them later;
     * textTvLeftMargin is still 0 when initView calls this.
     */
    private void initTextTvLayoutParams() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = textTvLeftMargin;
        textTv.setLayoutParams(layoutParams);
    }

    /**
     * 设置TextSize
     * @param textSize 字号
     */
    public void setTextSize(int textSize) {
        // Sizes are raw pixels; zero or negative values are ignored and the previous size stays.
        if (textSize > 0) {
            this.textSize = textSize;
            textTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    /**
     * 设置TextColor
     *
     * @param colors 颜色
     */
    public void setTextColor(ColorStateList colors) {
        // A null list is ignored and the current colour stays.
        if (colors != null) {
            this.textColorStateList = colors;
            textTv.setTextColor(textColorStateList);
        }
    }

    /**
     * 设置TextColor
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
        textTv.setTextColor(textColor);
    }

    /**
     * 设置icon
     * @param size 高宽
     */
    public void setIconIvWidthHeight(int size) {
        LayoutParams layoutParams;
        // A positive size makes the icon a size-by-size pixel square; zero or less, such as the 0
        // default with no attribute, falls back to wrap_content.
        if (size > 0) {
            layoutParams = new LayoutParams(size, size);
        } else {
            layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
        iconIv.setLayoutParams(layoutParams);
    }

    /**
     * Reads attributes by index from R.styleable.IconButton. A field passed as its own default
     * keeps its current value, which is 0 at inflation. The TypedArray is recycled at the end and
     * must not be read afterwards.
     */
    private void getAttr(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IconButton);
        // getDimensionPixelSize converts the attribute to pixels, but the fallback 25 is already
        // taken as pixels.
        textSize = a.getDimensionPixelSize(11, DEFAULT_TEXT_SIZE);
        text = a.getString(6);
        iconResId = a.getResourceId(0, 0);
        textColor = a.getColor(7, DEFAULT_TEXT_COLOR);
        onPressedIconIvColor = a.getColor(2, onPressedIconIvColor);
        onNormalIconIvColor = a.getColor(1, onNormalIconIvColor);
        textColorStateList = a.getColorStateList(8);
        paddingTopBottom = a.getDimensionPixelSize(5, paddingTopBottom);
        paddingLeftRight = a.getDimensionPixelSize(4, paddingLeftRight);
        textTvLeftMargin = a.getDimensionPixelSize(9, DEFAULT_TEXT_TV_LEFT_MARGIN);
        iconWidthHeight = a.getDimensionPixelSize(3, iconWidthHeight);
        a.recycle();
    }

    /**
     * 设置text
     * @param text 文字
     */
    public void setText(String text) {
        // Null, empty or whitespace-only text only hides the TextView; this.text and the view's
        // old string stay, so a later showText reveals the old text again.
        if (text == null || "".equals(text.trim())) {
            hideText();
        } else {
            this.text = text;
            textTv.setText(text);
            showText();
        }
    }

    public void setText(int resId) {
        // Resources.getString throws Resources.NotFoundException for an unknown id.
        setText(getResources().getString(resId));
    }

    /**
     * Each visibility change re-runs the margin check, because the gap belongs only between two
     * visible children.
     */
    public void showText() {
        textTv.setVisibility(VISIBLE);
        setTextTvLeftMarginDefaultIfNeed();
    }

    public void hideText() {
        textTv.setVisibility(GONE);
        setTextTvLeftMarginDefaultIfNeed();
    }

    private void setIcon(Integer resId) {
        // A null or non-positive id clears the image, hides the icon and resets the field to 0.
        if (resId == null || resId <= 0) {
            iconResId = 0;
            iconIv.setImageResource(0);
            hideIcon();
        } else {
            this.iconResId = resId;
            iconIv.setImageResource(resId);
            showIcon();
        }
    }

    public void showIcon() {
        iconIv.setVisibility(VISIBLE);
        setTextTvLeftMarginDefaultIfNeed();
    }

    public void hideIcon() {
        iconIv.setVisibility(GONE);
        setTextTvLeftMarginDefaultIfNeed();
    }

    public void setContent(Integer iconResId, String text) {
        setIcon(iconResId);
        setText(text);
    }

    public void setContent(Integer iconResId, int resId) {
        setContent(iconResId, getResources().getString(resId));
    }

    /**
     * Example: with textTvLeftMargin 10 and both children visible the gap is 10 px. Hiding the
     * icon sets the param to 0 but keeps the field at 10, so showing the icon again restores 10.
     */
    private void setTextTvLeftMarginDefaultIfNeed() {
        if (textTv.getVisibility() == VISIBLE && iconIv.getVisibility() == VISIBLE) {
            setTextTvLeftMargin(textTvLeftMargin);
        } else {
            ((LayoutParams) textTv.getLayoutParams()).leftMargin = 0;
        }
    }

    /**
     * Edits the existing params in place. The cast relies on initTextTvLayoutParams having
     * installed LinearLayout params, and the value shows at the next layout pass. It applies even
     * while a child is hidden, until the next show or hide resets it.
     */
    public void setTextTvLeftMargin(int leftMartin) {
        textTvLeftMargin = leftMartin;
        LayoutParams layoutParams = (LayoutParams) textTv.getLayoutParams();
        layoutParams.leftMargin = textTvLeftMargin;
    }

    public void setPaddingLeftRight(int paddinglr) {
        paddingLeftRight = paddinglr;
        // paddingTopBottom has no setter of its own, so top and bottom keep the attribute value.
        setPadding(paddingLeftRight, paddingTopBottom, paddingLeftRight, paddingTopBottom);
    }

    public ImageView getIconIv() {
        return iconIv;
    }

    public TextView getTextTv() {
        return textTv;
    }

    /**
     * The new view gets fresh params carrying the stored margin, whatever the icon's visibility.
     * It is appended last, so it stays right of the icon. Text, size and colour are not carried
     * over from the old view.
     */
    public void setTextTv(TextView textTv) {
        removeView(this.textTv);
        this.textTv = textTv;
        initTextTvLayoutParams();
        addView(textTv);
    }

    public void setOnPressedIconIvColor(int onPressedIconIvColor) {
        this.onPressedIconIvColor = onPressedIconIvColor;
    }

    public void setOnPressedIconIvColor(String onPressedIconIvColor) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        setOnPressedIconIvColor(Color.parseColor(onPressedIconIvColor));
    }

    public void setOnNormalIconIvColor(int onNormalIconIvColor) {
        this.onNormalIconIvColor = onNormalIconIvColor;
    }

    public void setOnNormalIconIvColor(String onNormalIconIvColor) {
        setOnNormalIconIvColor(Color.parseColor(onNormalIconIvColor));
    }

    /**
     * Because 0 doubles as no tint, fully transparent black cannot serve as a filter colour.
     */
    private void setIconIvColorFilter(int color) {
        if (color != 0)
            iconIv.setColorFilter(color);
        else
            iconIv.clearColorFilter();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getAction is unmasked, so only single-pointer DOWN, UP and CANCEL codes match. UP and
        // CANCEL arrive only if super consumes DOWN, which View does when the button is clickable.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setIconIvColorFilter(onPressedIconIvColor);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setIconIvColorFilter(onNormalIconIvColor);
                break;
        }
        return super.onTouchEvent(event);
    }
}
