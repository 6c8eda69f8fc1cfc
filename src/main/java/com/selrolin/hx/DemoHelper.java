package com.selrolin.hx;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.selrolin.easeui.domain.EaseUser;
import com.selrolin.hx.db.DemoDBManager;
import com.selrolin.hx.model.UserInfoDto;
import com.selrolin.hx.net.retrofit.RMer;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 聊天助手: sets up the IM client once, keeps the chat user name, the user profile and the
 * notifier. Every incoming message for the logged-in user is announced with the broadcast
 * ACTION_UPDATE_COUNT, on which ui.activity.MainActivity recounts the unread messages.
 */
public class DemoHelper {
    private static final String TAG = "DemoHelper";
    public static final String ACTION_UPDATE_COUNT = "cc.hctec.update_count";

    private static DemoHelper instance;

    private Context appContext;
    private String username;
    private final UserProfileManager userProManager = new UserProfileManager();
    private final Notifier notifier = new Notifier();

    private DemoHelper() {
    }

    public static synchronized DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    /**
     * 初始化. Only the first call for an application does anything; later calls (each
     * MainActivity start) return. The message listener is added once.
     */
    public synchronized void init(Context context) {
        if (appContext == context.getApplicationContext()) {
            return;
        }
        appContext = context.getApplicationContext();
        EMClient.getInstance().init(appContext);
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            for (EMMessage message : messages) {
                Log.d(TAG, "onMessageReceived id : " + message.getMsgId());
            }
            // 通知首页更新未读数
            Context context = getContext();
            Intent intent = new Intent(ACTION_UPDATE_COUNT);
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        }
    };

    /**
     * The application context after init, otherwise null.
     */
    public synchronized Context getContext() {
        return appContext;
    }

    /**
     * 设置当前聊天用户名 (set before login; the chat database is opened for this user)
     */
    public synchronized void setCurrentUserName(String username) {
        this.username = username;
    }

    public synchronized String getCurrentUserName() {
        return username;
    }

    public UserProfileManager getUserProfileManager() {
        return userProManager;
    }

    public Notifier getNotifier() {
        return notifier;
    }

    /**
     * 退出聊天登录. Closes the user's chat database and forgets the user and the profile before
     * the callback hears the result. The callback may be null.
     */
    public void logout(boolean unbindDeviceToken, final EMCallBack callback) {
        EMClient.getInstance().logout(unbindDeviceToken, new EMCallBack() {
            @Override
            public void onSuccess() {
                reset();
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String error) {
                if (callback != null) {
                    callback.onError(code, error);
                }
            }

            @Override
            public void onProgress(int progress, String status) {
                if (callback != null) {
                    callback.onProgress(progress, status);
                }
            }
        });
    }

    private void reset() {
        DemoDBManager.getInstance().closeDB();
        synchronized (this) {
            username = null;
        }
        userProManager.reset();
    }

    /**
     * 当前用户资料: loaded from the server's user info and stored in the chat database.
     */
    public static class UserProfileManager {
        private EaseUser currentUser;

        /**
         * Requests api/security/getUserInfo; a successful answer becomes the current user's
         * nickname and avatar. A failure leaves the profile as it was.
         */
        public void asyncGetCurrentUserInfo() {
            Call<UserInfoDto> call = RMer.instance().api().userInfo();
            RMer.instance().enqueue(call, new Callback<UserInfoDto>() {
                @Override
                public void onResponse(Call<UserInfoDto> call, Response<UserInfoDto> response) {
                    UserInfoDto body = response.body();
                    if (body == null || body.getCode() != 200 || body.getData() == null) {
                        Log.d(TAG, "asyncGetCurrentUserInfo: no user info");
                        return;
                    }
                    UserInfoDto.UserInfoBean bean = body.getData();
                    EaseUser user = new EaseUser(bean.getUserId());
                    user.setNickname(bean.getNickname());
                    user.setAvatar(bean.getHeaderImg());
                    synchronized (UserProfileManager.this) {
                        currentUser = user;
                    }
                    DemoDBManager.getInstance().saveContact(user);
                }

                @Override
                public void onFailure(Call<UserInfoDto> call, Throwable t) {
                    Log.d(TAG, "asyncGetCurrentUserInfo: " + t);
                }
            });
        }

        /**
         * The current user's profile, or null before it is loaded.
         */
        public synchronized EaseUser getCurrentUserInfo() {
            return currentUser;
        }

        synchronized void reset() {
            currentUser = null;
        }
    }

    /**
     * 通知栏提醒
     */
    public static class Notifier {
        private static final String CHANNEL_ID = "chat_message";
        private static final int NOTIFY_ID = 555;

        /**
         * Posts (or replaces) the chat notification with the given text; a tap opens the home
         * screen. Uses the application when init has not run yet.
         */
        public void notify(String message) {
            Context context = getInstance().getContext();
            if (context == null) {
                context = CustomApplication.getInstance();
            }
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                        context.getString(R.string.chat_notification_channel), NotificationManager.IMPORTANCE_DEFAULT);
                manager.createNotificationChannel(channel);
            }
            Intent intent = new Intent(context, com.selrolin.hx.ui.activity.MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            int flags = PendingIntent.FLAG_UPDATE_CURRENT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags |= PendingIntent.FLAG_IMMUTABLE;
            }
            PendingIntent pendingIntent = PendingIntent.getActivity(context, NOTIFY_ID, intent, flags);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentText(message)
                    .setTicker(message)
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent);
            manager.notify(NOTIFY_ID, builder.build());
        }
    }
}
