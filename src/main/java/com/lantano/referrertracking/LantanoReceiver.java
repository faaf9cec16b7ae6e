/*
 * Handles the Play Store install-referrer broadcast. It reads a numeric service id from this
 * receiver's manifest metadata and splits the referrer extra into a pixel hash and a company name.
 * It reports the install with a background GET request, then stores service, pixel and company in
 * the default preferences and again in a package-named preferences file. The second copy is
 * written only when the Unity player class is present. Exceptions along the way are swallowed by
 * the catch in onReceive, which ends the remaining steps.
 */
package com.lantano.referrertracking;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

public final class LantanoReceiver extends BroadcastReceiver {

    /**
     * The preference keys and their empty defaults are public so that LantanoTracking can read
     * back what this receiver stored.
     */
    public static final String PREFS_KEY_LANTANO_SERVICE = "lantano_service";

    public static final String PREFS_KEY_LANTANO_PIXEL = "lantano_pixel";

    public static final String DEFAULT_LANTANO_SERVICE = "";

    public static final String DEFAULT_LANTANO_PIXEL = "";

    private static final String LANTANO_SERVICE_DEFAULT = "";

    /**
     * Used when the referrer has no underscore: a referrer of "abc123" yields pixel "abc123" and
     * company "organic".
     */
    private static final String DEFAULT_LANTANO_COMPANY = "organic";

    private static final String PREFS_KEY_LANTANO_COMPANY = "lantano_company";

    /**
     * sendInstall replaces the [[SERVICE]] and [[HASH]] placeholders with the URI-encoded service
     * id and pixel.
     */
    private static final String URL_PIXEL = "http://pixel.leadzu.com/pixel.php/?service=[[SERVICE]]&hash=[[HASH]]";

    /**
     * This name is looked up in this receiver's own manifest declaration, not in the
     * application's.
     */
    private static final String METADATA_KEY_SERVICE = "com.lantano.referrertracking.SERVICE";

    private static final String TEXT_MISSING_METADATA = "Missing or incorrect metadata tag with the name \"" +
            METADATA_KEY_SERVICE + "\" in the LantanoReceiver tag of your manifest";

    private static final String TEXT_SENT = "Sent";

    private static final String TEXT_RECEIVED = "Received";

    @Override
    public void onReceive(Context context, Intent intent) {

        // Only this action does any work; every other broadcast falls through with no effect.
        final boolean isInstallReferrer = "com.android.vending.INSTALL_REFERRER".equals(intent.getAction());

        try {

            if (isInstallReferrer) {

                // An empty result, whether from a failed lookup or a non-integer value, stops the
                // flow before the referrer is read.
                final String service = getServiceFromMetadata(context);

                // If the intent has no extras, getExtras returns null and the outer catch ends the
                // work before anything is sent or saved.
                if (TextUtils.isEmpty(service)) {
                    //Service not found
                    Log.d(LantanoTracking.TAG_FOR_LOGS, TEXT_MISSING_METADATA);
                } else {
                    //Service found
                    //Extract referrer
                    String referrer = intent.getExtras().getString("referrer");
                    //Extract pixel
                    String pixel = extractPixel(referrer);
                    //Extract company
                    String company = extractCompany(referrer);
                    //Sent pixel
                    Log.d(LantanoTracking.TAG_FOR_LOGS, TEXT_RECEIVED);
                    // The request runs on its own thread, so the saves below happen whether or not
                    // it succeeds. saveForUnity comes last because it throws when the Unity class
                    // is absent, and the Android copy must already be written by then.
                    sendInstall(service, pixel);
                    //Save in LantanoTracking
                    saveForAndroid(context, service, company, pixel);
                    //Save in Unity class
                    saveForUnity(context, service, pixel, company);
                }
            }
        } catch (Exception e) {
            //Ignored
        }
    }

