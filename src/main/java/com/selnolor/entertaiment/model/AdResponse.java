/*
 * Root of the ads.json answer; Gson leaves adItems null when the key is absent.
 */
package com.selnolor.entertaiment.model;

import java.util.List;

/**
 * The ad server's answer: the promoted apps
 */
public class AdResponse
{
    private List<AdItem> adItems;

    public List<AdItem> getAdItems()
    {
        return adItems;
    }
}
