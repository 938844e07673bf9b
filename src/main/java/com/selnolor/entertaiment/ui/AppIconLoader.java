/*
 * Puts an app's icon into an ImageView: a non-empty icon URL is loaded through Picasso, while a
 * null or empty URL, or a failed load, shows the ic_fail drawable.
 */
package com.selnolor.entertaiment.ui;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.rallerio.VideoX.R;
import com.selnolor.entertaiment.model.AdItem;
import com.squareup.picasso.Picasso;

/**
 * A class that facilitates loading of icons
 */
public class AppIconLoader
{
    //region Fields

    public Context context;

    //endregion//

    public AppIconLoader(Context context)
    {
        this.context = context;
    }

    public final void loadIcon(ImageView view, AdItem data)
    {
        // TextUtils.isEmpty treats null and "" alike, so no request is made for either.
        if (!TextUtils.isEmpty(data.getIconUrl()))
            Picasso.with(context)
                    .load(data.getIconUrl())
                    .error(R.drawable.ic_fail)
                    .into(view);
        else
            view.setImageResource(R.drawable.ic_fail);
    }
}
