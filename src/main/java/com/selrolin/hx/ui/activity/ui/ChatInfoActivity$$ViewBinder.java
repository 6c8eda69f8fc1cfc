/*
 * Wires ChatInfoActivity's views for ButterKnife. bind finds the required nickname TextView and
 * the company row in the source and stores the TextView in the target's field. It also routes
 * debounced clicks on the row to onViewClicked. unbind clears only the TextView field, because the
 * click listener stays with the row view.
 */
package com.selrolin.hx.ui.activity.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrolin.hx.R;

public class ChatInfoActivity$$ViewBinder<T extends ChatInfoActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'");
        target.tvNickname = (TextView) finder.castView(view, R.id.tv_nickname, "field 'tvNickname'");
        view = (View) finder.findRequiredView(source, R.id.rl_company, "method 'onViewClicked'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override public void unbind(T target) {
        target.tvNickname = null;
    }
}
