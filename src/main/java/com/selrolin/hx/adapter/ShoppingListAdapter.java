/*
 * Shows products in rows of two, mapping row position p to data indices 2p and 2p+1 and hiding a
 * half that has no product. Each half's container carries its data index in its tag. Its click
 * listener, attached once per holder, reads that index, turns the title blue, records the product
 * as visited in CacheHistoryPreferences and reports the click through onEventCallBack. Every bind
 * reads the visited flag back to pick the title color, so visited products stay blue after
 * scrolling. Images load through Glide, tied to the fragment when one was given.
 */
package com.selrolin.hx.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.selrolin.hx.R;
import com.selrolin.hx.adapter.base.BaseRecyclerViewLoadMoreAdapter;
import com.selrolin.hx.adapter.base.BaseViewHolder;
import com.selrolin.hx.model.ShoppingListDto;
import com.selrolin.hx.util.CacheHistoryPreferences;
import com.selrolin.hx.utils.AppInfoUtil;
import com.selrolin.hx.utils.PriceUtils;
import com.selrolin.hx.utils.ResUtil;

import java.util.List;

public class ShoppingListAdapter extends BaseRecyclerViewLoadMoreAdapter<ShoppingListDto.ProductsBean, RecyclerView.ViewHolder, ShoppingListAdapter.ShoppingListAdapterViewHolder> {
    /**
     * Event code passed to onEventCallBack, together with the data index and the product, on every
     * product click.
     */
    public static final int EVENT_CODE_ITEM_CLICK = 0x0000010;
    /**
     * Products per row; getItemCount and onBindItemViewHolder derive row counts and data indices
     * from it.
     */
    private int mItemColumn = 2; //Item列数
    private Fragment mFragment;
    private int mItemNoDataBg = ResUtil.getColor(R.color.main_background);

    private final String TAG = this.getClass().getName();

