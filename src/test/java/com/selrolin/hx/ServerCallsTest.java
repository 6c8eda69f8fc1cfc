/*
 * Calls the app's action creator and IotApi directly, with no screen, against the backend that
 * BackendServer runs. It checks the store events that come back through the dispatcher. Before
 * each test, the login and personal-info stores and an Events collector are registered on the
 * application's shared dispatcher. The collector keeps the latest event of each kind, and tests
 * wait until the field they need becomes non-null. An account is registered with a verification
 * code the backend recorded and an MD5 password hash, and login must send the same hash.
 */
package com.selrolin.hx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.os.Looper;

import com.selrolin.hx.actions.ActionsCreator;
import com.selrolin.hx.dispatcher.Dispatcher;
import com.selrolin.hx.net.api.IotApi;
import com.selrolin.hx.net.api.IotNetApiCallback;
import com.selrolin.hx.stores.LoginModelStore;
import com.selrolin.hx.stores.PersonalInfoModelStore;
import com.selrolin.hx.utils.MD5Utils;
import com.squareup.otto.Subscribe;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import stub.server.BackendServer;

/** The app's own server calls (ActionsCreator, IotApi) against the stand-in backend, their results as the stores emit them. */
public class ServerCallsTest extends AppTest {

    /**
     * Each field stays null until the first event of its kind arrives. A test sets a field back to
     * null before a second call, so that its wait sees the new event rather than the old one.
     */
    public static class Events {
        LoginModelStore.Event.LoginStoreChangeEvent login;
        LoginModelStore.Event.RegisterStoreChangeEvent register;
        PersonalInfoModelStore.Event.UserInfoStoreChangeEvent userInfo;

        @Subscribe
        public void on(LoginModelStore.Event.LoginStoreChangeEvent e) {
            login = e;
        }

        @Subscribe
        public void on(LoginModelStore.Event.RegisterStoreChangeEvent e) {
            register = e;
        }

        @Subscribe
        public void on(PersonalInfoModelStore.Event.UserInfoStoreChangeEvent e) {
            userInfo = e;
        }
    }

    private final Events events = new Events();
    private Dispatcher dispatcher;
    private ActionsCreator ac;

    @Before
    public void registerStores() {
        dispatcher = CustomApplication.getInstance().getDispatcher();
        ac = CustomApplication.getInstance().getActionsCreator();
        // The stores come from getInstance() and may already be registered by a screen; the catch
        // lets a repeated registration pass.
        for (Object store : new Object[]{LoginModelStore.getInstance(dispatcher), PersonalInfoModelStore.getInstance(dispatcher)}) {
            try {
                dispatcher.register(store);
            } catch (IllegalArgumentException alreadyRegisteredByAScreen) {
                // as the screens do
            }
        }
        dispatcher.register(events);
    }

    @After
    public void unregister() {
        // Only the collector is unregistered, so one test's Events instance stops receiving the
        // events of later tests.
        dispatcher.unregister(events);
    }

    private void register(String phone, String password) {
        ac.registerSendVCode(phone);
        waitFor(() -> events.register != null);
        // Requesting the code also emits a register event, so the field is cleared to make the
        // next wait catch the registration's own result.
        events.register = null;
        ac.register(phone, MD5Utils.getMD5(password), BackendServer.start().smsCode(phone), "device-" + phone);
        waitFor(() -> events.register != null);
    }

    @Test
    public void loginGivesASessionThatTheUserInfoCallUses() {
        register("13800000301", "secret1");
        // The hash must match the one sent at registration for login to succeed.
        ac.login("13800000301", MD5Utils.getMD5("secret1"));
        waitFor(() -> events.login != null);
        assertEquals(LoginModelStore.Event.LoginStoreChangeEvent.CODE_ACTION_LOGIN_SUCCESS, events.login.code);
        assertEquals("13800000301", LoginModelStore.getInstance(dispatcher).getLoginData().getLoginBean().getUsername());

        // The user-info call takes no account argument, so its success here shows it worked from
        // the session the login produced.
        ac.getUserInfo();
        waitFor(() -> events.userInfo != null);
        assertEquals(PersonalInfoModelStore.Event.UserInfoStoreChangeEvent.CODE_ACTION_LOAD_USER_INFO_SUCCESS, events.userInfo.code);
        assertNotNull(PersonalInfoModelStore.getInstance(dispatcher).getUserInfoData().getUserInfoBean());
    }

    @Test
    public void failuresCarryTheServersMessageOrTheNetworkTip() {
        register("13800000302", "secret2");
        // A wrong hash reaches the server, and the failure event carries the server's own message
        // rather than the network tip.
        ac.login("13800000302", MD5Utils.getMD5("wrong"));
        waitFor(() -> events.login != null);
        assertEquals(LoginModelStore.Event.LoginStoreChangeEvent.CODE_ACTION_LOGIN_FAIL, events.login.code);
        assertEquals("手机号或密码错误", events.login.msg);

        // With the server stopped, login fails without a server answer and the event carries
        // NETWORK_TIPS. The finally block starts the server again so that later tests find it
        // running.
        BackendServer.start().stop();
        try {
            events.login = null;
            ac.login("13800000302", MD5Utils.getMD5("secret2"));
            waitFor(() -> events.login != null);
            assertEquals(LoginModelStore.Event.LoginStoreChangeEvent.CODE_ACTION_LOGIN_FAIL, events.login.code);
            assertEquals(ActionsCreator.NETWORK_TIPS, events.login.msg);
        } finally {
            BackendServer.start();
        }
    }

    @Test
    public void iotApiAnswersOnTheMainThreadWithTheBody() throws Exception {
        // One-element arrays let the anonymous callback write results that the enclosing method
        // then reads.
        final String[] body = new String[1];
        final Thread[] thread = new Thread[1];
        IotApi.getHelpInfo(new JSONObject(), new IotNetApiCallback() {
            @Override
            public void onSuccess(String response) {
                body[0] = response;
                thread[0] = Thread.currentThread();
            }

            @Override
            public void onFailed(Exception e) {
                // A failure also fills body so that the wait ends, and the prefixed text then
                // makes the JSONObject parse below throw.
                body[0] = "failed: " + e;
            }
        });
        waitFor(() -> body[0] != null);
        // The success callback must run on the main looper's thread, not on the thread that did
        // the request.
        assertSame(Looper.getMainLooper().getThread(), thread[0]);
        assertNotNull(new JSONObject(body[0]));
    }
}
