/*
 * Sends named in-app events for an install already recorded by LantanoReceiver, using the service
 * id and pixel that the receiver saved in the default preferences. send builds the event URL,
 * requests it on a new thread and records the outcome for each event. check resends only events
 * whose last attempt failed. Nothing is sent until the receiver has stored both values.
 */
package com.lantano.referrertracking;

import android.app.Activity;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

/**
 * Sends in-app events tied to the stored install referrer. The per-event state is stored under
 * "lantano_dispatch_" + event and holds "close" once sent or "dispatched" after a failed attempt.
 */
public final class LantanoTracking {

    /**
     * Package-private so that LantanoReceiver logs under the same tag.
     */
    static final String TAG_FOR_LOGS = "LantanoTracking";

    /**
     * The default for events never attempted. It matches neither stored state, so check leaves
     * those events alone.
     */
    private static final String DEFAULT_LANTANO_DISPATCH = "unknown";

    private static final String PREFS_KEY_LANTANO_DISPATCH = "lantano_dispatch_";

    private static final String STRING_STATE_CLOSE = "close";

    private static final String STRING_STATE_DISPATCHED = "dispatched";

    private static final String STRING_STATE_UNKNOWN = "unknown";

    private static final String URL_EVENT = "http://pixel.leadzu.com/pixel.php/?type=EVENT&service=[[SERVICE]]&hash=[[HASH]]&id_event=[[EVENT]]&transaction_id=[[TRANSACTION]]";

    private static final String TEXT_MISSING_ARGUMENTS = "Missing arguments";

    private static final String TEXT_SENT_EVENT = "Event sent";

    public void check(@NonNull Activity activity, @NonNull String event) {
        // The annotations are not enforced at run time, so null or empty input is checked here and
        // only logged.
        if (activity != null && !TextUtils.isEmpty(event)) {
            //Arguments valid
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
            final boolean dispatchedEvent = prefs.getString(PREFS_KEY_LANTANO_DISPATCH + event, DEFAULT_LANTANO_DISPATCH)
                    .equals(STRING_STATE_DISPATCHED);

            // Only a failed previous attempt triggers a resend; sent events and never-sent events
            // are left as they are.
            if (dispatchedEvent) {
                //A previous send of the event failed, send the event again
                send(activity, event);
            }
        } else {
            //Invalid parameters
            Log.d(TAG_FOR_LOGS, TEXT_MISSING_ARGUMENTS);
        }
    }

    public void send(@NonNull Activity activity, @NonNull final String event) {
        if (activity != null && !TextUtils.isEmpty(event)) {
            //Arguments valid
            final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
            // Both values come from the receiver's default-preference copy. If either is still
            // empty, as before any referrer arrives, nothing is sent and no state is written, so
            // check will not retry the event.
            final String service = prefs.getString(LantanoReceiver.PREFS_KEY_LANTANO_SERVICE, LantanoReceiver.DEFAULT_LANTANO_SERVICE);
            final String pixel = prefs.getString(LantanoReceiver.PREFS_KEY_LANTANO_PIXEL, LantanoReceiver.DEFAULT_LANTANO_PIXEL);

            // The [[TRANSACTION]] placeholder is filled with the pixel, the same value used for
            // [[HASH]].
            if (!TextUtils.isEmpty(service) && !TextUtils.isEmpty(pixel)) {
                //Others values valid
                final String urlEvent = URL_EVENT.replace("[[SERVICE]]", Uri.encode(service))
                        .replace("[[HASH]]", Uri.encode(pixel))
                        .replace("[[EVENT]]", Uri.encode(event))
                        .replace("[[TRANSACTION]]", Uri.encode(pixel));

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Network.request catches its own errors and returns false, so a
                            // failed request stores the failed state and a later check resends it.
                            // The state is written from this worker thread once the request
                            // finishes.
                            if (Network.request(urlEvent)) {
                                //Event sent
                                Log.d(TAG_FOR_LOGS, TEXT_SENT_EVENT);
                                prefs.edit().putString(PREFS_KEY_LANTANO_DISPATCH + event,
                                        STRING_STATE_CLOSE).apply();
                            } else {
                                prefs.edit().putString(PREFS_KEY_LANTANO_DISPATCH + event,
                                        STRING_STATE_DISPATCHED).apply();
                            }

                        } catch (Exception e) {
                            //Ignored
                        }
                    }
                }).start();
            }
        } else {
            //Invalid parameters
            Log.d(TAG_FOR_LOGS, TEXT_MISSING_ARGUMENTS);
        }
    }
}