    private View.OnClickListener mItemOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            onEventCallBack(EVENT_CODE_ITEM_CLICK, position, getEntity(position));
        }
    };

    public ShoppingListAdapter(Context context, List<ShoppingListDto.ProductsBean> dataList) {
        super(context, dataList);
    }

    /**
     * Keeps the fragment so that Glide requests follow its lifecycle instead of the context's.
     */
    public ShoppingListAdapter(Context context, Fragment fragment, List<ShoppingListDto.ProductsBean> dataList) {
        super(context, dataList);
        mFragment = fragment;
    }

    @Override
    public int getItemCount() {
        // Rows are the product count divided by the columns and rounded up, plus one each for
        // header and footer. For example, 5 products in 2 columns give 2 full rows and 1 partial
        // row, so 3, and a header makes 4.
        int dataSize = getDataListSize();
        return (dataSize % mItemColumn == 0 ? (dataSize / mItemColumn) : ((dataSize / mItemColumn) + 1)) + (mHasHeaderView ? 1 : 0) + (mHasFooterView ? 1 : 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType, LayoutInflater inflater) {
        // Listeners are attached once, when the holder is created; they read the index from the
        // tag at click time, so they stay correct after the holder is rebound to another row.
        final ShoppingListAdapterViewHolder holder = new ShoppingListAdapterViewHolder(inflater.inflate(R.layout.item_shopping_list, parent, false));
        holder.rlLeft.setOnClickListener(new View.OnClickListener() {//左边的商品
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                Log.d(TAG, "onClick: " + handleChar(getEntity(position).getCoverImage()));
                // Colors the title at once; onBindItemViewHolder reapplies the color from the
                // saved flag after rebinding.
                holder.tvTitleLeft.setTextColor(Color.BLUE);
                // The key is "history_click_shop_" plus the cover image URL passed through
                // handleChar, so products that share a cover image share the visited flag.
                CacheHistoryPreferences.getInstance(mContext).putBoolean("history_click_shop_" + handleChar(getEntity(position).getCoverImage()), true);
                onEventCallBack(EVENT_CODE_ITEM_CLICK, position, getEntity(position));
            }
        });

        holder.rlRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//右边的商品
                int position = (int) v.getTag();
                Log.d(TAG, "onClick: " + handleChar(getEntity(position).getCoverImage()));
                holder.tvTitleRight.setTextColor(Color.BLUE);
                CacheHistoryPreferences.getInstance(mContext).putBoolean("history_click_shop_" + handleChar(getEntity(position).getCoverImage()), true);
                onEventCallBack(EVENT_CODE_ITEM_CLICK, position, getEntity(position));
            }
        });

        return holder;
    }

    /**
     * Delegates to AppInfoUtil; used for the visited-history keys and the click log lines.
     */
    public String handleChar(String url) {
        return AppInfoUtil.handleChar(url);
    }

    @Override
    public void onBindItemViewHolder(final ShoppingListAdapterViewHolder holder, int position) {
        // Row 2 with two columns reads products 4 and 5; either may be null, and the branches
        // below handle both cases.
        ShoppingListDto.ProductsBean mItemLeft = getEntity(position * mItemColumn);//左边条目对象
        ShoppingListDto.ProductsBean mItemRight = getEntity(position * mItemColumn + 1);//右边条目对象
        /****************************************** title *****************************************************/
        if (mItemLeft != null) {
            // Reads the same key the click handlers write; unvisited titles get black_5
            // explicitly, so a recycled row does not keep an earlier blue.
            if (CacheHistoryPreferences.getInstance(mContext).getBoolean("history_click_shop_" + handleChar(mItemLeft.getCoverImage()), false)) {
                holder.tvTitleLeft.setTextColor(Color.BLUE);
            } else {
                holder.tvTitleLeft.setTextColor(mContext.getResources().getColor(R.color.black_5));
            }
        }

        if (mItemRight != null) {
            if (CacheHistoryPreferences.getInstance(mContext).getBoolean("history_click_shop_" + handleChar(mItemRight.getCoverImage()), false)) {
                holder.tvTitleRight.setTextColor(Color.BLUE);
            } else {
                holder.tvTitleRight.setTextColor(mContext.getResources().getColor(R.color.black_5));
            }
        }

        /****************************************** tag *****************************************************/
        holder.rlLeft.setTag(position * mItemColumn);
        // Both tags are reset on every bind because holders are reused; row 0 gets 0 and 1.
        holder.rlRight.setTag(position * mItemColumn + 1);

        /****************************************** left *****************************************************/
        if (mItemLeft != null) {
            holder.tvTitleLeft.setVisibility(View.VISIBLE);
            holder.ivImgLeft.setVisibility(View.VISIBLE);
            holder.rlLeft.setVisibility(View.VISIBLE);
            holder.tvTitleLeft.setText(mItemLeft.getProductCategoryName());//标题
            holder.tvDescLeft.setText(mItemLeft.getName());//描述
            // The price goes through PriceUtils.formatPriceUnit; the next line loads the cover
            // image via Glide, using the fragment when one was given and the context otherwise.
            holder.tvPriceLeft.setText(PriceUtils.formatPriceUnit(mItemLeft.getPreferentialPrice()));
            (mFragment != null ? Glide.with(mFragment) : Glide.with(mContext)).load(mItemLeft.getCoverImage()).into(holder.ivImgLeft);
        } else {
            // With no left product, its title and image are removed from the layout, while the
            // container is only made invisible.
            holder.tvTitleLeft.setVisibility(View.GONE);
            holder.ivImgLeft.setVisibility(View.GONE);
            holder.rlLeft.setVisibility(View.INVISIBLE);
        }

        /****************************************** rightData *****************************************************/
        if (mItemRight != null) {
            // Visibility is restored because a reused holder may have hidden this half.
            holder.tvTitleRight.setVisibility(View.VISIBLE);
            holder.ivImgRight.setVisibility(View.VISIBLE);
            holder.rlRight.setVisibility(View.VISIBLE);
            holder.tvTitleRight.setText(mItemRight.getProductCategoryName());//标题
            holder.tvDescRight.setText(mItemRight.getName());//描述
            holder.tvPriceRight.setText(PriceUtils.formatPriceUnit(mItemRight.getPreferentialPrice()));
            (mFragment != null ? Glide.with(mFragment) : Glide.with(mContext)).load(mItemRight.getCoverImage()).into(holder.ivImgRight);
        } else {
            // INVISIBLE keeps the right container's layout space in the row.
            holder.rlRight.setVisibility(View.INVISIBLE);
        }
    }

    //数据中心部分ViewHolder结构
    public static class ShoppingListAdapterViewHolder extends BaseViewHolder {
        @Bind(R.id.iv_img_left)
        ImageView ivImgLeft;
        @Bind(R.id.tv_title_left)
        TextView tvTitleLeft;
        @Bind(R.id.rl_left)
        RelativeLayout rlLeft;
        @Bind(R.id.iv_img_right)
        ImageView ivImgRight;
        @Bind(R.id.tv_title_right)
        TextView tvTitleRight;
        @Bind(R.id.rl_right)
        RelativeLayout rlRight;

        @Bind(R.id.tv_unit_left)
        TextView tvUnitLeft;
        @Bind(R.id.tv_price_left)
        TextView tvPriceLeft;
        @Bind(R.id.rl_title_left)
        RelativeLayout rlTitleLeft;
        @Bind(R.id.tv_desc_left)
        TextView tvDescLeft;
        @Bind(R.id.rl_bottom_view_left)
        RelativeLayout rlBottomViewLeft;

        @Bind(R.id.tv_unit_right)
        TextView tvUnitRight;
        @Bind(R.id.tv_price_right)
        TextView tvPriceRight;
        @Bind(R.id.rl_title_right)
        RelativeLayout rlTitleRight;
        @Bind(R.id.tv_desc_right)
        TextView tvDescRight;
        @Bind(R.id.rl_bottom_view_right)
        RelativeLayout rlBottomViewRight;

        public ShoppingListAdapterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
