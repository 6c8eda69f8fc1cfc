/*
 * Connects OrderDetailActivity's view fields and click handler to its inflated layout. bind looks
 * up each view by resource id in source, casts it to the field's declared type and stores it on
 * the target. It then routes clicks on the commit button and the consignee-address row to
 * target.onViewClicked. unbind nulls the same nineteen fields, so the activity no longer holds its
 * views after teardown.
 */
package com.selrolin.hx.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrolin.hx.R;

/**
 * T is bounded by OrderDetailActivity, so the binder can assign that class's package-private
 * fields directly, and the same binder also serves any subclass.
 */
public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error quoting this description if the id is not found
        // under source, so a layout missing any of these ids stops binding rather than leaving a
        // null field.
        view = finder.findRequiredView(source, R.id.tv_total_goods_num, "field 'tvTotalGoodsNum'");
        // castView checks the found view against the field type; the id and description are there
        // only to build the error message if the cast fails.
        target.tvTotalGoodsNum = finder.castView(view, R.id.tv_total_goods_num, "field 'tvTotalGoodsNum'");
        view = finder.findRequiredView(source, R.id.tv_total_amount, "field 'tvTotalAmount'");
        target.tvTotalAmount = finder.castView(view, R.id.tv_total_amount, "field 'tvTotalAmount'");
        view = finder.findRequiredView(source, R.id.textView, "field 'textView'");
        target.textView = finder.castView(view, R.id.textView, "field 'textView'");
        view = finder.findRequiredView(source, R.id.tv_consignee_name, "field 'tvConsigneeName'");
        target.tvConsigneeName = finder.castView(view, R.id.tv_consignee_name, "field 'tvConsigneeName'");
        view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
        target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
        view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
        target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
        view = finder.findRequiredView(source, R.id.tv_selected_address_tips, "field 'tvSelectedAddressTips'");
        target.tvSelectedAddressTips = finder.castView(view, R.id.tv_selected_address_tips, "field 'tvSelectedAddressTips'");
        view = finder.findRequiredView(source, R.id.iv_goods_img, "field 'ivGoodsImg'");
        target.ivGoodsImg = finder.castView(view, R.id.iv_goods_img, "field 'ivGoodsImg'");
        view = finder.findRequiredView(source, R.id.tv_goods_name, "field 'tvGoodsName'");
        target.tvGoodsName = finder.castView(view, R.id.tv_goods_name, "field 'tvGoodsName'");
        view = finder.findRequiredView(source, R.id.tv_goods_color, "field 'tvGoodsColor'");
        target.tvGoodsColor = finder.castView(view, R.id.tv_goods_color, "field 'tvGoodsColor'");
        view = finder.findRequiredView(source, R.id.tv_goods_size, "field 'tvGoodsSize'");
        target.tvGoodsSize = finder.castView(view, R.id.tv_goods_size, "field 'tvGoodsSize'");
        view = finder.findRequiredView(source, R.id.tv_goods_price, "field 'tvGoodsPrice'");
        target.tvGoodsPrice = finder.castView(view, R.id.tv_goods_price, "field 'tvGoodsPrice'");
        view = finder.findRequiredView(source, R.id.tv_goods_num, "field 'tvGoodsNum'");
        target.tvGoodsNum = finder.castView(view, R.id.tv_goods_num, "field 'tvGoodsNum'");
        view = finder.findRequiredView(source, R.id.tv_shipping, "field 'tvShipping'");
        target.tvShipping = finder.castView(view, R.id.tv_shipping, "field 'tvShipping'");
        view = finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'");
        target.tvRemark = finder.castView(view, R.id.tv_remark, "field 'tvRemark'");
        view = finder.findRequiredView(source, R.id.et_remark, "field 'etRemark'");
        target.etRemark = finder.castView(view, R.id.et_remark, "field 'etRemark'");
        view = finder.findRequiredView(source, R.id.tv_goods_reward, "field 'tvGoodsReward'");
        target.tvGoodsReward = finder.castView(view, R.id.tv_goods_reward, "field 'tvGoodsReward'");
        // The field name suggests a TextView, but it is cast to the RelativeLayout that the
        // activity declares.
        view = finder.findRequiredView(source, R.id.tv_goods_reward_wrapper, "field 'tvGoodsRewardWrapper'");
        target.tvGoodsRewardWrapper = finder.castView(view, R.id.tv_goods_reward_wrapper, "field 'tvGoodsRewardWrapper'");
        view = finder.findRequiredView(source, R.id.ll_standard, "field 'll_standard'");
        target.ll_standard = finder.castView(view, R.id.ll_standard, "field 'll_standard'");
        // Here the description names the handler method instead of a field; the button is not
        // stored on the target, so only its listener refers to it.
        view = finder.findRequiredView(source, R.id.btn_commit_order, "method 'onViewClicked'");
        // Butter Knife's debouncing listener drops rapid repeat clicks; the activity's
        // mIsCommitting flag separately blocks a second commit while one is still pending.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clickedView
            ) {
                target.onViewClicked(clickedView);
            }
        });
        // Both listeners call the same method, and onViewClicked tells them apart by the clicked
        // view's id.
        view = finder.findRequiredView(source, R.id.rl_consignee_address, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clickedView
            ) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.tvTotalGoodsNum = null;
        target.tvTotalAmount = null;
        target.textView = null;
        target.tvConsigneeName = null;
        target.tvPhone = null;
        target.tvAddress = null;
        target.tvSelectedAddressTips = null;
        target.ivGoodsImg = null;
        target.tvGoodsName = null;
        target.tvGoodsColor = null;
        target.tvGoodsSize = null;
        target.tvGoodsPrice = null;
        target.tvGoodsNum = null;
        target.tvShipping = null;
        target.tvRemark = null;
        target.etRemark = null;
        target.tvGoodsReward = null;
        target.tvGoodsRewardWrapper = null;
        target.ll_standard = null;
    }
}
