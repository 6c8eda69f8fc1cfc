/*
 * Shows a bill list in a RecyclerView: each row has a cover image loaded by Glide, a name, a
 * creation time and an amount formatted as a price string. The optional Fragment given to the
 * second constructor sets the scope in which Glide loads images; without it the adapter's Context
 * is used.
 */
package com.selrolin.hx.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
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
import com.selrolin.hx.model.MyBillDto;
import com.selrolin.hx.utils.ResUtil;
import com.selrolin.hx.utils.PriceUtils;

import java.util.List;

/**
 * @desc 我的账单
 */
public class MyBillListAdapter extends BaseRecyclerViewLoadMoreAdapter<MyBillDto.BillListBean, RecyclerView.ViewHolder,
        MyBillListAdapter.MyBillListAdapterViewHolder> {

    /**
     * Null when the adapter is built with the two-argument constructor.
     */
    private Fragment mFragment;

    public MyBillListAdapter(Context context, List<MyBillDto.BillListBean> dataList) {
        super(context, dataList);

    }

    public MyBillListAdapter(Context context, Fragment fragment, List<MyBillDto.BillListBean> dataList) {
        super(context, dataList);
        this.mFragment = fragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType, LayoutInflater inflater) {
        return new MyBillListAdapterViewHolder(inflater.inflate(R.layout.item_my_bill_list, parent, false));
    }

    @Override
    public void onBindItemViewHolder(MyBillListAdapterViewHolder holder, int position) {
        MyBillDto.BillListBean dto = getEntity(position);


        // 未传入Fragment时使用Context加载图片
        if (mFragment != null) {
            // Loading through the Fragment ties the request to that Fragment's lifecycle, so Glide
            // pauses or cancels it as the Fragment stops or is destroyed.
            Glide.with(mFragment).load(dto.getCoverImage()).into(holder.ivImg);
        } else {
            Glide.with(mContext).load(dto.getCoverImage()).into(holder.ivImg);
        }
        holder.tvName.setText(dto.getName());

        holder.tvDate.setText(dto.getCreateTime());
        // The amount is first formatted by PriceUtils.formatPriceText, and that text fills the
        // single argument of the act_text_common_format_rmb_cn_unit_2 format string.
        holder.tvPrice.setText(ResUtil.getFormatString(R.string.act_text_common_format_rmb_cn_unit_2,
                new Object[]{PriceUtils.formatPriceText(dto.getAmount())}));


    }

    public static class MyBillListAdapterViewHolder extends BaseViewHolder {

        @Bind(R.id.rl_img)
        RelativeLayout rlImg;
        @Bind(R.id.iv_img)
        ImageView ivImg;
        @Bind(R.id.tv_name)
        TextView tvName;

        @Bind(R.id.tv_price)
        TextView tvPrice;
        @Bind(R.id.tv_date)
        TextView tvDate;

        public MyBillListAdapterViewHolder(View view) {
            super(view);
        }

    }
}
