/*
 * Fills the five view fields of an earnings row holder and clears them again: bind looks up each
 * view by its id under source and casts it to the field's type, and unbind sets the same five
 * fields back to null.
 */
package com.selrolin.hx.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selrolin.hx.R;

public class MyEarningsListAdapter$MyEarningsListViewHolder$$ViewBinder<T extends MyEarningsListAdapter.MyEarningsListViewHolder>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each lookup is required, so ButterKnife throws when the id is missing from the row
        // layout, and the quoted field name appears in that error.
        target.ivImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'"), R.id.iv_img, "field 'ivImg'");
        target.rlImg = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_img, "field 'rlImg'"), R.id.rl_img, "field 'rlImg'");
        target.tvName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
        target.tvPrice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'"), R.id.tv_price, "field 'tvPrice'");
        target.tvDate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'"), R.id.tv_date, "field 'tvDate'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the holder's references to the row's views.
        target.ivImg = null;
        target.rlImg = null;
        target.tvName = null;
        target.tvPrice = null;
        target.tvDate = null;
    }
}
