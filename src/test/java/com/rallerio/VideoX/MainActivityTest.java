/*
 * Tests MainActivity's two paths under Robolectric: the loading page result that opens the
 * suggestion dialog, and the back press that opens the exit dialog. setUp empties the shared list
 * of promoted apps, prepares the package state and runs MainActivity through create, start and
 * resume, which already records the loading page start. Each test then plays the remaining steps
 * by hand, because Robolectric starts no activity and moves no clock by itself.
 */
package com.rallerio.VideoX;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.selnolor.entertaiment.ads.AdPrefs;
import com.selnolor.entertaiment.ads.AdUtils;
import com.selnolor.entertaiment.ui.AdState;
import com.selnolor.entertaiment.ui.ExitAppDialog;
import com.selnolor.entertaiment.ui.LoadingAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The start: the loading page, then the suggestion dialog; back asks before leaving. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private ShadowActivity shadow;

    @Before
    public void start() {
        // AdState.apps is static, so apps left from an earlier test would otherwise reach the
        // dialog.
        AdState.apps.clear();
        // Runs before the activity is built, so onCreate sees the installed package state.
        Device.installApp(RuntimeEnvironment.getApplication());
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadow = shadowOf(controller.get());
    }

    @Test
    public void loadingPageResultShowsSuggestionDialogWithBanner() {
        // After onCreate, AdUtils.digit2 is the stored ad mode.
        assertEquals(AdUtils.digit2, AdPrefs.getInstance().getStoredValue());
        ShadowActivity.IntentForResult loading = shadow.getNextStartedActivityForResult();
        // The request code that onActivityResult checks for.
        assertEquals(3, loading.requestCode);

        ActivityController<LoadingAds> page = Robolectric.buildActivity(LoadingAds.class, loading.intent).setup();
        // 3000 ms is MainActivity's loading duration; after it the page finishes itself.
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertTrue(page.get().isFinishing());
        // A null result intent is enough, because only the request code selects the suggestion
        // dialog.
        shadow.receiveResult(loading.intent, shadowOf(page.get()).getResultCode(), null);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(controller.get().getString(R.string.suggest_app_title), text(dialog, R.id.title_exit));
        // Unlike the exit dialog, the suggestion dialog hides both the Exit and More buttons.
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_exit_app).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_more_app).getVisibility());
        // Runs the looper so the banner work posted by loadAds completes before its visibility is
        // checked.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.adView).getVisibility());
        assertTrue(((ExitAppDialog) dialog).isAdShown());
    }

    @Test
    public void backShowsExitDialogWhoseExitEndsTheApp() {
        Activity activity = controller.get();
        // A direct call; MainActivity does not pass it to super, so the activity keeps running
        // until Exit.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.exit_app_title), text(dialog, R.id.title_exit));
        assertFalse(activity.isFinishing());

        dialog.findViewById(R.id.btn_exit_app).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
        // Runs onDestroy so the exit dialog's banner is released.
        controller.pause().stop().destroy();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
