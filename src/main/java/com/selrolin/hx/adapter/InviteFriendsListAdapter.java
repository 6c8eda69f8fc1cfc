/*
 * Shows a RecyclerView list of invited friends, each row with an avatar loaded by Glide, a
 * nickname and a formatted fee, on top of a base adapter that owns the data list, entity lookup
 * and event callbacks. It also keeps a sliding button menu listener and a click handler that
 * closes the menu and reports a delete request for the row whose position is stored in the clicked
 * view's tag.
 */
package com.selrolin.hx.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.selrolin.hx.R;
import com.selrolin.hx.adapter.base.BaseRecyclerViewLoadMoreAdapter;
import com.selrolin.hx.adapter.base.BaseViewHolder;
import com.selrolin.hx.model.InviteFriendsListDto;
import com.selrolin.hx.utils.PriceUtils;
import com.selrolin.hx.utils.TUtil;
import com.selrolin.hx.view.slidingbtnmenu.SlidingButtonViewListener;

import java.util.List;

public class InviteFriendsListAdapter extends BaseRecyclerViewLoadMoreAdapter<InviteFriendsListDto.BillsListBean, RecyclerView.ViewHolder,
        InviteFriendsListAdapter.InviteFriendsListAdapterViewHolder> {

    /**
     * Event code passed to onEventCallBack, together with the entity and its position, when a
     * row's delete button is clicked.
     */
    public static final int EVENT_CODE_DELETE_ITEM = 16;
    public SlidingButtonViewListener mSlidingButtonViewListener = new SlidingButtonViewListener();

    public InviteFriendsListAdapter(Context context, List<InviteFriendsListDto.BillsListBean> dataList) {
        super(context, dataList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType, LayoutInflater inflater) {
        return new InviteFriendsListAdapterViewHolder(inflater.inflate(R.layout.item_invite_friends_list, parent, false));
    }

    @Override
    public void onBindItemViewHolder(InviteFriendsListAdapterViewHolder holder, int position) {
        InviteFriendsListDto.BillsListBean dto = getEntity(position);

        Glide.with(mContext).load(dto.getHeaderImg()).into(holder.ivImg);
        holder.tvName.setText(dto.getNickname());
        holder.tvMoney.setText(PriceUtils.formatPriceUnit(dto.getFee()));

    }

    public static class InviteFriendsListAdapterViewHolder extends BaseViewHolder {

        @Bind(R.id.rl_img)
        RelativeLayout rlImg;

        @Bind(R.id.iv_img)
        ImageView ivImg;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_money)
        TextView tvMoney;
        @Bind(R.id.btn_pre_pay)
        Button btnPrePay;


        public InviteFriendsListAdapterViewHolder(View view) {
            super(view);
        }

    }


    /**
     * Removes from the base adapter's data list and refreshes the whole list; the position is an
     * index into that list, and one outside it makes List.remove throw.
     */
    public void removeItemByPosition(int position) {
        getDataList().remove(position);
        notifyDataSetChanged();
    }

    public void closeSlidingMenu() {
        if (null != mSlidingButtonViewListener) {
            mSlidingButtonViewListener.closeMenu();
        }
    }

    private View.OnClickListener mSlidingButtonViewOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The menu is closed before the delete is reported; the clicked view's tag must hold
            // the row's position as an Integer for the cast and lookup below.
            mSlidingButtonViewListener.closeMenu();
            int position = (Integer) v.getTag();
            TUtil.shortToast("del pos: " + position);
            onEventCallBack(EVENT_CODE_DELETE_ITEM, getEntity(position), position);
        }
    };
}
