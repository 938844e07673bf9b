// Stand-in for the Facebook Audience Network banner view (not served here), under the names the
// app calls: a() loads, b() destroys. It fetches nothing: a load answers on the main thread with
// an error when the device is offline, else with a plain placeholder banner; a tap on a shown
// banner is a click.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class h extends TextView implements b_2 {
    private final g size;
    private a_2 listener;
    private boolean destroyed;

    public h(Context context, String placementId, g size) {
        super(context);
        this.size = size;
        setGravity(Gravity.CENTER);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getText().length() > 0 && listener != null) {
                    listener.d(h.this);
                }
            }
        });
    }

    public void setAdListener(a_2 listener) {
        this.listener = listener;
    }

    public void a() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || listener == null) {
                    return;
                }
                NetworkInfo network = ((ConnectivityManager) getContext()
                        .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                if (network == null || !network.isConnected()) {
                    listener.a(h.this, new d());
                    return;
                }
                setText("Sponsored");
                setTextColor(Color.WHITE);
                setBackgroundColor(Color.rgb(24, 119, 242));
                setHeight((int) (size.heightDp * getResources().getDisplayMetrics().density));
                listener.c(h.this);
            }
        });
    }

    public void b() {
        destroyed = true;
        listener = null;
    }
}