    private void sendInstall(@NonNull final String service, @NonNull final String pixel) {

        // Both values are URI-encoded so that reserved characters in the referrer-derived pixel
        // cannot break the query string.
        final String urlInstall = URL_PIXEL.replace("[[SERVICE]]", Uri.encode(service))
                .replace("[[HASH]]", Uri.encode(pixel));

        // onReceive runs on the main thread, where Android forbids network access, so the request
        // is moved to a new thread. Its outcome is only logged.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    if (Network.request(urlInstall)) {
                        Log.d(LantanoTracking.TAG_FOR_LOGS, TEXT_SENT);
                    }

                } catch (Exception e) {
                    // Ignored
                }
            }
        }).start();
    }

    private void saveForAndroid(@NonNull Context context, @NonNull String service,
                                @NonNull String company, @NonNull String pixel) {

        // These keys are the ones that LantanoTracking.send reads back from the default
        // preferences.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Each key gets its own editor and apply, so the three writes are queued separately rather
        // than as one batch.
        prefs.edit().putString(LantanoReceiver.PREFS_KEY_LANTANO_SERVICE, service).apply();
        prefs.edit().putString(LantanoReceiver.PREFS_KEY_LANTANO_COMPANY, company).apply();
        prefs.edit().putString(LantanoReceiver.PREFS_KEY_LANTANO_PIXEL, pixel).apply();
    }

    private void saveForUnity(@NonNull Context context, @NonNull String service,
                              @NonNull String pixel, @NonNull String company) throws ClassNotFoundException {

        // Throws ClassNotFoundException when the Unity player is not in the app, which skips the
        // Unity copy. onReceive catches it.
        Class.forName("com.unity3d.player.UnityPlayer");

        // This uses the preferences file named after the package, not the default preferences
        // file. It is reached through the receiver's context, as the broadcast may come before any
        // Unity activity has started.
        context.getApplicationContext().getSharedPreferences(context.getApplicationContext()
                .getPackageName(), Context.MODE_PRIVATE).edit().putString(PREFS_KEY_LANTANO_SERVICE, service).apply();
        context.getApplicationContext().getSharedPreferences(context.getApplicationContext()
                .getPackageName(), Context.MODE_PRIVATE).edit().putString(PREFS_KEY_LANTANO_PIXEL, pixel).apply();
        context.getApplicationContext().getSharedPreferences(context.getApplicationContext()
                .getPackageName(), Context.MODE_PRIVATE).edit().putString(PREFS_KEY_LANTANO_COMPANY, company).apply();

    }

    @NonNull
    private String extractPixel(@NonNull String referrer) {
        // Keeps everything before the last underscore, rejoined with underscores: "ab_cd_12"
        // splits into [ab, cd, 12] and yields "ab_cd". Because split drops trailing empty parts,
        // "ab_" splits into [ab] and yields an empty pixel.
        String pixel = referrer;

        if (!TextUtils.isEmpty(referrer) && referrer.contains("_")) {
            String[] splitted = referrer.split("_");
            pixel = "";

            for (int i = 0; i < (splitted.length - 1); i++) {
                pixel += splitted[i];
                // A separator follows every kept part except the last one, which is at index
                // length - 2.
                pixel += i < (splitted.length - 2) ? "_" : "";
            }
        }

        return pixel;
    }

    @NonNull
    private String extractCompany(@NonNull String referrer) {
        // Takes the part after the last underscore, so "ab_cd_12" gives "12". With "ab_" the only
        // remaining part is "ab", so "ab" becomes the company.
        String company = DEFAULT_LANTANO_COMPANY;

        if (!TextUtils.isEmpty(referrer) && referrer.contains("_")) {
            String[] splitted = referrer.split("_");

            company = splitted[splitted.length - 1];
        }

        return company;
    }

    @NonNull
    private String getServiceFromMetadata(@NonNull Context context) {
        // Starting from the empty default means a failed lookup returns empty, and onReceive then
        // logs the missing-metadata message.
        String serviceFromMetadata = LANTANO_SERVICE_DEFAULT;
        ActivityInfo ai;

        try {
            // Looks up this receiver's own component with GET_META_DATA so that metaData is filled
            // from its manifest entry.
            ai = context.getPackageManager().getReceiverInfo(new ComponentName(context,
                    getClass()), PackageManager.GET_META_DATA);
        } catch (Exception e) {
            //Service not found
            return serviceFromMetadata;
        }

        // The metadata value must be declared as a number. A missing key or a value that is not
        // a number leaves the service empty, so nothing is sent or saved. A missing metadata
        // bundle throws, which onReceive swallows.
        if (ai.metaData.get(METADATA_KEY_SERVICE) instanceof Integer) {
            // After the instanceof check, getInt returns the declared value, so a value of 42
            // becomes "42".
            serviceFromMetadata = String.valueOf(ai.metaData.getInt(METADATA_KEY_SERVICE));
        }

        return serviceFromMetadata;
    }
}
