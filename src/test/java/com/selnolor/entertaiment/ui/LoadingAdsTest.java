/*
 * Checks that LoadingAds finishes with RESULT_OK exactly when its duration has passed. It covers a
 * duration sent through LoadingAds.start and an intent that carries none.
 */
package com.selnolor.entertaiment.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The loading page closes itself with RESULT_OK after its duration. */
@RunWith(RobolectricTestRunner.class)
public class LoadingAdsTest {

    /**
     * Advances the main looper to one millisecond short of the duration and then one more, so a
     * duration of 500 is checked with before = 499.
     */
    private static LoadingAds waitOut(Intent intent, long before) {
        LoadingAds page = Robolectric.buildActivity(LoadingAds.class, intent).create().get();
        ShadowLooper.idleMainLooper(before, TimeUnit.MILLISECONDS);
        assertFalse(page.isFinishing());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        return page;
    }

    @Test
    public void closesAfterTheGivenDurationOr1999Ms() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        LoadingAds.start(caller, 500);
        // Replays the intent that start built. The bare Intent below has no duration, so the 1999
        // ms default applies.
        waitOut(shadowOf(caller).getNextStartedActivityForResult().intent, 499);
        waitOut(new Intent(), 1998);
    }
}
