package com.selnolor.entertaiment.ui;

import com.selnolor.entertaiment.model.AdItem;

import java.util.ArrayList;

/**
 * Holds the list of promoted apps shared between the ad screens
 */
public class AdState
{
    /**
     * Plain mutable statics, so every screen reads and writes the same list instance.
     */
    public static ArrayList<AdItem> apps = new ArrayList<>();
    public static boolean adsLoaded = false;
}
