/*
 * Robolectric tests of LantanoTracking's send and check against a local PixelServer, reusing
 * LantanoReceiverTest's helpers. Most tests first install with referrer "px_acme", so the
 * preferences hold the service and the pixel "px". send reports an EVENT hit and records the
 * outcome under "lantano_dispatch_<event>": "close" on success, and "dispatched" when the
 * connection fails or the server answers with an error. The tests expect check to resend only
 * "dispatched" events. Results are awaited through that preference key because sending finishes
 * asynchronously.
 */
package com.lantano.referrertracking;

import static com.lantano.referrertracking.LantanoReceiverTest.SERVICE;
import static com.lantano.referrertracking.LantanoReceiverTest.await;
import static com.lantano.referrertracking.LantanoReceiverTest.deadPort;
import static com.lantano.referrertracking.LantanoReceiverTest.install;
import static com.lantano.referrertracking.LantanoReceiverTest.startPixel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;

import pixel.PixelServer;

@RunWith(RobolectricTestRunner.class)
public class LantanoTrackingTest {

    /**
     * JUnit builds a new test object for each method, so each test gets a fresh instance.
     */
    private final LantanoTracking tracking = new LantanoTracking();

    private Activity activity;

    private SharedPreferences prefs;

    private PixelServer pixel;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).create().get();
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        pixel = startPixel();
    }

    @After
    public void tearDown() {
        pixel.stop();
    }

    @Test
    public void sendReportsTheEventAndClosesIt() {
        install(activity, pixel, "px_acme");

        tracking.send(activity, "level 1");
        await(() -> state("level 1") != null);

        assertEquals("close", state("level 1"));
        // Hit 0 is the install's, so the event is hit 1. The pixel travels as both hash and
        // transaction_id.
        Map<String, String> hit = pixel.hits.get(1);
        assertEquals("EVENT", hit.get("type"));
        assertEquals(SERVICE, hit.get("service"));
        assertEquals("px", hit.get("hash"));
        assertEquals("level 1", hit.get("id_event"));
        assertEquals("px", hit.get("transaction_id"));
    }

    @Test
    public void failedSendIsMarkedDispatchedAndCheckSendsItAgain() throws Exception {
        install(activity, pixel, "px_acme");
        // Pointing the proxy at a closed port makes the connection fail, so the send never reaches
        // the server.
        System.setProperty("http.proxyPort", String.valueOf(deadPort()));

        tracking.send(activity, "level 1");
        await(() -> state("level 1") != null);
        assertEquals("dispatched", state("level 1"));

        // Restoring the real proxy port lets check's resend get through.
        System.setProperty("http.proxyPort", String.valueOf(pixel.port()));
        tracking.check(activity, "level 1");
        // The state is already non-null ("dispatched"), so the wait must be for "close"
        // specifically.
        await(() -> "close".equals(state("level 1")));
        // The failed send produced no hit, so the resend is the second hit, after the install's.
        assertEquals("level 1", pixel.hits.get(1).get("id_event"));
    }

    @Test
    public void serverErrorIsMarkedDispatched() {
        install(activity, pixel, "px_acme");
        // The volatile status is read by the server's thread, so every answer from now on is 503.
        pixel.status = 503;

        tracking.send(activity, "level 1");
        await(() -> state("level 1") != null);
        assertEquals("dispatched", state("level 1"));
    }

    @Test
    public void checkSkipsClosedAndNeverSentEvents() throws Exception {
        install(activity, pixel, "px_acme");
        tracking.send(activity, "level 1");
        await(() -> state("level 1") != null);

        tracking.check(activity, "level 1");
        tracking.check(activity, "level 2");
        // Neither check should change any state, so there is nothing to await and a fixed pause is
        // used instead.
        Thread.sleep(300);

        // The two hits are the install and the single send, so neither check sent anything.
        assertEquals(2, pixel.hits.size());
        assertNull(state("level 2"));
    }

    @Test
    public void sendNeedsTheInstallValuesAndAnEvent() throws Exception {
        // Before any install there are no stored service or pixel values, so nothing is sent and
        // no state is written.
        tracking.send(activity, "level 1");
        Thread.sleep(300);
        assertEquals(0, pixel.hits.size());
        assertNull(state("level 1"));

        install(activity, pixel, "px_acme");
        // An empty event name is rejected and logged as "Missing arguments", so the only hit is
        // the install's.
        tracking.send(activity, "");
        Thread.sleep(300);
        assertEquals(1, pixel.hits.size());
        assertTrue(ShadowLog.getLogsForTag(LantanoTracking.TAG_FOR_LOGS).stream()
                .anyMatch(log -> log.msg.equals("Missing arguments")));
    }

    /**
     * Returns the recorded dispatch state of the event, or null if none was ever written.
     */
    private String state(String event) {
        return prefs.getString("lantano_dispatch_" + event, null);
    }
}
