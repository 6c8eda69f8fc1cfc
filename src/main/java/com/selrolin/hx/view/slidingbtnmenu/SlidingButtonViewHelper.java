package com.selrolin.hx.view.slidingbtnmenu;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 创建侧滑按钮行
 */
public class SlidingButtonViewHelper {

    /**
     * Builds a row holding both layouts, the content layout first and the button layout to its
     * right, so views of both can be found from the returned view. The row fills the parent's
     * width once added to it; it is not attached to parent here.
     */
    public static SlidingButtonView init(Context context, ViewGroup parent, @LayoutRes int contentLayoutId,
                                         @LayoutRes int buttonLayoutId, SlidingButtonViewListener listener) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The row's horizontal LinearLayout is not built yet; a throwaway one gives the inflated
        // layouts LinearLayout params.
        ViewGroup paramsParent = new LinearLayout(context);
        View contentView = inflater.inflate(contentLayoutId, paramsParent, false);
        View buttonView = inflater.inflate(buttonLayoutId, paramsParent, false);
        SlidingButtonView view = new SlidingButtonView(context, contentView, buttonView, listener);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }
}
