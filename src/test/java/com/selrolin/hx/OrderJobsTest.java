/*
 * Drives the my-orders screen through the test harness. Each test signs in with a phone number of
 * its own, adds a default address and commits one order, which gives the account a pending order
 * alongside the orders it starts with. It then opens the orders screen from the home bottom bar.
 * Tabs are switched through tab(), which selects a TabLayout tab, calls settle() and returns that
 * tab's page. The assertions read row texts, follow the activities a row starts, and check toasts.
 */
package com.selrolin.hx;

import static com.selrolin.hx.ShopSteps.row;
import static com.selrolin.hx.ShopSteps.waitForText;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.selrolin.hx.ui.activity.MainActivity;
import com.selrolin.hx.ui.activity.PayWayActivity;
import com.selrolin.hx.view.EnhanceRecyclerView;

import org.junit.Test;

import java.util.List;

/** J15: my orders. A new account starts with a paid, a shipped and a received order; the pending one is bought here. */
public class OrderJobsTest extends AppTest {

    /** Home -> my orders, with a pending order of the user's own. */
    private static Activity orders(String phone) {
        signIn(phone, ShopSteps.PASSWORD);
        // The last argument makes this the default address, and the pending order's detail later
        // shows its name, phone and street.
        ShopSteps.addAddress("周八", "13700008888", "学院路8号", true);
        // This order is the only pending one, and its title is what every later tab check looks
        // for.
        ShopSteps.commitOrder("4", "印花圆领T恤", "79.00", "黑色", "3", "M", "2", 1);
        MainActivity home = startToHome();
        click(home, R.id.ll_bottom_bar_order);
        Activity orders = follow(home);
        // Callers read the list rows at once, so the new order's row must already be loaded before
        // the screen is returned.
        waitForText(orders, "印花圆领T恤");
        return orders;
    }

    /**
     * Positions follow the tab order the tests rely on: 0 all, 1 pending, 2 paid, 3 shipped, 4
     * done. settle() lets the selection take effect before page() looks the page up.
     */
    private static View tab(Activity orders, int position) {
        ((TabLayout) orders.findViewById(R.id.tab_layout)).getTabAt(position).select();
        settle();
        return page(orders, position);
    }

    @Test
    public void ordersByStatusDetailLogisticsAndPay() {
        Activity orders = orders("13900000320");
        List<String> all = ShopSteps.listTexts(page(orders, 0));
        // The expected lists put the new pending order first, then the paid, shipped and received
        // orders the account starts with, each with its status.
        assertEquals(asList("印花圆领T恤", "纯棉宽松短袖T恤", "商务免烫衬衫", "轻便透气跑鞋"),
                ShopSteps.only(all, "印花圆领T恤", "纯棉宽松短袖T恤", "商务免烫衬衫", "轻便透气跑鞋"));
        assertEquals(asList("待付款", "待发货", "待收货", "已完成"), ShopSteps.only(all, "待付款", "待发货", "待收货", "已完成"));

        View shipped = tab(orders, 3);
        waitFor(() -> find(shipped, "商务免烫衬衫") != null);
        // The shipped tab must not contain the pending order, so this shows that the tab filters
        // by status.
        assertFalse(texts(shipped).contains("印花圆领T恤"));

        // Logistics: the server's trace, newest first.
        row(shipped, "商务免烫衬衫").findViewById(R.id.btn_up).performClick();
        // The logistics screen is started from the orders activity, so it is followed from there.
        Activity logistics = follow(orders);
        waitForText(logistics, "快件正在派送中");
        List<String> trace = ShopSteps.listTexts(root(logistics));
        // A smaller index means a line shown higher, which is the newer entry. The newest line was
        // awaited above, so its index cannot be -1.
        assertTrue(trace.indexOf("快件正在派送中") < trace.indexOf("快件已到达【杭州转运中心】"));
        assertTrue(trace.indexOf("快件已到达【杭州转运中心】") < trace.indexOf("商家已发货，等待快递揽收"));

        // A pending order: its detail shows the address and goods, and its pay button opens the pay screen.
        View pending = tab(orders, 1);
        waitFor(() -> find(pending, "印花圆领T恤") != null);
        row(pending, "印花圆领T恤").performClick();
        Activity info = follow(orders);
        waitForText(info, "周八");
        List<String> shown = texts(root(info));
        assertTrue(shown.containsAll(asList("13700008888", "印花圆领T恤")));
        // endsWith allows the detail line to carry more of the address before the street.
        assertTrue(shown.stream().anyMatch(t -> t.endsWith("学院路8号")));
        click(info, R.id.btn_pay);
        // Only the intent the pay button starts is checked; the pay screen itself is not launched.
        assertEquals(PayWayActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cancelRemindAndConfirmReceiptMoveOrdersOn() {
        Activity orders = orders("13900000321");

        // Cancel: the dialog's cancel button keeps the order; its confirm cancels it.
        View pending = tab(orders, 1);
        waitFor(() -> find(pending, "印花圆领T恤") != null);
        row(pending, "印花圆领T恤").findViewById(R.id.btn_down).performClick();
        ((android.app.AlertDialog) latestDialog()).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertTrue(texts(pending).contains("印花圆领T恤"));
        row(pending, "印花圆领T恤").findViewById(R.id.btn_down).performClick();
        ShopSteps.confirmDialog();
        waitFor(() -> "订单已取消".equals(lastToast()));
        waitFor(() -> find(pending, "印花圆领T恤") == null);
        View all = tab(orders, 0);
        // A cancelled order leaves the pending tab but stays on the all tab with the cancelled
        // status.
        waitFor(() -> texts(all).contains("已取消"));

        // Remind delivery of a paid order.
        View paid = tab(orders, 2);
        waitFor(() -> find(paid, "纯棉宽松短袖T恤") != null);
        row(paid, "纯棉宽松短袖T恤").findViewById(R.id.btn_down).performClick();
        waitFor(() -> "已提醒商家尽快发货".equals(lastToast()));

        // Confirm receipt moves the shipped order to done.
        View shipped = tab(orders, 3);
        waitFor(() -> find(shipped, "商务免烫衬衫") != null);
        row(shipped, "商务免烫衬衫").findViewById(R.id.btn_down).performClick();
        ShopSteps.confirmDialog();
        waitFor(() -> "已确认收货".equals(lastToast()));
        waitFor(() -> find(shipped, "商务免烫衬衫") == null);
        View done = tab(orders, 4);
        ((EnhanceRecyclerView) done.findViewById(R.id.recycler_view)).refreshList();
        waitFor(() -> find(done, "商务免烫衬衫") != null);
        // The received order the account starts with must still be listed next to the newly
        // completed one.
        assertTrue(texts(done).contains("轻便透气跑鞋"));
    }
}
