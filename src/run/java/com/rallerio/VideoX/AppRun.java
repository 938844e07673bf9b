/*
 * Drives MainActivity through one full launch and exit under Robolectric, against an AdServer on
 * its default port that serves stubs/adserver/data. Each screen the app asks for is taken from the
 * shadow's record of started intents and built from that intent. For the loading page, its result
 * is then handed back with receiveResult. Between steps the main looper runs, and settle also lets
 * real time pass, so that network callbacks from the fetch, banners and icons reach the UI before
 * each snapshot.
 */
package com.rallerio.VideoX;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridView;
import android.widget.TextView;

import com.selnolor.entertaiment.ads.AdPrefs;
import com.selnolor.entertaiment.ui.AdGui;
import com.selnolor.entertaiment.ui.AdState;
import com.selnolor.entertaiment.ui.LoadingAds;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GetInstallerPackageNameMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import adserver.AdServer;

/**
 * Starts the app as a user would, under Robolectric with the stand-in ad server on this machine:
 * `mvn -q test -Dtest=AppRun -Dsurefire.failIfNoSpecifiedTests=false`. Robolectric starts no
 * activity by itself, so this starts each one the app asks for and hands its result back. Each
 * window that shows is written as a PNG under target/run/. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@GetInstallerPackageNameMode(GetInstallerPackageNameMode.Mode.REALISTIC)
public class AppRun {
    /**
     * Relative to the working directory; each run overwrites files with the same names.
     */
    private final File out = new File("target/run");

    @Test
    public void run() throws Exception {
        out.mkdirs();
        // Serves the fetch and icon requests for the whole run, and the finally block stops it
        // even if a step throws.
        HttpServer server = AdServer.start(AdServer.DEFAULT_PORT, Paths.get("stubs/adserver/data"));
        try {
            // Runs before the activity is built, so its onCreate already sees the signature, the
            // installer and the missing advertising id service.
            Device.installApp(RuntimeEnvironment.getApplication());
            // setup runs create, start and resume, so onCreate has already asked for the loading
            // page.
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
            ShadowActivity mainShadow = shadowOf(main.get());
            snapshot(main.get().getWindow(), "0-start.png");

            // Robolectric only records startActivityForResult, so the loading page is built here
            // from the recorded intent.
            ShadowActivity.IntentForResult loading = mainShadow.getNextStartedActivityForResult();
            say("started " + loading.intent.getComponent().getShortClassName() + " for request " + loading.requestCode);
            ActivityController<LoadingAds> load = Robolectric.buildActivity(LoadingAds.class, loading.intent).setup();
            snapshot(load.get().getWindow(), "1-loading.png");
            // The flag turns true once the fetch has been handled on the main looper; waitFor
            // fails the run if that takes over ten seconds.
            Device.waitFor(() -> AdState.adsLoaded);
            say("fetched " + AdState.apps.size() + " apps to promote; stored ad mode " + AdPrefs.getInstance().getStoredValue());
            // Moves the looper clock by MainActivity's 3000 ms loading duration so the loading
            // page finishes and sets its result.
            ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
            say("loading page finished: " + load.get().isFinishing() + ", result " + shadowOf(load.get()).getResultCode());
            // Plays the system's part, which calls MainActivity.onActivityResult with the recorded
            // request code and opens the suggestion dialog.
            mainShadow.receiveResult(loading.intent, shadowOf(load.get()).getResultCode(), shadowOf(load.get()).getResultIntent());

            // The suggestion dialog is the newest dialog Robolectric has seen.
            Dialog suggest = ShadowDialog.getLatestDialog();
            settle();
            snapshot(suggest.getWindow(), "2-suggestion-dialog.png");
            say("suggestion dialog: " + texts(suggest.getWindow().getDecorView()));
            // The printed isShowing tells whether hide dismissed the dialog.
            suggest.findViewById(R.id.hide_ads_dialog).performClick();
            say("hide pressed, suggestion dialog showing: " + suggest.isShowing());

            // Called directly rather than through a key event, and each call shows a fresh exit
            // dialog.
            main.get().onBackPressed();
            Dialog exit = ShadowDialog.getLatestDialog();
            settle();
            snapshot(exit.getWindow(), "3-exit-dialog.png");
            say("exit dialog: " + texts(exit.getWindow().getDecorView()));
            // The dialog starts AdGui from the activity, so the next recorded intent belongs to
            // that start.
            exit.findViewById(R.id.btn_more_app).performClick();

            Intent more = mainShadow.getNextStartedActivity();
            say("More started " + more.getComponent().getShortClassName());
            ActivityController<AdGui> gui = Robolectric.buildActivity(AdGui.class, more).setup();
            settle();
            snapshot(gui.get().getWindow(), "4-more-apps.png");
            GridView grid = gui.get().findViewById(R.id.gridview_ad);
            say("More apps grid shows " + grid.getChildCount() + " apps");
            // The click listener of the first cell comes from GridAdapter.bindItem and starts a
            // view intent for the item's link.
            grid.getChildAt(0).performClick();
            Intent opened = shadowOf(gui.get()).getNextStartedActivity();
            say("tapped the first app: " + opened.getAction() + " " + opened.getDataString());
            gui.get().findViewById(R.id.btn_back).performClick();
            say("Back pressed on More apps, finishing: " + gui.get().isFinishing());

            // A second back makes another exit dialog, and its Exit runs the listener's finish().
            main.get().onBackPressed();
            exit = ShadowDialog.getLatestDialog();
            exit.findViewById(R.id.btn_exit_app).performClick();
            say("Exit pressed, app finishing: " + main.get().isFinishing());
            // Runs the rest of the lifecycle so onDestroy releases the dialogs' banners.
            main.pause().stop().destroy();
        } finally {
            server.stop(0);
        }
    }

    /**
     * Half a second of looper time, then half a second of real time for background requests, then
     * another half second of looper time to deliver what they posted.
     */
    private static void settle() throws InterruptedException {
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        Thread.sleep(500);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    /**
     * Idles first so pending posts run before drawing. The PNG shows the decor view at its current
     * size, compressed at quality 100.
     */
    private void snapshot(Window window, String name) throws IOException {
        ShadowLooper.idleMainLooper();
        View view = window.getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream file = new FileOutputStream(new File(out, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, file);
        }
        say("wrote target/run/" + name + " (" + view.getWidth() + "x" + view.getHeight() + ")");
    }

    /**
     * Collects the text of shown TextViews depth first, each as [text] followed by a space, so a
     * shown title and button give "[A] [B] ". Hidden TextViews and other leaves add nothing.
     */
    private static String texts(View view) {
        if (view instanceof TextView && view.isShown()) {
            return "[" + ((TextView) view).getText() + "] ";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    /**
     * Every line carries the app: prefix, which sets it apart from the build's own output.
     */
    private static void say(String line) {
        System.out.println("app: " + line);
    }
}
