/*
 * Shows a paged list of invited friends with a total count, fed through SettingModelStore.
 * Pull-to-refresh and load-more both call inviteFriendsList, which shows a progress dialog and
 * fires an action, and the store answers with InviteFriendsListStoreChangeEvent, handled in
 * onStoreChangeEvent. The adapter is handed the store's bill list at setup and is told to drop a
 * row when a delete result comes back. A row's delete event first asks for confirmation and keeps
 * the row position in a field until that result arrives. init must run before initView, because
 * the adapter is built from mSettingModelStore.
 */
package com.selrolin.hx.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.Bind;

import com.selrolin.hx.R;
import com.selrolin.hx.adapter.InviteFriendsListAdapter;
import com.selrolin.hx.adapter.base.BaseAdapter;
import com.selrolin.hx.model.InviteFriendsListDto;
import com.selrolin.hx.stores.SettingModelStore;
import com.selrolin.hx.ui.base.BaseActivity;
import com.selrolin.hx.utils.DialogUtils;
import com.selrolin.hx.utils.TUtil;
import com.selrolin.hx.view.EnhanceRecyclerView;
import com.squareup.otto.Subscribe;

/**
 *  邀请朋友
 */
public class InviteFriendsListActivity extends BaseActivity {

    @Bind(R.id.tv_total_num)
    TextView tvTotalNum;
    @Bind(R.id.recycler_view)
    EnhanceRecyclerView recyclerView;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    private SettingModelStore mSettingModelStore;
    private InviteFriendsListAdapter mInviteFriendsListAdapter;
    private String mRow = "";
    /**
     * Position of the row awaiting deletion; only one is held, so a second delete confirmed before
     * the first result arrives overwrites it.
     */
    private int mDeletePositions;

    public static void start(Context context) {
        context.startActivity(new Intent(context, InviteFriendsListActivity.class));
    }

    @Override
    public void prepareOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_invite_friends_list);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        mSettingModelStore = SettingModelStore.getInstance(getDispatcher());
        // Both the store and this activity are registered, so the @Subscribe method below receives
        // the store's change events.
        registerEvent(mSettingModelStore);
        registerEvent(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // recyclerview初始化
        recyclerViewInit();
    }

    @Override
    public void onCreateCompleted(Bundle savedInstanceState) {
        recyclerView.firstAutoRefresh();
    }

    private void recyclerViewInit() {
        // Reads mSettingModelStore, which is null until init has run.
        mInviteFriendsListAdapter = new InviteFriendsListAdapter(getContext(), mSettingModelStore.getInviteFriendsListData().getBillsListBeanList());
        mInviteFriendsListAdapter.setOnEventListener(mOnEventListener);

        recyclerView.initLoadMore(swipeRefreshLayout, new LinearLayoutManager(getContext()), mInviteFriendsListAdapter);//初始化
        recyclerView.setAdapter(mInviteFriendsListAdapter);
        recyclerView.setOnRefreshListener(mOnRefreshListener);
        recyclerView.setOnLoadMoreListener(mOnLoadMoreListener);
    }

    private void inviteFriendsList(int page, String row) {
        // The dialog is closed in onStoreChangeEvent, which dismisses it after every change event,
        // whatever its code.
        showProgressDialog(getString(R.string.act_text_common_tips), getString(R.string.act_text_common_loading), true);
        getActionsCreator().inviteFriendsList(page);
    }

    /**
     * 列表事件监听
     */
    private BaseAdapter.OnEventListener mOnEventListener = new BaseAdapter.OnEventListener() {
        @Override
        public void onEvent(int eventId, Object... args) {
            // 16: 删除事件
            if(eventId == 16) {
                final InviteFriendsListDto data = (InviteFriendsListDto) args[0];
                // Kept for the store's reply: case 3 of onStoreChangeEvent removes the row at this
                // position.
                mDeletePositions = (int) args[1];

                DialogUtils.showConfirmDialog(getContext(), getString(R.string.act_text_common_delete_warning), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        getActionsCreator().inviteFriendsListDelete();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            }
        }
    };

    /**
     * 刷新监听
     */
    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // A refresh always restarts from page 1.
            inviteFriendsList(1, mRow);
        }
    };

    /**
     * 加载更多滑动监听
     */
    private EnhanceRecyclerView.OnLoadMoreListener mOnLoadMoreListener = new EnhanceRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // The page number comes from the adapter's pager form rather than from a counter kept
            // in this activity.
            inviteFriendsList(mInviteFriendsListAdapter.getPagerForm().getNextPage(), mRow);
        }
    };

    private void setViewData(InviteFriendsListDto.InviteFriendsListBean data) {
        if (data != null) {
            String friendsCount = data.getFriendsCount();
            // A null or empty count shows as "0".
            tvTotalNum.setText(TextUtils.isEmpty(friendsCount) ? "0" : friendsCount);
        }
    }

    /**
     * Store监听
     * @param event
     */
    @Subscribe
    public void onStoreChangeEvent(SettingModelStore.Event.InviteFriendsListStoreChangeEvent event) {
        int eventCode = event.code;

        // The total is redrawn from the store's current bean on every event, before the code is
        // examined.
        setViewData(mSettingModelStore.getInviteFriendsListData().getInviteFriendsListBean());

        switch (eventCode) {
            case 2449:
                recyclerView.setState(0, null);
                break;

            case 2450:
                TUtil.shortToast(event.msg);
                break;

            case 3:
                // Removes the row remembered when the delete was confirmed; if that empties the
                // list, the view gets state 3, the same state that code 2453 sets.
                mInviteFriendsListAdapter.removeItemByPosition(mDeletePositions);

                if(mInviteFriendsListAdapter.getDataListSize() == 0) {
                    recyclerView.setState(3, null);
                }
                break;
            case 4:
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

            default:
                break;
        }

        // Runs for every code, unmatched ones included, so the list's load end and the dialog
        // dismissal happen after each event.
        recyclerView.loadEndAndNotify();
        dismissProgressDialog();
    }

}
