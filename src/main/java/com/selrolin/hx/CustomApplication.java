package com.selrolin.hx;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.selrolin.hx.actions.ActionsCreator;
import com.selrolin.hx.dispatcher.Dispatcher;
import com.selrolin.hx.model.LoginDto;
import com.selrolin.hx.net.api.IotApi;

/**
 * Application: holds the dispatcher and the action creator, and the app-wide state the screens
 * share through the static fields below.
 */
public class CustomApplication extends Application {

    /**
     * 默认发送者(客服账号)的用户ID
     */
    public static final String DEFAULT_SEND_ID = "10000";

    private static CustomApplication sInstance;

    // 是否已经聊天 0 未聊, 1 已聊, -1 不能聊
    public static int hasChat;
    public static String noChatTips;
    public static String groupid;
    // message_get_owner 返回的原始JSON
    public static String delMessage;
    // Never null: callers trim it directly.
    public static String currentUserNick = "";
    public static Context mContext;
    public static boolean isNeedRefresh;
    public static int imagePosition;
    public static int product_reward;
    public static String productid;
    public static boolean isBackFromDy;
    public static String user_share_url;
    public static String shareTips;
    public static boolean isShared;

    // One per process, like the store and ActionsCreator singletons that keep the first one they get.
    private static Dispatcher sDispatcher;
    private ActionsCreator mActionsCreator;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first: ActionsCreator reads its string resources through getInstance when it loads.
        sInstance = this;
        if (sDispatcher == null) {
            sDispatcher = new Dispatcher();
        }
        mActionsCreator = ActionsCreator.get(sDispatcher);
        IotApi.init();
    }

    public static CustomApplication getInstance() {
        return sInstance;
    }

    public Dispatcher getDispatcher() {
        return sDispatcher;
    }

    public ActionsCreator getActionsCreator() {
        return mActionsCreator;
    }

    /**
     * 初始化YSF客服: passes the logged-in user to the customer service SDK. A null bean leaves
     * the current customer service user unchanged.
     */
    public static void initYSF(LoginDto.LoginBean loginBean, Context context) {
        if (loginBean == null) {
            return;
        }
        YSFUserInfo userInfo = new YSFUserInfo();
        userInfo.userId = loginBean.getUserId();
        String name = !TextUtils.isEmpty(loginBean.getNickname()) ? loginBean.getNickname() : loginBean.getUsername();
        JsonArray data = new JsonArray();
        data.add(ysfItem("real_name", name));
        data.add(ysfItem("mobile_phone", loginBean.getMobileCode()));
        data.add(ysfItem("avatar", loginBean.getHeaderImg()));
        userInfo.data = data.toString();
        Unicorn.setUserInfo(userInfo);
    }

    private static JsonObject ysfItem(String key, String value) {
        JsonObject item = new JsonObject();
        item.addProperty("key", key);
        item.addProperty("value", value == null ? "" : value);
        return item;
    }
}
