/*
 * Runs a hit-the-cow game. Each tap on the cow raises count, as does each shake when shaking is
 * on, and checkForClicks maps count to one of five levels; animateCow applies that level's
 * animation, sound and mood text. After the last band, the boss dialog opens once. While it is
 * open, a toast repeats every 2 s until its button sets dialogCancled, and that button resets the
 * game through finishAnimation. The more-apps link opens FragmentShowMoreApps when a network is
 * up, otherwise a toast and an offline list gated by the firstTimeUser and online_updated flags.
 */
package com.briverix.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ad.manager.updated.AddManagerOffline;
import com.briverix.angrycow.AngryCow;
import com.briverix.angrycow.R;
import com.briverix.utils.ShakeDetector;

import java.io.IOException;
import java.io.InputStream;

public class FragmentPlay extends Fragment implements View.OnClickListener {
    /**
     * One sound per level, indexed by the level passed to animateCow, so it must hold at least
     * five entries.
     */
    int[] sounds = {R.raw.one, R.raw.two, R.raw.three, R.raw.four, R.raw.five};
    /**
     * Hits since the last reset; refresh and finishAnimation set it back to 0.
     */
    private int count = 0;
    /**
     * Read by the toast loop on each 2 s tick; true ends the loop, and showDialog clears it.
     */
    private boolean dialogCancled = false;
    /**
     * Once true, hits beyond the last level only raise count, so a second boss dialog cannot open
     * until finishAnimation clears it.
     */
    boolean alreadyCalled;
    boolean firstTimeUser = true;
    TextView animal_name;
    ImageView boss_end_image;
    ImageView cow_image;
    ImageButton refresh;
    /**
     * editor writes through prefs; pref and prefs both come from getPreferences(MODE_PRIVATE) on
     * the same activity.
     */
    SharedPreferences.Editor editor;
    SharedPreferences prefs;
    String cow_mood;
    Boolean soundss, online, shakes;
    SharedPreferences pref;
    TextView mood_show, moreapps;
    AnimationDrawable animation, end_animation;
    /**
     * One bundle is reused for every more-apps navigation; its status key is overwritten each
     * time.
     */
    private Bundle bundle;
    /**
     * Player for the current level's sound; null before the first hit with sound on and after each
     * reset.
     */
    private MediaPlayer mp;
    private SensorManager mSensorManager;
    private Sensor mAccelerometer;
    private ShakeDetector mShakeDetector;
    private boolean completed = false;
    private LinearLayout total_screen;
    private TextView tap_to_hit_boss;
    TextView dialog_text;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_play, container, false);
        // Cleared on every view creation, so the boss dialog can show again when this screen comes
        // back.
        alreadyCalled = false;
        bundle = new Bundle();
        mSensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        cow_image = (ImageView) rootview.findViewById(R.id.imageView);
        refresh = (ImageButton) rootview.findViewById(R.id.refresh);
        total_screen = (LinearLayout) rootview.findViewById(R.id.total_screen);
        total_screen.setOnClickListener(this);
        cow_mood = getResources().getString(R.string.animal_mood);
        // The first-level animation is set before any hit, so animation holds a real
        // AnimationDrawable when newVoice first uses it.
        cow_image.setBackgroundResource(R.drawable.first_level_animation);
        tap_to_hit_boss = (TextView) rootview.findViewById(R.id.tap_to_hit_boss);
        mood_show = (TextView) rootview.findViewById(R.id.moodshow_text);
        animal_name = (TextView) rootview.findViewById(R.id.animal_name);
        moreapps = (TextView) rootview.findViewById(R.id.moreapps);
        pref = getActivity().getPreferences(Context.MODE_PRIVATE);
        // When the settings were never saved, sound defaults to on and shake to off; both are read
        // only here, once per view.
        soundss = pref.getBoolean("sounds_cheked", true);
        shakes = pref.getBoolean("shakes_cheked", false);
        prefs = getActivity().getPreferences(Context.MODE_PRIVATE);
        editor = prefs.edit();
        moreapps.setOnClickListener(this);
        animal_name.setSelected(true);
        mood_show.setSelected(true);
        mood_show.setText(cow_mood);
        animation = (AnimationDrawable) cow_image.getBackground();
        refresh.setOnClickListener(this);
        cow_image.setOnClickListener(this);

        // A shake counts as a hit when shaking is enabled in the settings
        mShakeDetector = new ShakeDetector(new ShakeDetector.OnShakeListener() {

            @Override
            public void onShake() {
                if (shakes){
                    checkForClicks();}
            }
        });

        // The listener is registered here and unregistered in onDestroyView.
        mSensorManager.registerListener(mShakeDetector, mAccelerometer, SensorManager.SENSOR_DELAY_UI);

        return rootview;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mSensorManager.unregisterListener(mShakeDetector);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.total_screen:
                // A tap on the background only hides the hint and does not count as a hit.
                tap_to_hit_boss.setVisibility(View.GONE);
                break;

            case R.id.refresh:
                count = 0;
                mood_show.setText(cow_mood);
                // With sound on, the last hit's player, if any, is stopped and released. Nothing is
                // played on refresh.
                cow_image.setBackgroundResource(R.drawable.a1);
                if (soundss && mp != null) {
                    if (mp.isPlaying())
                        mp.stop();
                    mp.release();
                    mp = null;
                }
                break;
            case R.id.imageView:
                checkForClicks();
                break;
            case R.id.moreapps:
                // Online, the status online makes FragmentShowMoreApps download the list and set
                // online_updated; firstTimeUser is also cleared, with a synchronous commit.
                if (checkInternetConnection()) {
                    bundle.putString("status", "online");
                    AngryCow.getFlowInstance().add(new FragmentShowMoreApps(), bundle, true);
                    Log.e("Internet", "online");
                    editor.putBoolean("firstTimeUser", false);
                    editor.commit();
                } else {
                    // Offline, this toast always shows, and showAnimalsListFromOffline may show
                    // the same toast a second time.
                    showCustomToast();
                    showAnimalsListFromOffline();
                    Log.e("Internet", "offline");
                }
                break;

        }
    }

    public void showCustomToast() {
        View customToastroot = getActivity().getLayoutInflater().inflate(R.layout.custom_toast, null);
        Toast customtoast = new Toast(getActivity());
        customtoast.setView(customToastroot);
        customtoast.setGravity(Gravity.CENTER, 0, 0);
        customtoast.setDuration(Toast.LENGTH_LONG);
        customtoast.show();
    }

    /**
     * The first offline visit only clears firstTimeUser. Later ones open the stored list if an
     * online download was ever started, since online_updated is set then, and otherwise show the
     * toast again.
     */
    public void showAnimalsListFromOffline() {
        if (prefs.getBoolean("firstTimeUser", true)) {
            editor.putBoolean("firstTimeUser", false);
            editor.commit();
        } else {
            if (prefs.getBoolean("online_updated", false)) {
                Log.e("Online updation", "" + prefs.getBoolean("online_updated", false));
                showUpdatedAnimalsList();
            } else
                showCustomToast();
        }
    }

    public void showUpdatedAnimalsList() {
        bundle.putString("status", "updated");
        AngryCow.getFlowInstance().add(new FragmentShowMoreApps(), bundle, true);
    }

    /**
     * True only when an active network exists and reports connected; a null NetworkInfo counts as
     * offline.
     */
    private boolean checkInternetConnection() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getActivity().getSystemService(
                        Context.CONNECTIVITY_SERVICE
                );
        //Check if network is available.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The first matching test wins, so boundary values stay in the lower level. Hits 1-5 give
     * level 0, 6-10 level 1, 11-15 level 2, 16-20 level 3, 21-25 level 4. From the 26th hit the
     * boss dialog opens, once, because of alreadyCalled.
     */
    public void checkForClicks() {
        tap_to_hit_boss.setVisibility(View.GONE);
        count++;

        if (count >= 0 && count <= 5) {
            animateCow(0);
        } else if (count >= 5 && count <= 10) {
            animateCow(1);

        } else if (count >= 10 && count <= 15) {
            animateCow(2);
        } else if (count >= 15 && count <= 20) {
            animateCow(3);
        } else if (count >= 20 && count <= 25) {
            animateCow(4);

        } else if (!alreadyCalled)
            showDialog();


    }

    /**
     * Runs every 2 s and calls itself again until dialogCancled is true or the fragment has left
     * its activity.
     */
    public void showMessage() {
        // The Handler is bound to the calling thread's looper; when called from the UI thread, the
        // toast also runs there.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Ends the loop once the fragment is detached, since makeText needs a context.
                if (getActivity() == null)
                    return;
                Toast.makeText(getActivity(), "Scroll and make me alive", Toast.LENGTH_LONG).show();
                if (!dialogCancled)
                    showMessage();
            }
        }, 2000L);
    }

    /**
     * Loads the named asset and shows it as HTML; dialog_text must be set before this is called.
     */
    public void displayText(String data) {
        String toSet = loadAssetTextAsString(data);
        dialog_text.setText(Html.fromHtml(toSet));
    }

    /**
     * Returns the whole asset decoded with the platform default charset, or an empty string if
     * opening or reading throws.
     */
    private String loadAssetTextAsString(String name) {
        AssetManager assetManager = getActivity().getAssets();
        String text = "";
        try {
            InputStream input = assetManager.open(name);

            // The value from available() is used as the file size, and the buffer is filled with a
            // single read.
            int size = input.available();
            byte[] buffer = new byte[size];
            input.read(buffer);
            input.close();

            // byte buffer into a string
            text = new String(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.e("TAG", "Text File: " + text);

        return text;
    }

    /**
     * Resets the game after the boss dialog: count 0, boss flag cleared, still image and default
     * mood. With sound on, the player is stopped and freed, so mp must then be non-null.
     */
    public void finishAnimation() {
        count = 0;
        alreadyCalled = false;
        mood_show.setText(cow_mood);
        cow_image.setBackgroundResource(R.drawable.a1);
        if (soundss) {
            if (mp.isPlaying())
                mp.stop();
            mp.release();
            mp = null;
        }
    }

    /**
     * Restarts the current level's animation and swaps the playing sound for sounds[level]; when
     * sound is on, mp must not be null.
     */
    public void newVoice(int level, String mood) {
        // Stopping first makes start() play from the first frame even when this drawable was
        // already running.
        if (animation.isRunning())
            animation.stop();
        animation.start();
        if (soundss) {
            if (mp.isPlaying()) {
                mp.stop();
            }
            mp.release();
            // mp is nulled before create, so if create returns null the field never points at a
            // released player.
            mp = null;
            mp = MediaPlayer.create(getActivity(), sounds[level]);
            mp.start();
        }
        mood_show.setText(mood);
    }

    /**
     * Level 0 releases the player from before and makes a new one, as levels 1-4 do through
     * newVoice.
     */
    public void animateCow(int level) {
        switch (level) {
            case 0:
                // Each case sets a new background and reads it back, so animation always refers to
                // the drawable now on screen.
                cow_image.setBackgroundResource(R.drawable.first_level_animation);
                animation = (AnimationDrawable) cow_image.getBackground();
                if (animation.isRunning())
                    animation.stop();
                animation.start();
                if (soundss) {
                    // Here mp is checked for null, since the first hit after creation or a reset
                    // finds no player; newVoice does not check.
                    if (mp != null)
                        mp.release();
                    mp = MediaPlayer.create(getActivity(), sounds[level]);
                    if (mp.isPlaying())
                        mp.stop();
                    mp.start();
                }
                mood_show.setText("Hey please... don't disturb me");
                break;
            case 1:
                cow_image.setBackgroundResource(R.drawable.second_level_animation);
                animation = (AnimationDrawable) cow_image.getBackground();
                newVoice(level, "Again iam telling you please don't disturb me");
                break;
            case 2:
                cow_image.setBackgroundResource(R.drawable.third_level_animation);
                animation = (AnimationDrawable) cow_image.getBackground();
                newVoice(level, "I am getting angry");
                break;
            case 3:
                cow_image.setBackgroundResource(R.drawable.fourth_level_animation);
                animation = (AnimationDrawable) cow_image.getBackground();
                newVoice(level, "I can't tell anything....");
                break;
            case 4:
                cow_image.setBackgroundResource(R.drawable.fifth_level_animation);
                animation = (AnimationDrawable) cow_image.getBackground();
                newVoice(level, "Going to die please stop beating me!..");
                break;

        }

    }

    /**
     * Sets alreadyCalled first, starts the toast loop and the dialog's looping end animation, then
     * waits for the agreed button. That button ends the loop, resets the game and calls showAdds
     * on AddManagerOffline.
     */
    public void showDialog() {
        alreadyCalled = true;
        final Dialog dialog = new Dialog(getActivity(), R.style.DialogSlideAnim);
        dialog.setContentView(R.layout.boss_dialog);
        // Back and outside taps are ignored, so agreed is the only way out and finishAnimation
        // always runs before the next round.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialogCancled = false;
        showMessages();
        TextView agreed = (TextView) dialog.findViewById(R.id.agreed);

        boss_end_image = (ImageView) dialog.findViewById(R.id.ending_boss_image);

        boss_end_image.setBackgroundResource(R.drawable.boss_end_animation);
        end_animation = (AnimationDrawable) boss_end_image.getBackground();
        // Started only if not already running, so a drawable that is already animating is not
        // restarted.
        if (!end_animation.isRunning())
            end_animation.start();
        dialog.show();
        agreed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ends the toast loop; the next boss dialog sets dialogCancled back to false.
                dialogCancled = true;
                end_animation.stop();
                finishAnimation();
                AddManagerOffline.getInstance(getActivity()).showAdds();
                dialog.dismiss();
            }
        });
    }

    /**
     * Starts the toast loop. After 2 s it shows the toast and, unless the dialog was closed in the
     * meantime, hands over to showMessage, which repeats every 2 s.
     */
    public void showMessages() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null)
                    return;
                Toast.makeText(getActivity(), "Scroll and make me alive", Toast.LENGTH_LONG).show();
                if (!dialogCancled)
                    showMessage();
            }
        }, 2000L);
    }
}
