/*
 * Shows one order per row with its cover image, number, date, status, name, price and quantity,
 * and reveals up to two action buttons chosen by the order's pay status. Binding stores a TagBean
 * with position and order on both buttons. One shared click listener reads it back and maps status
 * plus button id to an event code sent through onEventCallBack.
 */
package com.selrolin.hx.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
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
import com.selrolin.hx.contants.Const;
import com.selrolin.hx.model.OrderListDto;
import com.selrolin.hx.utils.PriceUtils;

import java.util.List;

/**
 * <p>订单列表
 * </p>
 *
 */

public class OrderListAdapter extends BaseRecyclerViewLoadMoreAdapter<OrderListDto.OrdersBean,
        RecyclerView.ViewHolder, OrderListAdapter.OrderListAdapterViewHolder> {

    /**
     * Event codes sent through onEventCallBack with the order bean; the button listener chooses 2
     * to 5 from pay status and button id.
     */
    public static final int EVENT_CODE_BTN_CLICK_CANCEL_ORDER = 2;//取消订单
    public static final int EVENT_CODE_BTN_CLICK_REMIND_DELIVER = 3;//提醒发货
    public static final int EVENT_CODE_BTN_CLICK_CHECK_SHIPPING = 4;//查看物流
    public static final int EVENT_CODE_BTN_CLICK_CONFIRM_TAKE = 5;//确认收货
    public static final int EVENT_CODE_BTN_CLICK_ITEM_VIEW = 6;//列表item点击

    /**
     * This constructor leaves mFragment null, so binding loads the cover image with
     * Glide.with(mContext).
     */
    public OrderListAdapter(Context context, List<OrderListDto.OrdersBean> list) {
        super(context, list);
    }

    /**
     * 在Fragment中使用时所需
     */
    private Fragment mFragment;

    /**
     * 在Fragment中使用时所需构造方法
     */
    public OrderListAdapter(Context context, Fragment fragment, List<OrderListDto.OrdersBean> list) {
        // Keeps the fragment so image loads go through Glide.with(fragment) rather than the
        // context.
        super(context, list);
        mFragment = fragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType, LayoutInflater inflater) {
        // Both buttons share one listener attached once per holder; the order it acts on comes
        // from the TagBean set on each bind.
        OrderListAdapterViewHolder viewHolder = new OrderListAdapterViewHolder(inflater.inflate(R.layout.item_order_list, parent, false));
        viewHolder.btnUp.setOnClickListener(mOnOperationBtnClickListener);
        viewHolder.btnDown.setOnClickListener(mOnOperationBtnClickListener);
        return viewHolder;
    }

    @Override
    public void onBindItemViewHolder(OrderListAdapterViewHolder holder, int position) {
        OrderListDto.OrdersBean entity = getEntity(position);
        //加载图片
        (mFragment != null ? Glide.with(mFragment) : Glide.with(mContext))
                .load(entity.getCoverImage())
                .into(holder.ivGoodsImg);

        // Fills the trade number into the order-number format string from resources.
        holder.tvOrderNum.setText(String.format(mContext.getString(R.string.act_text_order_list_order_num), entity.getOutTradeNo()));
        holder.tvDate.setText(entity.getCreateTime());
        holder.tvState.setText(Const.Order.getTextByStatus(entity.getPayStatus()));
        holder.tvGoodsName.setText(entity.getName());
        holder.tvGoodsPrice.setText(PriceUtils.formatPriceAndUnit(entity.getPreferentialPrice()));
        holder.tvGoodsNum.setText(String.format(mContext.getString(R.string.act_text_common_num), entity.getQuantity()));

        // Both buttons start hidden on every bind because holders are reused; without this a row
        // could keep a button shown for a previous order's status. Statuses other than 0, 1 and 3
        // leave both hidden.
        holder.btnUp.setVisibility(View.INVISIBLE);
        holder.btnDown.setVisibility(View.INVISIBLE);

        //设置Button的TagBean
        TagBean.setTagBean(holder.btnUp, position, entity);
        TagBean.setTagBean(holder.btnDown, position, entity);

        //按订单状态显示操作按钮
        switch (entity.getPayStatus()) {
            // Status 0 shows only a cancel button and status 1 only a remind-deliver button, both
            // on btnDown.
            case "0":
                holder.btnDown.setVisibility(View.VISIBLE);
                holder.btnDown.setText(mContext.getString(R.string.act_text_order_list_cancel_order));
                break;
            case "1":
                holder.btnDown.setVisibility(View.VISIBLE);
                holder.btnDown.setText(mContext.getString(R.string.act_text_order_list_remind_deliver));
                break;
            case "2":
                break;
            // Status 3 is the only case showing both buttons: check shipping on btnUp and confirm
            // receipt on btnDown.
            case "3":
                holder.btnUp.setVisibility(View.VISIBLE);
                holder.btnUp.setText(mContext.getString(R.string.act_text_order_list_check_shipping));

                holder.btnDown.setVisibility(View.VISIBLE);
                holder.btnDown.setText(mContext.getString(R.string.act_text_order_list_confirm_take));
                break;
            case "4":
                break;
        }

    }

    public static class OrderListAdapterViewHolder extends BaseViewHolder {
        @Bind(R.id.tv_order_num)
        TextView tvOrderNum;
        @Bind(R.id.rl_order_num)
        RelativeLayout rlOrderNum;
        @Bind(R.id.tv_date)
        TextView tvDate;
        @Bind(R.id.tv_state)
        TextView tvState;
        @Bind(R.id.iv_goods_img)
        ImageView ivGoodsImg;
        @Bind(R.id.tv_goods_name)
        TextView tvGoodsName;
        @Bind(R.id.tv_goods_price)
        TextView tvGoodsPrice;
        @Bind(R.id.tv_goods_num)
        TextView tvGoodsNum;
        @Bind(R.id.btn_up)
        Button btnUp;
        @Bind(R.id.btn_down)
        Button btnDown;

        public OrderListAdapterViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Mirrors the bind switch, turning the same status and button pair that made a button visible
     * into the matching event. For example, status 3 with btn_up sends
     * EVENT_CODE_BTN_CLICK_CHECK_SHIPPING, while btn_down sends EVENT_CODE_BTN_CLICK_CONFIRM_TAKE;
     * statuses 2 and 4 send nothing.
     */
    private View.OnClickListener mOnOperationBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag was set by TagBean.setTagBean during bind, so it holds the order currently
            // shown in this row.
            TagBean tagBean = (TagBean) v.getTag();
            OrderListDto.OrdersBean entity = tagBean.getEntity();
            int id = v.getId();
            switch (entity.getPayStatus()) {
                case "0":
                    if (id == R.id.btn_down) {
                        onEventCallBack(EVENT_CODE_BTN_CLICK_CANCEL_ORDER, entity);
                    }
                    break;
                case "1":
                    if (id == R.id.btn_down) {
                        onEventCallBack(EVENT_CODE_BTN_CLICK_REMIND_DELIVER, entity);
                    }
                    break;
                case "2":
                    break;
                case "3":
                    if (id == R.id.btn_up) {
                        onEventCallBack(EVENT_CODE_BTN_CLICK_CHECK_SHIPPING, entity);
                    } else if (id == R.id.btn_down) {
                        onEventCallBack(EVENT_CODE_BTN_CLICK_CONFIRM_TAKE, entity);
                    }
                    break;
                case "4":
                    break;
            }
        }
    };

    /**
     * Button的Tag值，用于标记Button的关联item
     */
    public static class TagBean {
        /**
         * Position and order of the row the tagged button belongs to; both are overwritten on
         * every rebind.
         */
        private int position;
        private OrderListDto.OrdersBean entity;

        public TagBean() {
        }

        public TagBean(int position, OrderListDto.OrdersBean entity) {
            this.position = position;
            this.entity = entity;
        }

        /**
         * Creates a TagBean on the first bind of a view and afterwards updates the existing one in
         * place, so rebinding a recycled row allocates nothing; any tag already on the view must
         * be a TagBean.
         */
        public static void setTagBean(View view, int position, OrderListDto.OrdersBean entity) {
            if (view.getTag() == null) {
                view.setTag(new TagBean(position, entity));
            } else {
                TagBean tagBean = (TagBean) view.getTag();
                tagBean.setPosition(position);
                tagBean.setEntity(entity);
            }
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public OrderListDto.OrdersBean getEntity() {
            return entity;
        }

        public void setEntity(OrderListDto.OrdersBean entity) {
            this.entity = entity;
        }
    }
}
