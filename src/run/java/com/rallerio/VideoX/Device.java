/*
 * Static helpers that the app run and the tests call while they drive the app: installApp edits
 * Robolectric's package state, and waitFor lets asynchronous work finish. They hold no state of
 * their own. Callers run installApp during setup, before the helpers under test read the package
 * state.
 */
package com.rallerio.VideoX;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;

import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * What a device gives an installed app and Robolectric leaves out, and a wait on the main loop.
 */
public final class Device {
    private Device() {
    }

    /** Gives the app a signing certificate and the store as its installer, and no Play services. */
    public static void installApp(Context context) {
        // Robolectric's package info for this app is edited in place, so later lookups see the new
        // signature.
        ShadowPackageManager packageManager = shadowOf(context.getPackageManager());
        PackageInfo info = packageManager.getInternalMutablePackageInfo(context.getPackageName());
        // A fixed certificate; AdUtilsTest shows AdUtils.hasValidSignature accepting it.
        info.signatures = new Signature[]{new Signature("30820122300d06092a864886f70d0101")};
        // With an installer recorded, AdUtils.hasInstaller reports true for the app's own package,
        // as AdUtilsTest checks.
        context.getPackageManager().setInstallerPackageName(context.getPackageName(), "com.android.vending");
        // A device without Google Play services: the ad SDKs can't bind its advertising id service.
        shadowOf((Application) context.getApplicationContext()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
    }

    /** Runs the main loop, its clock moving with real time, until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is in wall clock time, not looper time.
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            // Moves the looper clock 20 ms and runs whatever falls due, including callbacks that
            // background threads posted.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // The condition is checked before the deadline, so a condition met on the last pass
            // still returns normally.
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting on the main loop");
            }
            // A real sleep that matches the 20 ms step and gives background threads time to work;
            // ten seconds allows at most about 500 passes.
            Thread.sleep(20);
        }
    }
}
