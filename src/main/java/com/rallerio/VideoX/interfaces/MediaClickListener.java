/*
 * A single callback for clicks on a media row, given the clicked view.
 */
package com.rallerio.VideoX.interfaces;

import android.view.View;

/**
 * Receives clicks on a media row's views
 */
public interface MediaClickListener {
    void onClick(View view);
}
