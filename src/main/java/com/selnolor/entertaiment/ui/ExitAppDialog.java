/*
 * Builds a dialog in one of two modes: exit mode asks the user to confirm leaving and shows a
 * horizontal strip of promoted apps from AdState.apps with exit, cancel and more buttons, while
 * suggestion mode shows only a title and a banner. loadAds picks Admob or Facebook from the stored
 * AdPrefs value and, when the chosen banner fails, switches once to the other. fallbackShown,
 * which each loadAds call resets, keeps the two banners from bouncing back and forth. Button
 * presses dismiss the dialog and report to the optional ActionListener, and cancel and more also
 * call the DialogCallback. destroyAds releases both banner views.
 */
package com.selnolor.entertaiment.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appsflyer.AppsFlyerLib;
import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.rallerio.VideoX.R;
import com.selnolor.entertaiment.ads.AdPrefs;
import com.selnolor.entertaiment.ads.AdUtils;
import com.selnolor.entertaiment.adapter.AppListAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * Dialog that shows Admob or Facebook banners, in exit mode or suggestion mode. adShown becomes
 * true only after an Admob or a Facebook banner loads.
 */
public class ExitAppDialog extends Dialog implements DialogInterface.OnDismissListener, View.OnClickListener
{
    //region Fields

    private RecyclerView recyclerView;
    private Button btnExit, btnCancel, btnMore;
    private TextView titleView;
    private AdView adView;
    private RelativeLayout fbAdContainer;
    private com.facebook.ads.AdView fbAdView;
    private Activity activity;
    /**
     * Fixed at construction; it chooses which controls are visible, while refreshApps later
     * changes only the app strip.
     */
    private boolean exitMode;
    private AppListAdapter appAdapter;
    /**
     * listener is optional and is null-checked before every use; callback is not checked and must
     * be non-null whenever cancel or more is pressed.
     */
    private ActionListener listener;
    private DialogCallback callback;

    //endregion//

    public ExitAppDialog(Activity activity, boolean exitMode, DialogCallback callback)
    {
        super(activity, R.style.lufy_baner_dialog_style);
        setContentView(R.layout.rect_dialog);
        this.activity = activity;
        this.exitMode = exitMode;
        this.callback = callback;
        // The hide button only dismisses the dialog and reports nothing to listener or callback.
        View btnHide = findViewById(R.id.hide_ads_dialog);

        btnHide.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                dismiss();
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.rv_lmore_app);
        btnExit = (Button) findViewById(R.id.btn_exit_app);
        btnCancel = (Button) findViewById(R.id.btn_cancel_app);
        btnMore = (Button) findViewById(R.id.btn_more_app);
        titleView = (TextView) findViewById(R.id.title_exit);
        fbAdContainer = (RelativeLayout) findViewById(R.id.fbAdViewContainer);

