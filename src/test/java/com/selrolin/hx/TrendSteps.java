package com.selrolin.hx;

import static com.selrolin.hx.AppTest.click;
import static com.selrolin.hx.AppTest.follow;
import static com.selrolin.hx.AppTest.settle;
import static com.selrolin.hx.AppTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.EditText;

import com.selrolin.hx.config.ConfigManger;
import com.selrolin.hx.ui.activity.MainActivity;
import com.selrolin.hx.utils.DeviceUtil;
import com.selrolin.hx.utils.MD5Utils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stub.server.BackendServer;

/** Steps the trend and search tests share: an account made through the app's own calls, and the login screen. */
final class TrendSteps {
    static final String PASSWORD = "abc123";

    private TrendSteps() {
    }

    /** Lets the screen's delayed steps run: the main looper's clock moves on by that many milliseconds, then network answers settle. */
    static void pass(long millis) {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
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

    /** Taps the view of that id inside a part of a screen (a page, a popup). */
    static void tap(View root, int id) {
        View v = root.findViewById(id);
        if (v == null) throw new AssertionError("no view " + root.getResources().getResourceEntryName(id));
        v.performClick();
        settle();
    }

    /** Taps the text's nearest ancestor that reacts to taps (a list cell, a tag, a tab). */
    static void clickText(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("no text " + text + " in " + AppTest.texts(root));
        while (!v.hasOnClickListeners() && !v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        settle();
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The page of a pager screen at that position (its fragment's view). */
    static View page(FragmentActivity screen, int position) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt("PARAMS_POSITION", -1) == position) return f.getView();
        }
        throw new AssertionError("no page " + position);
    }

    /** The app from its start to the home screen, privacy agreed, logged in from the avatar with the phone. */
    static MainActivity homeLoggedIn(String phone) {
        MainActivity home = AppTest.startToHome();
        Dialog privacy = AppTest.latestDialog();
        if (privacy != null && privacy.isShowing()) privacy.findViewById(R.id.dialog_right).performClick();
        click(home, R.id.rl_user_info);
        logIn(home, phone);
        return home;
    }

    /** Registers the phone as the register screen does, bound to the given equipment id. */
    static void register(String phone, String equipment) {
        CustomApplication app = CustomApplication.getInstance();
        app.getActionsCreator().registerSendVCode(phone);
        waitFor(() -> BackendServer.start().smsCode(phone) != null);
        app.getActionsCreator().register(phone, MD5Utils.getMD5(PASSWORD), BackendServer.start().smsCode(phone), equipment);
        settle();
    }

    /** Registers the phone on this device. */
    static void register(String phone) {
        register(phone, DeviceUtil.getUserDeviceId(RuntimeEnvironment.getApplication()));
    }

    /** Fills in the login screen that the given screen opened, and waits until the login is saved. */
    static void logIn(Activity from, String phone) {
        Activity login = follow(from);
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(PASSWORD);
        click(login, R.id.btn_login);
        waitFor(() -> ConfigManger.getLoginInfo(login) != null);
    }
}
