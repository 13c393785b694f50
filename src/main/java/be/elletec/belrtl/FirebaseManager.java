/*
 * Sends app analytics to Firebase. The constructor stores itself in a static field, gets the
 * FirebaseAnalytics instance for the activity and turns collection on. Every SendEvent overload
 * ends in the Bundle one, which logs the event name and each parameter before passing them to
 * logEvent. The screen, radio and video helpers build parameter bundles with fixed keys and event
 * names.
 */
package be.elletec.belrtl;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseManager
{
    /**
     * Holds the last constructed manager, so other classes can reach it.
     */
    public static FirebaseManager oInstance = null;
    private FirebaseAnalytics m_oFirebaseAnalytics;

    public FirebaseManager(Activity activity)
    {
        oInstance = this;
        m_oFirebaseAnalytics = FirebaseAnalytics.getInstance(activity); // Obtain the FirebaseAnalytics instance.
        m_oFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
    }

    public void onResume()
        {
        }

    public void SendEvent(@NonNull String sAction)
        {
            SendEvent(sAction, (Bundle) null);
        }

    public void SendEvent(@NonNull String sAction, @Nullable String sParamKey, @Nullable String sParamValue)
        {
            // Wraps one key-value pair in a new bundle.
            Bundle oBundle = new Bundle();
            oBundle.putString(sParamKey, sParamValue);

            SendEvent(sAction, oBundle);
        }

    /**
     * A null bundle sends the event with no parameters.
     */
    public void SendEvent(@NonNull String sAction, @Nullable Bundle oBundle)
        {
            Log.d("FirebaseManager", String.format("SendEvent: %s", sAction));
            if (oBundle != null)
                for (String sKey : oBundle.keySet())
                    Log.d("FirebaseManager", String.format("%s = %s", sKey, oBundle.get(sKey)));

            m_oFirebaseAnalytics.logEvent(sAction, oBundle);
        }

    public void OnScreenView(@NonNull String sScreenPath)
        {
            Bundle oBundle = new Bundle();
            // Lowercasing makes one screen always report the same path; for example,
            // "Message/Email" becomes "message/email".
            oBundle.putString("screenPath", sScreenPath.toLowerCase());
            SendEvent("Open_Screen", oBundle);
        }

    public void OnRadioAction(@NonNull String sAction, @NonNull String sStreamType, @NonNull String sTitle, @NonNull String sType, int nDurationInSeconds)
    {
        Bundle oBundle = new Bundle();
        oBundle.putString("streamType", sStreamType); // ex: live
        oBundle.putString("audioAction", sAction); // ex: "start" / "stop" / "pause" / "resume"
        oBundle.putString("audioType", sType);
        oBundle.putString("title", sTitle);
        // A negative duration such as -1 leaves the field out. Otherwise the duration is sent as
        // text, so 90 becomes "90".
        if (nDurationInSeconds > -1)
            oBundle.putString("audioDuration", String.format("%d", nDurationInSeconds));

        // Only a stream type of exactly "replay" gives "Replay_Radio"; every other type gives
        // "Live_Radio".
        this.SendEvent((sStreamType.equals("replay"))? "Replay_Radio" : "Live_Radio", oBundle); // Ajoute un événement aux logs Firebase
    }
    public void OnVideoAction(@NonNull String sAction, @NonNull String sStreamType, @NonNull String sTitle, @NonNull String sType, int nDurationInSeconds)
        {
            Bundle oBundle = new Bundle();
            oBundle.putString("streamType", sStreamType); // ex: live
            oBundle.putString("videoAction", sAction); // ex: "start" / "stop" / "pause" / "resume"
            oBundle.putString("videoShowName", sTitle);
            oBundle.putString("videoType", sType);
            if (nDurationInSeconds > -1)
                oBundle.putString("videoDuration", String.format("%d", nDurationInSeconds));

            // Every video action is sent as "Live_video", whatever the stream type.
            this.SendEvent("Live_video", oBundle); // Ajoute un événement aux logs Firebase
        }
}
