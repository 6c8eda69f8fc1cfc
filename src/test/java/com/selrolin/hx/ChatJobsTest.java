/*
 * Tests of the chat, customer-service, sharing and push features, driven through the screens with
 * AppTest's helpers. Most tests sign in or stay logged out, go to the home screen with
 * startToHome, then click, touch and follow the activities each step starts, waiting on the main
 * looper while network answers arrive. The private steps at the end set up server or chat state
 * directly: join files the chat form's request, and receive hands the chat manager an incoming
 * message. rows forces a layout before it reads a list's texts.
 */
package com.selrolin.hx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.firebase.messaging.RemoteMessage;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.selrolin.hx.config.ConfigManger;
import com.selrolin.hx.fcm.EMFCMMSGService;
import com.selrolin.hx.net.api.IotApi;
import com.selrolin.hx.net.api.IotNetApiCallback;
import com.selrolin.hx.ui.ChatActivity;
import com.selrolin.hx.ui.activity.GoodsDetailActivity;
import com.selrolin.hx.ui.activity.LoginActivity;
import com.selrolin.hx.ui.activity.MainActivity;
import com.selrolin.hx.ui.activity.TideDetailActivity;
import com.selrolin.hx.ui.activity.ui.ChatInfoActivity;
import com.selrolin.hx.view.UINavigationBar;
import com.selrolin.hx.view.share.ShareActivity;

import ezy.ui.view.BadgeButton;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** J32 customer service, J33 group chat and shop chat, J34 sharing the app, and push messages. */
public class ChatJobsTest extends AppTest {
    /**
     * One password for every account here; each test signs in with its own phone, so signIn
     * registers that phone with this password the first time.
     */
    private static final String PASSWORD = "chat1234";

    @Test
    public void newUserFillsTheChatFormAndReachesTheChatHome() {
        // A phone number used by no other test gives this test its own server account, which
        // starts with no chat info.
        signIn("13900006601", PASSWORD);
        MainActivity home = startToHome();
        // Waits until the right panel has loaded its welcome text, so the chat entry is tapped
        // only after the panel is ready.
        waitFor(() -> texts(home.findViewById(R.id.right_layout)).toString().contains("欢迎使用聊天功能"));

        click(home, R.id.ll_chat);
        // settle lets the chat entry's request finish before follow reads the screen it started.
        settle();
        Activity form = follow(home);
        assertTrue(form instanceof ChatInfoActivity);
        // Waits for the three labels the server sends; rows lays out the window first, so the
        // label cells exist as children.
        waitFor(() -> rows(form.findViewById(R.id.rv_report_tips)).size() == 3);
        assertEquals(List.of("女装穿搭交流", "男装潮流交流", "鞋包爱好者"), rows(form.findViewById(R.id.rv_report_tips)));

        // An empty company name is refused with a toast, and the form stays open.
        fillCompany(form, "");
        assertEquals("输入您的公司名或者所属团体", lastToast());
        fillCompany(form, "星辰服饰");
        assertTrue(texts(form.findViewById(R.id.rl_company)).contains("星辰服饰"));
        RecyclerView labels = form.findViewById(R.id.rv_report_tips);
        // Picks the first and third labels (index 0 and 2), the two groups the chat home should
        // list below.
        labels.getChildAt(0).findViewById(R.id.tv_report_tips).performClick();
        labels.getChildAt(2).findViewById(R.id.tv_report_tips).performClick();
        click(form, R.id.submit);
        waitFor(form::isFinishing);

        Activity chatHome = follow(form);
        assertTrue(chatHome instanceof com.selrolin.hx.ui.MainActivity);
        assertTrue(texts(root(chatHome)).containsAll(List.of("会话", "群组")));

        // Both joined groups are listed by name, and each opens its chat.
        ListView groups = chatHome.findViewById(R.id.chat_group_list);
        waitFor(() -> groups.getCount() == 5);
        for (String group : List.of("女装穿搭交流", "鞋包爱好者")) {
            // Scrolling to the last row and settling lays the group rows out, so find can reach
            // them and touch sees them on screen.
            groups.setSelection(groups.getCount() - 1);
            settle();
            touch(find(groups, group));
            // Moves the looper clock 200 ms, so the start that the row tap posts with a delay runs
            // before follow.
            advance(200);
            Activity chat = follow(chatHome);
            assertTrue(chat instanceof ChatActivity);
            assertEquals(group, text(chat, R.id.ease_chat_title));
        }
    }

