/*
 * Robolectric tests that drive the shop, goods detail, comments, buying, address and favourites
 * screens as a user would, using AppTest's taps, typing and waits plus the shared steps in
 * ShopSteps. Each test either launches a screen directly or follows the intent the previous screen
 * started. It waits until server-backed content appears, then asserts on the texts collected from
 * the view tree, on toasts, or on the extras of started intents. Every test that signs in uses a
 * phone number of its own. goods opens a detail page and waits until it is loaded; tags and
 * collectTags read the spec panel's state back as plain strings.
 */
package com.selrolin.hx;

import static com.selrolin.hx.ShopSteps.PASSWORD;
import static com.selrolin.hx.ShopSteps.waitForText;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.qiyukf.unicorn.api.Unicorn;
import com.selrolin.hx.config.ConfigManger;
import com.selrolin.hx.model.CommitOrderDto;
import com.selrolin.hx.ui.activity.GoodsDetailActivity;
import com.selrolin.hx.ui.activity.LoginActivity;
import com.selrolin.hx.ui.activity.MainActivity;
import com.selrolin.hx.ui.activity.OrderDetailActivity;
import com.selrolin.hx.ui.activity.OrderListActivity;
import com.selrolin.hx.ui.activity.PayWayActivity;
import com.selrolin.hx.ui.activity.TideDetailActivity;
import com.selrolin.hx.ui.base.BaseFragmentActivity;
import com.selrolin.hx.view.UINavigationBar;
import com.selrolin.hx.view.imgloop.ImagesLoopView2;
import com.selrolin.hx.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** J11 shop, J12 goods detail, J13 comments, J14 buying, J9 addresses, J22 favourites. */
public class ShopJobsTest extends AppTest {

    /** The goods detail screen as a shop row opens it. */
    static GoodsDetailActivity goods(String id) {
        // Builds the same intent a shop row sends: the detail screen with only the goods id as an
        // extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class)
                .putExtra(GoodsDetailActivity.PARAMS_GOODS_ID, id);
        GoodsDetailActivity detail = launch(GoodsDetailActivity.class, intent);
        // Returning only once the title has text lets callers read the rest of the page without
        // waiting themselves.
        waitFor(() -> ((TextView) detail.findViewById(R.id.tv_goods_title)).length() > 0);
        return detail;
    }

    @Test
    public void shopListsCategoriesAndOpensGoodsAndBanners() {
        // Needs no login: home, then the shop tab, then the shop screen that the tab started.
        MainActivity home = startToHome();
        click(home, R.id.ll_shop);
        Activity shop = follow(home);
        // The first page's goods arrive asynchronously, so nothing is read from the page before
        // one of their names shows.
        waitForText(shop, "法式复古长裙");
        View women = page(shop, 0);
        ((RecyclerView) women.findViewById(R.id.recycler_view)).scrollBy(0, 2000);
        waitForText(shop, "没有更多数据了");
        assertTrue(texts(root(shop)).containsAll(asList("女装", "男装", "鞋包")));
        assertTrue(texts(women).containsAll(asList("连衣裙", "T恤", "碎花雪纺连衣裙", "¥199.00", "法式复古长裙", "¥259.00")));
        // The price's parent view holds that one text and nothing else.
        assertEquals(asList("¥199.00"), texts((View) find(women, "¥199.00").getParent()));

        // The T恤 sub-tab replaces the list's contents: its own goods appear and the dress from the
        // first sub-tab is gone.
        tap(women, "T恤");
        waitFor(() -> find(women, "纯棉宽松短袖T恤") != null);
        assertTrue(texts(women).contains("印花圆领T恤"));
        assertFalse(texts(women).contains("碎花雪纺连衣裙"));

        tap(women, "纯棉宽松短袖T恤");
        // getNextStartedActivity consumes the recorded intent, so each later check sees only what
        // the next tap started.
        Intent opened = shadowOf(shop).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("3", opened.getStringExtra(GoodsDetailActivity.PARAMS_GOODS_ID));

        // The banners: goods, trend picture, web page.
        ViewPager banners = ((ImagesLoopView2) women.findViewById(R.id.imagesLoopView)).getViewPager();
        List<String> shown = new java.util.ArrayList<>();
        // For each of the three banners: jump to it without animation, settle, click the image
        // actually on screen, and record the started screen's short class name with its target
        // extra.
        for (int i = 0; i < 3; i++) {
            banners.setCurrentItem(i, false);
            settle();
            bannerShown(banners).performClick();
            Intent next = shadowOf(shop).getNextStartedActivity();
            // Picks whichever extra the intent carries, checking the URL first, then the trend id,
            // then the goods id. For example, the first banner yields
            // ".ui.activity.GoodsDetailActivity 1".
            Object target = next.getExtras().get(next.hasExtra("PARAMS_URL") ? "PARAMS_URL" : next.hasExtra("PARAMS_TIDE_ID") ? "PARAMS_TIDE_ID" : GoodsDetailActivity.PARAMS_GOODS_ID);
            shown.add(next.getComponent().getShortClassName() + " " + target);
        }
        assertEquals(asList(".ui.activity.GoodsDetailActivity 1", ".ui.activity.TideDetailActivity 101",
                ".ui.activity.WebViewActivity http://app.example/yingsi.html"), shown);

        // 男装 and its second sub-tab, tapped where they show.
        touch(find(root(shop), "男装"));
        // Gives the pager time to move to the second page before page(shop, 1) is read.
        frames(shop, 600);
        View men = page(shop, 1);
        waitFor(() -> find(men, "商务免烫衬衫") != null);
        // Searching only inside the men page's tab layout keeps a "外套" text elsewhere on screen
        // from being the one tapped.
        touch(find(men.findViewById(R.id.tab_layout), "外套"));
        waitFor(() -> find(men, "连帽夹克外套") != null);
        assertFalse(texts(men).contains("商务免烫衬衫"));
    }

