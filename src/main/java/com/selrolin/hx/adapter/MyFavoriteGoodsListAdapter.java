/*
 * Lists favorite goods in a RecyclerView on top of the load-more base adapter, with a sliding
 * delete button on each row. SlidingButtonViewHelper builds each row from the goods item layout
 * and a sliding button layout, and all rows share one SlidingButtonViewListener.
 * onBindItemViewHolder stores the row's position as a view tag. Two shared click listeners read
 * that tag back and report a row tap or a delete tap through onEventCallBack, passing the matching
 * event code, entity and position.
 */
package com.selrolin.hx.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.selrolin.hx.R;
import com.selrolin.hx.adapter.base.BaseRecyclerViewLoadMoreAdapter;
import com.selrolin.hx.adapter.base.BaseViewHolder;
import com.selrolin.hx.model.MyFavoriteListDto;
import com.selrolin.hx.view.slidingbtnmenu.SlidingButtonView;
import com.selrolin.hx.view.slidingbtnmenu.SlidingButtonViewHelper;
import com.selrolin.hx.view.slidingbtnmenu.SlidingButtonViewListener;

import java.util.List;

public class MyFavoriteGoodsListAdapter extends BaseRecyclerViewLoadMoreAdapter<MyFavoriteListDto.CollectionListBean,
        RecyclerView.ViewHolder, MyFavoriteGoodsListAdapter.MyFavoriteGoodsListAdapterViewHolder> {

    /**
     * 删除item
     */
    public static final int EVENT_CODE_DELETE_ITEM = 16;
    /**
     * 点击 “item root” 回调事件码
     */
    public static final int EVENT_CODE_CLICK_ITEM_ROOT = 17;

    /**
     * The same instance is handed to every row created in onCreateItemViewHolder, and both the
     * delete click and closeSlidingMenu call closeMenu on it.
     */
    public SlidingButtonViewListener mSlidingButtonViewListener = new SlidingButtonViewListener();
    /**
     * Read once in the constructor, then applied to each row's preferential price with
     * String.format.
     */
    private String mFormatRmbCnUnit;
    private Fragment mFragment;

    private OnClickListener mItemLayoutOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag holds the position written in onBindItemViewHolder, so the event carries the
            // entity shown in this row.
            int position = (int) v.getTag();
            onEventCallBack(EVENT_CODE_CLICK_ITEM_ROOT, getEntity(position), position);
        }
    };

    private OnClickListener mSlidingButtonViewOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The menu is closed before the delete event is sent with the row's entity and
            // position.
            mSlidingButtonViewListener.closeMenu();
            int position = (int) v.getTag();
            onEventCallBack(EVENT_CODE_DELETE_ITEM, getEntity(position), position);
        }
    };

    public MyFavoriteGoodsListAdapter(Context context, List<MyFavoriteListDto.CollectionListBean> dataList) {
        super(context, dataList);
        // mContext is set by the base constructor, so it is read only after super returns.
        mFormatRmbCnUnit = mContext.getString(R.string.act_text_common_format_rmb_cn_unit);
    }

    public MyFavoriteGoodsListAdapter(Context context, Fragment fragment, List<MyFavoriteListDto.CollectionListBean> dataList) {
        this(context, dataList);
        mFragment = fragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType, LayoutInflater inflater) {
        SlidingButtonView view = SlidingButtonViewHelper.init(mContext, parent, R.layout.item_my_favorite_goods_list,
                R.layout.layout_sliding_button_1, mSlidingButtonViewListener);
        MyFavoriteGoodsListAdapterViewHolder holder = new MyFavoriteGoodsListAdapterViewHolder(view);
        // The listeners are attached once per holder, and the tapped row is identified by the tag
        // that is set again on every bind.
        holder.rlDeleteBtn.setOnClickListener(mSlidingButtonViewOnClickListener);
        holder.rlItemRoot.setOnClickListener(mItemLayoutOnClickListener);
        return holder;
    }

    @Override
    public void onBindItemViewHolder(MyFavoriteGoodsListAdapterViewHolder holder, int position) {

        // Holders are recycled across positions, so the tags are reset on every bind; a stale tag
        // would report another entry.
        holder.rlDeleteBtn.setTag(position);
        holder.rlItemRoot.setTag(position);
        MyFavoriteListDto.CollectionListBean bean = getEntity(position);
        // A null entity hides the row instead of showing old content.
        if (bean != null) {
            holder.itemView.setVisibility(View.VISIBLE);
            holder.tvGoodsName.setText(bean.getProductName());
            holder.tvGoodsDesc.setText(bean.getSummary());
            holder.tvGoodsPrice.setText(String.format(mFormatRmbCnUnit, bean.getPreferentialPrice()));
            Glide.with(mFragment).load(bean.getCoverImage()).into(holder.ivGoodsImg);
        } else {
            holder.itemView.setVisibility(View.GONE);
        }
    }

    /**
     * Removes the entry from the base adapter's list and redraws the whole list; List.remove
     * throws when position is out of range.
     */
    public void removeItemByPosition(int position) {
        getDataList().remove(position);
        notifyDataSetChanged();
    }

    public void closeSlidingMenu() {
        if (mSlidingButtonViewListener != null)
            mSlidingButtonViewListener.closeMenu();
    }

    public static class MyFavoriteGoodsListAdapterViewHolder extends BaseViewHolder {
        @Bind(R.id.iv_goods_img)
        ImageView ivGoodsImg;
        @Bind(R.id.rl_goods_img)
        RelativeLayout rlGoodsImg;
        @Bind(R.id.tv_goods_name)
        TextView tvGoodsName;
        @Bind(R.id.tv_goods_desc)
        TextView tvGoodsDesc;
        @Bind(R.id.tv_goods_price)
        TextView tvGoodsPrice;
        @Bind(R.id.rl_item_root)
        RelativeLayout rlItemRoot;
        @Bind(R.id.rl_delete_btn)
        RelativeLayout rlDeleteBtn;

        public MyFavoriteGoodsListAdapterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