        LinearLayoutManager manager = new LinearLayoutManager(this.activity);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);

        recyclerView.setLayoutManager(manager);
        // A fixed size lets the RecyclerView skip re-measuring itself when the adapter's items
        // change.
        recyclerView.setHasFixedSize(true);

        appAdapter = new AppListAdapter(this.activity);
        recyclerView.setAdapter(appAdapter);

        if (this.exitMode)
        {
            // With no promoted apps yet, the strip is hidden rather than shown empty; refreshApps
            // repeats this check later.
            if (!AdState.apps.isEmpty())
            {
                recyclerView.setVisibility(View.VISIBLE);
                appAdapter.setItems(AdState.apps);
            }
            else
            {
                recyclerView.setVisibility(View.GONE);
            }

            btnExit.setVisibility(View.VISIBLE);
            btnCancel.setVisibility(View.VISIBLE);
            titleView.setText(this.activity.getText(R.string.exit_app_title));
        }
        else
        {
            // Suggestion mode hides the app strip and every button, leaving only the title, the
            // banners and the hide button.
            titleView.setText(this.activity.getText(R.string.suggest_app_title));
            recyclerView.setVisibility(View.GONE);
            btnExit.setVisibility(View.GONE);
            btnCancel.setVisibility(View.GONE);
            btnMore.setVisibility(View.GONE);
        }

        //Admob ad view

        adView = (AdView) findViewById(R.id.adView);
        // Used until loadAds installs its own listener; while this one is in place, opening the ad
        // dismisses the dialog.
        adView.setAdListener(new AdListener()
        {
            @Override
            public void onAdLoaded()
            {
                setAdShown(true);
            }

            @Override
            public void onAdOpened()
            {
                dismiss();
            }
        });

        // The Facebook banner is created in code at the 50dp-high banner size and is added to the
        // layout's container below, if that container exists.
        fbAdView = new com.facebook.ads.AdView(this.activity, AdUtils.fbBannerPlacementId, AdSize.BANNER_HEIGHT_50);
        fbAdView.setAdListener(new com.facebook.ads.AbstractAdListener()
        {
            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad)
            {
                super.onAdLoaded(ad);
                setAdShown(true);
            }

            // On an error the dialog falls back to the Admob view, unless a fallback was already
            // shown this round, and hides the Facebook container.
            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError error)
            {
                super.onError(ad, error);
                if (!fallbackShown)
                {
                    fallbackShown = true;
                    showAdmobAd();
                }
                // The Facebook container is hidden even when the Admob fallback was started, so a
                // failed Facebook slot never stays visible.
                hideFbAd();
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad)
            {
                super.onAdClicked(ad);
                // Each click is reported to AppsFlyer as one event whose only value maps the event
                // name to 1.
                Map<String, Object> eventValue = new HashMap<>();
                eventValue.put(AdUtils.eventFbAdClick, 1);
                AppsFlyerLib.getInstance().trackEvent(activity, AdUtils.eventFbAdClick, eventValue);
            }
        });

        // Without the container the Facebook view is never attached, and showFbAd and hideFbAd do
        // nothing.
        if (fbAdContainer != null)
            fbAdContainer.addView(fbAdView);

        btnExit.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnMore.setOnClickListener(this);
        setOnDismissListener(this);
    }

    //region Ad showing state

    private boolean adShown = false;

    // Set once a failed banner has fallen back to the other one in this load round.
    private boolean fallbackShown = false;

    /**
     * Reports whether a banner has loaded since the last loadAds call, which resets it to false.
     */
    public boolean isAdShown()
    {
        return adShown;
    }

    public void setAdShown(boolean adShown)
    {
        this.adShown = adShown;
    }

    //endregion//

    //region Listener

    public interface ActionListener
    {
        /**
         * onExit follows the exit button after dismissal, onCancel follows the cancel button or a
         * back press, and onMore follows the more button.
         */
        void onExit();

        void onCancel();

        void onMore();
    }

    public void setListener(ActionListener listener)
    {
        this.listener = listener;
    }

    //endregion//

    //region Dialog callback

    public interface DialogCallback
    {
        /**
         * onAction runs before the dialog dismisses on cancel and more, but not on exit, on back
         * or from the hide button.
         */
        void onAction();
    }

    //endregion//

    public void refreshApps()
    {
        // Call this after AdState.apps changes so an open dialog picks up the new list; unlike the
        // constructor it ignores exitMode, so in suggestion mode a non-empty list makes the strip
        // visible.
        if (!AdState.apps.isEmpty())
        {
            recyclerView.setVisibility(View.VISIBLE);
            appAdapter.setItems(AdState.apps);
        }
        else
        {
            recyclerView.setVisibility(View.GONE);
        }
    }

    //region Listeners

    @Override
    public void onClick(View view)
    {
        // Exit dismisses the dialog before notifying the listener and does not call the callback.
        if (view.getId() == R.id.btn_exit_app)
        {
            dismiss();

            if (listener != null)
                listener.onExit();
        }
        else if (view.getId() == R.id.btn_cancel_app)
        {
            callback.onAction();
            dismiss();

            if (listener != null)
                listener.onCancel();
        }


        if (view.getId() == R.id.btn_more_app)
        {
            callback.onAction();
            dismiss();

            if (listener != null)
                listener.onMore();

            Map<String, Object> eventValue = new HashMap<>();
            eventValue.put(AdUtils.eventMoreApps, 1);
            AppsFlyerLib.getInstance().trackEvent(activity, AdUtils.eventMoreApps, eventValue);

            // When offline, AdGui is not opened and a toast with the lost-connection text appears
            // on the left or right side at random.
            if (AdUtils.isNetworkAvailable(activity))
            {
                activity.startActivity(new Intent(activity, AdGui.class).
                        setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            else
            {
                ToastUtil.showRandomToast(activity, activity.getString(R.string.lost_connect));
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface)
    {
    }

    //endregion//

    //region Util methods

    //region Destroy

    /**
     * Destroys the Admob and Facebook ad views
     */
    public void destroyAds()
    {
        // Call this when the dialog's owner is finished with it; nothing in this class recreates
        // the views afterwards.
        if (adView != null)
            adView.destroy();

        if (fbAdView != null)
            fbAdView.destroy();
    }

    //endregion//

    @Override
    public void onBackPressed()
    {
        // Back reports onCancel to the listener but, unlike the cancel button, does not call
        // callback.onAction.
        if (listener != null)
            listener.onCancel();
        super.onBackPressed();
    }

    //region Facebook ads

    public void hideFbAd()
    {
        // Visibility changes only when it differs, and nothing happens when the layout has no
        // container.
        if (fbAdContainer != null)
            if (fbAdContainer.getVisibility() != View.GONE)
                fbAdContainer.setVisibility(View.GONE);
    }

    /**
     * The container becomes visible even offline. Only the call to fbAdView.loadAd() waits for a
     * network.
     */
    public void showFbAd()
    {
        if (fbAdContainer != null)
        {
            if (fbAdContainer.getVisibility() != View.VISIBLE)
                fbAdContainer.setVisibility(View.VISIBLE);

            if (fbAdView != null)
            {
                if (AdUtils.isNetworkAvailable(activity))
                    fbAdView.loadAd();
            }
        }
    }

    //endregion//

    //region Admob ads

    public void hideAdmobAd()
    {
        if (adView != null)
            if (adView.getVisibility() != View.GONE)
                adView.setVisibility(View.GONE);
    }

    public void showAdmobAd()
    {
        if (adView != null)
        {
            // A new request is skipped while one is still loading, so repeated calls do not stack
            // loads; the view is made visible even when offline or mid-load.
            if (!adView.isLoading())
                if (AdUtils.isNetworkAvailable(activity))
                    adView.loadAd(AdUtils.createAdRequest(activity));

            if (adView.getVisibility() != View.VISIBLE)
                adView.setVisibility(View.VISIBLE);
        }
    }

    //endregion//

    /**
     * Shows the Admob ad (falling back to Facebook when it fails) or the
     * Facebook ad, depending on the stored ad mode. For other modes both
     * ads are hidden.
     */
    public void loadAds()
    {
        // adShown and the fallback are reset so the state reflects this load round only.
        setAdShown(false);
        fallbackShown = false;

        // getStoredValue must not return null here, because equals is called on its result.
        if (AdPrefs.getInstance().getStoredValue().equals(AdUtils.admobMode) ||
                AdPrefs.getInstance().getStoredValue().equals(AdUtils.admobAltMode))
        {
            if (adView != null)
            {
                showAdmobAd();
                // Replaces the constructor's listener. From here on, a loaded Admob ad also hides
                // the Facebook container, and an opened ad is tracked instead of dismissing the
                // dialog.
                adView.setAdListener(new AdListener()
                {
                    @Override
                    public void onAdFailedToLoad(int i)
                    {
                        super.onAdFailedToLoad(i);

                        // A network error leaves the Admob view shown with nothing else. Any other
                        // code, such as no fill, switches to Facebook and sets fallbackShown. If
                        // Facebook then errors too, its listener hides its container without
                        // starting Admob again, leaving both banners hidden and adShown false.
                        if (i != AdRequest.ERROR_CODE_NETWORK_ERROR)
                        {
                            fallbackShown = true;
                            hideAdmobAd();
                            showFbAd();
                        }
                    }

                    @Override
                    public void onAdLoaded()
                    {
                        super.onAdLoaded();
                        // Hides the Facebook container so that only the loaded Admob banner is
                        // visible.
                        hideFbAd();
                        setAdShown(true);
                    }

                    @Override
                    public void onAdOpened()
                    {
                        super.onAdOpened();
                        Map<String, Object> eventValue = new HashMap<>();
                        eventValue.put(AdUtils.eventAdmobAdClick, 1);
                        AppsFlyerLib.getInstance().trackEvent(activity, AdUtils.eventAdmobAdClick, eventValue);
                    }
                });
            }
        }
        else if (AdPrefs.getInstance().getStoredValue().equals(AdUtils.facebookMode) ||
                AdPrefs.getInstance().getStoredValue().equals(AdUtils.facebookAltMode))
        {
            // Facebook mode has no Admob-first step; if Facebook errors, its listener falls back
            // to Admob once, because fallbackShown was just reset.
            showFbAd();
            hideAdmobAd();
        }
        else
        {
            hideFbAd();
            hideAdmobAd();
        }
    }

    //endregion//
}
