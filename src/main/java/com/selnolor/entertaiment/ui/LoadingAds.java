/*
 * Shows a loading layout for a given time, then finishes with RESULT_OK, so the starting activity
 * receives the result in onActivityResult under request code 3.
 */
package com.selnolor.entertaiment.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.rallerio.VideoX.R;

public class LoadingAds extends Activity
{
    //region Constants

    public static String DURATION_KEY = "duration";

    //endregion//

    //region Start Activity

    public static void start(Activity context, long duration)
    {
        Intent intent = new Intent(context, LoadingAds.class);
        intent.putExtra(DURATION_KEY, duration);
        context.startActivityForResult(intent, 3);
    }

    //endregion//

    //region Lifecycle

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.load_ads);

        if (getIntent() == null)
            finish();
        else
        {
            // Without the extra the wait is 1999 ms; for example, start(activity, 500) finishes
            // after about half a second.
            long duration = getIntent().getLongExtra(DURATION_KEY, 1999);
            // The Handler is created on the main thread in onCreate, so setResult and finish run
            // on the UI thread.
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    setResult(RESULT_OK);
                    finish();
                }
            }, duration);
        }
    }

    //endregion//
}
