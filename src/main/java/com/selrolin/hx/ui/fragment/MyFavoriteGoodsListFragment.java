/*
 * Shows a favorite goods list of one list type, with pull-to-refresh, load-more, opening an item
 * and confirmed deletion, backed by a list in IndexModelStore. Requests go out through the actions
 * creator. Results come back as three store events: a list result sets the recycler view state, a
 * delete result reloads page 1, and an add result reloads page 1 only when its list type matches
 * this fragment's. The scroll-to-top flag is passed with each list request and read back from the
 * list event for code 2449, so a swipe scrolls to the top while reloads after a delete or an add
 * do not.
 */
package com.selrolin.hx.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import butterknife.Bind;

import com.selrolin.hx.R;
import com.selrolin.hx.adapter.MyFavoriteGoodsListAdapter;
import com.selrolin.hx.adapter.base.BaseAdapter;
import com.selrolin.hx.model.MyFavoriteListDto;
import com.selrolin.hx.stores.IndexModelStore;
import com.selrolin.hx.ui.activity.GoodsDetailActivity;
import com.selrolin.hx.ui.base.BaseSupportFragment;
import com.selrolin.hx.utils.DLog;
import com.selrolin.hx.utils.DialogUtils;
import com.selrolin.hx.utils.TUtil;
import com.selrolin.hx.view.EnhanceRecyclerView;
import com.squareup.otto.Subscribe;

/**
 * 我收藏 商品列表 界面
 */
public class MyFavoriteGoodsListFragment extends BaseSupportFragment {

