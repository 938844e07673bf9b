/*
 * Holds a browser row's title and the listener that the row's views call: the row itself, its
 * checkbox and its action icon, as BindingsTest wires them.
 */
package com.rallerio.VideoX.gui.browser;

import android.view.View;

/**
 * The browser list's item and the listener its rows report clicks to
 */
public class BrowserAdapter {

    public static class BrowserItem {
        private final String title;

        public BrowserItem(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }
    }

    public interface BrowserItemListener {
        void onClick(View view);

        void onCheckBoxClick(View view);

        void onActionClick(View view);
    }
}
