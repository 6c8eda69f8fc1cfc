/*
 * Wires the five view fields of an InviteFriendsListAdapterViewHolder to views in its row: bind
 * finds each required view by ID in the source through the Finder and casts it to the field's
 * type, and unbind sets every field back to null.
 */
package com.selrolin.hx.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selrolin.hx.R;

public class InviteFriendsListAdapter$InviteFriendsListAdapterViewHolder$$ViewBinder<T extends InviteFriendsListAdapter.InviteFriendsListAdapterViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        // The quoted field description is what the Finder reports when the ID is missing from the
        // layout or the view found has a different type.
        target.ivImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'"), R.id.iv_img, "field 'ivImg'");
        target.rlImg = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_img, "field 'rlImg'"), R.id.rl_img, "field 'rlImg'");
        target.tvName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
        target.btnPrePay = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_pre_pay, "field 'btnPrePay'"), R.id.btn_pre_pay, "field 'btnPrePay'");
        target.tvMoney = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'"), R.id.tv_money, "field 'tvMoney'");

    }

    @Override
    public void unbind(T target) {
        target.ivImg = null;
        target.rlImg = null;
        target.tvName = null;
        target.btnPrePay = null;
        target.tvMoney = null;
    }
}
