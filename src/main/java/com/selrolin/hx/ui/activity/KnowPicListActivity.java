/*
 * Shows a picture-search result screen: a top tab bar of categories built from a cached JSON list,
 * and a two-column grid of goods or news results fetched page by page for the picture name passed
 * in the intent. A tab selection sets mTag and the kind of list, then getListItemOfGood or
 * getListItemOfNews fill the shared mItemList that GoodListDtoAdapter renders two items per row,
 * and scrolling requests further pages. Setup runs through a chain of Handler messages (tab
 * layout, then view pager, then the initial selection) spaced by delays. A slide-down category
 * panel, camera and album picking, and an image upload feed a new search, whose result relaunches
 * this screen through store events.
 */
package com.selrolin.hx.ui.activity;

import android.Manifest;
import android.animation.Animator;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.selrolin.hx.R;
import com.selrolin.hx.biz.CommonBiz;
import com.selrolin.hx.config.ConfigManger;
import com.selrolin.hx.handler.ChangeOrientationHandler;
import com.selrolin.hx.helper.PermissionsHelper;
import com.selrolin.hx.helper.ViewTreeObserverHelper;
import com.selrolin.hx.listener.EndLessOnScrollListener;
import com.selrolin.hx.listener.OrientationSensorListener;
import com.selrolin.hx.model.GoodListDto;
import com.selrolin.hx.model.LoginDto;
import com.selrolin.hx.model.UploadImageDto;
import com.selrolin.hx.net.api.IotApi;
import com.selrolin.hx.net.api.IotNetApiCallback;
import com.selrolin.hx.stores.IndexModelStore;
import com.selrolin.hx.stores.SettingModelStore;
import com.selrolin.hx.ui.base.BaseFragmentActivity;
import com.selrolin.hx.utils.DLog;
import com.selrolin.hx.utils.DeviceUtil;
import com.selrolin.hx.utils.ImageUtil;
import com.selrolin.hx.utils.PropertyAnimationUtils;
import com.selrolin.hx.utils.TUtil;
import com.selrolin.hx.view.CustomTabLayout;
import com.selrolin.hx.view.EnhanceRecyclerView;
import com.selrolin.hx.view.IconButton;
import com.selrolin.hx.view.UINavigationBar;
import com.selrolin.hx.view.flowtagview.FlowTagLayout;
import com.selrolin.hx.view.flowtagview.OnTagClickListener;
import com.selrolin.hx.view.flowtagview.TagAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import scut.carson_ho.searchview.ICallBack;
import scut.carson_ho.searchview.SearchView;
import scut.carson_ho.searchview.bCallBack;

/**
 * Fills in the BaseFragmentActivity hooks prepareOnCreate, init, initView and handleMessage. The
 * Handler from getHandler carries the setup steps, the news retries and the upload steps.
 */
public class KnowPicListActivity extends BaseFragmentActivity {

    /**
     * Upper bound in pixels for both the width and the height when the chosen photo is shrunk
     * before it is encoded.
     */
    private static final int AVATAR_MAX_OUT_WIDTH_HEIGHT = 1000;
    /**
     * Posted after a failed news request; handleMessage then retries the same page while
     * errorCount stays below 4.
     */
    public static final int MSG_WHAT_API_GET_NEWS = 5;
    /**
     * First step of the setup chain, posted by initTabFirst.
     */
    public static final int MSG_WHAT_INIT_TAB_LAYOUT = 1;
    /**
     * viewpager初始化..
     */
    public static final int MSG_WHAT_INIT_VIEW_PAGER = 2;
    /**
     * 设置viewPager的OffscreenPageLimit.
     */
    public static final int MSG_WHAT_SET_VIEW_PAGER_OFF_SCREEN_PAGE_LIMIT = 3;
    /**
     * 设置tab.
     */
    public static final int MSG_WHAT_SET_TAB = 4;
    /**
     * Posted from the worker thread once mAvatarBase64Code holds the encoded image; handling it
     * starts the upload.
     */
    private static final int MSG_WHAT_PREPARE_AVATAR_SUCCESS = 6;
    /**
     * Posted from the worker thread when reading, shrinking or encoding the image throws.
     */
    private static final int MSG_WHAT_UPLOAD_AVATAR_FAIL = 7;
    /**
     * 请求访问相机权限的requestCode.
     */
    private static final int PERMISSION_REQUEST_CODE_CAMERA = 39169;
    /**
     * 请求读取相册权限的requestCode.
     */
    private static final int PERMISSION_REQUEST_CODE_READ_EXTERNAL_STORAGE = 39170;
    public static final String TEMP_AVATAR_FILE_NAME = "temp_search.jpg";

    @Bind(R.id.tab_layout_inner)
    CustomTabLayout tab_layout_inner;
    @Bind(R.id.tab_layout)
    CustomTabLayout tabLayout;
    @Bind(R.id.tab_layout_bar)
    CustomTabLayout tabLayoutBar;
    @Bind(R.id.ll_select_phone_menu)
    LinearLayout llSelectPhoneMenu;
    @Bind(R.id.rl_black_bg)
    RelativeLayout rlBlackBg;
    @Bind(R.id.tv_camera)
    TextView tvCamera;
    @Bind(R.id.tv_select_from_album)
    TextView tvSelectFromAlbum;
    @Bind(R.id.tv_cancel)
    TextView tvCancel;
    @Bind(R.id.view_pager)
    ViewPager viewPager;
    @Bind(R.id.ib_back)
    IconButton ibBack;
    @Bind(R.id.rl_cus_nav_root)
    RelativeLayout rlCusNavRoot;
    @Bind(R.id.iv_category_all)
    ImageView ivCategoryAll;
    @Bind(R.id.tv_category_all_title)
    TextView tvCategoryAllTitle;
    @Bind(R.id.flowTagLayout_category_all)
    FlowTagLayout flowTagLayoutCategoryAll;
    @Bind(R.id.scrollView_category_all)
    ScrollView scrollViewCategoryAll;
    @Bind(R.id.know_search_image)
    ImageView searchImageView;

