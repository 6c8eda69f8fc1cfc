/*
 * Shows one tide entry's images either as a swipeable pager or as a list with two images per row,
 * with bottom-bar actions to favorite, share and save the current image. The screen asks the
 * action creator for the entry by the id from the launch intent, and the store answers through
 * subscribed events. setViewData then fills the pager, indicator, date, row list and title.
 * Favorite state lives in mFavoriteId, which decides whether the next favorite click adds or
 * deletes. Opening the zoom viewer uses request code 17, and its result scrolls the list to a row
 * computed from CustomApplication.imagePosition.
 */
package com.selrolin.hx.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.selrolin.hx.CustomApplication;
import com.selrolin.hx.R;
import com.selrolin.hx.biz.CommonBiz;
import com.selrolin.hx.handler.ChangeOrientationHandler;
import com.selrolin.hx.helper.DelayExecuteRequestHelper;
import com.selrolin.hx.helper.PermissionsHelper;
import com.selrolin.hx.helper.ViewTreeObserverHelper;
import com.selrolin.hx.listener.OrientationSensorListener;
import com.selrolin.hx.model.GoodListDto;
import com.selrolin.hx.model.TideListDetailDto;
import com.selrolin.hx.stores.IndexModelStore;
import com.selrolin.hx.ui.base.BaseFragmentActivity;
import com.selrolin.hx.utils.CommonPopupWindow;
import com.selrolin.hx.utils.DLog;
import com.selrolin.hx.utils.ImageUtil;
import com.selrolin.hx.utils.JGShareUtils;
import com.selrolin.hx.utils.TUtil;
import com.selrolin.hx.view.EnhanceRecyclerView;
import com.selrolin.hx.view.IconButton;
import com.selrolin.hx.view.UINavigationBar;
import com.selrolin.hx.view.imgloop.ImagesLoopView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

/**
 * 潮流动态-详情
 */
public class TideDetailActivity extends BaseFragmentActivity {

    /**
     * Intent extra key carrying the entry id; start puts it and init reads it back.
     */
    public static final String PARAMS_TIDE_ID = "PARAMS_TIDE_ID";

    /**
     * Starts empty and is replaced in init by the intent extra, which is null if the extra is
     * absent.
     */
    private String mTideId = "";
    /**
     * Entry name, kept after the data loads so it can be passed along to the zoom viewer.
     */
    private String mName = "";

    private String TAG = "TideDetailActivity";

    /**
     * Start Activity
     */
    public static void start(Context context, String tideId) {
        // Using this method keeps the id under PARAMS_TIDE_ID, the only key init reads.
        Intent intent = new Intent(context, TideDetailActivity.class);
        intent.putExtra(PARAMS_TIDE_ID, tideId);
        context.startActivity(intent);
    }

