package com.selnolor.entertaiment.res;

import com.rallerio.VideoX.R;

/**
 * The resource ids the ad screens use, by kind
 */
public class AdStrings
{
    public static class StringRes
    {
        public static final int ads_server_url = R.string.ads_server_url;
        public static final int lost_connect = R.string.lost_connect;
        public static final int exit_app_title = R.string.exit_app_title;
        public static final int suggest_app_title = R.string.suggest_app_title;
    }

    public static class LayoutRes
    {
        public static final int gui_activity = R.layout.gui_activity;
        public static final int rect_dialog = R.layout.rect_dialog;
        public static final int load_ads = R.layout.load_ads;
        public static final int mt_left = R.layout.mt_left;
        public static final int mt_right = R.layout.mt_right;
        public static final int ad_item = R.layout.ad_item;
    }

    public static class IdRes
    {
        public static final int gridview_ad = R.id.gridview_ad;
        public static final int title_exit = R.id.title_exit;
        public static final int hide_ads_dialog = R.id.hide_ads_dialog;
        public static final int rv_lmore_app = R.id.rv_lmore_app;
        public static final int btn_exit_app = R.id.btn_exit_app;
        public static final int btn_cancel_app = R.id.btn_cancel_app;
        public static final int btn_more_app = R.id.btn_more_app;
        public static final int adView = R.id.adView;
        public static final int fbAdViewContainer = R.id.fbAdViewContainer;
        public static final int toast_main = R.id.toast_main;
        public static final int message_show = R.id.message_show;
        public static final int main_bo = R.id.main_bo;
        public static final int iv_hand = R.id.iv_hand;
    }

    public static class DrawableRes
    {
        public static final int ic_fail = R.drawable.ic_fail;
        public static final int t_left = R.drawable.t_left;
        public static final int t_right = R.drawable.t_right;
    }

    public static class StyleRes
    {
        public static final int lufy_baner_dialog_style = R.style.lufy_baner_dialog_style;
    }

    public static class AnimRes
    {
        public static final int hander_to_left = R.anim.hander_to_left;
        public static final int hander_to_right = R.anim.hander_to_right;
    }
}