    /**
     * Tag that drives the requests: "100" marks the goods tab, "" makes the inner bar choose
     * between news and goods, and any other value is a category or child tag sent as the news tag
     * parameter.
     */
    private String mTag = "";
    private boolean mInitTabAll = false;

    private EnhanceRecyclerView mRecyclerView;
    private GoodListDtoAdapter mGoodListDtoAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private TextView mListTips;
    private RelativeLayout mLoadMoreView;
    /**
     * Page last requested; load-more and the news retries reuse it.
     */
    private int mCurrentPage = 0;
    /**
     * Count of consecutive failed news requests; it is reset by any delivered response.
     */
    private int errorCount = 0;


    private int mTabIndex = 0;
    private int mTabChildIndex;
    private String mAvatarTempPath;
    private String mFormatRmbCnUnit;
    /**
     * Base64 text of the shrunk image, written by the worker thread in handleByCameraResult and
     * read when MSG_WHAT_PREPARE_AVATAR_SUCCESS is handled.
     */
    private String mAvatarBase64Code;

    /**
     * Combined list that the adapter reads, in arrival order; each entry is also added to the
     * goods or the news list.
     */
    private List<GoodListDto> mItemList = new ArrayList<>();
    private List<GoodListDto> mGoodItemList = new ArrayList<>();
    private List<GoodListDto> mNewsItemList = new ArrayList<>();

    /**
     * Labels for the top bar, a fixed first label followed by one per category; read when
     * MSG_WHAT_INIT_TAB_LAYOUT is handled.
     */
    private String[] mCategoryFirstByStoreData;
    private String mParentTag;

    private Handler handler;
    private SensorManager sm;
    private Sensor sensor;
    private OrientationSensorListener listener;


    /**
     * Kept so that onDestroy can cancel an upload that is still running.
     */
    private Call<UploadImageDto> mUploadAvatarCall;

    private SettingModelStore mSettingModelStore;
    private IndexModelStore mIndexModelStore;
    private PropertyAnimationUtils mPropertyAnimationUtils;
    /**
     * Category array from preferences. Element i holds the category for top tab i+1, with "name",
     * "tag" and a "child" array whose element j serves inner tab j+1.
     */
    private JsonArray mCategoryResult;
    private String[] mChildCategory;
    private String TAG = "KnowPicListActivity";
    private String mSearchPic;
    private String mListType;
    private SearchView mSearchView;

    /**
     * Opens the screen with no extras, so mSearchPic stays null and selectId stays 0.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, KnowPicListActivity.class);
        context.startActivity(intent);
    }

    /**
     * picName becomes mSearchPic, which goes into every search request and into the header image
     * address; selectId is the top tab selected once setup finishes.
     */
    public static void startOfPicName(Context context, String picName, int selectId) {
        Intent intent = new Intent(context, KnowPicListActivity.class);
        intent.putExtra("picname", picName);
        intent.putExtra("selectId", selectId);
        context.startActivity(intent);
    }

    /**
     * init the navBar text.
     *
     * @param items
     */
    private void initTabLayoutInner(String[] items) {
        // Rebuilds the inner bar from scratch with scrollable tabs; its selections go to
        // mOnTabSelectedListenerInner, which turns a position into a child tag.
        tabLayoutBar.removeAllTabs();
        tabLayoutBar.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayoutBar.init(items, items.length, R.drawable.shape_rectangle_corners_4, R.layout.view_tab_tide_list_fragment_category, R.color.selector_color_2);
        tabLayoutBar.setOnTabSelectedListener(mOnTabSelectedListenerInner);
    }

    /**
     * Tapping a tag in the expanded category panel selects the inner tab at the same position and
     * then closes the panel.
     */
    private OnTagClickListener mOnFlowTagLayoutCategoryAllTagClickListener = new OnTagClickListener() {
        @Override
        public void onItemClick(FlowTagLayout parent, View view, int position) {
            tabLayoutBar.setTabSelected(position);
            switchCategoryTabGroupView(false);
        }
    };

    /**
     * Fills the category panel with one tag per string. The click mode is set before the adapter
     * is attached, and the tag listener is attached last.
     */
    private void flowTagLayoutCategoryAllInit(List<String> data) {
        TagAdapter<String> tagAdapter = new TagAdapter<>(getContext(), R.layout.item_tide_list_tag_item);
        flowTagLayoutCategoryAll.setTagCheckedMode(0);
        flowTagLayoutCategoryAll.setAdapter(tagAdapter);
        tagAdapter.onlyAddAll(data);
        flowTagLayoutCategoryAll.setOnTagClickListener(mOnFlowTagLayoutCategoryAllTagClickListener);
    }

