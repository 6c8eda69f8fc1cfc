package com.selrolin.hx;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.selrolin.hx.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.lang.reflect.Field;
import android.widget.CheckBox;

import com.selrolin.hx.config.ConfigManger;
import com.selrolin.hx.model.CommitOrderDto;
import com.selrolin.hx.ui.activity.EditConsigneeAddressActivity;
import com.selrolin.hx.ui.activity.OrderDetailActivity;
import com.selrolin.hx.ui.activity.LoginActivity;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stub.server.BackendServer;

/** Steps the shop and order tests share: signing a user in through the app's own screens, and letting time pass. */
final class ShopSteps {
    static final String PASSWORD = "shop1234";
    private static final Set<String> REGISTERED = new HashSet<>();

    private ShopSteps() {
    }

    /** Registers the phone once (login screen -> register, with the code the server sent) and logs in with it. */
    static void signIn(String phone) {
        Activity login = AppTest.launch(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        if (REGISTERED.add(phone)) {
            AppTest.click(login, R.id.tv_register);
            Activity register = AppTest.follow(login);
            type(register, R.id.et_phone, phone);
            AppTest.click(register, R.id.btn_send_vcode);
            AppTest.waitFor(() -> BackendServer.start().smsCode(phone) != null);
            type(register, R.id.et_v_code, BackendServer.start().smsCode(phone));
            type(register, R.id.et_pwd, PASSWORD);
            type(register, R.id.et_confirm_pwd, PASSWORD);
            AppTest.click(register, R.id.btn_register);
            AppTest.waitFor(register::isFinishing);
        }
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_pwd, PASSWORD);
        AppTest.click(login, R.id.btn_login);
        AppTest.waitFor(login::isFinishing);
        if (ConfigManger.getLoginInfo(login) == null) throw new AssertionError("not logged in");
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Adds an address on the edit screen as the address list opens it (no address given). */
    static void addAddress(String name, String phone, String street, boolean asDefault) {
        Activity edit = AppTest.launch(EditConsigneeAddressActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditConsigneeAddressActivity.class));
        type(edit, R.id.et_consignee, name);
        type(edit, R.id.et_contact, phone);
        type(edit, R.id.et_detail_address, street);
        ((CheckBox) edit.findViewById(R.id.cb_set_default)).setChecked(asDefault);
        AppTest.click(edit, R.id.btn_save);
        AppTest.waitFor(edit::isFinishing);
    }

    /** Commits an order on the confirm screen as goods detail opens it; returns the pay screen it opens. */
    static Activity commitOrder(String productId, String name, String price, String color, String colorId,
                                String size, String sizeId, int quantity) {
        CommitOrderDto.RequestDataBean bean = new CommitOrderDto.RequestDataBean("", name, color, size, price,
                productId, colorId, sizeId, quantity);
        Activity confirm = AppTest.launch(OrderDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                OrderDetailActivity.class).putExtra(OrderDetailActivity.PARAMS_REQUEST_DATA_BEAN, bean));
        AppTest.waitFor(() -> ((TextView) confirm.findViewById(R.id.tv_consignee_name)).length() > 0);
        AppTest.click(confirm, R.id.btn_commit_order);
        AppTest.waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        return AppTest.follow(confirm);
    }

    /**
     * Puts WeChat on the phone: a package named as WeChat's, signed with the certificate the WeChat
     * SDK checks for. Only a test does this; no WeChat app exists here.
     */
    static void installWechat() {
        try {
            Field cert = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
            cert.setAccessible(true);
            PackageInfo wechat = new PackageInfo();
            wechat.packageName = "com.tencent.mm";
            wechat.signatures = new Signature[]{new Signature((String) cert.get(null))};
            wechat.applicationInfo = new ApplicationInfo();
            wechat.applicationInfo.packageName = wechat.packageName;
            // where WeChat takes pay requests (the SDK reads it from WeChat's manifest)
            wechat.applicationInfo.metaData = new Bundle();
            wechat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.pay.PayEntry");
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** WeChat's answer to the pay request it was sent, as WeChat delivers it to the app's WXPayEntryActivity. */
    static Intent wechatPayResult(Intent payRequest, int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = payRequest.getStringExtra("_wxapi_payreq_prepayid");
        resp.extData = payRequest.getStringExtra("_wxapi_payreq_extdata");
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp?appid=" + payRequest.getStringExtra("_wxapi_payreq_appid");
        String sender = "com.tencent.mm";
        return new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", sender)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, Build.SDK_INT, sender));
    }

    /** Answers the dialog on top with its confirm button. */
    static void confirmDialog() {
        AlertDialog dialog = (AlertDialog) AppTest.latestDialog();
        if (dialog == null || !dialog.isShowing()) throw new AssertionError("no confirm dialog");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the visible view showing this text (or the clickable view holding it). */
    static void tap(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("no view shows \"" + text + "\" in " + AppTest.texts(root));
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View find(View v, String text) {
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

    /** The list row (the RecyclerView's child) that shows this text. */
    static View row(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("no row shows \"" + text + "\" in " + AppTest.texts(root));
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** Every text of the page's list, scrolled through from top to bottom as a user reads it. */
    static List<String> listTexts(View page) {
        RecyclerView list = page.findViewById(R.id.recycler_view);
        list.scrollToPosition(0);
        advance(50);
        List<String> out = new ArrayList<>();
        Set<Integer> seen = new HashSet<>();
        do {
            for (int i = 0; i < list.getChildCount(); i++) {
                View child = list.getChildAt(i);
                if (seen.add(list.getChildAdapterPosition(child))) out.addAll(AppTest.texts(child));
            }
            list.scrollBy(0, list.getHeight() / 2);
            advance(50);
        } while (seen.size() < list.getAdapter().getItemCount());
        return out;
    }

    /** The texts that are among these, in the order shown. */
    static List<String> only(List<String> texts, String... wanted) {
        List<String> out = new ArrayList<>(texts);
        out.retainAll(java.util.Arrays.asList(wanted));
        return out;
    }

    /** The view of the pager page at this position (a fragment made with a PARAMS_POSITION argument). */
    static View page(Activity a, int position) {
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt("PARAMS_POSITION", -1) == position && f.getView() != null) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + position);
    }

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** Waits, letting the app's delayed steps run, until the screen shows the text. */
    static void waitForText(Activity a, String text) {
        AppTest.waitFor(() -> {
            advance(100);
            return find(root(a), text) != null;
        });
    }

    /** Lets the app's delayed steps run: the main looper's clock moves on by this much. */
    static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
