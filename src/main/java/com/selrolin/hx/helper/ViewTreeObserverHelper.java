package com.selrolin.hx.helper;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 一次性的 PreDraw 监听帮助类
 */
public class ViewTreeObserverHelper {

    /**
     * Callback used by callers that hand measured values on to their own code, e.g. a width as
     * params[0].
     */
    public interface OnPreDrawListener {
        void onPreDraw(Object... params);
    }

    /**
     * Runs the listener on the next pre-draw only. The wrapper removes itself before delegating,
     * and returns the listener's result, so returning false cancels just that one frame.
     */
    public static void setOnPreDrawListener(final View view, final ViewTreeObserver.OnPreDrawListener listener) {
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The view's current observer is used: the one seen when adding may have been
                // merged into the window's observer since.
                view.getViewTreeObserver().removeOnPreDrawListener(this);
                return listener.onPreDraw();
            }
        });
    }
}
