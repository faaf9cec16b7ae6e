package com.lantano.referrertracking;

import android.support.annotation.NonNull;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A minimal HTTP helper used for the tracking pixels. It never throws.
 */
class Network {

    /**
     * Sends a GET request to the URL.
     *
     * @param urlString Url as String.
     * @return Success of operation.
     */
    static boolean request(@NonNull String urlString) {

        HttpURLConnection con = null;
        boolean success = false;

        try {

            URL url = new URL(urlString);
            con = (HttpURLConnection) url.openConnection();
            con.setRequestMethod("GET");
            con.connect();
            // Reading the response code forces the request to complete. A 4xx or 5xx status, like
            // a connection-level exception, returns false.
            success = con.getResponseCode() < 400;

        } catch (Exception e) {
            // Ignored
        } finally {

            // The connection is released on every path, including failures.
            if (con != null) {
                con.disconnect();
            }

        }

        return success;
    }
}
