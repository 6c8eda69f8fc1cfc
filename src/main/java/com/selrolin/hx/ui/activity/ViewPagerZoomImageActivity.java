/*
 * Shows a list of image URLs, passed in as Intent extras, as full-screen swipeable pages, each a
 * zoomable view filled by Glide, with a counter label and left/right buttons that follow the
 * current page. From the toolbar the user can save the current image to the album once storage
 * permission is granted, share a thumbnail of it, or run an image search that first asks the
 * server whether search is enabled and then maps the returned category onto a locally cached
 * category list. When a name is supplied, the server is also asked whether a chat entry should
 * appear. mName, topNum, mPosition, viewPager and topTextView are static, so the static start
 * methods, the activity and the static nested adapter all share them. Back or a tap on an image
 * finishes with the current page index as the result, and an accelerometer listener lives from
 * onCreate to onDestroy.
 */
package com.selrolin.hx.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.selrolin.hx.CustomApplication;
import com.selrolin.hx.R;
import com.selrolin.hx.biz.CommonBiz;
import com.selrolin.hx.config.ConfigManger;
import com.selrolin.hx.handler.ChangeOrientationHandler;
import com.selrolin.hx.helper.PermissionsHelper;
import com.selrolin.hx.listener.OrientationSensorListener;
import com.selrolin.hx.net.api.IotApi;
import com.selrolin.hx.net.api.IotNetApiCallback;
import com.selrolin.hx.ui.ChatActivity;
import com.selrolin.hx.utils.CommonPopupWindow;
import com.selrolin.hx.utils.DLog;
import com.selrolin.hx.utils.DeviceUtil;
import com.selrolin.hx.utils.ImageUtil;
import com.selrolin.hx.utils.JGShareUtils;
import com.selrolin.hx.utils.ProgressUtils;
import com.selrolin.hx.utils.PropertyAnimationUtils;
import com.selrolin.hx.utils.TUtil;
import com.selrolin.hx.view.UINavigationBar;
import com.selrolin.hx.view.zoomimageview.ZoomImageView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用ViewPager实现类似微信查看图片的效果
 */
public class ViewPagerZoomImageActivity extends Activity {

    public static final int REQUEST_CODE_DEFAULT = 0x11;
    /**
     * Image count for the counter label and the upper bound of the arrow buttons; onCreate
     * overwrites it with the size of the list it reads from the Intent.
     */
    private static int topNum;
    public static final String PARAMS_IMG_URL_LIST = "PARAMS_IMG_URL_LIST";
    public static final String PARAMS_IMG_POSITION = "PARAMS_IMG_POSITION";
    /**
     * Current page index: taken from the Intent in onCreate, updated on every page selection, and
     * used by the share flow to pick the image URL.
     */
    public static int mPosition;
    private static final int PERMISSION_REQUEST_CODE_WRITE_EXTERNAL_STORAGE = 0X9901;
    private static String TAG = "ViewPagerZoomImageActivity";

    private SamplePagerAdapter mSamplePagerAdapter;
    /**
     * Static so the static SamplePagerAdapter can read the current item; onDestroy clears it only
     * when it still belongs to the instance being destroyed.
     */
    public static ViewPager viewPager;
    /**
     * Static counter label written by onCreate, the page listener and the adapter, with text such
     * as 5 images on page 3 shown as 共有5张，目前第3张.
     */
    public static TextView topTextView;
    private CommonPopupWindow mShareMenu;


    /**
     * Read from the same Intent extra as the adapter's list; save, search and share all index into
     * it by page position.
     */
    private List<String> mImageUrlList;//前往分享参数
    /**
     * URL of the page that was showing when search was tapped, captured then so startToKnowList
     * uses that image even if the user swipes meanwhile.
     */
    private String mSearchPic = "";
    /**
     * Empty means no name was given; onCreate then swaps in a default share title and skips the
     * shop lookup, otherwise the name drives both the share title and apiGetDetail.
     */
    private static String mName = "";
    /**
     * A single dialog reused by both show methods, so successive show calls replace its title and
     * message instead of stacking dialogs.
     */
    private ProgressDialog mProgressDialog;

    private PropertyAnimationUtils mPropertyAnimationUtils;
    private OrientationSensorListener listener;
    private Handler handler;

    private Sensor sensor;
    private SensorManager sm;


