/*
 * Binds the sixteen views of one shopping list row into a ShoppingListAdapterViewHolder. The row
 * holds two products side by side, and each half has the same set of views: image, title,
 * clickable container, unit, price, title container, description and bottom container. bind looks
 * up each view by id in the source and stores it in the field of the same name. unbind sets every
 * field back to null, so the holder no longer refers to the row's views.
 */
package com.selrolin.hx.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selrolin.hx.R;

public class ShoppingListAdapter$ShoppingListAdapterViewHolder$$ViewBinder<T extends ShoppingListAdapter.ShoppingListAdapterViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup uses findRequiredView, which fails if the layout lacks the id, and then
     * castView, which checks the view against the field's declared type; the quoted field name
     * appears in either error message.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The left half comes first: image, title and the container whose click listener in
        // ShoppingListAdapter reads the product index from its tag.
        view = finder.findRequiredView(source, R.id.iv_img_left, "field 'ivImgLeft'");
        target.ivImgLeft = finder.castView(view, R.id.iv_img_left, "field 'ivImgLeft'");
        view = finder.findRequiredView(source, R.id.tv_title_left, "field 'tvTitleLeft'");
        target.tvTitleLeft = finder.castView(view, R.id.tv_title_left, "field 'tvTitleLeft'");
        view = finder.findRequiredView(source, R.id.rl_left, "field 'rlLeft'");
        target.rlLeft = finder.castView(view, R.id.rl_left, "field 'rlLeft'");
        // The right half's image, title and container mirror the left ones above.
        view = finder.findRequiredView(source, R.id.iv_img_right, "field 'ivImgRight'");
        target.ivImgRight = finder.castView(view, R.id.iv_img_right, "field 'ivImgRight'");
        view = finder.findRequiredView(source, R.id.tv_title_right, "field 'tvTitleRight'");
        target.tvTitleRight = finder.castView(view, R.id.tv_title_right, "field 'tvTitleRight'");
        view = finder.findRequiredView(source, R.id.rl_right, "field 'rlRight'");
        target.rlRight = finder.castView(view, R.id.rl_right, "field 'rlRight'");
        // Next come the left half's unit, price, title container, description and bottom
        // container.
        view = finder.findRequiredView(source, R.id.tv_unit_left, "field 'tvUnitLeft'");
        target.tvUnitLeft = finder.castView(view, R.id.tv_unit_left, "field 'tvUnitLeft'");
        view = finder.findRequiredView(source, R.id.tv_price_left, "field 'tvPriceLeft'");
        target.tvPriceLeft = finder.castView(view, R.id.tv_price_left, "field 'tvPriceLeft'");
        view = finder.findRequiredView(source, R.id.rl_title_left, "field 'rlTitleLeft'");
        target.rlTitleLeft = finder.castView(view, R.id.rl_title_left, "field 'rlTitleLeft'");
        view = finder.findRequiredView(source, R.id.tv_desc_left, "field 'tvDescLeft'");
        target.tvDescLeft = finder.castView(view, R.id.tv_desc_left, "field 'tvDescLeft'");
        view = finder.findRequiredView(source, R.id.rl_bottom_view_left, "field 'rlBottomViewLeft'");
        target.rlBottomViewLeft = finder.castView(view, R.id.rl_bottom_view_left, "field 'rlBottomViewLeft'");
        // These are the same five views for the right half.
        view = finder.findRequiredView(source, R.id.tv_unit_right, "field 'tvUnitRight'");
        target.tvUnitRight = finder.castView(view, R.id.tv_unit_right, "field 'tvUnitRight'");
        view = finder.findRequiredView(source, R.id.tv_price_right, "field 'tvPriceRight'");
        target.tvPriceRight = finder.castView(view, R.id.tv_price_right, "field 'tvPriceRight'");
        view = finder.findRequiredView(source, R.id.rl_title_right, "field 'rlTitleRight'");
        target.rlTitleRight = finder.castView(view, R.id.rl_title_right, "field 'rlTitleRight'");
        view = finder.findRequiredView(source, R.id.tv_desc_right, "field 'tvDescRight'");
        target.tvDescRight = finder.castView(view, R.id.tv_desc_right, "field 'tvDescRight'");
        view = finder.findRequiredView(source, R.id.rl_bottom_view_right, "field 'rlBottomViewRight'");
        target.rlBottomViewRight = finder.castView(view, R.id.rl_bottom_view_right, "field 'rlBottomViewRight'");
    }

    /**
     * Clears all sixteen fields in the order bind filled them; binding again refills them.
     */
    @Override
    public void unbind(T target) {
        target.ivImgLeft = null;
        target.tvTitleLeft = null;
        target.rlLeft = null;
        target.ivImgRight = null;
        target.tvTitleRight = null;
        target.rlRight = null;
        target.tvUnitLeft = null;
        target.tvPriceLeft = null;
        target.rlTitleLeft = null;
        target.tvDescLeft = null;
        target.rlBottomViewLeft = null;
        target.tvUnitRight = null;
        target.tvPriceRight = null;
        target.rlTitleRight = null;
        target.tvDescRight = null;
        target.rlBottomViewRight = null;
    }
}
