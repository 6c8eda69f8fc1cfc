package com.selrolin.hx.ui.activity;

import android.Manifest;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.selrolin.easeui.ui.EaseChatFragmentIndex;
import com.selrolin.easeui.ui.EaseConversationListFragment;
import com.selrolin.hx.CustomApplication;
import com.selrolin.hx.DemoHelper;
import com.selrolin.hx.R;
import com.selrolin.hx.actions.GlobalActionPay;
import com.selrolin.hx.actions.GlobalActionRecharge;
import com.selrolin.hx.actions.GlobalActionUser;
import com.selrolin.hx.biz.CommonBiz;
import com.selrolin.hx.config.ConfigManger;
import com.selrolin.hx.db.DemoDBManager;
import com.selrolin.hx.helper.PermissionsHelper;
import com.selrolin.hx.model.GetNewMp4;
import com.selrolin.hx.model.LoginDto;
import com.selrolin.hx.model.UpgradeVersionDto;
import com.selrolin.hx.model.UploadImageDto;
import com.selrolin.hx.model.UserInfoDto;
import com.selrolin.hx.net.api.IotApi;
import com.selrolin.hx.net.api.IotNetApiCallback;
import com.selrolin.hx.pay.alipay.sdk.pay.Alipayer;
import com.selrolin.hx.pay.wxpay.WxPayer;
import com.selrolin.hx.stores.IndexModelStore;
import com.selrolin.hx.stores.OrderModelStore;
import com.selrolin.hx.stores.SettingModelStore;
import com.selrolin.hx.ui.activity.ui.ChatInfoActivity;
import com.selrolin.hx.ui.activity.ui.TermSheetFragment;
import com.selrolin.hx.ui.base.BaseActivity;
import com.selrolin.hx.utils.BadgeUtil;
import com.selrolin.hx.utils.DeviceUtil;
import com.selrolin.hx.utils.DownloadUtil;
import com.selrolin.hx.utils.ImageUtil;
import com.selrolin.hx.utils.PropertyAnimationUtils;
import com.selrolin.hx.utils.TUtil;
import com.selrolin.hx.view.SimpleDialog;
import com.selrolin.hx.view.UINavigationBar;
import com.selrolin.hx.view.share.ShareActivity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.soundcloud.android.crop.Crop;
import com.squareup.otto.Subscribe;

import ezy.ui.view.BadgeButton;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

import scut.carson_ho.searchview.EditText_Clear;
import scut.carson_ho.searchview.ICallBack;
import scut.carson_ho.searchview.SearchView;
import scut.carson_ho.searchview.bCallBack;

public class MainActivity extends BaseActivity {

    private String TAG = "MainActiviy";
    private boolean firstEnter = true;

    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    @Bind(R.id.iv_user_avatar)
    ImageView ivUserAvatar;
    @Bind(R.id.tv_user_name)
    TextView tvUserName;
    @Bind(R.id.tv_user_sign)
    TextView tvUserSign;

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
    private SearchView searchView;

    private PropertyAnimationUtils mPropertyAnimationUtils;

    private IndexModelStore mIndexModelStore;
    private OrderModelStore mOrderModelStore;
    private SettingModelStore mSettingModelStore;
    private WxPayer mWxPayer;
    private Alipayer mAlipayer;
    private Uri mUri;
    private String mAvatarBase64Code;
    private String mAvatarTempPath;
    private Call<UploadImageDto> mUploadAvatarCall;
    public static final String TEMP_AVATAR_FILE_NAME = "temp_search.jpg";
    private static final int MSG_WHAT_UPLOAD_AVATAR_FAIL = 0x02;
    private static final int MSG_WHAT_PREPARE_AVATAR_SUCCESS = 0x01;
    private static final int AVATAR_MAX_OUT_WIDTH_HEIGHT = 1000;

    /**
     * 权限申请状态
     */
    private static final int PERMISSION_REQUEST_CODE_CAMERA = 0x9901;
    private static final int PERMISSION_REQUEST_CODE_READ_EXTERNAL_STORAGE = 0x9902;
    private SharedPreferences preferences;


