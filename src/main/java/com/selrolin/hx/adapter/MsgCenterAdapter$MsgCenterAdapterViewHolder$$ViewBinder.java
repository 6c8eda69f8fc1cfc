/*
 * Wires the name and date TextViews of a MsgCenterAdapterViewHolder to their views by ID through
 * the Finder on bind, failing with the field description when a view is missing, and sets both
 * fields back to null on unbind.
 */
package com.selrolin.hx.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selrolin.hx.R;

public class MsgCenterAdapter$MsgCenterAdapterViewHolder$$ViewBinder<T extends MsgCenterAdapter.MsgCenterAdapterViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        target.tvName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
        target.tvDate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'"), R.id.tv_date, "field 'tvDate'");

    }

    @Override
    public void unbind(T target) {

        target.tvName = null;
        target.tvDate = null;
    }
}
