/*
 * Shows a category-tabbed news list whose pages are TideListFragment instances, with paid access
 * and image sharing layered on top. Startup requests the category list through the actions
 * creator. The Otto store event then drives a handler chain that builds the tabs, then the
 * ViewPager, and then widens the pager's off-screen limit. When the category result reports status
 * 2, a recharge popup is built whose buttons commit an order, and the store events that follow
 * start a WeChat or Alipay payment tagged with this activity's hash code. On resume, a
 * share-status request stores share data in CustomApplication, downloads the share image and
 * builds a share popup.
 */
package com.selrolin.hx.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.DrawableRes;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.wechat.WechatMoments;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.selrolin.hx.CustomApplication;
import com.selrolin.hx.R;
import com.selrolin.hx.actions.ActionsCreator;
import com.selrolin.hx.actions.GlobalActionPay;
import com.selrolin.hx.adapter.PayAdapter;
import com.selrolin.hx.biz.CommonBiz;
import com.selrolin.hx.config.ConfigManger;
import com.selrolin.hx.handler.ChangeOrientationHandler;
import com.selrolin.hx.helper.PermissionsHelper;
import com.selrolin.hx.helper.ViewTreeObserverHelper;
import com.selrolin.hx.listener.OrientationSensorListener;
import com.selrolin.hx.model.AlipayDto;
import com.selrolin.hx.model.LoginDto;
import com.selrolin.hx.model.TideListDto;
import com.selrolin.hx.model.TideListRechargeCommitOrderDto;
import com.selrolin.hx.model.UserInfoDto;
import com.selrolin.hx.model.WxPayDto;
import com.selrolin.hx.net.api.IotApi;
import com.selrolin.hx.net.api.IotNetApiCallback;
import com.selrolin.hx.pay.alipay.sdk.pay.Alipayer;
import com.selrolin.hx.pay.wxpay.WxPayer;
import com.selrolin.hx.stores.IndexModelStore;
import com.selrolin.hx.stores.OrderModelStore;
import com.selrolin.hx.ui.base.BaseFragmentActivity;
import com.selrolin.hx.ui.fragment.TideListFragment;
import com.selrolin.hx.utils.CommonPopupWindow;
import com.selrolin.hx.utils.DLog;
import com.selrolin.hx.utils.DeviceUtil;
import com.selrolin.hx.utils.JGShareUtils;
import com.selrolin.hx.utils.LinearLayoutManagerWrapper;
import com.selrolin.hx.utils.TUtil;
import com.selrolin.hx.view.CustomTabLayout;
import com.selrolin.hx.view.IconButton;
import com.selrolin.hx.view.UINavigationBar;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.otto.Subscribe;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TideListActivity extends BaseFragmentActivity {

    private static String TAG = "TideListActivity";
    /**
     * Subfolder created under the public Pictures directory to hold the downloaded share image.
     */
    private static final String FILE_FOLDER = "haixun";
    /**
     * Return codes of CreateFile: the file was created, was already present, or could not be
     * created.
     */
    public static final int FLAG_SUCCESS = 1;
    public static final int FLAG_EXISTS = 2;
    public static final int FLAG_FAILED = 3;

    /**
     * Intent extra key for the list type. start puts it, init reads it back into mListType, and
     * mListType is then sent with the category request and to each page fragment.
     */
    public static final String PARAMS_LIST_TYPE = "PARAMS_LIST_TYPE";
    public static final String LIST_TYPE_CLOTHES = "1";
    public static final String LIST_TYPE_SHOES = "2";

    /**
     * Set from the category result's equipment flag and reset to false in init; as a public static
     * it outlives this screen and other classes can read it.
     */
    public static boolean equipmentStatus;
    /**
     * Holds 1 or 2 as reported by the latest category load, where 2 means a recharge popup was
     * built; init resets it to 1.
     */
    public static int status = 1;

    private Bitmap mShareBitmap = null;
    private String mShareFilePath = "";  // 分享当中所用的图片路径

    /**
     * Launches this screen with the list type as an extra, for example LIST_TYPE_SHOES.
     */
    public static void start(Context context, String listType) {
        Intent starter = new Intent(context, TideListActivity.class);
        starter.putExtra(PARAMS_LIST_TYPE, listType);
        context.startActivity(starter);
    }

    @Override
    public void onNavBarCreated(UINavigationBar view) {
        // Inflated without a parent, so the root's layout params only take effect once
        // addCustomView attaches it.
        ViewGroup root = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.layout_cus_nav_tide_list, null);
        view.addCustomView(root);
        root.findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Steps of the startup chain run by handleMessage; each step posts the next with a delay, so
     * they always run in this order.
     */
    public static final int MSG_WHAT_INIT_TAB_LAYOUT = 1;
    public static final int MSG_WHAT_INIT_VIEW_PAGER = 2;
    public static final int MSG_WHAT_SET_VIEW_PAGER_OFF_SCREEN_PAGE_LIMIT = 3;

    @Override
    public void handleMessage(Message msg) {
        // Trace: step 1 builds the tabs and posts step 2 100 ms later. Step 2 builds the pager
        // from the same category list and posts step 3 300 ms later. Step 3 raises the off-screen
        // limit from its initial 1 to the tab count, so with 5 tabs all 5 pages are kept alive.
        switch (msg.what) {
            case MSG_WHAT_INIT_TAB_LAYOUT: {
                String[] firstCategoryArray = getCategoryFirstByStoreData();
                // A null array means there is no bean or the list is empty; the chain stops here
                // and the progress dialog opened in initView stays up.
                if (firstCategoryArray != null) {
                    initTabLayout(firstCategoryArray);
                    getHandler().sendEmptyMessageDelayed(MSG_WHAT_INIT_VIEW_PAGER, 100);
                }
            }
            break;
            case MSG_WHAT_INIT_VIEW_PAGER: {
                // The pager's getCount reads the tab count, so this step must follow tab creation;
                // both come from the same category list, which keeps pager positions aligned with
                // tabs.
                TideListDto.TideListBean tideListBean = mIndexModelStore.getTideData().getTideListBean();
                if (tideListBean != null) {
                    viewPagerInit(tideListBean.getNewsCategoryList());
                    getHandler().sendEmptyMessageDelayed(MSG_WHAT_SET_VIEW_PAGER_OFF_SCREEN_PAGE_LIMIT, 300);
                    // On the success path, this is the only place that dismisses the loading
                    // dialog shown in initView.
                    dismissProgressDialog();
                }
            }
            break;
            case MSG_WHAT_SET_VIEW_PAGER_OFF_SCREEN_PAGE_LIMIT: {
                // With every page inside the limit, switching tabs no longer destroys and
                // recreates page views.
                viewPager.setOffscreenPageLimit(tabLayout.getTabCount());
            }
            break;
            default: {
            }
            break;
        }
    }

    @Override
    public void onDestroy() {
        // Pending chain steps are dropped so a delayed message cannot reach the views after
        // destruction.
        getHandler().removeMessages(MSG_WHAT_INIT_TAB_LAYOUT);
        getHandler().removeMessages(MSG_WHAT_INIT_VIEW_PAGER);
        getHandler().removeMessages(MSG_WHAT_SET_VIEW_PAGER_OFF_SCREEN_PAGE_LIMIT);
        // Stops the accelerometer callbacks registered in prepareOnCreate, then clears the
        // orientation handler's queue so messages already posted are not delivered.
        sm.unregisterListener(listener);
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Filled in by TideListActivity$$ViewBinder; the fields are package-private so the generated
     * binder in the same package can assign them.
     */
    @Bind(R.id.tab_layout)
    CustomTabLayout tabLayout;
    @Bind(R.id.view_pager)
    ViewPager viewPager;

    @Bind(R.id.ib_back)
    IconButton ibBack;
    @Bind(R.id.rl_cus_nav_root)
    RelativeLayout rlCusNavRoot;

    /**
     * 创建文件
     *
     * @param newPath$Name String 路径+文件名
     * @return FLAG_SUCCESS、FLAG_EXISTS 或 FLAG_FAILED
     */
    public static int CreateFile(String newPath$Name) {
        // Checks run in order. An existing path returns FLAG_EXISTS even if it is a directory. A
        // path that does not exist and ends in the separator, such as "/sdcard/a/", gives
        // FLAG_FAILED. Missing parent folders are created first. createNewFile returning false or
        // throwing also gives FLAG_FAILED.
        File newFile = new File(newPath$Name);
        if (newFile.exists()) {
            Log.e(TAG, "The file [ " + newPath$Name + " ] has already exists");
            return FLAG_EXISTS;
        } else {
            if (newPath$Name.endsWith(File.separator)) {
                Log.e(TAG, "The file [ " + newPath$Name + " ] can not be a directory");
                return FLAG_FAILED;
            }
            // mkdirs builds the whole missing chain of folders; if it reports failure, no file
            // creation is attempted.
            if (!newFile.getParentFile().exists()) {
                Log.d(TAG, "creating parent directory...");
                if (!newFile.getParentFile().mkdirs()) {
                    Log.e(TAG, "created parent directory failed.");
                    return FLAG_FAILED;
                }
            }
            try {
                if (newFile.createNewFile()) {
                    Log.i(TAG, "create file [ " + newPath$Name + " ] success");
                    return FLAG_SUCCESS;
                } else {
                    return FLAG_FAILED;
                }
            } catch (IOException e) {
                e.printStackTrace();
                Log.e(TAG, "create file [ " + newPath$Name + " ] failed");
                return FLAG_FAILED;
            }
        }
    }

    /**
     * 复制文件
     *
     * @param fromFile
     * @param toFile
     */
    public static void copy(File fromFile, File toFile) {

        // The streams are declared outside the try so finally can close whichever ones were
        // opened. Any exception, including a missing source file, is printed and swallowed.
        // Callers therefore learn of a failure only by inspecting the target, as download does by
        // comparing lengths.
        FileInputStream ins = null;
        FileOutputStream out = null;
        try {

            ins = new FileInputStream(fromFile);
            out = new FileOutputStream(toFile);
            // Copies in 1 KB chunks, and read returns -1 at end of stream, which ends the loop; a
            // 2500-byte file takes writes of 1024, 1024 and 452 bytes.
            byte[] b = new byte[1024];
            int len;

            while ((len = ins.read(b)) > 0) {
                out.write(b, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Each stream is closed only if its constructor succeeded.
                if (ins != null) {
                    ins.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * 下载图片
     *
     * @param url
     */
    @SuppressLint("StaticFieldLeak")
    public void download(final String url) {
        // The Glide download blocks on get(), so it runs in doInBackground, off the main thread.
        new AsyncTask<Void, Integer, File>() {

            @Override
            protected File doInBackground(Void... voids) {
                File cacheFile = null;
                try {
                    // downloadOnly with SIZE_ORIGINAL fetches the unresized image into Glide's
                    // disk cache and returns the cached file.
                    cacheFile = Glide.with(TideListActivity.this)
                            .load(url)
                            .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                            .get();
                    // Public Pictures directory on external storage; writing here is why onResume
                    // asks for WRITE_EXTERNAL_STORAGE.
                    File folderFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsoluteFile();
                    File parentFile = new File(folderFile, FILE_FOLDER);
                    if (!parentFile.exists()) {
                        parentFile.mkdirs();
                    }
                    // The file name is fixed, so each download overwrites the previous share
                    // image. mShareFilePath is set only after a complete copy. If the download
                    // fails it keeps its earlier value; an incomplete copy clears it.
                    File destFile = new File(parentFile, "haixun_share_img.jpg");
                    copy(cacheFile, destFile);
                    if (destFile.length() == cacheFile.length()) {
                        mShareFilePath = destFile.getAbsolutePath();
                    } else {
                        mShareFilePath = "";
                    }
                } catch (Exception e) {
                }

                // cacheFile is null when the Glide fetch threw; onPostExecute ignores the result
                // either way.
                return cacheFile;
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                super.onProgressUpdate(values);
            }

            @Override
            protected void onPostExecute(File file) {
            }
        }.execute();
    }

    /**
     * Accelerometer readings flow through listener to handler; all three are created in
     * prepareOnCreate and released in onDestroy.
     */
    private SensorManager sm; // 声明传感器管理对象
    private Sensor sensor;
    private Handler handler;
    private OrientationSensorListener listener; // 声明方向传感器监听器

    @Override
    public void prepareOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_tide_list);

        // The listener receives this handler, so accelerometer events reach
        // ChangeOrientationHandler, which is given this activity.
        handler = new ChangeOrientationHandler(this);
        sm = (SensorManager) getSystemService(SENSOR_SERVICE);
        sensor = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER); // 取得加速度传感器
        listener = new OrientationSensorListener(handler);
        // SENSOR_DELAY_UI sets a rate suited to UI updates; the registration lasts until
        // onDestroy, including while the activity is paused.
        sm.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI); // 注册监听函数
    }

    /**
     * Same value as PERMISSION_REQUEST_CODE_WRITE_EXTERNAL_STORAGE, so results for both requests
     * arrive under one case in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE_CAMERA = 39169;

    /**
     * Set once the storage request has been issued and never reset; after a refusal, a later
     * resume calls getShareStatus only if the permission has since been granted some other way.
     */
    private boolean mStoragePermissionRequested = false;

    @Override
    public void onResume() {
        super.onResume();

        // The share image is written under the public Pictures directory. getShareStatus, which
        // triggers that download, runs only when the permission is held or no runtime request is
        // needed; the request is made at most once per screen.
        if (PermissionsHelper.isNeedRequestPermissions()) {
            // Trace: on the first resume without the permission, the request is made and the flag
            // is set. When the system dialog closes the activity resumes again, this branch is
            // skipped, and getShareStatus runs if the grant went through;
            // onRequestPermissionsResult does nothing for storage.
            if (!mStoragePermissionRequested && PermissionsHelper.requestPermissionsIfNotAllow(this, PERMISSION_REQUEST_CODE_WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                mStoragePermissionRequested = true;
            } else if (!PermissionsHelper.lacksPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                getShareStatus();
            }
        } else {
            getShareStatus();
        }
    }

    private static final int PERMISSION_REQUEST_CODE_WRITE_EXTERNAL_STORAGE = 39169;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE_CAMERA:
                // 存储权限使用同一请求码，只有电话权限的结果才处理拨号
                if (permissions == null || !Arrays.asList(permissions).contains(Manifest.permission.CALL_PHONE)) {
                    break;
                }
                // Granted: the call the tips text was tapped for is placed now that CALL_PHONE is
                // held; ACTION_CALL dials without a further confirmation screen.
                if (PermissionsHelper.isAllow(grantResults)) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_CALL);
                    Uri data = Uri.parse("tel:" + "10000000000");
                    intent.setData(data);
                    startActivity(intent);
                } else {
                    TUtil.shortToast("电话权限被禁止!");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Asks the server whether the user has shared. The user id comes from the saved user info,
     * otherwise from the login info, otherwise it is an empty string; a failed request is ignored
     * and leaves the share fields unchanged.
     */
    private void getShareStatus() {
        UserInfoDto.UserInfoBean userInfo = ConfigManger.getUserInfo(this);

        String userId = "";
        String mobileCode = "";

        if (userInfo != null) {
            mobileCode = userInfo.getMobileCode();
            userId = userInfo.getUserId();
        } else {
            LoginDto.LoginBean loginInfo = ConfigManger.getLoginInfo(this);
            if (loginInfo != null) {
                userId = loginInfo.getUserId();
            }

            if (loginInfo != null) {
                mobileCode = loginInfo.getMobileCode();
            }
        }

        JSONObject childJsonBody = new JSONObject();
        try {
            childJsonBody.put("userid", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        IotApi.is_need_share(childJsonBody, new IotNetApiCallback() {
            @Override
            public void onSuccess(String response) {
                // The response must be a JSON object holding result, is_shared, user_share_url and
                // msg; the values go into CustomApplication statics so other classes can read
                // them.
                JsonParser jsonParser = new JsonParser();
                JsonObject jsonObject = jsonParser.parse(response).getAsJsonObject();

                int result = jsonObject.get("result").getAsInt();
                int isShared = jsonObject.get("is_shared").getAsInt();
                String user_share_url = jsonObject.get("user_share_url").getAsString();
                String msg = jsonObject.get("msg").getAsString();

                CustomApplication.user_share_url = user_share_url;
                CustomApplication.shareTips = msg;

                // Only 1 counts as shared; 0 or any other number sets false.
                if (isShared == 1) {
                    CustomApplication.isShared = true;
                } else {
                    CustomApplication.isShared = false;
                }

                // Each successful check downloads the image again and rebuilds the share popup,
                // replacing the earlier instance; the popup is built here but not shown.
                download(CustomApplication.user_share_url);
                setShareView(CustomApplication.shareTips);
            }

            @Override
            public void onFailed(Exception e) {

            }
        });
    }

    @Override
    public void init(Bundle savedInstanceState) {
        mListType = getIntent().getStringExtra(PARAMS_LIST_TYPE);
        mIndexModelStore = IndexModelStore.getInstance(getDispatcher());
        mOrderModelStore = OrderModelStore.getInstance(getDispatcher());

        registerEvent(mIndexModelStore);
        registerEvent(this);
        registerEvent(mOrderModelStore);

        // Prepares the WeChat payer before wxPay can use it.
        mWxPayer = new WxPayer();
        mWxPayer.init(getContext());

        // Alipay results come back through mHandlerCallback; instance field initializers run at
        // construction, so that field is already set here.
        mAlipayer = new Alipayer(getContext(), mHandlerCallback);

        // The statics are reset because they keep their values from any earlier instance of this
        // screen.
        status = 1;
        equipmentStatus = false;
    }

    @Override
    public void initView(Bundle view) {
        // The loading dialog stays up until step 2 of the handler chain or a category failure
        // event dismisses it.
        showProgressDialog(getString(R.string.act_text_common_tips), getString(R.string.act_text_common_loading), true);
    }

    @Override
    public void onCreateCompleted(Bundle savedInstanceState) {
        // Starts the category request for this list type and device; the result arrives as
        // TideCategoryStoreChangeEvent.
        getActionsCreator().tideListCategory(mListType, DeviceUtil.getUserDeviceId(getContext()));
    }

    private IndexModelStore mIndexModelStore;
    private OrderModelStore mOrderModelStore;
    private WxPayer mWxPayer;
    private Alipayer mAlipayer;

    private String mListType;

    /**
     * 初始化 tab
     *
     * @param firstCategoryArray
     */
    private void initTabLayout(String[] firstCategoryArray) {

        // If the tabs are rebuilt after a second category event, the old tab views are removed
        // first.
        if (tabLayout.getTabCount() > 0) {
            tabLayout.removeAllViews();
        }

        // Each category name becomes one tab, drawn with the rounded-corner background and this
        // screen's tab item layout.
        tabLayout.init(firstCategoryArray,
                firstCategoryArray.length,
                R.drawable.shape_rectangle_corners_4,
                R.layout.view_tab_tide_list_activity_top);
        tabLayout.setOnTabSelectedListener(mOnTabSelectedListener);

        // Once the tab widths are computed, the measured width arrives as params[0] and goes to
        // dynamicCenterViewAlign along with the back button and nav root. Its callbacks pick the
        // tab mode: fixed when the tabs are centred, scrollable when they are placed to the right
        // of the back button.
        CommonBiz.dynamicCalcSetTabWidth(tabLayout, firstCategoryArray, R.dimen.act_tab_layout_item_left_right_distance, new ViewTreeObserverHelper.OnPreDrawListener() {
            @Override
            public void onPreDraw(Object... params) {
                final int toBeMeasuredViewWidth = (int) params[0];
                CommonBiz.dynamicCenterViewAlign(ibBack, tabLayout, rlCusNavRoot, toBeMeasuredViewWidth, new CommonBiz.OnDynamicCenterViewAlignListener() {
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
    }

    /**
     * The tab and page listeners mirror each other: selecting a tab moves the pager, and a swipe
     * selects the matching tab.
     */
    private TabLayout.OnTabSelectedListener mOnTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            viewPager.setCurrentItem(tab.getPosition());
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };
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
     * 添加 viewPager 内容
     */
    public TideListFragment fragment;

    /**
     * A null list leaves the pager without an adapter. getCount is the tab count and position
     * indexes newsCategoryList, so both must come from the same list that initTabLayout used.
     */
    private void viewPagerInit(final List<TideListDto.NewsCategoryListBean> newsCategoryList) {
        if (newsCategoryList != null) {
            // FragmentPagerAdapter keeps created fragments in the fragment manager, so getItem
            // runs once per position unless that fragment was removed.
            viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    fragment = TideListFragment.newInstance(mListType, position, newsCategoryList.get(position));
                    return fragment;
                }

                @Override
                public int getCount() {
                    return tabLayout.getTabCount();
                }
            });
            viewPager.addOnPageChangeListener(mOnPageChangeListener);
            // Starts at 1; handler step 3 raises it to the tab count 300 ms later.
            viewPager.setOffscreenPageLimit(1);
        }
    }


    /**
     * Maps each category to its name in order, so three categories give a three-element array.
     * Returns null when there is no bean or the list is empty, and never an empty array.
     */
    public String[] getCategoryFirstByStoreData() {

        TideListDto.TideListBean tideListBean = mIndexModelStore.getTideData().getTideListBean();

        String[] categoryFirst = null;

        if (tideListBean != null) {
            List<TideListDto.NewsCategoryListBean> newsCategoryList = tideListBean.getNewsCategoryList();
            if (newsCategoryList != null && !newsCategoryList.isEmpty()) {
                categoryFirst = new String[newsCategoryList.size()];
                for (int i = 0; i < newsCategoryList.size(); i++) {
                    categoryFirst[i] = newsCategoryList.get(i).getName();
                }
            }
        }

        return categoryFirst != null ? categoryFirst : null;
    }


    @Subscribe
    public void onStoreChangeEvent(IndexModelStore.Event.TideCategoryStoreChangeEvent event) {
        // Code 1 reads the loaded category data; code 2 closes the loading dialog and shows the
        // event's message.
        switch (event.code) {
            case 1: {
                TideListDto.TideListBean tideListBean = mIndexModelStore.getTideData().getTideListBean();

                if (tideListBean != null) {
                    Log.e("xx", " 资讯 分类 " + tideListBean.getStatus());
                    Log.e("xx", " 资讯 分类 " + tideListBean.toString());

                    equipmentStatus = tideListBean.isEquipmentStatus();

                    Log.e("xx", "用户设备类型" + equipmentStatus);

                    Log.e("xx", "需要充值" + tideListBean.getStatus());
                    Log.e("xx", "需要充值" + String.valueOf(tideListBean.getNewFrees()));

                    // Status 2 builds the recharge popup from the bean's fee list and service
                    // text, which only showRechargeView displays; the tabs are built in either
                    // case.
                    if (tideListBean.getStatus() == 2) {
                        status = 2;
                        setRechargeView(tideListBean, tideListBean.getService());
                    } else {
                        status = 1;
                    }
                    // Posting puts tab creation on the handler queue, so step 1 runs after this
                    // event handler returns.
                    getHandler().sendEmptyMessage(MSG_WHAT_INIT_TAB_LAYOUT);
                } else {
                    // With no bean the chain does not start and the loading dialog stays up.
                    status = 1;
                }
            }
            break;
            case 2: {
                dismissProgressDialog();
                TUtil.shortToast(event.msg);
            }
            break;
            default: {
            }
            break;
        }
    }

    /**
     * 处理全局支付事件
     *
     * @param eventName event name
     * @param data      event data
     */
    @Override
    public void onReceiveEvent(String eventName, HashMap<String, Object> data) {
        // Events arrive from the global dispatcher by name; any other name is ignored.
        switch (eventName) {
            case "GLOBAL_ACTION_WX_PAY_RESULT": {
                // The cast unboxes the stored Integer, so the entry must be present.
                int errCode = (int) data.get("KEY_WX_PAY_ERR_CODE");
                PayResp payResp = (PayResp) data.get("KEY_WX_PAY_RESP");
                handleWxPayResult(errCode, payResp);
            }
            break;
            case "GLOBAL_ACTION_ALIPAY_SUCCESS": {
                // Expects the recharge popup to exist, which holds only when the category load
                // reported status 2.
                if (mRechargeTipsPopupWindow.isShowing()) {
                    mRechargeTipsPopupWindow.dismiss();
                }

                if (fragment != null) {
                    fragment.loadNewData();
                }
            }
            break;
        }
    }

    /**
     * 处理订单相关事件
     *
     * @param event
     */
    @Subscribe
    public void onStoreChangeEvent(OrderModelStore.Event.OrderStoreChangeEvent event) {
        // payFlag carries the hash code this activity passed when it requested the payment order,
        // so events for another instance's order are ignored, including the dialog dismissal
        // below.
        if (String.valueOf(hashCode()).equals(event.payFlag)) {
            switch (event.code) {
                // Codes 3 and 5 mean the WeChat or Alipay order data is ready in the store; codes
                // 4 and 6 show the store's message.
                case 3: {
                    WxPayDto.WxPayBean wxPayBean = mOrderModelStore.getOrderData().getWxPayBean();
                    wxPay(wxPayBean);
                }
                break;
                case 4: {
                    TUtil.shortToast(event.msg);
                }
                break;
                case 5: {
                    AlipayDto.AlipayBean alipayBean = mOrderModelStore.getOrderData().getAlipayBean();
                    alipay(alipayBean);
                }
                break;
                case 6: {
                    TUtil.shortToast(event.msg);
                }
                break;
            }

            // Runs for every matching code and closes the wait dialog opened when the recharge
            // order was submitted.
            dismissProgressDialog();
        }
    }

    /**
     * 支付逻辑
     */
    private void handleRechargePay(TideListRechargeCommitOrderDto.TideListRechargeCommitOrderBean rechargeBean, String payWay) {
        // payWay is the value sent at submission: "1" from the Alipay button and "2" from the
        // WeChat one. Tapping wx_pay_ll therefore leads here with "2" and a WeChat order request.
        // Any other value, or a null bean, does nothing and leaves the wait dialog open.
        if (rechargeBean != null) {
            switch (payWay) {
                case "2": {
                    getActionsCreator().wxPay(rechargeBean.getId(), String.valueOf(hashCode()));
                }
                break;
                case "1": {
                    getActionsCreator().alipay(rechargeBean.getId(), String.valueOf(hashCode()));
                }
                break;
                default: {
                }
                break;
            }
        }
    }

    /**
     * 微信支付
     *
     * @param wxPayBean
     */
    private void wxPay(WxPayDto.WxPayBean wxPayBean) {
        // A null bean does nothing; without the WeChat app installed, only a toast is shown.
        if (wxPayBean != null) {
            if (mWxPayer.isWXAppInstalled()) {
                // The prepay id is saved before paying so that handleWxPayResult can tell this
                // payment's response from others.
                mWxPayer.setPrepayId(wxPayBean.getPrepay_id());
                mWxPayer.pay(wxPayBean.getMch_id(),
                        "YOUR_WX_APP_ID",
                        wxPayBean.getNonce_str(),
                        wxPayBean.getTimestamp(),
                        wxPayBean.getPrepay_id(),
                        wxPayBean.getSign());
            } else {
                TUtil.shortToast("请安装微信客户端!");
            }
        }
    }

    /**
     * 支付宝支付
     *
     * @param alipayBean
     */
    private void alipay(AlipayDto.AlipayBean alipayBean) {
        if (alipayBean != null) {
            // payV2 is given the order string from the store, and its result returns through
            // mHandlerCallback.
            mAlipayer.payV2(alipayBean.getOrderString());
        }
    }

    /**
     * 处理微信支付结果
     *
     * @param errCode
     * @param payResp
     */
    private void handleWxPayResult(int errCode, PayResp payResp) {
        // Responses with no prepay id, or with one that differs from the id saved by wxPay, are
        // ignored without a toast.
        if (payResp != null && payResp.prepayId != null) {
            if (payResp.prepayId.equals(mWxPayer.getPrepayId())) {
                String tipsText = "";
                switch (errCode) {
                    // Success closes the recharge popup and this screen; the toast below is still
                    // shown after finish.
                    case BaseResp.ErrCode.ERR_OK: {
                        tipsText = "支付成功";
                        if (mRechargeTipsPopupWindow.isShowing()) {
                            mRechargeTipsPopupWindow.dismiss();
                        }

                        finish();
                    }
                    break;
                    case BaseResp.ErrCode.ERR_COMM: {
                        tipsText = "支付失败";
                    }
                    break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL: {
                        tipsText = "取消支付";
                    }
                    break;
                    case BaseResp.ErrCode.ERR_SENT_FAILED: {
                        tipsText = "请求支付失败";
                    }
                    break;
                    default: {
                        tipsText = "出现未知错误,支付失败";
                    }
                    break;
                }

                // Every matched response ends in a toast; for example, ERR_USER_CANCEL shows the
                // cancel text.
                TUtil.shortToast(tipsText);
            }
        }
    }

    /**
     * 支付宝支付回调
     */
    private static final String MSG_KEY_RESULT_STATUS = "MSG_KEY_RESULT_STATUS";
    /**
     * Bundle keys under which mHandlerCallback reads the Alipay result status and the message to
     * show.
     */
    private static final String MSG_KEY_TIPS_TEXT = "MSG_KEY_TIPS_TEXT";

    /**
     * Passed to the Alipayer in init; it reads each result message's status and tips text.
     */
    private Handler.Callback mHandlerCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            String resultStatus = bundle.getString(MSG_KEY_RESULT_STATUS);
            String tipsText = bundle.getString(MSG_KEY_TIPS_TEXT);
            // Only status "9000" takes the success path; any other status just shows tipsText.
            if (TextUtils.equals(resultStatus, "9000")) {
                Log.e("xx", "支付宝支付...");
                if (mRechargeTipsPopupWindow.isShowing()) {
                    mRechargeTipsPopupWindow.dismiss();
                }
                // Broadcasts GLOBAL_ACTION_ALIPAY_SUCCESS, which onReceiveEvent here also handles,
                // before this screen finishes.
                ActionsCreator.sendGlobalEvent(GlobalActionPay.class, "GLOBAL_ACTION_ALIPAY_SUCCESS");

                finish();
            }

            TUtil.shortToast(tipsText);

            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    };
    /**
     * Built by setRechargeView only when status is 2; every use of it expects it to exist.
     */
    private CommonPopupWindow mRechargeTipsPopupWindow;

    /**
     * Rebuilt by setShareView after each successful share-status check.
     */
    private CommonPopupWindow mShareTipsPopupWindow;

    /**
     * 提示弹窗
     */
    private View.OnClickListener mRechargeTipsOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mIndexModelStore.getTideData();
            // The pay buttons submit an order for the selected fee with pay way "1" for Alipay or
            // "2" for WeChat, plus the device id, and open a wait dialog; the close icon only
            // hides the popup.
            switch (v.getId()) {
                case R.id.alipay_ll: {

                    Log.e("xx", "id " + payAdapter.getId());

                    // No order is committed when no fee is selected, for example when every fee
                    // list so far was empty.
                    if (payAdapter.getId() != null) {
                        getActionsCreator().tideListRechargeCommitOrder(payAdapter.getId(), "1", DeviceUtil.getUserDeviceId(TideListActivity.this));
                        showProgressDialog(getString(R.string.act_text_common_tips), getString(R.string.act_text_common_wait), true);
                    }
                }
                break;
                case R.id.wx_pay_ll: {
                    Log.e("xx", "id " + payAdapter.getId());

                    if (payAdapter.getId() != null) {
                        getActionsCreator().tideListRechargeCommitOrder(payAdapter.getId(), "2", DeviceUtil.getUserDeviceId(TideListActivity.this));
                        showProgressDialog(getString(R.string.act_text_common_tips), getString(R.string.act_text_common_wait), true);

                    }
                }
                break;
                case R.id.close_iv: {
                    if (mRechargeTipsPopupWindow.isShowing()) {
                        mRechargeTipsPopupWindow.dismiss();
                    }
                }
                break;
            }
        }
    };

    /**
     * 延时关闭分享弹窗
     */
    @SuppressLint("HandlerLeak")
    private Handler mDismissHandler = new Handler() {
        // Hides the share popup; it is posted with a one-second delay after the share button is
        // tapped.
        public void handleMessage(Message msg) {
            mShareTipsPopupWindow.dismiss();
        }
    };


    private RecyclerView pay_recyclerview;
    private PayAdapter payAdapter;

    /**
     * Builds the recharge popup without showing it. The popup is 80% of the screen width, for
     * example 864 px on a 1080 px wide display, with wrapped height, and tapping outside closes
     * it.
     */
    private void setRechargeView(final TideListDto.TideListBean tideListBean, final String content) {
        DisplayMetrics deviceDisplayMetrics = DeviceUtil.getDeviceDisplayMetrics(getContext());

        mRechargeTipsPopupWindow = new CommonPopupWindow.Builder(getContext())
                .setView(R.layout.pop_tip)
                .setWidthAndHeight((int) (deviceDisplayMetrics.widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT).setAnimationStyle(R.style.anim_fade_in_out)
                .setOutsideTouchable(true)
                .setInitViewListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        View viewWxPay = view.findViewById(R.id.wx_pay_ll);
                        viewWxPay.setOnClickListener(mRechargeTipsOnClickListener);

                        View vieAlipay = view.findViewById(R.id.alipay_ll);
                        vieAlipay.setOnClickListener(mRechargeTipsOnClickListener);

                        View closeView = view.findViewById(R.id.close_iv);
                        closeView.setOnClickListener(mRechargeTipsOnClickListener);

                        TextView tv_tips_content = (TextView) view.findViewById(R.id.tv_tips_content);
                        tv_tips_content.setText(content);
                        // Tapping the service text places a call. The call goes out at once when
                        // no runtime request is needed or CALL_PHONE is already granted; otherwise
                        // it is placed after the grant arrives in onRequestPermissionsResult.
                        tv_tips_content.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (PermissionsHelper.isNeedRequestPermissions()) {
                                    if (!PermissionsHelper.requestPermissionsIfNotAllow(TideListActivity.this, PERMISSION_REQUEST_CODE_CAMERA, Manifest.permission.CALL_PHONE)) {
                                        Intent intent = new Intent();
                                        intent.setAction(Intent.ACTION_CALL);
                                        Uri data = Uri.parse("tel:" + "10000000000");
                                        intent.setData(data);
                                        startActivity(intent);
                                    }
                                } else {
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_CALL);
                                    Uri data = Uri.parse("tel:" + "10000000000");
                                    intent.setData(data);
                                    startActivity(intent);
                                }
                            }
                        });

                        pay_recyclerview = (RecyclerView) view.findViewById(R.id.pay_recyclerview);
                        pay_recyclerview.setLayoutManager(new LinearLayoutManagerWrapper(TideListActivity.this, LinearLayoutManager.HORIZONTAL, false));

                        // The adapter is created only once and attached to each new list; later
                        // calls only refresh its data.
                        if (payAdapter == null) {
                            payAdapter = new PayAdapter(TideListActivity.this);
                        }
                        pay_recyclerview.setAdapter(payAdapter);
                        // The first fee starts selected; an empty or null fee list leaves the
                        // previously selected id in place.
                        if (tideListBean.getNewFrees() != null && !tideListBean.getNewFrees().isEmpty()) {
                            payAdapter.setId(tideListBean.getNewFrees().get(0).getId());
                        }

                        payAdapter.notifyDataSetChangedChat(tideListBean.getNewFrees());
                        payAdapter.setOnItemClickListener(new PayAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                // Selecting a fee stores its id and redraws all items.
                                payAdapter.setId(tideListBean.getNewFrees().get(position).getId());
                                payAdapter.notifyDataSetChanged();
                            }
                        });

                    }
                })
                .create();
        Log.e("xx", "显示View  ");

    }


    // Converts raw drawable from resources to Uri.
    private String getResourcesUri(@DrawableRes int id) {
        // Builds the URI from the id's package, type and entry names, giving the scheme followed
        // by package/drawable/name.
        Resources resources = getResources();
        return ContentResolver.SCHEME_ANDROID_RESOURCE +
                "://" + resources.getResourcePackageName(id)
                + '/' + resources.getResourceTypeName(id) + '/' + resources.getResourceEntryName(id);
    }


    /**
     * Callbacks of getImage; both are invoked on its worker thread, not on the main thread.
     */
    public interface HttpCallBackListener {
        void onFinish(Bitmap bitmap); // 完成回调

        void onError(Exception e);  // 失败回调
    }

    /**
     * 开启子线程请求网络
     *
     * @param url      :网络路径
     * @param listener : 成功失败的接口回调
     */
    public void getImage(final String url, final HttpCallBackListener listener) {
        // Runs on a plain new thread, so a listener must switch to the main thread before it
        // touches views.
        new Thread(new Runnable() {
            @Override
            public void run() {
                URL u = null;
                try {
                    u = new java.net.URL(url);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                try {
                    HttpURLConnection conn = (HttpURLConnection) u.openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    // The decoded image is reduced to an 80x80 thumbnail before onFinish is
                    // called; the original bitmap is not recycled.
                    Bitmap bm = BitmapFactory.decodeStream(is);
                    Bitmap thumbBmp = createBitmapThumbnail(bm, false);
                    if (listener != null) {
                        listener.onFinish(thumbBmp);  // 成功回调
                    }
                    is.close();
                } catch (IOException e) {
                    if (listener != null) {
                        listener.onError(e);
                    }
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 缩放图片
     *
     * @param bitmap
     * @param needRecycle
     * @return
     */
    public Bitmap createBitmapThumbnail(Bitmap bitmap, boolean needRecycle) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        int NewWidth = 80;
        int NewHeight = 80;

        // Each axis is scaled separately to 80 px, so the aspect ratio is not kept: a 400x200
        // image gets factors 0.2 and 0.4 and becomes 80x80.
        float scaleWidth = NewWidth / (float) width;
        float scaleHeight = NewHeight / (float) height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // Filtering smooths the scaled result.
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        // Once recycled, the source bitmap must not be used again by the caller.
        if (needRecycle) {
            bitmap.recycle();
        }
        return newBitmap;
    }

    /**
     * 分享页面
     */
    private void setShareView(final String content) {
        // Builds the share popup at 80% of the screen width, holding the server's tips text and
        // the share image loaded by URL; showShareView displays it.
        DisplayMetrics deviceDisplayMetrics = DeviceUtil.getDeviceDisplayMetrics(getContext());

        mShareTipsPopupWindow = new CommonPopupWindow.Builder(getContext())
                .setView(R.layout.pop_tip_share)
                .setWidthAndHeight((int) (deviceDisplayMetrics.widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT).setAnimationStyle(R.style.anim_fade_in_out)
                .setOutsideTouchable(true)
                .setInitViewListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {

                        TextView tv = view.findViewById(R.id.tv_tips_content);
                        tv.setText(content);

                        ImageView img = view.findViewById(R.id.imageview);

                        // The preview loads from the remote URL through Glide, while sharing uses
                        // the local copy in mShareFilePath.
                        Glide.with(getContext())
                                .asBitmap()
                                .load(CustomApplication.user_share_url)
                                .into(img);

                        view.findViewById(R.id.share_click).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                JGShareUtils.initShare(getContext());

                                ShareParams shareParams = new ShareParams();
                                // A tap before the first complete download passes the empty
                                // initial path.
                                shareParams.setImagePath(mShareFilePath);
                                shareParams.setShareType(Platform.SHARE_IMAGE);

                                // The share report is sent on tap, before any share outcome is
                                // known; the share callbacks below take no action.
                                shareSuccessHandler();

                                JGShareUtils.share(getContext(), WechatMoments.Name, shareParams, new PlatActionListener() {
                                    @Override
                                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                    }

                                    @Override
                                    public void onError(Platform platform, int i, int i1, Throwable throwable) {
                                    }

                                    @Override
                                    public void onCancel(Platform platform, int i) {

                                    }
                                });

                                // Closes the popup one second after the tap, through
                                // mDismissHandler.
                                mDismissHandler.sendEmptyMessageDelayed(0,1000);
                            }
                        });

                        view.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mShareTipsPopupWindow.dismiss();
                            }
                        });
                    }
                })
                .create();
    }


    /**
     * 分享之后的处理
     */
    private void shareSuccessHandler() {
        // Uses the same user id lookup as getShareStatus: user info first, then login info,
        // otherwise an empty string.
        UserInfoDto.UserInfoBean userInfo = ConfigManger.getUserInfo(this);

        String userId = "";
        String mobileCode = "";

        if (userInfo != null) {
            mobileCode = userInfo.getMobileCode();
            userId = userInfo.getUserId();
        } else {
            LoginDto.LoginBean loginInfo = ConfigManger.getLoginInfo(this);
            if (loginInfo != null) {
                userId = loginInfo.getUserId();
            }

            if (loginInfo != null) {
                mobileCode = loginInfo.getMobileCode();
            }
        }

        JSONObject childJsonBody = new JSONObject();
        try {
            childJsonBody.put("userid", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Posts the user id to report the share; failures are ignored.
        IotApi.share_success_handler(childJsonBody, new IotNetApiCallback() {
            @Override
            public void onSuccess(String response) {
                JsonParser jsonParser = new JsonParser();
                JsonObject jsonObject = jsonParser.parse(response).getAsJsonObject();
            }

            @Override
            public void onFailed(Exception e) {

            }
        });
    }

    /**
     * 充值弹窗
     */
    public void showRechargeView() {
        // Dismissing first avoids calling showAtLocation on a window that is already showing; the
        // popup is centred in the window that holds tabLayout. Requires setRechargeView to have
        // run.
        if (mRechargeTipsPopupWindow.isShowing()) {
            mRechargeTipsPopupWindow.dismiss();
        }
        mRechargeTipsPopupWindow.showAtLocation(tabLayout, Gravity.CENTER, 0, 0);
    }


    /**
     * 分享弹窗
     */
    public void showShareView() {
        // Same pattern for the share popup, which exists only after a successful share-status
        // check.
        if (mShareTipsPopupWindow.isShowing()) {
            mShareTipsPopupWindow.dismiss();
        }
        mShareTipsPopupWindow.showAtLocation(tabLayout, Gravity.CENTER, 0, 0);
    }


    /**
     * 提交充值订单
     *
     * @param event
     */
    @Subscribe
    public void onStoreChangeEvent(IndexModelStore.Event.TideListRechargeCommitOrderStoreChangeEvent event) {
        // Code 1 means the order was committed and stored, and payment continues with the event's
        // pay way while the wait dialog stays open until the order store event. Code 2 closes the
        // dialog and shows the failure message.
        switch (event.code) {
            case 1: {
                TideListRechargeCommitOrderDto.TideListRechargeCommitOrderBean rechargeBean = mIndexModelStore.getTideData().getRechargeCommitOrderBean();
                handleRechargePay(rechargeBean, event.payWay);
            }
            break;
            case 2: {
                dismissProgressDialog();
                TUtil.shortToast(event.msg);
            }
            break;
        }
    }
}