    @Override
    public void prepareOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);

        Window window = getWindow();
        window.addFlags(
                WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //只设置状态栏与导航栏背景色为黑色
            window.setStatusBarColor(Color.BLACK);
            window.setNavigationBarColor(Color.BLACK);
        }


        CustomApplication customApplication = (CustomApplication) getApplication();
        CustomApplication.mContext = this;

        if (CustomApplication.isNeedRefresh) {
            DemoHelper helper = DemoHelper.getInstance();
            helper.init(this);

            if (ConfigManger.getLoginInfo(this) != null) {
                apiGetUserChatInfo();
            } else {
                Log.d(TAG, "onResume - no hasChat");
                CustomApplication.hasChat = 0;
                TermSheetFragment termsheetFragment = new TermSheetFragment();
                getSupportFragmentManager().beginTransaction().addToBackStack(null)
                        .replace(R.id.right_layout, termsheetFragment)
                        .show(termsheetFragment)
                        .commitAllowingStateLoss();
            }
        } else {
            CustomApplication.isNeedRefresh = true;
        }

        initSearchData();
        apiGetGroupHeadInfo();
        searchView = (SearchView) findViewById(R.id.search_view);
        searchView.findViewById(R.id.search_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //扫描图像
                if (CommonBiz.checkLogin(getContext())) {
                    handlePicSearchPermission();
                }
            }
        });
        searchView.setOnClickSearch(new ICallBack() {
            @Override
            public void SearchAciton(String string) {
                if (CommonBiz.checkLogin(getContext())) {
                    handleWordSearchPermission(string);
                }
            }
        });

        searchView.setOnClickBack(new bCallBack() {
            @Override
            public void BackAciton() {
                MainActivity.this.finish();
            }
        });

        //菜单
        index_menu = (ImageView) findViewById(R.id.index_menu);
        index_menu_list = (RelativeLayout) findViewById(R.id.index_menu_list);
        LinearLayout ll_help = (LinearLayout) findViewById(R.id.ll_help);
        LinearLayout ll_shoes = (LinearLayout) findViewById(R.id.ll_shoes);
        ll_shop = (LinearLayout) findViewById(R.id.ll_shop);
        LinearLayout ll_cloth = (LinearLayout) findViewById(R.id.ll_cloth);
        ll_chat = (LinearLayout) findViewById(R.id.ll_chat);

        index_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (index_menu_list.getVisibility() == View.VISIBLE) {
                    index_menu.setImageDrawable(getResources().getDrawable(R.drawable.ic_menu));
                } else {
                    index_menu.setImageDrawable(getResources().getDrawable(R.drawable.ic_menu_click));
                }
                index_menu_list.setVisibility(
                        index_menu_list.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
            }
        });


        //角标
        mBadge = (BadgeButton) findViewById(R.id.badge);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cc.hctec.update_count");
        registerReceiver(mUpdateCountRecevier, intentFilter);

        apiGetDelMessage();
        //获取广告下载地址
        getActionsCreator().getDownloadAdUrl();

        preferences = getSharedPreferences("category_tab", Context.MODE_PRIVATE);
        int chatopen_values = preferences.getInt("chatopen_values", 1);
        ll_chat.setVisibility(chatopen_values == 0 ? View.GONE : View.VISIBLE);
        ll_shop.setVisibility(chatopen_values == 0 ? View.GONE : View.VISIBLE);
        findViewById(R.id.ll_share).setVisibility(chatopen_values == 0 ? View.GONE : View.VISIBLE);

        //首次启动弹出协议对话框
        policyAlertDialog();

    }


    private void policyAlertDialog() {
        int is_first_app = preferences.getInt("is_first_app", 0);
        if (is_first_app == 1) return;
        SimpleDialog simpleDialog = new SimpleDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        simpleDialog.show();

    }

    private LinearLayout ll_chat, ll_shop;


    /**
     * 获取广告后台设置，进行下载广告文件
     *
     * @param getNewMp4
     */
    @Subscribe
    public void onStoreChangeEvent(SettingModelStore.Event.GetADDownloadUrl getNewMp4) {
        switch (getNewMp4.code) {
            case 1:
                Log.d(TAG, "CODE_ACTION_GET_ADDOWNLOAD_URL_SUCCESS");
                setData(mSettingModelStore.getGetNewMp4().getmGetNewMp4());
                break;
            case 2:
                Log.d(TAG, "CODE_ACTION_GET_ADDOWNLOAD_URL_FAIL");
                break;
        }
        this.dismissProgressDialog();
    }


    private void setData(GetNewMp4 newMp4) {
        if (newMp4.getResult() != 1) {
            return;
        }
        Log.d(TAG, "getNewMp4 = " + new Gson().toJson(newMp4));
        preferences = getSharedPreferences("category_tab", Context.MODE_PRIVATE);
        //存储当前服务器返回播放时间
        preferences.edit().putInt("MP4_TIME", newMp4.getDuration()).commit();
        preferences.edit().putBoolean("IS_DOWNLOAD", false).commit();
        preferences.edit().putString("DOWNLOAD_PATH", newMp4.getFile()).commit();
        preferences.edit().putInt("chatopen_values", newMp4.getChatopen()).commit();

        ll_chat.setVisibility(newMp4.getChatopen() == 0 ? View.GONE : View.VISIBLE);
        ll_shop.setVisibility(newMp4.getChatopen() == 0 ? View.GONE : View.VISIBLE);
        downloadAD();
    }

    /**
     * 下载广告视频
     */
    private void downloadAD() {
        final SharedPreferences preferences = getSharedPreferences("category_tab", Context.MODE_PRIVATE);
        String downloadPath = preferences.getString("DOWNLOAD_PATH", "");
        if (TextUtils.isEmpty(downloadPath)) {
            return;
        }
        DownloadUtil.getInstance().download(downloadPath, getExternalCacheDir().getPath(), "/ad_downloading.mp4", new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                Log.d(TAG, "file = " + file);
                preferences.edit().putBoolean("IS_DOWNLOAD", true).commit();
                renameFile("/ad_downloading.mp4", "/ad.mp4");
            }

            @Override
            public void onDownloading(int progress) {

            }

            @Override
            public void onDownloadFailed(Exception e) {
                Log.d(TAG, "e = " + e);
            }
        });
    }

    public void renameFile(String oldName, String newName) {
        File oldFile = new File(getExternalCacheDir().getPath(), oldName);
        File newFile = new File(getExternalCacheDir().getPath(), newName);
        //判断新名字的文件是否存在
        if (newFile.exists() && oldFile.exists()) {
            newFile.delete();
        }
        if (oldFile.exists()) {
            oldFile.renameTo(newFile);
        }
    }


    /**
     * 获取删除消息配置
     */
    private void apiGetDelMessage() {
        IotApi.message_get_owner(new JSONObject(), new IotNetApiCallback() {
            @Override
            public void onSuccess(String result) {
                CustomApplication.delMessage = result;
            }

            @Override
            public void onFailed(Exception e) {
            }
        });
    }


    /**
     * 再按一次退出程序
     */
    private static boolean isExit = false;
    @SuppressLint("HandlerLeak")
    Handler mExitHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            exit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exit() {
        if (!isExit) {
            isExit = true;
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            mExitHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            //退到桌面
            Intent home = new Intent();
            home.setAction(Intent.ACTION_MAIN);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
        }
    }


    private void handlePicSearchPermission() {
        this.showProgressDialog(this.getString(R.string.act_text_common_tips),
                this.getString(R.string.act_text_common_wait_for_valid_scan), true);

        //判断是否支持此功能
        IotApi.get("http://api.example/extension?query_type=" + 12 + "&userid="
                + ConfigManger.getLoginInfo(getContext()).getUserId() + "&equip=" + DeviceUtil.getUserDeviceId(getContext()), new IotNetApiCallback() {

            @Override
            public void onSuccess(String result) {
                MainActivity.this.dismissProgressDialog();
                JsonParser jsonParser = new JsonParser();
                JsonObject root = jsonParser.parse(result).getAsJsonObject();

                //用户是否开通搜索权限
                String myPicScanOpen = root.get("msg").getAsString();
                if (myPicScanOpen != null) {
                    Log.d(TAG, "myPicScanOpen: " + myPicScanOpen);
                    if (myPicScanOpen.equals("1")) {

                        //已开通，进行下一步操作
                        switchCategoryTabGroupView(true);

                    } else {
                        //未开通
                        Toast.makeText(getContext(), "您暂无图像搜索权限", Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void onFailed(Exception e) {
                MainActivity.this.dismissProgressDialog();
                Toast.makeText(MainActivity.this, R.string.network_error_tips, Toast.LENGTH_SHORT).show();
            }
        });
    }


    private void handleWordSearchPermission(final String string) {
        //判断是否支持此功能
        this.showProgressDialog(this.getString(R.string.act_text_common_tips),
                this.getString(R.string.act_text_common_wait_for_valid_scan), true);
        IotApi.get("http://api.example/extension?query_type=" + 11 + "&userid="
                + ConfigManger.getLoginInfo(getContext()).getUserId() + "&equip=" + DeviceUtil.getUserDeviceId(getContext()), new IotNetApiCallback() {

            @Override
            public void onSuccess(String result) {
                MainActivity.this.dismissProgressDialog();
                JsonParser jsonParser = new JsonParser();
                JsonObject root = jsonParser.parse(result).getAsJsonObject();
                //用户是否开通搜索权限
                if (root.get("status").getAsInt() == 1) {
                    //未开通
                    Toast.makeText(MainActivity.this, "您暂无文字搜索权限", Toast.LENGTH_SHORT).show();
                } else if (root.get("status").getAsInt() == 2) {
                    //已开通
                    WordPicListActivity.startOfWord(getContext(), string);
                }

            }

            @Override
            public void onFailed(Exception e) {
                MainActivity.this.dismissProgressDialog();
                Toast.makeText(MainActivity.this, R.string.network_error_tips, Toast.LENGTH_SHORT).show();
            }
        });
    }


    private void apiGetUserChatInfo() {
        Log.d(TAG, "onResume - apiGetUserChatInfo");


        LoginDto.LoginBean loginInfo = ConfigManger.getLoginInfo(MainActivity.this);
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", loginInfo.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        IotApi.chatInfo(jsonObject, new IotNetApiCallback() {//提取数据
            @Override
            public void onSuccess(String result) {

                JsonParser jsonParser = new JsonParser();
                JsonObject root = jsonParser.parse(result).getAsJsonObject();
                int hasChats = root.get("result").getAsInt();
                String noChatTip = root.get("msg").getAsString();

                CustomApplication.hasChat = hasChats;// 是否已经聊天 0 未聊， 1已聊
                CustomApplication.noChatTips = noChatTip;
                CustomApplication.groupid = root.get("groupid").getAsString();
                if (hasChats == 1) {
                    Log.d(TAG, "hasChat");
                    if (ConfigManger.getLoginInfo(MainActivity.this) != null) {
                        loginEase();
                    }
                } else if (hasChats == 0) {
                    Log.d(TAG, "no hasChat");
                    TermSheetFragment termsheetFragment = new TermSheetFragment();
                    getSupportFragmentManager().beginTransaction().addToBackStack(null)
                            .replace(R.id.right_layout, termsheetFragment)
                            .show(termsheetFragment)
                            .commitAllowingStateLoss();
                }
            }

            @Override
            public void onFailed(Exception e) {
            }
        });
    }

    private void switchCategoryTabGroupView(boolean isShow) {
        if (isShow) {
            mPropertyAnimationUtils.start(null);
        } else {
            mPropertyAnimationUtils.stop(null);
        }
    }


    /**
     * 权限申请回调
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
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
            default:
                break;
        }
    }


    public void loginEase() {
        Log.d(TAG, "loginEase");

        String currentUsername = "";
        String currentPassword = "";

        UserInfoDto.UserInfoBean userInfoBean = ConfigManger.getUserInfo(MainActivity.this);
        if (userInfoBean == null) {
            LoginDto.LoginBean loginBean = ConfigManger.getLoginInfo(MainActivity.this);
            currentUsername = loginBean.getUserId();
            currentPassword = loginBean.getUserId();
        } else {
            currentUsername = userInfoBean.getUserId();
            currentPassword = userInfoBean.getUserId();
        }

        DemoDBManager.getInstance().closeDB();

        // reset current user name before login
        DemoHelper.getInstance().setCurrentUserName(currentUsername);

        final long start = System.currentTimeMillis();
        // call login method
        EMClient.getInstance().login(currentUsername, currentPassword, new EMCallBack() {
            @Override
            public void onSuccess() {
                // ** manually load all local groups and conversation
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();


                // update current user's display name for APNs
                boolean updatenick = EMClient.getInstance().pushManager().updatePushNickname(
                        CustomApplication.currentUserNick.trim());
                if (!updatenick) {
                    Log.e("LoginActivity", "update current user nick fail");
                }

                DemoHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();
                //直接显示对话界面
                mHanlder.sendEmptyMessageDelayed(0, 0);

            }

            @Override
            public void onProgress(int progress, String status) {
                Log.d("LoginActivity", "login: onProgress");
            }

            @Override
            public void onError(final int code, final String message) {
                MainActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        MainActivity.this.dismissProgressDialog();
                        Toast.makeText(MainActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler mHanlder = new Handler() {
        @Override
        public void handleMessage(Message message) {
            MainActivity.this.dismissProgressDialog();
            // 显示群聊界面
            chatFragment = new EaseChatFragmentIndex(true);
            Bundle extras = new Bundle();
            extras.putInt("chatType", 2);
            extras.putString("userId", CustomApplication.groupid);
            chatFragment.setArguments(extras);

            getSupportFragmentManager().beginTransaction().addToBackStack(null)
                    .replace(R.id.right_layout, chatFragment)
                    .show(chatFragment)
                    .commitAllowingStateLoss();

        }
    };


    private EaseChatFragmentIndex chatFragment;
    private EaseConversationListFragment conversationListFragment;

    @Override
    public void onResume() {
        super.onResume();

        try {
            chatFragment.hideAll();
        } catch (Exception e) {

        }

        int count = 0;
        try {
            Map<String, EMConversation> map = EMClient.getInstance().chatManager().getAllConversations();
            synchronized (map) {
                Iterator<EMConversation> iterator = map.values().iterator();
                while (iterator.hasNext()) {
                    EMConversation emConversation = iterator.next();
                    count += emConversation.getUnreadMsgCount();
                }
            }
            if (count > 0) {
                Log.d(TAG, "count: " + count);
                mBadge.setVisibility(View.VISIBLE);
                mBadge.setBadgeText(String.valueOf(count));
            } else {
                mBadge.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }

        Log.d(TAG, "onResume");
        Log.d(TAG, "onResume - hasChat" + CustomApplication.hasChat + ", isfirst:" + firstEnter);
        if (CustomApplication.isNeedRefresh) {
            DemoHelper helper = DemoHelper.getInstance();
            helper.init(this);

            if (ConfigManger.getLoginInfo(this) != null) {
                apiGetUserChatInfo();
            } else {
                Log.d(TAG, "onResume - no hasChat");
                CustomApplication.hasChat = 0;
                TermSheetFragment termsheetFragment = new TermSheetFragment();
                getSupportFragmentManager().beginTransaction().addToBackStack(null)
                        .replace(R.id.right_layout, termsheetFragment)
                        .show(termsheetFragment)
                        .commitAllowingStateLoss();
            }

        } else {
            CustomApplication.isNeedRefresh = true;
        }


        BadgeUtil.resetBadgeCount(this, R.mipmap.logo);

        if (getIntent().hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT.UNICORN")) {
            ConsultSource source = new ConsultSource(null, "notification", "custom information string");
            Unicorn.openServiceActivity(this, this.getString(R.string.app_name), source);
            setIntent(new Intent());
        }

        ((EditText_Clear) searchView.findViewById(R.id.et_search)).setText("");
        ((EditText_Clear) searchView.findViewById(R.id.et_search)).clearFocus();

        if (getIntent().getStringExtra("url") != null) {
            mSearchPic = getIntent().getStringExtra("url");
            getIntent().removeExtra("url");
            this.showProgressDialog(this.getString(R.string.act_text_common_tips),
                    this.getString(R.string.act_text_common_wait_for_valid_scan), true);

            //判断是否支持此功能
            IotApi.get("http://api.example/extension?query_type=" + 12 + "&userid="
                    + ConfigManger.getLoginInfo(getContext()).getUserId() + "&equip=" + DeviceUtil.getUserDeviceId(getContext()), new IotNetApiCallback() {

                @Override
                public void onSuccess(String result) {
                    MainActivity.this.dismissProgressDialog();
                    JsonParser jsonParser = new JsonParser();
                    JsonObject root = jsonParser.parse(result).getAsJsonObject();

                    //用户是否开通搜索权限
                    String myPicScanOpen = root.get("msg").getAsString();
                    if (myPicScanOpen != null) {
                        Log.d(TAG, "myPicScanOpen: " + myPicScanOpen);
                        if (myPicScanOpen.equals("1")) {

                            //已开通，进行下一步操作
                            startToKnowList();

                        } else {
                            //未开通
                            Toast.makeText(getContext(), "您暂无图像搜索权限", Toast.LENGTH_SHORT).show();
                        }
                    }

                }

                @Override
                public void onFailed(Exception e) {
                    MainActivity.this.dismissProgressDialog();
                    Toast.makeText(MainActivity.this, R.string.network_error_tips, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }


    private void apiGetGroupHeadInfo() {
        final SharedPreferences preferences = getSharedPreferences("category_tab", Context.MODE_PRIVATE);
        IotApi.get("http://api.example/chat/group_head_imgs", new IotNetApiCallback() {
            @Override
            public void onSuccess(String response) {
                Log.d(TAG, response);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("group_detail_string", response);
                editor.apply();
            }

            @Override
            public void onFailed(Exception e) {

            }
        });
    }

    @Override
    public void init(Bundle savedInstanceState) {
        mSettingModelStore = SettingModelStore.getInstance(getDispatcher());
        mIndexModelStore = IndexModelStore.getInstance(getDispatcher());
        mOrderModelStore = OrderModelStore.getInstance(getDispatcher());

        registerEvent(mSettingModelStore);
        registerEvent(mIndexModelStore);
        registerEvent(mOrderModelStore);
        registerEvent(this);

        mWxPayer = new WxPayer();
        mWxPayer.init(getContext());

        getHandler();


        mAvatarTempPath = getExternalCacheDir() + File.separator + TEMP_AVATAR_FILE_NAME;

        LoginDto.LoginBean loginBean = ConfigManger.getLoginInfo(getContext());
    }

    @Override
    public void onNavBarCreated(UINavigationBar navigationBar) {
        navigationBar.setOnRightItemsClickCallBack(new UINavigationBar.OnRightItemsClickCallBack() {
            @Override
            public void onClick(View v, int position) {
                if (position == 0) {
                    //客服中心
                    if (CommonBiz.checkLogin(getContext())) {
                        CustomApplication.initYSF(
                                ConfigManger.getLoginInfo(getContext()), getContext());
                        ConsultSource source = new ConsultSource(null,
                                getString(R.string.app_name), "custom information string");
                        Unicorn.openServiceActivity(MainActivity.this,
                                getString(R.string.app_name), source);
                    }
                }
            }
        });

    }

    /**
     * 获取搜索分类并缓存到首选项
     */

    private void initSearchData() {
        final SharedPreferences preferences = getSharedPreferences("category_tab", Context.MODE_PRIVATE);

        IotApi.get("http://api.example/extension?query_type=" + 9, new IotNetApiCallback() {
            @Override
            public void onSuccess(String response) {
                Log.d(TAG, response);
                JsonParser jsonParser = new JsonParser();
                JsonObject object = jsonParser.parse(response).getAsJsonObject();
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("category_tab_string", response);
                editor.apply();
            }

            @Override
            public void onFailed(Exception e) {
            }
        });
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        mPropertyAnimationUtils = new PropertyAnimationUtils(llSelectPhoneMenu, mPropertyAnimationListenerAdapter);
        UserInfoDto.UserInfoBean userInfoBean = ConfigManger.getUserInfo(getContext());
        if (userInfoBean != null) {
            setViewData(userInfoBean);
        } else {
            setViewData(ConfigManger.getLoginInfo(getContext()));
        }

    }

    @Override
    public void onCreateCompleted(Bundle savedInstanceState) {
        getActionsCreator().upgradeVersion();
    }


    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_WHAT_PREPARE_AVATAR_SUCCESS:
                mUploadAvatarCall = getActionsCreator().uploadImageForSearch(mAvatarBase64Code);
                break;

            case MSG_WHAT_UPLOAD_AVATAR_FAIL:
                TUtil.shortToast(R.string.act_text_personal_info_upload_avatar_error);
                break;
        }
    }

    @Override
    public void onDestroy() {
        //取消未完成的上传
        unregisterReceiver(mUpdateCountRecevier);
        Log.d(TAG, "onDestory");
        if (mUploadAvatarCall != null) {
            mUploadAvatarCall.cancel();
        }
        super.onDestroy();
    }

    @OnClick({R.id.rl_user_info, R.id.ll_user_info, R.id.iv_user_avatar, R.id.ll_bottom_bar_img_search,
            R.id.ll_cloth, R.id.ll_shoes, R.id.ll_shop, R.id.ll_help,
            R.id.ll_chat, R.id.ll_share,
            R.id.ll_bottom_bar_favorite, R.id.ll_bottom_bar_order,
            R.id.ll_bottom_bar_setting, R.id.ll_bottom_bar_qr_code, R.id.rl_black_bg,
            R.id.tv_camera, R.id.tv_select_from_album, R.id.tv_cancel,
            R.id.iv_first_category_btn, R.id.iv_second_category_btn, R.id.iv_third_category_btn,
            R.id.ad_play_info})
    public void onViewClicked(final View view) {
        switch (view.getId()) {
            case R.id.ad_play_info:
                ADActivity.start(this);
                break;
            case R.id.rl_user_info:
            case R.id.ll_user_info:
            case R.id.iv_user_avatar:
                if (CommonBiz.checkLogin(getContext())) {
                    PersonalInfoActivity.start(getContext());
                }
                break;

            case R.id.ll_bottom_bar_img_search:
                //扫描图像
                if (CommonBiz.checkLogin(getContext())) {
                    handlePicSearchPermission();
                }
                break;

            case R.id.ll_bottom_bar_qr_code:
                //二维码
                if (CommonBiz.checkLogin(getContext())) {
                    MyQrCodeActivity.start(getContext());
                }
                break;

            case R.id.ll_bottom_bar_favorite:
                //收藏
                if (CommonBiz.checkLogin(getContext())) {
                    MyFavoriteActivity.start(getContext());
                }
                break;

            case R.id.ll_bottom_bar_order:
                //订单
                if (CommonBiz.checkLogin(getContext())) {
                    OrderListActivity.start(getContext());
                }
                break;

            case R.id.ll_bottom_bar_setting:
                //设置
                SettingActivity.start(getContext());
                break;
            /////////////////分类/////////////////
            case R.id.iv_first_category_btn:
            case R.id.ll_shoes:
                //鞋子
                TideListActivity.start(getContext(), "2");
                break;

            case R.id.iv_second_category_btn:
            case R.id.ll_cloth:
                //时装cloth
                TideListActivity.start(getContext(), "1");
                break;

            case R.id.iv_third_category_btn:
            case R.id.ll_shop:
                //购物商城shopping
                ShoppingListActivity.start(getContext());
                break;

            case R.id.ll_chat: {//聊天

                showProgressDialog(getString(R.string.act_text_common_tips),
                        getString(R.string.act_text_common_wait_for_chat), true);

                if (CommonBiz.checkLogin(getContext())) {
                    String headerImg = "";
                    String userName = "";
                    String userId = "";
                    String mobileCode = "";


                    UserInfoDto.UserInfoBean userInfoBean = ConfigManger.getUserInfo(MainActivity.this);

                    if (userInfoBean != null) {
                        headerImg = userInfoBean.getHeaderImg();
                        mobileCode = userInfoBean.getMobileCode();
                        userName = userInfoBean.getUsername();
                        userId = userInfoBean.getUserId();
                    } else {
                        LoginDto.LoginBean loginBean = ConfigManger.getLoginInfo(MainActivity.this);
                        if (loginBean != null) {
                            headerImg = loginBean.getHeaderImg();
                        }
                        if (loginBean != null) {
                            userName = loginBean.getUsername();
                        }
                        if (loginBean != null) {
                            userId = loginBean.getUserId();
                        }
                        if (loginBean != null) {
                            mobileCode = loginBean.getMobileCode();
                        }
                    }

                    final JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("userid", userId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    IotApi.chatInfo(jsonObject, new IotNetApiCallback() {
                        @Override
                        public void onSuccess(String result) {
                            JsonParser jsonParser = new JsonParser();
                            JsonObject root = jsonParser.parse(result).getAsJsonObject();
                            int hasChats = root.get("result").getAsInt();
                            String noChatTip = root.get("msg").getAsString();
                            if (CustomApplication.hasChat == 0) {
                                loginEase();
                            }
                            CustomApplication.hasChat = hasChats;// 是否已经聊天 0 未聊， 1已聊
                            CustomApplication.noChatTips = noChatTip;
                            CustomApplication.groupid = root.get("groupid").getAsString();
                            if (hasChats == 1) {
                                startActivity(new Intent(MainActivity.this, com.selrolin.hx.ui.MainActivity.class));
                            } else if (hasChats == 0) {
                                startActivity(new Intent(MainActivity.this, ChatInfoActivity.class));
                            } else if (hasChats == -1) {
                                Toast.makeText(MainActivity.this, CustomApplication.noChatTips, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(MainActivity.this, CustomApplication.noChatTips, Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailed(Exception e) {
                            Toast.makeText(MainActivity.this, R.string.network_error_tips, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                dismissProgressDialog();
            }
            break;

            case R.id.ll_share:
                //分享
                if (CommonBiz.checkLogin(getContext())) {
                    startActivity(new Intent(MainActivity.this, ShareActivity.class));
                }
                break;

            case R.id.rl_black_bg:
                switchCategoryTabGroupView(false);
                break;

            case R.id.tv_camera:
                //拍照
                if (PermissionsHelper.isNeedRequestPermissions()) {
                    if (!PermissionsHelper.requestPermissionsIfNotAllow(this, PERMISSION_REQUEST_CODE_CAMERA, Manifest.permission.CAMERA)) {
                        onCameraClick();
                    }
                } else {
                    onCameraClick();
                }
                break;

            case R.id.tv_select_from_album:
                //本地
                switchCategoryTabGroupView(false);
                if (PermissionsHelper.isNeedRequestPermissions()) {
                    if (!PermissionsHelper.requestPermissionsIfNotAllow(this,
                            PERMISSION_REQUEST_CODE_READ_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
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

    private void onCameraClick() {
        //拍照
        getActionsCreator().myCameraOpen();
        switchCategoryTabGroupView(false);
        openCamera(mAvatarTempPath);
    }

    public void openCamera(String avatarTempPath) {
        ImageUtil.cameraForImg(getContext(), avatarTempPath);
    }

    public void openSystemAlbum() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");

        startActivityForResult(intent, 60001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case Crop.REQUEST_CROP:
                    handleByCameraResult(ImageUtil.getPath(this, mUri));
                    break;

                case 60001:
                    handleBySystemAlbumResult(data);
                    break;

                case 60002:
                    handleCrop(mAvatarTempPath);
                    break;
            }
        }
    }

    public void handleBySystemAlbumResult(Intent data) {
        ContentResolver resolver = getContentResolver();
        Uri uri = data.getData();
        String path = ImageUtil.getPath(this, uri);

        handleCrop(path);
    }

    public void handleByCameraResult(final String path) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Bitmap bitmap = ImageUtil.revitionImageSize(path, AVATAR_MAX_OUT_WIDTH_HEIGHT,
                            AVATAR_MAX_OUT_WIDTH_HEIGHT);
                    byte[] bitmapBytes = ImageUtil.Bitmap2Bytes(bitmap);
                    mAvatarBase64Code = new String(Base64.encode(bitmapBytes, Base64.DEFAULT));

                    getHandler().sendEmptyMessage(MSG_WHAT_PREPARE_AVATAR_SUCCESS);
                } catch (Exception e) {
                    e.printStackTrace();

                    getHandler().sendEmptyMessage(MSG_WHAT_UPLOAD_AVATAR_FAIL);
                }
            }
        }).start();

        showProgressDialog(getString(R.string.act_text_common_tips),
                getString(R.string.act_text_common_wait_upload), true);
    }

    public void handleCrop(String imagePath) {
        Uri iuri = Uri.parse(String.valueOf(Uri.fromFile(new File(imagePath))));

        mUri = Uri.fromFile(new File(getCacheDir(), "cropped"));
        Uri uri1 = Uri.fromFile(new File(imagePath));
        Crop.of(uri1, mUri).start(this);
    }


    private void setViewData(LoginDto.LoginBean loginBean) {
        if (loginBean != null) {
            setViewData(loginBean.getHeaderImg(), loginBean.getNickname(), loginBean.getUsername(),
                    loginBean.getSignature());
        } else {
            setViewData("", "", "", "");
        }
    }

    private void setViewData(UserInfoDto.UserInfoBean userInfoBean) {
        if (userInfoBean != null) {
            setViewData(userInfoBean.getHeaderImg(), userInfoBean.getNickname(), userInfoBean.getUsername(),
                    userInfoBean.getSignature());
        } else {
            setViewData("", "", "", "");
        }
    }

    private void setViewData(String headerImg, String nickname, String username, String sign) {
        //加载用户头像
        if (!TextUtils.isEmpty(headerImg)) {
            Glide.with(this).load(headerImg).into(ivUserAvatar);
        } else {
            ivUserAvatar.setImageResource(R.drawable.default_img);
        }


        //加载用户账户名称，不加多语言
        if (nickname.equals("") && username.equals("")) {
            tvUserName.setText("注册登录");
        } else {
            tvUserName.setText(TextUtils.isEmpty(nickname) ? username : nickname);
        }
        tvUserSign.setText(sign);
    }


    private String mSearchPic;
    /**
     * 顶部菜单部分
     **/

    private BadgeButton mBadge;

    BroadcastReceiver mUpdateCountRecevier = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                Map<String, EMConversation> map = EMClient.getInstance().chatManager().getAllConversations();
                int count = 0;
                synchronized (map) {
                    Iterator<EMConversation> iterator = map.values().iterator();
                    while (iterator.hasNext()) {
                        EMConversation emConversation = iterator.next();
                        count += emConversation.getUnreadMsgCount();
                    }
                }
                if (count > 0) {
                    mBadge.clearAnimation();
                    Log.d(TAG, "count: " + count);
                    mBadge.setVisibility(View.VISIBLE);
                    mBadge.setBadgeText(String.valueOf(count));
                    BadgeUtil.setBadgeCount(getContext(), count, R.mipmap.logo);
                    mBadge.postInvalidate();
                } else {
                    BadgeUtil.resetBadgeCount(getContext(), R.mipmap.logo);
                    mBadge.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                Log.d(TAG, e.toString());
            }
        }
    };


    private RelativeLayout index_menu_list;        //菜单栏
    private ImageView index_menu;

    private PropertyAnimationUtils.PropertyAnimationListenerAdapter mPropertyAnimationListenerAdapter =
            new PropertyAnimationUtils.PropertyAnimationListenerAdapter() {
                @Override
                public int[] onSetLocationBeforeAnimationCreate(View view, boolean isStartAnimation) {
                    int h;
                    h = view.getHeight();
                    return new int[]{isStartAnimation ? (h + 40) : -40, isStartAnimation ? -40 : (h + 40)};
                }

                @Override
                public void onAnimationStart(Animator animation, View view, boolean isStartAnimation) {
                    rlBlackBg.setVisibility(isStartAnimation ? View.VISIBLE : View.GONE);
                }

                @Override
                public void onAnimationEnd(Animator animation, View view, boolean isStartAnimation) {
                    if (!isStartAnimation) {
                        view.setVisibility(View.GONE);
                    }
                }
            };


    private void startToKnowList() {
        showProgressDialog(getString(R.string.act_text_common_tips),
                getString(R.string.act_text_common_wait_for_category_scan), true);
        //先获取分类
        IotApi.get("http://api.example/extension?query=" + Uri.encode(mSearchPic) + "&query_type=4"
                + "&category=2&pn=0&rn=1&tag=", new IotNetApiCallback() {
            @Override
            public void onSuccess(String result) {
                //进来就验证是什么分类，而且只取首个分类
                JsonParser jsonParser = new JsonParser();
                SharedPreferences preferences = getSharedPreferences("category_tab", Context.MODE_PRIVATE);
                String str_bef = preferences.getString("category_tab_string", "");
                Gson gson = new Gson();
                Type type = new TypeToken<JsonObject>() {
                }.getType();
                JsonObject map_co = gson.fromJson(str_bef, type);
                JsonArray category_result = map_co == null ? new JsonArray() : map_co.get("category_result").getAsJsonArray();
                JsonObject preData = jsonParser.parse(result).getAsJsonObject();
                int select = 0;//匹配到的分类序号
                try {
                    JsonArray jsonArray = preData.get("data").getAsJsonArray();

                    JsonObject details = jsonArray.get(0).getAsJsonObject();
                    Log.d(TAG, details.toString());

                    String searchWhat = details.get("product").getAsJsonObject().get("news_category_id").getAsString();//就一条数据，第一条就可以了
                    Log.d(TAG, searchWhat);
                    int num = 0;
                    for (JsonElement element : category_result) {
                        num++;
                        Log.d(TAG, element.getAsJsonObject().get("id").getAsString());
                        if (element.getAsJsonObject().get("id").getAsString().equals(searchWhat)) {
                            select = num;
                        }
                        String children = element.getAsJsonObject().get("child").toString();
                        if (Pattern.compile("(?<!\\w)" + Pattern.quote(searchWhat) + "(?!\\w)").matcher(children).find()) {//子分类中是否含有该分类
                            select = num;
                        }
                    }
                } catch (Exception e) {
                    Log.d(TAG, e.toString());
                    select = 0;
                }
                dismissProgressDialog();
                Log.d(TAG, "select:" + select);
                KnowPicListActivity.startOfPicName(getContext(), mSearchPic, select);
            }

            @Override
            public void onFailed(Exception e) {
                Toast.makeText(getContext(), "上传图片超时，请重试", Toast.LENGTH_SHORT).show();
                dismissProgressDialog();
            }
        });
    }


    @Subscribe
    public void onStoreChangeEvent(SettingModelStore.Event.ImageSearchChangeEvent event) {
        switch (event.code) {
            case 1:
                UploadImageDto.UploadImageBean picSearchCode = mSettingModelStore.getPicSearchCodeData().getpicSearchBean();
                if (picSearchCode != null) {
                    Log.d(TAG, "upoad:" + picSearchCode.getName());
                    mSearchPic = picSearchCode.getName();
                    startToKnowList();
                } else {
                    Toast.makeText(this, "上传图片超时，请重试", Toast.LENGTH_SHORT).show();
                    dismissProgressDialog();
                }
                break;

            case 2:
                Toast.makeText(this, "上传图片超时，请重试", Toast.LENGTH_SHORT).show();
                dismissProgressDialog();
                break;
        }
    }


    @Subscribe
    public void onReceiveEvent(GlobalActionPay action) {
        super.onReceiveEvent(action);
    }


    @Subscribe
    public void onReceiveEvent(GlobalActionRecharge action) {
        super.onReceiveEvent(action);
    }


    @Subscribe
    public void onReceiveEvent(GlobalActionUser action) {
        super.onReceiveEvent(action);

    }

    @Override
    public void onReceiveEvent(String action, HashMap<String, Object> data) {
        switch (action) {
            case "GLOBAL_ACTION_LOGIN_SUCCESS":
                setViewData(ConfigManger.getLoginInfo(getContext()));
                break;
            case "GLOBAL_ACTION_USER_INFO_REFRESH":
                UserInfoDto.UserInfoBean userInfoBean = ConfigManger.getUserInfo(getContext());
                if (userInfoBean != null) {
                    setViewData(userInfoBean);
                } else {
                    setViewData(ConfigManger.getLoginInfo(getContext()));
                }
                break;

            case "GLOBAL_ACTION_USER_LOGOUT_SUCCESS":
                setViewData("", "", "", "");
                break;
        }
    }


    /**
     * 新版本，版本号码监听
     *
     * @param event
     */
    @Subscribe
    public void onStoreChangeEvent(SettingModelStore.Event.UpgradeVersionStoreChangeEvent event) {
        Log.d(TAG, "onStoreChangeEvent- code:" + event.code);
        switch (event.code) {
            case 1: {
                UpgradeVersionDto.UpgradeVersionBean upgradeVersionBean =
                        mSettingModelStore.getUpgradeVersionData().getUpgradeVersionBean();
                if (upgradeVersionBean != null) {
                    CommonBiz.upgradeVersion(getContext(), upgradeVersionBean,
                            new UpgradeVersionDto.UpgradeCallBack() {
                                @Override
                                public void onUpgrade(boolean isForceUpgrade) {
                                }
                            });
                }
            }
            break;
        }
    }

    @Subscribe
    public void onStoreChangeEvent(SettingModelStore.Event.MySwitchChangeEvent event) {
        Log.d(TAG, "MySwitchChangeEvent:" + event.code);
        switch (event.code) {
            case 3:
                dismissProgressDialog();
                break;
            case 4:
                dismissProgressDialog();
                break;
        }
    }


}
