package com.selrolin.hx;

import static com.selrolin.hx.TrendSteps.pass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.selrolin.hx.config.ConfigManger;
import com.selrolin.hx.ui.ChatActivity;
import com.selrolin.hx.ui.activity.KnowPicListActivity;
import com.selrolin.hx.ui.activity.LoginActivity;
import com.selrolin.hx.ui.activity.MainActivity;
import com.selrolin.hx.ui.activity.MyQrCodeActivity;
import com.selrolin.hx.ui.activity.TideDetailActivity;
import com.selrolin.hx.ui.activity.TideListActivity;
import com.selrolin.hx.ui.activity.ViewPagerZoomImageActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.qqmodel.QZone;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;
import cn.jiguang.share.weibo.SinaWeibo;

import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

/** J16-J19, J10: trend lists, recharge, share to unlock, picture detail and zoom viewer, my QR code. */
public class TrendJobsTest extends AppTest {

    /** J16: the server's categories as tabs, paged lists, the sub-category panel and month filter; a free picture opens at once. */
    @Test
    public void trendListsPageFilterAndOpenAFreePicture() {
        MainActivity home = startToHome();
        click(home, R.id.ll_cloth);
        TideListActivity list = follow(home);
        pass(1000);
        pass(1000);
        View dresses = page(list, 0);
        List<String> shown = texts(dresses);
        assertTrue(texts(root(list)).containsAll(Arrays.asList("女装", "男装")));
        assertTrue(shown.containsAll(Arrays.asList("裙装", "上衣", "免费", "衬衫裙通勤", "吊带裙叠穿")));

        // Load-more brings the second page when the list is scrolled to its end.
        RecyclerView rows = dresses.findViewById(R.id.recycler_view);
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        pass(500);
        assertTrue(texts(dresses).contains("针织连衣裙示范"));

        // The sub-category tab 上衣, tapped where it shows; the month picker narrows it to April 2024; 全部月份 clears it.
        touch(find(dresses.findViewById(R.id.tab_layout), "上衣"));
        settle();
        assertTrue(texts(dresses).containsAll(Arrays.asList("基础款上衣指南", "通勤衬衫穿搭")));
        tap(dresses, R.id.category_year_tv);
        AlertDialog picker = (AlertDialog) latestDialog();
        pickMonth(picker, 2024, 4);
        assertEquals("2024年04月", ((android.widget.TextView) dresses.findViewById(R.id.category_year_tv)).getText().toString());
        assertTrue(texts(dresses).contains("基础款上衣指南"));
        assertFalse(texts(dresses).contains("通勤衬衫穿搭"));
        tap(dresses, R.id.category_year_nonth);
        assertTrue(texts(dresses).contains("通勤衬衫穿搭"));

        // The free tab (picked in the sub-category panel) opens a picture without any check; another tab first asks for a login.
        tap(dresses, R.id.iv_category_all);
        tap(dresses.findViewById(R.id.flowTagLayout_category_all), "免费");
        tap(dresses.findViewById(R.id.recycler_view), "免费入门穿搭");
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(TideDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("113", detail.getStringExtra(TideDetailActivity.PARAMS_TIDE_ID));
        tap(dresses, R.id.iv_category_all);
        tap(dresses.findViewById(R.id.flowTagLayout_category_all), "裙装");
        tap(dresses.findViewById(R.id.recycler_view), "衬衫裙通勤");
        assertTrue(list.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    /** J17: an account whose trial is over gets the recharge popup; both ways order on the server and go to the payment. */
    @Test
    public void rechargePopupListsThePlansAndStartsThePayments() {
        TrendSteps.register("13700000411");
        TrendSteps.register("13700000412"); // the second account on this device has no trial left
        MainActivity home = TrendSteps.homeLoggedIn("13700000412");
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(home, R.id.ll_cloth);
        TideListActivity list = follow(home);
        pass(1000);
        pass(1000);
        tap(page(list, 0).findViewById(R.id.recycler_view), "衬衫裙通勤");
        PopupWindow popup = latestPopup();
        assertTrue(popup.isShowing());
        View recharge = popup.getContentView();
        pass(300);
        assertTrue(texts(recharge).containsAll(Arrays.asList("充值后可查看全部潮流图片，如有疑问请联系在线客服",
                "1个月", "￥ 30.00", "3个月", "￥ 80.00", "12个月", "￥ 298.00")));
        RecyclerView plans = recharge.findViewById(R.id.pay_recyclerview);
        assertTrue(plans.getChildAt(0).findViewById(R.id.pay_main_ll).isSelected());
        assertFalse(plans.getChildAt(1).findViewById(R.id.pay_main_ll).isSelected());

        // Each way makes the recharge order on the server, then pays: WeChat is not installed, Alipay answers unpaid.
        tap(recharge, R.id.wx_pay_ll);
        waitFor(() -> "请安装微信客户端!".equals(lastToast()));
        tap(recharge, R.id.alipay_ll);
        waitFor(() -> "支付失败".equals(lastToast()));
        assertFalse(list.isFinishing());
        assertTrue(popup.isShowing());

        // The service phone asks for the call permission: refused it says so, allowed it dials.
        tap(recharge, R.id.tv_tips_content);
        ShadowActivity.PermissionsRequest asked = shadowOf(list).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.CALL_PHONE), Arrays.asList(asked.requestedPermissions));
        list.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("电话权限被禁止!", lastToast());
        tap(recharge, R.id.tv_tips_content);
        asked = shadowOf(list).getLastRequestedPermission();
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        list.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(list).getNextStartedActivity();
        while (call != null && !Intent.ACTION_CALL.equals(call.getAction())) call = shadowOf(list).getNextStartedActivity();
        assertEquals("tel:10000000000", call.getDataString());
    }

    /** J18: the share popup shares through JShare and the server records it; the pictures open when the list is opened again. */
    @Test
    public void shareToUnlockIsRecordedAndOpensThePicturesAfterwards() {
        TrendSteps.register("13700000421");
        MainActivity home = TrendSteps.homeLoggedIn("13700000421");
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(home, R.id.ll_cloth);
        ActivityController<TideListActivity> first = TrendSteps.open(home);
        TideListActivity list = first.get();
        pass(1000);
        pass(1000);
        tap(page(list, 0).findViewById(R.id.recycler_view), "衬衫裙通勤");
        PopupWindow popup = latestPopup();
        assertTrue(popup.isShowing());
        assertTrue(texts(popup.getContentView()).contains("分享到朋友圈后即可查看图片详情"));
        tap(popup.getContentView(), R.id.share_click);
        assertEquals(WechatMoments.Name, JShareInterface.getLastPlatformName());
        pass(1000);
        assertFalse(popup.isShowing());
        // Back to the home screen, the list is closed.
        click(list, R.id.ib_back);
        assertTrue(list.isFinishing());
        first.pause().stop().destroy();

        click(home, R.id.ll_cloth);
        TideListActivity again = follow(home);
        pass(1000);
        pass(1000);
        tap(page(again, 0).findViewById(R.id.recycler_view), "衬衫裙通勤");
        Intent detail = shadowOf(again).getNextStartedActivity();
        assertEquals(TideDetailActivity.class.getName(), detail.getComponent().getClassName());
    }

    /** A trend picture on a device that is not the account's own is refused with the screen's message. */
    @Test
    public void aPaidTabOnAnotherDeviceSaysItIsNotAuthorised() {
        TrendSteps.register("13700000431", "another-phone-431");
        MainActivity home = TrendSteps.homeLoggedIn("13700000431");
        click(home, R.id.ll_cloth);
        TideListActivity list = follow(home);
        pass(1000);
        pass(1000);
        tap(page(list, 0).findViewById(R.id.recycler_view), "衬衫裙通勤");
        assertEquals(home.getString(R.string.equip_txt_5), lastToast());
        assertFalse(list.isFinishing());
    }

    /** J19: a picture's detail from the list; grid and carousel, favourite, share, save; the zoom viewer. */
    @Test
    public void pictureDetailAndZoomViewer() {
        TrendSteps.register("13700000441");
        MainActivity home = TrendSteps.homeLoggedIn("13700000441");
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TideDetailActivity detail = openFreePicture(home, "免费入门穿搭");
        View screen = root(detail);
        assertTrue(texts(screen).containsAll(Arrays.asList("免费入门穿搭", "1/2", "2024-02-08")));

        // The nav bar's switch shows the grid in place of the carousel, and back.
        tap(screen, "切换");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.recycler_view).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.imagesLoopView).getVisibility());
        tap(screen, "切换");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.imagesLoopView).getVisibility());

        // Favourite, then unfavourite.
        click(detail, R.id.ll_bottom_bar_favorite);
        pass(1000);
        assertEquals("收藏成功", lastToast());
        click(detail, R.id.ll_bottom_bar_favorite);
        pass(1000);
        assertEquals("已取消收藏", lastToast());

        // The share menu hands the picture page to JShare, whose answer (no such app here) the screen shows.
        click(detail, R.id.ll_bottom_bar_share);
        pass(1000);
        tap(latestPopup().getContentView(), R.id.ll_wechat);
        assertEquals("分享失败,请重试!", lastToast());

        // Saving says so once the album has scanned the picture.
        int toasts = ShadowToast.shownToastCount();
        click(detail, R.id.ll_bottom_bar_save);
        pass(1000);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("保存成功", lastToast());

        // The zoom viewer: arrows page, the talk button (the server names a shop for this picture) opens the chat,
        // saving and searching by the shown picture (the second, after paging).
        tap(detail.findViewById(R.id.imagesLoopView), R.id.item_images_loop_pager_iv);
        ViewPagerZoomImageActivity zoom = follow(detail);
        pass(1000);
        View viewer = root(zoom);
        assertTrue(texts(viewer).contains("共有2张，目前第1张"));
        click(zoom, R.id.imageButton_right);
        assertTrue(texts(viewer).contains("共有2张，目前第2张"));
        click(zoom, R.id.imageButton_left);
        assertTrue(texts(viewer).contains("共有2张，目前第1张"));
        click(zoom, R.id.imageButton_right);
        tap(viewer, "保存");
        assertEquals("保存成功", lastToast());
        click(zoom, R.id.ic_talk);
        Intent chat = shadowOf(zoom).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("shop_1001", chat.getStringExtra("userId"));
        touch(zoom.findViewById(R.id.ic_search));
        TrendSteps.startedNext(zoom, KnowPicListActivity.class);
        Intent search = shadowOf(zoom).getNextStartedActivity();
        assertEquals(KnowPicListActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("http://service.example/store/image/n113_2.png", search.getStringExtra("picname"));
        assertEquals(1, search.getIntExtra("selectId", -1));
    }

    /** The zoom viewer offers the talk button only for a picture whose shop the server names. */
    @Test
    public void theTalkButtonShowsOnlyForAShopsPicture() {
        MainActivity home = startToHome();
        TideDetailActivity detail = openFreePicture(home, "免费配色小课");
        tap(detail.findViewById(R.id.imagesLoopView), R.id.item_images_loop_pager_iv);
        ViewPagerZoomImageActivity zoom = follow(detail);
        pass(1000);
        assertTrue(texts(root(zoom)).contains("共有2张，目前第1张"));
        assertFalse(zoom.findViewById(R.id.ic_talk).isShown());
    }

    /**
     * J10: my QR code from the home screen's bottom bar, a real QR code of the user's share link; each of the four
     * platforms answers through the screen: WeChat's two share, as WeChat is on this phone, QQ and Weibo are not.
     */
    @Test
    public void myQrCodeShowsAndSharesToFourPlatforms() throws Exception {
        TrendSteps.register("13700000451");
        MainActivity home = TrendSteps.homeLoggedIn("13700000451");
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(home.getPackageManager()).installPackage(wechat);
        click(home, R.id.ll_bottom_bar_qr_code);
        MyQrCodeActivity qr = follow(home);
        pass(1000);
        // The server's QR picture has replaced the layout's placeholder.
        assertTrue(shadowOf(((ImageView) qr.findViewById(R.id.iv_qr_code)).getDrawable()).getCreatedFromResId() != R.drawable.default_img);
        assertTrue(texts(root(qr)).contains("用户0451"));
        String link = "http://app.example/invite?u=" + ConfigManger.getLoginInfo(qr).getUserId();

        String[] platforms = {Wechat.Name, WechatMoments.Name, QZone.Name, SinaWeibo.Name};
        int[] buttons = {R.id.ll_wechat, R.id.ll_wechat_moments, R.id.ll_qzone, R.id.ll_sina};
        String[] answers = {"分享成功!", "分享成功!", "分享失败,请重试!", "分享失败,请重试!"};
        String picture = null;
        for (int i = 0; i < buttons.length; i++) {
            click(qr, R.id.rl_share_btn);
            PopupWindow menu = latestPopup();
            tap(menu.getContentView(), buttons[i]);
            assertFalse(menu.isShowing());
            assertEquals(platforms[i], JShareInterface.getLastPlatformName());
            assertEquals(link, JShareInterface.getLastShareParams().getUrl());
            assertEquals(answers[i], lastToast());
            if (platforms[i].equals(QZone.Name)) picture = JShareInterface.getLastShareParams().getImageUrl();
        }

        // QZone is handed the QR picture the screen shows: it decodes to the share link.
        BufferedImage image = ImageIO.read(new URL(picture));
        int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
        BinaryBitmap bits = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)));
        assertEquals(link, new QRCodeReader().decode(bits).getText());
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Turns the year-month picker's wheels to the month and confirms. */
    private static void pickMonth(AlertDialog picker, int year, int month) {
        List<NumberPicker> wheels = new java.util.ArrayList<>();
        collectWheels(picker.getWindow().getDecorView(), wheels);
        wheels.get(0).setValue(year);
        wheels.get(1).setValue(month);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    private static void collectWheels(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) out.add((NumberPicker) v);
        else if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collectWheels(((android.view.ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Home -> clothes -> the "free" sub-category of the first tab -> that picture's detail. */
    private static TideDetailActivity openFreePicture(MainActivity home, String title) {
        click(home, R.id.ll_cloth);
        TideListActivity list = follow(home);
        pass(1000);
        pass(1000);
        View dresses = page(list, 0);
        tap(dresses, R.id.iv_category_all);
        tap(dresses.findViewById(R.id.flowTagLayout_category_all), "免费");
        tap(dresses.findViewById(R.id.recycler_view), title);
        TideDetailActivity detail = follow(list);
        pass(1000);
        return detail;
    }
}
