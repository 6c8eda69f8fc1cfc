package com.selrolin.hx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;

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
        startToHome();
        assertNull(latestDialog());
    }
}
