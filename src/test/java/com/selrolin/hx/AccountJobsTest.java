/*
 * Robolectric tests that drive the account screens the way a user would and then check what each
 * step leaves behind: toasts, stored login and user info, the chat, customer-service and push SDK
 * users, and the home header. The helpers build on each other. sendCode feeds register, and
 * register, startToHome and logInFromHome together make homeLoggedIn, where most profile tests
 * start. Every test registers its own phone number, so no test relies on an account made by
 * another. The upgrade tests change the release published by BackendServer and put it back in a
 * finally block.
 */
package com.selrolin.hx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.qiyukf.unicorn.api.Unicorn;
import com.selrolin.hx.config.ConfigManger;
import com.selrolin.hx.model.LoginDto;
import com.selrolin.hx.net.retrofit.RMer;
import com.selrolin.hx.ui.activity.ForgotPwdActivity;
import com.selrolin.hx.ui.activity.LoginActivity;
import com.selrolin.hx.ui.activity.MainActivity;
import com.selrolin.hx.ui.activity.ModifyPwdActivity;
import com.selrolin.hx.ui.activity.PersonalInfoActivity;
import com.selrolin.hx.ui.activity.RegisterActivity;
import com.selrolin.hx.ui.activity.SettingActivity;
import com.selrolin.hx.view.SimpleDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import cn.jpush.android.api.JPushInterface;
import stub.server.BackendServer;

/** J2-J8: log in, register, forgotten password, log out, profile, change password, app upgrade. */
public class AccountJobsTest extends AppTest {

    /**
     * The Robolectric application, used as the context for resources, shared preferences and
     * intents.
     */
    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Resolves a string resource, so each toast is compared with the app's own text and not with a
     * copy of it.
     */
    private static String str(int id) {
        return app().getString(id);
    }

    /** Asks for a code on a register or forgotten-password screen and types the code the phone received. */
    private static void sendCode(Activity screen, String phone, int sendButton) {
        // The phone must be typed before the send button is tapped, because the send step checks
        // it: in registerChecksPhoneCodeAndAccount a ten-digit number gets a format toast and no
        // code.
        type(screen, R.id.et_phone, phone);
        click(screen, sendButton);
        // Waits for both the issued code and the success toast, so the code typed next is the one
        // issued for this request.
        waitFor(() -> smsCode(phone) != null && str(R.string.act_text_common_send_v_code_success).equals(lastToast()));
        type(screen, R.id.et_v_code, smsCode(phone));
    }

    /** Registers the phone on RegisterActivity, opened as LoginActivity opens it. */
    private static void register(String phone, String pwd) {
        // Opened with a bare intent, which is how LoginActivity opens this screen.
        RegisterActivity reg = launch(RegisterActivity.class, new Intent(app(), RegisterActivity.class));
        sendCode(reg, phone, R.id.btn_send_vcode);
        type(reg, R.id.et_pwd, pwd);
        type(reg, R.id.et_confirm_pwd, pwd);
        click(reg, R.id.btn_register);
        // Registration ends by closing the screen, so the screen finishing is taken as success
        // here; j4 also checks the success toast at this point.
        waitFor(reg::isFinishing);
    }

