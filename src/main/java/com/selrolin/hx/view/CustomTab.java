/*
 * Tab view with an icon, a label and a badge, inflated from a layout resource and bound to its
 * child views with ButterKnife. The icon and label follow the tab's selected state, and the badge
 * container is hidden whenever its text is empty.
 */
package com.selrolin.hx.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selrolin.hx.R;

/**
 * 自定义tab
 */
public class CustomTab extends RelativeLayout{

    @Bind(R.id.iv_icon)
    ImageView ivIcon;
    @Bind(R.id.tv_text)
    TextView tvText;
    @Bind(R.id.tv_badge_value)
    TextView tvBadgeValue;
    @Bind(R.id.rl_badge_value_root)
    RelativeLayout rlBadgeValueRoot;

    /**
     * Mirrors the last value passed to setTabSelected, which setSelected also calls.
     */
    private boolean mSelected;

    public CustomTab(Context context, int tabResId) {
        super(context);
        initView(tabResId);
    }

    /**
     * The attribute constructors neither inflate nor bind, so the view fields stay null with them;
     * only the (Context, int) constructor sets up the content.
     */
    public CustomTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView(int resId) {
        if(resId == 0) {
            resId = R.layout.view_tab;
        }

        // Inflated against this view for its layout params but not attached, then added
        // explicitly; binding then searches inside rootView.
        View rootView = LayoutInflater.from(getContext()).inflate(resId,this,false);
        addView(rootView);

        ButterKnife.bind(this,rootView);
    }

    /**
     * 设置色值，支持ColorStateList
     * @param color
     * @return
     */
    public CustomTab setTextColorList(ColorStateList color) {
        tvText.setTextColor(color);
        return this;
    }

    /**
     * 设置颜色
     * @param color
     * @return
     */
    public CustomTab setTextColor(int color) {
        tvText.setTextColor(color);
        return this;
    }

    /**
     * 获取文本
     * @return
     */
    public String getText() {
        return tvText.getText().toString();
    }

    /**
     * 设置文本
     * @param text
     */
    public void setText(String text) {
        tvText.setText(text);
    }

    /**
     * 设置是否选中
     * @param isSelected
     * @return
     */
    public CustomTab setTabSelected(boolean isSelected) {
        // Changes the icon and label selected state but not this view's own selected flag;
        // setSelected changes both.
        mSelected = isSelected;
        ivIcon.setSelected(isSelected);
        tvText.setSelected(isSelected);
        return this;
    }

    /**
     * 获取选中值
     * @return
     */
    public boolean getTabSelected() {
        return mSelected;
    }

    /**
     * 设置图片资源
     * @param resId
     * @return
     */
    public CustomTab setIconResource(int resId) {
        ivIcon.setImageResource(resId);
        return this;
    }

    /**
     * 设置徽章
     * @param value
     */
    public void setBadgeValue(String value) {
        tvBadgeValue.setText(value);
        // Null or empty text hides the whole badge container, and any other text shows it.
        rlBadgeValueRoot.setVisibility(TextUtils.isEmpty(value) ? GONE : VISIBLE);
    }

    /**
     * 设置徽章背景
     * @param resId
     */
    public void setBadgeValueBackgroundResource(int resId){
        rlBadgeValueRoot.setBackgroundResource(resId);
    }

    /**
     * 设置徽章文字颜色
     * @param color
     */
    public void setTvBadgeValueTextColor(int color) {
        tvBadgeValue.setTextColor(color);
    }

    @Override
    public void setSelected(boolean selected) {
        // The super call keeps the view's own state, and setTabSelected passes it on to the icon
        // and label, so CustomTabLayout's selection callbacks restyle them.
        super.setSelected(selected);
        setTabSelected(selected);
    }

}