    public static final String PARAMS_LIST_TYPE = "PARAMS_LIST_TYPE";

    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.recycler_view)
    EnhanceRecyclerView recyclerView;
    private MyFavoriteGoodsListAdapter mMyFavoriteGoodsListAdapter;
    private String mListType;
    private IndexModelStore mIndexModelStore;
    /**
     * Passed unchanged as the row argument of every list request.
     */
    private String mRow = "";

    public static MyFavoriteGoodsListFragment newInstance(String listType) {
        MyFavoriteGoodsListFragment fragment = new MyFavoriteGoodsListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PARAMS_LIST_TYPE, listType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void prepareOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setRootViewGroup((ViewGroup) inflater.inflate(R.layout.fragment_my_favorite_goods_list, null));
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The arguments exist only if the fragment came from newInstance.
        mListType = getArguments().getString(PARAMS_LIST_TYPE);

        mIndexModelStore = IndexModelStore.getInstance(getDispatcher());
        registerEvent(mIndexModelStore);
        registerEvent(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        recyclerViewInit();

        // Empties the store's favorite goods list right after the adapter was given it, before the
        // first auto refresh in onCreateCompleted.
        mIndexModelStore.getFavoriteData().getMyFavoriteGoodsBeanList().clear();
    }

    @Override
    public void onCreateCompleted(Bundle savedInstanceState) {
        recyclerView.firstAutoRefresh();
    }

    private void recyclerViewInit() {

        mMyFavoriteGoodsListAdapter = new MyFavoriteGoodsListAdapter(getContext(), this, mIndexModelStore.getFavoriteData().getMyFavoriteGoodsBeanList());
        // Item clicks from the adapter come back through mOnEventListener as an order code plus
        // arguments.
        mMyFavoriteGoodsListAdapter.setOnEventListener(mOnEventListener);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.initLoadMore(swipeRefreshLayout, layoutManager, mMyFavoriteGoodsListAdapter);

        recyclerView.setAdapter(mMyFavoriteGoodsListAdapter);

        recyclerView.setOnRefreshListener(mOnRefreshListener);
        recyclerView.setOnLoadMoreListener(mOnLoadMoreListener);
    }

    /**
     * Holds the position sent as args[1] with the last delete event.
     */
    private int mDeletePositions;
    private BaseAdapter.OnEventListener mOnEventListener = new BaseAdapter.OnEventListener() {
        @Override
        public void onEvent(int order, Object... args) {
            // Order 17 expects the item in args[0], and order 16 expects the item in args[0] and
            // its position in args[1]. Any other order is ignored.
            switch (order) {
                // open the goods detail page
                case 17:
                    // The cast fails if the adapter sends anything other than a
                    // CollectionListBean.
                    MyFavoriteListDto.CollectionListBean mCollectionListBeanItem = (MyFavoriteListDto.CollectionListBean) args[0];
                    GoodsDetailActivity.start(getContext(), mCollectionListBeanItem.getItemId());
                    break;
                // confirm, then delete the favorite
                case 16:
                    final MyFavoriteListDto.CollectionListBean mCollectionListBeanDelete = (MyFavoriteListDto.CollectionListBean) args[0];
                    // Unboxing fails if args[1] is null or not an Integer.
                    mDeletePositions = (Integer) args[1];

                    // Nothing is deleted until the user confirms. The confirm button dismisses the
                    // dialog and then sends deleteFavorite with the item's id and this list type,
                    // while the cancel button only dismisses it.
                    DialogUtils.showConfirmDialog(getContext(), getString(R.string.act_text_common_delete_warning), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The removal only shows up on screen after the
                            // DeleteGoodsFavoriteStoreChangeEvent with code 1 triggers a reload.
                            getActionsCreator().deleteFavorite(mCollectionListBeanDelete.getId(), mListType);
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
            // A swipe reloads page 1 and asks for a scroll to the top.
            refreshList(mListType, mRow, true);
        }
    };
    private EnhanceRecyclerView.OnLoadMoreListener mOnLoadMoreListener = new EnhanceRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // Load-more asks for the adapter's next page without scrolling to the top.
            myFavoriteListRequest(mListType, mMyFavoriteGoodsListAdapter.getPagerForm().getNextPage(), mRow, false);
        }
    };

    /**
     * The scroll flag travels with the action and comes back on FavoriteGoodsListStoreChangeEvent.
     */
    public void myFavoriteListRequest(String listType, int page, String row, boolean isScrollToTopWhenRefresh) {
        getActionsCreator().myFavoriteList(listType, page, row, isScrollToTopWhenRefresh);
    }

    /**
     * Always page 1. Swipe, delete and add reloads all go through here, and they differ only in
     * the scroll flag.
     */
    public void refreshList(String listType, String row, boolean isScrollToTopWhenRefresh) {
        myFavoriteListRequest(listType, 1, row, isScrollToTopWhenRefresh);
    }

    @Subscribe
    public void onStoreChangeEvent(IndexModelStore.Event.FavoriteGoodsListStoreChangeEvent event) {
        // Only code 2449 passes the scroll flag on to setState. Codes 2451 to 2454 map to states 1
        // to 4, code 2450 only shows a toast, and load end follows every code.
        switch (event.code) {
            case 2449:
                recyclerView.setState(0, null, event.isScrollToTopWhenRefresh);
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
        recyclerView.loadEndAndNotify();
    }

    @Subscribe
    public void onStoreChangeEvent(IndexModelStore.Event.DeleteGoodsFavoriteStoreChangeEvent event) {
        // Code 1 reloads page 1 without scrolling, and code 2 shows the message. This handler
        // never calls loadEndAndNotify.
        switch (event.code) {
            case 1:
                refreshList(mListType, mRow, false);
                break;
            case 2:
                TUtil.shortToast(event.msg);
                break;
        }
    }

    @Subscribe
    public void onStoreChangeEvent(IndexModelStore.Event.AddFavoriteStoreChangeEvent event) {
        // Only a successful add (code 1) for this same list type reloads the list, so fragments
        // showing other list types keep their content.
        if (event.code == 1) {
            if (mListType.equals(event.listType)) {
                refreshList(mListType, mRow, false);
                DLog.e("收藏成功, list type: " + mListType);
            }
        }
    }

}
