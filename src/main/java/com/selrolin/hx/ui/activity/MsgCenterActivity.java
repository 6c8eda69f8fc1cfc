/*
 * Shows a paged message list backed by SettingModelStore, with the adapter built over the store's
 * message list. Pull-to-refresh requests page 1 and load-more requests the pager's next page, both
 * through the actions creator. Replies arrive as MsgCenterStoreChangeEvent, whose code picks the
 * list's state. Tapping an item opens MsgDetailActivity with that message's id.
 */
package com.selrolin.hx.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;

import com.selrolin.hx.R;
import com.selrolin.hx.adapter.MsgCenterAdapter;
import com.selrolin.hx.adapter.base.BaseAdapter;
import com.selrolin.hx.model.MsgCenterDto;
import com.selrolin.hx.stores.SettingModelStore;
import com.selrolin.hx.ui.base.BaseActivity;
import com.selrolin.hx.utils.TUtil;
import com.selrolin.hx.view.EnhanceRecyclerView;
import com.squareup.otto.Subscribe;

public class MsgCenterActivity extends BaseActivity {

    @Bind(R.id.recycler_view)
    EnhanceRecyclerView recyclerView;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    private SettingModelStore mSettingModelStore;
    private MsgCenterAdapter mMsgCenterAdapter;
    /**
     * Sent unchanged with every page request, from both refresh and load-more.
     */
    private String mRows = "";

    private BaseAdapter.OnItemClickListener mOnItemClickListener = new BaseAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // The entity is looked up through the adapter by position, and the cast expects every
            // entity to be a MessageListBean.
            MsgCenterDto.MessageListBean messageListBean = (MsgCenterDto.MessageListBean) mMsgCenterAdapter.getEntity(position);
            MsgDetailActivity.start(getContext(), messageListBean.getId());
        }
    };

    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            msgCenterList(1, mRows);
        }
    };

    private EnhanceRecyclerView.OnLoadMoreListener mOnLoadMoreListener = new EnhanceRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // The next page number comes from the adapter's pager, so this activity keeps no page
            // counter of its own.
            msgCenterList(mMsgCenterAdapter.getPagerForm().getNextPage(), mRows);
        }
    };

    public static void start(Context context) {
        Intent starter = new Intent(context, MsgCenterActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void prepareOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_msg_center);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        mSettingModelStore = SettingModelStore.getInstance(getDispatcher());
        registerEvent(mSettingModelStore);
        registerEvent(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        recyclerViewInit();
    }

    @Override
    public void onCreateCompleted(Bundle savedInstanceState) {
        recyclerView.firstAutoRefresh();
    }

    private void recyclerViewInit() {
        mMsgCenterAdapter = new MsgCenterAdapter(getContext(), mSettingModelStore.getMsgCenterData().getMessageListBeanList());
        mMsgCenterAdapter.setItemClickable(true);
        mMsgCenterAdapter.setOnItemClickListener(mOnItemClickListener);
        recyclerView.initLoadMore(swipeRefreshLayout, new LinearLayoutManager(getContext()), mMsgCenterAdapter);
        recyclerView.setAdapter(mMsgCenterAdapter);
        recyclerView.setOnRefreshListener(mOnRefreshListener);
        recyclerView.setOnLoadMoreListener(mOnLoadMoreListener);
    }

    private void msgCenterList(int page, String rows) {
        getActionsCreator().msgCenterList(page, rows);
    }

    @Subscribe
    public void onStoreChangeEvent(SettingModelStore.Event.MsgCenterStoreChangeEvent event) {
        // Codes 2449, 2451, 2452, 2453 and 2454 map to list states 0, 1, 2, 3 and 4 in that order,
        // and 2450 shows the server message. MsgDetailActivity subscribes to the same event type,
        // and here any code not listed only reaches the final call.
        switch (event.code) {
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
        // Runs after every reply whatever its code, so the list's loading indicator is handed back
        // to the view each time.
        recyclerView.loadEndAndNotify();
    }
}
