package com.lantano.referrertracking;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: does the store's and the game's part around the library, then prints what the
 * library stored. Its name keeps it out of a plain mvn test; the README's "Run" section runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class ReferrerExample {

    @Test
    public void run() throws Exception {
        // Routes the library's log lines to the console next to the printed preferences.
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();

        // The store's part: the install broadcast with the referrer.
        activity.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .setPackage(activity.getPackageName()).putExtra("referrer", System.getProperty("referrer")));
        // The referrer and the event come from the referrer and event system properties.
        shadowOf(Looper.getMainLooper()).idle();

        // The game's part: resend the event if an earlier send failed, then send it.
        String event = System.getProperty("event");
        LantanoTracking tracking = new LantanoTracking();
        // check goes first, so an event whose earlier send failed is resent before the new send.
        tracking.check(activity, event);
        tracking.send(activity, event);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        String stateKey = "lantano_dispatch_" + event;
        // Waits up to 100 × 100 ms = 10 s for the state; if it never appears, "unknown" is
        // printed.
        for (int i = 0; i < 100 && !prefs.contains(stateKey); i++) {
            Thread.sleep(100);
        }

        System.out.println("default preferences: " + prefs.getAll());
        System.out.println(activity.getPackageName() + " preferences: " + activity
                .getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).getAll());
        System.out.println("state of " + event + ": " + prefs.getString(stateKey, "unknown"));
    }
}
