package com.LandeTo.API;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.app.Activity;
import android.util.Log;

/**
 * Sends one HTTP GET in the background, for usage statistics. The answer is read and dropped.
 */
public class CCWebConn {
    private static final String TAG = "CCWebConn";
    /** Milliseconds to wait for the connection and for the answer. */
    private static final int TIMEOUT = 5000;

    /**
     * Start the GET on a background thread and return at once. A failure is only logged.
     * 
     * @param activity
     *            The activity that sends it.
     * @param url
     *            The address to get.
     */
    public static void connectServer(Activity activity, final String url) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setRequestMethod("GET");
                    conn.setConnectTimeout(TIMEOUT);
                    conn.setReadTimeout(TIMEOUT);
                    conn.setUseCaches(false);
                    int code = conn.getResponseCode();
                    InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
                    if (in != null) {
                        try {
                            byte[] buffer = new byte[1024];
                            while (in.read(buffer) != -1) {
                            }
                        }
                        finally {
                            in.close();
                        }
                    }
                    if (code != HttpURLConnection.HTTP_OK) {
                        Log.w(TAG, "HTTP " + code + " from " + url);
                    }
                }
                catch (IOException | RuntimeException e) {
                    Log.w(TAG, "Failed to reach " + url, e);
                }
                finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }, TAG);
        thread.setDaemon(true);
        thread.start();
    }
}
