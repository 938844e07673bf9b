/*
 * RecyclerView adapter that shows promoted apps as a row of icon cells. Each cell is inflated from
 * ad_item. Binding goes to GridAdapter.bindItem, so icons load and taps open links just as in the
 * grid.
 */
package com.selnolor.entertaiment.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.rallerio.VideoX.R;
import com.selnolor.entertaiment.model.AdItem;
import com.selnolor.entertaiment.ui.AppIconLoader;

import java.util.ArrayList;

/**
 * Row of promoted apps in the exit dialog, bound like the grid's cells
 */
public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.ViewHolder>
{
    private final Activity activity;
    private final AppIconLoader iconLoader;
    /**
     * Starts empty, so getItemCount is 0 until setItems is called.
     */
    private ArrayList<AdItem> items = new ArrayList<>();

    public AppListAdapter(Activity activity)
    {
        this.activity = activity;
        this.iconLoader = new AppIconLoader(activity);
    }

    public void setItems(ArrayList<AdItem> items)
    {
        // Keeps the given list itself rather than a copy, and redraws every row.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // This cast needs the root of ad_item to be an ImageView.
        return new ViewHolder((ImageView) activity.getLayoutInflater()
                .inflate(R.layout.ad_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        GridAdapter.bindItem(iconLoader, (ImageView) holder.itemView, items.get(position));
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder
    {
        ViewHolder(ImageView itemView)
        {
            super(itemView);
        }
    }
}
