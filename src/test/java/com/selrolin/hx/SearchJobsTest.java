package com.selrolin.hx;

import static com.selrolin.hx.TrendSteps.pass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.selrolin.hx.ui.activity.GoodsDetailActivity;
import com.selrolin.hx.ui.activity.KnowPicListActivity;
import com.selrolin.hx.ui.activity.TideDetailActivity;
import com.selrolin.hx.ui.activity.MainActivity;
import com.selrolin.hx.ui.activity.WordPicListActivity;
import com.selrolin.hx.ui.activity.ViewPagerZoomImageActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

/** J20, J21: search by photo and by word. */
public class SearchJobsTest extends AppTest {

    /** J20: camera, crop, upload; the picture's results by category, paged; a result opens the zoom viewer. */
    @Test
    public void photoSearchFromTheCameraListsTheMatches() throws IOException {
        TrendSteps.register("13700000501");
        MainActivity home = TrendSteps.homeLoggedIn("13700000501");
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(home, R.id.ll_bottom_bar_img_search);
        waitFor(() -> home.findViewById(R.id.tv_camera).isShown());
        click(home, R.id.tv_camera);

        // The camera app writes the photo where it was asked to, then the crop screen writes the cut.
        Intent camera = shadowOf(home).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        writePicture(home, camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), Color.rgb(0xc2, 0x61, 0xd8));
        shadowOf(home).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(home).getNextStartedActivity();
        Uri cut = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writePicture(home, cut, Color.rgb(0xc2, 0x61, 0xd8));
        shadowOf(home).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, cut));
        TrendSteps.startedNext(home, KnowPicListActivity.class);
        KnowPicListActivity results = follow(home);
        pass(1000);
        pass(1000);
        View screen = root(results);
        // The upload's name is what is searched; its closest category (女装) is the chosen tab, nearest colour first.
        assertEquals(1, results.getIntent().getIntExtra("selectId", -1));
        assertTrue(results.getIntent().getStringExtra("picname").endsWith(".jpg"));
        assertTrue(texts(screen).containsAll(Arrays.asList("商城", "女装", "男装", "鞋履", "箱包")));
        assertEquals("早春碎花裙搭配", texts(results.findViewById(R.id.recycler_view)).get(0));

        // Scrolled to the end, the next page of matches comes.
        RecyclerView rows = results.findViewById(R.id.recycler_view);
        loadsTheNextPageAtTheEnd(rows);

        // A match opens the zoom viewer on its picture.
        tap(rows, "早春碎花裙搭配");
        Intent zoom = shadowOf(results).getNextStartedActivity();
        assertEquals(ViewPagerZoomImageActivity.class.getName(), zoom.getComponent().getClassName());
        assertEquals(Arrays.asList("http://service.example/store/image/n101_1.png"),
                zoom.getSerializableExtra(ViewPagerZoomImageActivity.PARAMS_IMG_URL_LIST));
    }

    /** J21: the home search box; the word's trend pictures and goods on two tabs, paged; a row opens its detail; search again. */
    @Test
    public void wordSearchListsPicturesAndGoods() {
        TrendSteps.register("13700000511");
        MainActivity home = TrendSteps.homeLoggedIn("13700000511");
        search(home.findViewById(R.id.search_view), "裙");
        TrendSteps.startedNext(home, WordPicListActivity.class);
        WordPicListActivity words = follow(home);
        pass(1000);
        RecyclerView rows = words.findViewById(R.id.recycler_view);
        assertTrue(texts(rows).containsAll(Arrays.asList("早春碎花裙搭配", "度假风长裙合集")));
        loadsTheNextPageAtTheEnd(rows);
        tap(rows, "早春碎花裙搭配");
        Intent picture = shadowOf(words).getNextStartedActivity();
        assertEquals(TideDetailActivity.class.getName(), picture.getComponent().getClassName());
        assertEquals("101", picture.getStringExtra(TideDetailActivity.PARAMS_TIDE_ID));

        tap(words.findViewById(R.id.tab_layout), "商城");
        pass(500);
        assertEquals(Arrays.asList("碎花雪纺连衣裙", "法式复古长裙"), texts(rows));
        tap(rows, "法式复古长裙");
        Intent goods = shadowOf(words).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("2", goods.getStringExtra(GoodsDetailActivity.PARAMS_GOODS_ID));

        // Its own box searches again; a word nothing matches gets the screen's empty text.
        search(words.findViewById(R.id.search_view), "不存在的款式");
        assertTrue(words.isFinishing());
        WordPicListActivity none = follow(words);
        pass(1000);
        assertTrue(texts(root(none)).contains("没有找到相关内容"));
    }

    /** Both searches ask the server for the rights of this account on this device; an account bound elsewhere has none. */
    @Test
    public void searchesNeedTheRightsOfThisDevice() {
        TrendSteps.register("13700000521", "another-phone-521");
        MainActivity home = TrendSteps.homeLoggedIn("13700000521");
        click(home, R.id.ll_bottom_bar_img_search);
        waitFor(() -> "您暂无图像搜索权限".equals(lastToast()));
        assertFalse(home.findViewById(R.id.tv_camera).isShown());
        search(home.findViewById(R.id.search_view), "裙");
        waitFor(() -> "您暂无文字搜索权限".equals(lastToast()));
    }

    /** The photo menu's camera needs the camera permission; refused, the screen says so. */
    @Test
    public void photoSearchSaysWhenTheCameraIsRefused() {
        TrendSteps.register("13700000531");
        MainActivity home = TrendSteps.homeLoggedIn("13700000531");
        click(home, R.id.ll_bottom_bar_img_search);
        waitFor(() -> home.findViewById(R.id.tv_camera).isShown());
        click(home, R.id.tv_camera);
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.CAMERA), Arrays.asList(asked.requestedPermissions));
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("拍照权限被禁止!", lastToast());
    }

    private static void search(View searchView, String word) {
        EditText box = searchView.findViewById(R.id.et_search);
        box.setText(word);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
    }

    private static void writePicture(Activity app, Uri where, int color) throws IOException {
        Bitmap picture = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        picture.eraseColor(color);
        try (OutputStream out = app.getContentResolver().openOutputStream(where)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Scrolled to the end, the list asks for and shows the next page; then back to its top. */
    private static void loadsTheNextPageAtTheEnd(RecyclerView rows) {
        int before = rows.getAdapter().getItemCount();
        rows.scrollToPosition(before - 1);
        pass(1000);
        assertTrue(rows.getAdapter().getItemCount() > before);
        rows.scrollToPosition(0);
        pass(300);
    }
}
