package com.selrolin.hx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.selrolin.hx.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** J1: the launcher leads past the ad to the home screen; the privacy dialog shows on the first run only. */
public class StartTest extends AppTest {

    @Test
    public void firstStartAsksForPrivacyConsentOnce() {
        MainActivity home = startToHome();
        Dialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.dialog_right).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, home.getSharedPreferences("category_tab", Context.MODE_PRIVATE).getInt("is_first_app", 0));
        assertFalse(home.isFinishing());

        ShadowDialog.reset();
        MainActivity again = startToHome();
        assertNull(latestDialog());

        // 广告 shows and lies over no other view of the home.
        View ad = again.findViewById(R.id.ad_play_info);
        Rect area = new Rect();
        assertTrue(ad.getGlobalVisibleRect(area));
        assertNull(viewOver(root(again), ad, area));
    }

    /** A shown view, other than this one, that has no children and lies over part of the area. */
    private static View viewOver(View v, View self, Rect area) {
        Rect r = new Rect();
        if (v == self || !v.isShown() || !v.getGlobalVisibleRect(r) || !Rect.intersects(r, area)) return null;
        if (!(v instanceof ViewGroup) || ((ViewGroup) v).getChildCount() == 0) return v;
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View over = viewOver(((ViewGroup) v).getChildAt(i), self, area);
            if (over != null) return over;
        }
        return null;
    }
}
