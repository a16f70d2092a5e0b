/*
 * Tests the play screen: the mood text and sound for each hit, the boss dialog and its timed
 * toasts, refresh, releasing players, and the sound and shake settings. Each test dismisses the
 * start dialog and opens Play. It then reads the mood view, AppHost's newest sound and the toasts.
 * Delayed work is run by advancing the main looper's clock with idleFor.
 */
package com.briverix.angrycow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Play and the settings that it obeys. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {
    private static final String REST = "I am relaxing, leave me alone";
    /**
     * One text per anger level. Each level lasts five hits and plays the sound at the same index
     * in SOUNDS.
     */
    private static final String[] MOODS = {"Hey please... don't disturb me",
            "Again iam telling you please don't disturb me", "I am getting angry",
            "I can't tell anything....", "Going to die please stop beating me!.."};
    private static final String[] SOUNDS = {"one", "two", "three", "four", "five"};

    private AppHost play() {
        AppHost host = new AppHost();
        host.tap("Rate us");
        host.tap("Play");
        return host;
    }

    private String mood(AppHost host) {
        return ((TextView) host.find("moodshow_text")).getText().toString();
    }

    @Test
    public void hitsWalkFiveLevelsWithTheirSoundsThenTheBossDialogPutsTheCowToRest() {
        AppHost host = play();
        for (int hit = 1; hit <= 25; hit++) {
            host.tap("imageView");
            // Hit 6 gives (6 - 1) / 5 = 1, the second mood and sound two; hit 25 gives 4, the last
            // level.
            int level = (hit - 1) / 5;
            assertEquals("hit " + hit, MOODS[level], mood(host));
            assertEquals("hit " + hit, SOUNDS[level], host.takeSound());
        }
        assertNull(host.openDialog());

        // The 26th hit opens the boss dialog with its image and Agreed.
        host.tap("imageView");
        assertTrue(host.screen().endsWith("[dialog]\n<ending_boss_image>\nAgreed\n"));
        // settle does not advance the clock, so this moves it two seconds to run the delayed
        // reminder toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(ShadowToast.showedToast("Scroll and make me alive"));

        host.tap("Agreed");
        assertNull(host.openDialog());
        assertEquals(REST, mood(host));
        // Agreed puts the cow back to rest and logs showAdds under AddManagerOffline.
        assertEquals("showAdds", ShadowLog.getLogsForTag("AddManagerOffline").get(0).msg);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // 26 more hits reach the boss dialog again. Over four seconds, exactly two more toasts are
        // expected, and none after the activity is destroyed.
        for (int hit = 1; hit <= 26; hit++)
            host.tap("imageView");
        int toasts = ShadowToast.shownToastCount();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(toasts + 2, ShadowToast.shownToastCount());

        host.controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
    }

    @Test
    public void aTapOnTheScreenHidesTheHintAndRefreshPutsTheCowToRest() {
        AppHost host = play();
        host.tap("total_screen");
        assertNull(host.find("Tap the cow to hit it"));
        for (int hit = 0; hit < 6; hit++)
            host.tap("imageView");

        // Refresh resets the mood without a sound, so the next hit starts again at the first
        // level.
        host.tap("refresh");
        assertEquals(REST, mood(host));
        assertNull(host.takeSound());
        host.tap("imageView");
        assertEquals(MOODS[0], mood(host));
    }

    @Test
    public void eachHitAndRefreshReleaseTheSoundBeforeWithSoundOnOrOff() {
        AppHost host = play();
        host.tap("imageView");
        host.tap("imageView");
        // Two hits leave one player unreleased, so each hit releases the one before.
        assertEquals(1, host.unreleasedPlayers());
        host.tap("refresh");
        assertEquals(0, host.unreleasedPlayers());

        // sounds_on turns sound off; even then, no player is left unreleased.
        toggleInSettings(host, "sounds_on");
        host.tap("imageView");
        host.tap("refresh");
        assertEquals(0, host.unreleasedPlayers());
    }

    @Test
    public void settingsStartWithSoundOnAndShakeOffAndKeepTheirToggles() {
        AppHost host = new AppHost();
        host.tap("Rate us");
        host.tap("Settings");
        // Defaults are sound on and shake off.
        assertEquals("Sounds\nOn\nShake\nOff\n", host.screen());

        host.tap("On");
        host.tap("Off");
        host.back();
        host.tap("Settings");
        // Both toggles survive leaving and reopening settings.
        assertEquals("Sounds\nOff\nShake\nOn\n", host.screen());
    }

    @Test
    public void playObeysTheSoundAndShakeSettings() {
        AppHost host = play();
        // With shake off, a shake changes nothing.
        host.shake();
        assertEquals(REST, mood(host));

        toggleInSettings(host, "shakes_off");
        // With shake on, a shake counts as a hit, with its sound.
        host.shake();
        assertEquals(MOODS[0], mood(host));
        assertEquals("one", host.takeSound());
        host.back();
        // On the home screen, a shake does nothing.
        host.shake();
        assertEquals("Play\nSettings\nExit\n", host.screen());

        host.tap("Play");
        toggleInSettings(host, "sounds_on");
        host.tap("imageView");
        assertEquals(MOODS[0], mood(host));
        // With sound off, a hit still moves the mood but plays nothing.
        assertNull(host.takeSound());
    }

    private void toggleInSettings(AppHost host, String button) {
        // Leaves Play for settings, taps the button by id name, and opens Play again.
        host.back();
        host.tap("Settings");
        host.tap(button);
        host.back();
        host.tap("Play");
    }
}
