/*
 * Drives the app under Robolectric for the tests and the launcher. The constructor prepares the
 * shadow media players and the accelerometer before it builds MainActivity. After that, each
 * action runs the main looper so its results are on screen. find searches only an open dialog,
 * while screen lists the activity and then the dialog. Both look only at the last child of
 * MainActivity's container, which is the top screen. players and soundsTaken are shared by
 * takeSound and unreleasedPlayers, and shakeTime grows with each shake.
 */
package com.briverix.angrycow;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The host's part under Robolectric, for the launcher and the tests: the device stand-ins that the
 * app needs, MainActivity's start, a user's taps and shakes, and what the screen shows.
 */
public class AppHost {
    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;
    /**
     * Registered with the shadow SensorManager in the constructor. shake sends its events as
     * coming from this sensor, so listeners registered for the accelerometer receive them.
     */
    private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    /**
     * Holds the shadow of every MediaPlayer created, in creation order, filled by the create
     * listener.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    /**
     * How many entries of players takeSound has already looked at.
     */
    private int soundsTaken;
    /**
     * Sensor timestamp in nanoseconds. Each shake adds one second, twice ShakeDetector's 500 ms
     * slop, so no shake is dropped as part of the one before.
     */
    private long shakeTime;

    public AppHost() {
        Context context = RuntimeEnvironment.getApplication();
        // Gives each raw sound's android.resource URI a 250 ms duration and no preparation delay.
        // This and the sensor are set up before the activity is built, so they are ready from its
        // first lifecycle call.
        for (int sound : new int[]{R.raw.one, R.raw.two, R.raw.three, R.raw.four, R.raw.five})
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse("android.resource://" + context.getPackageName() + "/" + sound)),
                    new ShadowMediaPlayer.MediaInfo(250, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE)).addSensor(accelerometer);
        // setup() runs create, start, postCreate and resume, then makes the activity visible.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        settle();
    }

    /** Runs what the main thread has queued, also after background work, for up to ms. */
    public boolean settle(long ms, BooleanSupplier done) {
        // Each round idles the main looper, checks done, then sleeps 20 ms so background threads
        // can post their results. It stops when done holds or ms has passed, and a last check
        // after the deadline decides the result. With a supplier that is never true, it simply
        // waits the whole time: at most about 75 rounds for 1500 ms.
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean())
                return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        } while (System.currentTimeMillis() < end);
        return done.getAsBoolean();
    }

    public void settle() {
        // Runs only what is due now. Delayed posts wait until the clock is advanced, as PlayTest
        // does with idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The device's back. */
    public void back() {
        // Pops the fragment back stack, or finishes the activity when the stack is empty.
        activity.onBackPressed();
        settle();
    }

    /** Taps the visible view, of the open dialog first, whose text or id name is name. */
    public void tap(String name) {
        View view = find(name);
        if (view == null)
            throw new IllegalArgumentException("Nothing to tap: " + name);
        // Walks up from the found view. If an ancestor sits directly in a ListView, that ancestor
        // is the row, and the click goes through performItemClick with the row's position and id.
        // That way the list's item listener runs, which a click on a text inside the row would not
        // reach.
        for (View row = view; row.getParent() instanceof View; row = (View) row.getParent()) {
            if (row.getParent() instanceof ListView) {
                ListView list = (ListView) row.getParent();
                int position = list.getPositionForView(row);
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                settle();
                return;
            }
        }
        view.performClick();
        settle();
    }

    /** An open dialog is modal: only its views can be tapped. */
    public View find(String name) {
        Dialog dialog = openDialog();
        return find((dialog != null ? dialog.getWindow() : activity.getWindow()).getDecorView(), name);
    }

    private View find(View view, String name) {
        // isShown also checks ancestors, so anything under a hidden parent is skipped.
        if (!view.isShown())
            return null;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are tried last first, so a view drawn on top wins over one below it. A
            // match inside a child is returned before the parent itself is tried.
            for (int i = group.getChildCount() - 1; i >= top(group); i--) {
                View found = find(group.getChildAt(i), name);
                if (found != null)
                    return found;
            }
        }
        // getId() > 0 skips views without an id. The id name must match exactly, but text matches
        // ignoring case, so "Play" also finds a button showing PLAY.
        boolean named = view.getId() > 0 && name.equals(idName(view));
        return named || view instanceof TextView && name.equalsIgnoreCase(((TextView) view).getText().toString()) ? view : null;
    }

    /** The sound that has started since the last call, by its raw resource name, or null. */
    public String takeSound() {
        // Only the newest player made since the last call counts, and any made before it are
        // ignored. A hit that made the player for R.raw.one gives "one". A second call with no new
        // player gives null, as does a player that is not playing.
        ShadowMediaPlayer last = players.size() > soundsTaken ? players.get(players.size() - 1) : null;
        soundsTaken = players.size();
        return last != null && last.getState() == ShadowMediaPlayer.State.STARTED
                ? activity.getResources().getResourceEntryName(last.getSourceResId()) : null;
    }

    /** How many media players the app has made and not released. */
    public long unreleasedPlayers() {
        // A released player's shadow is in the END state, so this counts players never released.
        return players.stream().filter(player -> player.getState() != ShadowMediaPlayer.State.END).count();
    }

    public void shake() {
        // These values give about 4.4 g: sqrt(30² + 30² + 9.8²) ≈ 43.5, divided by 9.81. That is
        // well above ShakeDetector's 2.7 threshold.
        shakeTime += 1_000_000_000L;
        shadowOf((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE)).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(accelerometer).setTimestamp(shakeTime).setValues(new float[]{30f, 30f, 9.8f}).build());
        settle();
    }

    public void setOnline(boolean online) {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network reads as offline, while online is a connected Wi-Fi network.
        // Nothing is settled here.
        shadowOf(connectivity).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    public Dialog openDialog() {
        // A dismissed dialog is still the latest one, so isShowing decides.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The texts of the visible views, one a line, the open dialog's after a line "[dialog]". */
    public String screen() {
        StringBuilder out = new StringBuilder();
        describe(activity.getWindow().getDecorView(), out);
        Dialog dialog = openDialog();
        if (dialog != null)
            describe(dialog.getWindow().getDecorView(), out.append("[dialog]\n"));
        return out.toString();
    }

    public String texts(View view) {
        StringBuilder out = new StringBuilder();
        describe(view, out);
        return out.toString();
    }

    private void describe(View view, StringBuilder out) {
        // Only this view's own visibility is read. Recursion stops here, so children of an
        // invisible group are never listed.
        if (view.getVisibility() != View.VISIBLE)
            return;
        // Buttons are TextViews, so they are listed by their text. Image views, image buttons
        // included, are listed by their id name in angle brackets. Empty texts and images without
        // an id are left out, and children follow their parent, first to last.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            out.append(((TextView) view).getText()).append('\n');
        else if (view instanceof ImageView && view.getId() > 0)
            out.append('<').append(idName(view)).append(">\n");
        if (view instanceof ViewGroup)
            for (int i = top((ViewGroup) view); i < ((ViewGroup) view).getChildCount(); i++)
                describe(((ViewGroup) view).getChildAt(i), out);
    }

    /** The first child that shows: in MainActivity's container, the top screen covers the others. */
    private int top(ViewGroup group) {
        // replace leaves one child, while add stacks new screens above it. With three children,
        // the walk starts at index 2, and max keeps an empty container at 0.
        return group.getId() == R.id.container ? Math.max(0, group.getChildCount() - 1) : 0;
    }

    private String idName(View view) {
        // Ids with no resource entry, such as ones made in code, throw here. They then get an
        // empty name instead of ending the search.
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }
}
