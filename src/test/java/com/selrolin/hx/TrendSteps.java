package com.selrolin.hx;

import static com.selrolin.hx.AppTest.advance;
import static com.selrolin.hx.AppTest.click;
import static com.selrolin.hx.AppTest.follow;
import static com.selrolin.hx.AppTest.logIn;
import static com.selrolin.hx.AppTest.settle;
import static com.selrolin.hx.AppTest.smsCode;
import static com.selrolin.hx.AppTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.selrolin.hx.ui.activity.MainActivity;
import com.selrolin.hx.utils.DeviceUtil;
import com.selrolin.hx.utils.MD5Utils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Steps the trend and search tests share: an account made through the app's own calls, and the login screen. */
final class TrendSteps {
    static final String PASSWORD = "abc123";

    private TrendSteps() {
    }

    /** Lets the screen's delayed steps run: the main looper's clock moves on by that many milliseconds, then network answers settle. */
    static void pass(long millis) {
        advance(millis);
        settle();
    }

    /**
     * Waits until the screen has started the given one, passing over what else it started meanwhile (the system screens
     * the home screen opens by itself, such as the download settings of the version check), so that follow opens it.
     */
    static void startedNext(Activity from, Class<? extends Activity> type) {
        waitFor(() -> {
            Intent next = shadowOf(from).peekNextStartedActivity();
            while (next != null && (next.getComponent() == null || !type.getName().equals(next.getComponent().getClassName()))) {
                shadowOf(from).getNextStartedActivity();
                next = shadowOf(from).peekNextStartedActivity();
            }
            return next != null;
        });
    }

    /**
     * Opens the screen the given one started last, like AppTest.follow, but hands back its controller, so that a test can
     * take it through the rest of its life (left with the back button, the system destroys it). The caller destroys it.
     */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> open(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            ActivityController<T> c = Robolectric.buildActivity((Class<T>) Class.forName(next.getComponent().getClassName()), next);
            c.setup();
            settle();
            return c;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The app from its start to the home screen, privacy agreed, logged in from the avatar with the phone. */
    static MainActivity homeLoggedIn(String phone) {
        MainActivity home = AppTest.startToHome();
        Dialog privacy = AppTest.latestDialog();
        if (privacy != null && privacy.isShowing()) privacy.findViewById(R.id.dialog_right).performClick();
        click(home, R.id.rl_user_info);
        logIn(follow(home), phone, PASSWORD);
        return home;
    }

    /** Registers the phone as the register screen does, bound to the given equipment id. */
    static void register(String phone, String equipment) {
        CustomApplication app = CustomApplication.getInstance();
        app.getActionsCreator().registerSendVCode(phone);
        waitFor(() -> smsCode(phone) != null);
        app.getActionsCreator().register(phone, MD5Utils.getMD5(PASSWORD), smsCode(phone), equipment);
        settle();
    }

    /** Registers the phone on this device. */
    static void register(String phone) {
        register(phone, DeviceUtil.getUserDeviceId(RuntimeEnvironment.getApplication()));
    }
}
