/*
 * Shows a paged list of one type of the user's favorite images, held in the shared
 * IndexModelStore. Requests go out through the actions creator, and results come back as store
 * events on the Otto bus. The handlers update the store's list and the EnhanceRecyclerView load
 * state. Pull to refresh reloads page 1, and load more asks for the adapter's next page. A
 * successful delete, or an add for the same list type, also reloads page 1.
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
import com.selrolin.hx.adapter.MyFavoriteImagesListAdapter;
import com.selrolin.hx.adapter.base.BaseAdapter;
import com.selrolin.hx.model.MyFavoriteListDto;
import com.selrolin.hx.stores.IndexModelStore;
import com.selrolin.hx.ui.activity.TideDetailActivity;
import com.selrolin.hx.ui.base.BaseSupportFragment;
import com.selrolin.hx.utils.DLog;
import com.selrolin.hx.utils.DialogUtils;
import com.selrolin.hx.utils.TUtil;
import com.selrolin.hx.view.EnhanceRecyclerView;
import com.squareup.otto.Subscribe;

public class MyFavoriteImagesListFragment extends BaseSupportFragment {

    public static final String PARAMS_LIST_TYPE = "PARAMS_LIST_TYPE";

    @Bind(R.id.recycler_view)
    EnhanceRecyclerView recyclerView;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    private IndexModelStore mIndexModelStore;

    private MyFavoriteImagesListAdapter mMyFavoriteImagesListAdapter;
    private String mListType;
    /**
     * Row argument sent with every list request; this class never reassigns it from empty.
     */
    private String mRow = "";

    public static MyFavoriteImagesListFragment newInstance(String listType) {
        MyFavoriteImagesListFragment fragment = new MyFavoriteImagesListFragment();
        Bundle args = new Bundle();
        args.putString(PARAMS_LIST_TYPE, listType);
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public void prepareOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setRootViewGroup((ViewGroup) inflater.inflate(R.layout.fragment_my_favorite_images_list, null));
    }

    @Override
    public void init(Bundle saveInstance) {
        // Every request and every add-favorite check uses this value, so the arguments must come
        // from newInstance.
        mListType = getArguments().getString(PARAMS_LIST_TYPE);
        mIndexModelStore = IndexModelStore.getInstance(getDispatcher());
        // Puts both the store and this fragment on the event bus, so the @Subscribe handlers below
        // receive store change events.
        registerEvent(mIndexModelStore);
        registerEvent(this);
    }

    @Override
    public void initView(Bundle saveInstance) {
        recyclerViewInit();
        // Empties the store's favorite image list after the adapter is built, so the first
        // automatic refresh fills it from scratch.
        mIndexModelStore.getFavoriteData().getMyFavoriteImagesBeanList().clear();
    }

    @Override
    public void onCreateCompleted(Bundle saveInstance) {
        recyclerView.firstAutoRefresh();
    }

    private void recyclerViewInit() {
        // The adapter is given the store's favorite image list, the same list the event handlers
        // later refresh or append to.
        mMyFavoriteImagesListAdapter = new MyFavoriteImagesListAdapter(getContext(), this, mIndexModelStore.getFavoriteData().getMyFavoriteImagesBeanList());
        mMyFavoriteImagesListAdapter.setOnEventListener(mOnEventListener);
        recyclerView.initLoadMore(swipeRefreshLayout, new LinearLayoutManager(getActivity()), mMyFavoriteImagesListAdapter);
        recyclerView.setAdapter(mMyFavoriteImagesListAdapter);
        recyclerView.setOnRefreshListener(mOnRefreshListener);
        recyclerView.setOnLoadMoreListener(mOnLoadMoreListener);
    }

    /**
     * Set on each delete event to the ItemPosition that the adapter passed with it.
     */
    private MyFavoriteImagesListAdapter.ItemPosition mDeleteItemPositions;
    private BaseAdapter.OnEventListener mOnEventListener = new BaseAdapter.OnEventListener() {
        @Override
        public void onEvent(int type, Object... args) {
            switch (type) {
                // delete button clicked
                case 16:
                    // For type 16 the adapter passes the clicked bean in args[0] and its
                    // ItemPosition in args[1].
                    final MyFavoriteListDto.CollectionListBean mCollectionListBeanDelete = (MyFavoriteListDto.CollectionListBean) args[0];
                    mDeleteItemPositions = (MyFavoriteImagesListAdapter.ItemPosition) args[1];
                    DialogUtils.showConfirmDialog(getContext(), getString(R.string.act_text_common_delete_warning), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Deletes by the collection entry's id; the outcome comes back as a
                            // DeleteImagesFavoriteStoreChangeEvent.
                            getActionsCreator().deleteFavorite(mCollectionListBeanDelete.getId(), mListType);
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    break;
                // item clicked
                case 17:
                    MyFavoriteListDto.CollectionListBean bean = (MyFavoriteListDto.CollectionListBean) args[0];
                    // Opens the detail screen with the bean's item id, not the collection entry id
                    // used for deletion.
                    TideDetailActivity.start(getContext(), bean.getItemId());
                    break;
            }
        }
    };

    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Pull to refresh asks for page 1 with the scroll-to-top flag on.
            refreshList(mListType, mRow, true);
        }
    };

    private EnhanceRecyclerView.OnLoadMoreListener mOnLoadMoreListener = new EnhanceRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // The next page number comes from the adapter's pager, and load more never sets the
            // scroll-to-top flag.
            myFavoriteImagesListRequest(mListType, mMyFavoriteImagesListAdapter.getPagerForm().getNextPage(), mRow, false);
        }
    };

    public void myFavoriteImagesListRequest(String listType, int page, String row, boolean isScrollToTopWhenRefresh) {
        getActionsCreator().myFavoriteImagesList(listType, page, row, isScrollToTopWhenRefresh);
    }

    public void refreshList(String listType, String row, boolean isScrollToTopWhenRefresh) {
        // A refresh is always page 1; for example, refreshList(type, "", false) requests page 1 of
        // that type without scrolling.
        myFavoriteImagesListRequest(listType, 1, row, isScrollToTopWhenRefresh);
    }


    @Subscribe
    public void onStoreChangeEvent(IndexModelStore.Event.FavoriteImagesListStoreChangeEvent event) {
        // Codes 2449 and 2451 to 2454 set the recycler state to 0, 1, 2, 3 and 4, while 2450 only
        // shows the message. For example, 2451 first moves the store's temporary beans into the
        // list in use, then sets state 1.
        switch (event.code) {
            case 2449:
                // The store's list is refreshed before the state change, just as in case 2453.
                mIndexModelStore.getFavoriteData().refreshFavoriteImagesBeanList();
                recyclerView.setState(0, null, event.isScrollToTopWhenRefresh);
                break;
            case 2450:
                TUtil.shortToast(event.msg);
                break;
            case 2451:
                mIndexModelStore.getFavoriteData().addFavoriteImagesBeanTempListToUse();
                recyclerView.setState(1, null);
                break;
            case 2452:
                recyclerView.setState(2, null);
                break;
            case 2453:
                mIndexModelStore.getFavoriteData().refreshFavoriteImagesBeanList();
                recyclerView.setState(3, null);
                break;
            case 2454:
                recyclerView.setState(4, null);
                break;
        }
        // Runs for every event of this type, including 2450 and any code the switch does not
        // match.
        recyclerView.loadEndAndNotify();
    }

    @Subscribe
    public void onStoreChangeEvent(IndexModelStore.Event.DeleteImagesFavoriteStoreChangeEvent event) {
        switch (event.code) {
            case 1:
                // A successful delete reloads page 1 without the scroll-to-top flag; code 2 only
                // shows the message.
                refreshList(mListType, mRow, false);
                break;
            case 2:
                TUtil.shortToast(event.msg);
                break;
        }
    }

    @Subscribe
    public void onStoreChangeEvent(IndexModelStore.Event.AddFavoriteStoreChangeEvent event) {
        switch (event.code) {
            case 1:
                // Add events for other list types are ignored; only code 1 with a matching type
                // reloads page 1.
                if (mListType.equals(event.listType)) {
                    refreshList(mListType, mRow, false);
                    DLog.e("收藏成功, list type: " + mListType);
                }
                break;
        }
    }
}