    @Test
    public void joinedUserChatsInTheHomePanelAndSeesTheUnreadCount() {
        signIn("13900006602", PASSWORD);
        // Joins a group before the home screen opens, so the home panel has a group chat with an
        // input box to show.
        join("g1002");
        MainActivity home = startToHome();
        waitFor(() -> home.findViewById(R.id.ease_chat_input) != null);

        send(home, "大家好");
        send(home, "今天有新款吗");
        // The user's own messages are listed in the order they were sent.
        assertEquals(List.of("大家好", "今天有新款吗"), rows(home.findViewById(R.id.ease_chat_message_list)));

        BadgeButton badge = home.findViewById(R.id.badge);
        assertEquals(View.GONE, badge.getVisibility());
        // Two direct messages from the shop account are unread, so after settle runs the posted
        // update the badge shows 2.
        receive("shop_1001", null, "您好，在的");
        receive("shop_1001", null, "新款周五上架");
        settle();
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("2", badge.getBadgeText());

        // A message in the group on screen is read there: the badge doesn't count it.
        receive("u_2001", "g1002", "周五见");
        settle();
        assertTrue(rows(home.findViewById(R.id.ease_chat_message_list)).contains("周五见"));
        assertEquals("2", badge.getBadgeText());

        // The menu icon under the badge opens and closes the menu by touch; its 聊天 opens the chat home.
        View menu = home.findViewById(R.id.index_menu_list);
        // touch goes through the window's real touch dispatch, so it fails if the menu covers the
        // icon; the three touches open, close and reopen the menu.
        touch(home.findViewById(R.id.index_menu));
        assertEquals(View.VISIBLE, menu.getVisibility());
        touch(home.findViewById(R.id.index_menu));
        assertEquals(View.GONE, menu.getVisibility());
        touch(home.findViewById(R.id.index_menu));
        // The menu's chat entry is also touched; it must be on screen and uncovered once the menu
        // has opened.
        touch(home.findViewById(R.id.ll_chat));
        settle();
        assertTrue(follow(home) instanceof com.selrolin.hx.ui.MainActivity);
    }

    @Test
    public void zoomViewerTalkButtonOpensAChatWithTheShop() {
        signIn("13900006603", PASSWORD);
        // Picture 101 belongs to a shop, so once the viewer learns the shop its talk icon shows.
        Activity zoom = openZoomViewer(startToHome(), "101");
        waitFor(() -> zoom.findViewById(R.id.ic_talk).getVisibility() == View.VISIBLE);

        click(zoom, R.id.ic_talk);
        Activity chat = follow(zoom);
        assertTrue(chat instanceof ChatActivity);
        // The chat screen shows the shop's chat account id.
        assertTrue(texts(root(chat)).contains("shop_1001"));
        send(chat, "这件有M码吗");
        send(chat, "什么时候发货");
        assertEquals(List.of("这件有M码吗", "什么时候发货"), rows(chat.findViewById(R.id.ease_chat_message_list)));
    }

    @Test
    public void customerServiceOpensWithTheUsersInfo() {
        signIn("13900006604", PASSWORD);
        // The user id and app name are read first, to compare with what Unicorn recorded when
        // customer service opened.
        String userId = ConfigManger.getLoginInfo(RuntimeEnvironment.getApplication()).getUserId();
        String appName = RuntimeEnvironment.getApplication().getString(R.string.app_name);

        MainActivity home = startToHome();
        ((UINavigationBar) home.findViewById(R.id.ui_navigation_bar)).getRightContainer().getChildAt(0).performClick();
        // The navigation bar's first right-side child opens customer service, titled with the app
        // name and carrying the user's id and phone.
        assertEquals(appName, Unicorn.getLastTitle());
        assertEquals(userId, Unicorn.getUserInfo().userId);
        assertTrue(Unicorn.getUserInfo().data.contains("13900006604"));

        GoodsDetailActivity.start(home, "1");
        Activity goods = follow(home);
        click(goods, R.id.btn_contact);
        // From the goods detail screen the consult title is that screen's title instead.
        assertEquals(goods.getString(R.string.act_title_goods_detail), Unicorn.getLastTitle());

        // A launch of the home screen with Unicorn's notification extra opens customer service
        // with the source title "notification".
        launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT.UNICORN", "1"));
        assertEquals(appName, Unicorn.getLastTitle());
        assertEquals("notification", Unicorn.getLastSource().sourceTitle);
        assertEquals(userId, Unicorn.getUserInfo().userId);
    }

