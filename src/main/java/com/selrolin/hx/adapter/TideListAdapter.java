/*
 * Shows news entries two per row in a RecyclerView grid, with a left and a right cell, and
 * remembers which entries were tapped. getItemCount turns the entry count into a row count.
 * onBindItemViewHolder maps row position p to entries 2p and 2p+1 and stores those indices as tags
 * on the two cells. The click listeners, set up once per holder in onCreateItemViewHolder, read
 * the tags back, record a visited flag in CacheHistoryPreferences and report the tap through
 * onEventCallBack. The next bind reads that same flag to color the title.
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
import com.selrolin.hx.model.TideListDto;
import com.selrolin.hx.util.CacheHistoryPreferences;
import com.selrolin.hx.utils.AppInfoUtil;
import com.selrolin.hx.utils.ResUtil;

import java.util.List;

public class TideListAdapter extends BaseRecyclerViewLoadMoreAdapter<TideListDto.NewsBean, RecyclerView.ViewHolder,
        TideListAdapter.TideListAdapterViewHolder> {

    /**
     * @fieldName: mItemColumn
     * @fieldType: int
     * @Description: 每行展示内容的项数
     */
    private int mItemColumn = 2;

    private int mItemNoDataBg = ResUtil.getColor(R.color.main_background);

    private final String TAG = getClass().getName();

    /**
     * Null when the two-argument constructor is used, which makes image loads fall back to
     * mContext.
     */
    private Fragment mFragment;

    public TideListAdapter(Context context, Fragment fragment, List<TideListDto.NewsBean> dataList) {
        super(context, dataList);

        mFragment = fragment;
    }


    public TideListAdapter(Context context, List<TideListDto.NewsBean> dataList) {
        super(context, dataList);

    }

    @Override
    public int getItemCount() {
        int itemCount = getDataListSize();
        // Rounds up so a lone last entry still gets a row: 5 entries give 5 % 2 = 1, so 5 / 2 + 1
        // = 3 rows, while 4 entries give exactly 2.
        itemCount = itemCount % mItemColumn == 0 ? itemCount / mItemColumn : itemCount / mItemColumn + 1;
        return itemCount + (mHasHeaderView ? 1 : 0) + (mHasFooterView ? 1 : 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType, LayoutInflater inflater) {
        final TideListAdapterViewHolder holder = new TideListAdapterViewHolder(inflater.inflate(R
                .layout.item_tide_list, parent, false));

        holder.rlLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is the entry index written by onBindItemViewHolder, so this holder must
                // have been bound before a tap. The same listener then serves whatever entry the
                // recycled holder currently shows.
                int position = (int) v.getTag();
                Log.d(TAG, "onClick: " + handleChar(getEntity(position).getCoverImage()));

                holder.tvTitleLeft.setTextColor(Color.BLUE);
                // The key is built from the cover image passed through handleChar, the same way
                // onBindItemViewHolder builds it, so the flag written here is the one read there.
                CacheHistoryPreferences.getInstance(mContext).putBoolean("history_click_tide_" +
                        handleChar(getEntity(position).getCoverImage()), true);
                // Reads back the value just written, for the log only.
                Log.d(TAG, "OnClick status: " + CacheHistoryPreferences.getInstance(mContext)
                        .getBoolean("history_click_tide_" + handleChar(getEntity(position).getCoverImage()),
                                false));
                // Does nothing unless an OnEventListener has been set on the adapter.
                onEventCallBack(16, position, getEntity(position));

            }

        });

        holder.rlRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                Log.d(TAG, "onClick: " + handleChar(getEntity(position).getCoverImage()));

                holder.tvTitleRight.setTextColor(Color.BLUE);
                CacheHistoryPreferences.getInstance(mContext).putBoolean("history_click_tide_" +
                        handleChar(getEntity(position).getCoverImage()), true);
                Log.d(TAG, "OnClick status: " + CacheHistoryPreferences.getInstance(mContext)
                        .getBoolean("history_click_tide_" + handleChar(getEntity(position).getCoverImage()),
                                false));
                onEventCallBack(16, position, getEntity(position));

            }

        });
        return holder;
    }

    /**
     * Shared by the click handlers and the binding code, so both derive identical preference keys
     * from a cover image.
     */
    public String handleChar(String name) {
        return AppInfoUtil.handleChar(name);
    }

    @Override
    public void onBindItemViewHolder(final TideListAdapterViewHolder holder, final int position) {
        // getEntity returns null past the end of the list, so with 5 entries row 2 asks for
        // indices 4 and 5 and gets a left entry but a null right one.
        TideListDto.NewsBean leftEntity = getEntity(position * mItemColumn);
        TideListDto.NewsBean rightEntity = getEntity(position * mItemColumn + 1);
        if (leftEntity != null) {
            if (CacheHistoryPreferences.getInstance(mContext)
                    .getBoolean("history_click_tide_" + handleChar(leftEntity.getCoverImage()),
                            false)) {
                holder.tvTitleLeft.setTextColor(Color.BLUE);
            } else {
                // The explicit reset matters because holders are recycled: without it, a blue
                // title from an earlier visited entry would carry over to an unvisited one.
                holder.tvTitleLeft.setTextColor(mContext.getResources().getColor(R.color.black_5));
            }
        }

        if (rightEntity != null) {
            if (CacheHistoryPreferences.getInstance(mContext).getBoolean("history_click_tide_" + handleChar(rightEntity.getCoverImage()), false)) {
                holder.tvTitleRight.setTextColor(Color.BLUE);
            } else {
                holder.tvTitleRight.setTextColor(mContext.getResources().getColor(R.color.black_5));
            }
        }

        // The tags are refreshed on every bind because the click listeners from
        // onCreateItemViewHolder are attached only once per holder.
        holder.rlLeft.setTag(position * mItemColumn);
        holder.rlRight.setTag(position * mItemColumn + 1);

        if (leftEntity != null) {
            holder.tvTitleLeft.setVisibility(View.VISIBLE);
            holder.ivImgLeft.setVisibility(View.VISIBLE);
            holder.rlLeft.setVisibility(View.VISIBLE);
            holder.tvTitleLeft.setText(leftEntity.getName());
            // Image loads are tied to mFragment when the three-argument constructor set it, else to mContext.
            (mFragment != null ? Glide.with(mFragment) : Glide.with(mContext)).load(leftEntity.getCoverImage()).into(holder.ivImgLeft);
        } else {
            holder.tvTitleLeft.setVisibility(View.GONE);
            holder.ivImgLeft.setVisibility(View.GONE);
            holder.rlLeft.setVisibility(View.INVISIBLE);
        }

        if (rightEntity != null) {
            holder.tvTitleRight.setVisibility(View.VISIBLE);
            holder.ivImgRight.setVisibility(View.VISIBLE);
            holder.rlRight.setVisibility(View.VISIBLE);
            holder.tvTitleRight.setText(rightEntity.getName());
            (mFragment != null ? Glide.with(mFragment) : Glide.with(mContext)).load(rightEntity.getCoverImage()).into(holder.ivImgRight);
        } else {
            // INVISIBLE still reserves the cell's space in the layout, unlike GONE.
            holder.rlRight.setVisibility(View.INVISIBLE);


        }

    }

    public static class TideListAdapterViewHolder extends BaseViewHolder {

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

        public TideListAdapterViewHolder(View itemView) {
            super(itemView);
        }
    }


    private View.OnClickListener mItemOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int position = (int) view.getTag();
            onEventCallBack(16, position, getEntity(position));

        }
    };


}
