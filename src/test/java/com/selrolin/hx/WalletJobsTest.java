/*
 * Robolectric tests of the wallet screens reached from settings: the balance, the bills and
 * earnings tabs, withdrawal, and binding and unbinding bank cards. Each test first has
 * SettingsSteps sign in a fresh phone number and set up the server side (a bound card,
 * withdrawals, agent status), then opens the wallet and drives its screens with clicks and typing.
 * Started screens are opened with follow, and server answers are awaited through toasts, balance
 * text or list contents. Each test uses its own phone number, so no two tests share an account's
 * balance or cards.
 */
package com.selrolin.hx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.Spinner;

import com.selrolin.hx.ui.activity.BindBankCardActivity;
import com.selrolin.hx.ui.activity.GetMoneyActivity;
import com.selrolin.hx.ui.activity.SettingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** J23-J25: wallet, bills and earnings, withdrawal, bank cards; from home -> settings -> wallet. */
public class WalletJobsTest extends AppTest {

    /**
     * Opens the wallet through its settings row. Callers then settle or wait, because the balance
     * arrives from the server after the screen starts.
     */
    private static Activity wallet(SettingActivity settings) {
        click(settings, R.id.rl_wallet);
        return follow(settings);
    }

    /** The rows of the tab shown on the bills screen. */
    private static List<String> tab(Activity bills) {
        // The tests read these texts in threes per bill, with the title first and the amount
        // third, so the second bill starts at index 3.
        return texts(bills.findViewById(R.id.fragment_container));
    }