    @Test
    public void shareEntryOpensTheShareScreenAndShowsTheShareAnswer() {
        signIn("13900006605", PASSWORD);
        MainActivity home = startToHome();
        click(home, R.id.ll_share);
        Activity share = follow(home);
        assertTrue(share instanceof ShareActivity);
        // Waits until no loading dialog is showing, so the share button tap reaches the screen.
        waitFor(() -> latestDialog() == null || !latestDialog().isShowing());

        click(share, R.id.btn_share);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        menu.getContentView().findViewById(R.id.ll_wechat_moments).performClick();
        settle();
        // Picking moments closes the popup; the share fails here with a failure toast, yet the
        // share params carry the invite link built from the user's id.
        assertFalse(menu.isShowing());
        assertEquals("分享失败,请重试!", lastToast());
        String userId = ConfigManger.getLoginInfo(share).getUserId();
        assertEquals("http://app.example/invite?u=" + userId,
                cn.jiguang.share.android.api.JShareInterface.getLastShareParams().getUrl());
    }

    @Test
    public void pushMessagePostsANotification() {
        // The app is started first; the service then gets a message whose alert data becomes the
        // one posted notification's text.
        startToHome();
        EMFCMMSGService service = Robolectric.buildService(EMFCMMSGService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("app@fcm").addData("alert", "您有一条新的群消息").build());

        List<Notification> posted = notifications();
        assertEquals(1, posted.size());
        assertEquals("您有一条新的群消息", posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    // ------------------------------------------------------------------ rules and error paths

    @Test
    public void chatShareAndCustomerServiceSendALoggedOutUserToLogin() {
        MainActivity home = startToHome();
        waitFor(() -> texts(home.findViewById(R.id.right_layout)).toString().contains("欢迎使用聊天功能"));
        ConsultSource before = Unicorn.getLastSource();

        // Logged out, each of the three entries (chat, share and the navigation bar's customer
        // service) starts the login screen.
        click(home, R.id.ll_chat);
        assertTrue(follow(home) instanceof LoginActivity);
        click(home, R.id.ll_share);
        assertTrue(follow(home) instanceof LoginActivity);
        ((UINavigationBar) home.findViewById(R.id.ui_navigation_bar)).getRightContainer().getChildAt(0).performClick();
        assertTrue(follow(home) instanceof LoginActivity);
        // The last consult source is the same object as before, so customer service never opened.
        assertSame(before, Unicorn.getLastSource());
    }

    @Test
    public void shopChatNeedsAShopAndAChatLoginAndSkipsBlankText() {
        MainActivity home = startToHome();
        // Picture 102 has no shop, so after settle its talk icon stays hidden.
        Activity noShop = openZoomViewer(home, "102");
        settle();
        assertEquals(View.GONE, noShop.findViewById(R.id.ic_talk).getVisibility());

        // Logged out of the chat server (as the app's logout does), the talk button still opens the chat.
        DemoHelper.getInstance().logout(true, null);
        Activity zoom = openZoomViewer(home, "105");
        waitFor(() -> zoom.findViewById(R.id.ic_talk).getVisibility() == View.VISIBLE);
        click(zoom, R.id.ic_talk);
        Activity chat = follow(zoom);
        // Blank text raises no chat-login toast, so it is dropped before the login check.
        send(chat, "   ");
        assertNotEquals("聊天尚未登录，请稍后再试", lastToast());
        send(chat, "还有货吗");
        // Real text while logged out of the chat server gets the toast, and nothing is added to
        // the message list.
        assertEquals("聊天尚未登录，请稍后再试", lastToast());
        assertEquals(Collections.emptyList(), rows(chat.findViewById(R.id.ease_chat_message_list)));
    }

    @Test
    public void pushWithoutDataPostsNothing() {
        startToHome();
        EMFCMMSGService service = Robolectric.buildService(EMFCMMSGService.class).create().get();
        // A message with no data posts no notification.
        service.onMessageReceived(new RemoteMessage.Builder("app@fcm").build());
        assertTrue(notifications().isEmpty());
    }

    // ------------------------------------------------------------------ steps

    /** Joins the logged-in user to a group with the chat form's own call (chat/report). */
    private static void join(String groupId) {
        // A one-slot array lets the callbacks, which run on another thread, hand their result back
        // to the waitFor check.
        String[] result = new String[1];
        try {
            JSONObject body = new JSONObject();
            body.put("userid", ConfigManger.getLoginInfo(RuntimeEnvironment.getApplication()).getUserId());
            body.put("company", "星辰服饰");
            // The group id goes in as a bracketed list string, e.g. "[g1002]".
            body.put("groupid", "[" + groupId + "]");
            IotApi.reportStore(body, new IotNetApiCallback() {
                @Override
                public void onSuccess(String success) {
                    result[0] = success;
                }

                @Override
                public void onFailed(Exception e) {
                    result[0] = e.toString();
                }
            });
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
        waitFor(() -> result[0] != null);
        // Either callback ends the wait; the assertion message is the answer or error, and success
        // needs result "1" in the body.
        assertTrue(result[0], result[0].contains("\"result\":\"1\""));
    }

    /** Opens a trend picture's detail (with the intent its list sends) and taps its picture: the zoom viewer opens. */
    private static Activity openZoomViewer(Activity from, String tideId) {
        TideDetailActivity.start(from, tideId);
        Activity detail = follow(from);
        // The detail screen loads its pictures first; clicking the pager picture opens the zoom
        // viewer, which follow returns.
        waitFor(() -> detail.findViewById(R.id.item_images_loop_pager_iv) != null);
        detail.findViewById(R.id.item_images_loop_pager_iv).performClick();
        return follow(detail);
    }

    private static void fillCompany(Activity form, String company) {
        // The touch opens the company dialog; its text is set and its positive button confirms it,
        // and settle lets the form show the result.
        touch(form.findViewById(R.id.rl_company));
        AlertDialog dialog = (AlertDialog) latestDialog();
        ((EditText) dialog.findViewById(R.id.et)).setText(company);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    private static void send(Activity a, String text) {
        ((EditText) a.findViewById(R.id.ease_chat_input)).setText(text);
        // The send button is touched through real dispatch, so it must be visible and uncovered.
        touch(a.findViewById(R.id.ease_chat_send));
    }

    /** The chat server hands the logged-in user a message from another user: to the user, or in the group given. */
    private static void receive(String from, String group, String text) {
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.setFrom(from);
        // A direct message is addressed to the logged-in chat user; a group message is addressed
        // to the group and marked GroupChat.
        message.setTo(group != null ? group : EMClient.getInstance().getCurrentUser());
        if (group != null) message.setChatType(EMMessage.ChatType.GroupChat);
        message.addBody(new EMTextMessageBody(text));
        // The test fails unless the chat manager accepts the message.
        assertTrue(EMClient.getInstance().chatManager().deliverIncoming(message));
    }

    /** The texts of a list's rows, laid out as on screen. */
    private static List<String> rows(RecyclerView list) {
        View screen = list.getRootView();
        // Measures and lays out the whole window at its current size, so rows for newly arrived
        // items exist as children before they are read.
        screen.measure(View.MeasureSpec.makeMeasureSpec(screen.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screen.getHeight(), View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, screen.getWidth(), screen.getHeight());
        List<String> out = new ArrayList<>();
        // Only laid-out children are read, so rows off screen are left out.
        for (int i = 0; i < list.getChildCount(); i++) {
            out.addAll(texts(list.getChildAt(i)));
        }
        return out;
    }

    private static List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Robolectric's shadow of the manager lists every notification posted so far.
        return shadowOf(manager).getAllNotifications();
    }
}
