// Stand-in for the Piano Analytics SDK (not served here): only the members that the app calls.
// It records each event it is given in logcat (tag "PianoAnalytics"); it sends nothing.
package io.piano.analytics;

import android.content.Context;
import android.util.Log;

public class PianoAnalytics {
    static final String TAG = "PianoAnalytics";
    private static PianoAnalytics instance = null;

    private Configuration configuration = null;

    public static synchronized PianoAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new PianoAnalytics();
        }
        return instance;
    }

    public void setConfiguration(Configuration configuration) {
        this.configuration = configuration;
        Log.i(TAG, "site " + configuration.site + " on " + configuration.collectDomain);
    }

    public void sendEvent(Event event) {
        Log.i(TAG, "site " + configuration.site + " event " + event.name + " " + event.properties);
    }
}
