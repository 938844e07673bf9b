/*
 * Tests AppIconLoader.loadIcon on a bare ImageView with an empty URL, then with one icon the
 * AdServer serves and one it does not. Loading from a URL is asynchronous, so the two served cases
 * wait on the main looper until both views have a drawable. Native graphics mode gives the decoded
 * bitmap its real size.
 */
package com.selnolor.entertaiment.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.rallerio.VideoX.Device;
import com.rallerio.VideoX.R;
import com.selnolor.entertaiment.model.AdItem;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.nio.file.Paths;

import adserver.AdServer;

/** Icons load from their URL, and ic_fail shows when there is none or the load fails. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppIconLoaderTest {

    /**
     * AdItem has no setters, so the item is built from JSON by Gson, which fills the private
     * iconUrl field.
     */
    private static ImageView load(String iconUrl) {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        new AppIconLoader(view.getContext()).loadIcon(view, new Gson().fromJson("{\"iconUrl\":\"" + iconUrl + "\"}", AdItem.class));
        return view;
    }

    @Test
    public void loadsTheIconOrShowsFail() throws Exception {
        // An empty URL sets ic_fail at once, before any server is running.
        assertEquals(R.drawable.ic_fail, shadowOf(load("").getDrawable()).getCreatedFromResId());
        HttpServer server = AdServer.start(AdServer.DEFAULT_PORT, Paths.get("stubs/adserver/data"));
        try {
            ImageView icon = load("http://localhost:" + AdServer.DEFAULT_PORT + "/icons/notepad.png");
            ImageView missing = load("http://localhost:" + AdServer.DEFAULT_PORT + "/icons/none.png");
            // Both loads run together, and the wait ends when each view has some drawable, whether
            // from success or failure.
            Device.waitFor(() -> icon.getDrawable() != null && missing.getDrawable() != null);
            assertTrue(icon.getDrawable() instanceof BitmapDrawable);
            // 96 is the width of the served icon, so this shows the bitmap was decoded from the
            // response.
            assertEquals(96, ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth());
            assertEquals(R.drawable.ic_fail, shadowOf(missing.getDrawable()).getCreatedFromResId());
        } finally {
            server.stop(0);
        }
    }
}
