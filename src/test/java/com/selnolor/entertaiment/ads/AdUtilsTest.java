/*
 * Tests the AdUtils helpers against a plain Activity under Robolectric, with Device.installApp
 * giving the package an installer and a signing certificate. The installer and signature checks,
 * link opening as ACTION_VIEW intents and the storage permission request are each read back
 * through the activity's shadow. The class annotation switches installer lookups to Robolectric's
 * realistic mode.
 */
package com.selnolor.entertaiment.ads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.rallerio.VideoX.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GetInstallerPackageNameMode;

/** The helpers the ad screens rest on. */
@RunWith(RobolectricTestRunner.class)
@GetInstallerPackageNameMode(GetInstallerPackageNameMode.Mode.REALISTIC)
public class AdUtilsTest {
    private ActivityController<Activity> controller;
    private Activity activity;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        // Called after the activity is built and before any helper runs.
        Device.installApp(activity);
    }

    @Test
    public void installedAndSignedAppIsRecognised() {
        assertTrue(AdUtils.hasInstaller(activity, activity.getPackageName()));
        // A package with no install record gives false.
        assertFalse(AdUtils.hasInstaller(activity, "com.example.absent"));
        assertTrue(AdUtils.hasValidSignature(activity));
    }

    @Test
    public void linksOpenAsViewIntents() {
        // A bare package name goes into the intent's data unchanged, with no prefix added.
        AdUtils.openLink(activity, "com.example.app");
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("com.example.app", link.getDataString());
        AdUtils.openUri(activity, "https://example.com/app");
        assertEquals("https://example.com/app", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void storagePermissionIsRequestedWhenNotGranted() throws InterruptedException {
        // With false, the helper asks the activity for WRITE_EXTERNAL_STORAGE, and Robolectric
        // records the request.
        AdUtils.requestStoragePermission(activity, false);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        // A denied request never blocks the main thread, and a waiting thread ends with the activity.
        AdUtils.requestStoragePermission(activity, true);
        // The same call with true, on another thread; destroying the activity has to let that call
        // return.
        Thread waiter = new Thread(() -> AdUtils.requestStoragePermission(activity, true));
        waiter.start();
        controller.destroy();
        // Waits at most five seconds, and a thread still alive after that fails the test.
        waiter.join(5000);
        assertFalse(waiter.isAlive());
    }
}
