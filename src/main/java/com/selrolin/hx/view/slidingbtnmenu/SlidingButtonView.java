/*
 * A horizontal scroller holding one LinearLayout, with the content view first and the button view
 * after it. onMeasure stretches the content to the row's width, so the button starts out of view,
 * and scrolling by the button's width reveals it. On release, onTouchEvent snaps the row open or
 * shut, and openMenu and closeMenu report to the shared listener, which also hears each touch-down
 * so it can close another open row. mIsOpen makes closeMenu report only a real change from open to
 * shut.
 */
package com.selrolin.hx.view.slidingbtnmenu;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * 侧滑显示按钮的列表行：内容视图与自身等宽，按钮视图排在它右侧，向左滑动露出按钮。
 * Released past half the button width it snaps open, otherwise shut.
 */
public class SlidingButtonView extends HorizontalScrollView {

    private final LinearLayout mContainer;
    private View mContentView;
    private View mButtonView;
    private SlidingButtonViewListener mListener;
    private boolean mIsOpen;

    SlidingButtonView(Context context, View contentView, View buttonView, SlidingButtonViewListener listener) {
        super(context);
        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        // A WRAP_CONTENT width lets the container be the content width plus the button width,
        // wider than the scroller.
        addView(mContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mContentView = contentView;
        mButtonView = buttonView;
        mContainer.addView(contentView);
        mContainer.addView(buttonView);
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The content takes exactly the row's width, so only the button lies outside it.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        ViewGroup.LayoutParams lp = mContentView.getLayoutParams();
        // Params are set only when the width changes, because setLayoutParams requests another
        // layout.
        if (width > 0 && lp.width != width) {
            lp.width = width;
            mContentView.setLayoutParams(lp);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Checked while intercepting, so the listener hears the down even when a child handles the
        // touch.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && mListener != null) {
            mListener.onTouchDown(this);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Example: with a button 200 wide, a release at scrollX 100 opens the row and one at
            // 99 shuts it.
            super.onTouchEvent(ev);
            // Snapping replaces the fling.
            if (getScrollX() >= mButtonView.getWidth() / 2) {
                openMenu();
            } else {
                closeMenu();
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    void openMenu() {
        smoothScrollTo(mButtonView.getWidth(), 0);
        // Unlike closeMenu, this reports even when the row is already open; the listener just
        // records the same row again.
        mIsOpen = true;
        if (mListener != null) {
            mListener.onMenuOpened(this);
        }
    }

    void closeMenu() {
        smoothScrollTo(0, 0);
        // Reporting only from the open state keeps releases short of halfway from sending a closed
        // event.
        if (mIsOpen) {
            mIsOpen = false;
            if (mListener != null) {
                mListener.onMenuClosed(this);
            }
        }
    }
}
