/*
 * Shows one order list, chosen by the status string in its arguments and backed by that status's
 * list in the shared OrderModelStore. Tapping an item opens the order's details. Adapter events
 * cancel an order, remind delivery, show logistics or confirm receipt, and cancel and receipt each
 * ask for confirmation first. Refresh and load more send page requests through the actions
 * creator. Results return as OrderListStoreChangeEvents on the Otto bus, and each fragment acts
 * only on events whose status equals its own mStatus.
 */
package com.selrolin.hx.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.selrolin.hx.R;
import com.selrolin.hx.adapter.OrderListAdapter;
import com.selrolin.hx.adapter.base.BaseAdapter;
import com.selrolin.hx.model.OrderListDto;
import com.selrolin.hx.stores.OrderModelStore;
import com.selrolin.hx.ui.activity.LogisticsActivity;
import com.selrolin.hx.ui.activity.OrderInfoActivity;
import com.selrolin.hx.ui.base.BaseSupportFragment;
import com.selrolin.hx.utils.DialogUtils;
import com.selrolin.hx.utils.TUtil;
import com.selrolin.hx.view.EnhanceRecyclerView;
import com.squareup.otto.Subscribe;

public class OrderListFragment extends BaseSupportFragment {

    /**
     * Bundle keys written by newInstance and read back in init.
     */
    public static final String PARAMS_POSITION = "PARAMS_POSITION";
    public static final String PARAMS_STATUS = "PARAMS_STATUS";

    @Bind(R.id.recycler_view)
    EnhanceRecyclerView recyclerView;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;


    private OrderModelStore mOrderModelStore;
    private OrderListAdapter mOrderListAdapter;

    private int mPosition;
    /**
     * Status string that picks this fragment's list in the store; it is also sent with its
     * requests and actions.
     */
    private String mStatus;
    /**
     * Row argument for every request; this class never reassigns it from empty.
     */
    private String mRows = "";

    public static OrderListFragment newInstance(int mPosition, String mStatus) {
        OrderListFragment fragment = new OrderListFragment();
        Bundle args = new Bundle();
        args.putInt(PARAMS_POSITION, mPosition);
        args.putString(PARAMS_STATUS, mStatus);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void prepareOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setRootViewGroup((ViewGroup) inflater.inflate(R.layout.fragment_order_list, null));
    }

    @Override
    public void init(Bundle saveInstance) {
        mPosition           = getArguments().getInt(PARAMS_POSITION);
        mStatus             = getArguments().getString(PARAMS_STATUS);
        mOrderModelStore    = OrderModelStore.getInstance(getDispatcher());
        // Registers the store and this fragment on the bus so the @Subscribe handler receives
        // order list events.
        registerEvent(mOrderModelStore);
        registerEvent(this);
    }

    @Override
    public void initView(Bundle saveInstance) {
        recyclerViewInit();
    }

    @Override
    public void onCreateCompleted(Bundle saveInstance) {
        recyclerView.firstAutoRefresh();
    }

    private void recyclerViewInit() {
        // The adapter is given the store's order list for mStatus, so init must have set both the
        // store and mStatus first.
        mOrderListAdapter = new OrderListAdapter(getContext(), this, mOrderModelStore.getOrderData().getOrderBeanListByStatus(mStatus));
        mOrderListAdapter.setItemClickable(true);
        mOrderListAdapter.setOnItemClickListener(mOnItemClickListener);
        recyclerView.initLoadMore(swipeRefreshLayout, new LinearLayoutManager(getActivity()), mOrderListAdapter);
        recyclerView.setAdapter(mOrderListAdapter);
        recyclerView.setOnRefreshListener(mOnRefreshListener);
        recyclerView.setOnLoadMoreListener(mOnLoadMoreListener);

        mOrderListAdapter.setOnEventListener(mOnEventListener);
    }

