package com.selrolin.hx;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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

import com.selrolin.hx.model.CommitOrderDto;
import com.selrolin.hx.ui.activity.EditConsigneeAddressActivity;
import com.selrolin.hx.ui.activity.OrderDetailActivity;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Steps the shop and order tests share: addresses, orders, WeChat pay, dialogs and lists. */
final class ShopSteps {
    static final String PASSWORD = "shop1234";

    private ShopSteps() {
    }

    /** Adds an address on the edit screen as the address list opens it (no address given). */
    static void addAddress(String name, String phone, String street, boolean asDefault) {
        Activity edit = AppTest.launch(EditConsigneeAddressActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditConsigneeAddressActivity.class));
        AppTest.type(edit, R.id.et_consignee, name);
        AppTest.type(edit, R.id.et_contact, phone);
        AppTest.type(edit, R.id.et_detail_address, street);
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

    /** The list row (the RecyclerView's child) that shows this text. */
    static View row(View root, String text) {
        View v = AppTest.find(root, text);
        if (v == null) throw new AssertionError("no row shows \"" + text + "\" in " + AppTest.texts(root));
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** Every text of the page's list, scrolled through from top to bottom as a user reads it. */
    static List<String> listTexts(View page) {
        RecyclerView list = page.findViewById(R.id.recycler_view);
        list.scrollToPosition(0);
        AppTest.advance(50);
        List<String> out = new ArrayList<>();
        Set<Integer> seen = new HashSet<>();
        do {
            for (int i = 0; i < list.getChildCount(); i++) {
                View child = list.getChildAt(i);
                if (seen.add(list.getChildAdapterPosition(child))) out.addAll(AppTest.texts(child));
            }
            list.scrollBy(0, list.getHeight() / 2);
            AppTest.advance(50);
        } while (seen.size() < list.getAdapter().getItemCount());
        return out;
    }

    /** The texts that are among these, in the order shown. */
    static List<String> only(List<String> texts, String... wanted) {
        List<String> out = new ArrayList<>(texts);
        out.retainAll(java.util.Arrays.asList(wanted));
        return out;
    }

    /** Waits, letting the app's delayed steps run, until the screen shows the text. */
    static void waitForText(Activity a, String text) {
        AppTest.waitFor(() -> {
            AppTest.advance(100);
            return AppTest.find(AppTest.root(a), text) != null;
        });
    }

}
