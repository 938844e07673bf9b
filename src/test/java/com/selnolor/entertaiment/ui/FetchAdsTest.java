/*
 * Runs the ad fetch end to end under Robolectric against a local AdServer fed from a temporary
 * ads.json. setUp resets the shared AdState and installs one package with a store installer, and
 * serve writes the listed entries and starts the server. Each test then drives MainActivity or
 * AdGui and waits for the result, which arrives after setup returns. The tests check which entries
 * survive the filtering, what the More apps grid opens and when AdGui closes itself.
 */
package com.selnolor.entertaiment.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.GridView;
import android.widget.TextView;

import com.rallerio.VideoX.Device;
import com.rallerio.VideoX.MainActivity;
import com.rallerio.VideoX.R;
import com.selnolor.entertaiment.ads.AdPrefs;
import com.selnolor.entertaiment.ads.AdUtils;
import com.selnolor.entertaiment.model.AdItem;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GetInstallerPackageNameMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import adserver.AdServer;

/** Fetching the promoted apps from the ad server, and the "More apps" screen that shows them. */
@RunWith(RobolectricTestRunner.class)
@GetInstallerPackageNameMode(GetInstallerPackageNameMode.Mode.REALISTIC)
public class FetchAdsTest {
    /**
     * JUnit makes a fresh folder for each test and removes it afterwards, so each test's ads.json
     * belongs to that test alone.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private HttpServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // AdState is static and outlives each test, so the list and the loaded flag are reset here
        // or one test's fetch would leak into the next.
        AdState.apps.clear();
        AdState.adsLoaded = false;
        Device.installApp(app);
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.installed";
        // The package is installed before its installer is set, so it counts as an app already on
        // the device; the first test expects it to be dropped.
        shadowOf(app.getPackageManager()).installPackage(installed);
        app.getPackageManager().setInstallerPackageName(installed.packageName, "com.android.vending");
    }

    @After
    public void stopServer() {
        // Stopping with no delay frees DEFAULT_PORT at once, so the next test can bind it again; a
        // test that never calls serve leaves server null.
        if (server != null) server.stop(0);
    }

    /**
     * Takes package names and links in pairs and writes them as adItems with an empty iconUrl, so
     * serve("a", "l") writes {"adItems":[{"packageName":"a","link":"l","iconUrl":""}]}. An odd
     * count reads past the array end at items[i + 1].
     */
    private void serve(String... items) throws IOException {
        StringBuilder json = new StringBuilder("{\"adItems\":[");
        for (int i = 0; i < items.length; i += 2) {
            json.append(i == 0 ? "" : ",").append("{\"packageName\":\"").append(items[i])
                    .append("\",\"link\":\"").append(items[i + 1]).append("\",\"iconUrl\":\"\"}");
        }
        Files.write(data.getRoot().toPath().resolve("ads.json"), (json + "]}").getBytes(StandardCharsets.UTF_8));
        server = AdServer.start(AdServer.DEFAULT_PORT, data.getRoot().toPath());
    }

    @Test
    public void startKeepsAppsNotInstalledAndStoresOwnItemsModeTrimmed() throws Exception {
        // There are three entries: the app's own package with a padded link, the installed
        // package, and a new one. Only the last is expected to stay in the list.
        serve(app.getPackageName(), " 3 ", "com.example.installed", "x", "com.example.new", "market-link");
        Robolectric.buildActivity(MainActivity.class).setup();
        Device.waitFor(() -> AdState.adsLoaded);

        assertEquals(1, AdState.apps.size());
        assertEquals("com.example.new", AdState.apps.get(0).getPackageName());
        // The own entry is not listed; its link " 3 " is stored instead, trimmed to "3".
        assertEquals("3", AdPrefs.getInstance().getStoredValue());
    }

    @Test
    public void moreAppsGridShowsFetchedAppsAndOpensTappedOne() throws Exception {
        serve("com.example.new", "market-link");
        AdGui gui = Robolectric.buildActivity(AdGui.class).setup().get();
        GridView grid = gui.findViewById(R.id.gridview_ad);
        // The grid fills only after the fetch answers, so the test waits for its single cell
        // before clicking it.
        Device.waitFor(() -> grid.getChildCount() == 1);

        grid.getChildAt(0).performClick();
        Intent opened = shadowOf(gui).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("market-link", opened.getDataString());

        gui.findViewById(R.id.btn_new_apps).performClick();
        assertTrue(shadowOf(gui).getNextStartedActivity() != null);
        gui.findViewById(R.id.btn_back).performClick();
        assertTrue(gui.isFinishing());
    }

    @Test
    public void nothingLeftToPromoteFinishesMoreAppsWithToast() throws Exception {
        serve("com.example.installed", "x");
        AdGui gui = Robolectric.buildActivity(AdGui.class).setup().get();
        Device.waitFor(gui::isFinishing);
        // The same path also shows a custom toast, whose message_show text is the lost-connection
        // string.
        Device.waitFor(() -> ShadowToast.getLatestToast() != null);
        TextView message = ShadowToast.getLatestToast().getView().findViewById(R.id.message_show);
        assertEquals(gui.getString(R.string.lost_connect), message.getText().toString());
    }

    @Test
    public void asksOnlyWhenEmptyOrForcedAndAFailedCallFinishesMoreApps() throws Exception {
        // A non-empty list means AdGui should not ask the server at start. No server runs in this
        // test, so an unwanted request would fail and finish the activity.
        AdState.apps.add(new AdItem());
        AdGui gui = Robolectric.buildActivity(AdGui.class).setup().get();
        // The sleep gives any request time to fail, and idling the main looper runs whatever it
        // posted before the check that the activity is still open.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertFalse(gui.isFinishing());

        // Forcing the fetch asks the absent server even though the list is not empty, and that
        // failure finishes AdGui.
        AdUtils.fetchAds(gui, true);
        Device.waitFor(gui::isFinishing);
    }
}
