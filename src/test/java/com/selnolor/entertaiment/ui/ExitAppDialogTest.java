/*
 * Tests ExitAppDialog in exit mode, shown over a plain Activity, through its views, its listener
 * calls and its Admob and Facebook banners. setUp clears the shared app list and readies the
 * package state and ad preferences. It also records the constructor callback and each listener
 * method in calls, so tests can assert their order. Banner tests set the stored ad mode, call
 * loadAds and drive the SDK listeners by hand, reaching them through reflection. The AppsFlyer
 * debug log is counted to check that a click sends exactly one event.
 */
package com.selnolor.entertaiment.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.appsflyer.AppsFlyerLib;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.rallerio.VideoX.Device;
import com.rallerio.VideoX.R;
import com.selnolor.entertaiment.ads.AdPrefs;
import com.selnolor.entertaiment.ads.AdUtils;
import com.selnolor.entertaiment.model.AdItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The exit and suggestion dialog: its app row, buttons and banners. */
@RunWith(RobolectricTestRunner.class)
public class ExitAppDialogTest {
    // With its debug log on, the AppsFlyer SDK logs each event it is handed here.
    private static final String APPSFLYER_LOG = "AppsFlyer_4.8.13";
    private Activity activity;
    private ExitAppDialog dialog;
    /**
     * Names in call order: callback for the constructor's callback, and exit, cancel and more for
     * the listener's methods.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        // AdState.apps is static, so it is emptied before each dialog is made.
        AdState.apps.clear();
        // Turns on the log lines that the tests count under APPSFLYER_LOG.
        AppsFlyerLib.getInstance().setDebugLog(true);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Device.installApp(activity);
        AdPrefs.getInstance().init(activity);
        // true selects the exit dialog, with its Exit and More buttons.
        dialog = new ExitAppDialog(activity, true, () -> calls.add("callback"));
        dialog.setListener(new ExitAppDialog.ActionListener() {
            @Override
            public void onExit() {
                calls.add("exit");
            }

            @Override
            public void onCancel() {
                calls.add("cancel");
            }

            @Override
            public void onMore() {
                calls.add("more");
            }
        });
        dialog.show();
    }

    // Offline, the Facebook banner sends no request; its SDK's listener is called directly.
    private void offline() {
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /**
     * The Facebook banner is the container's first child. Its listener is found by field type
     * rather than by name and read through reflection.
     */
    private com.facebook.ads.AdListener fbListener() {
        View fbAdView = ((ViewGroup) view(R.id.fbAdViewContainer)).getChildAt(0);
        for (Field field : fbAdView.getClass().getDeclaredFields()) {
            if (field.getType() == com.facebook.ads.AdListener.class) {
                return ReflectionHelpers.getField(fbAdView, field.getName());
            }
        }
        throw new AssertionError("the Facebook banner has no listener");
    }

    private View view(int id) {
        return dialog.findViewById(id);
    }

    @Test
    public void appRowShowsOnlyWhenThereAreApps() {
        RecyclerView row = (RecyclerView) view(R.id.rv_lmore_app);
        // The row is hidden while AdState.apps is empty.
        assertEquals(View.GONE, row.getVisibility());
        AdState.apps.add(new AdItem());
        // The row picks up the changed shared list through refreshApps.
        dialog.refreshApps();
        assertEquals(View.VISIBLE, row.getVisibility());
        assertEquals(1, row.getAdapter().getItemCount());
    }

    @Test
    public void buttonsCallBackInTheirOrder() {
        // Exit calls only onExit, without the constructor callback.
        view(R.id.btn_exit_app).performClick();
        assertEquals(List.of("exit"), calls);
        // Cancel runs the callback first and then onCancel.
        view(R.id.btn_cancel_app).performClick();
        assertEquals(List.of("exit", "callback", "cancel"), calls);
        dialog.show();
        // Back on the dialog counts as cancel and adds cancel as the fourth entry.
        dialog.onBackPressed();
        assertEquals("cancel", calls.get(3));
        dialog.show();
        // Hide only dismisses the dialog; no listener call is asserted.
        view(R.id.hide_ads_dialog).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void moreOpensAppsOnlineAndToastsOffline() {
        // Online, More calls the callback and then onMore, starts AdGui and logs one AppsFlyer
        // event.
        view(R.id.btn_more_app).performClick();
        assertEquals(List.of("callback", "more"), calls);
        assertEquals(AdGui.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, ShadowLog.getLogsForTag(APPSFLYER_LOG).size());

        offline();
        view(R.id.btn_more_app).performClick();
        // Runs the looper so the toast is shown before it is read.
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The toast uses a custom view in which message_show holds lost_connect.
        assertEquals(activity.getString(R.string.lost_connect),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message_show)).getText().toString());
    }

    @Test
    public void admobModeShowsAdmobAndSwapsToFacebookOnlyOnNonNetworkFailure() {
        // loadAds reads this stored mode to pick the banner.
        AdPrefs.getInstance().setStoredValue(AdUtils.admobMode);
        dialog.loadAds();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, view(R.id.adView).getVisibility());
        assertEquals(View.GONE, view(R.id.fbAdViewContainer).getVisibility());
        assertTrue(dialog.isAdShown());
        assertEquals("Ad", ((TextView) view(R.id.adView)).getText().toString());

        view(R.id.adView).performClick();
        assertEquals(1, ShadowLog.getLogsForTag(APPSFLYER_LOG).size());

        // The Admob listener is held in the AdView's adListener field.
        AdListener listener = ReflectionHelpers.getField(view(R.id.adView), "adListener");
        // A network error keeps the Admob banner in place.
        listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
        assertEquals(View.VISIBLE, view(R.id.adView).getVisibility());
        offline();
        // Any other error code hides Admob and shows the Facebook container.
        listener.onAdFailedToLoad(0);
        assertEquals(View.GONE, view(R.id.adView).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.fbAdViewContainer).getVisibility());

        // The Facebook fallback failing too ends the round: no new Admob request.
        fbListener().onError(null, AdError.NO_FILL);
        assertEquals(View.GONE, view(R.id.adView).getVisibility());
        assertFalse(((AdView) view(R.id.adView)).isLoading());
    }

    @Test
    public void facebookModeShowsFacebookAndOtherModesShowNone() {
        // In facebookAltMode only the Facebook container shows, and the ad counts as shown only
        // after onAdLoaded.
        AdPrefs.getInstance().setStoredValue(AdUtils.facebookAltMode);
        offline();
        dialog.loadAds();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, view(R.id.adView).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.fbAdViewContainer).getVisibility());
        fbListener().onAdLoaded(null);
        assertTrue(dialog.isAdShown());
        fbListener().onAdClicked(null);
        assertEquals(1, ShadowLog.getLogsForTag(APPSFLYER_LOG).size());

        // digit0 selects neither banner, and this loadAds turns isAdShown back to false.
        AdPrefs.getInstance().setStoredValue(AdUtils.digit0);
        dialog.loadAds();
        assertFalse(dialog.isAdShown());
        assertEquals(View.GONE, view(R.id.adView).getVisibility());
        assertEquals(View.GONE, view(R.id.fbAdViewContainer).getVisibility());
    }
}
