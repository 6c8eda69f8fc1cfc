package com.selrolin.hx.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.LayoutRes;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 通用 PopupWindow，由 {@link Builder} 创建
 */
public class CommonPopupWindow extends PopupWindow {

    /**
     * Called once from {@link Builder#create()} with the inflated layout, to find its views and
     * set listeners.
     */
    public interface ViewInterface {
        void getChildView(View view, int layoutResId);
    }

    private Context mContext;
    /**
     * Window alpha behind the popup while it shows; 1 means no dimming.
     */
    private float mBackGroundLevel = 1f;

    private CommonPopupWindow(Context context) {
        super(context);
        mContext = context;
    }

    private final View.OnAttachStateChangeListener mDimListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            setWindowAlpha(mBackGroundLevel);
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            setWindowAlpha(1f);
        }
    };

    /**
     * Sets the activity window's alpha; does nothing when no dimming was asked for.
     */
    private void setWindowAlpha(float alpha) {
        if (mBackGroundLevel >= 1f || !(mContext instanceof Activity)) {
            return;
        }
        Window window = ((Activity) mContext).getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = alpha;
        window.setAttributes(params);
    }

    public static class Builder {
        private Context mContext;
        private int mLayoutResId;
        private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int mAnimationStyle = -1;
        private float mBackGroundLevel = 1f;
        private boolean mOutsideTouchable;
        private ViewInterface mViewInterface;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setView(@LayoutRes int layoutResId) {
            mLayoutResId = layoutResId;
            return this;
        }

        public Builder setWidthAndHeight(int width, int height) {
            mWidth = width;
            mHeight = height;
            return this;
        }

        public Builder setAnimationStyle(@StyleRes int animationStyle) {
            mAnimationStyle = animationStyle;
            return this;
        }

        /**
         * @param level alpha of the activity window while the popup shows, 0 (black) to 1 (no dimming)
         */
        public Builder setBackGroundLevel(float level) {
            mBackGroundLevel = level;
            return this;
        }

        public Builder setInitViewListener(ViewInterface viewInterface) {
            mViewInterface = viewInterface;
            return this;
        }

        /**
         * true lets a touch outside the popup or the back key close it.
         */
        public Builder setOutsideTouchable(boolean touchable) {
            mOutsideTouchable = touchable;
            return this;
        }

        /**
         * Inflates the layout and builds the window without showing it.
         */
        public CommonPopupWindow create() {
            CommonPopupWindow popupWindow = new CommonPopupWindow(mContext);
            View view = LayoutInflater.from(mContext).inflate(mLayoutResId, null);
            popupWindow.setContentView(view);
            popupWindow.setWidth(mWidth);
            popupWindow.setHeight(mHeight);
            if (mAnimationStyle != -1) {
                popupWindow.setAnimationStyle(mAnimationStyle);
            }
            popupWindow.mBackGroundLevel = mBackGroundLevel;
            // The content is attached to a window while the popup shows, and detached however it
            // is dismissed (outside touch, back key, dismiss), so the dimming follows it.
            view.addOnAttachStateChangeListener(popupWindow.mDimListener);
            // A background is needed for outside touches to reach the window.
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setOutsideTouchable(mOutsideTouchable);
            popupWindow.setFocusable(mOutsideTouchable);
            if (mViewInterface != null) {
                mViewInterface.getChildView(view, mLayoutResId);
            }
            return popupWindow;
        }
    }
}