    /**
     * init the tab data.
     *
     * @param items
     */
    private void initTabLayout(String[] items) {
        // Existing tab views are removed only when tabs are present, so a rebuild does not stack a
        // second set on top of the first.
        if (tabLayout.getTabCount() > 0) {
            tabLayout.removeAllViews();
        }
        tabLayout.init(items, items.length, R.drawable.shape_rectangle_corners_4, R.layout.view_tab_tide_list_activity_top);
        tabLayout.setOnTabSelectedListener(mOnTabSelectedListener);
        try {
            // Once the tabs are measured, their total width decides the layout: if the bar can be
            // centred, the tabs stay fixed; otherwise the bar is placed to the right of the back
            // button and scrolls. Any exception while measuring is swallowed, leaving the tabs as
            // init set them.
            CommonBiz.dynamicCalcSetTabWidth(tabLayout, items, R.dimen.act_tab_layout_item_left_right_distance, new ViewTreeObserverHelper.OnPreDrawListener() {
                @Override
                public void onPreDraw(Object... values) {
                    // values[0] is the measured tab width handed over by the pre-draw helper.
                    int tabWidth = (int) values[0];
                    CommonBiz.dynamicCenterViewAlign(ibBack, tabLayout, rlCusNavRoot, tabWidth, new CommonBiz.OnDynamicCenterViewAlignListener() {
                        @Override
                        public boolean onAlignCenter() {
                            tabLayout.setTabMode(TabLayout.MODE_FIXED);
                            return false;
                        }

                        @Override
                        public boolean onAlignCenterViewToRightOfLeftView() {
                            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                            return false;
                        }
                    });
                }
            });
        } catch (Exception xx) {

        }
    }

    /**
     * Handler for the top bar. Position 0 loads goods with mTag "100", and position n loads news
     * for the tag of category n-1; for example, with categories [A, B], tab 2 takes B's tag. Each
     * selection restarts at page 0 behind a progress dialog.
     */
    private TabLayout.OnTabSelectedListener mOnTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            showProgressDialog(getString(R.string.act_text_common_tips), getString(R.string.act_text_common_loading_search), true);

            Log.d(TAG, "tab.getPosition():" + tab.getPosition());

