/*
 * Runs the app under Robolectric against a local HTTP server from AngryAnimalServer. It replays
 * the comma-separated steps in the taps system property and prints the screen and what each step
 * caused. A step is back, shake, offline, online, or the text or id name of a view to tap; an
 * unknown name is reported and skipped. The server is stopped in finally, even when a step throws.
 */
package com.briverix.angrycow;

import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Path;

import webservice.AngryAnimalServer;

/**
 * The start: runs the app in Robolectric, with the web-service stand-in on this machine, does the
 * taps that -Dtaps lists, and prints the screen after each (README). Its name keeps it out of the
 * test command.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void run() throws Exception {
        // Port 0 lets the system pick a free port, which is read back from getAddress.
        HttpServer server = AngryAnimalServer.start(Path.of("stubs/catalogue/apps.txt"), 0);
        System.setProperty("angrycow.service.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/angry_animal/api/getAnimals");
        try {
            AppHost host = new AppHost();
            System.out.println("== start\n" + host.screen());
            // With no taps property, the split gives one empty step, which is skipped.
            for (String tap : System.getProperty("taps", "").split(",")) {
                tap = tap.trim();
                if (tap.isEmpty())
                    continue;
                // Clears logs and toasts and marks the current players as seen, so events reports
                // only what this step caused.
                ShadowLog.clear();
                ShadowToast.reset();
                host.takeSound();
                if (tap.equals("back"))
                    host.back();
                else if (tap.equals("shake"))
                    host.shake();
                else if (tap.equals("offline") || tap.equals("online"))
                    host.setOnline(tap.equals("online"));
                else if (host.find(tap) != null)
                    host.tap(tap);
                else
                    System.out.println("(nothing to tap: " + tap + ")");
                // The supplier is never true, so this always waits the full 1.5 s, letting
                // background work post its results.
                host.settle(1500, () -> false);
                System.out.println("== " + tap + "\n" + host.screen() + events(host));
            }
        } finally {
            server.stop(0);
        }
    }

    /**
     * Reports the latest toast (by its custom view's texts, or else its plain text), the newest
     * sound, each AddManagerOffline log line, the next started activity (as its data URI or the
     * whole intent), and whether the activity is finishing.
     */
    private String events(AppHost host) {
        StringBuilder out = new StringBuilder();
        if (ShadowToast.getLatestToast() != null)
            out.append("[toast] ").append(ShadowToast.getLatestToast().getView() != null
                    ? host.texts(ShadowToast.getLatestToast().getView()) : ShadowToast.getTextOfLatestToast() + "\n");
        String sound = host.takeSound();
        if (sound != null)
            out.append("[sound] ").append(sound).append('\n');
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AddManagerOffline"))
            out.append("[ad library] ").append(item.msg).append('\n');
        // getNextStartedActivity removes the intent it returns, so each one is reported once.
        Intent started = Shadows.shadowOf(host.activity).getNextStartedActivity();
        if (started != null)
            out.append("[opens] ").append(started.getData() != null ? started.getData() : started).append('\n');
        if (host.activity.isFinishing())
            out.append("[the app has closed]\n");
        return out.toString();
    }
}
