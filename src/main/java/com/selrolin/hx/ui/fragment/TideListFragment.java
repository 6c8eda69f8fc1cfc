/*
 * Shows one page of a tide list inside a TideListActivity: a scrollable row of second-level
 * category tabs, a refreshable and paged list, a slide-down panel showing the same categories as
 * tags, and a year-month filter. init reads the newInstance arguments and derives the first and
 * second category ids and the tab names. initView then starts a delayed Handler chain: tabs after
 * 300 ms, the list 100 ms later, and the first refresh and tag panel 200 ms after that. Every data
 * request goes through tideListRequest to the actions creator. Results come back as
 * IndexModelStore events matched on mPosition, which also indexes this page's list in the store.
 * Tab selection, refresh, load more, tag clicks and the date picker all share mFirstCategoryId,
 * mSecondCategoryId and dateStr as the current query.
 */
package com.selrolin.hx.ui.fragment;

import android.animation.Animator;
import android.content.Context;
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

import cn.addapp.pickers.picker.DatePicker;

import com.selrolin.hx.CustomApplication;
import com.selrolin.hx.R;
import com.selrolin.hx.adapter.TideListAdapter;
import com.selrolin.hx.adapter.base.BaseAdapter;
import com.selrolin.hx.config.ConfigManger;
import com.selrolin.hx.model.TideListDto;
import com.selrolin.hx.stores.IndexModelStore;
import com.selrolin.hx.ui.activity.LoginActivity;
import com.selrolin.hx.ui.activity.TideDetailActivity;
import com.selrolin.hx.ui.activity.TideListActivity;
import com.selrolin.hx.ui.base.BaseSupportFragment;
import com.selrolin.hx.utils.DeviceUtil;
import com.selrolin.hx.utils.PropertyAnimationUtils;
import com.selrolin.hx.utils.TUtil;
import com.selrolin.hx.view.CustomTabLayout;
import com.selrolin.hx.view.EnhanceRecyclerView;
import com.selrolin.hx.view.flowtagview.FlowTagLayout;
import com.selrolin.hx.view.flowtagview.OnTagClickListener;
import com.selrolin.hx.view.flowtagview.TagAdapter;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TideListFragment extends BaseSupportFragment {
    /**
     * Argument keys written by newInstance and read back in init.
     */
    public static final String PARAMS_LIST_TYPE = "PARAMS_LIST_TYPE";
    public static final String PARAMS_POSITION = "PARAMS_POSITION";
    public static final String PARAMS_NEWS_CATEGORIES_BEAN = "PARAMS_NEWS_CATEGORIES_BEAN";
    /**
     * Codes for the startup chain in handleMessage; each step posts the next code with its own
     * delay.
     */
    public static final int MSG_WHAT_INIT_TAB_LAYOUT = 1; //初始化Tab
    public static final int MSG_WHAT_INIT_RECYCLER_VIEW = 2; //初始化列表
    public static final int MSG_WHAT_RECYCLER_VIEW_FIRST_AUTO_REFRESH = 3; //列表第一次自动刷新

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
    @Bind(R.id.category_year_tv)
    TextView category_year_tv;
    @Bind(R.id.category_year_nonth)
    TextView category_year_nonth;

    /**
     * Created in recyclerViewInit. Load more can only fire after that method registers its
     * listener, so by then this is set.
     */
    private TideListAdapter mTideListAdapter;

    private String mListType; //列表类型
    private int mPosition; //列表位置
    private TideListDto.NewsCategoryListBean mNewsCategoryListBean; //新闻类类型
    private String mFirstCategoryId; //新闻一级类目ID
    private String mSecondCategoryId; //分类二级类目ID

    /**
     * Sent as the row count with every request; nothing in this class assigns it, so it is always
     * sent empty.
     */
    private String mRow = ""; //每页多少行
    /**
     * Current filter in year-month form from the picker, or empty for no filter. onYearMonthPicker
     * splits it on '-' to preselect the picker.
     */
    private String dateStr = "";
    /**
     * Tab titles in the same order as the sub-category list, so a tab or tag position indexes that
     * list directly. It is null when the bean has no sub-categories.
     */
    private List<String> mCategorySecondNameList; //课程信息二族类目名称列表
    private IndexModelStore mIndexModelStore;
    /**
     * Mirrors setUserVisibleHint so that store error messages are only toasted for the page the
     * user is looking at.
     */
    private boolean mIsVisibleToUser;
    private PropertyAnimationUtils mPropertyAnimationUtils;

    @Override
    public void handleMessage(Message msg) {
        // Runs the startup steps in order, and each step schedules the next. This way the tabs
        // exist before the list, and the list exists before its first refresh.
        switch (msg.what) {
            case MSG_WHAT_INIT_TAB_LAYOUT:
                // Without sub-category names the chain stops here, so neither the list nor the tag
                // panel is set up for this page.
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
                // Guards against the bound view having been cleared before this last delayed step
                // runs.
                if (recyclerView != null) recyclerView.firstAutoRefresh();
                if (mCategorySecondNameList != null) flowTagLayoutCategoryAllInit(mCategorySecondNameList);
                break;
        }
    }

    /**
     * Arguments are stored in a Bundle, which survives the fragment being recreated by the system;
     * init reads them back by the same keys.
     */
    public static TideListFragment newInstance(String listType, int position, TideListDto.NewsCategoryListBean newsCategoryListBean) {
        TideListFragment fragment = new TideListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PARAMS_LIST_TYPE, listType);
        bundle.putInt(PARAMS_POSITION, position);
        bundle.putSerializable(PARAMS_NEWS_CATEGORIES_BEAN, newsCategoryListBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisibleToUser = isVisibleToUser;
    }

    /**
     * Pending startup steps are removed with the view, since they use its bound widgets. initView
     * starts the chain again when the view is created again.
     */
    @Override
    public void onDestroyView() {
        getHandler().removeMessages(MSG_WHAT_INIT_TAB_LAYOUT);
        getHandler().removeMessages(MSG_WHAT_INIT_RECYCLER_VIEW);
        getHandler().removeMessages(MSG_WHAT_RECYCLER_VIEW_FIRST_AUTO_REFRESH);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        getHandler().removeMessages(MSG_WHAT_INIT_TAB_LAYOUT);
        getHandler().removeMessages(MSG_WHAT_INIT_RECYCLER_VIEW);
        getHandler().removeMessages(MSG_WHAT_RECYCLER_VIEW_FIRST_AUTO_REFRESH);
        super.onDestroy();
    }

    @Override
    public void prepareOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root layout's params are not resolved against any
        // container here.
        setRootViewGroup((ViewGroup) inflater.inflate(R.layout.fragment_tide_list, null));
    }

    @Override
    public void init(Bundle savedInstanceState) {
        mListType = getArguments().getString(PARAMS_LIST_TYPE);
        mPosition = getArguments().getInt(PARAMS_POSITION);
        mNewsCategoryListBean = (TideListDto.NewsCategoryListBean) getArguments().getSerializable(PARAMS_NEWS_CATEGORIES_BEAN);
        mIndexModelStore = IndexModelStore.getInstance(getDispatcher());
        // Both the store and this fragment are registered. The store can then receive dispatched
        // actions, and the Otto @Subscribe method onStoreChangeEvent can receive the store's
        // events.
        registerEvent(mIndexModelStore);
        registerEvent(this);
        // Uses mPosition, the same index later used for the adapter's list and for matching store
        // events.
        mIndexModelStore.getTideData().clearTideListData(mPosition);
        if (mNewsCategoryListBean != null) {
            mFirstCategoryId = mNewsCategoryListBean.getId();
            List<TideListDto.SubNewsCategoryListBean> subNewsCategoryListBeans = mNewsCategoryListBean.getSubNewsCategoryList();
            // The first sub-category becomes the starting second-level id, matching the first tab.
            // If the bean or its list is missing, this stays null, and refresh, load more and
            // loadNewData send nothing.
            if (subNewsCategoryListBeans != null && !subNewsCategoryListBeans.isEmpty()) {
                mSecondCategoryId = subNewsCategoryListBeans.get(0).getId();
            }
        }
        mCategorySecondNameList = getCategorySecond();
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        // The animation helper moves the tag panel's scroll view. The listener adapter defined
        // below supplies its start and end offsets and toggles visibility.
        mPropertyAnimationUtils = new PropertyAnimationUtils(scrollViewCategoryAll, mPropertyAnimationListenerAdapter);
        // Widget setup is not done here directly. This 300 ms message is the first step of the
        // chain handled in handleMessage.
        getHandler().sendEmptyMessageDelayed(MSG_WHAT_INIT_TAB_LAYOUT, 300);
    }

    private void initTabLayout(String[] titles) {
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // titles.length is passed as the tab count, so one tab is made for each sub-category name,
        // in list order.
        tabLayout.init(titles, titles.length, R.drawable.shape_rectangle_corners_4, R.layout.view_tab_tide_list_fragment_category, R.color.selector_color_2);
        tabLayout.setOnTabSelectedListener(mOnTabSelectedListener);
    }

    private TabLayout.OnTabSelectedListener mOnTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // The tab position indexes the sub-category list directly, since the titles were built
            // from it in the same order. The list is then requested again from page 1 with the
            // current date filter.
            mSecondCategoryId = getSubProductCategory(tab.getPosition()).getId();
            tideListRequest(mListType, mFirstCategoryId, mSecondCategoryId, 1, mRow, mPosition, dateStr);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    private void recyclerViewInit() {
        // The adapter is built on the store's list for mPosition, the same index that
        // onStoreChangeEvent filters on before calling loadEndAndNotify.
        mTideListAdapter = new TideListAdapter(getContext(), this,
                mIndexModelStore.getTideData().getTideListByPosition(mPosition));
        mTideListAdapter.setOnEventListener(mOnEventListener);
        // The swipe layout and the adapter are handed to the list together, and the refresh and
        // load-more listeners are then attached. Requests therefore only start after the list is
        // wired up.
        recyclerView.initLoadMore(swipeRefreshLayout, new LinearLayoutManager(getActivity()), mTideListAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(mTideListAdapter);
        recyclerView.setOnRefreshListener(mOnRefreshListener);
        recyclerView.setOnLoadMoreListener(mOnLoadMoreListener);
    }

    private BaseAdapter.OnEventListener mOnEventListener = new BaseAdapter.OnEventListener() {
        @Override
        public void onEvent(int eventCode, Object... obj) {
            if (eventCode == 16) {    //查看课程信息详情
                // With no sub-categories, or an empty name list, every item goes through loadJump.
                // When the selected tab's title equals the free_txt string, the detail screen
                // opens directly without loadJump's checks.
                if (mCategorySecondNameList == null) {
                    loadJump(obj);
                } else if (mCategorySecondNameList.size() > 0) {
                    if (getContext().getString(R.string.free_txt).equals(mCategorySecondNameList.get(tabLayout.getSelectedTabPosition()))) {
                        // The adapter's second event argument is taken as the news item, and its
                        // id opens the detail screen.
                        TideListDto.NewsBean newsBean = (TideListDto.NewsBean) obj[1];
                        TideDetailActivity.start(getContext(),newsBean.getId());
                    }else{
                        loadJump(obj);
                    }
                } else {
                    loadJump(obj);
                }
            }
        }
    };


    //列表刷新
    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Nothing is requested until both category ids are known, so a category with no
            // sub-categories never refreshes.
            if (mFirstCategoryId != null && mSecondCategoryId != null) {
                tideListRequest(mListType, mFirstCategoryId, mSecondCategoryId, 1, mRow, mPosition, dateStr);
            }
        }
    };

    //列表加载更多
    private EnhanceRecyclerView.OnLoadMoreListener mOnLoadMoreListener = new EnhanceRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            if (mFirstCategoryId != null && mSecondCategoryId != null) {
                // The next page number comes from the adapter's pager form, whereas refresh, tab
                // changes and loadNewData always ask for page 1.
                tideListRequest(mListType, mFirstCategoryId, mSecondCategoryId,
                        mTideListAdapter.getPagerForm().getNextPage(), mRow, mPosition, dateStr);
            }
        }

    };

    /**
     * Checks run in this order: login, then TideListActivity.status (2 shows the recharge view),
     * then equipmentStatus, then CustomApplication.isShared. The detail screen opens only when
     * every check passes; otherwise the recharge view, the share view or a toast is shown instead.
     */
    private void loadJump(Object... obj) {
        if (checkLogin(getContext())) {
            if(TideListActivity.status==2){
                ((TideListActivity) getActivity()).showRechargeView();
            }else {
                Log.e("xx","用户设备类型  "+TideListActivity.equipmentStatus);
                if (TideListActivity.equipmentStatus) {
                    if (CustomApplication.isShared) {
                        TideListDto.NewsBean newsBean = (TideListDto.NewsBean) obj[1];
                        TideDetailActivity.start(getContext(), newsBean.getId());
                    } else {
                        ((TideListActivity) getActivity()).showShareView();
                    }
                } else {
                    TUtil.longToast(getContext().getString(R.string.equip_txt_5));
                }
            }
        }
    }

    public boolean checkLogin(Context mContext) {
        // With no stored login info, the host activity is closed, the login screen is started, and
        // false is returned so loadJump stops.
        if (ConfigManger.getLoginInfo(mContext) == null) {
            getActivity().finish();
            LoginActivity.start(mContext);
            return false;
        }
        return true;
    }

    //课程信息二族类目
    private OnTagClickListener mOnFlowTagLayoutCategoryAllTagClickListener = new OnTagClickListener() {
        @Override
        public void onItemClick(FlowTagLayout parent, View view, int position) {
            // The tag position selects the tab at the same position, since both come from
            // mCategorySecondNameList. The panel is then hidden.
            tabLayout.setTabSelected(position);
            switchCategoryTabGroupView(false);
        }
    };

    private void flowTagLayoutCategoryAllInit(List<String> categorySecond) {
        TagAdapter tagAdapter = new TagAdapter(getContext(), R.layout.item_tide_list_tag_item);
        flowTagLayoutCategoryAll.setTagCheckedMode(0);
        flowTagLayoutCategoryAll.setAdapter(tagAdapter);
        tagAdapter.onlyAddAll(categorySecond);
        flowTagLayoutCategoryAll.setOnTagClickListener(mOnFlowTagLayoutCategoryAllTagClickListener);
    }

    //二族目名称列表
    public List<String> getCategorySecond() {
        if (mNewsCategoryListBean != null) {
            List<TideListDto.SubNewsCategoryListBean> productCategories = mNewsCategoryListBean.getSubNewsCategoryList();
            if (productCategories != null && !productCategories.isEmpty()) {
                List<String> secondNames = new ArrayList<>();
                for (int i = 0; i < productCategories.size(); i++) {
                    TideListDto.SubNewsCategoryListBean subProductCategory = productCategories.get(i);
                    secondNames.add(subProductCategory.getName());
                }
                return secondNames;
            }
        }
        return null;
    }

    //获取课程信息二族目对象
    public TideListDto.SubNewsCategoryListBean getSubProductCategory(int position) {
        // Expects the bean and its sub-category list to exist and the position to be in range. It
        // is only called on tab selection, and tabs are only built when that list has names.
        return mNewsCategoryListBean.getSubNewsCategoryList().get(position);
    }

    private PropertyAnimationUtils.PropertyAnimationListenerAdapter mPropertyAnimationListenerAdapter = new PropertyAnimationUtils.PropertyAnimationListenerAdapter() {
        @Override
        public int[] onSetLocationBeforeAnimationCreate(View view, boolean isShow) {
            // Returns start and end offsets from the view's height. Showing goes from -height to
            // 0, and hiding goes from 0 to -height. For a 600 px panel, show gives {-600, 0} and
            // hide gives {0, -600}.
            int height = view.getHeight();
            return new int[]{isShow ? -height : 0, !isShow ? -height : 0};
        }

        @Override
        public void onAnimationStart(Animator animation, View view, boolean isShow) {
            // The dim background follows the direction at the start of each animation: it appears
            // when showing begins and is removed when hiding begins.
            rlBlackBg.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onAnimationEnd(Animator animation, View view, boolean isShow) {
            // The panel is set to GONE only after the hide animation ends, so it stays drawn while
            // it slides out.
            if (!isShow) view.setVisibility(View.GONE);
        }
    };

    //切换课程信息二族目view
    private void switchCategoryTabGroupView(boolean isShowAnim) {
        // The icon's selected state records whether the panel is open, and onViewClicked reads it
        // to decide whether to open or close.
        ivCategoryAll.setSelected(isShowAnim);
        if (isShowAnim) {
            mPropertyAnimationUtils.start(null);
        } else {
            mPropertyAnimationUtils.stop(null);
        }
        // The scroll resets to the top on both opening and closing, so the next opening starts at
        // the first tags.
        scrollViewCategoryAll.scrollTo(0, 0);
    }

    @OnClick({R.id.iv_category_all, R.id.rl_black_bg, R.id.iv_up,R.id.category_year_tv,R.id.category_year_nonth})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_category_all:
            case R.id.rl_black_bg:
            case R.id.iv_up:
                // The icon, the dim background and iv_up all toggle the panel. The tag for the
                // current tab is then marked, so the panel shows which category is active.
                switchCategoryTabGroupView(!ivCategoryAll.isSelected());
                flowTagLayoutCategoryAll.selectItem(tabLayout.getSelectedTabPosition());
                break;
            case R.id.category_year_tv:
                switchCategoryTabGroupView(false);
                // The panel is closed before the picker opens, so the picker does not appear over
                // it.
                onYearMonthPicker();
                break;
            case R.id.category_year_nonth:
                switchCategoryTabGroupView(false);
                // Clearing dateStr and the label removes the date filter, and the current category
                // then reloads from page 1.
                dateStr = "";
                category_year_tv.setText("");
                loadNewData();
                break;
        }
    }

    /**
     * 课程信息列表数据变化接收
     */
    @Subscribe
    public void onStoreChangeEvent(IndexModelStore.Event.TideListStoreChangeEvent event) {
        // Each event carries the position it belongs to, and only events matching this page's
        // mPosition are handled.
        if (event.position == mPosition) {
            switch (event.code) {
                // Codes 2449 and 2451 to 2454 set list states 0 to 4 in that order. Code 2450
                // carries a message that is shown only while the page is visible.
                case 2449:
                    recyclerView.setState(0, null);
                    break;

                case 2450:
                    if (mIsVisibleToUser) {
                        TUtil.shortToast(event.msg);
                    }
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
            // Every matching event ends loading and refreshes the list, whatever its code,
            // including codes not listed above.
            recyclerView.loadEndAndNotify();
        }
    }

    private boolean isPause = false;

    @Override
    public void onResume() {
        super.onResume();
        if (isPause) {
            isPause = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
    }


    /**
     * 更新列表
     */
    public void loadNewData() {
        // Reloads page 1 with the current category ids and date filter; nothing is sent while
        // either id is null.
        if (mFirstCategoryId != null && mSecondCategoryId != null) {
            tideListRequest(mListType, mFirstCategoryId, mSecondCategoryId, 1, mRow, mPosition, dateStr);
        }
    }

    private void tideListRequest(String listType, String firstCategoryId, String secondCategoryId, int page, String row, int position, String time) {
        // Every request adds the device id and this page's position, and the position is how the
        // resulting store event is matched back to this page.
        getActionsCreator().tideList(listType, firstCategoryId, secondCategoryId, page, row, position, time, DeviceUtil.getUserDeviceId(getContext()));
    }


    //选择日期
    public void onYearMonthPicker() {
        // The picker opens on the current year and month, or on the year and month held in dateStr
        // when a filter is set. The split on '-' gives the year at index 0 and the month at index
        // 1.
        Calendar calendar = Calendar.getInstance();
        int nowYear = calendar.get(Calendar.YEAR);
        // Calendar months count from 0, so 1 is added to get the picker's 1-based month.
        int nowMouth = calendar.get(Calendar.MONTH) + 1;
        if (dateStr.length() > 0) {
            nowYear = Integer.parseInt(dateStr.split("-")[0]);
            nowMouth = Integer.parseInt(dateStr.split("-")[1]);
        }

        DatePicker picker = new DatePicker(getActivity(), 1);
        picker.setRangeStart(2010, 1, 1);
        // The range ends at the current year and month, so months after the current one cannot be
        // picked.
        picker.setRangeEnd(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, 1);
        picker.setSelectedItem(nowYear, nowMouth);
        picker.setWeightEnable(true);
        picker.setWheelModeEnable(true);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthPickListener() {
            @Override
            public void onDatePicked(String year, String month) {
                // dateStr keeps the year and month strings exactly as the picker returns them, in
                // the form the split above reads back. The list then reloads from page 1 with the
                // new filter.
                dateStr = year + "-" + month;
                category_year_tv.setText(year + getContext().getString(R.string.year) + month + getContext().getString(R.string.month));
                loadNewData();
            }
        });
        picker.show();
    }

}
