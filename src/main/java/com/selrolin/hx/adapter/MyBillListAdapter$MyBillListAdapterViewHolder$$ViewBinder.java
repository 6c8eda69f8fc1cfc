/*
 * Wires the five view fields of a MyBillListAdapterViewHolder to views in its row: bind finds each
 * required view by ID through the Finder and casts it to the field's type, failing with the field
 * description when it is missing or of another type, and unbind sets each field back to null.
 */
package com.selrolin.hx.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selrolin.hx.R;

public class MyBillListAdapter$MyBillListAdapterViewHolder$$ViewBinder<T extends MyBillListAdapter.MyBillListAdapterViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        target.ivImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'"), R.id.iv_img, "field 'ivImg'");
        target.rlImg = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_img, "field 'rlImg'"), R.id.rl_img, "field 'rlImg'");
        target.tvName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
        target.tvPrice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'"), R.id.tv_price, "field 'tvPrice'");

        target.tvDate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'"), R.id.tv_date, "field 'tvDate'");

    }

    @Override
    public void unbind(T target) {
        // After unbind the holder no longer references any view of its row.
        target.ivImg = null;
        target.rlImg = null;
        target.tvName = null;
        target.tvPrice = null;

        target.tvDate = null;

    }
}
