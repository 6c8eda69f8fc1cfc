/*
 * Connects the goods detail screen's layout to the activity's fields and its single click handler.
 * bind looks up each view by resource id in the source, casts it to the field's type and stores it
 * on the target. For clickable views it also attaches a debouncing listener that passes the tapped
 * view to target.onViewClicked, where the view id picks the action. Six views (contact, comments,
 * buy, standard buy, subtract and add) are wired only for clicks and get no field. unbind nulls
 * every field that bind set, so bind must run before the activity reads those fields.
 */
package com.selrolin.hx.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selrolin.hx.R;

public class GoodsDetailActivity$$ViewBinder<T extends com.selrolin.hx.ui.activity.GoodsDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error quoting the description string when the id is
        // absent, so every id here must exist in the inflated layout. Each field below repeats the
        // same two steps: look up the view, then cast it.
        view = finder.findRequiredView(source, R.id.imagesLoopView, "field 'imagesLoopView'");
        // castView checks the found view against the field's declared type, so a layout widget of
        // another class fails here rather than later inside the activity.
        target.imagesLoopView = finder.castView(view, R.id.imagesLoopView, "field 'imagesLoopView'");
        view = finder.findRequiredView(source, R.id.imagesLoopView_indicator, "field 'imagesLoopViewIndicator'");
        target.imagesLoopViewIndicator = finder.castView(view, R.id.imagesLoopView_indicator, "field 'imagesLoopViewIndicator'");
        view = finder.findRequiredView(source, R.id.tv_goods_original_price, "field 'tvGoodsOriginalPrice'");
        target.tvGoodsOriginalPrice = finder.castView(view, R.id.tv_goods_original_price, "field 'tvGoodsOriginalPrice'");
        view = finder.findRequiredView(source, R.id.tv_goods_title, "field 'tvGoodsTitle'");
        target.tvGoodsTitle = finder.castView(view, R.id.tv_goods_title, "field 'tvGoodsTitle'");

        view = finder.findRequiredView(source, R.id.tv_goods_reward, "field 'tvGoodsReward'");
        target.tvGoodsReward = finder.castView(view, R.id.tv_goods_reward, "field 'tvGoodsReward'");

        view = finder.findRequiredView(source, R.id.tv_goods_reward_wrapper, "field 'tvGoodsRewardWrapper'");
        target.tvGoodsRewardWrapper = finder.castView(view, R.id.tv_goods_reward_wrapper, "field 'tvGoodsRewardWrapper'");

        view = finder.findRequiredView(source, R.id.tv_goods_desc, "field 'tvGoodsDesc'");
        target.tvGoodsDesc = finder.castView(view, R.id.tv_goods_desc, "field 'tvGoodsDesc'");
        view = finder.findRequiredView(source, R.id.tv_goods_current_price, "field 'tvGoodsCurrentPrice'");
        target.tvGoodsCurrentPrice = finder.castView(view, R.id.tv_goods_current_price, "field 'tvGoodsCurrentPrice'");
        view = finder.findRequiredView(source, R.id.tv_month_sales_volume, "field 'tvMonthSalesVolume'");
        target.tvMonthSalesVolume = finder.castView(view, R.id.tv_month_sales_volume, "field 'tvMonthSalesVolume'");
        // The standard selection row is both kept as a field and made clickable; onViewClicked
        // opens the selection panel for this id.
        view = finder.findRequiredView(source, R.id.rl_standard_select, "field 'rlStandardSelect' and method 'onViewClicked'");
        target.rlStandardSelect = finder.castView(view, R.id.rl_standard_select, "field 'rlStandardSelect'");
        // The debouncing listener drops a tap that arrives before the main thread has run again
        // after the last accepted one, so a rapid double tap calls onViewClicked once. The block
        // is shared by every debouncing listener, including those on the other views here.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        // The web view later receives the product's HTML description.
        view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
        target.webView = finder.castView(view, R.id.webView, "field 'webView'");
        view = finder.findRequiredView(source, R.id.btn_fav, "field 'btn_fav' and method 'onViewClicked'");
        target.btn_fav = finder.castView(view, R.id.btn_fav, "field 'btn_fav'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        // Holds the two attribute tag groups that the activity fills after the detail loads.
        view = finder.findRequiredView(source, R.id.categoryTabGroupView, "field 'categoryTabGroupView'");
        target.categoryTabGroupView = finder.castView(view, R.id.categoryTabGroupView, "field 'categoryTabGroupView'");
        // Attaching a listener makes the panel root clickable, so taps on its background are
        // consumed here; onViewClicked has no case for this id and does nothing with them.
        view = finder.findRequiredView(source, R.id.rl_standard_select_view_root, "field 'rlStandardSelectViewRoot' and method 'onViewClicked'");
        target.rlStandardSelectViewRoot = finder.castView(view, R.id.rl_standard_select_view_root, "field 'rlStandardSelectViewRoot'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        // rl_black_bg is shown while the panel is open, and tapping it closes the panel.
        view = finder.findRequiredView(source, R.id.rl_black_bg, "field 'rlBlackBg' and method 'onViewClicked'");
        target.rlBlackBg = finder.castView(view, R.id.rl_black_bg, "field 'rlBlackBg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_standard_selected_name, "field 'tvStandardSelectedName'");
        target.tvStandardSelectedName = finder.castView(view, R.id.tv_standard_selected_name, "field 'tvStandardSelectedName'");
        view = finder.findRequiredView(source, R.id.et_standard_goods_num, "field 'etStandardGoodsNum'");
        target.etStandardGoodsNum = finder.castView(view, R.id.et_standard_goods_num, "field 'etStandardGoodsNum'");
        view = finder.findRequiredView(source, R.id.tv_standard_price, "field 'tvStandardPrice'");
        target.tvStandardPrice = finder.castView(view, R.id.tv_standard_price, "field 'tvStandardPrice'");
        view = finder.findRequiredView(source, R.id.iv_standard_selected_img, "field 'ivStandardSelectedImg'");
        target.ivStandardSelectedImg = finder.castView(view, R.id.iv_standard_selected_img, "field 'ivStandardSelectedImg'");

        // From here on the views are wired only for clicks; no field keeps them, but
        // findRequiredView still fails if any of them is missing.
        view = finder.findRequiredView(source, R.id.btn_contact, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onViewClicked(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.rl_comments, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onViewClicked(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.btn_buy, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onViewClicked(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.btn_standard_buy, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        // Subtract and add step the quantity field by one in onViewClicked, and the result is kept
        // at one or more.
        view = finder.findRequiredView(source, R.id.iv_standard_subtract, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_standard_add, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Clears the same nineteen fields that bind assigned, so the activity drops its view
     * references; the click listeners are not removed here.
     */
    @Override
    public void unbind(
            T target
    ) {
        target.imagesLoopView = null;
        target.imagesLoopViewIndicator = null;
        target.tvGoodsOriginalPrice = null;
        target.tvGoodsTitle = null;

        target.tvGoodsReward = null;

        target.tvGoodsRewardWrapper = null;

        target.tvGoodsDesc = null;
        target.tvGoodsCurrentPrice = null;
        target.tvMonthSalesVolume = null;
        target.rlStandardSelect = null;
        target.webView = null;
        target.btn_fav = null;
        target.categoryTabGroupView = null;
        target.rlStandardSelectViewRoot = null;
        target.rlBlackBg = null;
        target.tvStandardSelectedName = null;
        target.etStandardGoodsNum = null;
        target.tvStandardPrice = null;
        target.ivStandardSelectedImg = null;
    }
}
