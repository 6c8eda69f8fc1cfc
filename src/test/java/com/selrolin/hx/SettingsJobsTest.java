/*
 * Walks the settings screen and the screens it opens: the invite list, the agent application,
 * feedback, the message centre, device reset, about, contact and privacy. The ad player and the
 * pre-pay screen are launched directly. Most tests get a settings activity through SettingsSteps,
 * which can be logged out, signed in with a new number, or logged in to an account registered from
 * another device. A test then clicks a row, follows the started activity and asserts on its texts,
 * its toasts or what the backend stored. The second group covers refusals: rows that need a login,
 * field checks, repeat agent applications, a missing message, and a reset to the bound device.
 */
package com.selrolin.hx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;

import com.selrolin.hx.config.ConfigManger;
import com.selrolin.hx.ui.activity.AboutUsActivity;
import com.selrolin.hx.ui.activity.ContactUsActivity;
import com.selrolin.hx.ui.activity.LoginActivity;
import com.selrolin.hx.ui.activity.MainActivity;
import com.selrolin.hx.ui.activity.MsgDetailActivity;
import com.selrolin.hx.ui.activity.PrePayActivity;
import com.selrolin.hx.ui.activity.SettingActivity;
import com.selrolin.hx.ui.activity.SurfaceActivity;
import com.selrolin.hx.ui.activity.WebViewActivity;
import com.selrolin.hx.ui.base.BaseActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;
import java.util.List;

import stub.server.BackendServer;

/** J26-J31 and the two screens no menu opens: from home to the settings screen and on. */
public class SettingsJobsTest extends AppTest {

