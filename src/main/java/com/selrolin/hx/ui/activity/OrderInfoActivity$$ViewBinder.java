/*
 * Connects OrderInfoActivity's view fields to the views in its current layout, looking each one up
 * by id, and routes the pay and cancel buttons to the activity's click handler. bind must run
 * after the activity's content view has been set, because every lookup is required and fails if
 * the id is missing. unbind clears the same fields again.
 */
package com.selrolin.hx.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrolin.hx.R;

public class OrderInfoActivity$$ViewBinder<T extends OrderInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is assigned by finding the view for its id in source and casting it to the field's
   * declared type. If a view is missing, the descriptive string goes into the failure message.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Holds the button view long enough to use it twice: once for the field assignment and once to
    // attach the click listener.
    View view;
    view = finder.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onViewClicked'");
    target.btnPay = finder.castView(view, R.id.btn_pay, "field 'btnPay'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on pay does not open
    // two payment screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Both buttons call the same onViewClicked, which tells them apart by view id. Binding a
        // new button here therefore also needs a matching case in that switch.
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
    target.btnCancel = finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The remaining fields are bound without listeners. castView fails if the view in the layout
    // is not the field's type, for example if rl_bottom_bar is not a RelativeLayout.
    target.rlBottomBar = finder.castView(finder.findRequiredView(source, R.id.rl_bottom_bar, "field 'rlBottomBar'"), R.id.rl_bottom_bar, "field 'rlBottomBar'");
    target.tvOrderNum = finder.castView(finder.findRequiredView(source, R.id.tv_order_num, "field 'tvOrderNum'"), R.id.tv_order_num, "field 'tvOrderNum'");
    target.tvShipping = finder.castView(finder.findRequiredView(source, R.id.tv_shipping, "field 'tvShipping'"), R.id.tv_shipping, "field 'tvShipping'");
    target.tvGoodsAmount = finder.castView(finder.findRequiredView(source, R.id.tv_goods_amount, "field 'tvGoodsAmount'"), R.id.tv_goods_amount, "field 'tvGoodsAmount'");
    target.tvRealPay = finder.castView(finder.findRequiredView(source, R.id.tv_real_pay, "field 'tvRealPay'"), R.id.tv_real_pay, "field 'tvRealPay'");
    target.tvShippingCost = finder.castView(finder.findRequiredView(source, R.id.tv_shipping_cost, "field 'tvShippingCost'"), R.id.tv_shipping_cost, "field 'tvShippingCost'");
    target.tvGenerateOrderDate = finder.castView(finder.findRequiredView(source, R.id.tv_generate_order_date, "field 'tvGenerateOrderDate'"), R.id.tv_generate_order_date, "field 'tvGenerateOrderDate'");
    target.tvPayDate = finder.castView(finder.findRequiredView(source, R.id.tv_pay_date, "field 'tvPayDate'"), R.id.tv_pay_date, "field 'tvPayDate'");
    target.llBaseInfo = finder.castView(finder.findRequiredView(source, R.id.ll_base_info, "field 'llBaseInfo'"), R.id.ll_base_info, "field 'llBaseInfo'");
    target.ivName = finder.castView(finder.findRequiredView(source, R.id.iv_name, "field 'ivName'"), R.id.iv_name, "field 'ivName'");
    target.tvConsigneeName = finder.castView(finder.findRequiredView(source, R.id.tv_consignee_name, "field 'tvConsigneeName'"), R.id.tv_consignee_name, "field 'tvConsigneeName'");
    target.ivPhone = finder.castView(finder.findRequiredView(source, R.id.iv_phone, "field 'ivPhone'"), R.id.iv_phone, "field 'ivPhone'");
    target.tvPhone = finder.castView(finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'"), R.id.tv_phone, "field 'tvPhone'");
    target.tvAddress = finder.castView(finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'"), R.id.tv_address, "field 'tvAddress'");
    target.llConsigneeInfo = finder.castView(finder.findRequiredView(source, R.id.ll_consignee_info, "field 'llConsigneeInfo'"), R.id.ll_consignee_info, "field 'llConsigneeInfo'");
    target.tvRemark = finder.castView(finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'"), R.id.tv_remark, "field 'tvRemark'");
    target.llRemark = finder.castView(finder.findRequiredView(source, R.id.ll_remark, "field 'llRemark'"), R.id.ll_remark, "field 'llRemark'");
    target.ivGoodsImg = finder.castView(finder.findRequiredView(source, R.id.iv_goods_img, "field 'ivGoodsImg'"), R.id.iv_goods_img, "field 'ivGoodsImg'");
    target.rlGoodsImg = finder.castView(finder.findRequiredView(source, R.id.rl_goods_img, "field 'rlGoodsImg'"), R.id.rl_goods_img, "field 'rlGoodsImg'");
    target.tvGoodsName = finder.castView(finder.findRequiredView(source, R.id.tv_goods_name, "field 'tvGoodsName'"), R.id.tv_goods_name, "field 'tvGoodsName'");
    target.tvGoodsPrice = finder.castView(finder.findRequiredView(source, R.id.tv_goods_price, "field 'tvGoodsPrice'"), R.id.tv_goods_price, "field 'tvGoodsPrice'");
    target.tvGoodsNum = finder.castView(finder.findRequiredView(source, R.id.tv_goods_num, "field 'tvGoodsNum'"), R.id.tv_goods_num, "field 'tvGoodsNum'");
    target.llGoodsDetail = finder.castView(finder.findRequiredView(source, R.id.ll_goods_detail, "field 'llGoodsDetail'"), R.id.ll_goods_detail, "field 'llGoodsDetail'");
    target.tvPayWay = finder.castView(finder.findRequiredView(source, R.id.tv_pay_way, "field 'tvPayWay'"), R.id.tv_pay_way, "field 'tvPayWay'");
    target.llPayWay = finder.castView(finder.findRequiredView(source, R.id.ll_pay_way, "field 'llPayWay'"), R.id.ll_pay_way, "field 'llPayWay'");
    target.llContact = finder.castView(finder.findRequiredView(source, R.id.ll_contact, "field 'llContact'"), R.id.ll_contact, "field 'llContact'");
  }

  /**
   * Sets every field assigned in bind back to null so the activity no longer holds references to
   * its views. Any code that runs afterwards and touches these fields gets a NullPointerException.
   */
  @Override
  public void unbind(T target) {
    target.btnPay = null;
    target.btnCancel = null;
    target.rlBottomBar = null;
    target.tvOrderNum = null;
    target.tvShipping = null;
    target.tvGoodsAmount = null;
    target.tvRealPay = null;
    target.tvShippingCost = null;
    target.tvGenerateOrderDate = null;
    target.tvPayDate = null;
    target.llBaseInfo = null;
    target.ivName = null;
    target.tvConsigneeName = null;
    target.ivPhone = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.llConsigneeInfo = null;
    target.tvRemark = null;
    target.llRemark = null;
    target.ivGoodsImg = null;
    target.rlGoodsImg = null;
    target.tvGoodsName = null;
    target.tvGoodsPrice = null;
    target.tvGoodsNum = null;
    target.llGoodsDetail = null;
    target.tvPayWay = null;
    target.llPayWay = null;
    target.llContact = null;
  }
}
