/*
 * Streams one URL at a time through an ExoPlayer inside a foreground Android service and reports
 * each stage of playback to MainActivity.oInstance through its onMediaPlayerStart, Prepared,
 * Position, Completion and Stop callbacks. Clients bind through LocalBinder to get the service
 * object, then drive it with startMedia, StartStop, pauseMedia, resumeMedia and seekTo. The player
 * is built lazily by whichever of onStartCommand or startMedia runs first. Its listener turns the
 * first "is playing" event after each start into the prepared callback and starts a position
 * poller on a Handler. m_bPrepared is shared by the listener, stopMedia and the poller, and
 * clearing it ends the polling.
 */
package be.elletec.belrtl;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

public class MediaPlayerService extends Service implements AudioManager.OnAudioFocusChangeListener {

    /**
     * Position in ms saved by pauseMedia and sought back to by resumeMedia; stays 0 until a pause
     * has happened.
     */
    private int m_nResumePosition;
    private AudioManager m_oAudioManager;
    public ExoPlayer m_oExoPlayer;

    /**
     * Wall-clock ms of the latest startMedia request, stamped just before the new media item is
     * set.
     */
    public long m_lRequestTime = System.currentTimeMillis();

    /**
     * True from the first playing event after a start until stopMedia clears it; gates both the
     * prepared callback and the poller's rescheduling.
     */
    public boolean m_bPrepared = false;
    public String m_sStreamName = "";
    public String m_sStreamUrl = "";

    private final IBinder iBinder = new LocalBinder();

    private void initMediaPlayer() {
        Log.d("MediaPlayerService","initMediaPlayer");

        m_oExoPlayer = new ExoPlayer.Builder(getApplicationContext()).build();
        // Foreground mode keeps limited resources such as decoders while idle; network wake mode
        // holds wake and Wi-Fi locks during playback; playWhenReady lets a bare prepare() start
        // playback without play().
        m_oExoPlayer.setForegroundMode(true);
        m_oExoPlayer.setWakeMode(C.WAKE_MODE_NETWORK);
        m_oExoPlayer.setPlayWhenReady(true);

        m_oExoPlayer.addListener(new Player.Listener() {
            @Override
            public void onEvents(Player player, Player.Events events) {
                // One callback can bundle several events, so each one is checked in turn.
                for(int i=0;i<events.size();i++) {
                    int n = events.get(i);
                    switch(n) {
                        case Player.EVENT_PLAYBACK_STATE_CHANGED : // 4
                            // Only the ended state is reported; buffering, ready and idle changes
                            // are ignored here.
                            if (m_oExoPlayer.getPlaybackState() == Player.STATE_ENDED) {
                                MainActivity.oInstance.onMediaPlayerCompletion(m_oExoPlayer);
                            }
                            break;
                        case Player.EVENT_IS_PLAYING_CHANGED : // 7
                            // Fires once per start: later pause and play toggles find m_bPrepared
                            // already true and are skipped until stopMedia resets it.
                            if (m_oExoPlayer.isPlaying() && !m_bPrepared) {
                                m_bPrepared = true;
                                playMedia();
                                MainActivity.oInstance.onMediaPlayerPrepared(m_oExoPlayer);
                            }
                            break;
                        default :
                            break;
                    }
                }
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                // Only falling behind a live window is recovered; on every other playback error
                // the activity is told that playback stopped.
                if (error.errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) {
                    // Re-initialize player at the current live window default position.
                    m_oExoPlayer.seekToDefaultPosition();
                    m_oExoPlayer.prepare();
                } else {
                    // Any other error goes through stopMedia, which clears m_bPrepared so the
                    // poller stops and the activity gets its stop callback.
                    stopMedia();
                }
            }
        });
    }

