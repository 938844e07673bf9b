/*
 * Checks the generated data binding classes for the list rows by binding freshly inflated layouts
 * and setting their variables. Each test sets values, calls executePendingBindings to apply them
 * at once, then reads the bound views. Clicks go to lambdas or listeners that append to clicks, so
 * both which handler ran and the order can be asserted.
 */
package com.rallerio.VideoX.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;

import com.rallerio.VideoX.MediaWrapper;
import com.rallerio.VideoX.R;
import com.rallerio.VideoX.gui.audio.adapter.AudioItem;
import com.rallerio.VideoX.gui.browser.BrowserAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The list rows' bindings on their inflated layouts. */
@RunWith(RobolectricTestRunner.class)
public class BindingsTest {
    /**
     * A new list for each test, because JUnit makes a new instance for every test method.
     */
    private final List<String> clicks = new ArrayList<>();

    /**
     * Inflates without a parent, so the layout's own root is what gets bound.
     */
    private static View inflate(int layout) {
        return LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(layout, null);
    }

    private static AudioItem audioItem(String title, String subtitle) {
        AudioItem item = new AudioItem();
        item.title = title;
        item.subtitle = subtitle;
        return item;
    }

    private static String text(android.widget.TextView view) {
        return view.getText().toString();
    }

    @Test
    public void audioRowShowsMediaLinesCoverDividerAndSelection() {
        // The null second argument means no binding component is used.
        AudioBrowserItemBinding row = AudioBrowserItemBinding.bind(inflate(R.layout.audio_browser_item), null);
        row.setItem(audioItem("item title", "item subtitle"));
        // The media's lines replace the item's lines in titleText and subtitleText.
        row.setMedia(new MediaWrapper("media title", "media subtitle", null));
        row.setCover(new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(),
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        // active and selected are both true here, so this test alone does not tell which flag
        // shows the divider and which shows selectedIcon.
        row.setActive(true);
        row.setSelected(true);
        row.setListener(view -> clicks.add("icon"));
        // Without this call the values would be applied only on the next frame, and the asserts
        // would read the old views.
        row.executePendingBindings();

        assertEquals("media title", text(row.titleText));
        assertEquals("media subtitle", text(row.subtitleText));
        assertEquals(View.VISIBLE, row.thumbnail.getVisibility());
        assertEquals(View.VISIBLE, row.divider.getVisibility());
        assertEquals(View.VISIBLE, row.selectedIcon.getVisibility());
        // The icon listener runs exactly once for this click.
        row.selectedIcon.performClick();
        assertEquals(List.of("icon"), clicks);
    }

    @Test
    public void audioRowFallsBackToItemAndHidesWhatIsMissing() {
        AudioBrowserItemBinding row = AudioBrowserItemBinding.bind(inflate(R.layout.audio_browser_item), null);
        row.setItem(audioItem("item title", "item subtitle"));
        row.setListener(view -> clicks.add("icon"));
        row.executePendingBindings();
        assertEquals("item title", text(row.titleText));
        assertEquals("item subtitle", text(row.subtitleText));
        assertEquals(View.GONE, row.thumbnail.getVisibility());
        assertEquals(View.GONE, row.divider.getVisibility());
        assertEquals(View.GONE, row.selectedIcon.getVisibility());
        // selectedIcon is not clickable here even though setListener was called, while in the
        // selected row its click reached the listener.
        assertFalse(row.selectedIcon.isClickable());

        // An empty subtitle hides subtitleText entirely, as GONE rather than blank.
        row.setItem(audioItem("item title", ""));
        row.executePendingBindings();
        assertEquals(View.GONE, row.subtitleText.getVisibility());
        // A media subtitle shows the line again even though the item's subtitle is empty; the null
        // media title is not checked.
        row.setMedia(new MediaWrapper(null, "media subtitle", null));
        row.executePendingBindings();
        assertEquals(View.VISIBLE, row.subtitleText.getVisibility());
    }

    @Test
    public void separatorsShowTheirTitle() {
        AudioSeparatorBinding audio = AudioSeparatorBinding.bind(inflate(R.layout.audio_browser_separator), null);
        audio.setItem(audioItem("Albums", null));
        audio.executePendingBindings();
        assertEquals("Albums", text(audio.titleText));

        BrowserItemSeparatorBinding browser = BrowserItemSeparatorBinding.bind(inflate(R.layout.browser_item_separator), null);
        // The browser separator takes its title through variable id 17 and returns false for id 9,
        // which it does not accept.
        assertTrue(browser.setVariable(17, "Folders"));
        assertFalse(browser.setVariable(9, "other"));
        browser.executePendingBindings();
        assertEquals("Folders", text(browser.titleText));
    }

    @Test(expected = RuntimeException.class)
    public void bindRejectsAnotherLayout() {
        AudioSeparatorBinding.bind(inflate(R.layout.browser_item_separator), null);
    }

    @Test
    public void directoryRowByViewTypeMediaAndSelectable() {
        DirectoryViewItemBinding row = DirectoryViewItemBinding.bind(inflate(R.layout.directory_view_item), null);
        // View type 2 with media and selectable set shows the checkbox and action icon and hides
        // the list icon.
        row.setViewType(2);
        row.setBrowserItem(new BrowserAdapter.BrowserItem(null));
        // The description comes from the MediaWrapper, and the media title replaces the browser
        // item's null title.
        row.setMedia(new MediaWrapper("media title", null, "3 files"));
        row.setSelectable(true);
        row.setListener(new BrowserAdapter.BrowserItemListener() {
            @Override
            public void onClick(View view) {
                clicks.add("row");
            }

            @Override
            public void onCheckBoxClick(View view) {
                clicks.add("check");
            }

            @Override
            public void onActionClick(View view) {
                clicks.add("action");
            }
        });
        row.executePendingBindings();

        assertEquals(View.VISIBLE, row.checkBox.getVisibility());
        assertEquals(View.GONE, row.listIcon.getVisibility());
        assertEquals("3 files", text(row.descriptionText));
        assertEquals("media title", text(row.titleText));
        assertEquals(View.VISIBLE, row.actionIcon.getVisibility());
        // Each of the three views calls its own listener method, in the order they are clicked.
        row.container.performClick();
        row.checkBox.performClick();
        row.actionIcon.performClick();
        assertEquals(List.of("row", "check", "action"), clicks);

        // All four inputs change together, so the asserts below describe that combination and not
        // each input alone.
        row.setViewType(0);
        row.setBrowserItem(new BrowserAdapter.BrowserItem("Music"));
        row.setMedia(null);
        row.setSelectable(false);
        row.executePendingBindings();
        assertEquals(View.GONE, row.checkBox.getVisibility());
        assertEquals(View.VISIBLE, row.listIcon.getVisibility());
        // With no media the description is INVISIBLE rather than GONE, so it keeps its space in
        // the row.
        assertEquals(View.INVISIBLE, row.descriptionText.getVisibility());
        assertEquals("Music", text(row.titleText));
        assertEquals(View.GONE, row.actionIcon.getVisibility());
        // A hidden action icon also stops being clickable.
        assertFalse(row.actionIcon.isClickable());
    }
}