    /**
     * Each entry is turned into a string with String.valueOf, which the tests compare with card
     * numbers. A spinner with no cards gives an empty list.
     */
    private static List<String> spinner(Activity a) {
        Spinner s = a.findViewById(R.id.spinner_bank);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < s.getCount(); i++) out.add(String.valueOf(s.getItemAtPosition(i)));
        return out;
    }

    /** Picks the bank at this position of the screen's spinner, as a tap does: the spinner lays out the chosen entry and reports it. */
    private static void chooseBank(Activity a, int position) {
        // The property is set only around this one call, so that the selection goes through the
        // spinner's real path and its listener hears it as it would from a tap. It is cleared at
        // once, so other spinners keep Robolectric's default behaviour.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        ((Spinner) a.findViewById(R.id.spinner_bank)).setSelection(position);
        System.clearProperty("robolectric.useRealSpinnerSelection");
        // Moves the main looper's clock on, so that the posted selection callback runs before the
        // next step reads the form.
        advance(50);
    }

    /** Fills the bind form; the bank is the first one after the "please choose" entry. */
    private static void fillBindForm(Activity bind, String name, String id, String card, String pwd, String confirm) {
        type(bind, R.id.et_real_name, name);
        type(bind, R.id.et_id_card, id);
        chooseBank(bind, 1);
        type(bind, R.id.et_bank_card_code, card);
        type(bind, R.id.et_get_money_new_pwd, pwd);
        type(bind, R.id.et_get_money_confirm_pwd, confirm);
    }

    /** Whether the screen has started one of the app's screens (passing over other apps' screens, as follow does). */
    private static boolean startedAScreen(Activity from) {
        // Implicit intents, which have no component and open other apps, are dropped from the
        // queue. The first explicit one is left at the head, so follow opens it next.
        Intent next;
        while ((next = shadowOf(from).peekNextStartedActivity()) != null && next.getComponent() == null) {
            shadowOf(from).getNextStartedActivity();
        }
        return next != null;
    }

    // ---------------------------------------------------------------- one test per job

    @Test
    public void walletShowsTheBalanceBillsAndAnAgentsEarnings() {
        // Balance check: the new account's 50.00 minus the two withdrawals of 10 and 5.5 gives the
        // 34.50 asserted below. Becoming an agent adds the earnings tab.
        SettingActivity settings = SettingsSteps.signedIn("13950230001");
        SettingsSteps.cardBound(SettingsSteps.CARD_1);
        SettingsSteps.withdrawn(SettingsSteps.CARD_1, "10");
        SettingsSteps.withdrawn(SettingsSteps.CARD_1, "5.5");
        SettingsSteps.becameAgent();

        Activity wallet = wallet(settings);
        settle();
        assertEquals("34.50", text(wallet, R.id.tv_money));
        click(wallet, R.id.rl_my_bill);
        Activity bills = follow(wallet);
        // Six texts make two bills of three. The newer withdrawal (-5.50) comes first and the
        // older (-10.00) second.
        waitFor(() -> tab(bills).size() >= 6);
        List<String> shown = tab(bills);
        assertEquals(Arrays.asList("提现到中国工商银行(3446)", "提现到中国工商银行(3446)"), Arrays.asList(shown.get(0), shown.get(3)));
        assertTrue(shown.toString(), shown.get(2).contains("-5.50") && shown.get(5).contains("-10.00"));

        TabLayout tabs = bills.findViewById(R.id.tab_layout);
        // An agent gets a second tab, which lists the registration reward of 50.00.
        assertEquals(2, tabs.getTabCount());
        tabs.getTabAt(1).select();
        waitFor(() -> tab(bills).contains("新用户注册奖励"));
        assertTrue(tab(bills).toString(), tab(bills).get(2).contains("50.00"));
    }

    @Test
    public void withdrawalWithoutACardBindsOneThenLowersTheBalance() {
        SettingActivity settings = SettingsSteps.signedIn("13950240001");
        Activity wallet = wallet(settings);
        // A newly registered account starts at 50.00, the same figure the bills screen shows as
        // its registration reward.
        waitFor(() -> "50.00".equals(text(wallet, R.id.tv_money)));
        click(wallet, R.id.rl_get_money);
        Activity noCard = follow(wallet);
        // With no card bound, the withdrawal screen starts the bind screen by itself, so the test
        // waits for that start before following it.
        waitFor(() -> startedAScreen(noCard));
        Activity bind = follow(noCard);
        assertTrue(bind instanceof BindBankCardActivity);
        fillBindForm(bind, "李四", SettingsSteps.ID_NO, SettingsSteps.CARD_1, SettingsSteps.PAY_PASSWORD, SettingsSteps.PAY_PASSWORD);
        click(bind, R.id.btn_bind);
        waitFor(bind::isFinishing);
        assertEquals("绑定成功", lastToast());
        // Closes the card-less withdrawal screen, so the next tap opens a fresh one that loads the
        // newly bound card.
        noCard.finish();

        click(wallet, R.id.rl_get_money);
        Activity withdraw = follow(wallet);
        waitFor(() -> spinner(withdraw).contains(SettingsSteps.CARD_1));
        type(withdraw, R.id.et_amount, "20");
        type(withdraw, R.id.et_pwd, SettingsSteps.PAY_PASSWORD);
        click(withdraw, R.id.btn_commit);
        waitFor(withdraw::isFinishing);
        assertEquals("提现申请已提交", lastToast());

        // back on the wallet screen
        new Instrumentation().callActivityOnResume(wallet);
        assertEquals("30.00", text(wallet, R.id.tv_money));
        click(wallet, R.id.rl_my_bill);
        Activity bills = follow(wallet);
        waitFor(() -> tab(bills).contains("-20.00元"));
        assertEquals("提现到中国工商银行(3446)", tab(bills).get(0));
    }

    @Test
    public void boundCardsAreOfferedForWithdrawalUntilUnbound() {
        SettingActivity settings = SettingsSteps.signedIn("13950250001");
        Activity wallet = wallet(settings);
        // Each card is bound through the cards screen, and each pass opens a new cards screen. The
        // withdrawal spinner then lists both cards in the order they were bound.
        for (String card : Arrays.asList(SettingsSteps.CARD_1, SettingsSteps.CARD_2)) {
            click(wallet, R.id.rl_bank_card);
            Activity cards = follow(wallet);
            click(cards, R.id.rl_bind_bank_card);
            Activity bind = follow(cards);
            fillBindForm(bind, "李四", SettingsSteps.ID_NO, card, SettingsSteps.PAY_PASSWORD, SettingsSteps.PAY_PASSWORD);
            click(bind, R.id.btn_bind);
            waitFor(bind::isFinishing);
            assertEquals("绑定成功", lastToast());
        }
        click(wallet, R.id.rl_get_money);
        Activity withdraw = follow(wallet);
        waitFor(() -> spinner(withdraw).size() == 2);
        assertEquals(Arrays.asList(SettingsSteps.CARD_1, SettingsSteps.CARD_2), spinner(withdraw));

        click(wallet, R.id.rl_bank_card);
        Activity cards = follow(wallet);
        // Unbinding takes the bank at position 1 and the card's number. Afterwards the spinner
        // offers only CARD_2.
        click(cards, R.id.rl_unbind_bank_card);
        Activity unbind = follow(cards);
        chooseBank(unbind, 1);
        type(unbind, R.id.et_bank_card_code, SettingsSteps.CARD_1);
        click(unbind, R.id.btn_unbind);
        waitFor(() -> "解绑成功".equals(lastToast()));

        click(wallet, R.id.rl_get_money);
        Activity again = follow(wallet);
        waitFor(() -> spinner(again).size() == 1);
        assertEquals(Arrays.asList(SettingsSteps.CARD_2), spinner(again));
    }

    // ---------------------------------------------------------------- rules and error paths

    @Test
    public void bindingChecksNameIdCardNumberAndPasswords() {
        SettingActivity settings = SettingsSteps.signedIn("13950250101");
        Activity wallet = wallet(settings);
        click(wallet, R.id.rl_bank_card);
        Activity cards = follow(wallet);
        click(cards, R.id.rl_bind_bank_card);
        BindBankCardActivity bind = follow(cards);

        // Apart from the "two passwords" case, the passwords match in every case, so only the
        // field under test fails. The empty name moves focus to the name field instead of showing
        // a toast.
        fillBindForm(bind, "", SettingsSteps.ID_NO, SettingsSteps.CARD_1, "1", "1");
        click(bind, R.id.btn_bind);
        assertTrue(bind.findViewById(R.id.et_real_name).hasFocus());

        fillBindForm(bind, "李四", "110105194912310021", SettingsSteps.CARD_1, "1", "1");
        click(bind, R.id.btn_bind);
        assertEquals("请输入正确的身份证号码", lastToast());

        fillBindForm(bind, "李四", SettingsSteps.ID_NO, "6222020200112233445", "1", "1");
        click(bind, R.id.btn_bind);
        assertEquals("银行卡号无效，请重新输入", lastToast());

        fillBindForm(bind, "李四", SettingsSteps.ID_NO, SettingsSteps.CARD_1, "123456", "123465");
        click(bind, R.id.btn_bind);
        assertEquals("两次输入的密码不一致", lastToast());
        assertTrue(bind.findViewById(R.id.et_get_money_confirm_pwd).hasFocus());
        settle();
        assertFalse(bind.isFinishing());

        // no bank chosen: nothing is bound
        fillBindForm(bind, "李四", SettingsSteps.ID_NO, SettingsSteps.CARD_1, "123456", "123456");
        // Position 0 is the "please choose" entry, so the form is complete except for the bank,
        // and the screen stays open.
        chooseBank(bind, 0);
        click(bind, R.id.btn_bind);
        settle();
        assertFalse(bind.isFinishing());

        // a card bound before: the server's message
        SettingsSteps.cardBound(SettingsSteps.CARD_2);
        fillBindForm(bind, "李四", SettingsSteps.ID_NO, SettingsSteps.CARD_2, "123456", "123456");
        click(bind, R.id.btn_bind);
        waitFor(() -> "该银行卡已绑定".equals(lastToast()));
        assertFalse(bind.isFinishing());
    }

    @Test
    public void withdrawalNeedsABankAnAmountAndTheRightPassword() {
        SettingActivity settings = SettingsSteps.signedIn("13950240101");
        Activity wallet = wallet(settings);
        click(wallet, R.id.rl_get_money);
        GetMoneyActivity noCard = follow(wallet);
        waitFor(() -> startedAScreen(noCard));
        // The bind screen that the card-less withdrawal opened is closed at once, leaving the
        // empty spinner. Committing then asks the user to choose a card.
        follow(noCard).finish();
        type(noCard, R.id.et_amount, "1");
        type(noCard, R.id.et_pwd, SettingsSteps.PAY_PASSWORD);
        click(noCard, R.id.btn_commit);
        assertEquals("请选择银行卡", lastToast());

        SettingsSteps.cardBound(SettingsSteps.CARD_1);
        click(wallet, R.id.rl_get_money);
        GetMoneyActivity withdraw = follow(wallet);
        waitFor(() -> spinner(withdraw).size() == 1);
        // Toasts are cleared so that the later assertNull shows that an empty amount or an empty
        // password only moves focus and shows nothing.
        ShadowToast.reset();
        type(withdraw, R.id.et_amount, "");
        type(withdraw, R.id.et_pwd, SettingsSteps.PAY_PASSWORD);
        click(withdraw, R.id.btn_commit);
        assertTrue(withdraw.findViewById(R.id.et_amount).hasFocus());
        type(withdraw, R.id.et_amount, "5");
        type(withdraw, R.id.et_pwd, "");
        click(withdraw, R.id.btn_commit);
        assertTrue(withdraw.findViewById(R.id.et_pwd).hasFocus());
        settle();
        assertNull(lastToast());

        // "000000" is not the account's pay password, so the server answers with an error. After
        // that, 500 exceeds the 50.00 balance.
        type(withdraw, R.id.et_pwd, "000000");
        click(withdraw, R.id.btn_commit);
        waitFor(() -> "提现密码错误".equals(lastToast()));
        type(withdraw, R.id.et_amount, "500");
        type(withdraw, R.id.et_pwd, SettingsSteps.PAY_PASSWORD);
        click(withdraw, R.id.btn_commit);
        waitFor(() -> "余额不足".equals(lastToast()));
        assertFalse(withdraw.isFinishing());
    }

    @Test
    public void unbindingNeedsTheNumberOfABoundCard() {
        SettingActivity settings = SettingsSteps.signedIn("13950250201");
        Activity wallet = wallet(settings);
        click(wallet, R.id.rl_bank_card);
        Activity cards = follow(wallet);
        click(cards, R.id.rl_unbind_bank_card);
        Activity unbind = follow(cards);
        // With an empty card number, the tap only focuses that field and no toast appears.
        ShadowToast.reset();
        click(unbind, R.id.btn_unbind);
        assertTrue(unbind.findViewById(R.id.et_bank_card_code).hasFocus());
        settle();
        assertNull(lastToast());

        // no bank chosen: nothing is sent
        type(unbind, R.id.et_bank_card_code, SettingsSteps.CARD_2);
        click(unbind, R.id.btn_unbind);
        settle();
        assertNull(lastToast());

        // With a bank chosen, the request is sent. CARD_2 was never bound to this account, so the
        // server answers that the card does not exist.
        chooseBank(unbind, 1);
        type(unbind, R.id.et_bank_card_code, SettingsSteps.CARD_2);
        click(unbind, R.id.btn_unbind);
        waitFor(() -> "银行卡不存在".equals(lastToast()));
    }

    @Test
    public void billsOfAUserWhoIsNoAgentHaveNoEarningsTab() {
        SettingActivity settings = SettingsSteps.signedIn("13950230101");
        Activity wallet = wallet(settings);
        click(wallet, R.id.rl_my_bill);
        Activity bills = follow(wallet);
        settle();
        // An account that never became an agent sees only the bills tab, without the registration
        // reward that the earnings tab shows.
        assertEquals(1, ((TabLayout) bills.findViewById(R.id.tab_layout)).getTabCount());
        assertFalse(tab(bills).contains("新用户注册奖励"));
    }
}