            mTabIndex = tab.getPosition();
            if (tab.getPosition() == 0) {
                mTag = "100";
                getListItemOfGood(0);
            } else {
                // Needs mCategoryResult to hold at least mTabIndex entries, which is true for the
                // tabs built by initTabFirst.
                mTag = mCategoryResult.get(mTabIndex - 1).getAsJsonObject().get("tag").getAsString();
                getListItemOfNews(0);

            }

        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };
    /**
     * Handler for the inner bar. With mTag empty, position 1 loads goods and position 0 loads
     * news. Otherwise a position p above 0 takes child p-1 of the current top category, and p 0
     * restores mParentTag; news is then reloaded from page 0. For example, p=2 under top tab 3
     * reads mCategoryResult[2].child[1].tag.
     */
    private TabLayout.OnTabSelectedListener mOnTabSelectedListenerInner = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            mTabChildIndex = tab.getPosition();
            Log.d(TAG, "tab selected child: " + tab.getPosition() + ", tag:" + mTag);
            if (mTag.equals("")) {

                if (tab.getPosition() == 1) {
                    getListItemOfGood(0);
                } else if (tab.getPosition() == 0) {
                    getListItemOfNews(0);

                }
            } else {
                if (tab.getPosition() != 0) {
                    mTag = mCategoryResult.get(mTabIndex - 1).getAsJsonObject().get("child").getAsJsonArray().get(tab.getPosition() - 1).getAsJsonObject().get("tag").getAsString();

                } else {

                    mTag = mParentTag;
                }
                getListItemOfNews(0);

            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };
    /**
     * Keeps the top bar in step when the pager is swiped to another page.
     */
    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            DLog.e("onPageSelected pos: " + position);
            tabLayout.setTabSelected(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
    /**
     * Asks for the next page only while the current page is at most 8, so 9 is the highest page it
     * requests.
     */
    private EnhanceRecyclerView.OnLoadMoreListener mOnLoadMoreListener = new EnhanceRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            if (mCurrentPage <= 8) {
                loadMoreData(mCurrentPage + 1);
            }

        }
    };

    /**
     * Starts with one offscreen page; MSG_WHAT_SET_VIEW_PAGER_OFF_SCREEN_PAGE_LIMIT later raises
     * this to the tab count.
     */
    private void viewPagerInit() {
        Log.d(TAG, "viewPagerInit");
        viewPager.addOnPageChangeListener(mOnPageChangeListener);
        viewPager.setOffscreenPageLimit(1);
    }

    /**
     * Builds a two-title bar that shares mOnTabSelectedListener with the top bar, so its positions
     * are read as category indices in the same way.
     */
    private void initTabLayout() {
        String[] TITLES = {getString(R.string.act_text_my_favorite_news), getString(R.string.act_text_my_favorite_goods),};
        tab_layout_inner.init(TITLES, TITLES.length, R.drawable.shape_rectangle_corners_4, R.layout.view_tab_my_favorite, R.color.selector_color_3);
        tab_layout_inner.setOnTabSelectedListener(mOnTabSelectedListener);
    }

    @Override
    public void onNavBarCreated(UINavigationBar navBar) {
        // The custom bar is inflated without a parent and then added to the navigation bar; its
        // back button only finishes the activity.
        ViewGroup view = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.layout_cus_nav_tide_list, null);
        navBar.addCustomView(view);
        view.findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Drops the pending setup messages so that none runs after destruction, cancels any upload
        // still running, and stops the accelerometer updates.
        getHandler().removeMessages(MSG_WHAT_INIT_TAB_LAYOUT);
        getHandler().removeMessages(MSG_WHAT_INIT_VIEW_PAGER);
        getHandler().removeMessages(MSG_WHAT_SET_VIEW_PAGER_OFF_SCREEN_PAGE_LIMIT);
        if (mUploadAvatarCall != null) {
            mUploadAvatarCall.cancel();
        }
        if (sm != null) {
            sm.unregisterListener(listener);
        }
        super.onDestroy();
    }
    /**
     * Top tab to select after setup; it is also passed on when a new picture search relaunches the
     * screen.
     */
    int selectId = 0;
    @Override
    public void prepareOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_know_pic_list);

        // Both extras may be absent, in which case mSearchPic is null and selectId is 0.
        mSearchPic = getIntent().getStringExtra("picname");
        selectId = getIntent().getIntExtra("selectId",0);
        Log.d(TAG, "mSearchPic:" + mSearchPic);
        mFormatRmbCnUnit = getString(R.string.act_text_common_format_rmb_cn_unit);
        mRecyclerView = (EnhanceRecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        // Pull-to-refresh starts disabled, so mOnRefreshListener runs only if something enables it
        // later.
        mSwipeRefreshLayout.setEnabled(false);
        mSwipeRefreshLayout.setOnRefreshListener(mOnRefreshListener);
        mListTips = (TextView) findViewById(R.id.list_tips);
        mLoadMoreView = (RelativeLayout) findViewById(R.id.v_list_load_more_progress_bar);
        mSearchView=(SearchView) findViewById(R.id.search_view);
        mSearchView.findViewById(R.id.search_back).setVisibility(View.VISIBLE);
        mSearchView.findViewById(R.id.scrollview).setVisibility(View.GONE);

        // The scroll listener supplies the page numbers itself; pages above 8 are ignored, so
        // paging stops after nine pages of 8 items.
        mRecyclerView.addOnScrollListener(new EndLessOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                if (currentPage <= 8) {
                    loadMoreData(currentPage);
                }
            }
        });
        mSearchView.setOnClickBack(new bCallBack() {
            @Override
            public void BackAciton() {
                finish();
            }
        });
        // Picture search needs a login. The switch query's answer arrives later in the
        // MySwitchChangeEvent handler, which opens the panel or shows a toast.
        mSearchView.findViewById(R.id.search_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonBiz.checkLogin(getContext())) {
                    LoginDto.LoginBean loginBean = ConfigManger.getLoginInfo(getContext());
                    getActionsCreator().myPicScanOpen(DeviceUtil.getUserDeviceId(getContext()), loginBean.getUserId());
                    showProgressDialog(getString(R.string.act_text_common_tips), getString(R.string.act_text_common_wait_for_valid_scan), true);

                }
            }
        });

        // A typed query leaves this screen and opens the word-search list.
        mSearchView.setOnClickSearch(new ICallBack() {
            @Override
            public void SearchAciton(String string) {
                WordPicListActivity.startOfWord(getContext(), string);
            }
        });
        mGoodListDtoAdapter = new GoodListDtoAdapter();
        mRecyclerView.setAdapter(mGoodListDtoAdapter);
        // Reads the categories and queues the tab setup. It must run after the adapter is
        // attached, because selecting a tab loads data into the adapter.
        initTabFirst();

        // The accelerometer listener is constructed with ChangeOrientationHandler and registered
        // at UI rate; onDestroy unregisters it.
        handler = new ChangeOrientationHandler(this);
        sm = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        sensor = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        listener = new OrientationSensorListener(handler);
        sm.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI);
    }
    private void initTabFirst(){
        // Category data is read from private preferences and must be stored as a JSON object that
        // holds a "category_result" array.
        SharedPreferences sp = this.getSharedPreferences("category_tab", MODE_PRIVATE);
        String data = sp.getString("category_tab_string", "");
        Gson gson = new Gson();
        JsonObject resultObject = gson.fromJson(data, new TypeToken<JsonObject>() {}.getType());
        mCategoryResult = resultObject.get("category_result").getAsJsonArray();

        // One label per category plus a fixed first label for the goods tab. For example, 3
        // categories give 4 labels, with category k (counting from 0) at index k+1.
        String[] mCategoryFirstData = new String[mCategoryResult.size() + 1];
        mCategoryFirstData[0] = "商城";
        int index = 1;
        for (JsonElement element : mCategoryResult) {
            JsonObject object = element.getAsJsonObject();
            String name = object.get("name").getAsString();
            mCategoryFirstData[index] = object.get("name").getAsString();
            index++;
        }
        mCategoryFirstByStoreData = mCategoryFirstData;
        // Tab building is posted rather than done here, so it runs from handleMessage after the
        // current call has returned.
        getHandler().sendEmptyMessage(MSG_WHAT_INIT_TAB_LAYOUT);
        mInitTabAll = true;
    }

    /**
     * Picks the request for the next page from mTag: "" loads news, "100" loads goods, and any
     * other value loads news, first recomputing the child tag when an inner tab other than the
     * first is selected.
     */
    private void loadMoreData(int pageNumber) {
        Log.d(TAG, "loadMoreData" + pageNumber);
        if (mTag.equals("")) {
            getListItemOfNews(pageNumber);
        } else {
            if (mTag.equals("100")) {
                getListItemOfGood(pageNumber);
            } else {
                if (mTabChildIndex != 0) {
                    mTag = mCategoryResult.get(mTabIndex - 1).getAsJsonObject().get("child").getAsJsonArray().get(mTabChildIndex - 1).getAsJsonObject().get("tag").getAsString();
                }
                getListItemOfNews(pageNumber);
            }
        }
    }

    public void getListItemOfGood(int pageNumber) {
        // Recorded before the request so that a later load-more continues from this page.
        mCurrentPage = pageNumber;
        if (pageNumber > 0) {
            mLoadMoreView.setVisibility(View.VISIBLE);
        }
        // Page 0 empties both lists and refreshes at once, so the old rows vanish while the new
        // request runs.
        if (pageNumber == 0) {
            mGoodItemList.clear();
            mItemList.clear();
            mGoodListDtoAdapter.notifyDataSetChanged();
        }
        // The offset is pageNumber*8 with 8 items per page; for example, page 2 asks for items 16
        // to 23.
        int start = pageNumber * 8;
        // The picture name is URL-encoded into the query.
        String url = "http://service.example/extension?query="+Uri.encode(mSearchPic)+"&query_type=13&category=1&pn=" + start + "&rn=8";
        IotApi.get(url, new IotNetApiCallback() {
            @Override
            public void onSuccess(String data) {
                JsonObject resultObject = new JsonParser().parse(data).getAsJsonObject();
                // Each result's product becomes a list entry. A missing field stops the loop, and
                // the entries added so far are still shown by updateList in the catch.
                try {
                    for (JsonElement element : resultObject.get("data").getAsJsonArray()) {
                        JsonObject product = element.getAsJsonObject();
                        addGoodListDto(product);
                    }
                    updateList();
                } catch (Exception xx) {
                    Log.d(TAG, xx.toString());
                    updateList();
                }
            }

            @Override
            public void onFailed(Exception e) {
                // A failure only hides the dialog and the footer; goods requests are not retried.
                updateList();
            }
        });
    }

    public void getListItemOfNews(int pageNumber) {
        if (pageNumber > 0) {
            mLoadMoreView.setVisibility(View.VISIBLE);
        }
        mCurrentPage = pageNumber;
        // Page 0 clears the combined and news lists so a new tag or search starts from an empty
        // grid.
        if (pageNumber == 0) {
            mItemList.clear();
            mNewsItemList.clear();
            mGoodListDtoAdapter.notifyDataSetChanged();
        }

        int start = pageNumber * 8;

        // Uses the same paging as goods, plus the current mTag as the tag parameter.
        String url = " http://service.example/extension?query="+Uri.encode(mSearchPic)+"&query_type=13&category=2&pn=" + start + "&rn=8&tag=" + mTag;
        IotApi.get(url, new IotNetApiCallback() {
            @Override
            public void onSuccess(String data) {
                // Stops the pull-to-refresh indicator that mOnRefreshListener may have started.
                mSwipeRefreshLayout.setRefreshing(false);
                JsonObject resultObject = new JsonParser().parse(data).getAsJsonObject();
                try {
                    for (JsonElement element : resultObject.get("data").getAsJsonArray()) {
                        JsonObject product = element.getAsJsonObject();
                        addNewListDto(product);
                    }
                    updateList();
                } catch (Exception xx) {
                    // On a parse error the failure is only logged, and errorCount is still reset
                    // below.
                    Log.d(TAG, "fail getListItemOfNews" + xx.toString());

                }
                // Any delivered response ends the retry sequence.
                errorCount = 0;
            }

            @Override
            public void onFailed(Exception e) {
                // Each failure is counted and a retry is posted. With the limit of 4 in
                // handleMessage, failures 1 to 3 are retried and the fourth is not, so one request
                // and three retries are made.
                errorCount++;
                getHandler().sendEmptyMessage(MSG_WHAT_API_GET_NEWS);
            }
        });
    }

    /**
     * Builds a news entry: both prices are 0, the "years" value is stored as the summary, and the
     * entry goes into both the news list and the shared list. A missing key throws to the caller's
     * catch.
     */
    private void addNewListDto(JsonObject item) {
        JsonObject jsonProduct = item.get("product").getAsJsonObject();
        String id = jsonProduct.get("id").getAsString();
        String name = jsonProduct.get("name").getAsString();
        String categoryId = jsonProduct.get("news_category_id").getAsString();
        String resultId = item.get("resultID").getAsString();
        String price = jsonProduct.get("years").getAsString();

        int status = jsonProduct.get("status").getAsInt();
        GoodListDto dto = new GoodListDto(

                id,
                name,
                0,
                0,
                categoryId,
                resultId
        );
        dto.setStatus(status);
        dto.setSummary(price);
        mNewsItemList.add(dto);
        mItemList.add(dto);
    }

    /**
     * Builds a goods entry: the sale and preferential prices are read as ints, "summary" is kept
     * as the summary, and the entry goes into both the goods list and the shared list.
     */
    private void addGoodListDto(JsonObject item) {
        JsonObject jsonProduct = item.get("product").getAsJsonObject();
        String id = jsonProduct.get("id").getAsString();
        String name = jsonProduct.get("name").getAsString();
        int salesPrice = jsonProduct.get("sales_price").getAsInt();
        int preferentialPrice = jsonProduct.get("preferential_price").getAsInt();
        String categoryId = jsonProduct.get("product_category_id").getAsString();
        String resultId = item.get("resultID").getAsString();
        String price = jsonProduct.get("summary").getAsString();

        int status = jsonProduct.get("status").getAsInt();
        GoodListDto dto = new GoodListDto(
                id,
                name,
                salesPrice,
                preferentialPrice,
                categoryId,
                resultId
        );
        dto.setStatus(status);
        dto.setSummary(price);
        mGoodItemList.add(dto);
        mItemList.add(dto);
    }

    /**
     * Shared finish step for the requests: it closes the progress dialog, hides the load-more
     * footer, redraws the list, and shows the empty tip only when mItemList has no entries.
     */
    private void updateList() {
        dismissProgressDialog();
        mLoadMoreView.setVisibility(View.GONE);
        Log.d(TAG, "updateList");
        mGoodListDtoAdapter.notifyDataSetChanged();
        if (mItemList.size() == 0) {
            mListTips.setVisibility(View.VISIBLE);
        } else {
            mListTips.setVisibility(View.GONE);
        }
    }

    /**
     * 下拉刷新.
     */
    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Reacts only on the first top tab, where it reloads news from page 0.
            if (mTabIndex == 0) {
                mSwipeRefreshLayout.setRefreshing(true);
                getListItemOfNews(0);
            }
        }
    };

    @Override
    public void init(Bundle savedInstanceState) {
        // Registers the store and this activity for events, so that the @Subscribe methods receive
        // the upload and scan-switch results.
        mSettingModelStore = SettingModelStore.getInstance(getDispatcher());

        registerEvent(mSettingModelStore);
        registerEvent(this);

        getHandler();

        // Camera output path in the external cache; onCameraClick sends the camera there, and the
        // camera result is read back from the same path.
        mAvatarTempPath = getExternalCacheDir() + File.separator + "temp_search.jpg";
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The animations slide scrollViewCategoryAll, with the offsets supplied by
        // mPropertyAnimationListenerAdapter.
        mPropertyAnimationUtils = new PropertyAnimationUtils(scrollViewCategoryAll, mPropertyAnimationListenerAdapter);
        initTabLayout();
        // Header image for the searched picture, with a black placeholder while it loads. Both
        // listener methods return false, so Glide handles success and failure in its default way.
        Glide.with(this).load("http://service.example/store/image/" + mSearchPic)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).apply(new RequestOptions().placeholder(new ColorDrawable(Color.BLACK))).into(searchImageView);

    }

    @Override
    public void onCreateCompleted(Bundle savedInstanceState) {

    }

    @Override
    public void handleMessage(Message msg) {
        // Setup chain: INIT_TAB_LAYOUT builds the tabs, INIT_VIEW_PAGER follows 100 ms later, and
        // the offscreen limit and initial selection follow 300 ms after that.
        switch (msg.what) {
            case MSG_WHAT_API_GET_NEWS:
                if (errorCount < 4) {
                    getListItemOfNews(mCurrentPage);
                }
                break;
            case MSG_WHAT_INIT_TAB_LAYOUT:
                // Skipped when initTabFirst has produced no labels.
                if (mCategoryFirstByStoreData != null) {
                    initTabLayout(mCategoryFirstByStoreData);
                    getHandler().sendEmptyMessageDelayed(MSG_WHAT_INIT_VIEW_PAGER, 100L);
                }
                break;
            case MSG_WHAT_INIT_VIEW_PAGER:
                viewPagerInit();
                getHandler().sendEmptyMessageDelayed(MSG_WHAT_SET_VIEW_PAGER_OFF_SCREEN_PAGE_LIMIT, 300L);
                break;
            case MSG_WHAT_SET_VIEW_PAGER_OFF_SCREEN_PAGE_LIMIT:
                // selectId must be a valid tab index here. Selecting a tab that is not already
                // selected runs mOnTabSelectedListener, which starts the first load.
                viewPager.setOffscreenPageLimit(tabLayout.getTabCount());
                viewPager.setCurrentItem(selectId);
                tabLayout.getTabAt(selectId).select();
                break;
            case MSG_WHAT_PREPARE_AVATAR_SUCCESS:
                Log.d(TAG, "mAvatarBase64Code - " + mAvatarBase64Code);
                // The upload's result arrives as an ImageSearchChangeEvent; the Call is kept so it
                // can be cancelled.
                mUploadAvatarCall = getActionsCreator().uploadImageForSearch(mAvatarBase64Code);
                break;
            case MSG_WHAT_UPLOAD_AVATAR_FAIL:
                TUtil.shortToast(R.string.act_text_personal_info_upload_avatar_error);
                break;
        }
    }

    /**
     * Without a user id (a failed lookup leaves it empty), it shows tips of type 2. With an id, a
     * reply with status 1 picks the tips by its type, 2 or 1, and status 2 opens the detail
     * screen; failures are ignored.
     */
    private void handleNewsClick(GoodListDto item) {

        String uid = "";
        try {
            uid = ConfigManger.getUserInfo(this).getUserId();
        } catch (Exception xxx) {

        }
        if (!uid.equals("")) {
            String url = "http://service.example/extension?query_type=7&userid=" + uid + "&catid=" + item.getProductCategoryId();
            IotApi.get(url, new IotNetApiCallback() {
                @Override
                public void onSuccess(String data) {
                    JsonObject resultObject = new JsonParser().parse(data).getAsJsonObject();
                    if (resultObject.get("status").getAsInt() == 1) {

                        if (resultObject.get("type").getAsInt() == 2) {
                            showTips(2);
                        } else if (resultObject.get("type").getAsInt() == 1) {
                            showTips(1);
                        }
                    } else if (resultObject.get("status").getAsInt() == 2) {
                        TideDetailActivity.start(KnowPicListActivity.this, item.getId());
                    }
                }

                @Override
                public void onFailed(Exception e) {

                }
            });

        } else {
            showTips(2);
        }
    }

    @Subscribe
    public void onStoreChangeEvent(IndexModelStore.Event.ShoppingCategoryStoreChangeEvent event) {


    }

    /**
     * Type 2 gets one fixed message and every other type gets the second; the dialog's button only
     * closes it.
     */
    public void showTips(int type) {
        String title = "您还未开通 鞋包趋势 权限，请进入该专题开通试用或者付费后使用";
        if (type != 2) {
            title = "您还未开通 服装趋势 权限，请进入该专题开通试用或者付费后使用";
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(title);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // User clicked OK button
            }
        });
        builder.show();
    }

    /**
     * Shows mItemList two items per row: row r holds items 2r and 2r+1.
     */
    public class GoodListDtoAdapter extends RecyclerView.Adapter<GoodListDtoAdapter.ViewHolder> {

        @Override
        public GoodListDtoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tide_list, parent, false);
            final ViewHolder holder = new ViewHolder(view);
            holder.rlLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so a recycled row opens the item it
                    // currently shows; NO_POSITION occurs while the row is being removed or laid
                    // out again.
                    int position = holder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    GoodListDto item = mItemList.get(position * 2);
                    handleClickEvent(item, getOuterActivity().getContext());
                }
            });

            holder.rlRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The right cell is made invisible when it has no item, so this index exists
                    // whenever the cell can be tapped.
                    GoodListDto item = mItemList.get(position * 2 + 1);
                    handleClickEvent(item, getOuterActivity().getContext());
                }
            });

            return holder;
        }

        /**
         * Returns null outside the list, which onBindViewHolder treats as an empty cell.
         */
        public GoodListDto getEntity(int position) {
            if (position < 0 || position >= mItemList.size()) {
                return null;
            }
            return mItemList.get(position);
        }

        @Override
        public void onBindViewHolder(GoodListDtoAdapter.ViewHolder holder, int position) {
            // For example, with 5 items, row 2 gets index 4 on the left and index 5, which is out
            // of range, on the right.
            int position1 = position * 2;
            GoodListDto item1 = getEntity(position1);
            int position2 = position1 + 1;
            GoodListDto item2 = getEntity(position2);
            holder.rlLeft.setTag(position1);
            holder.rlRight.setTag(position2);
            if (item1 != null) {
                holder.tvTitleLeft.setVisibility(View.VISIBLE);
                holder.ivImgLeft.setVisibility(View.VISIBLE);
                holder.rlLeft.setVisibility(View.VISIBLE);
                holder.tvTitleLeft.setText(item1.getName());
                Glide.with(KnowPicListActivity.this).load(item1.getCoverImage()).into(holder.ivImgLeft);


            } else {
                holder.tvTitleLeft.setVisibility(View.GONE);
                holder.ivImgLeft.setVisibility(View.GONE);
                // INVISIBLE rather than GONE keeps the container's space, so the right cell stays
                // in its place.
                holder.rlLeft.setVisibility(View.INVISIBLE);
            }

            if (item2 != null) {
                holder.tvTitleRight.setVisibility(View.VISIBLE);
                holder.ivImgRight.setVisibility(View.VISIBLE);
                holder.rlRight.setVisibility(View.VISIBLE);
                holder.tvTitleRight.setText(item2.getName());
                Glide.with(KnowPicListActivity.this).load(item2.getCoverImage()).into(holder.ivImgRight);
            } else {
                holder.rlRight.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            // Rounds up: 5 items give 2 full rows plus 1 half row, so 3; 4 items give 2.
            int count = mItemList.size();
            if (count % 2 == 0) {
                return count / 2;
            }
            return (count / 2) + 1;
        }

        private void handleClickEvent(GoodListDto item, Context context) {
            // Builds a one-element list of the cover image and opens it at index 0, with the name
            // as the title.
            ArrayList<String> list = new ArrayList<>();
            list.clear();
            list.add(item.getCoverImage());
            ViewPagerZoomImageActivity.start(context, list, 0, item.getName());
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.iv_img_left)
            ImageView ivImgLeft;
            @Bind(R.id.tv_title_left)
            TextView tvTitleLeft;
            @Bind(R.id.rl_left)
            RelativeLayout rlLeft;
            @Bind(R.id.iv_img_right)
            ImageView ivImgRight;
            @Bind(R.id.tv_title_right)
            TextView tvTitleRight;
            @Bind(R.id.rl_right)
            RelativeLayout rlRight;

            private ViewHolder(View itemView) {
                super(itemView);
                ivImgLeft = (ImageView) itemView.findViewById(R.id.iv_img_left);
                tvTitleLeft = (TextView) itemView.findViewById(R.id.tv_title_left);
                rlLeft = (RelativeLayout) itemView.findViewById(R.id.rl_left);
                ivImgRight = (ImageView) itemView.findViewById(R.id.iv_img_right);
                tvTitleRight = (TextView) itemView.findViewById(R.id.tv_title_right);
                rlRight = (RelativeLayout) itemView.findViewById(R.id.rl_right);
            }
        }

        final KnowPicListActivity getOuterActivity() {
            return KnowPicListActivity.this;
        }
    }

    /**
     * The three toggles flip the panel based on ivCategoryAll's selected state and highlight the
     * tag that matches the inner bar's selection. Camera and album first check the permission:
     * when requestPermissionsIfNotAllow returns false the action runs at once; otherwise
     * onRequestPermissionsResult continues it.
     */
    @OnClick({R.id.iv_category_all, R.id.iv_up, R.id.rl_black_bg, R.id.tv_camera, R.id.tv_select_from_album, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_up:
            case R.id.iv_category_all:
            case R.id.rl_black_bg:
                switchCategoryTabGroupView(!ivCategoryAll.isSelected());
                flowTagLayoutCategoryAll.selectItem(tabLayoutBar.getSelectedTabPosition());
                break;
            case R.id.tv_camera:
                if (PermissionsHelper.isNeedRequestPermissions()) {
                    if (!PermissionsHelper.requestPermissionsIfNotAllow(this, PERMISSION_REQUEST_CODE_CAMERA, Manifest.permission.CAMERA)) {
                        onCameraClick();
                    }
                } else {
                    onCameraClick();
                }
                break;
            case R.id.tv_select_from_album:
                switchCategoryTabGroupView(false);
                if (PermissionsHelper.isNeedRequestPermissions()) {
                    if (!PermissionsHelper.requestPermissionsIfNotAllow(this, PERMISSION_REQUEST_CODE_READ_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        openSystemAlbum();
                    }
                } else {
                    openSystemAlbum();
                }
                break;
            case R.id.tv_cancel:
                switchCategoryTabGroupView(false);
                break;
        }
    }

    /**
     * ivCategoryAll's selected flag records whether the panel is open, and onViewClicked reads it
     * to toggle. The panel is scrolled back to the top in both directions.
     */
    private void switchCategoryTabGroupView(boolean isOpen) {
        ivCategoryAll.setSelected(isOpen);
        if (isOpen) {
            mPropertyAnimationUtils.start(null);
        } else {
            mPropertyAnimationUtils.stop(null);
        }
        scrollViewCategoryAll.scrollTo(0, 0);
    }

    private PropertyAnimationUtils.PropertyAnimationListenerAdapter mPropertyAnimationListenerAdapter = new PropertyAnimationUtils.PropertyAnimationListenerAdapter() {
        // Opening slides the view from one height above down into place, and closing does the
        // reverse; a 400 px view gives {-400, 0} to open and {0, -400} to close.
        @Override
        public int[] onSetLocationBeforeAnimationCreate(View view, boolean isStart) {
            int toYDelta;
            int fromYDelta;
            int height = view.getHeight();
            fromYDelta = isStart ? -height : 0;
            toYDelta = !isStart ? -height : 0;
            return new int[]{fromYDelta, toYDelta};
        }

        @Override
        public void onAnimationStart(Animator animator, View view, boolean isStart) {
            // The dim background appears at the start of opening and goes at the start of closing.
            rlBlackBg.setVisibility(isStart ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onAnimationEnd(Animator animator, View view, boolean isStart) {
            // The panel is hidden only after the close animation finishes, so it stays visible
            // while it slides up.
            if (!isStart) {
                view.setVisibility(View.GONE);
            }
        }
    };

    /**
     * A grant continues the action that was asked for; a denial shows a toast and closes the
     * panel.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE_CAMERA:
                if (PermissionsHelper.isAllow(grantResults)) {
                    onCameraClick();
                } else {
                    TUtil.shortToast("拍照权限被禁止!");
                    switchCategoryTabGroupView(false);
                }
                break;
            case PERMISSION_REQUEST_CODE_READ_EXTERNAL_STORAGE:
                if (PermissionsHelper.isAllow(grantResults)) {
                    openSystemAlbum();
                } else {
                    TUtil.shortToast("读取相册权限被禁止!");
                    switchCategoryTabGroupView(false);
                }
                break;
        }
    }

    /**
     * Records the camera opening through the actions creator, closes the panel, then launches the
     * camera with mAvatarTempPath as its output.
     */
    private void onCameraClick() {
        getActionsCreator().myCameraOpen();
        switchCategoryTabGroupView(false);
        openCamera(mAvatarTempPath);
    }

    public void openCamera(String path) {
        ImageUtil.cameraForImg(getContext(), path, 16);
    }

    public void openSystemAlbum() {
        // Request code 0 sends the picked image to handleBySystemAlbumResult in onActivityResult.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results are handled: code 0 is the album pick, and 60002 is the camera,
        // whose image is read back from mAvatarTempPath.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    handleBySystemAlbumResult(data);
                    break;
                case 60002:
                    handleByCameraResult(mAvatarTempPath);
                    break;
            }
        }
    }

    public void handleBySystemAlbumResult(Intent data) {
        ContentResolver resolver = getContentResolver();
        // The content URI is turned into a file path, so an album image goes through the same
        // steps as a camera photo.
        String imgPath = ImageUtil.getPath(this, data.getData());

        handleByCameraResult(imgPath);
    }

    public void handleByCameraResult(final String imgPath) {
        // Decoding and encoding run off the calling thread; the result goes back through the
        // handler, where only MSG_WHAT_PREPARE_AVATAR_SUCCESS starts the upload.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    //压缩图片大小 变成bitmap对象
                    Bitmap bitmap = ImageUtil.revitionImageSize(imgPath, AVATAR_MAX_OUT_WIDTH_HEIGHT, AVATAR_MAX_OUT_WIDTH_HEIGHT);
                    //bitmap对象转换成字节数组
                    byte[] bitmapBytes = ImageUtil.Bitmap2Bytes(bitmap);
                    //字节数组转换成base64字符串
                    mAvatarBase64Code = new String(Base64.encode(bitmapBytes, Base64.DEFAULT));
                    getHandler().sendEmptyMessage(MSG_WHAT_PREPARE_AVATAR_SUCCESS);
                } catch (Exception e) {
                    e.printStackTrace();
                    getHandler().sendEmptyMessage(MSG_WHAT_UPLOAD_AVATAR_FAIL);
                }
            }
        }).start();

        // The dialog is shown right after the thread starts and is dismissed by the search result
        // event.
        showProgressDialog(getString(R.string.act_text_common_tips), getString(R.string.act_text_common_wait), true);
    }

    @Subscribe
    public void onStoreChangeEvent(SettingModelStore.Event.ImageSearchChangeEvent event) {
        Log.d(TAG, "xxx:" + event.code);
        UploadImageDto.UploadImageBean bean;
        // Code 1 relaunches this screen with the recognised name and the current selectId when the
        // store holds a result; code 2 only closes the dialog.
        switch (event.code) {

            case 1:
                dismissProgressDialog();
                bean = mSettingModelStore.getPicSearchCodeData().getpicSearchBean();
                if (bean != null) {
                    Log.d(TAG, "upoad:" + bean.getName());
                    startOfPicName(getContext(), bean.getName(), selectId);
                }
                break;
            case 2:
                dismissProgressDialog();
                break;
        }

    }

    @Subscribe
    public void onStoreChangeEvent(SettingModelStore.Event.MySwitchChangeEvent event) {

        Log.d(TAG, "MySwitchChangeEvent:" + event.code);

        String mMyPicScanOpen="";
        // Code 3 carries the scan switch: "1" opens the category panel, and any other non-null
        // value shows a no-permission toast. Code 4 only closes the dialog.
        switch (event.code) {
            case 3:
                dismissProgressDialog();
                mMyPicScanOpen = mSettingModelStore.getMySwitchCodeData().getmMyPicScanOpen();
                if (mMyPicScanOpen != null) {
                    Log.d(TAG, "myPicScanOpen: " + mMyPicScanOpen);
                    if (mMyPicScanOpen.equals("1")) {
                        switchCategoryTabGroupView(true);
                    } else {
                        Toast.makeText(this, "您暂无图像搜索权限", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 4:
                dismissProgressDialog();
                break;

        }
    }

}
