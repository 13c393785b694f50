// Stand-in for the Gemius SDK (not served here): only the members that the app calls.
// The SDK-wide settings; events are recorded in logcat (tag "Gemius") and nothing is sent.
package com.gemius.sdk;

import android.util.Log;

public class Config {
    public static final String TAG = "GemiusSDK";
    private static boolean loggingEnabled = false;
    private static boolean userTrackingEnabled = false;

    public static void setAppInfo(String name, String version) {
        Log.i(TAG, "app " + name + " " + version);
    }

    public static void setLoggingEnabled(boolean enabled) {
        loggingEnabled = enabled;
    }

    public static void setUserTrackingEnabled(boolean enabled) {
        userTrackingEnabled = enabled;
    }

    public static boolean isUserTrackingEnabled() {
        return userTrackingEnabled;
    }

    /** Records an event when logging is on. */
    public static void log(String message) {
        if (loggingEnabled) {
            Log.i(TAG, message + (userTrackingEnabled ? " (user tracked)" : " (user not tracked)"));
        }
    }
}
