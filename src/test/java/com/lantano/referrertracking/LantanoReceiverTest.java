package com.lantano.referrertracking;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class LantanoReceiverTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).create().get();
        try (ServerSocket free = new ServerSocket(0)) {
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(free.getLocalPort()));
        }
    }

    @After
    public void tearDown() {
        UnityPlayer.currentActivity = null;
    }

    @Test
    public void installBroadcastStoresServiceCompanyAndPixel() {
        context.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .setPackage(context.getPackageName()).putExtra("referrer", "ab_cd_acme"));
        shadowOf(Looper.getMainLooper()).idle();

        SharedPreferences android = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences unity = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        for (SharedPreferences prefs : new SharedPreferences[]{android, unity}) {
            assertEquals("1234", prefs.getString("lantano_service", null));
            assertEquals("ab_cd", prefs.getString("lantano_pixel", null));
            assertEquals("acme", prefs.getString("lantano_company", null));
        }
    }
}
