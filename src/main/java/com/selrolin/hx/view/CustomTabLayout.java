/*
 * TabLayout whose tabs each carry a CustomTab as their custom view, created by init from parallel
 * icon and text arrays. Selection callbacks pass through an internal listener that forwards to the
 * caller's listener and then marks the tab's custom view selected or unselected. Badge methods
 * look up the CustomTab at a position and delegate to it.
 */
package com.selrolin.hx.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

public class CustomTabLayout extends TabLayout{

    public CustomTabLayout(Context context) {
        super(context);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 外部监听
     */
    private OnTabSelectedListener mParamsOnTabSelectedListener;

    /**
     * 拦截监听并且能够对默认监听拓展
     */
    private OnTabSelectedListener mInterceptOnTabSelectedListener = new OnTabSelectedListener() {
        @Override
        public void onTabSelected(Tab tab) {
            if(mParamsOnTabSelectedListener != null) {
                mParamsOnTabSelectedListener.onTabSelected(tab);
            }
            // Runs after the outside listener, so inside that callback the custom view still shows
            // its previous state.
            tab.getCustomView().setSelected(true);
        }

        @Override
        public void onTabUnselected(Tab tab) {
            if(mParamsOnTabSelectedListener != null) {
                mParamsOnTabSelectedListener.onTabUnselected(tab);
            }
            tab.getCustomView().setSelected(false);
        }

        @Override
        public void onTabReselected(Tab tab) {
            if(mParamsOnTabSelectedListener != null) {
                mParamsOnTabSelectedListener.onTabReselected(tab);
            }
        }
    };

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        mParamsOnTabSelectedListener = listener;
        // The internal listener is registered in place of the given one, and the given one is
        // called from it.
        super.setOnTabSelectedListener(mInterceptOnTabSelectedListener);
    }

    /**
     * 设置选中子项
     * @param position
     */
    public void setTabSelected(int position){
        // position must name an existing tab; the custom view is marked selected directly because
        // the internal listener may not be registered.
        Tab tab = getTabAt(position);

        tab.select();
        tab.getCustomView().setSelected(true);
    }

    /**
     * 设置徽章值
     */
    public void setTabBadgeValue(int position, String value) {
        getCustomTab(position).setBadgeValue(value);
    }

    /**
     * 设置徽章背景
     * @param position
     * @param value
     */
    public void setTabBadgeValueBackgroundResource(int position, int value) {
        getCustomTab(position).setBadgeValueBackgroundResource(value);
    }

    /**
     * 设置徽章文字颜色
     * @param position
     * @param color
     */
    public void setTabBadgeValueTextColor(int position, int color) {
        getCustomTab(position).setTvBadgeValueTextColor(color);
    }

    /**
     * 获取自定义Tab
     * @param position
     * @return
     */
    public CustomTab getCustomTab(int position) {
        // Works only for tabs whose custom view is a CustomTab, such as those made by init.
        return (CustomTab) getTabAt(position).getCustomView();
    }

    private boolean mHasInit;

    public void init(int[] iconResIdArray, String[] textArray, int num, int badgeResId, int textLayoutResId, int textColorResId) {
        ColorStateList colorStateList = null;
        // A positive id loads a ColorStateList resource; 0 or the -1 passed by the shorter
        // overloads keeps the TabLayout's own tab text colors.
        if(textColorResId > 0) {
            colorStateList = getResources().getColorStateList(textColorResId);
        } else {
            colorStateList = getTabTextColors();
        }
        // Non-null arrays need at least num entries; for example, num 3 with two texts fails at i
        // = 2. Tabs are appended to any that already exist.
        for(int i = 0; i < num; i ++) {
            // A textLayoutResId of 0 makes CustomTab use its default layout.
            CustomTab tab = new CustomTab(getContext(),textLayoutResId);
            tab.setTextColorList(colorStateList);

            if(iconResIdArray != null) {
                tab.setIconResource(iconResIdArray[i]);
            }

            if(textArray != null) {
                tab.setText(textArray[i]);
            }

            tab.setBadgeValueBackgroundResource(badgeResId);
            addTab(newTab().setCustomView(tab));
        }
        // Exposed only through isHasInit, and setHasInit can overwrite it.
        mHasInit = true;
    }

    public void init(int[] iconResIdArray, String[] textArray, int num, int badgeResId, int textLayoutResId) {
        init(iconResIdArray,textArray,num,badgeResId,textLayoutResId,-1);
    }

    public void init(String[] textArray, int num, int badgeResId, int textLayoutResId) {
        init(null,textArray,num,badgeResId,textLayoutResId,-1);
    }

    public void init(String[] textArray, int num, int badgeResId, int textLayoutResId, int textColorResId) {
        init(null,textArray,num,badgeResId,textLayoutResId,textColorResId);
    }

    public boolean isHasInit() {
        return mHasInit;
    }

    public void setHasInit(boolean hasInit) {
        mHasInit = hasInit;
    }
}
