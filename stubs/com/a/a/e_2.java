// Stand-in for the image loader the app calls under the name com.a.a.e_2 (not served here):
// b(context) starts a request, a(url) names the image, a(resId) the drawable shown when the load
// fails, a(view) fetches the image over HTTP, decodes it and sets it on the view on the main thread.
package com.a.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class e_2 {
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private String url;
    private int errorResId;

    private e_2() {
    }

    public static e_2 b(Context context) {
        return new e_2();
    }

    public e_2 a(String url) {
        this.url = url;
        return this;
    }

    public e_2 a(int errorResId) {
        this.errorResId = errorResId;
        return this;
    }

    public void a(final ImageView view) {
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException badUrl) {
            show(view, null);
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                show(view, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    show(view, response.isSuccessful() ? BitmapFactory.decodeStream(response.body().byteStream()) : null);
                } finally {
                    response.body().close();
                }
            }
        });
    }

    private void show(final ImageView view, final Bitmap bitmap) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (bitmap != null) {
                    view.setImageBitmap(bitmap);
                } else {
                    view.setImageResource(errorResId);
                }
            }
        });
    }
}