    /**
     * Clears mName so a name left over from an earlier launch is not reused; topNum is not set
     * here because onCreate derives it from the extra.
     */
    public static void start(Context context, ArrayList<String> urlList, int position) {
        Intent intent = new Intent(context, ViewPagerZoomImageActivity.class);
        intent.putExtra(PARAMS_IMG_URL_LIST, urlList);
        intent.putExtra(PARAMS_IMG_POSITION, position);
        mName = "";
        context.startActivity(intent);
    }

    /**
     * Same as the other start method, but mName carries the given name into onCreate, which then
     * asks the server whether to show the chat entry.
     */
    public static void start(Context context, ArrayList<String> urlList, int position, String name) {
        Intent intent = new Intent(context, ViewPagerZoomImageActivity.class);
        intent.putExtra(PARAMS_IMG_URL_LIST, urlList);
        intent.putExtra(PARAMS_IMG_POSITION, position);
        mName = name;
        context.startActivity(intent);
    }

    /**
     * A non-null fragment receives the result in its own onActivityResult; otherwise the context
     * is cast to Activity, so a non-Activity context throws ClassCastException. A null urlList
     * throws at size().
     */
    public static void startActivityForResult(Context activityOrFragmentActivity, Fragment fragment, ArrayList<String> urlList, int position, int requestCode) {
        Intent intent = new Intent(activityOrFragmentActivity, ViewPagerZoomImageActivity.class);
        intent.putExtra(PARAMS_IMG_URL_LIST, urlList);
        intent.putExtra(PARAMS_IMG_POSITION, position);
        topNum = urlList.size();
        mName = "";
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            Activity activity = (Activity) activityOrFragmentActivity;
            activity.startActivityForResult(intent, requestCode);
        }

    }

    /**
     * Behaves like the previous overload but stores the given name for onCreate to use as the
     * share title and shop lookup key.
     */
    public static void startActivityForResult(Context activityOrFragmentActivity, Fragment fragment, ArrayList<String> urlList, int position, int requestCode, String name) {
        Intent intent = new Intent(activityOrFragmentActivity, ViewPagerZoomImageActivity.class);
        intent.putExtra(PARAMS_IMG_URL_LIST, urlList);
        intent.putExtra(PARAMS_IMG_POSITION, position);
        topNum = urlList.size();
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            Activity activity = (Activity) activityOrFragmentActivity;
            activity.startActivityForResult(intent, requestCode);
        }
        mName = name;

    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CustomApplication.isNeedRefresh = false;
        mPosition = getIntent().getIntExtra(PARAMS_IMG_POSITION, 0);
        // The fullscreen flag and the overlay feature are set before setContentView, because
        // requestFeature after content is set throws an AndroidRuntimeException.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);

        }
        setContentView(R.layout.activity_view_page_zoom_image);

        viewPager = (ViewPager) findViewById(R.id.zoomViewPager);
        mSamplePagerAdapter = new SamplePagerAdapter(this);
        // The adapter needs its list before setAdapter so getCount reports the real page count
        // when the pager first lays out.
        mSamplePagerAdapter.setImgUrlList((List<String>) getIntent().getSerializableExtra(PARAMS_IMG_URL_LIST));

        mImageUrlList = (List<String>) getIntent().getSerializableExtra(PARAMS_IMG_URL_LIST);
        // A missing extra makes this size() call throw, so every caller must pass a list.
        topNum = mImageUrlList.size();


        viewPager.setAdapter(mSamplePagerAdapter);

        // Must follow setAdapter; ViewPager clamps an out-of-range index into 0 to count-1 when
        // choosing the page.
        viewPager.setCurrentItem(mPosition);
        Log.d(TAG, "position:" + mPosition);

        // 设置2个页面之间的间隙
        viewPager.setPageMargin((int) (getResources().getDisplayMetrics().density * 10));

        // Only onPageSelected does work: it syncs mPosition and the label, so selecting index 2 of
        // 5 shows 共有5张，目前第3张.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.d(TAG, "position:" + position);
                mPosition = viewPager.getCurrentItem();
                topTextView.setText(String.format("共有%d张，目前第%d张", topNum, viewPager.getCurrentItem() + 1));


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        UINavigationBar rightNavigationBar = findViewById(R.id.ui_navigation_bar);
        rightNavigationBar.setOnRightItemsClickCallBack(new UINavigationBar.OnRightItemsClickCallBack() {
            @Override
            public void onClick(View itemView, int index) {
                // Only the first right-hand item, index 0, saves. Saving runs at once where no
                // runtime request is needed or requestPermissionsIfNotAllow returns false;
                // otherwise it waits for onRequestPermissionsResult with the same request code.
                if (index == 0) {
                    //权限判断
                    if (PermissionsHelper.isNeedRequestPermissions()) {
                        if (!PermissionsHelper.requestPermissionsIfNotAllow(
                                ViewPagerZoomImageActivity.this, PERMISSION_REQUEST_CODE_WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            saveImgOnClick();
                        }
                    } else {
                        saveImgOnClick();
                    }
                }
            }
        });


        topTextView = findViewById(R.id.zoom_textView3);
        // The label is 1-based, so a start position of 0 reads as image 1.
        topTextView.setText("共有" + topNum + "张，目前第" + (mPosition + 1) + "张");


        ImageButton left = findViewById(R.id.imageButton_left);
        left.setImageResource(R.drawable.ic_arrow_left_1);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back only from index 1 or above, so on the first page the button does
                // nothing.
                if (viewPager.getCurrentItem() > 0 && viewPager.getCurrentItem() <= topNum) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                }
            }
        });

        ImageButton right = findViewById(R.id.imageButton_right);
        right.setImageResource(R.drawable.ic_arrow_right_1);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the last page the target index equals topNum, which ViewPager clamps to the
                // last page, so the view does not move.
                if (viewPager.getCurrentItem() >= 0 && viewPager.getCurrentItem() < topNum) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                }
            }
        });

        // With zero or one image, the counter and both arrows are hidden since there is nothing to
        // page through.
        if (topNum == 0 || topNum == 1 || mImageUrlList.size() == 1) {
            topTextView.setVisibility(View.GONE);
            right.setVisibility(View.GONE);
            left.setVisibility(View.GONE);
        }

        // Share setup runs here so it is already done before the share button can be tapped.
        JGShareUtils.initShare(this);
        ImageButton ic_share = findViewById(R.id.ic_share);
        LinearLayout ic_talk = findViewById(R.id.ic_talk);
        LinearLayout ic_search = findViewById(R.id.ic_search);

        ic_search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Removing the "url" extra ensures a later read of it cannot pick up a stale
                // value; the search image itself comes from the current page.
                mSearchPic = mImageUrlList.get(viewPager.getCurrentItem());
                getIntent().removeExtra("url");

                // This first request only asks whether image search is enabled for this user and
                // device; a "msg" of "1" continues to startToKnowList, any other value shows a
                // no-permission toast.
                showProgressDialog(getString(R.string.act_text_common_tips),
                        getString(R.string.act_text_common_wait_for_valid_scan), true);
                IotApi.get("http://api.example/extension?query_type=12"
                        + "&userid=" + ConfigManger.getLoginInfo(ViewPagerZoomImageActivity.this).getUserId()
                        + "&equip=" + DeviceUtil.getUserDeviceId(ViewPagerZoomImageActivity.this), new IotNetApiCallback() {
                    @Override
                    public void onSuccess(String results) {
                        // Dismissed before startToKnowList, which shows the same dialog object
                        // again with a new message.
                        dismissProgressDialog();
                        JsonParser parser = new JsonParser();
                        JsonObject myPicObject = parser.parse(results).getAsJsonObject();
                        String isOpen = myPicObject.get("msg").getAsString();
                        if (isOpen != null) {
                            Log.d(TAG, "myPicScanOpen: " + isOpen);
                            if (isOpen.equals("1")) {
                                startToKnowList();
                            } else {
                                Toast.makeText(ViewPagerZoomImageActivity.this, "您暂无图像搜索权限", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailed(Exception e) {
                        dismissProgressDialog();
                        Toast.makeText(ViewPagerZoomImageActivity.this, R.string.network_error_tips, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        Log.d(TAG, "name: " + mName);
        // The default title is written back into the static mName so showShareMenu always has a
        // non-empty title.
        if (mName.equals("")) {
            mName = "示例资讯分享图片";
        } else {
            apiGetDetail(mName, ic_talk);

        }


        ic_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only errors give feedback; completion and cancel are left empty, so a successful
                // share shows nothing.
                PlatActionListener platActionListener = new PlatActionListener() {
                    @Override
                    public void onError(Platform platform, int i, int i1, Throwable throwable) {
                        TUtil.shortToast("分享失败,请重试!");
                        DLog.e("分享失败,请重试!");
                    }

                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {


                    }

                    @Override
                    public void onCancel(Platform platform, int i) {


                    }
                };
                Log.d(TAG, "mPosition =  " + mPosition);
                // thumbnail(0.1f) asks Glide for a tenth-size preview alongside the full image,
                // and the share menu opens once a bitmap arrives; with no URLs the menu opens
                // directly with a null bitmap.
                if (mImageUrlList != null && !mImageUrlList.isEmpty()) {
                    Glide.with(ViewPagerZoomImageActivity.this).asBitmap()
                            .thumbnail(0.1f).load(mImageUrlList.get(mPosition)).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            // 获取缩略图后调用分享的Dialog
                            showShareMenu(resource, platActionListener);


                            DLog.e("分享缩略图加载");
                        }
                    });
                } else {
                    showShareMenu(null, platActionListener);
                }
            }
        });


        // The handler is handed to the orientation listener, and the accelerometer is sampled at
        // UI rate; the registration must be matched by unregisterListener in onDestroy.
        handler = new ChangeOrientationHandler(this);
        //传感器管理器
        sm = (SensorManager) getSystemService(SENSOR_SERVICE);
        //获取加速度传感器
        sensor = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        //创建一个监听器
        listener = new OrientationSensorListener(handler);
        //注册监听器
        sm.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI);

    }


    /**
     * Sends the search URL, URL-encoded, and reads the product's news_category_id from the first
     * data entry. It then finds the 1-based position of that id in the category list cached under
     * "category_tab", and opens KnowPicListActivity with that position, or 0 when nothing matched.
     */
    private void startToKnowList() {
        showProgressDialog(getString(R.string.act_text_common_tips),
                getString(R.string.act_text_common_wait_for_category_scan), true);

        String category_tab_url = "http://api.example/extension?query=" + Uri.encode(mSearchPic) + "&query_type=4&category=2&pn=0&rn=1&tag=";
        IotApi.get(category_tab_url, new IotNetApiCallback() {
            @Override
            public void onSuccess(String results) {
                //获取本地标签：
                SharedPreferences sharedPreferences = getSharedPreferences("category_tab", MODE_PRIVATE);
                String category_tab_string = sharedPreferences.getString("category_tab_string", "");
                Gson gson = new Gson();
                // When nothing usable is cached, the parse result is null and an empty array is
                // used, so the loop never runs and the index stays 0.
                JsonObject jsonObject = gson.fromJson(category_tab_string, new TypeToken<JsonObject>() {
                }.getType());

                JsonArray category_result = jsonObject == null ? new JsonArray() : jsonObject.get("category_result").getAsJsonArray();

                JsonParser parser = new JsonParser();
                JsonObject jsonObjectDATA = parser.parse(results).getAsJsonObject();
                String news_category_id = "";
                int i = 0;
                int j = 0;
                try {
                    // Reads data[0].product.news_category_id; a missing field or empty array
                    // throws and lands in the catch below.
                    JsonArray data = jsonObjectDATA.get("data").getAsJsonArray();
                    Log.d(TAG, data.get(0).getAsJsonObject().toString());
                    JsonObject product = data.get(0).getAsJsonObject().get("product").getAsJsonObject();
                    news_category_id = product.get("news_category_id").getAsString();
                    Log.d(TAG, news_category_id);
                    // i is the 1-based entry number and j keeps the last match. For entries {id
                    // 3}, {id 7, child containing 12} and a target of "12", entry 2 matches
                    // through its child text, giving j = 2.
                    for (JsonElement jsonElement : category_result) {
                        i++;
                        Log.d(TAG, jsonElement.getAsJsonObject().get("id").getAsString());
                        if (jsonElement.getAsJsonObject().get("id").getAsString().equals(news_category_id)) {
                            j = i;
                        }
                        // Pattern.quote makes the id literal, and the look-arounds require a
                        // non-word boundary on both sides, so "12" is found in [12,30] but not
                        // inside 112 or 120.
                        if (Pattern.compile("(?<!\\w)" + Pattern.quote(news_category_id) + "(?!\\w)").matcher(jsonElement.getAsJsonObject().get("child").toString()).find()) {
                            j = i;
                        }
                    }


                } catch (Exception e) {
                    Log.d(TAG, e.toString());
                    j = 0;
                }
                dismissProgressDialog();
                Log.d(TAG, "select:" + j);

                //跳到资讯列表，传匹配到的分类位置
                KnowPicListActivity.startOfPicName(ViewPagerZoomImageActivity.this, mSearchPic, j);

            }

            @Override
            public void onFailed(Exception e) {
                // On failure only a toast is shown and the list is not opened.
                Toast.makeText(ViewPagerZoomImageActivity.this, "上传图片超时，请重试", Toast.LENGTH_SHORT).show();
                dismissProgressDialog();
            }
        });
    }

    /**
     * The dialog is created through ProgressUtils on first use; after that the same instance is
     * reused with a fixed loading title and message.
     */
    public ProgressDialog showLoadingProgressDialog(boolean isCancelable) {

        if (mProgressDialog == null) {
            mProgressDialog = ProgressUtils.showLoadingProgressDialog(ViewPagerZoomImageActivity.this, isCancelable);
        } else {
            mProgressDialog.setTitle("正在加载中");
            mProgressDialog.setMessage("请稍后...");
            mProgressDialog.setCancelable(isCancelable);
            mProgressDialog.show();
        }
        return mProgressDialog;
    }

    /**
     * Any exception from creating or showing is swallowed, and the current dialog, possibly still
     * null, is returned.
     */
    public ProgressDialog showProgressDialog(String title, String content, boolean isCancelable) {
        try {
            if (mProgressDialog == null) {
                mProgressDialog = ProgressUtils.showProgressDialog(ViewPagerZoomImageActivity.this, title, content, isCancelable);
            } else {
                mProgressDialog.setTitle(title);
                mProgressDialog.setMessage(content);
                mProgressDialog.setCancelable(isCancelable);
                mProgressDialog.show();
            }
        } catch (Exception e) {

        }
        return mProgressDialog;
    }

    /**
     * 隐藏ProgressDialog
     */
    public void dismissProgressDialog() {
        // Does nothing if no dialog was ever created, so callbacks may call it without checking.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Posts the name as {"name": ...}. A "result" of "1" shows the chat entry and binds it to open
     * ChatActivity with the response's "userid"; any other value hides it. A failure leaves the
     * entry as the layout defines it.
     */
    private void apiGetDetail(String name, LinearLayout ic_talk) {
        JSONObject parameter = new JSONObject();
        try {

            parameter.put("name", name);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        IotApi.nameOfShop(parameter, new IotNetApiCallback() {


            @Override
            public void onSuccess(String results) {
                JsonParser parser = new JsonParser();
                JsonObject jsonObject = parser.parse(results).getAsJsonObject();

                String result = jsonObject.get("result").getAsString();
                if (result.equals("1")) {
                    ic_talk.setVisibility(View.VISIBLE);
                    ic_talk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.d(TAG, "onClick");
                            // A hasChat value of -1 blocks chat and shows the application's tip
                            // text instead of opening ChatActivity.
                            if (CustomApplication.hasChat == -1) {
                                Toast.makeText(getApplicationContext(), CustomApplication.noChatTips, Toast.LENGTH_SHORT).show();
                                return;
                            }
                            startActivity(new Intent(ViewPagerZoomImageActivity.this, ChatActivity.class).putExtra("userId", jsonObject.get("userid").getAsString()));
                        }
                    });
                } else {
                    ic_talk.setVisibility(View.GONE);


                }

            }

            @Override
            public void onFailed(Exception e) {

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the storage request code is handled: a grant continues the pending save, a denial
        // shows a toast, and other codes are ignored.
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE_WRITE_EXTERNAL_STORAGE:
                if (PermissionsHelper.isAllow(grantResults)) {
                    saveImgOnClick();
                } else {
                    TUtil.shortToast("访问相册权限被禁止!");
                }
                break;
        }
    }

    private void showShareMenu(Bitmap resource, PlatActionListener platActionListener) {
        View parentView = getWindow().getDecorView().findViewById(android.R.id.content);
        // mName serves as both title and text, and the current page URL is passed twice along with
        // the thumbnail bitmap; the menu is anchored at the bottom of the content view.
        mShareMenu = CommonBiz.showShareMenu(this, parentView, mName, mName, mImageUrlList.get(mPosition), resource, null, mImageUrlList.get(mPosition)
                , platActionListener);
        mShareMenu.showAtLocation((View) getWindow().getDecorView().findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Loads the current page's image as a full bitmap through Glide with the application context,
     * then saves it to the album in onResourceReady.
     */
    private void saveImgOnClick() {

        Log.d(TAG, "saveImgOnClick, " + viewPager.getCurrentItem());
        //保存图片到本地
        SimpleTarget simpleTarget;

        simpleTarget = new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                ImageUtil.saveToAlbum(getApplicationContext(), resource, new ImageUtil.MediaScanner.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(int i, String s, Uri uri) {

                    }

                    @Override
                    public void onLastScanCompleted(String s, Uri uri) {

                    }
                });
                // The success toast appears right after saveToAlbum returns; both media-scan
                // callbacks are empty, so it does not wait for the scan.
                Toast.makeText(getApplicationContext(), "保存成功", Toast.LENGTH_SHORT).show();
            }
        };

        Thread subThread = new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.with(getApplicationContext()).asBitmap().load(mImageUrlList.get(viewPager.getCurrentItem())).into(simpleTarget);
            }
        });
        subThread.run();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // setResultFinish already calls finish, and super.onKeyDown still runs so the
                // default Back handling also applies.
                setResultFinish();
                break;

        }

        return super.onKeyDown(keyCode, event);
    }

    private void setResultFinish() {
        Intent intent = new Intent();
        // The caller receives the index of the last viewed page under PARAMS_IMG_POSITION, which
        // it can use to sync its own list.
        intent.putExtra(PARAMS_IMG_POSITION, viewPager.getCurrentItem());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the sensor listener registered in onCreate.
        sm.unregisterListener(listener);
        // The context checks stop this instance from nulling views that a newer instance has
        // already stored in the static fields, while still releasing its own views.
        if (viewPager != null && viewPager.getContext() == this) {
            viewPager = null;
        }
        if (topTextView != null && topTextView.getContext() == this) {
            topTextView = null;
        }
        super.onDestroy();
    }

    /**
     * A static nested class that reaches the activity only through mContext and the static fields,
     * so it relies on onCreate having set viewPager, topTextView and topNum first.
     */
    private static class SamplePagerAdapter extends PagerAdapter {
        private Context mContext;
        private List<String> mImgUrlList;

        public SamplePagerAdapter(Context context) {
            mContext = context;
        }

        public List<String> getImgUrlList() {
            return mImgUrlList;
        }

        public void setImgUrlList(List<String> imgUrlList) {
            mImgUrlList = imgUrlList;
        }

        @Override
        public int getCount() {
            // A null list gives zero pages instead of throwing.
            return null == mImgUrlList ? 0 : mImgUrlList.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // ViewPager also builds neighbouring pages, so position can differ from the current
            // item; the label and CustomApplication.imagePosition follow the current item, not the
            // page being built.
            Log.d(TAG, "position:" + position + ", mPos:" + mPosition + ", viewPager.getCurrentItem():" + viewPager.getCurrentItem());
            CustomApplication.imagePosition = viewPager.getCurrentItem();
            topTextView.setText(String.format("共有%d张，目前第%d张", topNum, viewPager.getCurrentItem() + 1));
            ZoomImageView photoView = new ZoomImageView(container.getContext());
            photoView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            String imgUrl = mImgUrlList.get(position);
            // Each page is a RelativeLayout holding the zoom view and a centered spinner; the
            // spinner hides on a successful load and stays visible after a failure.
            RelativeLayout rl = new RelativeLayout(mContext);

            final ProgressBar progressBar = new ProgressBar(mContext);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            progressBar.setLayoutParams(layoutParams);

            Glide.with(mContext).load(imgUrl).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // Returning false from both callbacks lets Glide still set the drawable or
                    // error on the target as usual.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    progressBar.setVisibility(View.GONE);
                    return false;
                }
            }).apply(new RequestOptions().placeholder(new ColorDrawable(Color.BLACK))
            ).into(photoView);
            // The RelativeLayout is both the added view and the returned key, which is why
            // isViewFromObject compares identity and destroyItem removes that same object.
            container.addView(rl, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rl.addView(photoView);
            rl.addView(progressBar);

            // A tap finishes with the current index as the result; the cast works because onCreate
            // builds the adapter with the activity as its context.
            photoView.setOnPhotoTapListener(new ZoomImageView.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    ((ViewPagerZoomImageActivity) mContext).setResultFinish();
                }
            });
            return rl;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

}