    /**
     * A ViewPager lays its pages side by side, and the page on screen is the one whose left edge
     * equals the pager's scroll offset. For example, with pages 1080 wide and the third item
     * current, scrollX is 2160 and that child's left is 2160.
     */
    private static View bannerShown(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child.getLeft() == pager.getScrollX()) return child.findViewById(R.id.item_images_loop_pager_iv);
        }
        // Reached when no child lines up with the scroll offset, for example if the pager has not
        // finished moving.
        throw new AssertionError("no banner shown");
    }

    @Test
    public void goodsDetailShowsTheGoodsNarrowsSpecsFavouritesAndContacts() {
        // Signed in so that favouriting and contact act for a real user rather than sending the
        // user to login.
        signIn("13900000302", PASSWORD);
        GoodsDetailActivity detail = goods("1");
        // The voucher comes by its own call.
        waitFor(() -> texts(root(detail)).contains("(代金券可再减10元)"));
        assertTrue(texts(root(detail)).containsAll(asList("碎花雪纺连衣裙", "¥199.00", "¥299.00", "夏季新款 收腰显瘦")));

        // A colour narrows the sizes to its own: blue comes in M and L only.
        click(detail, R.id.rl_standard_select);
        // Choosing blue marks it selected and disables S, the size blue lacks.
        tap(detail.findViewById(R.id.categoryTabGroupView), "蓝色");
        waitFor(() -> tags(detail).contains("S(x)"));
        assertEquals(asList("红色", "蓝色(*)", "S(x)", "M", "L"), tags(detail));
        // A size narrows the colours the reverse way: with blue dropped, S leaves only red.
        tap(detail.findViewById(R.id.categoryTabGroupView), "蓝色");
        tap(detail.findViewById(R.id.categoryTabGroupView), "S");
        waitFor(() -> tags(detail).contains("蓝色(x)"));
        assertEquals(asList("红色", "蓝色(x)", "S(*)", "M", "L"), tags(detail));

        // Favourite, then unfavourite: toast and the nav bar button's tint.
        ImageView favIcon = (ImageView) detail.getNavBar().getDefaultRightItem(0).getChildAt(0);
        // Clearing earlier toasts lets the wait match only the toast this click produces.
        ShadowToast.reset();
        click(detail, R.id.btn_fav);
        waitFor(() -> "收藏成功".equals(lastToast()));
        assertTrue(favIcon.isSelected());
        click(detail, R.id.btn_fav);
        waitFor(() -> "已取消收藏".equals(lastToast()));
        assertFalse(favIcon.isSelected());

        // Contact opens customer service with the goods page as the source.
        click(detail, R.id.btn_contact);
        // The customer-service call must carry the goods page's title as both its title and its
        // source, and the signed-in user's id.
        assertEquals("商品详情", Unicorn.getLastTitle());
        assertEquals("商品详情", Unicorn.getLastSource().sourceTitle);
        assertEquals(ConfigManger.getLoginInfo(detail).getUserId(), Unicorn.getUserInfo().userId);
    }

    @Test
    public void specRulesQuantityAndLogin() {
        // Without login, buying and contact go to the login screen.
        GoodsDetailActivity guest = goods("3");
        click(guest, R.id.btn_buy);
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
        click(guest, R.id.btn_contact);
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        signIn("13900000303", PASSWORD);
        GoodsDetailActivity detail = goods("3");
        // Buy without a spec opens the panel; the panel's buy gives the tip of what is missing.
        click(detail, R.id.btn_buy);
        // Lets the spec panel open before its visibility is checked.
        advance(500);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_standard_select_view_root).getVisibility());
        click(detail, R.id.btn_standard_buy);
        // The tip names every spec still missing; once white is chosen, only the size remains.
        assertEquals("请选择 颜色  尺码", lastToast());
        tap(detail.findViewById(R.id.categoryTabGroupView), "白色");
        settle();
        click(detail, R.id.btn_standard_buy);
        assertEquals("请选择 尺码", lastToast());
        // With a spec still missing, buying starts no screen.
        assertNull(shadowOf(detail).getNextStartedActivity());

        // The quantity never drops below 1.
        EditText quantity = detail.findViewById(R.id.et_standard_goods_num);
        // Subtracting at 1 stays at 1; then add, add, subtract traces 1→2→3→2.
        click(detail, R.id.iv_standard_subtract);
        assertEquals("1", quantity.getText().toString());
        click(detail, R.id.iv_standard_add);
        click(detail, R.id.iv_standard_add);
        click(detail, R.id.iv_standard_subtract);
        assertEquals("2", quantity.getText().toString());
        // After the field is cleared, add still shows 2, the value from before clearing.
        quantity.setText("");
        click(detail, R.id.iv_standard_add);
        assertEquals("2", quantity.getText().toString());
    }

    @Test
    public void commentsListAndPost() {
        signIn("13900000304", PASSWORD);
        // Goods 12 starts with no comments, so the empty view must show its message first.
        GoodsDetailActivity detail = goods("12");
        click(detail, R.id.rl_comments);
        BaseFragmentActivity comments = follow(detail);
        View empty = comments.findViewById(R.id.empty_view_dynamic);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertTrue(texts(empty).contains("暂时还没评价喔！"));

        post(comments, "帆布很厚实");
        waitFor(() -> find(root(comments), "帆布很厚实") != null);
        post(comments, "背带有点短");
        waitFor(() -> find(root(comments), "背带有点短") != null);
        // The later comment sits above the earlier one, so the list runs newest first.
        List<String> shown = texts(comments.findViewById(R.id.rv_dynamic));
        assertTrue(shown.indexOf("背带有点短") < shown.indexOf("帆布很厚实"));
        // The poster's shown name ends with the last four digits of the phone that signed in.
        assertTrue(shown.contains("用户0304"));
        assertEquals(View.GONE, empty.getVisibility());
    }

    /**
     * Opens the input through the nav bar's right item, types, submits, and returns only after the
     * success toast, so two posts never overlap.
     */
    private static void post(BaseFragmentActivity comments, String text) {
        ((UINavigationBar) comments.findViewById(R.id.ui_navigation_bar)).getDefaultRightItem(0).performClick();
        settle();
        type(comments, R.id.et_share, text);
        ShadowToast.reset();
        click(comments, R.id.submit);
        waitFor(() -> "评论成功".equals(lastToast()));
    }

    @Test
    public void anEmptyCommentGivesTheServersMessage() {
        signIn("13900000305", PASSWORD);
        GoodsDetailActivity detail = goods("12");
        click(detail, R.id.rl_comments);
        BaseFragmentActivity comments = follow(detail);
        ((UINavigationBar) comments.findViewById(R.id.ui_navigation_bar)).getDefaultRightItem(0).performClick();
        settle();
        // Submitting with nothing typed shows the server's message, and the input stays open for
        // another try.
        click(comments, R.id.submit);
        waitFor(() -> "评论内容不能为空".equals(lastToast()));
        assertTrue(comments.findViewById(R.id.et_share).isShown());
    }

    @Test
    public void buyCommitsAnOrderAndAPaidWechatResultLeadsToTheOrders() {
        signIn("13900000306", PASSWORD);
        // Two addresses, only the first marked default, so the confirm screen must pick that one.
        ShopSteps.addAddress("张三", "13700001111", "文一路1号", true);
        ShopSteps.addAddress("李四", "13700002222", "文二路2号", false);
        GoodsDetailActivity detail = goods("1");
        // Blue and M are both available together; one add brings the quantity to 2.
        click(detail, R.id.rl_standard_select);
        tap(detail.findViewById(R.id.categoryTabGroupView), "蓝色");
        settle();
        tap(detail.findViewById(R.id.categoryTabGroupView), "M");
        settle();
        click(detail, R.id.iv_standard_add);
        click(detail, R.id.btn_standard_buy);
        // Lets the panel close and the confirm screen start before following it.
        advance(1000);
        Activity confirm = follow(detail);
        // The default address is picked; the total is 2 x (199 - 10 voucher).
        waitFor(() -> find(root(confirm), "张三") != null);
        assertTrue(texts(root(confirm)).containsAll(asList("碎花雪纺连衣裙", "蓝色", "M", "¥378.00")));

        // Another address is chosen from the list.
        click(confirm, R.id.rl_consignee_address);
        // peek leaves the intent in place for follow, and the kept intent is needed to send the
        // list's result back.
        Intent choose = shadowOf(confirm).peekNextStartedActivity();
        Activity addresses = follow(confirm);
        waitFor(() -> find(root(addresses), "李四") != null);
        // Clicking a row finishes the list with a result. Robolectric does not pass the result
        // back by itself, so receiveResult hands the result code and intent to the confirm screen.
        ShopSteps.row(root(addresses), "李四").findViewById(R.id.rl_content).performClick();
        assertTrue(addresses.isFinishing());
        shadowOf(confirm).receiveResult(choose, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        assertTrue(texts(root(confirm)).containsAll(asList("李四", "13700002222")));

        // A quick second tap commits no second order.
        click(confirm, R.id.btn_commit_order);
        click(confirm, R.id.btn_commit_order);
        // Waits for the first commit to start the pay screen.
        waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        PayWayActivity pay = follow(confirm);
        settle();
        // follow has already taken the pay screen's intent, so null here means the second tap
        // started nothing.
        assertNull(shadowOf(confirm).getNextStartedActivity());

        // With WeChat on the phone, the pay request goes to it; WeChat answers "paid".
        ShopSteps.installWechat();
        click(pay, R.id.rl_wechat);
        // The pay request is started from the application context, so it is read from the
        // application's shadow, not the pay screen's.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent toWechat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Delivers WeChat's reply with error code 0; the pay screen treats it as paid, opens the
        // order list and finishes.
        launch(WXPayEntryActivity.class, ShopSteps.wechatPayResult(toWechat, 0));
        Activity orders = follow(pay);
        assertTrue(orders instanceof OrderListActivity);
        assertTrue(pay.isFinishing());

        // The order is for the total the confirm screen showed.
        ShopSteps.waitForText(orders, "碎花雪纺连衣裙");
        ShopSteps.row(root(orders), "碎花雪纺连衣裙").performClick();
        Activity info = follow(orders);
        // The order's detail shows the same 2 × (199 − 10) = ¥378.00 as the confirm screen.
        waitFor(() -> text(info, R.id.tv_goods_amount).contains("¥378.00"));
    }

    @Test
    public void committingWithoutAnAddressGivesTheTip() {
        signIn("13900000307", PASSWORD);
        // Arguments in commitOrder's order: name, colour, size, price, product id 4, colour id 3,
        // size id 2, quantity 1. The confirm screen is opened directly, without passing through
        // goods detail.
        CommitOrderDto.RequestDataBean bean = new CommitOrderDto.RequestDataBean("", "印花圆领T恤", "黑色", "M", "79.00", "4", "3", "2", 1);
        Activity confirm = launch(OrderDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra(OrderDetailActivity.PARAMS_REQUEST_DATA_BEAN, bean));
        settle();
        // This user has no saved address, so the screen shows the tip instead of a consignee.
        assertTrue(confirm.findViewById(R.id.tv_selected_address_tips).isShown());
        click(confirm, R.id.btn_commit_order);
        // Committing without an address gives its tip and starts no pay screen.
        assertEquals("请选择收货地址", lastToast());
        assertNull(shadowOf(confirm).getNextStartedActivity());
    }

    @Test
    public void payingWithoutWechatOrThroughAlipayLeavesTheOrderUnpaid() {
        signIn("13900000310", PASSWORD);
        ShopSteps.addAddress("王五", "13700003333", "文三路3号", true);
        // A committed order for one black M T-shirt; returns the pay screen the commit opened.
        Activity pay = ShopSteps.commitOrder("4", "印花圆领T恤", "79.00", "黑色", "3", "M", "2", 1);
        // WeChat was never installed here, so its row gives the install tip instead of sending a
        // request.
        click(pay, R.id.rl_wechat);
        waitFor(() -> "请安装微信客户端!".equals(lastToast()));
        click(pay, R.id.rl_alipay);
        waitFor(() -> "支付失败".equals(lastToast()));
        // Neither failure leaves the pay screen or starts another one.
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertFalse(pay.isFinishing());
    }

    @Test
    public void addressesListAddEditDefaultDelete() {
        signIn("13900000308", PASSWORD);
        // Path to the list: home avatar, then the user info screen, then its address row.
        MainActivity home = startToHome();
        click(home, R.id.iv_user_avatar);
        Activity info = follow(home);
        click(info, R.id.rl_my_address);
        Activity list = follow(info);
        settle();

        click(list, R.id.btn_add);
        Activity add = follow(list);
        // The harmless mistakes: an empty name only moves the focus there; a bad phone gives its message.
        type(add, R.id.et_detail_address, "天目山路5号");
        type(add, R.id.et_contact, "13700005555");
        ShadowToast.reset();
        // Saving with the name empty moves focus to the name field and shows no toast.
        click(add, R.id.btn_save);
        assertTrue(add.findViewById(R.id.et_consignee).isFocused());
        assertNull(lastToast());
        type(add, R.id.et_consignee, "赵六");
        type(add, R.id.et_contact, "12345");
        click(add, R.id.btn_save);
        // A five-digit number fails the phone check with its message.
        assertEquals("请输入正确的手机号码", lastToast());
        type(add, R.id.et_contact, "13700005555");
        ((android.widget.Spinner) add.findViewById(R.id.spacer_province)).setSelection(3);
        settle();
        click(add, R.id.btn_save);
        waitFor(add::isFinishing);
        assertEquals("添加成功", lastToast());
        waitFor(() -> find(root(list), "赵六") != null);
        // The first address is shown as the default.
        assertTrue(texts(root(list)).containsAll(asList("赵六", "13700005555", "天目山路5号", "默认地址")));
        assertTrue(find(root(list), "浙江省杭州市上城区") != null);

        // Added through the separate edit screen while the list stays open behind it.
        ShopSteps.addAddress("钱七", "13700007777", "莫干山路7号", false);
        // (the list screen reloads on the added event)
        waitFor(() -> find(root(list), "钱七") != null);
        // Adding a non-default address leaves the first address as the default.
        assertTrue(((android.widget.RadioButton) ShopSteps.row(root(list), "赵六").findViewById(R.id.rb_default)).isChecked());

        // Set default: the other loses it.
        ShopSteps.row(root(list), "钱七").findViewById(R.id.rb_default).performClick();
        waitFor(() -> "修改成功".equals(lastToast()));
        waitFor(() -> ((android.widget.RadioButton) ShopSteps.row(root(list), "钱七").findViewById(R.id.rb_default)).isChecked());
        assertFalse(((android.widget.RadioButton) ShopSteps.row(root(list), "赵六").findViewById(R.id.rb_default)).isChecked());

        // Edit.
        ShopSteps.row(root(list), "赵六").findViewById(R.id.iv_next).performClick();
        Activity edit = follow(list);
        assertEquals("赵六", ((EditText) edit.findViewById(R.id.et_consignee)).getText().toString());
        type(edit, R.id.et_consignee, "赵小六");
        click(edit, R.id.btn_save);
        waitFor(edit::isFinishing);
        waitFor(() -> find(root(list), "赵小六") != null);

        // Delete after the confirm dialog.
        ShopSteps.row(root(list), "钱七").findViewById(R.id.iv_next).performClick();
        Activity delete = follow(list);
        // On the edit screen for an existing address, the left button deletes it, after the
        // confirm dialog.
        click(delete, R.id.btn_left);
        ShopSteps.confirmDialog();
        waitFor(delete::isFinishing);
        assertEquals("删除成功", lastToast());
        waitFor(() -> find(root(list), "钱七") == null);
        assertTrue(texts(root(list)).contains("赵小六"));
    }

    @Test
    public void favouritesListOpenAndDelete() {
        signIn("13900000309", PASSWORD);
        // Favourites two goods and two trend pictures first, each waiting for its success toast,
        // so the lists have known contents.
        for (String id : asList("1", "5")) {
            GoodsDetailActivity detail = goods(id);
            ShadowToast.reset();
            click(detail, R.id.btn_fav);
            waitFor(() -> "收藏成功".equals(lastToast()));
        }
        for (String id : asList("101", "102")) {
            Activity picture = launch(TideDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), TideDetailActivity.class)
                    .putExtra(TideDetailActivity.PARAMS_TIDE_ID, id));
            settle();
            ShadowToast.reset();
            click(picture, R.id.ll_bottom_bar_favorite);
            waitFor(() -> "收藏成功".equals(lastToast()));
        }

        MainActivity home = startToHome();
        click(home, R.id.ll_bottom_bar_favorite);
        Activity favourites = follow(home);
        // The favourites list loads asynchronously; the second goods' name showing means the rows
        // are there.
        waitForText(favourites, "商务免烫衬衫");
        assertTrue(texts(root(favourites)).containsAll(asList("碎花雪纺连衣裙", "商务免烫衬衫")));
        ShopSteps.row(root(favourites), "商务免烫衬衫").findViewById(R.id.rl_item_root).performClick();
        Intent opened = shadowOf(favourites).getNextStartedActivity();
        // Opening a favourite starts goods detail with that goods' id.
        assertEquals("5", opened.getStringExtra(GoodsDetailActivity.PARAMS_GOODS_ID));

        ShopSteps.row(root(favourites), "商务免烫衬衫").findViewById(R.id.rl_delete_btn).performClick();
        // Deleting takes effect only after the dialog's confirm button; the other goods stays.
        ShopSteps.confirmDialog();
        waitFor(() -> find(root(favourites), "商务免烫衬衫") == null);
        assertTrue(texts(root(favourites)).contains("碎花雪纺连衣裙"));

        // Switches to the pictures tab, which lists the favourited trend pictures.
        tap(root(favourites), "图片");
        waitForText(favourites, "早春碎花裙搭配");
        List<String> pictures = texts(root(favourites));
        // Each picture shows its favourite date as today's date in yyyy-MM-dd, since both were
        // favourited moments earlier in this test.
        assertTrue(pictures.contains(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date())));
        assertTrue(pictures.contains("度假风长裙合集"));
        ShopSteps.row(root(favourites), "早春碎花裙搭配").findViewById(R.id.rl_item_root).performClick();
        opened = shadowOf(favourites).getNextStartedActivity();
        assertEquals(TideDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("101", opened.getStringExtra(TideDetailActivity.PARAMS_TIDE_ID));
    }

    /** The spec tags: (x) = not available with the other choice, (*) = chosen. */
    private static List<String> tags(Activity detail) {
        // Gathers every text in the spec group, then drops the two section headings; removeAll
        // drops every copy of each.
        List<String> out = new java.util.ArrayList<>();
        collectTags(detail.findViewById(R.id.categoryTabGroupView), out);
        out.removeAll(asList("颜色", "尺码"));
        return out;
    }

    private static void collectTags(View v, List<String> out) {
        // The disabled mark comes before the selected one, so a tag both chosen and disabled would
        // read name(x)(*); a chosen blue reads 蓝色(*).
        if (v instanceof TextView) out.add(((TextView) v).getText() + (v.isEnabled() ? "" : "(x)") + (v.isSelected() ? "(*)" : ""));
        // Recurses depth-first in child order, so the tags come out in layout order: colours
        // first, then sizes.
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collectTags(g.getChildAt(i), out);
        }
    }
}
