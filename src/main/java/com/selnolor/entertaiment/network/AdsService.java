/*
 * Fetches ads.json relative to the ads_server_url string resource using Retrofit and Gson. loadAds
 * returns at once, and the answer or the failure goes to the caller's callback.
 */
package com.selnolor.entertaiment.network;

import android.app.Activity;

import com.rallerio.VideoX.R;
import com.selnolor.entertaiment.model.AdResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;

/**
 * Asks the ad server, whose address is the ads_server_url setting, for the promoted apps
 */
public class AdsService
{
    /**
     * Retrofit creates the implementation of this interface at runtime.
     */
    interface AdsApi
    {
        @GET("ads.json")
        Call<AdResponse> getAds();
    }

    public void loadAds(Activity activity, Callback<AdResponse> callback)
    {
        // A new Retrofit is built on every call, and Retrofit requires the base URL to end with a
        // slash.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(activity.getString(R.string.ads_server_url))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        // enqueue runs the request off the main thread; on Android, Retrofit delivers the callback
        // on the main thread.
        retrofit.create(AdsApi.class).getAds().enqueue(callback);
    }
}
