package com.selrolin.hx;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.selrolin.hx.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as a phone would, with Robolectric as the host: CustomApplication from the manifest, the launcher
 * activity of the manifest, past the ad by its skip button to the home screen, against the stand-in backend.
 * Prints the texts on screen and saves target/screenshots/home.png. Run: mvn -B test -Dtest=StartApp
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        MainActivity home = startToHome();
        if (latestDialog() != null && latestDialog().isShowing()) {
            System.out.println("[start] first-run dialog: " + texts(latestDialog().getWindow().getDecorView()));
            latestDialog().findViewById(R.id.dialog_right).performClick();
        }
        settle();
        View root = home.getWindow().getDecorView();
        System.out.println("[start] home screen " + home.getClass().getName() + ": " + texts(root));
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File out = new File("target/screenshots/home.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("[start] saved " + out.getAbsolutePath());
    }
}
