/*
 * Tests that the app comes up from its manifest with its resources and that its action-store-event
 * path works. An action sent through the application's actions creator goes via the dispatcher to
 * LoginModelStore, which posts a change event to the registered Listener.
 */
package com.selrolin.hx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.selrolin.hx.actions.LoginModelAction;
import com.selrolin.hx.contants.Const;
import com.selrolin.hx.dispatcher.Dispatcher;
import com.selrolin.hx.model.BaseDto;
import com.selrolin.hx.stores.LoginModelStore;
import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class CoreTest extends AppTest {

    /**
     * Records the last login store event it is given; it gets events only while registered on the
     * dispatcher.
     */
    public static class Listener {
        LoginModelStore.Event.LoginStoreChangeEvent event;

        @Subscribe
        public void onEvent(LoginModelStore.Event.LoginStoreChangeEvent e) {
            event = e;
        }
    }

    @Test
    public void applicationComesFromTheManifestAndLoadsTheResources() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof CustomApplication);
        // The order status label comes from the app's string resources, so a match shows the
        // resources loaded.
        String label = Const.Order.getTextByStatus(Const.Order.STATUS_WAIT_PAY);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.act_text_order_list_wait_pay), label);
        assertTrue(label.length() > 0);
    }

    @Test
    public void anActionReachesItsStoreWhichEmitsItsEvent() {
        CustomApplication app = CustomApplication.getInstance();
        Dispatcher dispatcher = app.getDispatcher();
        LoginModelStore store = LoginModelStore.getInstance(dispatcher);
        Listener listener = new Listener();
        try {
            // Registering the store twice throws, and an earlier test's screen may already have
            // registered it.
            dispatcher.register(store);
        } catch (IllegalArgumentException alreadyRegistered) {
            // a screen of an earlier test registered it, as screens do
        }
        dispatcher.register(listener);
        try {
            // A plain string under KEY_MSG becomes the fail event's message.
            app.getActionsCreator().sendEvent(LoginModelAction.class, "ACTION_LOGIN_FAIL", "KEY_MSG", "密码错误");
            assertEquals(LoginModelStore.Event.LoginStoreChangeEvent.CODE_ACTION_LOGIN_FAIL, listener.event.code);
            assertEquals("密码错误", listener.event.msg);

            // A server body under KEY_MSG gives its message; an unhandled type emits nothing.
            BaseDto body = new BaseDto();
            body.setMsg("账号不存在");
            app.getActionsCreator().sendEvent(LoginModelAction.class, "ACTION_LOGIN_FAIL", "KEY_MSG", body);
            assertEquals("账号不存在", listener.event.msg);
            // The event is cleared first, so a null afterwards shows an unknown action type posts
            // no event.
            listener.event = null;
            app.getActionsCreator().sendEvent(LoginModelAction.class, "NO_SUCH_ACTION");
            assertNull(listener.event);
        } finally {
            // The listener is unregistered even when an assertion fails, so later tests don't feed
            // it events.
            dispatcher.unregister(listener);
        }
    }
}