    /**
     * Records the stream, creates the player if needed, stops whatever was loaded, then loads and
     * prepares the URL; playback starts once buffered and the listener then reports prepared.
     * Exceptions are only logged, so the caller gets no failure signal.
     */
    public void startMedia(String a_sStreamUrl,String a_sStreamName) {
        m_sStreamName = a_sStreamName;
        m_sStreamUrl = a_sStreamUrl;

        if(m_oExoPlayer==null) {
            initMediaPlayer();
        }

        try {
            // Stopping first resets m_bPrepared, so the next playing event counts as a fresh
            // prepare for the new stream.
            stopMedia();
            MainActivity.oInstance.onMediaPlayerStart(m_oExoPlayer);
            m_lRequestTime = System.currentTimeMillis();

            final MediaItem oMediaItem = MediaItem.fromUri(m_sStreamUrl);
            m_oExoPlayer.setMediaItem(oMediaItem);
            m_oExoPlayer.prepare();

        } catch (IllegalArgumentException iae) {
            Log.e("MediaPlayerService","Start : IllegalArgumentException");
        } catch (IllegalStateException ise) {
            Log.e("MediaPlayerService","Start : IllegalStateException");
        } catch (Exception e) {
            Log.e("MediaPlayerService","Start : Exception");
        }
    }

