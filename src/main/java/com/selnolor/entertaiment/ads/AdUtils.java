/*
 * Gathers the static helpers the ad screens use: opening links, URIs and the store, building AdMob
 * requests, checking network and permission state, and loading the list of promoted apps. fetchAds
 * is the main path. When the shared AdState list is empty, or a reload is forced, and a network is
 * up, it asks AdsService for ads. It keeps only items whose package is not installed and saves the
 * link of an item that names this app's own package in AdPrefs. It then closes an AdGui activity
 * or refreshes its adapter. createAdRequest asks for test ads unless hasValidSignature finds the
 * expected value in the app's signing certificate.
 */
package com.selnolor.entertaiment.ads;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;
import com.rallerio.VideoX.R;
import com.selnolor.entertaiment.model.AdItem;
import com.selnolor.entertaiment.model.AdResponse;
import com.selnolor.entertaiment.network.AdsService;
import com.selnolor.entertaiment.ui.AdGui;
import com.selnolor.entertaiment.ui.AdState;
import com.selnolor.entertaiment.ui.ToastUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdUtils {
    public static final String digit6 = "6";
    public static final String linkPrefix = "";
    public static final String storeUri = "";
    public static final String storeAction = "";
    public static final String emptyE = "";
    public static final String emptyF = "";
    public static final String emptyG = "";
    public static final String emptyH = "";
    public static final String emptyI = "";
    public static final String emptyJ = "";
    public static final String emptyK = "";
    public static final String emptyL = "";
    public static final String emptyM = "";
    public static final String emptyN = "";
    public static final String emptyO = "";
    public static final String emptyP = "";
    public static final String testDeviceId = "";
    private static String signatureHash = "";
    public static final String digit0 = "0";
    public static final String digit1 = "1";
    public static final String digit2 = "2";
    public static final String digit3 = "3";
    public static final String digit4 = "4";
    /**
     * The provider modes reuse the digit strings, so admobMode is "1", admobAltMode "2",
     * facebookMode "3" and facebookAltMode "4". The default "2" from AdPrefs.getStoredValue
     * therefore equals admobAltMode.
     */
    public static final String admobMode = digit1;
    public static final String admobAltMode = digit2;
    public static final String facebookMode = digit3;
    public static final String facebookAltMode = digit4;
    public static final String fbBannerPlacementId = "";
    public static final String eventFbAdClick = "";
    public static final String eventMoreApps = "";
    public static final String eventAdmobAdClick = "";
    public static String textW = "";
    public static String textX = "";
    public static String textY = "";
    public static String textZ = "";
    public static String textA = "";
    public static String textBig1 = "";
    public static String textBig2 = "";
    public static String textBig3 = "";
    public static String textBig4 = "";
    public static String textBig5 = "";
    public static String textBig6 = "";

    /**
     * Puts linkPrefix in front of the given link before parsing it as the VIEW intent's data. If
     * no activity can handle the intent, the exception is swallowed and nothing happens.
     */
    public static void openLink(Context context, String link) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(linkPrefix + link));
            context.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            // no activity can handle the link
        }
    }

    /**
     * Works like openLink, but parses the URI exactly as given, without the prefix.
     */
    public static void openUri(Context context, String appUri) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(appUri));
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no activity can handle the uri
        }
    }

    // getInstallerPackageName throws for packages that are not installed
    public static final boolean hasInstaller(Activity activity, String packageName) {
        // Starts as true, so any package the lookup accepts counts as installed; only the
        // IllegalArgumentException path turns it false.
        boolean result = true;
        try {
            activity.getPackageManager().getInstallerPackageName(packageName);
        } catch (IllegalArgumentException ignored) {
            result = false;
        }
        return result;
    }

    /**
     * Takes the action and the data from the storeAction and storeUri constants instead of from
     * the caller. A missing handler only prints the stack trace.
     */
    public static void openStore(Context context) {
        try {
            Intent intent = new Intent(storeAction);
            intent.setData(Uri.parse(storeUri));
            context.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
        }
    }

    // builds without the expected signature request test ads
    public static AdRequest createAdRequest(Context context) {
        // The signature is read from the package manager again on every call, so each request
        // built repeats the check.
        boolean isValid = hasValidSignature(context);
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        if (isValid) {
            return requestBuilder.build();
        } else {
            // Registers testDeviceId with the builder, so a device with that id receives test ads
            // instead of live ones.
            return requestBuilder.addTestDevice(testDeviceId).build();
        }
    }

    public static void fetchAds(final Activity activity, boolean forced) {
        // Skips the network call when the list already holds items, unless forced is true. With no
        // network the method returns without calling back or touching the activity.
        if (AdState.apps.isEmpty() || forced) {
            if (isNetworkAvailable(activity)) {
                new AdsService().loadAds(activity, new Callback<AdResponse>() {
                    @Override
                    public void onResponse(Call<AdResponse> call, Response<AdResponse> response) {
                        try {
                            if (response.isSuccess()) {
                                if (response.body() != null) {
                                    // The list is cleared only after a successful response with a
                                    // body, so a failed status or an empty body keeps the previous
                                    // items.
                                    AdState.apps.clear();
                                    if (response.body().getAdItems() != null && !response.body().getAdItems().isEmpty()) {
                                        for (AdItem item : response.body().getAdItems()) {
                                            if (item != null) {
                                                String packageName = item.getPackageName();
                                                // A false result from hasInstaller means the package
                                                // lookup threw, so only apps missing from the device
                                                // are added to the list.
                                                if (!hasInstaller(activity, packageName)) {
                                                    AdState.apps.add(item);
                                                } else {
                                                    // An installed entry that names this app's own
                                                    // package is never shown. Its trimmed link is saved
                                                    // through AdPrefs and adsLoaded is set, which needs
                                                    // AdPrefs.init to have run already; otherwise the
                                                    // save throws and is caught below.
                                                    if (activity.getPackageName().equals(packageName)
                                                            && !TextUtils.isEmpty(item.getLink())) {
                                                        AdPrefs.getInstance().setStoredValue(item.getLink().trim());
                                                        AdState.adsLoaded = true;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            // Runs whether or not the HTTP status was successful. For example,
                            // after a 500 on a first load the list is still empty, so an AdGui
                            // activity closes and shows the lost-connection toast; with items
                            // present, its adapter is refreshed instead.
                            if (activity != null && activity instanceof AdGui) {
                                if (AdState.apps.isEmpty()) {
                                    activity.finish();
                                    ToastUtil.showRandomToast(activity, R.string.lost_connect);
                                } else {
                                    ((AdGui) activity).refreshAdapter();
                                }
                            }
                        } catch (Exception ex) {
                            // Any exception raised while handling the response, whether from
                            // AdPrefs or the activity, is only printed, and the screen stays as it
                            // was.
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<AdResponse> call, Throwable t) {
                        // A transport failure closes an AdGui activity without a toast and leaves
                        // other activities open.
                        if (activity != null && activity instanceof AdGui) {
                            activity.finish();
                        }
                    }
                });
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static void requestStoragePermission(Activity activity, boolean waitUntilGranted) {
        // Runtime permission checks exist only from Android M on, so older versions return at
        // once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // The request uses code 0, and the user's answer arrives later through the
                // activity's permission result callback, not through this method.
                activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                if (waitUntilGranted) {
                    // Waiting on the main thread would freeze the app, and a denied request is
                    // waited on only while the activity lives.
                    while (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                            && Looper.myLooper() != Looper.getMainLooper() && !activity.isDestroyed()) {
                        try {
                            // Checks the permission again once per second; an interrupt is printed
                            // and the loop keeps polling.
                            Thread.sleep(1000);
                        } catch (InterruptedException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true only when an active network exists and reports both connected and available. A
     * null NetworkInfo, as when no network is active, gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null) return false;
        else if (!networkInfo.isConnected()) return false;
        else if (!networkInfo.isAvailable()) return false;
        return true;
    }

    // checks whether the first signing certificate contains the expected value
    public static boolean hasValidSignature(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Signature[] signatures = packageInfo.signatures;
        // Only the first certificate in the array is compared; any further signers are ignored.
        Signature firstSignature = signatures[0];
        // toChars renders the certificate's encoded bytes as hex characters. The check is a plain
        // substring test of signatureHash against that text, not an equality test.
        return new String(firstSignature.toChars()).contains(String.valueOf(signatureHash));
    }
}
