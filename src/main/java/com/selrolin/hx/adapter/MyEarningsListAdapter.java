/*
 * Shows earnings bill entries in a RecyclerView through the load-more base adapter, which holds
 * the data list and calls onCreateItemViewHolder to inflate a row and onBindItemViewHolder to fill
 * it. Each row gets a cover image loaded with Glide, the entry's name, its creation time as given,
 * and its amount as price text inside a currency string resource. The matching ViewBinder attaches
 * the holder's views.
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

public class MyEarningsListAdapter extends BaseRecyclerViewLoadMoreAdapter<MyBillDto.BillListBean, RecyclerView.ViewHolder,
        MyEarningsListAdapter.MyEarningsListViewHolder> {

    /**
     * Optional: it is null after the two-argument constructor, and then onBindItemViewHolder binds
     * Glide to mContext instead.
     */
    private Fragment mFragment;

    public MyEarningsListAdapter(Context context, List<MyBillDto.BillListBean> dataList) {
        super(context, dataList);
    }

    public MyEarningsListAdapter(Context context, Fragment fragment, List<MyBillDto.BillListBean> dataList) {
        super(context, dataList);
        mFragment = fragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType, LayoutInflater inflater) {
        // With attachToRoot false, parent only supplies layout params, and RecyclerView attaches
        // the row itself.
        MyEarningsListViewHolder holder = new MyEarningsListViewHolder(inflater.inflate(R.layout.item_my_earnings_list, parent, false));
        return holder;
    }

    @Override
    public void onBindItemViewHolder(MyEarningsListViewHolder holder, int position) {
        MyBillDto.BillListBean bean = getEntity(position);
        // Image loading is tied to mFragment when one is given, so Glide follows that fragment's lifecycle.
        (mFragment != null ? Glide.with(mFragment) : Glide.with(mContext)).load(bean.getCoverImage()).into(holder.ivImg);
        holder.tvName.setText(bean.getName());
        holder.tvDate.setText(bean.getCreateTime());

        // The amount first goes through PriceUtils.formatPriceText, and the resulting text is then
        // placed into the currency format string resolved by ResUtil.
        String amountContext = ResUtil.getFormatString(R.string.act_text_common_format_rmb_cn_unit_2, PriceUtils.formatPriceText(bean.getAmount()));
        holder.tvPrice.setText(amountContext);
    }

    public static class MyEarningsListViewHolder extends BaseViewHolder {
        @Bind(R.id.iv_img)
        ImageView ivImg;
        @Bind(R.id.rl_img)
        RelativeLayout rlImg;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_price)
        TextView tvPrice;
        @Bind(R.id.tv_date)
        TextView tvDate;

        public MyEarningsListViewHolder(View itemView) {
            super(itemView);
        }
    }
}
