// Stand-in for Google Mobile Ads' banner view (not served here). It fetches nothing: a load
// answers on the main thread, failing with a network error when the device is offline, and
// otherwise shows a plain placeholder banner; a tap on a shown banner opens the ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * This stub extends TextView, while the library's AdView is a ViewGroup.
 */
public class AdView extends TextView {
    private AdListener adListener;
    private boolean loading;
    private boolean destroyed;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getText().length() > 0 && adListener != null) {
                    adListener.onAdOpened();
                }
            }
        });
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Neither an ad unit id nor an ad size is checked here, unlike the library, which throws
     * IllegalStateException when either is missing at load.
     */
    public void loadAd(final AdRequest request) {
        loading = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                if (destroyed) {
                    return;
                }
                NetworkInfo network = ((ConnectivityManager) getContext()
                        .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                if (network == null || !network.isConnected()) {
                    if (adListener != null) adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
                    return;
                }
                setText(request.isTest() ? "Test ad" : "Ad");
                setTextColor(Color.WHITE);
                setBackgroundColor(Color.rgb(66, 133, 244));
                setHeight((int) (50 * getResources().getDisplayMetrics().density));
                if (adListener != null) adListener.onAdLoaded();
            }
        });
    }

    public void destroy() {
        destroyed = true;
        adListener = null;
    }
}
