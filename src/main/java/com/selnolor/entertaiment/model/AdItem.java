/*
 * Data for one promoted app, filled by Gson from the ad server's JSON. With no setters, new
 * AdItem() leaves all three fields null.
 */
package com.selnolor.entertaiment.model;

/**
 * One promoted app as the ad server lists it
 */
public class AdItem
{
    private String packageName;
    private String link;
    private String iconUrl;

    public String getPackageName()
    {
        return packageName;
    }

    public String getLink()
    {
        return link;
    }

    public String getIconUrl()
    {
        return iconUrl;
    }
}
