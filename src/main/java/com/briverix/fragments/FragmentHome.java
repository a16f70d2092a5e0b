/*
 * Builds the home screen: three text buttons get one font loaded from the app's assets, and taps
 * on them are routed. Play and settings each replace the current screen with a new fragment
 * through AngryCow's flow object, and exit asks MainActivity for its rate/exit dialog. When the
 * view is created, a dialog with two buttons also pops up, at most once per fragment instance. Its
 * reminder button also calls showMoreApps on AddManagerOffline, and rate_us only closes it.
 */
package com.briverix.fragments;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ad.manager.updated.AddManagerOffline;
import com.briverix.angrycow.AngryCow;
import com.briverix.angrycow.MainActivity;
import com.briverix.angrycow.R;

public class FragmentHome extends Fragment implements View.OnClickListener {
    TextView play,settings,exit;
    /**
     * Set by showDialog, so showTryOtherFreeApps opens the dialog only once for this fragment
     * object, even if its view is created again.
     */
    boolean alreadycalled = false;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_home, container, false);

        play=(TextView)rootview.findViewById(R.id.play);
        settings=(TextView)rootview.findViewById(R.id.settings);
        exit=(TextView)rootview.findViewById(R.id.exit);

        // Runs before the buttons are styled; the dialog is built from getActivity(), so the
        // fragment must already be attached.
        showTryOtherFreeApps();
        // The font is loaded again on every view creation; createFromAsset throws if the file is
        // absent from assets.
        Typeface fonts=Typeface.createFromAsset(getActivity().getAssets(),"fonts/CarterOne.ttf");
        play.setTypeface(fonts);
        settings.setTypeface(fonts);
        exit.setTypeface(fonts);

        play.setOnClickListener(this);
        settings.setOnClickListener(this);
        exit.setOnClickListener(this);

        return rootview;
    }
    @Override
    public void onClick(View v) {
        switch(v.getId())
        {
            // Each tap builds a new fragment instead of reusing an earlier one.
            case R.id.play:
                AngryCow.getFlowInstance().replace(new FragmentPlay(), true);

                break;

            case R.id.settings:
                AngryCow.getFlowInstance().replace(new FragmetSettings(), true);
                break;
            // The cast expects the activity held by AngryCow to be a MainActivity; any other
            // activity type throws ClassCastException here.
            case R.id.exit:
                ((MainActivity) AngryCow.getActivityIsntanse()).RateExitDialogs();

                break;
        }
    }
    public void showTryOtherFreeApps()
    {
        if (!alreadycalled)
            showDialog();
    }
    public void showDialog() {
        alreadycalled=true;
        final Dialog dialog = new Dialog(getActivity(), R.style.DialogSlideAnim);
        dialog.setContentView(R.layout.custom_rate_dialog);
        // Neither back nor a tap outside closes the dialog, so one of its two buttons must be
        // pressed.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView remaind_me_later = (TextView) dialog.findViewById(R.id.remaind_me_later);
        TextView rate_us = (TextView) dialog.findViewById(R.id.rate_us);


        dialog.show();
        remaind_me_later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The dialog is dismissed first, and getActivity() is read at click time to reach
                // AddManagerOffline.
                AddManagerOffline.getInstance(getActivity()).showMoreApps();
            }
        });
        rate_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
