/*
 * Shows the message center list in a RecyclerView on top of a base adapter that holds the data and
 * looks up entities by position; each row, inflated from item_msg_center, shows a message's title
 * and creation time as given, without formatting.
 */
package com.selrolin.hx.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.selrolin.hx.R;
import com.selrolin.hx.adapter.base.BaseRecyclerViewLoadMoreAdapter;
import com.selrolin.hx.adapter.base.BaseViewHolder;
import com.selrolin.hx.model.MsgCenterDto;

import java.util.List;

public class MsgCenterAdapter extends BaseRecyclerViewLoadMoreAdapter<MsgCenterDto.MessageListBean, RecyclerView.ViewHolder,
        MsgCenterAdapter.MsgCenterAdapterViewHolder> {

    public MsgCenterAdapter(Context context, List<MsgCenterDto.MessageListBean> dataList) {
        super(context, dataList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType, LayoutInflater inflater) {
        return new MsgCenterAdapterViewHolder(inflater.inflate(R.layout.item_msg_center, parent, false));
    }

    @Override
    public void onBindItemViewHolder(MsgCenterAdapterViewHolder holder, int position) {
        // The entity comes from the base adapter's getEntity, so that method decides how a
        // position maps to the data, including any offset for extra rows.
        MsgCenterDto.MessageListBean dto = getEntity(position);


        holder.tvName.setText(dto.getTitle());
        holder.tvDate.setText(dto.getCreateTime());
    }


    public static class MsgCenterAdapterViewHolder extends BaseViewHolder {

        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_date)
        TextView tvDate;

        public MsgCenterAdapterViewHolder(View view) {
            super(view);
        }
    }

}
