/*
 * Shows the user's consignee addresses in a pull-to-refresh, paged list, and either returns a
 * chosen address to the caller or opens the editor for it. Startup runs in the base-class phases:
 * init gets the store and registers it and the activity for events, initView builds the list over
 * the store's address list, and onCreateCompleted starts the first load. The refresh and load-more
 * listeners send list requests through the actions creator. Results come back as store change
 * events, which set the list state, show toasts or request page 1 again.
 */
package com.selrolin.hx.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.selrolin.hx.R;
import com.selrolin.hx.adapter.ConsigneeAddressListAdapter;
import com.selrolin.hx.adapter.base.BaseAdapter;
import com.selrolin.hx.helper.ViewTreeObserverHelper;
import com.selrolin.hx.model.ConsigneeAddressDto;
import com.selrolin.hx.stores.PersonalInfoModelStore;
import com.selrolin.hx.ui.base.BaseActivity;
import com.selrolin.hx.utils.TUtil;
import com.selrolin.hx.view.EnhanceRecyclerView;
import com.squareup.otto.Subscribe;

public class ConsigneeAddressListActivity extends BaseActivity {


    /**
     * 请求码 ：地址选择
     */
    public static final int REQUEST_CODE_ADDRESS_SELECTED = 1;

    /**
     * Intent参数 模式
     */
    public static final String PARAMS_MODE = "PARAMS_MODE";
    /**
     * Intent参数 模式 : 选择
     */
    public static final int MODE_SELECTED = 8;

