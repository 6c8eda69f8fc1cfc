/*
 * Connects the address row holder's fields to the views in its layout with ButterKnife, one
 * findRequiredView and castView per field.
 */
package com.selrolin.hx.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selrolin.hx.R;

public class ConsigneeAddressListAdapter$ConsigneeAddressListAdapterViewHolder$$ViewBinder<T extends ConsigneeAddressListAdapter.ConsigneeAddressListAdapterViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.tvName = finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
        target.tvPhone = finder.castView((View) finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'"), R.id.tv_phone, "field 'tvPhone'");
        target.tvAddress = finder.castView((View) finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'"), R.id.tv_address, "field 'tvAddress'");
        target.tvAddressDetail = finder.castView((View) finder.findRequiredView(source, R.id.tv_address_detail, "field 'tvAddressDetail'"), R.id.tv_address_detail, "field 'tvAddressDetail'");
        target.ivNext = finder.castView((View) finder.findRequiredView(source, R.id.iv_next, "field 'ivNext'"), R.id.iv_next, "field 'ivNext'");
        target.rbDefault = finder.castView((View) finder.findRequiredView(source, R.id.rb_default, "field 'rbDefault'"), R.id.rb_default, "field 'rbDefault'");
        target.rlContent = finder.castView((View) finder.findRequiredView(source, R.id.rl_content, "field 'rlContent'"), R.id.rl_content, "field 'rlContent'");
    }

    @Override
    public void unbind(T target) {
        target.tvName = null;
        target.tvPhone = null;
        target.tvAddress = null;
        target.tvAddressDetail = null;
        target.ivNext = null;
        target.rbDefault = null;
        target.rlContent = null;
    }
}
