/*
 * Fills the seven view fields of a favorite goods row holder and clears them again: bind looks up
 * each view by its id under source and casts it to the field's type, and unbind sets the same
 * seven fields back to null.
 */
package com.selrolin.hx.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selrolin.hx.R;

public class MyFavoriteGoodsListAdapter$MyFavoriteGoodsListAdapterViewHolder$$ViewBinder<T extends MyFavoriteGoodsListAdapter.MyFavoriteGoodsListAdapterViewHolder>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each lookup is required, so ButterKnife throws when an id is missing and puts the quoted
        // field name in the error; every one of these ids must exist in the row view.
        target.ivGoodsImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_goods_img, "field 'ivGoodsImg'"), R.id.iv_goods_img, "field 'ivGoodsImg'");
        target.rlGoodsImg = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_goods_img, "field 'rlGoodsImg'"), R.id.rl_goods_img, "field 'rlGoodsImg'");
        target.tvGoodsName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_goods_name, "field 'tvGoodsName'"), R.id.tv_goods_name, "field 'tvGoodsName'");
        target.tvGoodsDesc = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_goods_desc, "field 'tvGoodsDesc'"), R.id.tv_goods_desc, "field 'tvGoodsDesc'");
        target.tvGoodsPrice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_goods_price, "field 'tvGoodsPrice'"), R.id.tv_goods_price, "field 'tvGoodsPrice'");
        // The adapter attaches its click listeners to these last two views, which are looked up in
        // the row view it builds with SlidingButtonViewHelper.
        target.rlItemRoot = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_item_root, "field 'rlItemRoot'"), R.id.rl_item_root, "field 'rlItemRoot'");
        target.rlDeleteBtn = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_delete_btn, "field 'rlDeleteBtn'"), R.id.rl_delete_btn, "field 'rlDeleteBtn'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the holder's references to the row's views.
        target.ivGoodsImg = null;
        target.rlGoodsImg = null;
        target.tvGoodsName = null;
        target.tvGoodsDesc = null;
        target.tvGoodsPrice = null;
        target.rlItemRoot = null;
        target.rlDeleteBtn = null;
    }
}
