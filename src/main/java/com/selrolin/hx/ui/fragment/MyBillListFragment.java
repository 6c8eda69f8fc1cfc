/*
 * Shows one type of bill list in a pull-to-refresh, load-more recycler view whose adapter is built
 * on a list held by SettingModelStore. A swipe asks the actions creator for page 1, and a
 * load-more asks for the adapter's next page. The store answers through MyBillStoreChangeEvent,
 * whose code picks the list view's state. The list type comes from the arguments written by
 * newInstance, and init has to run before initView because the adapter reads the store that init
 * assigns.
 */
package com.selrolin.hx.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import butterknife.Bind;

import com.selrolin.hx.R;
import com.selrolin.hx.adapter.MyBillListAdapter;
import com.selrolin.hx.stores.SettingModelStore;
import com.selrolin.hx.ui.base.BaseSupportFragment;
import com.selrolin.hx.utils.TUtil;
import com.selrolin.hx.view.EnhanceRecyclerView;
import com.squareup.otto.Subscribe;

/**
 * 我的账单列表界面
 */
public class MyBillListFragment extends BaseSupportFragment {

    public static final String PARAMS_LIST_TYPE = "PARAMS_LIST_TYPE";

    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.recycler_view)
    EnhanceRecyclerView recyclerView;
    private MyBillListAdapter mMyBillListAdapter;
    private String mListType;
    private SettingModelStore mSettingModelStore;
    /**
     * Passed unchanged as the rows argument of every request, since nothing in this class assigns
     * it again.
     */
    private String mRows = "";

    /**
     * Use this factory so that init finds the list type in the arguments. A fragment made any
     * other way has no arguments bundle, and init would fail when it reads it.
     */
    public static MyBillListFragment newInstance(String listType) {
        MyBillListFragment fragment = new MyBillListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PARAMS_LIST_TYPE, listType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void prepareOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setRootViewGroup((ViewGroup) inflater.inflate(R.layout.fragment_my_bill_list, null));
    }

    @Override
    public void init(Bundle savedInstanceState) {
        mListType = getArguments().getString(PARAMS_LIST_TYPE);

        // Both the store and this fragment are passed to registerEvent, and results reach the
        // fragment only through its @Subscribe method.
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
        mMyBillListAdapter = new MyBillListAdapter(getContext(), this, mSettingModelStore.getMyBillData().getMyBillListBeanList());

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.initLoadMore(swipeRefreshLayout, layoutManager, mMyBillListAdapter);

        recyclerView.setAdapter(mMyBillListAdapter);

        recyclerView.setOnRefreshListener(mOnRefreshListener);
        recyclerView.setOnLoadMoreListener(mOnLoadMoreListener);
    }

    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // A refresh always restarts from page 1.
            myBillListRequest(mListType,1, mRows);
        }
    };
    private EnhanceRecyclerView.OnLoadMoreListener mOnLoadMoreListener = new EnhanceRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // The page number comes from the adapter's pager form, so paging progress is tracked
            // by the adapter, not by this fragment.
            myBillListRequest(mListType, mMyBillListAdapter.getPagerForm().getNextPage(), mRows);

        }
    };

    /**
     * The mRows parameter hides the field of the same name. Both callers pass the field, so the
     * value sent is the same.
     */
    private void myBillListRequest(String listType, int page, String mRows) {
        getActionsCreator().myBillList(listType, page, mRows);
    }

    @Subscribe
    public void onStoreChangeEvent(SettingModelStore.Event.MyBillStoreChangeEvent event) {
        // An event can arrive after unbind has set the view fields to null. In that case nothing
        // is touched, not even the load-end call.
        if (recyclerView == null) {
            return;
        }
        // Codes 2449, 2451, 2452, 2453 and 2454 map in that order to setState values 0 through 4.
        // Code 2450 only shows the event's message as a toast and leaves the state unchanged.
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
        // The load is closed out after every event that arrives while the view exists, whatever its
        // code, including codes not listed above.
        recyclerView.loadEndAndNotify();
    }

}