    /**
     * Extra key under which the picked address is put into the result intent in selection mode.
     */
    public static final String PARAMS_ADDRESS_INFO = "PARAMS_ADDRESS_INFO";
    /**
     * Default mode when the PARAMS_MODE extra is absent; in this mode, tapping an address opens
     * the editor instead of returning it.
     */
    public static final int MODE_MANAGE = 9;
    @Bind(R.id.recycler_view)
    EnhanceRecyclerView recyclerView;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.ll_btn)
    LinearLayout llBtn;

    private PersonalInfoModelStore mPersonalInfoModelStore;
    private ConsigneeAddressListAdapter mConsigneeAddressListAdapter;

    /**
     * Row and type filters are passed unchanged to every list request and stay empty strings,
     * because nothing here assigns them.
     */
    private String mRow = "";

    private String mType = "";

    private int mMode;

    /**
     * Context must be an Activity, because it is cast to call startActivityForResult; any other
     * Context throws ClassCastException.
     */
    public static void start(Context context,int requestCode, int mode) {
        Intent intent = new Intent(context, ConsigneeAddressListActivity.class);
        intent.putExtra(PARAMS_MODE, mode);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    public void prepareOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_consignee_address_list);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        mPersonalInfoModelStore = PersonalInfoModelStore.getInstance(getDispatcher());
        registerEvent(mPersonalInfoModelStore);
        registerEvent(this);

        // Without the extra, the screen falls back to manage mode.
        mMode = getIntent().getIntExtra(PARAMS_MODE, MODE_MANAGE);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        recyclerViewInit();

        // Once the bottom button bar has been laid out, the list gets bottom padding equal to the
        // bar's height; a 48px bar gives 48px of padding, so the last item can scroll clear of it.
        // Returning false cancels that draw pass.
        ViewTreeObserverHelper.setOnPreDrawListener(llBtn, new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(), recyclerView.getPaddingRight(), llBtn.getHeight());
                return false;
            }
        });
    }

    @Override
    public void onCreateCompleted(Bundle savedInstanceState) {
        recyclerView.firstAutoRefresh();
    }

    /**
     * 初始化RecyclerView
     */
    private void recyclerViewInit() {
        // The adapter is built once over the list the store returns; later results reach the
        // screen through store events, not through a new adapter.
        mConsigneeAddressListAdapter = new ConsigneeAddressListAdapter(getContext(), mPersonalInfoModelStore.getConsigneeAddressData().getAddressListBeanList());

        recyclerView.initLoadMore(swipeRefreshLayout, new LinearLayoutManager(getContext()), mConsigneeAddressListAdapter);
        recyclerView.setAdapter(mConsigneeAddressListAdapter);
        recyclerView.setOnRefreshListener(mOnRefreshListener);
        recyclerView.setOnLoadMoreListener(mOnLoadMoreListener);

        mConsigneeAddressListAdapter.setOnEventListener(mOnEventListener);
    }

    //-----------------------------------RecyclerView-----------------------------------------------

    private BaseAdapter.OnEventListener mOnEventListener = new BaseAdapter.OnEventListener() {
        @Override
        public void onEvent(int eventCode, Object... objV) {
            // Every event code expects the address bean as the first argument; an event sent with
            // no arguments throws here.
            ConsigneeAddressDto.AddressListBean addressListBean = (ConsigneeAddressDto.AddressListBean) objV[0];
            switch (eventCode) {
                // Code 4 passes every current field of the address back to editConsigneeAddress,
                // with 1 as the last argument.
                case 4:
                    getActionsCreator().editConsigneeAddress(addressListBean.getId(), addressListBean.getContactName(), addressListBean.getContactNumber(), addressListBean.getProvince(), addressListBean.getCity(), addressListBean.getDistrict(), addressListBean.getAddress(), 1);
                    break;

                case 2:
                    // 编辑
                    EditConsigneeAddressActivity.start(getContext(), addressListBean, 2);
                    break;

                // Code 3 depends on the mode. In selection mode the address is returned with
                // RESULT_OK and the screen closes. In manage mode the editor opens, the same as
                // code 2. Any other mode does nothing.
                case 3:

                    if (mMode == MODE_SELECTED) {
                        Intent intent = new Intent();
                        intent.putExtra(PARAMS_ADDRESS_INFO, addressListBean);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else if (mMode == MODE_MANAGE) {
                        EditConsigneeAddressActivity.start(getContext(), addressListBean, 2);
                    }
                    break;
            }
        }
    };

    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // A refresh always starts again from page 1.
            consigneeAddressListRequest(mType, 1, mRow);
        }
    };

    private EnhanceRecyclerView.OnLoadMoreListener mOnLoadMoreListener = new EnhanceRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // The next page number comes from the adapter's pager form, not from a counter kept
            // here.
            consigneeAddressListRequest(mType, mConsigneeAddressListAdapter.getPagerForm().getNextPage(), mRow);
        }
    };

    @OnClick(R.id.btn_add)
    public void onViewClicked(View view) {
        // Null opens the editor with no existing address.
        EditConsigneeAddressActivity.start(getContext(), null, 2);
    }

    /**
     * 请求收货地址列表
     *
     * @param type
     * @param page
     * @param row
     */
    private void consigneeAddressListRequest(String type, int page, String row) {
        getActionsCreator().consigneeAddressList(type, page, row);
    }

    @Subscribe
    public void onStoreChangeEvent(PersonalInfoModelStore.Event.ConsigneeAddressStoreChangeEvent consigneeAddressStoreChangeEvent) {
        // Codes 2449 and 2451 to 2454 map to list states 0 to 4. Codes 5, 9 and 7 reload page 1,
        // and 7 also shows a success toast. Code 2450 shows the store's message. Any other code
        // changes nothing.
        switch (consigneeAddressStoreChangeEvent.code) {
            case 2449:// 地址列表
                recyclerView.setState(0, null);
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

            case 5:
                consigneeAddressListRequest(mType, 1, mRow);
                break;

            case 9:
                consigneeAddressListRequest(mType, 1, mRow);
                break;

            case 7:// 地址编辑
                TUtil.shortToast(R.string.act_text_common_modify_success);
                consigneeAddressListRequest(mType, 1, mRow);
                break;

            case 2450:
                TUtil.shortToast(consigneeAddressStoreChangeEvent.msg);
                break;
        }
        // Runs after every event, matched or not, so the list is told that loading has ended even
        // for codes with no case.
        recyclerView.loadEndAndNotify();
    }

}
