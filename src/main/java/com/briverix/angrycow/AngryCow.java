package com.briverix.angrycow;

import android.app.Activity;
import android.app.Application;

/**
 * The application: holds the running MainActivity, which is also the fragment flow that the
 * fragments move through.
 */
public class AngryCow extends Application {
    private static AngryCow instance;
    private MainActivity activity;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * Null until MainActivity.onCreate has registered itself, and null if no activity has run
     * since the application started.
     */
    public static MainActivity getFlowInstance() {
        return instance.activity;
    }

    public static Activity getActivityIsntanse() {
        return instance.activity;
    }

    void setActivity(MainActivity activity) {
        this.activity = activity;
    }
}