    /**
     * A no-argument Handler binds to the looper of the constructing thread, which for a Service is
     * the main thread, so ticks run on the UI thread.
     */
    protected Handler mPositionHandler  = new Handler();
    protected Runnable mPositionRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            MainActivity.oInstance.onMediaPlayerPosition(m_oExoPlayer);
            // Removing before reposting keeps at most one tick queued, even when playMedia has
            // just posted one.
            mPositionHandler.removeCallbacks(mPositionRunnable);
            // Once stopMedia clears the flag, the tick that follows still reports once and then
            // stops rescheduling.
            if(m_bPrepared) {
                mPositionHandler.postDelayed(mPositionRunnable, 1000);
            }
        }
    };

    public void playMedia() {
        mPositionHandler.removeCallbacks(mPositionRunnable);
        // The first report comes after 100 ms, then every 1000 ms from the runnable itself.
        mPositionHandler.postDelayed(mPositionRunnable, 100);
    }

    public void stopMedia() {
        if(m_oExoPlayer!=null) {
            if (m_oExoPlayer.isPlaying() || m_oExoPlayer.getPlayWhenReady()) {
                // A paused player is not stopped here, only marked unprepared, so it keeps its
                // media loaded. One still buffering to play is stopped.
                m_oExoPlayer.stop();
            }
            // The flag is cleared and the activity notified even when nothing was loaded, as on
            // the first startMedia call.
            m_bPrepared = false;
            MainActivity.oInstance.onMediaPlayerStop(m_oExoPlayer);
        }
    }

    /**
     * Truncates milliseconds, e.g. 125900 ms gives 125; an unknown duration yields -1.
     */
    public int GetDurationInSeconds() {
        if (m_oExoPlayer.getDuration() == C.TIME_UNSET) return -1;
        return ((int)(m_oExoPlayer.getDuration() / 1000));
    }

    /**
     * Whole seconds, e.g. 125900 ms gives 125; returns -1 whenever not playing, paused included.
     */
    public int GetCurrentPositionInSeconds() {
        if(IsPlaying()) {
            return ((int)(m_oExoPlayer.getCurrentPosition() / 1000));
        }
        return -1;
    }

    /**
     * A player not yet created counts as not playing.
     */
    public Boolean IsPlaying() {
        if(m_oExoPlayer!=null) {
            return m_oExoPlayer.isPlaying();
        }
        return false;
    }

    public void StartStop(String a_sStreamUrl,String a_sStreamName) {
        // A paused or still-buffering player is not playing, so the toggle restarts the stream
        // from the given URL.
        if(m_oExoPlayer!=null && m_oExoPlayer.isPlaying()) {
            stopMedia();
        } else {
            startMedia(a_sStreamUrl, a_sStreamName);
        }
    }

    public void pauseMedia() {
        if (m_oExoPlayer.isPlaying()) {
            m_oExoPlayer.pause();
            // Read after pausing so the saved position matches where audio stopped.
            m_nResumePosition = (int) m_oExoPlayer.getCurrentPosition();
        }
    }

    public void resumeMedia() {
        if (!m_oExoPlayer.isPlaying()) {
            m_oExoPlayer.seekTo(m_nResumePosition);
            m_oExoPlayer.play();
        }
    }

    /**
     * a_nTime is in ms; seeking while not playing also resumes playback.
     */
    public void seekTo(int a_nTime) {
        if(!m_oExoPlayer.isPlaying()) {
            m_oExoPlayer.seekTo(a_nTime);
            m_oExoPlayer.play();
        } else {
            m_oExoPlayer.seekTo(a_nTime);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return iBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Request audio focus for playback, this registers the afChangeListener
        if(!requestAudioFocus()) {
            // stopSelf only requests the stop; the rest of this call still runs.
            stopSelf();
        }

        if(m_oExoPlayer==null) {
            initMediaPlayer();
        }

        Intent oNotificationIntent = new Intent(this, MainActivity.class);
        // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later; UPDATE_CURRENT
        // reuses an existing matching intent and refreshes its extras.
        PendingIntent oPendingIntent = PendingIntent.getActivity(this, 0, oNotificationIntent,PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        // On Android 8 and later the channel id "BEL_RTL" must name an existing notification
        // channel for this notification to appear.
        Notification notification = new NotificationCompat.Builder(this, "BEL_RTL")
                .setContentTitle("Service audio en arrière-plan")
                .setContentText("")
                .setSmallIcon(R.mipmap.ic_launcher_foreground)
                .setContentIntent(oPendingIntent)
                .build();
        // startForeground needs a non-zero notification id.
        startForeground(1, notification);


        // If the process is killed, the system restarts the service and redelivers the last
        // intent, so this method runs again.
        return START_REDELIVER_INTENT;
    }
    /**
     * In-process binder handing clients the service object itself.
     */
    public class LocalBinder extends Binder {
        public MediaPlayerService getService() {
            return MediaPlayerService.this;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the poller first keeps any tick from reaching a released player.
        mPositionHandler.removeCallbacks(mPositionRunnable);

        if(m_oExoPlayer != null) {
            // Stopping before release lets the activity receive its stop callback.
            stopMedia();
            m_oExoPlayer.release();
        }
        removeAudioFocus();
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        //Invoked when the audio focus of the system is updated.
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                // resume playback
                if (m_oExoPlayer == null) {
                    // A player built here has playWhenReady set but no media item, so nothing
                    // plays until startMedia.
                    initMediaPlayer();
                }
                else if (!m_oExoPlayer.isPlaying()) {
                    m_oExoPlayer.play();
                }
                // Restores full volume after a duck to 0.1.
                m_oExoPlayer.setVolume(1.0f);
                Log.d("MediaPlayerService","AUDIOFOCUS_GAIN");
                break;

            case AudioManager.AUDIOFOCUS_LOSS:
                // Lost focus for an unbounded amount of time: playback pauses
                if (m_oExoPlayer.isPlaying()) m_oExoPlayer.pause();
                Log.d("MediaPlayerService","AUDIOFOCUS_LOSS");
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // Lost focus for a short time, but we have to stop playback. We don't release the media player because playback is likely to resume
                if (m_oExoPlayer.isPlaying()) m_oExoPlayer.pause();
                Log.d("MediaPlayerService","AUDIOFOCUS_LOSS_TRANSIENT");
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                //You can also lower the volume to “duck”, when the audio focus loses transiently.
                if (m_oExoPlayer.isPlaying()) m_oExoPlayer.setVolume(0.1f);
                Log.d("MediaPlayerService","AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                break;
        }
    }

    // Service methods for AudioFocus

    private boolean requestAudioFocus() {
        m_oAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        // Stream-based request for the music stream with permanent focus; this service is the
        // change listener.
        int result = m_oAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN); // Keeps audio focus for unbounded playback
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            Log.d("MediaPlayerService","AUDIOFOCUS_REQUEST_GRANTED");
            return true;
        }
        return false;
    }

    private boolean removeAudioFocus() {
        // Reports success when focus was never requested.
        if(m_oAudioManager == null) {
            return true;
        }
        return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == m_oAudioManager.abandonAudioFocus(this);
    }
}
