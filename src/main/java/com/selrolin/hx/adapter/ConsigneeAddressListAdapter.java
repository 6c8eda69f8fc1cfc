/*
 * Lists delivery addresses in a load-more RecyclerView and turns row clicks into event codes
 * passed to onEventCallBack. The row body and the arrow share one listener, which reads the holder
 * from the view's tag and sends the entity at the holder's current position; the default radio
 * buttons are grouped by a RadioGroupHelper and report the entity stored in their own tag.
 */
package com.selrolin.hx.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.selrolin.hx.R;
import com.selrolin.hx.adapter.base.BaseRecyclerViewLoadMoreAdapter;
import com.selrolin.hx.adapter.base.BaseViewHolder;
import com.selrolin.hx.helper.RadioGroupHelper;
import com.selrolin.hx.model.ConsigneeAddressDto;

import java.util.List;

/**
 * 收货地址列表Adapter
 */
public class ConsigneeAddressListAdapter extends
        BaseRecyclerViewLoadMoreAdapter<ConsigneeAddressDto.AddressListBean, RecyclerView.ViewHolder, ConsigneeAddressListAdapter.ConsigneeAddressListAdapterViewHolder> {

    /**
     * 点击编辑
     */
    public static final int EVENT_CODE_EDIT = 2;

    /**
     * 选择地址
     */
    public static final int EVENT_CODE_SELECTED_A_ADDRESS = 3;

    /**
     * 设置默认地址
     */
    public static final int EVENT_CODE_CLICK_SET_DEFAULT_ADDRESS_BUTTON = 4;

    public ConsigneeAddressListAdapter(Context context, List<ConsigneeAddressDto.AddressListBean> dataList) {
        super(context, dataList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType, LayoutInflater inflater) {
        // Listeners and group membership are set here once per created holder, while tags and data
        // are set on every bind.
        ConsigneeAddressListAdapterViewHolder viewHolder = new ConsigneeAddressListAdapterViewHolder(inflater.inflate(R.layout.item_consignee_address_list, parent, false));

        viewHolder.ivNext.setOnClickListener(mOnClickListener);
        viewHolder.rlContent.setOnClickListener(mOnClickListener);

        mRadioGroupHelper.addItem(viewHolder.rbDefault);
        // Each created holder's radio button joins the one shared helper, and the listener given
        // here is the one that sends EVENT_CODE_CLICK_SET_DEFAULT_ADDRESS_BUTTON.
        mRadioGroupHelper.setOnClickListener(mDefaultAddressRadioButtonOnClickListener);

        return viewHolder;
    }

    @Override
    public void onBindItemViewHolder(ConsigneeAddressListAdapterViewHolder viewHolder, int position) {
        // Both clickable views carry their holder so the listener can ask for the adapter position
        // at click time rather than use a position fixed at bind time.
        viewHolder.rlContent.setTag(viewHolder);
        viewHolder.ivNext.setTag(viewHolder);

        ConsigneeAddressDto.AddressListBean entity = getEntity(position);

        viewHolder.tvName.setText(entity.getContactName());
        // Joined with no separator, so province "A", city "B" and district "C" show as "ABC".
        viewHolder.tvAddress.setText(entity.getProvince() + entity.getCity() + entity.getDistrict());
        viewHolder.tvAddressDetail.setText(entity.getAddress());
        viewHolder.tvPhone.setText(entity.getContactNumber());

        // The radio button carries the entity itself, which the default-address listener passes on
        // unchanged.
        viewHolder.rbDefault.setTag(entity);

        // Only fixed == 1 marks the default address; both states are set explicitly because a
        // recycled holder may still be checked from an earlier row.
        if (1 == entity.getFixed()) {
            viewHolder.rbDefault.setChecked(true);
        } else {
            viewHolder.rbDefault.setChecked(false);
        }
    }


    public static class ConsigneeAddressListAdapterViewHolder extends BaseViewHolder {

        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_phone)
        TextView tvPhone;
        @Bind(R.id.tv_address)
        TextView tvAddress;
        @Bind(R.id.tv_address_detail)
        TextView tvAddressDetail;
        @Bind(R.id.iv_next)
        ImageView ivNext;
        @Bind(R.id.rb_default)
        RadioButton rbDefault;
        @Bind(R.id.rl_content)
        RelativeLayout rlContent;

        public ConsigneeAddressListAdapterViewHolder(View itemView) {
            super(itemView);
        }
    }


    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Works only for views whose tag is a ConsigneeAddressListAdapterViewHolder, as set in
            // onBindItemViewHolder.
            ConsigneeAddressListAdapterViewHolder vh = (ConsigneeAddressListAdapterViewHolder) view.getTag();

            // An arrow click asks to edit the address, a click on the row body selects it.
            switch (view.getId()) {
                case R.id.iv_next:
                    onEventCallBack(EVENT_CODE_EDIT, getEntity(vh.getAdapterPosition()));
                    break;

                case R.id.rl_content:
                    onEventCallBack(EVENT_CODE_SELECTED_A_ADDRESS, getEntity(vh.getAdapterPosition()));
                    break;
            }
        }
    };

    private View.OnClickListener mDefaultAddressRadioButtonOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onEventCallBack(EVENT_CODE_CLICK_SET_DEFAULT_ADDRESS_BUTTON, view.getTag());
        }
    };

    private RadioGroupHelper mRadioGroupHelper = new RadioGroupHelper();
}
