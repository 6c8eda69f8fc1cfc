/*
 * Looks up the four view fields that CustomTab marks with @Bind inside the given source and
 * assigns them; unbind sets them back to null.
 */
package com.selrolin.hx.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selrolin.hx.R;

public class CustomTab$$ViewBinder<T extends CustomTab> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from source, and the quoted field name is
        // used in that error message.
        view = finder.findRequiredView(source, R.id.iv_icon, "field \'ivIcon\'");
        target.ivIcon = finder.castView(view, R.id.iv_icon, "field \'ivIcon\'");
        view = finder.findRequiredView(source, R.id.tv_text, "field \'tvText\'");
        target.tvText = finder.castView(view, R.id.tv_text, "field \'tvText\'");
        view = finder.findRequiredView(source, R.id.tv_badge_value, "field \'tvBadgeValue\'");
        target.tvBadgeValue = finder.castView(view, R.id.tv_badge_value, "field \'tvBadgeValue\'");
        view = finder.findRequiredView(source, R.id.rl_badge_value_root, "field \'rlBadgeValueRoot\'");
        target.rlBadgeValueRoot = finder.castView(view, R.id.rl_badge_value_root, "field \'rlBadgeValueRoot\'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the view references the target holds.
        target.ivIcon = null;
        target.tvText = null;
        target.tvBadgeValue = null;
        target.rlBadgeValueRoot = null;
    }
}
