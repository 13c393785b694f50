/*
 * Wraps one ExoPlayer shown in a PlayerView and tells MainActivity when a stream first plays, ends
 * or is stopped. Because the constructor sets play-when-ready, Start and startMedia only set a
 * media item and call prepare() for playback to begin. m_bPrepared makes onMediaPlayerPrepared
 * fire once per start: the listener sets it on the first switch into playing, and stopMedia clears
 * it. The newest instance is reached through the static oInstance.
 */
package com.privivan.rtl;

import android.util.Log;

import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

public class VideoPlayer {
    static VideoPlayer oInstance = null;
    public ExoPlayer m_oExoPlayer;
    public boolean m_bPrepared = false;

    public VideoPlayer(PlayerView p_oPlayerView) {
        oInstance = this;

        m_oExoPlayer = new ExoPlayer.Builder(MainActivity.oInstance.getApplicationContext()).build();
        p_oPlayerView.setPlayer(m_oExoPlayer);

        // Foreground mode lets the player keep holding decoders while idle, and the network wake
        // mode keeps wake and Wi-Fi locks during playback.
        m_oExoPlayer.setForegroundMode(true);
        m_oExoPlayer.setWakeMode(C.WAKE_MODE_NETWORK);
        m_oExoPlayer.setPlayWhenReady(true);

        m_oExoPlayer.addListener(new Player.Listener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int state) {
            }

            public void onPlayerError(PlaybackException error) {
                // Only falling behind the live window is recovered: jumping to the window's
                // default position and preparing again resumes play because play-when-ready stays
                // true; other errors get no handling here.
                if (error.errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) {
                    // Re-initialize player at the current live window default position.
                    m_oExoPlayer.seekToDefaultPosition();
                    m_oExoPlayer.prepare();
                }
            }

            public void onEvents(Player player, Player.Events events) {
                // One callback may carry several events, so each one is checked.
                for (int i = 0; i < events.size(); i++)
                {
                    int nEvent = events.get(i);
                    switch (nEvent)
                    {
                        case Player.EVENT_PLAYBACK_STATE_CHANGED:
                            if (m_oExoPlayer.getPlaybackState() == ExoPlayer.STATE_ENDED) {
                                MainActivity.oInstance.onMediaPlayerCompletion(m_oExoPlayer);
                            }
                            break;
                        case Player.EVENT_IS_PLAYING_CHANGED:
                            // A later pause and resume does not fire this again, because the flag
                            // stays true until stopMedia.
                            if (m_oExoPlayer.isPlaying() && !m_bPrepared)
                            {
                                m_bPrepared = true;
                                MainActivity.oInstance.onMediaPlayerPrepared(m_oExoPlayer);
                            }
                    }
                }
            }
        });
    }

    public void Start(Radio p_oRadio) {
        Log.d("PulsePlayer", "Start");
        MediaItem oMediaItem = MediaItem.fromUri(p_oRadio.getStreamUrl());
        m_oExoPlayer.setMediaItem(oMediaItem);
        m_oExoPlayer.prepare();
    }
    public void Close() {
        Log.d("PulsePlayer", "Close");
        stopMedia();
    }

    public void startMedia(String Url, String sPulseUrl) {
        try {
            // Stopping first resets m_bPrepared and calls onMediaPlayerStop before the new item
            // loads; any exception is only logged, so the caller gets no sign of failure.
            stopMedia();
            MediaItem oMediaItem = MediaItem.fromUri(Url);
            m_oExoPlayer.setMediaItem(oMediaItem);
            m_oExoPlayer.prepare();
        }
        catch (IllegalArgumentException e)
        {
            Log.e("MediaPlayerService", "Start : IllegalArgumentException");
        }
        catch (IllegalStateException e)
        {
            Log.e("MediaPlayerService", "Start : IllegalStateException");
        }
        catch (Exception e)
        {
            Log.e("MediaPlayerService", "Start : Exception");
        }

    }

    public void stopMedia() {
        if (m_oExoPlayer == null) return;
        // stop() is called while playing or buffering to play, and the flag reset and the
        // activity callback happen every time.
        if (m_oExoPlayer.isPlaying() || m_oExoPlayer.getPlayWhenReady()) {
            m_oExoPlayer.stop();
        }
        m_bPrepared = false;

        MainActivity.oInstance.onMediaPlayerStop(m_oExoPlayer);
    }

    public int getDurationInSeconds() {
        // Milliseconds truncated to whole seconds, e.g. 125900 ms gives 125.
        return (int) (m_oExoPlayer.getDuration()/1000);
    }

    public int getCurrentPositionInSeconds() {
        // Returns -1 whenever the player is not playing, including while paused or buffering.
        if (IsPlaying()) {
            return (int) (m_oExoPlayer.getCurrentPosition()/1000);
        }
        else {
            return -1;
        }
    }


    public Boolean IsPlaying() {
        return (m_oExoPlayer != null && m_oExoPlayer.isPlaying());
    }

    public void StartStop(String sUrl, String sPulseUrl) {
        // Decides by isPlaying alone, so a player that is buffering counts as stopped and is
        // restarted from sUrl.
        if (m_oExoPlayer != null && m_oExoPlayer.isPlaying())
        {
            stopMedia();
        }
        else
        {
            startMedia(sUrl, sPulseUrl);
        }
    }

}
