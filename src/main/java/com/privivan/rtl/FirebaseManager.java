/*
 * Wraps Firebase Analytics. The constructor enables collection and stores the instance as the
 * static oInstance. Every overload ends in SendEvent with a Bundle, which logs each parameter and
 * then logs the event. The screen, radio and video helpers build bundles with fixed keys and
 * choose the event name.
 */
package com.privivan.rtl;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseManager {
    public static FirebaseManager oInstance;

    private FirebaseAnalytics m_oFirebaseAnalytics;

    // METHODS
    public FirebaseManager(Activity oActivity) {
        oInstance = this;

        // Collection is switched on whenever this manager is built.
        m_oFirebaseAnalytics = FirebaseAnalytics.getInstance(oActivity);
        m_oFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
    }

    // ------------------------------------------------------------------------------------------------------------------------------------------
    public void onResume() {
    }

    // ------------------------------------------------------------------------------------------------------------------------------------------
    public void SendEvent(String sEventName) {
        // A null bundle sends the event with no parameters and skips the parameter logging.
        SendEvent(sEventName, null);
    }

    // ------------------------------------------------------------------------------------------------------------------------------------------
    public void SendEvent(String sEventName, String sValueName, String sValue) {
        Bundle oBundle = new Bundle();
        oBundle.putString(sValueName, sValue);

        SendEvent(sEventName, oBundle);
    }

    // ------------------------------------------------------------------------------------------------------------------------------------------
    public void SendEvent(String sEventName, Bundle oBundle) {
        Log.d("FirebaseManager", String.format("SendEvent: %s", sEventName));

        if (oBundle != null) {
            for (String sKey : oBundle.keySet()) {
                Log.d("FirebaseManager", String.format("%s = %s", sKey, oBundle.get(sKey)));
            }
        }

        m_oFirebaseAnalytics.logEvent(sEventName, oBundle);
    }

    // ------------------------------------------------------------------------------------------------------------------------------------------
    public void OnScreenView(String sScreenPath) {
        Bundle oBundle = new Bundle();
        // The path is lowercased, so "Home/News" is sent as "home/news". sScreenPath must not be
        // null.
        oBundle.putString("screenPath", sScreenPath.toLowerCase());

        SendEvent("Open_Screen", oBundle);
    }

    // ------------------------------------------------------------------------------------------------------------------------------------------
    public void OnRadioAction(String sAudioAction, String sStreamType, String sTitle, String sAudioType, int nDuration) {
        Bundle oBundle = new Bundle();
        oBundle.putString("streamType", sStreamType);
        oBundle.putString("audioAction", sAudioAction);
        oBundle.putString("audioType", sAudioType);
        oBundle.putString("title", sTitle);

        // A value of -1 or lower leaves the duration out, while 0 is sent. The value goes out as a
        // string, so 125 becomes "125".
        if (nDuration > -1) {
            oBundle.putString("audioDuration", String.format("%d", nDuration));
        }

        // Only an exact, case-sensitive "replay" picks Replay_Radio. Any other value, such as
        // "live", gives Live_Radio.
        SendEvent((sStreamType.equals("replay")) ? "Replay_Radio" : "Live_Radio", oBundle);
    }

    // ------------------------------------------------------------------------------------------------------------------------------------------
    public void OnVideoAction(String sVideoAction, String sStreamType, String sVideoShowName, String sVideoType, int nDuration) {
        Bundle oBundle = new Bundle();
        oBundle.putString("streamType", sStreamType);
        oBundle.putString("videoAction", sVideoAction);
        oBundle.putString("videoShowName", sVideoShowName);
        oBundle.putString("videoType", sVideoType);

        // Same rule as for radio: a negative duration is left out.
        if (nDuration > -1) {
            oBundle.putString("videoDuration", String.format("%d", nDuration));
        }

        // Every video action goes out as Live_video, whatever the stream type.
        SendEvent("Live_video", oBundle);
    }
}