    /** Types phone and password on the login screen and taps the button. */
    private static void tryLogin(LoginActivity login, String phone, String pwd) {
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_pwd, pwd);
        click(login, R.id.btn_login);
    }

    /** From the home screen's header (a login-only entry) to the login screen, and logs in there. */
    private static void logInFromHome(MainActivity home, String phone, String pwd) {
        // While logged out, the header opens the login screen; follow picks up the activity that
        // home started.
        click(home, R.id.rl_user_info);
        logIn(follow(home), phone, pwd);
    }

    private static MainActivity homeLoggedIn(String phone, String pwd) {
        // Registration comes first because logging in only works for a registered phone.
        register(phone, pwd);
        MainActivity home = startToHome();
        logInFromHome(home, phone, pwd);
        return home;
    }

    private static PersonalInfoActivity openProfile(MainActivity home) {
        click(home, R.id.rl_user_info);
        PersonalInfoActivity info = follow(home);
        // The nickname field fills in only once the profile data has arrived, so reading fields
        // before this point would see empty text.
        waitFor(() -> text(info, R.id.tv_nickname).length() > 0);
        return info;
    }

    private static AlertDialog alert() {
        // The cast assumes the newest dialog is an AlertDialog; any other dialog type throws
        // ClassCastException.
        return (AlertDialog) latestDialog();
    }

    private static void press(AlertDialog d, int which) {
        d.getButton(which).performClick();
        // Idling the main looper runs the dialog's click handling and anything it posts, so the
        // assertions that follow see its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ------------------------------------------------------------------ one test per job

    @Test
    public void j3_logInFromHome() {
        register("13970070001", "pass3a");
        MainActivity home = startToHome();
        // The logged-out header reads 注册登录.
        assertEquals("注册登录", text(home, R.id.tv_user_name));
        click(home, R.id.rl_user_info);
        LoginActivity login = follow(home);

        // "1397007000" is one digit short, so the screen rejects it with the format toast before
        // sending any request.
        tryLogin(login, "1397007000", "pass3a");
        assertEquals(str(R.string.act_text_common_phone_format_error), lastToast());

        logIn(login, "13970070001", "pass3a");
        assertEquals(str(R.string.act_text_common_login_success), lastToast());
        LoginDto.LoginBean saved = ConfigManger.getLoginInfo(app());
        assertEquals("13970070001", saved.getUsername());
        // After login the same user id is set in the customer-service SDK and the chat client, and
        // the phone becomes the push alias.
        assertEquals(saved.getUserId(), Unicorn.getUserInfo().userId);
        assertEquals(saved.getUserId(), EMClient.getInstance().getCurrentUser());
        assertEquals("13970070001", JPushInterface.getAlias(app()));
        // The expected default name is 用户 followed by the phone's last four digits: 13970070001
        // gives 用户0001.
        assertEquals("用户0001", text(home, R.id.tv_user_name));
        assertEquals(saved.getSignature(), text(home, R.id.tv_user_sign));
    }

    @Test
    public void j4_registerFromLogin() {
        // No account is registered beforehand, because registering is the job under test.
        MainActivity home = startToHome();
        click(home, R.id.rl_user_info);
        LoginActivity login = follow(home);
        click(login, R.id.tv_register);
        RegisterActivity reg = follow(login);

        sendCode(reg, "13970070002", R.id.btn_send_vcode);
        // Once a code is sent, the button counts down and stays disabled until the countdown ends.
        waitFor(() -> text(reg, R.id.btn_send_vcode).endsWith("秒后重发"));
        assertFalse(reg.findViewById(R.id.btn_send_vcode).isEnabled());
        type(reg, R.id.et_pwd, "pass4a");
        type(reg, R.id.et_confirm_pwd, "pass4b");
        click(reg, R.id.btn_register);
        // Passwords that do not match are caught on the screen, before any request is made.
        assertEquals(str(R.string.act_text_common_twice_pwd_not_equals), lastToast());

        type(reg, R.id.et_confirm_pwd, "pass4a");
        click(reg, R.id.btn_register);
        waitFor(reg::isFinishing);
        assertEquals(str(R.string.act_text_common_register_success), lastToast());

        // The login screen stays open under the register screen, so the new account can log in
        // there straight away.
        logIn(login, "13970070002", "pass4a");
        assertEquals("用户0002", text(home, R.id.tv_user_name));
    }

    @Test
    public void j5_resetForgottenPassword() {
        register("13970070003", "pass5a");
        MainActivity home = startToHome();
        click(home, R.id.rl_user_info);
        LoginActivity login = follow(home);
        click(login, R.id.tv_forgot_pwd);
        ForgotPwdActivity forgot = follow(login);

        // Sending with an empty phone field fails the format check.
        click(forgot, R.id.btn_send_vcode);
        assertEquals(str(R.string.act_text_common_phone_format_error), lastToast());
        sendCode(forgot, "13970070003", R.id.btn_send_vcode);
        type(forgot, R.id.et_new_pwd, "pass5b");
        type(forgot, R.id.et_confirm_pwd, "pass5b");
        click(forgot, R.id.btn_yes);
        waitFor(forgot::isFinishing);
        assertEquals(str(R.string.act_text_common_find_pwd_success), lastToast());

        // After the reset the old password is refused with the server's message, and the new one
        // works.
        tryLogin(login, "13970070003", "pass5a");
        waitFor(() -> "手机号或密码错误".equals(lastToast()));
        logIn(login, "13970070003", "pass5b");
    }

    @Test
    public void j6_logOut() {
        MainActivity home = homeLoggedIn("13970070004", "pass6a");
        PersonalInfoActivity info = openProfile(home);

        click(info, R.id.btn_logout);
        waitFor(info::isFinishing);
        assertEquals(str(R.string.act_text_common_logout_success), lastToast());
        // Logging out clears the stored login and user info, the cookie preferences file
        // "rmer_cookie_store" and both SDK users, and the header returns to its logged-out text.
        assertNull(ConfigManger.getLoginInfo(app()));
        assertNull(ConfigManger.getUserInfo(app()));
        assertTrue(app().getSharedPreferences("rmer_cookie_store", Context.MODE_PRIVATE).getAll().isEmpty());
        assertNull(Unicorn.getUserInfo());
        assertNull(EMClient.getInstance().getCurrentUser());
        assertEquals("注册登录", text(home, R.id.tv_user_name));
        assertEquals("", text(home, R.id.tv_user_sign));

        // Clearing the queue means the next started activity read is the one the favorites tab
        // starts; while logged out that is LoginActivity.
        shadowOf(home).clearNextStartedActivities();
        click(home, R.id.ll_bottom_bar_favorite);
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void j7_editNicknameSexAndBirthday() {
        MainActivity home = homeLoggedIn("13970070005", "pass7a");
        PersonalInfoActivity info = openProfile(home);
        assertEquals("用户0005", text(info, R.id.tv_nickname));

        click(info, R.id.rl_nickname);
        ((EditText) alert().findViewById(R.id.et)).setText("");
        press(alert(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(str(R.string.act_text_personal_info_input_hint_nickname), lastToast());

        click(info, R.id.rl_nickname);
        ((EditText) alert().findViewById(R.id.et)).setText("小海");
        press(alert(), DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> "小海".equals(text(info, R.id.tv_nickname)));
        assertEquals(str(R.string.act_text_common_modify_success), lastToast());

        click(info, R.id.rl_sex);
        // Item 1 is the second choice in the sex list, which the test expects to show as 女.
        shadowOf(alert()).clickOnItem(1);
        waitFor(() -> "女".equals(text(info, R.id.tv_sex)));

        click(info, R.id.rl_birthday);
        DatePickerDialog picker = (DatePickerDialog) latestDialog();
        // DatePicker months start at zero, so (1990, 4, 17) is 17 May and is shown as "1990-5-17",
        // with no zero padding.
        picker.updateDate(1990, 4, 17);
        press(picker, DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> "1990-5-17".equals(text(info, R.id.tv_birthday)));
        // The new nickname also reaches the home header.
        assertEquals("小海", text(home, R.id.tv_user_name));

        // Closing and reopening the profile shows that the changes come back when the data is
        // loaded again.
        info.finish();
        PersonalInfoActivity again = openProfile(home);
        settle();
        assertEquals("小海", text(again, R.id.tv_nickname));
        assertEquals("女", text(again, R.id.tv_sex));
        assertEquals("1990-5-17", text(again, R.id.tv_birthday));
    }

    @Test
    public void j7_uploadAvatarFromAlbum() {
        MainActivity home = homeLoggedIn("13970070006", "pass7b");
        PersonalInfoActivity info = openProfile(home);
        // The album pick needs read access to storage, so it is granted first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        ImageView avatar = info.findViewById(R.id.iv_avatar);
        // Waiting until the avatar is no longer the default image means before holds the loaded
        // avatar, so the later inequality check shows that a new picture was set.
        waitFor(() -> shadowOf(avatar.getDrawable()).getCreatedFromResId() != R.drawable.default_img);
        Drawable before = avatar.getDrawable();

        pickFromAlbum(info, "content://media/external/images/media/31", new ByteArrayInputStream(photo()));

        waitFor(() -> str(R.string.act_text_common_upload_success).equals(lastToast()));
        String src = ConfigManger.getUserInfo(app()).getHeaderImg();
        // src is passed as the failure message, so a failing run shows the stored URL.
        assertTrue(src, src.startsWith("http://avatars.example/store/avatar/a"));
        waitFor(() -> avatar.getDrawable() != before);

        info.finish();
        openProfile(home);
        settle();
        assertEquals(src, ConfigManger.getUserInfo(app()).getHeaderImg());
    }

    private static byte[] photo() {
        // Any valid image will do: a 300x200 bitmap in one solid colour, encoded as PNG.
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(200, 40, 40));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        return png.toByteArray();
    }

    @Test
    public void j7_editSignatureInSettings() {
        MainActivity home = homeLoggedIn("13970070007", "pass7c");
        click(home, R.id.ll_bottom_bar_setting);
        SettingActivity setting = follow(home);
        // settle lets the settings screen finish loading before the signature row is tapped.
        settle();

        click(setting, R.id.tv_user_sign);
        ((EditText) alert().findViewById(R.id.et)).setText("今天也要加油");
        press(alert(), DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> "今天也要加油".equals(text(setting, R.id.tv_user_sign)));
        // The edited signature is also shown on the home screen.
        assertEquals("今天也要加油", text(home, R.id.tv_user_sign));

        setting.finish();
        SettingActivity again = launch(SettingActivity.class, new Intent(home, SettingActivity.class));
        settle();
        assertEquals("今天也要加油", text(again, R.id.tv_user_sign));
    }

    @Test
    public void j8_changePassword() {
        MainActivity home = homeLoggedIn("13970070008", "pass8a");
        PersonalInfoActivity info = openProfile(home);
        click(info, R.id.rl_modify_pwd);
        ModifyPwdActivity modify = follow(info);
        // The phone field is prefilled from the logged-in account.
        assertEquals("13970070008", text(modify, R.id.et_phone));

        type(modify, R.id.et_old_pwd, "pass8a");
        type(modify, R.id.et_new_pwd, "pass8b");
        type(modify, R.id.et_confirm_pwd, "pass8c");
        click(modify, R.id.btn_yes);
        // A new password that does not match its confirmation is refused on the screen.
        assertEquals(str(R.string.act_text_common_twice_pwd_not_equals), lastToast());

        type(modify, R.id.et_confirm_pwd, "pass8b");
        click(modify, R.id.btn_yes);
        waitFor(modify::isFinishing);
        assertEquals(str(R.string.act_text_common_modify_success), lastToast());

        // After the change, the old password is refused and the new one logs in.
        LoginActivity login = launch(LoginActivity.class, new Intent(app(), LoginActivity.class));
        tryLogin(login, "13970070008", "pass8a");
        waitFor(() -> "手机号或密码错误".equals(lastToast()));
        logIn(login, "13970070008", "pass8b");
    }

    @Test
    public void j2_upgradeDialogOnlyForANewerVersion() {
        PackageInfo downloads = new PackageInfo();
        downloads.packageName = "com.android.providers.downloads";
        // Registers a package record for the download provider, which the upgrade path looks for;
        // here it stays enabled.
        shadowOf(app().getPackageManager()).installPackage(downloads);
        JsonObject release = BackendServer.start().version();
        int current = release.get("version").getAsInt();
        try {
            // Publishing the current version plus one makes home offer an upgrade on start.
            BackendServer.start().publishVersion(current + 1, "1. 新增收藏夹\n2. 修复登录问题");
            startToHome();
            // Home also shows a SimpleDialog when no upgrade is offered, as the last assertion
            // expects, so waiting for any dialog is not enough.
            waitFor(() -> latestDialog() != null && !(latestDialog() instanceof SimpleDialog));
            AlertDialog offer = alert();
            assertTrue(texts(offer.getWindow().getDecorView()).contains("发现新版本，是否升级？"));
            assertEquals("1. 新增收藏夹\n2. 修复登录问题", ((TextView) offer.findViewById(android.R.id.message)).getText().toString());
            press(offer, DialogInterface.BUTTON_POSITIVE);
            DownloadManager dm = (DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE);
            // Accepting the offer queues exactly one download, whose URI is the release URL.
            assertEquals(1, shadowOf(dm).getRequestCount());
            assertEquals(release.get("url").getAsString(), shadowOf(shadowOf(dm).getRequest(0)).getUri().toString());
        } finally {
            // Restores the published version and notes, so later launches of home see no newer
            // release.
            BackendServer.start().publishVersion(current, release.get("content").getAsString());
        }

        // Clears the recorded dialogs, so latestDialog reflects only the second launch.
        ShadowDialog.reset();
        startToHome();
        settle();
        assertTrue(latestDialog() instanceof SimpleDialog);
    }

    // ------------------------------------------------------------------ rules and error paths

    @Test
    public void loginChecksThePhoneAndShowsTheServersMessage() {
        register("13970070011", "pass11");
        LoginActivity login = launch(LoginActivity.class, new Intent(app(), LoginActivity.class));

        // Both an empty phone and a twelve-digit phone fail the format check, and focus moves to
        // the phone field.
        tryLogin(login, "", "pass11");
        assertEquals(str(R.string.act_text_common_phone_format_error), lastToast());
        tryLogin(login, "139700700111", "pass11");
        assertEquals(str(R.string.act_text_common_phone_format_error), lastToast());
        assertTrue(login.findViewById(R.id.et_phone).isFocused());

        // An empty password moves focus to the password field.
        tryLogin(login, "13970070011", "");
        assertTrue(login.findViewById(R.id.et_pwd).isFocused());
        tryLogin(login, "13970070011", "pass12");
        waitFor(() -> "手机号或密码错误".equals(lastToast()));
        // This number was never registered and gets the same message as a wrong password. Because
        // the toast text matches the previous one, waiting on it would pass at once, so settle is
        // used instead.
        tryLogin(login, "13970070019", "pass11");
        settle();
        assertEquals("手机号或密码错误", lastToast());
        assertFalse(login.isFinishing());
        // None of the failed attempts stored any login info.
        assertNull(ConfigManger.getLoginInfo(app()));
    }

    @Test
    public void registerChecksPhoneCodeAndAccount() {
        RegisterActivity reg = launch(RegisterActivity.class, new Intent(app(), RegisterActivity.class));
        // A ten-digit phone gets the format toast, and no code is issued for it.
        type(reg, R.id.et_phone, "1397007001");
        click(reg, R.id.btn_send_vcode);
        assertEquals(str(R.string.act_text_common_phone_format_error), lastToast());
        assertNull(smsCode("1397007001"));

        type(reg, R.id.et_phone, "13970070012");
        type(reg, R.id.et_pwd, "pass12");
        type(reg, R.id.et_confirm_pwd, "pass12");
        // Registering before any code is entered fails the screen's own code check.
        click(reg, R.id.btn_register);
        assertEquals(str(R.string.act_text_common_v_code_error), lastToast());

        sendCode(reg, "13970070012", R.id.btn_send_vcode);
        String right = smsCode("13970070012");
        // Picks a code that is sure to be wrong: if the issued code is 000000, 111111 is typed,
        // and otherwise 000000.
        type(reg, R.id.et_v_code, right.equals("000000") ? "111111" : "000000");
        click(reg, R.id.btn_register);
        waitFor(() -> "验证码错误或已过期".equals(lastToast()));
        assertFalse(reg.isFinishing());

        type(reg, R.id.et_v_code, right);
        click(reg, R.id.btn_register);
        waitFor(reg::isFinishing);

        // A phone that is already registered is refused when the code is requested; the button
        // stays enabled because no countdown started.
        RegisterActivity twice = launch(RegisterActivity.class, new Intent(app(), RegisterActivity.class));
        type(twice, R.id.et_phone, "13970070012");
        click(twice, R.id.btn_send_vcode);
        waitFor(() -> "该手机号已注册".equals(lastToast()));
        assertTrue(twice.findViewById(R.id.btn_send_vcode).isEnabled());
    }

    @Test
    public void forgottenPasswordChecksAccountCodeAndPasswords() {
        register("13970070013", "pass13");
        ForgotPwdActivity forgot = launch(ForgotPwdActivity.class, new Intent(app(), ForgotPwdActivity.class));
        // 13970070018 was never registered, so the server refuses to send a code for it.
        type(forgot, R.id.et_phone, "13970070018");
        click(forgot, R.id.btn_send_vcode);
        waitFor(() -> "该手机号未注册".equals(lastToast()));

        sendCode(forgot, "13970070013", R.id.btn_send_vcode);
        type(forgot, R.id.et_new_pwd, "pass13b");
        type(forgot, R.id.et_confirm_pwd, "pass13c");
        click(forgot, R.id.btn_yes);
        assertEquals(str(R.string.act_text_common_twice_pwd_not_equals), lastToast());

        type(forgot, R.id.et_confirm_pwd, "pass13b");
        // An empty code is caught on the screen. The code with an x in front is sent and refused
        // by the server.
        type(forgot, R.id.et_v_code, "");
        click(forgot, R.id.btn_yes);
        assertEquals(str(R.string.act_text_common_v_code_error), lastToast());
        type(forgot, R.id.et_v_code, "x" + smsCode("13970070013"));
        click(forgot, R.id.btn_yes);
        waitFor(() -> "验证码错误或已过期".equals(lastToast()));
        assertFalse(forgot.isFinishing());
    }

    @Test
    public void changePasswordChecksPhoneAndOldPassword() {
        MainActivity home = homeLoggedIn("13970070014", "pass14");
        // Opened directly, with the phone prefilled from the login. A wrong old password is
        // refused by the server and the screen stays open.
        ModifyPwdActivity modify = launch(ModifyPwdActivity.class, new Intent(home, ModifyPwdActivity.class));
        type(modify, R.id.et_old_pwd, "pass14x");
        type(modify, R.id.et_new_pwd, "pass14b");
        type(modify, R.id.et_confirm_pwd, "pass14b");
        click(modify, R.id.btn_yes);
        waitFor(() -> "原密码错误".equals(lastToast()));
        assertFalse(modify.isFinishing());

        // Editing the phone to ten digits fails the format check before any request is made.
        type(modify, R.id.et_phone, "1397007001");
        click(modify, R.id.btn_yes);
        assertEquals(str(R.string.act_text_common_phone_format_error), lastToast());
    }

    @Test
    public void profileShowsUploadStateAndFailures() {
        MainActivity home = homeLoggedIn("13970070015", "pass15");
        PersonalInfoActivity info = openProfile(home);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        // While a picture is being uploaded, the avatar row only says so.
        pickFromAlbum(info, "content://media/external/images/media/32", new ByteArrayInputStream(photo()));
        // While the first upload is still running, tapping the avatar row only shows the uploading
        // toast.
        info.findViewById(R.id.rl_avatar).performClick();
        assertEquals(str(R.string.act_text_common_uploading), lastToast());
        waitFor(() -> str(R.string.act_text_common_upload_success).equals(lastToast()));

        // A picked picture that cannot be read: nothing is uploaded, and the avatar can be picked again.
        pickFromAlbum(info, "content://media/external/images/media/33", new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("the file is gone");
            }
        });
        waitFor(() -> str(R.string.act_text_personal_info_upload_avatar_error).equals(lastToast()));
        // After the failed read, tapping the row shows the error toast again, but the album can
        // still be chosen and the picker opens.
        click(info, R.id.rl_avatar);
        assertEquals(str(R.string.act_text_personal_info_upload_avatar_error), lastToast());
        click(info, R.id.tv_select_from_album);
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(info).getNextStartedActivityForResult().intent.getAction());

        // The server's session has ended (its cookie is gone): the profile shows the server's message.
        info.finish();
        // Dropping the cookies ends the session on the server side, so loading the profile returns
        // the server's message.
        RMer.instance().cookieStoreRemoveAll();
        click(home, R.id.rl_user_info);
        follow(home);
        waitFor(() -> "请先登录".equals(lastToast()));
    }

    /** Opens the album from the avatar menu and returns the picked picture as the system's picker does. */
    private static void pickFromAlbum(PersonalInfoActivity info, String uri, InputStream content) {
        click(info, R.id.rl_avatar);
        click(info, R.id.tv_select_from_album);
        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        // Checks that the menu asked for content picking before a result is handed back.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        Uri picked = Uri.parse(uri);
        // The stream is registered before the result arrives, because handling the result reads
        // the picked URI.
        shadowOf(info.getContentResolver()).registerInputStream(picked, content);
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
    }

    @Test
    public void upgradeAsksToEnableADisabledDownloadManager() {
        PackageInfo downloads = new PackageInfo();
        downloads.packageName = "com.android.providers.downloads";
        shadowOf(app().getPackageManager()).installPackage(downloads);
        // Marks the download provider as disabled by the user, without publishing a newer version.
        app().getPackageManager().setApplicationEnabledSetting("com.android.providers.downloads",
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER, 0);
        MainActivity home = startToHome();
        waitFor(() -> "请启用下载管理器!".equals(lastToast()));
        // The settings screen is started from the application context and opens the details page
        // for the download provider's package.
        Intent settings = shadowOf(app()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.android.providers.downloads", settings.getDataString());
        // No upgrade dialog appears; the usual SimpleDialog is still the newest dialog, and home
        // stays open.
        assertTrue(latestDialog() instanceof SimpleDialog);
        assertFalse(home.isFinishing());
    }
}
