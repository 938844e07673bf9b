/*
 * Starts the ad flow when the app launches, then shows the two dialogs that follow it. onCreate
 * readies the shared ad preferences, starts the fetch of promoted apps and opens the loading page
 * for a result. When that result comes back, onActivityResult opens the suggestion dialog and
 * loads its banner. Back opens the exit dialog instead of leaving, and only its Exit action
 * finishes the activity.
 */
package com.rallerio.VideoX;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.selnolor.entertaiment.ads.AdPrefs;
import com.selnolor.entertaiment.ads.AdUtils;
import com.selnolor.entertaiment.ui.ExitAppDialog;
import com.selnolor.entertaiment.ui.LoadingAds;

/**
 * The app's start: fetches the promoted apps behind the loading page, then suggests them; back
 * asks before leaving.
 */
public class MainActivity extends Activity {
    /**
     * Handed to LoadingAds.start; AppRun and MainActivityTest advance the looper by this same 3000
     * ms so the loading page finishes.
     */
    private static final long LOADING_DURATION = 3000;

    private ExitAppDialog suggestDialog;
    private ExitAppDialog exitDialog;

    private final ExitAppDialog.DialogCallback dialogCallback = new ExitAppDialog.DialogCallback() {
        @Override
        public void onAction() {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdPrefs.getInstance().init(this);
        AdUtils.fetchAds(this, false);
        LoadingAds.start(this, LOADING_DURATION);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 3 is the request code the loading page is started with, as MainActivityTest asserts;
        // other results open nothing.
        if (requestCode == 3) {
            suggestDialog = new ExitAppDialog(this, false, dialogCallback);
            suggestDialog.show();
            suggestDialog.loadAds();
        }
    }

    @Override
    public void onBackPressed() {
        // Without a call to super, back never finishes the activity. Each press makes a new
        // dialog, and true gives it the exit title and buttons.
        exitDialog = new ExitAppDialog(this, true, dialogCallback);
        exitDialog.setListener(new ExitAppDialog.ActionListener() {
            @Override
            public void onExit() {
                finish();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onMore() {
            }
        });
        exitDialog.show();
        exitDialog.loadAds();
    }

    @Override
    protected void onDestroy() {
        // Each field stays null until its dialog has been made, because neither dialog exists
        // before a result or a back press.
        if (suggestDialog != null) suggestDialog.destroyAds();
        if (exitDialog != null) exitDialog.destroyAds();
        super.onDestroy();
    }
}
