/*
 * Tests the more-apps list reached from the play screen. Each test starts a local
 * AngryAnimalServer on a free port and sets angrycow.service.url to its getAnimals path. It then
 * registers a launchable angry dog app and opens Play; tearDown stops the server and clears the
 * property. The tests read the list from the screen text, the cached row count from DBHelper and
 * the toasts. They wait for replies by counting "response" log lines.
 */
package com.briverix.angrycow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.ListView;

import com.briverix.offlinedatabase.DBHelper;
import com.selravo.coder.lazy.loader.lib.ILazyBitmapLoaderListner;
import com.selravo.coder.lazy.loader.lib.LazyBitmapManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Path;

import webservice.AngryAnimalServer;

/** The more-apps list: online from the web-service stand-in, offline from the cache, and its taps. */
@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {
    /**
     * The play screen's texts and image ids in view order.
     */
    private static final String PLAY = "Angry Cow\nI am relaxing, leave me alone\n<imageView>\nTap the cow to hit it\n<refresh>\nMore apps\n";
    /**
     * Each of the three rows lists an icon, a name and a label. The label is Playing for this app,
     * Open for the installed angry dog, and Download for angry cat, which is not installed.
     */
    private static final String ROWS = "<icon>\nAngry Cow\nPlaying\n<icon>\nAngry Dog\nOpen\n<icon>\nAngry Cat\nDownload\n";
    private HttpServer server;
    private String service;
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        server = AngryAnimalServer.start(Path.of("stubs/catalogue/apps.txt"), 0);
        service = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("angrycow.service.url", service + "/angry_animal/api/getAnimals");
        host = new AppHost();
        // Makes com.briverix.angrydog count as installed with a launcher activity, so its row
        // offers Open and a tap can start it.
        ComponentName dog = new ComponentName("com.briverix.angrydog", "com.briverix.angrydog.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(host.activity.getPackageManager()).addActivityIfNotPresent(dog);
        shadowOf(host.activity.getPackageManager()).addIntentFilterForActivity(dog, launcher);
        host.tap("Rate us");
        host.tap("Play");
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty("angrycow.service.url");
    }

    private void openOnline() {
        // Counts replies before the tap, so only a new "response" log line ends the wait, which
        // lasts up to 10 s.
        int replies = ShadowLog.getLogsForTag("response").size();
        host.tap("More apps");
        assertTrue(host.settle(10_000, () -> ShadowLog.getLogsForTag("response").size() > replies));
    }

    private int cached() {
        // Rows in the cache, read through DBHelper's getAllAnimals cursor.
        return new DBHelper(host.activity).getAllAnimals().getCount();
    }

    private String toast() {
        // Texts of the latest toast's view, or null when none was shown since ShadowToast.reset.
        return ShadowToast.getLatestToast() == null ? null : host.texts(ShadowToast.getLatestToast().getView());
    }

    @Test
    public void onlineListShowsTheServersAppsWithIconsAndLabelsCachesThemAndOpensEach() {
        openOnline();
        ListView list = (ListView) host.find("listView");
        // Icons load after the rows appear, so this waits until all three rows have a drawable in
        // their icon view.
        assertTrue(host.settle(10_000, () -> {
            for (int i = 0; i < list.getChildCount(); i++)
                if (((ImageView) list.getChildAt(i).findViewById(com.ad.manager.updated.R.id.icon)).getDrawable() == null)
                    return false;
            return list.getChildCount() == 3;
        }));
        assertEquals(ROWS, host.screen());
        assertNull(host.find("progressBar"));
        assertEquals(3, cached());

        // Angry Dog starts the installed app, Angry Cat opens its store page, and Angry Cow leads
        // back to the play screen.
        host.tap("Angry Dog");
        assertEquals("com.briverix.angrydog", shadowOf(host.activity).getNextStartedActivity().getComponent().getPackageName());
        host.tap("Angry Cat");
        assertEquals("https://play.google.com/store/apps/details?id=com.briverix.angrycat",
                shadowOf(host.activity).getNextStartedActivity().getDataString());
        host.tap("Angry Cow");
        assertEquals(PLAY, host.screen());
    }

    @Test
    public void theImageLoaderScalesTheIconToItsShareOfTheScreen() {
        Bitmap[] loaded = new Bitmap[2];
        // With 50, the scaled bitmap is expected to be square at half the display width; on a
        // 320-pixel-wide display that is 160x160. The original keeps the served icon's 48-pixel
        // width.
        new LazyBitmapManager(host.activity, 50, true, false, new ILazyBitmapLoaderListner() {
            @Override
            public void onLaziLoadingStarts() {
            }

            @Override
            public void onLaziLoadingComplete(Bitmap original, Bitmap scaled) {
                loaded[0] = original;
                loaded[1] = scaled;
            }
        }).execute(service + "/icons/cow.png");
        assertTrue(host.settle(10_000, () -> loaded[1] != null));
        int half = host.activity.getResources().getDisplayMetrics().widthPixels / 2;
        assertEquals(48, loaded[0].getWidth());
        assertEquals(half + "x" + half, loaded[1].getWidth() + "x" + loaded[1].getHeight());
    }

    @Test
    public void offlineWithNoCacheGivesOnlyTheToast() {
        host.setOnline(false);
        // Tapped twice to show that a repeat behaves like the first tap: a toast and no list.
        for (int tap = 0; tap < 2; tap++) {
            ShadowToast.reset();
            host.tap("More apps");
            assertEquals("No internet connection\n", toast());
            assertEquals(PLAY, host.screen());
        }
    }

    @Test
    public void offlineAfterAnOnlineVisitShowsTheCachedListWithTheSameTaps() {
        // The online visit fills the cache, which the offline visit then shows.
        openOnline();
        host.back();
        host.setOnline(false);

        host.tap("More apps");
        assertEquals("No internet connection\n", toast());
        // Offline rows show no icon, so the expected text drops those lines.
        assertEquals(ROWS.replace("<icon>\n", ""), host.screen());

        ShadowToast.reset();
        // Offline, Angry Cat only toasts and starts nothing, while the installed Angry Dog still
        // launches.
        host.tap("Angry Cat");
        assertEquals("No internet connection\n", toast());
        assertNull(shadowOf(host.activity).getNextStartedActivity());
        host.tap("Angry Dog");
        assertEquals("com.briverix.angrydog", shadowOf(host.activity).getNextStartedActivity().getComponent().getPackageName());
        host.tap("Angry Cow");
        assertEquals(PLAY, host.screen());
    }

    @Test
    public void aReplyThatIsNotA200EnvelopeLeavesTheCache() {
        openOnline();
        host.back();
        // A path whose reply is not a 200 envelope.
        System.setProperty("angrycow.service.url", service + "/angry_animal/api/missing");

        openOnline();
        // The cache keeps its three rows from before, and the progress bar stays shown.
        assertEquals(3, cached());
        assertNotNull(host.find("progressBar"));
    }
}
