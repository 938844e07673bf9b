/*
 * Shows the shared promoted-app list in a grid and starts an ad fetch when the screen is created.
 * The grid's adapter is built over AdState.apps, and refreshAdapter tells it to redraw once that
 * list changes. The back and new-apps buttons leave the screen or open the store.
 */
package com.selnolor.entertaiment.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.rallerio.VideoX.R;
import com.selnolor.entertaiment.ads.AdUtils;
import com.selnolor.entertaiment.adapter.GridAdapter;

public class AdGui extends Activity
{
    //region Fields


    private GridView gridView;
    private GridAdapter adapter;

    //endregion//

    //region Activity lifecycle

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    //endregion//

    //region Activity callbacks

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gui_activity);

        gridView = (GridView) findViewById(R.id.gridview_ad);

        // The adapter is given the static list that ExitAppDialog also reads, so both screens work
        // from one set of apps.
        adapter = new GridAdapter(this, AdState.apps);

        gridView.setAdapter(adapter);

        AdUtils.fetchAds(this, false);
    }

    //endregion//

    //region Util methods

    public void refreshAdapter()
    {
        adapter.notifyDataSetChanged();
    }

    //endregion//

    //region Listeners

    public void onBackClick(View view)
    {
        onBackPressed();
    }

    public void onNewApps(View view)
    {
        AdUtils.openStore(this);
    }

    //endregion//
}
