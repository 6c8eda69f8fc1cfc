/*
 * Shows one product category page: a banner carousel, a scrollable tab row of second-level
 * categories, a pull-to-refresh product list, and a slide-down panel of every second-level
 * category as tags. init reads the position and category bean, registers with the shared
 * IndexModelStore and builds tab names. initView starts a delayed handler chain that builds tabs,
 * then the list, then triggers the first refresh and fills the tag panel. Requests go out through
 * the actions creator tagged with mPosition, and results return as store events ignored unless
 * their position matches.
 */
package com.selrolin.hx.ui.fragment;

import android.animation.Animator;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.selrolin.hx.R;
import com.selrolin.hx.adapter.ShoppingListAdapter;
import com.selrolin.hx.adapter.base.BaseAdapter;
import com.selrolin.hx.model.ShoppingListDto;
import com.selrolin.hx.stores.IndexModelStore;
import com.selrolin.hx.ui.activity.GoodsDetailActivity;
import com.selrolin.hx.ui.activity.TideDetailActivity;
import com.selrolin.hx.ui.activity.WebViewActivity;
import com.selrolin.hx.ui.base.BaseSupportFragment;
import com.selrolin.hx.utils.DLog;
import com.selrolin.hx.utils.PropertyAnimationUtils;
import com.selrolin.hx.utils.TUtil;
import com.selrolin.hx.view.CustomTabLayout;
import com.selrolin.hx.view.EnhanceRecyclerView;
import com.selrolin.hx.view.flowtagview.FlowTagLayout;
import com.selrolin.hx.view.flowtagview.OnTagClickListener;
import com.selrolin.hx.view.flowtagview.TagAdapter;
import com.selrolin.hx.view.imgloop.CircleIndicatorView;
import com.selrolin.hx.view.imgloop.ImagesLoopView;
import com.selrolin.hx.view.imgloop.ImagesLoopView2;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class ShoppingListFragment extends BaseSupportFragment {

    /**
     * 二级分类的id
     */
    private String mSecondCategoryId;
    /**
     * Names of the second-level categories, in subcategory-list order; null when the bean or its
     * list is missing or empty. Tab, tag and subcategory indices line up because all three come
     * from this one list.
     */
    private List<String> mCategorySecondNameList;
    //一级分类id
    private String mFirstCategoryId;

    /**
     * Opens the screen matching the tapped banner's type, passing its url field as the target.
     * position indexes mBannerListBeanList, which has the same order as the carousel's image list
     * built by getImageList.
     */
    private ImagesLoopView.OnItemClickCallBack mOnImagesLoopViewItemClickCallBack = new ImagesLoopView.OnItemClickCallBack() {
        @Override
        public void onItemClick(ImageView view, int position) {
            // Null until a store event with a non-empty banner list reaches setViewData, so taps
            // before then do nothing.
            if (mBannerListBeanList != null) {
                ShoppingListDto.BannerListBean bannerListBean = mBannerListBeanList.get(position);
                // Types other than 1, 2 and 3 fall to default and the tap is ignored.
                switch (bannerListBean.getType()) {
                    case 1:   //1产品类型
                        //跳转详情
                        GoodsDetailActivity.start(getActivity(), bannerListBean.getUrl());
                        break;
                    case 2:   //2打卡活动(汐潮详情)
                        //跳转详情
                        TideDetailActivity.start(getActivity(), bannerListBean.getUrl());
                        break;
                    case 3:   //3外链
                        //打开外链
                        WebViewActivity.start(getActivity(), null, bannerListBean.getUrl(), null);
                        break;
                    default:
                        break;
                }

            }
        }
    };

    /**
     * Keeps the dot indicator in step with the page the carousel shows.
     */
    private ImagesLoopView2.OnPageChangeCallBack mImagesLoopViewOnPageChangeCallBack = new ImagesLoopView2.OnPageChangeCallBack() {

        @Override
        public void onPageSelected(int currentPosition) {
            imagesLoopViewIndicator.setSelectedPosition(currentPosition);
        }
    };
    /**
     * Banners last shown by setViewData; a null or empty update keeps the previous list.
     */
    private List<ShoppingListDto.BannerListBean> mBannerListBeanList;
    private IndexModelStore mIndexModelStore;
    private ShoppingListAdapter mShoppingListAdapter;

    /**
     * Runs the startup chain posted from initView: message 1 after 300 ms, message 2 100 ms later,
     * message 3 200 ms after that. This order makes the tabs exist before the list, and the list
     * before its first refresh.
     */
    @Override
    public void handleMessage(Message msg) {
        int msgWhat = msg.what;
        switch (msgWhat) {
            case MSG_WHAT_INIT_TAB_LAYOUT:  //初始化TabLayout
                // Without category names the chain ends here, so no list adapter, no first refresh
                // and no tag panel are set up.
                if (mCategorySecondNameList != null) {
                    initTabLayout(mCategorySecondNameList.toArray(new String[]{}));
                    getHandler().sendEmptyMessageDelayed(MSG_WHAT_INIT_RECYCLER_VIEW, 100);
                }
                break;
            case MSG_WHAT_INIT_RECYCLER_VIEW:
                recyclerViewInit();
                getHandler().sendEmptyMessageDelayed(MSG_WHAT_RECYCLER_VIEW_FIRST_AUTO_REFRESH, 200);
                break;
            case MSG_WHAT_RECYCLER_VIEW_FIRST_AUTO_REFRESH:
                // Views may be unbound by the time this delayed message runs, hence the null
                // checks.
                if(recyclerView != null)
                    recyclerView.firstAutoRefresh();
                if (mCategorySecondNameList != null && flowTagLayoutCategoryAll != null)
                    flowTagLayoutCategoryAllInit(mCategorySecondNameList);
                break;

            default:
                break;
        }
    }

    /**
     * 该Fragment的位置
     */
    private int mPosition;
    private PropertyAnimationUtils mPropertyAnimationUtils;
    public static final String PARAMS_POSITION = "PARAMS_POSITION";
    public static final String PARAMS_PRODUCT_CATEGORIES_BEAN = "PARAMS_PRODUCT_CATEGORIES_BEAN";
    private ShoppingListDto.ProductCategoriesBean mProductCategoriesBean;
    /**
     * Message codes 1, 2 and 3 in startup order; each step posts the next.
     */
    public static final int MSG_WHAT_INIT_TAB_LAYOUT = 1;
    public static final int MSG_WHAT_INIT_RECYCLER_VIEW = MSG_WHAT_INIT_TAB_LAYOUT + 1;
    public static final int MSG_WHAT_RECYCLER_VIEW_FIRST_AUTO_REFRESH = MSG_WHAT_INIT_RECYCLER_VIEW + 1;
    /**
     * Row argument sent unchanged with every list request.
     */
    private String mRow = "";

    /**
     * Arguments go into a Bundle so they survive fragment re-creation; init reads them back, and
     * the bean must be Serializable for putSerializable.
     */
    public static ShoppingListFragment newInstance(int position, ShoppingListDto.ProductCategoriesBean productCategoriesBean) {
        ShoppingListFragment fragment = new ShoppingListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(PARAMS_POSITION, position);
        bundle.putSerializable(PARAMS_PRODUCT_CATEGORIES_BEAN, productCategoriesBean);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Bind(R.id.imagesLoopView)
    ImagesLoopView2 imagesLoopView;
    @Bind(R.id.imagesLoopView_indicator)
    CircleIndicatorView imagesLoopViewIndicator;
    @Bind(R.id.tab_layout)
    CustomTabLayout tabLayout;
    @Bind(R.id.recycler_view)
    EnhanceRecyclerView recyclerView;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.tv_category_all_title)
    TextView tvCategoryAllTitle;
    @Bind(R.id.flowTagLayout_category_all)
    FlowTagLayout flowTagLayoutCategoryAll;
    @Bind(R.id.scrollView_category_all)
    ScrollView scrollViewCategoryAll;
    @Bind(R.id.iv_category_all)
    ImageView ivCategoryAll;
    @Bind(R.id.rl_black_bg)
    RelativeLayout rlBlackBg;
    private boolean mIsVisibleToUser;

    /**
     * Stores the flag for onResume and onStoreChangeEvent, then starts or stops the carousel now.
     * Before the view is bound, imagesLoopView is null and both calls do nothing.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.mIsVisibleToUser = isVisibleToUser;
        if (isVisibleToUser)
            startImgLoopViewAutoChange();
        else
            stopImgLoopViewAutoChange();
        DLog.e("ShoppingListFragment setUserVisibleHint: " + mIsVisibleToUser + " position: " + mPosition);
    }

    /**
     * Restarts auto-advance only for the page the user can see, so hidden pages stay idle.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mIsVisibleToUser)
            startImgLoopViewAutoChange();
    }

    /**
     * The carousel is stopped before the base pause runs.
     */
    @Override
    public void onPause() {
        stopImgLoopViewAutoChange();
        super.onPause();
    }

    /**
     * Drops any pending startup message so none runs against a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        getHandler().removeMessages(MSG_WHAT_INIT_TAB_LAYOUT);
        getHandler().removeMessages(MSG_WHAT_INIT_RECYCLER_VIEW);
        getHandler().removeMessages(MSG_WHAT_RECYCLER_VIEW_FIRST_AUTO_REFRESH);
        super.onDestroy();
    }

    /**
     * Inflates with a null parent and hands the root to the base class.
     */
    @Override
    public void prepareOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_shopping_list, null);
        setRootViewGroup(rootView);
    }

    /**
     * Must run before handleMessage reads mCategorySecondNameList and before initView's chain
     * needs the category ids.
     */
    @Override
    public void init(Bundle savedInstanceState) {
        mPosition = getArguments().getInt(PARAMS_POSITION);
        mProductCategoriesBean = (ShoppingListDto.ProductCategoriesBean) getArguments().getSerializable(PARAMS_PRODUCT_CATEGORIES_BEAN);
        mIndexModelStore = IndexModelStore.getInstance(getDispatcher());
        registerEvent(mIndexModelStore);
        registerEvent(this);
        // The store is shared and keyed by position, so this page's old product data is cleared
        // before a new adapter reads it.
        mIndexModelStore.getShoppingData().clearShoppingListData(mPosition);

        // The first subcategory becomes the default second id, matching tab 0. With no
        // subcategories mSecondCategoryId stays null, so refresh and load-more send nothing.
        if (mProductCategoriesBean != null) {
            mFirstCategoryId = mProductCategoriesBean.getId();
            List<ShoppingListDto.SubProductCategoryListBean> subProductCategoryList = mProductCategoriesBean.getSubProductCategoryList();
            if (subProductCategoryList != null && !subProductCategoryList.isEmpty()) {
                mSecondCategoryId = subProductCategoryList.get(0).getId();
            }
        }

        mCategorySecondNameList = getCategorySecond();


    }


    @Override
    public void initView(Bundle savedInstanceState) {

        // The category panel animation moves scrollViewCategoryAll, with callbacks from
        // mPropertyAnimationListenerAdapter.
        mPropertyAnimationUtils = new PropertyAnimationUtils(scrollViewCategoryAll, mPropertyAnimationListenerAdapter);

        // Tabs are built later through the handler, while the carousel below is set up at once.
        getHandler().sendEmptyMessageDelayed(MSG_WHAT_INIT_TAB_LAYOUT, 300);
        imagesLoopView.init(getChildFragmentManager());
        imagesLoopView.setOnPageChangeCallBack(mImagesLoopViewOnPageChangeCallBack);
        imagesLoopView.setOnItemClickCallBack(mOnImagesLoopViewItemClickCallBack);
        imagesLoopView.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    /**
     * Advances every 5000 ms; does nothing while imagesLoopView is unbound.
     */
    public void startImgLoopViewAutoChange() {
        if (imagesLoopView != null) {
            imagesLoopView.startAutoChange(5000);
            DLog.e("ShoppingListFragment startImgLoopViewAutoChange position: " + mPosition);
        }
    }

    public void stopImgLoopViewAutoChange() {
        if (imagesLoopView != null) {
            imagesLoopView.stopAutoChange();
            DLog.e("ShoppingListFragment stopImgLoopViewAutoChange position: " + mPosition);
        }
    }

    /**
     * A tab selection looks up its subcategory by tab index and requests page 1 of that
     * subcategory's products.
     */
    private TabLayout.OnTabSelectedListener mOnTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            mSecondCategoryId = getSubProductCategory(tab.getPosition()).getId();
            Log.d("scl", "onTabSelected mSecondCategoryId" + mSecondCategoryId);
            shoppingListRequest(mFirstCategoryId, mSecondCategoryId, 1, mRow, mPosition);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    /**
     * 初始化TabLayout
     */
    private void initTabLayout(String[] tabsName) {
        // Scrollable mode lets any number of tabs fit; one tab is made per name, all with the same
        // background, layout and color selector.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.init(tabsName,
                tabsName.length,
                R.drawable.shape_rectangle_corners_4,
                R.layout.view_tab_shopping_list_fragment_category,
                R.color.selector_color_2);
        tabLayout.setOnTabSelectedListener(mOnTabSelectedListener);
    }

    /**
     * The adapter reads this page's list straight from the store by position; the refresh and
     * load-more listeners both feed shoppingListRequest.
     */
    private void recyclerViewInit() {
        Log.d("scl", "recyclerViewInit mPosition" + mPosition);
        mShoppingListAdapter = new ShoppingListAdapter(getContext(), this, mIndexModelStore.getShoppingData().getShoppingListByPosition(mPosition));
        mShoppingListAdapter.setOnEventListener(mOnEventListener);
        recyclerView.initLoadMore(swipeRefreshLayout, new LinearLayoutManager(getActivity()), mShoppingListAdapter);
        recyclerView.setAdapter(mShoppingListAdapter);
        recyclerView.setOnRefreshListener(mOnRefreshListener);
        recyclerView.setOnLoadMoreListener(mOnLoadMoreListener);
    }

    /**
     * Only code 16 is handled; any other code is ignored.
     */
    private BaseAdapter.OnEventListener mOnEventListener = new BaseAdapter.OnEventListener() {
        @Override
        public void onEvent(int code, Object... args) {
            /**
             * code == 16 -> 用户点击商品项
             * args[1] 该项的商品对象
             */
            if (code == 16) {
                // args[1] is cast without a check, so senders of code 16 must put a ProductsBean
                // there.
                ShoppingListDto.ProductsBean shoppingListDto = (ShoppingListDto.ProductsBean) args[1];
                //跳转详情
                GoodsDetailActivity.start(getContext(), shoppingListDto.getId());
            }


        }
    };

    /**
     * Pull-to-refresh always restarts at page 1 with the current tab's ids.
     */
    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Either id is null when the bean was missing or had no subcategories, and then no
            // request is made.
            if (mFirstCategoryId == null || mSecondCategoryId == null) return;
            shoppingListRequest(mFirstCategoryId, mSecondCategoryId, 1, mRow, mPosition);
        }
    };

    private EnhanceRecyclerView.OnLoadMoreListener mOnLoadMoreListener = new EnhanceRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            Log.d("scl", "onLoadMore");
            if (mFirstCategoryId == null || mSecondCategoryId == null) return;
            // The page number is taken from the adapter's pager form rather than tracked in this
            // fragment.
            int nextPage = mShoppingListAdapter.getPagerForm().getNextPage();
            shoppingListRequest(mFirstCategoryId, mSecondCategoryId, nextPage, mRow, mPosition);
        }
    };

    /**
     * 请求获取购物列表
     */
    private void shoppingListRequest(String firstCategoryId, String mSecondCategoryId, int nextPage, String row, int position) {
        // Results arrive later as ShoppingListStoreChangeEvent carrying this position, so only
        // this page reacts.
        getActionsCreator().shoppingList(firstCategoryId, mSecondCategoryId, nextPage, row, position);
    }


    /**
     * Makes one tag per category name, so tag position equals tab position.
     */
    private void flowTagLayoutCategoryAllInit(List<String> dataList) {
        TagAdapter tagAdapter = new TagAdapter<>(getContext(), R.layout.item_tide_list_tag_item);
        flowTagLayoutCategoryAll.setTagCheckedMode(0);
        flowTagLayoutCategoryAll.setAdapter(tagAdapter);
        tagAdapter.onlyAddAll(dataList);
        flowTagLayoutCategoryAll.setOnTagClickListener(mOnFlowTagLayoutCategoryAllTagClickListener);
    }

    /**
     * 获取二级分类名
     */
    public List<String> getCategorySecond() {
        List<String> categorySecondNameList;

        // Returns null, not an empty list, when there is no bean or no subcategories; callers test
        // for null.
        if (mProductCategoriesBean == null) return null;
        List<ShoppingListDto.SubProductCategoryListBean> subProductCategoryList = mProductCategoriesBean.getSubProductCategoryList();
        if (subProductCategoryList == null || subProductCategoryList.isEmpty()) return null;

        categorySecondNameList = new ArrayList<>();

        for (int i = 0; i < subProductCategoryList.size(); i++) {
            categorySecondNameList.add(subProductCategoryList.get(i).getName());
        }

        return categorySecondNameList;
    }

    public ShoppingListDto.SubProductCategoryListBean getSubProductCategory(int position) {
        // No bounds or null checks; position must be a valid tab index from this same subcategory
        // list.
        return mProductCategoriesBean.getSubProductCategoryList().get(position);
    }

    /**
     * Tapping a tag selects the tab at the same index and closes the panel.
     */
    private OnTagClickListener mOnFlowTagLayoutCategoryAllTagClickListener = new OnTagClickListener() {
        @Override
        public void onItemClick(FlowTagLayout parent, View view, int position) {
            tabLayout.setTabSelected(position);
            switchCategoryTabGroupView(false);
        }
    };

    /**
     * Supplies the panel's slide positions and shows or hides the dark backdrop.
     */
    private PropertyAnimationUtils.PropertyAnimationListenerAdapter mPropertyAnimationListenerAdapter = new PropertyAnimationUtils.PropertyAnimationListenerAdapter() {
        @Override
        public int[] onSetLocationBeforeAnimationCreate(View animView, boolean isOpen) {
            int height = animView.getHeight();
            // Offsets come from the view height: with height 400, opening returns {-400, 0} (from
            // fully above into place) and closing returns {0, -400}.
            return new int[]{isOpen ? -height : 0, !isOpen ? -height : 0};
        }

        @Override
        public void onAnimationStart(Animator animation, View animView, boolean isOpen) {
            // The backdrop appears as opening begins and disappears as closing begins.
            rlBlackBg.setVisibility(isOpen ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onAnimationEnd(Animator animation, View animView, boolean isOpen) {
            // After closing, the panel is set GONE so it takes no space or touches.
            if (!isOpen) {
                animView.setVisibility(View.GONE);
            }

        }
    };

    /**
     * ivCategoryAll's selected state doubles as the panel's open flag, so it is updated before the
     * animation runs.
     */
    private void switchCategoryTabGroupView(boolean openOrClose) {
        ivCategoryAll.setSelected(openOrClose);
        if (openOrClose)
            mPropertyAnimationUtils.start(null);
        else
            mPropertyAnimationUtils.stop(null);

        //每次打开都显示从0开始
        scrollViewCategoryAll.scrollTo(0, 0);
    }

    @OnClick(value = {R.id.iv_up, R.id.ll_category_all, R.id.rl_black_bg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_up:
            case R.id.ll_category_all:
            case R.id.rl_black_bg:
                //判断是否已经打开，取反处理切换关闭或打开
                boolean openOrClose = !ivCategoryAll.isSelected();
                switchCategoryTabGroupView(openOrClose);
                // Highlights the tag of the currently selected tab so the panel and tabs agree.
                flowTagLayoutCategoryAll.selectItem(tabLayout.getSelectedTabPosition());
                break;
            default:
                break;
        }
    }

    /**
     * 设置轮播图的值
     */
    private void setViewData(List<ShoppingListDto.BannerListBean> bannerListBeanList) {

        // A null or empty banner list leaves the carousel and mBannerListBeanList unchanged.
        if (bannerListBeanList == null || bannerListBeanList.isEmpty()) return;
        this.mBannerListBeanList = bannerListBeanList;
        List<String> imageList = getImageList(bannerListBeanList);

        imagesLoopView.setImagesUrlList(imageList);

        // One indicator dot per banner image.
        imagesLoopViewIndicator.setCount(imageList.size());

    }

    private List<String> getImageList(List<ShoppingListDto.BannerListBean> bannerListBeanList) {
        List<String> imageList = new ArrayList<>();
        // Returns an empty list, never null.
        if (null == bannerListBeanList || bannerListBeanList.isEmpty()) return imageList;

        imageList = new ArrayList<>();

        // One cover image per banner in the same order, so carousel index N maps to
        // mBannerListBeanList index N.
        for (int i = 0; i < bannerListBeanList.size(); i++) {
            imageList.add(bannerListBeanList.get(i).getCoverImage());
        }

        return imageList;
    }

    @Subscribe
    public void onStoreChangeEvent(IndexModelStore.Event.ShoppingListStoreChangeEvent event) {
        // Events for other positions are ignored entirely, since every page shares the store.
        if (event.position == mPosition) {
            switch (event.code) {
                // Two branches reload banners from the store after setting the list state; the
                // others only set a state or show a toast.
                case 2449:
                    recyclerView.setState(0, null);
                    setViewData(mIndexModelStore.getShoppingData().getShoppingListBean().getBannerList());
                    break;
                case 2450:
                    // The message is shown only while this page is visible, so background pages
                    // stay silent.
                    if (mIsVisibleToUser)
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
                    setViewData(mIndexModelStore.getShoppingData().getShoppingListBean().getBannerList());
                    break;
                case 2454:
                    recyclerView.setState(4, null);
                    break;
                default:
                    break;
            }
            // Runs for every event with this position, after any state change made above.
            recyclerView.loadEndAndNotify();
        }
    }
}
