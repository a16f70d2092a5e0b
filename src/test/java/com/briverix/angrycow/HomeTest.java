/*
 * Tests the home screen's start, its rate dialog, the exit dialog and back. Each test compares
 * AppHost's screen text and reads the AddManagerOffline log, the next started activity and whether
 * the activity is finishing.
 */
package com.briverix.angrycow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Start, the rate dialog, Exit and back. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Home's button texts in view order, with no dialog open.
     */
    private static final String HOME = "Play\nSettings\nExit\n";

    @Test
    public void startShowsHomeAndRateDialogWhoseRemindMeLaterAsksForMoreApps() {
        AppHost host = new AppHost();
        assertEquals(HOME + "[dialog]\nRemind me later\nRate us\n", host.screen());

        host.tap("Remind me later");

        assertEquals(HOME, host.screen());
        assertEquals("showMoreApps", ShadowLog.getLogsForTag("AddManagerOffline").get(0).msg);
    }

    @Test
    public void rateUsOnlyClosesTheDialogWhichDoesNotComeBackOnReturnToHome() {
        AppHost host = new AppHost();
        host.tap("Rate us");
        host.tap("Play");
        host.back();

        assertEquals(HOME, host.screen());
        assertTrue(ShadowLog.getLogsForTag("AddManagerOffline").isEmpty());
    }

    @Test
    public void exitOpensRateExitDialogWhoseButtonsRateAndExit() {
        AppHost host = new AppHost();
        host.tap("Rate us");
        host.tap("Exit");
        assertEquals(HOME + "[dialog]\nEnjoyed the game? Rate it before you go.\nRate us\nExit\n", host.screen());

        // The dialog's Rate us runs shareCancel, which opens the package's store page without
        // finishing the activity.
        host.tap("Rate us");
        assertEquals("https://play.google.com/store/apps/details?id=com.briverix.angrycow",
                shadowOf(host.activity).getNextStartedActivity().getDataString());
        assertNull(host.openDialog());
        assertFalse(host.activity.isFinishing());

        // The first Exit is home's button, which reopens the dialog. The second is found in the
        // dialog, since find searches only an open one, and it finishes the activity.
        host.tap("Exit");
        host.tap("Exit");
        assertTrue(host.activity.isFinishing());
    }

    @Test
    public void backGoesBackOneScreenAndLeavesFromHome() {
        AppHost host = new AppHost();
        host.tap("Rate us");
        host.tap("Settings");
        // Toggling a setting must not change where back leads.
        host.tap("On");
        host.back();
        assertEquals(HOME, host.screen());

        host.tap("Play");
        assertTrue(host.screen().contains("Tap the cow to hit it"));
        host.back();
        assertEquals(HOME, host.screen());

        // With the back stack empty, back finishes the activity.
        host.back();
        assertTrue(host.activity.isFinishing());
    }
}
