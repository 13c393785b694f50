/*
 * Turns playback and navigation events into analytics calls for Firebase and Gemius, keeping one
 * shared playback state: the current Radio or Podcast, whether it is playing, and the position
 * saved on the last pause. Play starts a session or resumes the current one, and Pause, Seek,
 * Resume, Completed and Stop move it between states. Stop closes everything before a new item
 * starts. Positions come from MainActivity.oInstance.player or, for video radio, from
 * PulsePlayer.oInstance, so those must exist when these methods run. Lifecycle calls are passed on
 * to the helpers, and the constructor publishes itself in oInstance.
 */
package be.elletec.belrtl;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class AnalyticsManager {

    public FirebaseManager m_oFirebaseManager = null;
    public GemiusManager m_oGemiusManager = null;

    public String m_sLastPageName = "";
    public Radio m_oRadio = null;
    public Podcast m_oPodcast = null;
    public Boolean m_bPlaying = false;
    /**
     * -1 means no pause position is known; Pause stores seconds here, and Stop and Completed reset
     * it.
     */
    public int m_nDurationOnPause = -1;

    public static AnalyticsManager oInstance;

    public AnalyticsManager(Activity oActivity) {
        oInstance = this;
        m_oFirebaseManager = new FirebaseManager(oActivity);
        m_oGemiusManager = new GemiusManager();
    }

    public void SetUserTrackingEnabled(Boolean bValue) {

        m_oGemiusManager.SetUserTrackingEnabled(bValue);
    }

    public void Play(Radio oRadio) {

        // When the same radio is played again, a play is reported only if it was paused, and the
        // Gemius program resumes at -1 instead of a new one starting.
        if (m_oRadio != null && m_oRadio == oRadio) {

            if (!m_bPlaying) {
                m_bPlaying = true;

                if (m_oRadio.m_bVideo) {
                    OnVideoAction("launch", "videoPlay", "belrtlvision", "live", -1);
                } else {
                    OnRadioAction("play", "radioPlay", m_oRadio.m_sName, "live", -1);
                }
                m_oGemiusManager.Play(-1);
            }
            return;
        }
        // A different radio: Stop closes any previous radio or podcast session before a new Gemius
        // program is opened for this one.
        Stop();
        m_oRadio = oRadio;
        m_bPlaying = true;

        if (m_oRadio.m_bVideo) {
            OnVideoAction("launch", "videoPlay", "belrtlvision", "live", -1);
        } else {
            OnRadioAction("play", "radioPlay", m_oRadio.m_sName, "live", -1);
        }
        m_oGemiusManager.NewProgramFromRadio(m_oRadio);
    }

    public void Play(Podcast oPodcast) {

        // Any podcast already held takes this branch, so the call resumes tracking at the player's
        // current position rather than opening a new program.
        if (m_oPodcast != null) {
            if (!m_bPlaying) {
                m_bPlaying = true;
                OnRadioAction("play", "replay", oPodcast.m_sTitle, "extrait", MainActivity.oInstance.player.GetCurrentPositionInSeconds());
                m_oGemiusManager.Play(MainActivity.oInstance.player.GetCurrentPositionInSeconds());
            } else {
                Log.d("AnalyticsManager", "Podcast already playing");
            }
            return;
        }
        Stop();
        m_oPodcast = oPodcast;
        m_bPlaying = true;
        OnRadioAction("play", "replay", m_oPodcast.m_sTitle, "extrait", 0);
        m_oGemiusManager.NewProgramFromPodcast(m_oPodcast);
    }

    public void Pause(Boolean bSeek) {

        // Play clears both fields before setting one, so normally only one of these blocks runs.
        // The position is saved so that Stop can report it after the pause.
        if (m_oRadio != null && m_bPlaying) {
            if (m_oRadio.m_bVideo) {
                m_nDurationOnPause = PulsePlayer.oInstance.getCurrentPositionInSeconds();
                OnVideoAction("pause", "videoPlay", "belrtlvision", "live", m_nDurationOnPause);
            } else {
                m_nDurationOnPause = MainActivity.oInstance.player.GetCurrentPositionInSeconds();
                OnRadioAction("pause", "radioPlay", m_oRadio.m_sName, "live", m_nDurationOnPause);
            }
            // Seek passes true, which for radio sends a Gemius seek instead of a pause; podcasts
            // are always sent a pause.
            if (bSeek) {
                m_oGemiusManager.Seek(m_nDurationOnPause);
            } else {
                m_oGemiusManager.Pause(m_nDurationOnPause);
            }
        }
        if (m_oPodcast != null && m_bPlaying) {
            m_nDurationOnPause = MainActivity.oInstance.player.GetCurrentPositionInSeconds();
            OnRadioAction("pause", "replay", m_oPodcast.m_sTitle, "extrait", m_nDurationOnPause);
            m_oGemiusManager.Pause(m_nDurationOnPause);
        }
        // Cleared unconditionally, so Resume after any Pause or Seek sends a play event for
        // whatever is still held.
        m_bPlaying = false;
    }

    public void Seek() {

        Pause(true);
    }

    public void Resume() {

        if (!m_bPlaying) {
            if (m_oRadio != null) {
                if (m_oRadio.m_bVideo) {
                    OnVideoAction("play", "videoPlay", "belrtlvision", "live", PulsePlayer.oInstance.getCurrentPositionInSeconds());
                    m_oGemiusManager.Play(PulsePlayer.oInstance.getCurrentPositionInSeconds());
                } else {
                    OnRadioAction("play", "radioPlay", m_oRadio.m_sName, "live", MainActivity.oInstance.player.GetCurrentPositionInSeconds());
                    m_oGemiusManager.Play(MainActivity.oInstance.player.GetCurrentPositionInSeconds());
                }
            }
            if (m_oPodcast != null) {
                OnRadioAction("play", "replay", m_oPodcast.m_sTitle, "extrait", MainActivity.oInstance.player.GetCurrentPositionInSeconds());
                m_oGemiusManager.Play(MainActivity.oInstance.player.GetCurrentPositionInSeconds());
            }
            m_bPlaying = true;
        } else {
            Log.d("AnalyticsManager", "Already Playing");
        }
    }

    /**
     * Only a podcast can complete. The completed event carries the full duration and is sent only
     * while playing, but the podcast state is cleared either way, and a held radio is left
     * untouched.
     */
    public void Completed() {

        if (m_oPodcast != null) {
            if (m_bPlaying) {
                OnRadioAction("completed", "replay", m_oPodcast.m_sTitle, "extrait", MainActivity.oInstance.player.GetDurationInSeconds());
                m_oGemiusManager.Complete(MainActivity.oInstance.player.GetDurationInSeconds());

            }
            m_oPodcast = null;
            m_bPlaying = false;
            m_nDurationOnPause = -1;
        }
    }

    public void Stop() {

        // Pause(false) runs first, so m_nDurationOnPause holds the current position while playing.
        // If already paused it keeps the earlier pause value, and with nothing held it stays -1.
        Pause(false);
        if (m_oRadio != null) {
            if (m_oRadio.m_bVideo) {
                OnVideoAction("stop", "videoPlay", "belrtlvision", "live", m_nDurationOnPause);
            } else {
                OnRadioAction("stop", "radioPlay", m_oRadio.m_sName, "live", m_nDurationOnPause);
            }
            // Radio sessions get a Gemius stop and a close; podcasts get only a close.
            m_oGemiusManager.Stop(m_nDurationOnPause);
            m_oGemiusManager.Close(m_nDurationOnPause);
        }
        if (m_oPodcast != null) {
            OnRadioAction("stop", "replay", m_oPodcast.m_sTitle, "extrait", m_nDurationOnPause);
            m_oGemiusManager.Close(m_nDurationOnPause);
        }
        m_oRadio = null;
        m_oPodcast = null;
        m_nDurationOnPause = -1;
        m_bPlaying = false;
    }

    public void onCreate(Activity oActivity, Bundle savedInstanceState) {

        Log.d("LifeCycle - AnalyticsManager", "onCreate");

        m_oGemiusManager.onCreate(oActivity, savedInstanceState);
    }

    public void onStart() {

        Log.d("LifeCycle - AnalyticsManager", "onStart");
    }

    public void onPause() {

        Log.d("LifeCycle - AnalyticsManager", "onPause");
    }

    public void onResume() {

        Log.d("LifeCycle - AnalyticsManager", "onResume");

        m_oFirebaseManager.onResume();
        m_oGemiusManager.onResume();
    }

    public void onStop() {

        Log.d("LifeCycle - AnalyticsManager", "onStop");
    }

    public void onDestroy() {

        Log.d("LifeCycle - AnalyticsManager", "onDestroy");

        Stop();
    }

    public void onSaveInstanceState(Bundle outState) {

        m_oGemiusManager.onSaveInstanceState(outState);
    }

    public void OnScreenView(String sScreenName) {

        // Repeated views of the same screen are dropped: "home", "home", "news" sends two events,
        // while "home", "news", "home" sends three.
        if (!m_sLastPageName.equals(sScreenName)) {

            m_sLastPageName = sScreenName;

            Log.d("AnalyticsManager", String.format("OnScreenView : %s", sScreenName));

            m_oFirebaseManager.OnScreenView(sScreenName);
            m_oGemiusManager.SendAudienceEvent(sScreenName);

        }
    }

    /**
     * Only Firebase receives these actions; Gemius is driven directly by the playback methods.
     */
    private void OnRadioAction(String sAction, String sCategory, String sName, String sOption, int nDuration) {

        Log.d("AnalyticsManager", String.format("OnRadioAction : %s - %s - %d", sAction, sName, nDuration));

        m_oFirebaseManager.OnRadioAction(sAction, sCategory, sName, sOption, nDuration);
    }

    private void OnVideoAction(String sAction, String sCategory, String sName, String sOption, int nDuration) {

        Log.d("AnalyticsManager", String.format("OnVideoAction : %s - %s - %d", sAction, sName, nDuration));

        m_oFirebaseManager.OnVideoAction(sAction, sCategory, sName, sOption, nDuration);
    }
}