    /**
     * Reads only the view's own visibility flag, unlike isShown(), so a view set visible inside a
     * hidden parent still counts as shown.
     */
    static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The ad the app ships (no downloaded one yet): 30 s long, as far as the test device's player is told. */
    private static Context shippedAd() {
        Context app = RuntimeEnvironment.getApplication();
        // Robolectric's player only plays data sources it has been told about. This registers the
        // bundled raw video's resource URI with a 30000 ms duration and no preparation delay, so
        // the ad screen can play it and count down.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse("android.resource://" + app.getPackageName() + "/" + R.raw.defaultvideo)),
                new ShadowMediaPlayer.MediaInfo(30000, 0));
        // The application context is returned so that callers can build the ad intent from it.
        return app;
    }

    /** The submit button in the feedback screen's nav bar. */
    private static void submit(Activity feedback) {
        ((BaseActivity) feedback).getNavBar().getDefaultRightItem(0).performClick();
    }

    private static List<String> rows(Activity a) {
        // Reads all texts of the screen's recycler_view, for the lists on the invite and message
        // screens.
        return texts(a.findViewById(R.id.recycler_view));
    }

    // ---------------------------------------------------------------- one test per job

    @Test
    public void invitedFriendsShowTheirCountAndList() {
        SettingActivity settings = SettingsSteps.signedIn("13950260001");
        String me = ConfigManger.getLoginInfo(settings).getUserId();
        // These accounts are registered from other devices, with this user's id as the third
        // argument. Two registrations give a total of 2 on the invite screen.
        SettingsSteps.registeredElsewhere("13950260002", "friend-phone-1", me);
        SettingsSteps.registeredElsewhere("13950260003", "friend-phone-2", me);

        click(settings, R.id.rl_invite);
        Activity friends = follow(settings);
        // Waiting for the later of the two friends makes sure the whole list and its total have
        // loaded before they are read.
        waitFor(() -> rows(friends).contains("用户0003"));
        assertEquals("2", text(friends, R.id.tv_total_num));
        assertTrue(rows(friends).containsAll(Arrays.asList("用户0002", "用户0003")));
    }

    @Test
    public void agentApplicationUploadsBothPhotosThenApplies() {
        SettingActivity settings = SettingsSteps.signedIn("13950270001");
        click(settings, R.id.rl_apply_for_agent);
        Activity apply = follow(settings);
        // The name goes into the field with id et_phone; the name-check test below shows that this
        // is the field the name rule applies to.
        type(apply, R.id.et_phone, "王小明");
        type(apply, R.id.et_id_card, SettingsSteps.ID_NO);
        // One photo comes from the camera and the other is picked, so both paths are used. A
        // slot's delete icon appearing marks that photo as accepted before the next step runs.
        SettingsSteps.takePhoto(apply, R.id.iv_img_1, 0xcc2222);
        waitFor(() -> shown(apply, R.id.iv_img_delete_1));
        SettingsSteps.pickPhoto(apply, R.id.iv_img_2, 0x2222cc);
        waitFor(() -> shown(apply, R.id.iv_img_delete_2));

        // Not without the treaty agreed.
        click(apply, R.id.cb_agree_user_treaty);
        click(apply, R.id.btn_commit);
        assertEquals("请先同意用户协议!", lastToast());
        // settle() lets any queued work run, so that a finish posted after the toast would be
        // caught by the next assertion.
        settle();
        assertFalse(apply.isFinishing());
        click(apply, R.id.cb_agree_user_treaty);

        click(apply, R.id.btn_commit);
        waitFor(apply::isFinishing);
        assertEquals("申请成功，您已成为代理商", lastToast());

        // A fresh settings screen must load the new agent state, shown as the agent label next to
        // the user.
        SettingActivity again = SettingsSteps.settings();
        waitFor(() -> "代理".equals(text(again, R.id.tv_state_name)));
    }

    @Test
    public void feedbackWithThreePhotosIsStoredWithThem() {
        SettingActivity settings = SettingsSteps.signedIn("13950280001");
        click(settings, R.id.rl_feedback);
        Activity feedback = follow(settings);
        type(feedback, R.id.et_content, "希望增加夜间模式");
        SettingsSteps.takePhoto(feedback, R.id.iv_img_1, 0x22aa22);
        waitFor(() -> shown(feedback, R.id.iv_img_delete_1));
        SettingsSteps.pickPhoto(feedback, R.id.iv_img_2, 0xaa22aa);
        waitFor(() -> shown(feedback, R.id.iv_img_delete_2));
        SettingsSteps.takePhoto(feedback, R.id.iv_img_3, 0x2222aa);
        waitFor(() -> shown(feedback, R.id.iv_img_delete_3));

        submit(feedback);
        waitFor(feedback::isFinishing);
        assertEquals("提交成功", lastToast());
        // The backend keeps one entry per submission. The content is the typed text followed by
        // one img tag per uploaded .jpg, so three photos give exactly three tags.
        List<String> stored = BackendServer.start().feedback("13950280001");
        assertEquals(1, stored.size());
        assertTrue(stored.get(0), stored.get(0).matches("希望增加夜间模式(<img src=\"http://[^\"]+\\.jpg\"/>){3}"));
    }

    @Test
    public void messagesListThenADetail() {
        SettingActivity settings = SettingsSteps.signedIn("13950290001");
        // The nav bar's right item opens the message centre.
        settings.getNavBar().getDefaultRightItem(0).performClick();
        Activity center = follow(settings);
        waitFor(() -> rows(center).contains("物流公告"));
        // Each message adds its title and then its time to the texts, newest first, so the first
        // six texts are the three messages.
        assertEquals(Arrays.asList("物流公告", "2024-05-15 18:00:00", "五一活动预告", "2024-04-25 10:30:00", "欢迎加入", "2024-03-01 09:00:00"),
                rows(center).subList(0, 6));

        RecyclerView list = center.findViewById(R.id.recycler_view);
        // The child at index 1 is the second laid-out row, which is the second message. The detail
        // must show that message's title and time.
        list.getChildAt(1).performClick();
        Activity detail = follow(center);
        waitFor(() -> "五一活动预告".equals(text(detail, R.id.tv_title)));
        assertEquals("2024-04-25 10:30:00", text(detail, R.id.tv_date));
        WebView body = detail.findViewById(R.id.webView);
        // The body is loaded as HTML data with a base URL, and the exact markup the server sent is
        // compared.
        assertEquals("<p>五一期间全场商品满300减30。</p>", shadowOf(body).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void deviceResetLowersTheCount() {
        // The account is registered from another device and then logged in here, so it stays bound
        // elsewhere and a reset is allowed. The refusal test below signs in on this device
        // instead.
        SettingsSteps.registeredElsewhere("13950300001", "old-phone", "");
        SettingActivity settings = SettingsSteps.loggedIn("13950300001");
        click(settings, R.id.rl_apply_for_equit);
        Activity equipment = follow(settings);
        assertEquals("剩余重置次数：3", text(equipment, R.id.reset_count_tv));

        // The user leaves the screen and comes back before the reset.
        new Instrumentation().callActivityOnPause(equipment);
        new Instrumentation().callActivityOnResume(equipment);
        click(equipment, R.id.reset_equi_tv);
        waitFor(() -> "剩余重置次数：2".equals(text(equipment, R.id.reset_count_tv)));
        assertEquals("设备重置成功", lastToast());
    }

    @Test
    public void aboutContactAndPrivacyOpenWithoutLogin() {
        // No account is signed in, so these three rows must open without a login.
        SettingActivity settings = SettingsSteps.settings();
        click(settings, R.id.rl_about_us);
        Activity about = follow(settings);
        assertTrue(about instanceof AboutUsActivity);
        // On this screen the version line sits in the view with id tv_total_num.
        assertEquals("版本号：1.0", text(about, R.id.tv_total_num));

        click(settings, R.id.rl_contact_us);
        assertTrue(follow(settings) instanceof ContactUsActivity);

        click(settings, R.id.rl_private_us);
        Activity privacy = follow(settings);
        assertTrue(privacy instanceof WebViewActivity);
        // The privacy screen loads its page URL into the WebView, and its title must appear among
        // the screen's texts.
        assertEquals("http://app.example/yingsi.html", shadowOf((WebView) privacy.findViewById(R.id.webview)).getLastLoadedUrl());
        assertTrue(texts(root(privacy)).contains("隐私政策"));
    }

    @Test
    public void secondAdPlayerCountsDownThenGoesHome() {
        Intent intent = new Intent(shippedAd(), SurfaceActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        SurfaceActivity ad = launch(SurfaceActivity.class, intent);
        SurfaceView surface = ad.findViewById(R.id.surface_view);
        // Robolectric never creates the surface by itself. Each registered callback is given
        // surfaceCreated and then surfaceChanged at 1080x1920, as a real surface would report
        // them.
        for (SurfaceHolder.Callback c : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(surface.getHolder());
            c.surfaceChanged(surface.getHolder(), 0, 1080, 1920);
        }
        advance(3000);
        // After 3000 ms of the 30000 ms clip, 27 seconds remain. The range of 26 to 28 allows for
        // rounding and for when the countdown started.
        assertTrue(text(ad, R.id.time), text(ad, R.id.time).matches("2[6-8] 跳过"));
        assertFalse(ad.isFinishing());
        assertFalse("播放出错，请重新播放".equals(lastToast()));

        // Advancing past the clip's full length ends it, so the screen finishes and starts the
        // home screen.
        advance(30000);
        assertTrue(ad.isFinishing());
        assertTrue(follow(ad) instanceof MainActivity);
    }

    @Test
    public void prePayScreenOpens() {
        // The screen is launched without any extras, and it must stay open.
        Activity prePay = launch(PrePayActivity.class, new Intent(RuntimeEnvironment.getApplication(), PrePayActivity.class));
        assertFalse(prePay.isFinishing());
    }

    // ---------------------------------------------------------------- rules and error paths

    @Test
    public void rowsThatNeedALoginLeadToTheLoginScreenWhenLoggedOut() {
        SettingActivity settings = SettingsSteps.settings();
        // Each row is clicked in turn. follow() takes that row's started activity, so every
        // iteration checks its own row's target.
        for (int row : new int[]{R.id.iv_avatar, R.id.tv_user_sign, R.id.rl_order, R.id.rl_wallet, R.id.rl_invite,
                R.id.rl_feedback, R.id.rl_apply_for_equit}) {
            click(settings, row);
            assertTrue(follow(settings) instanceof LoginActivity);
        }
        // The message-centre item in the nav bar also needs a login.
        settings.getNavBar().getDefaultRightItem(0).performClick();
        assertTrue(follow(settings) instanceof LoginActivity);
    }

    @Test
    public void rowsShowByLoginAndAgentState() {
        SettingActivity loggedOut = SettingsSteps.settings();
        assertFalse(shown(loggedOut, R.id.rl_apply_for_agent));
        // Logged out, the agent row is hidden and the second menu group is visible.
        assertTrue(shown(loggedOut, R.id.ll_menu_group_2));
        assertEquals("联系我们", text(loggedOut, R.id.tv_contact_us));

        SettingActivity user = SettingsSteps.signedIn("13950310101");
        assertEquals("用户0101", text(user, R.id.tv_user_name));
        // A plain user has an empty state label, sees the agent row and does not see the second
        // menu group. An agent sees both.
        assertEquals("", text(user, R.id.tv_state_name));
        assertTrue(shown(user, R.id.rl_apply_for_agent));
        assertFalse(shown(user, R.id.ll_menu_group_2));

        SettingsSteps.becameAgent();
        SettingActivity agent = SettingsSteps.settings();
        waitFor(() -> "代理".equals(text(agent, R.id.tv_state_name)));
        assertTrue(shown(agent, R.id.rl_apply_for_agent));
        assertTrue(shown(agent, R.id.ll_menu_group_2));
    }

    @Test
    public void agentApplicationChecksTheNameTheIdAndBothPhotos() {
        SettingActivity settings = SettingsSteps.signedIn("13950270101");
        click(settings, R.id.rl_apply_for_agent);
        Activity apply = follow(settings);
        // Latin letters fail the Chinese-name check before the ID number is looked at.
        type(apply, R.id.et_phone, "Wang Xiaoming");
        type(apply, R.id.et_id_card, SettingsSteps.ID_NO);
        click(apply, R.id.btn_commit);
        assertEquals("请输入正确的中文姓名", lastToast());

        type(apply, R.id.et_phone, "王小明");
        // This 18-character number is refused while SettingsSteps.ID_NO passes, so the check goes
        // beyond length.
        type(apply, R.id.et_id_card, "110105194912310021");
        click(apply, R.id.btn_commit);
        assertEquals("请输入正确的身份证号码", lastToast());

        type(apply, R.id.et_id_card, SettingsSteps.ID_NO);
        SettingsSteps.takePhoto(apply, R.id.iv_img_1, 0xcc2222);
        waitFor(() -> shown(apply, R.id.iv_img_delete_1));
        // With only one photo uploaded, the commit asks for the ID photos and the screen stays
        // open.
        click(apply, R.id.btn_commit);
        assertEquals("请上传身份证照片", lastToast());
        settle();
        assertFalse(apply.isFinishing());
    }

    @Test
    public void anAgentIsToldThatHeCannotApplyAgain() {
        SettingsSteps.signedIn("13950270201");
        SettingsSteps.becameAgent();
        SettingActivity settings = SettingsSteps.settings();
        waitFor(() -> "代理".equals(text(settings, R.id.tv_state_name)));
        click(settings, R.id.rl_apply_for_agent);
        Activity apply = follow(settings);
        // The tip lies over the whole form, so the form can't be filled in.
        assertTrue(shown(apply, R.id.rl_can_not_apply_tip));
        assertTrue(texts(apply.findViewById(R.id.rl_can_not_apply_tip)).contains("您已提交申请或已是代理，暂时无法申请"));
    }

    @Test
    public void feedbackNeedsTextAndSendsOnlyThePhotosKept() {
        SettingActivity settings = SettingsSteps.signedIn("13950280101");
        click(settings, R.id.rl_feedback);
        Activity feedback = follow(settings);
        // An empty content field is refused before anything is sent.
        submit(feedback);
        assertEquals("请输入反馈内容", lastToast());

        type(feedback, R.id.et_content, "图片加载慢");
        SettingsSteps.takePhoto(feedback, R.id.iv_img_1, 0x22aa22);
        waitFor(() -> shown(feedback, R.id.iv_img_delete_1));
        SettingsSteps.takePhoto(feedback, R.id.iv_img_2, 0xaa22aa);
        waitFor(() -> shown(feedback, R.id.iv_img_delete_2));
        click(feedback, R.id.iv_img_delete_1);
        // After the first photo is deleted, the second slot's delete icon is hidden. The stored
        // text below then has exactly one image tag, so only the photo still kept is sent.
        assertFalse(shown(feedback, R.id.iv_img_delete_2));

        submit(feedback);
        waitFor(feedback::isFinishing);
        List<String> stored = BackendServer.start().feedback("13950280101");
        assertEquals(1, stored.size());
        assertTrue(stored.get(0), stored.get(0).matches("图片加载慢<img src=\"http://[^\"]+\\.jpg\"/>"));
    }

    @Test
    public void aMessageThatIsGoneShowsTheServersMessage() {
        SettingActivity settings = SettingsSteps.signedIn("13950290101");
        // The detail screen is launched directly with a message id the backend does not have.
        Intent open = new Intent(settings, MsgDetailActivity.class).putExtra(MsgDetailActivity.PARAMS_MSG_ID, "99");
        Activity detail = launch(MsgDetailActivity.class, open);
        waitFor(() -> "消息不存在".equals(lastToast()));
        // On the failure, the title is left empty and only the server's message is shown as a
        // toast.
        assertEquals("", text(detail, R.id.tv_title));
    }

    @Test
    public void resettingToTheDeviceAlreadyBoundIsRefused() {
        // Signing in on this device binds the account here, so the reset is refused and the count
        // stays at 3.
        SettingActivity settings = SettingsSteps.signedIn("13950300101");
        click(settings, R.id.rl_apply_for_equit);
        Activity equipment = follow(settings);
        click(equipment, R.id.reset_equi_tv);
        waitFor(() -> "当前设备已绑定，无需重置".equals(lastToast()));
        assertEquals("剩余重置次数：3", text(equipment, R.id.reset_count_tv));
    }

    @Test
    public void theSecondAdPlayerCanBeSkipped() {
        // Skipping needs no surface or playback; clicking the countdown alone finishes the screen
        // and starts home.
        SurfaceActivity ad = launch(SurfaceActivity.class, new Intent(shippedAd(), SurfaceActivity.class));
        click(ad, R.id.time);
        assertTrue(ad.isFinishing());
        assertTrue(follow(ad) instanceof MainActivity);
    }
}
