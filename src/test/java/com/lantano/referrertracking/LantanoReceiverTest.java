/*
 * Robolectric tests that deliver install-referrer broadcasts to the app, then check the HTTP hit
 * recorded by a local PixelServer and the values written to two SharedPreferences files. Each test
 * starts a PixelServer on a free port and points the JVM's HTTP proxy properties at it, so the
 * library's plain-http requests land there. tearDown stops the server. The static helpers install,
 * await, startPixel and deadPort are shared with LantanoTrackingTest.
 */
package com.lantano.referrertracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.Map;
import java.util.function.BooleanSupplier;

import pixel.PixelServer;

@RunWith(RobolectricTestRunner.class)
public class LantanoReceiverTest {

    static final String INSTALL_REFERRER = "com.android.vending.INSTALL_REFERRER";

    /** The service number in the receiver's meta-data in the manifest. */
    static final String SERVICE = "1234";

    private Context context;

    private PixelServer pixel;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        pixel = startPixel();
    }

    @After
    public void tearDown() {
        pixel.stop();
    }

    @Test
    public void installBroadcastIsReportedAndStoredForAndroidAndUnity() {
        // The referrer is split at its last underscore, so pixel is "ab_cd" and company is "acme".
        // The hit's hash carries only the pixel part.
        install(context, pixel, "ab_cd_acme");

        Map<String, String> hit = pixel.hits.get(0);
        assertEquals(SERVICE, hit.get("service"));
        assertEquals("ab_cd", hit.get("hash"));
        SharedPreferences android = PreferenceManager.getDefaultSharedPreferences(context);
        // This is the second store the test checks: the preferences file named after the package,
        // which the test calls unity. It must hold the same three values as the default
        // preferences.
        SharedPreferences unity = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        for (SharedPreferences prefs : new SharedPreferences[]{android, unity}) {
            assertEquals(SERVICE, prefs.getString("lantano_service", null));
            assertEquals("ab_cd", prefs.getString("lantano_pixel", null));
            assertEquals("acme", prefs.getString("lantano_company", null));
        }
    }

    @Test
    public void referrerWithSpaceOrAmpersandArrivesWhole() {
        // The hash only comes back whole if the library URL-encodes the referrer, because
        // PixelServer splits the raw query on '&' and '=' before it decodes each part.
        install(context, pixel, "a b&c=d_acme");

        assertEquals("a b&c=d", pixel.hits.get(0).get("hash"));
        assertEquals(SERVICE, pixel.hits.get(0).get("service"));
    }

    @Test
    public void referrerSplitsIntoPixelAndCompanyAtTheLastUnderscore() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        // With no underscore, the whole referrer becomes the pixel and the company falls back to
        // "organic".
        install(context, pixel, "abc");
        assertEquals("abc", prefs.getString("lantano_pixel", null));
        assertEquals("organic", prefs.getString("lantano_company", null));

        // A second install in the same test overwrites the stored values.
        install(context, pixel, "a_b_c");
        assertEquals("a_b", prefs.getString("lantano_pixel", null));
        assertEquals("c", prefs.getString("lantano_company", null));
    }

    @Test
    public void otherActionStoresAndSendsNothing() throws Exception {
        // The intent is sent explicitly to the receiver component, so it does reach the receiver,
        // which must reject it by its action alone.
        context.sendBroadcast(new Intent(Intent.ACTION_VIEW).putExtra("referrer", "ab_acme")
                .setComponent(new ComponentName(context, LantanoReceiver.class)));
        shadowOf(Looper.getMainLooper()).idle();
        // There is no hit to wait for here, so a fixed pause gives any background send time to
        // arrive before the test asserts that nothing came.
        Thread.sleep(300);

        assertTrue(pixel.hits.isEmpty());
        assertNull(PreferenceManager.getDefaultSharedPreferences(context).getString("lantano_pixel", null));
    }

    /** Starts the pixel stand-in and points the JVM's HTTP proxy at it. */
    static PixelServer startPixel() throws Exception {
        PixelServer pixel = new PixelServer(0);
        // These properties are JVM-wide, so every later plain-http connection in the test JVM goes
        // through this server until they are changed.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(pixel.port()));
        return pixel;
    }

    /** A local port that nothing listens on. */
    static int deadPort() throws Exception {
        // Closing the socket at the end of the try frees the port again, so connections to it are
        // refused.
        try (ServerSocket free = new ServerSocket(0)) {
            return free.getLocalPort();
        }
    }

    /** Sends the store's broadcast to the app and waits for the install's hit at the stand-in. */
    static void install(Context context, PixelServer pixel, String referrer) {
        // The hit count is taken before sending, so install can run several times in one test and
        // still wait for its own hit.
        int before = pixel.hits.size();
        context.sendBroadcast(new Intent(INSTALL_REFERRER).setPackage(context.getPackageName())
                .putExtra("referrer", referrer));
        // Idling runs the queued broadcast on the main looper. The hit can still arrive after that
        // returns, hence the polling.
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> pixel.hits.size() > before);
    }

    static void await(BooleanSupplier condition) {
        // The loop polls every 20 ms and fails with "timed out" after 10 seconds. An interrupt is
        // turned into a test failure.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
