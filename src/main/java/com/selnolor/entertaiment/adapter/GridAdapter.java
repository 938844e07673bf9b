/*
 * BaseAdapter for the More apps grid, with one ImageView cell per promoted app. getView reuses a
 * recycled cell when one is offered and always rebinds it through bindItem. bindItem loads the
 * icon with this adapter's AppIconLoader and sets a click that opens the item's link. bindItem is
 * static and visible to the package, so AppListAdapter binds its cells the same way.
 */
package com.selnolor.entertaiment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.rallerio.VideoX.R;
import com.selnolor.entertaiment.ads.AdUtils;
import com.selnolor.entertaiment.model.AdItem;
import com.selnolor.entertaiment.ui.AppIconLoader;

import java.util.ArrayList;

/**
 * Grid of promoted apps: each cell shows the app's icon and opens its link when tapped
 */
public class GridAdapter extends BaseAdapter
{
    private final Context context;
    /**
     * Held as given, not copied.
     */
    private final ArrayList<AdItem> items;
    private final AppIconLoader iconLoader;

    public GridAdapter(Context context, ArrayList<AdItem> items)
    {
        this.context = context;
        this.items = items;
        this.iconLoader = new AppIconLoader(context);
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position serves as the id, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ImageView view = (ImageView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.ad_item, parent, false));
        bindItem(iconLoader, view, items.get(position));
        return view;
    }

    static void bindItem(AppIconLoader iconLoader, final ImageView view, final AdItem item)
    {
        iconLoader.loadIcon(view, item);
        // The listener is replaced on every bind, so a reused cell opens its current item's link
        // and not the previous one's.
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View clicked)
            {
                // Takes the context from the clicked view, so the listener holds no Context of its
                // own.
                AdUtils.openLink(clicked.getContext(), item.getLink());
            }
        });
    }
}
