package com.selrolin.hx;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import com.selrolin.hx.config.ConfigManger;
import com.selrolin.hx.net.retrofit.RMer;
import com.selrolin.hx.ui.activity.LoginActivity;
import com.selrolin.hx.ui.activity.MainActivity;

import stub.server.BackendServer;

/**
 * Base of the app's tests: the stand-in backend runs in-process; screens are driven as a user drives them, on a
 * phone-sized screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public abstract class AppTest {

    private static final List<ActivityController<?>> OPENED = new ArrayList<>();
    private static final Set<String> REGISTERED = new HashSet<>();

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    /**
     * Each test is a fresh start of the app, but some library state lives as long as the JVM: FileProvider keeps the
     * roots it read first, and ButterKnife's click debounce waits for a re-enable that the last test's looper never ran.
     */
    @Before
    public void freshProcessState() throws ReflectiveOperationException {
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        Field clicks = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
    }

    /** Closes every screen a test opened, so that none stays registered on the app's event bus. */
    @After
    public void closeScreens() {
        for (int i = OPENED.size() - 1; i >= 0; i--) {
            try {
                OPENED.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished or destroyed
            }
        }
        OPENED.clear();
        // The app's HTTP client lives as long as the process: a test starts without the last one's server session.
        RMer.instance().cookieStoreRemoveAll();
    }

    /** Runs the main looper until the condition holds (network answers arrive from OkHttp's threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets pending network calls finish for a while, then runs what they posted. */
    public static void settle() {
        long end = System.currentTimeMillis() + 600;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app's delayed steps run: the main looper's clock moves on by this much. */
    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent);
        OPENED.add(c);
        c.setup();
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    /** Opens the screen that the given activity started last, with the intent it sent. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Pages of other apps (the download manager's settings, which the home screen opens on a phone without it) are passed over.
        while (next != null && next.getComponent() == null) next = shadowOf(from).getNextStartedActivity();
        if (next == null) throw new AssertionError("no screen was started from " + from.getClass().getSimpleName());
        try {
            Class<T> type = (Class<T>) Class.forName(next.getComponent().getClassName());
            return launch(type, next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the app as the phone's launcher does: the MAIN/LAUNCHER activity of the manifest. */
    public static Activity launchFromLauncher() {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null) throw new AssertionError("the manifest names no launcher activity");
        try {
            return launch(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** From the launcher past the ad (its skip button) to the home screen. */
    public static MainActivity startToHome() {
        Activity ad = launchFromLauncher();
        click(ad, R.id.time);
        return follow(ad);
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Every visible text of a view tree, in order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) out.add(t.toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    public static void click(Activity a, int id) {
        View v = a.findViewById(id);
        if (v == null) throw new AssertionError("no view " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id));
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps the view as a finger does: a touch at the centre of where it shows on screen, through its window's own touch
     * dispatch. Fails when it does not show with a size, or when a control drawn over it takes part of it.
     */
    public static void touch(View v) {
        Rect r = new Rect();
        if (!v.isShown() || !v.getGlobalVisibleRect(r) || r.isEmpty()) {
            throw new AssertionError(name(v) + " is not on screen: " + r.toShortString());
        }
        for (View branch = v; branch.getParent() instanceof ViewGroup; branch = (View) branch.getParent()) {
            ViewGroup parent = (ViewGroup) branch.getParent();
            for (int i = parent.indexOfChild(branch) + 1; i < parent.getChildCount(); i++) {
                View over = controlOver(parent.getChildAt(i), r);
                if (over != null) throw new AssertionError(name(v) + " is covered by " + name(over));
            }
        }
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(t, t, action, r.exactCenterX(), r.exactCenterY(), 0);
            v.getRootView().dispatchTouchEvent(e);
            e.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Draws the screen as a phone does, a frame every 16 ms for this long, so that sliding views (a pager) move on. */
    public static void frames(Activity a, long millis) {
        View root = root(a);
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (long t = 0; t < millis; t += 16) {
            advance(16);
            root.draw(canvas);
        }
    }

    /** A shown control in this view's tree (drawn later than a view in that area) that lies over part of the area. */
    private static View controlOver(View v, Rect area) {
        Rect r = new Rect();
        if (!v.isShown() || !v.getGlobalVisibleRect(r) || !Rect.intersects(r, area)) return null;
        if (v.isClickable()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View over = controlOver(((ViewGroup) v).getChildAt(i), area);
                if (over != null) return over;
            }
        }
        return null;
    }

    private static String name(View v) {
        return v.getId() == View.NO_ID ? v.getClass().getSimpleName() : v.getResources().getResourceEntryName(v.getId());
    }

    /** Taps the view of that id inside a part of a screen (a page, a popup). */
    public static void tap(View root, int id) {
        View v = root.findViewById(id);
        if (v == null) throw new AssertionError("no view " + root.getResources().getResourceEntryName(id));
        v.performClick();
        settle();
    }

    /** Taps the text's nearest ancestor that reacts to taps (a list cell, a tag, a tab). */
    public static void tap(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("no view shows \"" + text + "\" in " + texts(root));
        while (!v.hasOnClickListeners() && !v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        settle();
    }

    /** The visible text view showing this text, or null. */
    public static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The view of the pager page at this position (a fragment made with a PARAMS_POSITION argument). */
    public static View page(Activity a, int position) {
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt("PARAMS_POSITION", -1) == position && f.getView() != null) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + position);
    }

    /** The code the server texted to the phone last (null before any). */
    public static String smsCode(String phone) {
        return BackendServer.start().smsCode(phone);
    }

    /** Types phone and password on the login screen, taps the button and waits until the screen closes. */
    public static void logIn(Activity login, String phone, String password) {
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_pwd, password);
        click(login, R.id.btn_login);
        waitFor(login::isFinishing);
    }

    /** Login screen -> register (with the code the server sent), then logs in with the new account. */
    public static void signUpAndLogIn(Activity login, String phone, String password) {
        click(login, R.id.tv_register);
        Activity form = follow(login);
        type(form, R.id.et_phone, phone);
        click(form, R.id.btn_send_vcode);
        waitFor(() -> smsCode(phone) != null);
        type(form, R.id.et_v_code, smsCode(phone));
        type(form, R.id.et_pwd, password);
        type(form, R.id.et_confirm_pwd, password);
        click(form, R.id.btn_register);
        waitFor(form::isFinishing);
        logIn(login, phone, password);
    }

    /** Opens the login screen, registers the phone there the first time, and logs in with it. */
    public static void signIn(String phone, String password) {
        Activity login = launch(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        if (REGISTERED.add(phone)) signUpAndLogIn(login, phone, password);
        else logIn(login, phone, password);
        if (ConfigManger.getLoginInfo(login) == null) throw new AssertionError("not logged in");
    }
}