    private BaseAdapter.OnItemClickListener mOnItemClickListener = new BaseAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // Looks the order up by adapter position and opens its detail screen by order id.
            OrderListDto.OrdersBean entity = (OrderListDto.OrdersBean) mOrderListAdapter.getEntity(position);
            OrderInfoActivity.start(getContext(), entity.getId());
        }
    };

    private BaseAdapter.OnEventListener mOnEventListener = new BaseAdapter.OnEventListener() {
        @Override
        public void onEvent(int type, Object... args) {
            // args[0] is cast before the switch, so every event type, handled or not, must carry
            // an OrdersBean there.
            final OrderListDto.OrdersBean ordersBean = (OrderListDto.OrdersBean) args[0];
            switch (type) {
                // cancel order
                case 2:
                    DialogUtils.showConfirmDialog(getContext(), getString(R.string.act_text_common_cancel_warning), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The cancel is sent with this list's status and the order id only
                            // after the user confirms.
                            getActionsCreator().orderListCancelOrder(mStatus, ordersBean.getId());
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    break;
                // remind delivery
                case 3:
                    // Reminding delivery needs no confirmation and is sent at once.
                    getActionsCreator().orderListRemindDeliver(mStatus, ordersBean.getId());
                    break;
                // show logistics
                case 4:
                    LogisticsActivity.start(getContext(), ordersBean.getId());
                    break;
                // confirm receipt
                case 5:
                    DialogUtils.showConfirmDialog(getContext(), getString(R.string.act_text_order_list_confirm_take_warning), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Confirming receipt is likewise sent only from the dialog's positive
                            // button.
                            getActionsCreator().orderListConfirmOrder(mStatus, ordersBean.getId());
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    break;
            }
        }
    };


    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Pull to refresh always asks for page 1 of this fragment's status.
            orderListRequest(mStatus, 1, mRows);
        }
    };

    private EnhanceRecyclerView.OnLoadMoreListener mOnLoadMoreListener = new EnhanceRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // Load more asks for the page after the current one, taken from the adapter's pager.
            orderListRequest(mStatus, mOrderListAdapter.getPagerForm().getNextPage(), mRows);
        }
    };

    private void orderListRequest(String status, int page, String row) {
        getActionsCreator().orderList(status, page, row);
    }

    @Subscribe
    public void onStoreChangeEvent(OrderModelStore.Event.OrderListStoreChangeEvent event) {
        // Events for other statuses are skipped entirely, including the loadEndAndNotify call.
        if (mStatus.equals(event.status)) {
            switch (event.code) {
                // Codes 1, 5 and 7 show the message and reload page 1 of two lists: the empty
                // status, and then "3", "0" or "1" respectively. For example, code 5 sends
                // orderList("", 1, "") and then orderList("0", 1, ""). Codes 2, 6, 8 and 2450 only
                // show the message.
                case 1:
                    TUtil.shortToast(event.msg);
                    loadReflash("");
                    loadReflash("3");
                    break;
                case 2:
                    TUtil.shortToast(event.msg);
                    break;
                case 5:
                    loadReflash("");
                    loadReflash("0");
                    TUtil.shortToast(event.msg);
                    break;
                case 6:
                    TUtil.shortToast(event.msg);
                    break;
                case 7:
                    TUtil.shortToast(event.msg);
                    loadReflash("");
                    loadReflash("1");
                    break;
                case 8:
                    TUtil.shortToast(event.msg);
                    break;
                // Codes 2449 and 2451 to 2454 map to recycler states 0, 1, 2, 3 and 4; the store's
                // list is not touched here.
                case 2449:
                    recyclerView.setState(0, null);
                    break;
                case 2450:
                    TUtil.shortToast(event.msg);
                    break;
                case 2451:
                    recyclerView.setState(1, null);
                    break;
                case 2452:
                    recyclerView.setState(2, null);
                    break;
                case 2453:
                    recyclerView.setState(3, null);
                    break;
                case 2454:
                    recyclerView.setState(4, null);
                    break;

            }
            // Runs for every event whose status matches, including message-only and unmatched
            // codes.
            recyclerView.loadEndAndNotify();
        }
    }

    private void loadReflash(String id) {
        // Reloads page 1 for the given status instead of mStatus, so one action can refresh the
        // lists of other statuses, the empty status among them.
        orderListRequest(id, 1, mRows);
    }

}