    @Override
    public void onNavBarCreated(final UINavigationBar uiNavigationBar) {
        // The custom bar layout provides ib_back, ib_right and tv_title; setViewData later looks
        // tv_title up again through the bar's custom container.
        ViewGroup customView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.layout_cus_nav_tide_detail, null);
        uiNavigationBar.addCustomView(customView);
        customView.findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        customView.findViewById(R.id.ib_right).setVisibility(View.VISIBLE);
        uiNavigationBar.setOnRightItemsClickCallBack(new UINavigationBar.OnRightItemsClickCallBack() {
            @Override
            public void onClick(View v, int index) {
                // Index 0 toggles between list and pager: the list flips first and the pager takes
                // the opposite state, then the save bar and page indicator follow the pager,
                // because saving and the counter both use the pager's current page. Example: list
                // GONE before the tap gives list VISIBLE, pager GONE, save bar and indicator GONE.
                if (index == 0) {
                    mRecyclerView.setVisibility(mRecyclerView.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                    imagesLoopView.setVisibility(mRecyclerView.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                    llBottomBarSave.setVisibility(imagesLoopView.getVisibility() == View.GONE ? View.GONE : View.VISIBLE);
                    tvImagesLoopViewIndicator.setVisibility(imagesLoopView.getVisibility() == View.GONE ? View.GONE : View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void prepareOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_tide_detail);

        // The list is not a bound field, so it is looked up here directly, with nested scrolling
        // turned off.
        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setNestedScrollingEnabled(false);
        // Resets the application-wide image position that onActivityResult reads, so a value left
        // from another screen is not reused.
        CustomApplication.imagePosition = 0;
        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Second step of a two-step scroll: when smoothMoveToPosition scrolls toward a
                // target below the visible rows, it sets mShouldScroll; once that scroll settles,
                // the move is repeated so the target now falls in the in-view branch and is
                // aligned to the top.
                if (mShouldScroll && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mShouldScroll = false;
                    smoothMoveToPosition(mRecyclerView, mToPosition);
                }
            }
        });

        mGoodListDtoAdapter = new GoodListDtoAdapter();
        mRecyclerView.setAdapter(mGoodListDtoAdapter);

        // Accelerometer readings go to OrientationSensorListener, which reports through
        // ChangeOrientationHandler; onDestroy unregisters the listener and clears this handler's
        // queue, so both must be set here.
        handler = new ChangeOrientationHandler(this);
        sm = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        sensor = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        listener = new OrientationSensorListener(handler);
        sm.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // getStringExtra gives null when the extra is missing, and that value is passed on to the
        // detail and favorite requests.
        mTideId = getIntent().getStringExtra(PARAMS_TIDE_ID);
        mIndexModelStore = IndexModelStore.getInstance(getDispatcher());
        // Both the store and this activity are registered, so the store's change events reach the
        // @Subscribe methods below.
        registerEvent(mIndexModelStore);
        registerEvent(this);

        getHandler();
        JGShareUtils.initShare(getContext());

        // The run listener is a field initialised when the activity is constructed, so it already
        // exists when the helper is created here.
        mFavoriteDelayExecuteRequestHelper = new DelayExecuteRequestHelper(mFavoriteDelayExecuteRequestHelperOnRunListener);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Unregistering stops sensor callbacks for the destroyed screen, and removing all
        // callbacks and messages keeps queued orientation work from running afterwards.
        sm.unregisterListener(listener);
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private LinearLayoutManager linearLayoutManager;
    private IndexModelStore mIndexModelStore;
    @Bind(R.id.imagesLoopView)
    ImagesLoopView imagesLoopView;
    @Bind(R.id.tv_images_loop_view_indicator)
    TextView tvImagesLoopViewIndicator;
    private EnhanceRecyclerView mRecyclerView;
    private GoodListDtoAdapter mGoodListDtoAdapter;
    @Bind(R.id.tv_date)
    TextView tvDate;
    private List<GoodListDto> mItemList = new ArrayList<>();
    @Bind(R.id.ll_bottom_bar_favorite)
    LinearLayout llBottomBarFavorite;
    @Bind(R.id.ll_bottom_bar_share)
    LinearLayout llBottomBarShare;
    @Bind(R.id.ll_bottom_bar_save)
    LinearLayout llBottomBarSave;
    @Bind(R.id.iv_favorite)
    ImageView ivFavorite;

    private CommonPopupWindow mShareMenu;
    private DelayExecuteRequestHelper mFavoriteDelayExecuteRequestHelper;
    /**
     * Non-empty while the entry is favorited; it is set from the loaded detail and from a
     * successful add, and cleared by a successful delete.
     */
    private String mFavoriteId;
    /**
     * The pending second scroll step: smoothMoveToPosition sets it, and the scroll listener
     * consumes it when scrolling goes idle.
     */
    private boolean mShouldScroll;
    private int mToPosition;
    /**
     * 收藏状态改变操作监听器
     */
    private DelayExecuteRequestHelper.OnRunListener mFavoriteDelayExecuteRequestHelperOnRunListener = new DelayExecuteRequestHelper.OnRunListener() {
        @Override
        public Call onRun() {
            // The current state picks the request: a known favorite id is deleted, otherwise a new
            // favorite is added for mTideId; the returned Call is handed back to the helper.
            if (!TextUtils.isEmpty(mFavoriteId)) {
                return getActionsCreator().deleteFavorite(mFavoriteId, "2");
            } else {
                return getActionsCreator().addFavorite("2", mTideId, "2");
            }
        }
    };

    @Subscribe
    public void onStoreChangeEvent(IndexModelStore.Event.TideListDetailStoreChangeEvent event) {
        // Code 1 means the store now holds the loaded detail, and code 2 carries an error message;
        // the progress dialog from onCreateCompleted is dismissed for any code.
        switch (event.code) {
            case 1:
                setViewData(mIndexModelStore.getTideData().getTideListDetailBean());
                break;
            case 2:
                TUtil.shortToast(event.msg);
                break;
            default:
                break;
        }
        dismissProgressDialog();
    }

    @Subscribe
    public void onStoreChangeEvent(IndexModelStore.Event.AddFavoriteStoreChangeEvent event) {
        switch (event.code) {
            case 1:
                TUtil.shortToast(event.msg);
                // The new favorite id is kept, so the next favorite click deletes it.
                mFavoriteId = event.favoriteId;
                setFavoriteBtnSelectedState(true);
                break;
            case 2:
                TUtil.shortToast(event.msg);
                break;
            default:
                break;
        }
        dismissProgressDialog();
    }

    @Subscribe
    public void onStoreChangeEvent(IndexModelStore.Event.DeleteImagesFavoriteStoreChangeEvent event) {
        switch (event.code) {
            case 1:
                TUtil.shortToast(R.string.act_text_tide_detail_cancel_favorite_success);
                // Clearing the id makes the next favorite click add the entry again.
                mFavoriteId = null;
                setFavoriteBtnSelectedState(false);
                break;
            case 2:
                TUtil.shortToast(event.msg);
                break;
            default:
                break;
        }
    }

    /**
     * 将RecyclerView定位到指定位置
     */
    private void smoothMoveToPosition(RecyclerView recyclerView, final int position) {
        // The visible range comes from the first and last attached children. Example with rows 3
        // to 7 visible: target 1 scrolls up to it; target 5 scrolls by the top of child 2, putting
        // row 5 at the top; target 10 scrolls it into view and schedules a second step.
        try {
            // 第一个可见位置
            int firstItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
            // 最后一个可见位置
            int lastItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));
            if (position < firstItem) {
                // 第一种可能:跳转位置在第一个可见位置之前
                recyclerView.smoothScrollToPosition(position);
            } else if (position <= lastItem) {
                // 第二种可能:跳转位置在第一个可见位置之后
                int movePosition = position - firstItem;
                if (movePosition >= 0 && movePosition < recyclerView.getChildCount()) {
                    recyclerView.smoothScrollBy(0, recyclerView.getChildAt(movePosition).getTop());
                }
            } else {
                // 第三种可能:跳转位置在最后可见项之后
                recyclerView.smoothScrollToPosition(position);
                // A smooth scroll to a position below the viewport stops with it near the bottom,
                // so the target is stored and the scroll listener repeats the move once scrolling
                // is idle.
                mToPosition = position;
                mShouldScroll = true;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The pager is given the fragment manager, then the page-change and item-click callbacks
        // declared further down.
        imagesLoopView.init(getSupportFragmentManager());
        imagesLoopView.setOnPageChangeCallBack(mImagesLoopViewOnPageChangeCallBack);
        imagesLoopView.setOnItemClickCallBack(mOnImagesLoopViewItemClickCallBack);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 17 is the request code that both the pager click and the list-cell click use to
                // open the zoom viewer.
                case 17:
                    int pos = data.getIntExtra("PARAMS_IMG_POSITION", imagesLoopView.getCurrentPosition());
                    // 每行两张图片，换算为行号
                    int temp = 0;
                    // Converts a 1-based image number to a 0-based row of two: 3 gives 3/2 = 1 and
                    // 4 gives 4/2 - 1 = 1, so both land on row 1; 1 and 2 both give row 0.
                    if (CustomApplication.imagePosition % 2 == 0) {
                        temp = CustomApplication.imagePosition / 2 - 1;
                    } else {
                        temp = CustomApplication.imagePosition / 2;
                    }
                    Log.d(TAG, "position:" + CustomApplication.imagePosition + ", pos:" + pos + ", index:" + temp);
                    smoothMoveToPosition(mRecyclerView, temp);
                    break;
            }
        }
    }

    @Override
    public void onCreateCompleted(Bundle savedInstanceState) {
        // The dialog stays up until a detail event arrives through onStoreChangeEvent.
        showProgressDialog(getString(R.string.act_text_common_tips), getString(R.string.act_text_common_loading), true);
        getActionsCreator().tideListDetail(mTideId);
    }

    private void setViewData(final TideListDetailDto.TideListDetailBean detailBean) {
        if (detailBean != null) {
            // The favorite state comes from the detail: a non-empty collection id marks the button
            // as selected.
            mFavoriteId = detailBean.getCollectionId();
            setFavoriteBtnSelectedState(!TextUtils.isEmpty(mFavoriteId));
            List<TideListDetailDto.NewsImagesListBean> list = detailBean.getNewsImagesList();

            mCurrentImageList = getImageList(list);
            imagesLoopView.setImagesUrlList(mCurrentImageList);
            // The indicator starts at the first page. Its total is the url count, which is zero
            // for an absent list.
            tvImagesLoopViewIndicator.setText(String.format(getString(R.string.act_text_common_img_indicator), "1", "" + mCurrentImageList.size()));
            tvDate.setText(detailBean.getDate());
            // The old items are cleared first so a reload does not append. Each url then becomes
            // one item whose id is its 1-based index as text, which handleClickEvent turns back
            // into a pager index.
            mItemList.clear();
            int i = 1;
            for (String url : mCurrentImageList) {
                GoodListDto goodListDto = new GoodListDto("" + i, "", 0, 0, "", url);
                mItemList.add(goodListDto);
                i++;
            }
            mGoodListDtoAdapter.notifyDataSetChanged();

            // The title is read through the nav bar's custom container, the layout added in
            // onNavBarCreated.
            final TextView tvTitle = (TextView) getNavBar().getCustomContainer().findViewById(R.id.tv_title);
            tvTitle.setText(detailBean.getNewsName());
            mName = detailBean.getNewsName();
            final IconButton ibBack = getNavBar().getCustomContainer().findViewById(R.id.ib_back);

            // Alignment runs just before the title draws, when its measured width is known;
            // returning false cancels that drawing pass.
            ViewTreeObserverHelper.setOnPreDrawListener(tvTitle, new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    CommonBiz.dynamicCenterViewAlign(ibBack, tvTitle, getNavBar(), tvTitle.getWidth(),
                            new CommonBiz.OnDynamicCenterViewAlignListener() {
                                @Override
                                public boolean onAlignCenter() {
                                    return false;
                                }

                                @Override
                                public boolean onAlignCenterViewToRightOfLeftView() {
                                    return false;
                                }
                            });
                    return false;
                }
            });
        }
    }

    /**
     * Urls of the loaded images in pager order; saveImgOnClick indexes it with mCurrentPosition,
     * which onPageSelected keeps in step with the pager.
     */
    private ArrayList<String> mCurrentImageList;
    private int mCurrentPosition;

    @OnClick({R.id.ll_bottom_bar_favorite, R.id.ll_bottom_bar_share, R.id.ll_bottom_bar_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_bottom_bar_favorite:
                // The helper runs the OnRunListener above, which chooses add or delete from
                // mFavoriteId.
                mFavoriteDelayExecuteRequestHelper.execute();
                break;
            case R.id.ll_bottom_bar_share:
                // onError posts its toast through the activity handler; success shows its toast
                // directly, and cancel does nothing.
                PlatActionListener shareActionListener = new PlatActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        TUtil.shortToast("分享成功!");
                    }

                    @Override
                    public void onError(Platform platform, int i, int i1, Throwable throwable) {
                        getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                TUtil.shortToast("分享失败,请重试!");
                            }
                        });
                        DLog.e("分享失败,请重试!");
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {

                    }
                };

                // Without loaded detail there is nothing to share, so the click is ignored.
                final TideListDetailDto.TideListDetailBean detailBean = mIndexModelStore.getTideData().getTideListDetailBean();
                if (detailBean == null) {
                    break;
                }
                if (detailBean.getNewsImagesList() == null || detailBean.getNewsImagesList().isEmpty()) {
                    showShareMenu(detailBean, null, shareActionListener);
                } else {
                    // The first image is loaded as a bitmap, and the share menu is shown only when
                    // that bitmap is ready; an entry without images opens the menu with no bitmap.
                    Glide.with(getContext())
                            .asBitmap()
                            .thumbnail((float) 0.1)
                            .load(detailBean.getNewsImagesList().get(0).getSrc())
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    showShareMenu(detailBean, resource, shareActionListener);
                                    DLog.e("分享缩略图加载");
                                }
                            });
                }
                break;
            case R.id.ll_bottom_bar_save:
                // When runtime permission is needed, a false return from
                // requestPermissionsIfNotAllow lets the save run at once; otherwise the answer
                // comes back in onRequestPermissionsResult under the same request code.
                if (PermissionsHelper.isNeedRequestPermissions()) {
                    if (!PermissionsHelper.requestPermissionsIfNotAllow(TideDetailActivity.this,
                            PERMISSION_REQUEST_CODE_WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        saveImgOnClick();
                    }
                } else {
                    saveImgOnClick();
                }
                break;
        }
    }

    /**
     * Sent by the save flow after the last media scan; handleMessage turns it into the success
     * toast.
     */
    public static final int MSG_WHAT_SAVE_IMG_SUCCESS = 1;
    private static final int PERMISSION_REQUEST_CODE_WRITE_EXTERNAL_STORAGE = 39169;


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the storage request from the save click is handled: granting it repeats the save,
        // and denying it shows a toast.
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE_WRITE_EXTERNAL_STORAGE:
                if (PermissionsHelper.isAllow(grantResults)) {
                    saveImgOnClick();
                } else {
                    TUtil.shortToast("访问相册权限被禁止!");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_WHAT_SAVE_IMG_SUCCESS:
                TUtil.shortToast(R.string.act_text_common_save_success);
                break;
        }
    }

    private void saveImgOnClick() {
        // Loads the pager's current image url as a bitmap and writes it to the album; success is
        // reported through the activity handler when the last media scan completes, so the toast
        // comes from handleMessage.
        final SimpleTarget<Bitmap> simpleTarget = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                ImageUtil.saveToAlbum(getContext(), resource, new ImageUtil.MediaScanner.OnScanCompletedListener() {

                    @Override
                    public void onScanCompleted(int index, String path, Uri uri) {

                    }

                    @Override
                    public void onLastScanCompleted(String path, Uri uri) {
                        getHandler().sendEmptyMessage(MSG_WHAT_SAVE_IMG_SUCCESS);
                    }
                });
            }
        };
        // 根据获取的图片url 获取bitmap 对象
        Glide.with(this)
                .asBitmap()
                .load(mCurrentImageList.get(mCurrentPosition))
                .into(simpleTarget);
    }

    private void showShareMenu(final TideListDetailDto.TideListDetailBean detailBean, Bitmap bitmap, PlatActionListener shareActionListener) {
        // The menu is built once, with the detail, bitmap and listener of the first share click,
        // and is reused on later clicks.
        if (mShareMenu == null) {
            // 没有图片时不传图片地址
            String imageUrl = detailBean.getNewsImagesList() == null || detailBean.getNewsImagesList().isEmpty()
                    ? null : detailBean.getNewsImagesList().get(0).getSrc();
            mShareMenu = CommonBiz.showShareMenu(getContext(), getRootViewGroup(), detailBean.getNewsName(),
                    detailBean.getNewsName(), detailBean.getShareLink(), bitmap, null,
                    imageUrl, shareActionListener);
        }

        mShareMenu.showAtLocation(getRootViewGroup(), Gravity.BOTTOM, 0, 0);
    }

    private ArrayList<String> getImageList(List<TideListDetailDto.NewsImagesListBean> list) {
        // Returns an empty list for null or empty input, so setViewData can take its size and
        // iterate without a null check; the order of sources is kept.
        ArrayList<String> mUrls = new ArrayList<>();
        if (list != null && !list.isEmpty()) {
            mUrls = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                mUrls.add(list.get(i).getSrc());
            }
        }
        return mUrls;
    }

    public void setFavoriteBtnSelectedState(boolean isSelected) {
        // Tints the favorite icon with the main color when selected; CommonBiz applies the filter.
        CommonBiz.setBtnColorFilter(ivFavorite, isSelected, getResources().getColor(R.color.main));
    }

    private ImagesLoopView.OnItemClickCallBack mOnImagesLoopViewItemClickCallBack = new ImagesLoopView.OnItemClickCallBack() {
        @Override
        public void onItemClick(ImageView ivImage, int position) {
            // Opens the zoom viewer at the tapped page with request code 17; its result is handled
            // in onActivityResult.
            ViewPagerZoomImageActivity.startActivityForResult(getContext(), null,
                    (ArrayList<String>) imagesLoopView.getImagesUrlList(), position, 17, mName);
        }

    };

    private OrientationSensorListener listener;
    private Sensor sensor;
    private SensorManager sm;
    private Handler handler;

    private ImagesLoopView.OnPageChangeCallBack mImagesLoopViewOnPageChangeCallBack = new ImagesLoopView.OnPageChangeCallBack() {
        @Override
        public void onPageSelected(int position) {
            // The counter shows the 1-based page over the image count, so position 0 of 5 images
            // reads as 1 and 5. The position is also kept for saving.
            List<TideListDetailDto.NewsImagesListBean> list = mIndexModelStore.getTideData().getTideListDetailBean().getNewsImagesList();
            tvImagesLoopViewIndicator.setText(String.format(getString(R.string.act_text_common_img_indicator), "" + (position + 1), "" + list.size()));
            mCurrentPosition = position;
        }
    };

    /**
     * Lays out mItemList two items per row: row r shows items 2r and 2r+1.
     */
    public class GoodListDtoAdapter extends RecyclerView.Adapter<GoodListDtoAdapter.ViewHolder> {

        @Override
        public GoodListDtoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_tide_list, parent, false);
            final ViewHolder holder = new ViewHolder(view);
            holder.rlLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition gives NO_POSITION while the row is being removed or
                    // changed, and then the click is dropped.
                    int position = holder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The left cell of row r holds item 2r.
                    GoodListDto goodListDto = mItemList.get(position * 2);
                    handleClickEvent(goodListDto, getContext());
                }
            });
            holder.rlRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = holder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The right cell holds item 2r+1; in the last row of an odd item count this
                    // cell is invisible.
                    GoodListDto goodListDto = mItemList.get(position * 2 + 1);
                    handleClickEvent(goodListDto, getContext());
                }
            });
            return holder;
        }


        public GoodListDto getEntity(int position) {
            // An index outside the list gives null, which onBindViewHolder treats as an empty
            // cell.
            if (position >= 0 && position < mItemList.size()) {
                return mItemList.get(position);
            }
            return null;
        }

        @Override
        public void onBindViewHolder(final GoodListDtoAdapter.ViewHolder holder, final int position) {
            int leftPos = position * 2;
            final GoodListDto leftEntity = getEntity(leftPos);
            int rightPos = leftPos + 1;
            final GoodListDto rightEntity = getEntity(rightPos);

            holder.rlLeft.setTag(leftPos);
            holder.rlRight.setTag(rightPos);

            // A missing item makes its cell INVISIBLE, so the row still keeps its two columns.
            // Example: 5 items give 3 rows, and row 2's right index 5 has no item.
            if (leftEntity != null) {
                holder.tvTitleLeft.setVisibility(View.VISIBLE);
                holder.ivImgLeft.setVisibility(View.VISIBLE);
                holder.rlLeft.setVisibility(View.VISIBLE);
                holder.tvTitleLeft.setText(leftEntity.getName());
                Glide.with(TideDetailActivity.this)
                        .load(leftEntity.getCoverImage())
                        .into(holder.ivImgLeft);
            } else {
                holder.tvTitleLeft.setVisibility(View.GONE);
                holder.ivImgLeft.setVisibility(View.GONE);
                holder.rlLeft.setVisibility(View.INVISIBLE);
            }
            if (rightEntity != null) {
                holder.tvTitleRight.setVisibility(View.VISIBLE);
                holder.ivImgRight.setVisibility(View.VISIBLE);
                holder.rlRight.setVisibility(View.VISIBLE);
                holder.tvTitleRight.setText(rightEntity.getName());
                Glide.with(TideDetailActivity.this)
                        .load(rightEntity.getCoverImage())
                        .into(holder.ivImgRight);
            } else {
                holder.rlRight.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            int size = mItemList.size();
            // Rounds up, so 5 items need 3 rows, 4 items need 2, and 0 items need none.
            return size % 2 == 0 ? size / 2 : size / 2 + 1;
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

            /**
             * Views are found directly in the row view, and each title is then removed from its
             * cell container.
             */
            private ViewHolder(View itemView) {
                super(itemView);
                ivImgLeft = itemView.findViewById(R.id.iv_img_left);
                tvTitleLeft = itemView.findViewById(R.id.tv_title_left);
                rlLeft = itemView.findViewById(R.id.rl_left);
                rlLeft.removeView(tvTitleLeft);
                ivImgRight = itemView.findViewById(R.id.iv_img_right);
                tvTitleRight = itemView.findViewById(R.id.tv_title_right);
                rlRight = itemView.findViewById(R.id.rl_right);
                rlRight.removeView(tvTitleRight);
            }
        }

        private void handleClickEvent(GoodListDto entity, Context context) {
            // Ids from setViewData are "1", "2" and so on, so id "3" opens pager index 2 with
            // request code 17.
            ViewPagerZoomImageActivity.startActivityForResult(getContext(), null,
                    (ArrayList<String>) imagesLoopView.getImagesUrlList(),
                    Integer.parseInt(entity.getId()) - 1, 17, mName);
        }
    }
}
