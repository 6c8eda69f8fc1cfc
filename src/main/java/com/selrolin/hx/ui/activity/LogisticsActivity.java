/*
 * Shows shipping tracking for one order, whose id arrives as an intent extra. onCreateCompleted
 * opens a wait dialog and fires orderListCheckShipping for that id. OrderModelStore replies with
 * OrderListStoreChangeEvent, which sets the list state or toasts a message and then closes the
 * dialog. The adapter gets the store's logistics list and a header view.
 */
package com.selrolin.hx.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.Bind;

import com.selrolin.hx.R;
import com.selrolin.hx.adapter.LogisticsAdapter;
import com.selrolin.hx.stores.OrderModelStore;
import com.selrolin.hx.ui.base.BaseActivity;
import com.selrolin.hx.utils.TUtil;
import com.selrolin.hx.view.EnhanceRecyclerView;
import com.squareup.otto.Subscribe;

/**
 *  物流信息
 */
public class LogisticsActivity extends BaseActivity {

    @Bind(R.id.recycler_view)
    EnhanceRecyclerView recyclerView;

    private OrderModelStore mOrderModelStore;
    private LogisticsAdapter mLogisticsAdapter;
    /**
     * Extra key written by start and read by init.
     */
    public static final String PARAMS_ORDER_ID = "PARAMS_ORDER_ID";
    private String mOrderId;

    public static void start(Context context, String orderId) {
        Intent intent = new Intent(context, LogisticsActivity.class);
        intent.putExtra(PARAMS_ORDER_ID, orderId);
        context.startActivity(intent);
    }

    @Override
    public void prepareOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_logistics);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        Intent data = getIntent();
        // Null when the activity is started without the extra, and that null is then sent with the
        // request.
        mOrderId = data.getStringExtra(PARAMS_ORDER_ID);
        mOrderModelStore = OrderModelStore.getInstance(getDispatcher());
        registerEvent(mOrderModelStore);
        registerEvent(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // recyclerview初始化
        mLogisticsAdapter = new LogisticsAdapter(getContext(), mOrderModelStore.getOrderData().getLogisticsBeanList());
        mLogisticsAdapter.setHasHeaderView(true);

        // Passes null where the invite list screen passes its SwipeRefreshLayout.
        recyclerView.init(null, new LinearLayoutManager(getContext()), mLogisticsAdapter);
        recyclerView.setAdapter(mLogisticsAdapter);
    }

    @Override
    public void onCreateCompleted(Bundle savedInstanceState) {
        showProgressDialog(getString(R.string.act_text_common_tips), getString(R.string.act_text_common_wait), false);
        getActionsCreator().orderListCheckShipping(mOrderId);
    }

    /**
     * Store监听
     * @param event
     */
    @Subscribe
    public void onStoreChangeEvent(OrderModelStore.Event.OrderListStoreChangeEvent event) {
        int eventCode = event.code;

        // Codes other than 9 and 16 change nothing on screen but still close the dialog.
        switch (eventCode) {
            case 9:
                recyclerView.setState(0, null);
                break;

            case 16:
                TUtil.shortToast(event.msg);
                break;
        }

        dismissProgressDialog();
    }
}
