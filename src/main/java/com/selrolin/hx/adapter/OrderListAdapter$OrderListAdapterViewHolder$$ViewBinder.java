/*
 * Binds ten views of an order row holder from the source view and clears them in unbind. Each
 * findRequiredView fails when its id is missing, and castView casts the found view to the field's
 * declared type. The layout must therefore hold Buttons at btn_up and btn_down and matching text,
 * image and layout views at the other ids.
 */
package com.selrolin.hx.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selrolin.hx.R;

public class OrderListAdapter$OrderListAdapterViewHolder$$ViewBinder<T extends com.selrolin.hx.adapter.OrderListAdapter.OrderListAdapterViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The order number text and its container are bound separately; the adapter writes only to the
    // text.
    view = finder.findRequiredView(source, R.id.tv_order_num, "field 'tvOrderNum'");
    target.tvOrderNum = finder.castView(view, R.id.tv_order_num, "field 'tvOrderNum'");
    view = finder.findRequiredView(source, R.id.rl_order_num, "field 'rlOrderNum'");
    target.rlOrderNum = finder.castView(view, R.id.rl_order_num, "field 'rlOrderNum'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tvState'");
    target.tvState = finder.castView(view, R.id.tv_state, "field 'tvState'");
    view = finder.findRequiredView(source, R.id.iv_goods_img, "field 'ivGoodsImg'");
    target.ivGoodsImg = finder.castView(view, R.id.iv_goods_img, "field 'ivGoodsImg'");
    view = finder.findRequiredView(source, R.id.tv_goods_name, "field 'tvGoodsName'");
    target.tvGoodsName = finder.castView(view, R.id.tv_goods_name, "field 'tvGoodsName'");
    view = finder.findRequiredView(source, R.id.tv_goods_price, "field 'tvGoodsPrice'");
    target.tvGoodsPrice = finder.castView(view, R.id.tv_goods_price, "field 'tvGoodsPrice'");
    view = finder.findRequiredView(source, R.id.tv_goods_num, "field 'tvGoodsNum'");
    target.tvGoodsNum = finder.castView(view, R.id.tv_goods_num, "field 'tvGoodsNum'");
    // These two are the operation buttons whose ids the adapter's click listener compares against.
    view = finder.findRequiredView(source, R.id.btn_up, "field 'btnUp'");
    target.btnUp = finder.castView(view, R.id.btn_up, "field 'btnUp'");
    view = finder.findRequiredView(source, R.id.btn_down, "field 'btnDown'");
    target.btnDown = finder.castView(view, R.id.btn_down, "field 'btnDown'");
  }

  /**
   * Nulls each field bound above, so the holder keeps no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.tvOrderNum = null;
    target.rlOrderNum = null;
    target.tvDate = null;
    target.tvState = null;
    target.ivGoodsImg = null;
    target.tvGoodsName = null;
    target.tvGoodsPrice = null;
    target.tvGoodsNum = null;
    target.btnUp = null;
    target.btnDown = null;
  }
}
