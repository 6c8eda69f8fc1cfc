package com.selrolin.hx;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.selrolin.hx.config.ConfigManger;
import com.selrolin.hx.model.BaseDto;
import com.selrolin.hx.net.api.ApiService;
import com.selrolin.hx.net.retrofit.RMer;
import com.selrolin.hx.ui.activity.SettingActivity;
import com.selrolin.hx.utils.MD5Utils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import retrofit2.Call;

/** Steps the settings and wallet tests share: home to the settings screen, signing in, photos, and a user's earlier doings. */
final class SettingsSteps {
    static final String PASSWORD = "wallet88";
    static final String PAY_PASSWORD = "666888";
    /** A resident-ID number with a correct check digit, and two card numbers that pass the Luhn check. */
    static final String ID_NO = "11010519491231002X";
    static final String CARD_1 = "6222020200112233446";
    static final String CARD_2 = "6217000012345678907";

    private SettingsSteps() {
    }

    /** Home -> settings. */
    static SettingActivity settings() {
        Activity home = AppTest.startToHome();
        AppTest.click(home, R.id.ll_bottom_bar_setting);
        return AppTest.follow(home);
    }

    /** Settings -> a row that needs a login -> login screen -> register (with the code the server sent) -> login. */
    static SettingActivity signedIn(String phone) {
        return signIn(phone, true);
    }

    /** As {@link #signedIn}, for a phone registered earlier. */
    static SettingActivity loggedIn(String phone) {
        return signIn(phone, false);
    }

    private static SettingActivity signIn(String phone, boolean register) {
        SettingActivity settings = settings();
        AppTest.click(settings, R.id.rl_wallet);
        Activity login = AppTest.follow(settings);
        if (register) AppTest.signUpAndLogIn(login, phone, PASSWORD);
        else AppTest.logIn(login, phone, PASSWORD);
        AppTest.waitFor(() -> ConfigManger.getUserInfo(settings) != null);
        return settings;
    }

    // ---- what a user did before: the same server calls the app makes, run to their end

    private static ApiService api() {
        return RMer.instance().api();
    }

    static <T extends BaseDto<?>> T call(Call<T> call) {
        try {
            T body = call.execute().body();
            if (body == null || body.getCode() != 200) {
                throw new AssertionError("server refused: " + (body == null ? "no body" : body.getMsg()));
            }
            return body;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static Map<String, String> map(String... kv) {
        Map<String, String> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    /** Signs up on another phone (device), optionally from an invite link of the user with that id. */
    static void registeredElsewhere(String phone, String device, String inviterId) {
        call(api().registerSendVCode(phone));
        call(api().register(map("username", phone, "password", MD5Utils.getMD5(PASSWORD),
                "mobileCode", AppTest.smsCode(phone), "equipment", device, "inviterId", inviterId)));
    }

    /** The logged-in user has bound this card. */
    static void cardBound(String card) {
        call(api().bindBankCard(map("realName", "李四", "certNo", ID_NO, "bankName", "中国工商银行",
                "accountNo", card, "password", MD5Utils.getMD5(PAY_PASSWORD))));
    }

    /** The logged-in user has withdrawn this amount to this card. */
    static void withdrawn(String card, String amount) {
        call(api().getMoney(map("accountNo", card, "amount", amount, "password", MD5Utils.getMD5(PAY_PASSWORD))));
    }

    /** The logged-in user has become an agent (both ID photos uploaded, then the application). */
    static void becameAgent() {
        String front = call(api().uploadImage(map("data", Base64.getEncoder().encodeToString(jpeg(0xcc3333))))).getData().getName();
        String back = call(api().uploadImage(map("data", Base64.getEncoder().encodeToString(jpeg(0x3333cc))))).getData().getName();
        call(api().applyForAgent(map("name", "李四", "idCardNo", ID_NO, "idCardImgFront", front, "idCardImgBack", back)));
    }

    // ---- photos

    static byte[] jpeg(int rgb) {
        BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 48; y++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "jpg", out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return out.toByteArray();
    }

    /** The photo slot, tapped where it shows, -> the screen's photo menu -> camera: the camera app saves a photo where the screen asked and returns. */
    static void takePhoto(Activity a, int slot, int rgb) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AppTest.touch(a.findViewById(slot));
        AppTest.click(a, R.id.tv_camera);
        ShadowActivity.IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
        if (camera == null || !MediaStore.ACTION_IMAGE_CAPTURE.equals(camera.intent.getAction())) {
            throw new AssertionError("the camera was not started");
        }
        Uri out = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the shared file behind the app's content uri: the app's external cache holds it
        try (OutputStream os = new FileOutputStream(new File(a.getExternalCacheDir(), out.getLastPathSegment()))) {
            os.write(jpeg(rgb));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, null);
    }

    /** The screen's photo menu -> album: the gallery returns a picked picture. */
    static void pickPhoto(Activity a, int slot, int rgb) {
        pickFile(a, slot, "gallery_" + Integer.toHexString(rgb) + ".jpg", jpeg(rgb));
    }

    /** The photo slot, tapped where it shows, -> the screen's photo menu -> album: the gallery returns this file. */
    static void pickFile(Activity a, int slot, String name, byte[] content) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        AppTest.touch(a.findViewById(slot));
        AppTest.click(a, R.id.tv_select_from_album);
        ShadowActivity.IntentForResult album = shadowOf(a).getNextStartedActivityForResult();
        if (album == null || !Intent.ACTION_GET_CONTENT.equals(album.intent.getAction())) {
            throw new AssertionError("the album was not opened");
        }
        File picked = new File(a.getFilesDir(), name);
        try (OutputStream os = new FileOutputStream(picked)) {
            os.write(content);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        shadowOf(a).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
    }
}
