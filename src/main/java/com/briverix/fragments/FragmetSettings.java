/*
 * Shows two on/off settings, sound and shake, as a pair of buttons each, with only one button of
 * each pair visible at a time. onCreateView reads the saved flags from the hosting activity's
 * private preferences, hides the button that does not match, applies a font from the assets to
 * both labels and routes all four buttons to onClick. onClick flips the stored flag, commits it at
 * once and swaps which button of the pair is shown, so the screen and the stored value stay in
 * step.
 */
package com.briverix.fragments;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.briverix.angrycow.R;

public class FragmetSettings extends Fragment implements View.OnClickListener {


    TextView text_sound,text_shake;

    /**
     * These preferences are scoped to the activity, so the keys are shared with anything else that
     * calls getPreferences on the same activity. One editor is created per view and reused for
     * every click.
     */
    SharedPreferences pref;
    SharedPreferences.Editor edt;


    boolean sounds_cheked,shakes_cheked;

    Button sounds_on,sounds_off,shakes_on,shakes_off;



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_settings, container, false);

        pref = getActivity().getPreferences(getActivity().MODE_PRIVATE);
        edt = pref.edit();

        text_sound = (TextView) rootview.findViewById(R.id.sounds_text);
        text_shake = (TextView) rootview.findViewById(R.id.shake_text);

        sounds_on = (Button) rootview.findViewById(R.id.sounds_on);
        sounds_off = (Button) rootview.findViewById(R.id.sounds_off);
        shakes_on = (Button) rootview.findViewById(R.id.shakes_on);
        shakes_off = (Button) rootview.findViewById(R.id.shakes_off);

        // Missing keys default to sound on and shake off, so a fresh install shows sounds_on and
        // shakes_off.
        if (pref.getBoolean("sounds_cheked",true))
        {
            sounds_on.setVisibility(View.VISIBLE);
            sounds_off.setVisibility(View.GONE);
        }
        else
        {
            sounds_on.setVisibility(View.GONE);
            sounds_off.setVisibility(View.VISIBLE);

        }

        if (pref.getBoolean("shakes_cheked",false))
        {
            shakes_on.setVisibility(View.VISIBLE);
            shakes_off.setVisibility(View.GONE);
        }
        else
        {
            shakes_on.setVisibility(View.GONE);
            shakes_off.setVisibility(View.VISIBLE);

        }

        Typeface fonts = Typeface.createFromAsset(getActivity().getAssets(), "fonts/CarterOne.ttf");
        text_sound.setTypeface(fonts);
        text_shake.setTypeface(fonts);


        sounds_on.setOnClickListener(this);
        sounds_off.setOnClickListener(this);
        shakes_on.setOnClickListener(this);
        shakes_off.setOnClickListener(this);

        return rootview;
    }

    @Override
    public void onClick(View v) {

        // The visible button names the current state, so tapping it stores the opposite: a tap on
        // sounds_on saves false and reveals sounds_off. commit writes synchronously, so the flag
        // is stored before the buttons swap.
        switch (v.getId())
        {
            case R.id.sounds_on:

                edt.putBoolean("sounds_cheked",false);
                edt.commit();
                sounds_on.setVisibility(View.GONE);
                sounds_off.setVisibility(View.VISIBLE);


                break;

            case R.id.sounds_off:

                edt.putBoolean("sounds_cheked",true);
                edt.commit();
                sounds_on.setVisibility(View.VISIBLE);
                sounds_off.setVisibility(View.GONE);



                break;

            case R.id.shakes_on:

                edt.putBoolean("shakes_cheked",false);
                edt.commit();
                shakes_on.setVisibility(View.GONE);
                shakes_off.setVisibility(View.VISIBLE);

                break;

            case R.id.shakes_off:

                edt.putBoolean("shakes_cheked",true);
                edt.commit();
                shakes_on.setVisibility(View.VISIBLE);
                shakes_off.setVisibility(View.GONE);

                break;
        }




    }
}
