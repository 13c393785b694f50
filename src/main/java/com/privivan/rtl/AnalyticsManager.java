/*
 * Tracks the playback of one radio stream (audio or video) or one podcast and forwards play,
 * pause, seek, resume, complete and stop events to Firebase and Gemius, along with screen views.
 * Its state is m_oRadio or m_oPodcast, m_bPlaying and m_nDurationOnPause. A Play call that
 * switches media calls Stop first, so right after Play exactly one of the two media references is
 * set. Positions are read in seconds from the MediaPlayerService or VideoPlayer singletons, and -1
 * marks a live start. The lifecycle methods forward the host activity's callbacks, and onDestroy
 * stops tracking.
 */
package com.privivan.rtl;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class AnalyticsManager {
    /**
     * Set by the constructor to the most recently created manager.
     */
    public static AnalyticsManager oInstance = null;

    public FirebaseManager m_oFirebaseManager = null;
    public GemiusManager m_oGemiusManager = null;

    /**
     * Remembers the last screen reported, so consecutive repeats of the same screen are dropped.
     */
    public String m_sLastPageName = "";

    public Radio m_oRadio = null;
    public Podcast m_oPodcast = null;
    public Boolean m_bPlaying = false;
    /**
     * -1 means no pause position has been recorded. Stop reports this value, so stopping media
     * that was never paused while playing reports -1.
     */
    public int m_nDurationOnPause = -1;

    public AnalyticsManager(Activity activity) {
        oInstance = this;
        m_oFirebaseManager = new FirebaseManager(activity);
        m_oGemiusManager = new GemiusManager();
    }

    public void SetUserTrackingEnabled(Boolean bEnabled) {
        m_oGemiusManager.SetUserTrackingEnabled(bEnabled);
    }

    public void Play(Radio oRadio) {
        // Same-media detection compares references, not content. A repeated Play of the playing
        // radio does nothing, while Play on a paused radio reports play and calls Gemius Play(-1).
        if ((m_oRadio != null) && (m_oRadio == oRadio)) {
            if(!m_bPlaying) {
                m_bPlaying = true;
                if (m_oRadio.m_bVideo) {
                    OnVideoAction("launch", "videoPlay", MainActivity.getContext().getResources().getString(R.string.analytics_visionname), "live", -1);
                } else {
                    OnRadioAction("play", "radioPlay", m_oRadio.m_sName, "live", -1);
                }

                m_oGemiusManager.Play(-1);
            }
        } else {
            // Switching media closes the previous one first. Playing a podcast and then calling
            // Play(radio) sends the podcast's pause, stop and close before the radio's play.
            Stop();

            m_oRadio = oRadio;
            m_bPlaying = true;
            if (m_oRadio.m_bVideo) {
                OnVideoAction("launch", "videoPlay", MainActivity.getContext().getResources().getString(R.string.analytics_visionname), "live", -1);
            } else {
                OnRadioAction("play", "radioPlay", m_oRadio.m_sName, "live", -1);
            }

            // A new radio opens a new Gemius program instead of calling Gemius Play.
            m_oGemiusManager.NewProgramFromRadio(m_oRadio);
        }
    }

    /**
     * Playing the current podcast again counts as a resume. Another podcast stops the previous
     * media and opens a new program at position 0.
     */
    public void Play(Podcast oPodcast) {
        if ((m_oPodcast != null) && (m_oPodcast == oPodcast)) {
            if(!m_bPlaying) {
                m_bPlaying = true;
                // Resuming the same podcast reports the player's current position.
                OnRadioAction("play", "replay", oPodcast.m_sTitle, "extrait", MediaPlayerService.oInstance.GetCurrentPositionInSeconds());
                m_oGemiusManager.Play(MediaPlayerService.oInstance.GetCurrentPositionInSeconds());
            } else {
                Log.d("AnalyticsManager", "Podcast already playing");
            }
        } else {
            Stop();

            m_oPodcast = oPodcast;
            m_bPlaying = true;
            OnRadioAction("play", "replay", m_oPodcast.m_sTitle, "extrait", 0);
            m_oGemiusManager.NewProgramFromPodcast(m_oPodcast);
        }
    }

    /**
     * Reports the pause for whichever media is set, taking the position from VideoPlayer for video
     * and from MediaPlayerService otherwise. bSeek selects Gemius Seek over Gemius Pause.
     */
    public void Pause(Boolean bSeek) {
        if (m_oRadio != null) {
            if (m_bPlaying) {
                if (m_oRadio.m_bVideo) {
                    m_nDurationOnPause = VideoPlayer.oInstance.getCurrentPositionInSeconds();
                    OnVideoAction("pause", "videoPlay", MainActivity.getContext().getResources().getString(R.string.analytics_visionname), "live", m_nDurationOnPause);
                } else {
                    m_nDurationOnPause = MediaPlayerService.oInstance.GetCurrentPositionInSeconds();
                    OnRadioAction("pause", "radioPlay", m_oRadio.m_sName, "live", m_nDurationOnPause);
                }

                if (bSeek)
                    m_oGemiusManager.Seek(m_nDurationOnPause);
                else
                    m_oGemiusManager.Pause(m_nDurationOnPause);
            }
        }
        if (m_oPodcast != null) {
            if (m_bPlaying) {
                m_nDurationOnPause = MediaPlayerService.oInstance.GetCurrentPositionInSeconds();
                OnRadioAction("pause", "replay", m_oPodcast.m_sTitle, "extrait", m_nDurationOnPause);
                if (bSeek)
                    m_oGemiusManager.Seek(m_nDurationOnPause);
                else
                    m_oGemiusManager.Pause(m_nDurationOnPause);
            }
        }
        // Cleared even when no media is set, so a later Resume always sends a play event.
        m_bPlaying = false;
    }

    /**
     * A seek is reported as a pause with bSeek true and leaves m_bPlaying false, so the next
     * Resume reports play at the new position.
     */
    public void Seek() {
        Pause(true);
    }

    public void Resume() {
        // Only a paused or stopped state is resumed. Both the radio and podcast branches run if
        // both were set.
        if (!m_bPlaying) {
            if (m_oRadio != null) {
                if (m_oRadio.m_bVideo) {
                    OnVideoAction("play", "videoPlay", MainActivity.getContext().getResources().getString(R.string.analytics_visionname), "live", VideoPlayer.oInstance.getCurrentPositionInSeconds());
                    m_oGemiusManager.Play(VideoPlayer.oInstance.getCurrentPositionInSeconds());
                }
                else {
                    OnRadioAction("play", "radioPlay", m_oRadio.m_sName, "live", MediaPlayerService.oInstance.GetCurrentPositionInSeconds());
                    m_oGemiusManager.Play(MediaPlayerService.oInstance.GetCurrentPositionInSeconds());
                }
            }
            if (m_oPodcast != null) {
                OnRadioAction("play", "replay", m_oPodcast.m_sTitle, "extrait", MediaPlayerService.oInstance.GetCurrentPositionInSeconds());
                m_oGemiusManager.Play(MediaPlayerService.oInstance.GetCurrentPositionInSeconds());
            }
            m_bPlaying = true;
        } else {
            Log.d("AnalyticsManager", "Already Playing");
        }
    }

    /**
     * Only podcasts complete. The duration comes from MainActivity's player, and the state is
     * cleared directly without Stop, so no stop or close events follow.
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

    /**
     * Pause(false) runs first so that a playing media sends its pause events and records
     * m_nDurationOnPause. A radio then gets Gemius Stop and Close, and a podcast only Close.
     * Afterwards all state is reset.
     */
    public void Stop() {
        Pause(false);
        if (m_oRadio != null) {
            if (m_oRadio.m_bVideo) {
                OnVideoAction("stop", "videoPlay", MainActivity.oInstance.getResources().getString(R.string.analytics_visionname), "live", m_nDurationOnPause);
            } else {
                OnRadioAction("stop", "radioPlay", m_oRadio.m_sName, "live", m_nDurationOnPause);
            }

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

    public void onCreate(Activity activity, Bundle bundle) {
        Log.d("LifeCycle - AnalyticsManager", "onCreate");
        m_oGemiusManager.onCreate(activity, bundle);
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
        // Destroying the activity ends any tracked playback with stop events.
        Stop();
    }
    public void onSaveInstanceState(Bundle outState) {
        m_oGemiusManager.onSaveInstanceState(outState);
    }

    public void OnScreenView(String sScreenName) {
        // Reporting "home", "home", "agenda" sends two events, because the repeated "home" matches
        // m_sLastPageName.
        if (!m_sLastPageName.equals(sScreenName)) {
            m_sLastPageName = sScreenName;
            Log.d("AnalyticsManager", String.format("OnScreenView : %s", sScreenName));
            m_oFirebaseManager.OnScreenView(sScreenName);
            m_oGemiusManager.SendAudienceEvent(sScreenName);
        }
    }

    /**
     * Radio and video actions go only to Firebase; callers make the matching Gemius calls
     * themselves.
     */
    private void OnRadioAction(String sAction, String sMedia, String sCid, String sType, int nDuration) {
        Log.d("AnalyticsManager", String.format("OnRadioAction : %s - %s - %d", sAction, sCid, nDuration));
        m_oFirebaseManager.OnRadioAction(sAction, sMedia, sCid, sType, nDuration);
    }

    private void OnVideoAction(String sAction, String sMedia, String sCid, String sType, int nDuration) {
        Log.d("AnalyticsManager", String.format("OnVideoAction : %s - %s - %d", sAction, sCid, nDuration));
        m_oFirebaseManager.OnVideoAction(sAction, sMedia, sCid, sType, nDuration);
    }
}
