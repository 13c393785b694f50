/*
 * Runs audio streams as a Media3 library service around one ExoPlayer. The player is created in
 * onCreate and shared with the library session that controllers reach through onGetSession.
 * Clients start, stop, pause, resume and seek through the public methods, which also tell
 * PianoManager about positions. The player's listener and a one-second position ticker push start,
 * prepared, position, completion and stop callbacks to the main activity when it exists.
 * onStartCommand moves the service to the foreground with a notification that reopens the main
 * activity.
 */
package com.privivan.rtl;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.OptIn;
import androidx.core.app.NotificationCompat;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.session.MediaLibraryService;
import androidx.media3.session.MediaSession;

import java.util.Objects;
import java.util.UUID;

public class MediaPlayerService extends MediaLibraryService implements AudioManager.OnAudioFocusChangeListener {

    /**
     * Set in onCreate so other classes can reach the running service without binding; null until
     * then.
     */
    public static MediaPlayerService oInstance = null;
    private AudioManager m_oAudioManager;

    /**
     * Created in onCreate and set to null in onDestroy. Apart from IsPlaying and stopMedia, the
     * methods read it without a null check, so they expect the service to be between those two
     * calls.
     */
    @OptIn(markerClass = UnstableApi.class)
    public ExoPlayer m_oExoPlayer;
    /**
     * Time of the latest startMedia call, in epoch milliseconds; until the first start it holds
     * the construction time.
     */
    public long m_lRequestTime = System.currentTimeMillis();
    /**
     * Position in milliseconds, read just after pauseMedia pauses; resumeMedia seeks back to it.
     */
    private int m_nResumePosition;
    /**
     * True from the first switch to playing after a start until stopMedia clears it.
     */
    public boolean m_bPrepared = false;
    private static MediaLibrary mediaLibrary;
    private MediaLibraryService.MediaLibrarySession mediaLibrarySession;
    /**
     * Name and URL from the last startMedia call; they stay set even if starting then fails.
     */
    public String m_sStreamName = "";
    public String m_sStreamUrl = "";
    private static Uri mainRadioArtworkUri;

    /**
     * Returned by onBind for ordinary binds, so those clients get this service instance directly.
     */
    private final IBinder iBinder = new LocalBinder();

    @Override
    public void onCreate() {
        Log.d("AA", "MediaPlayerService - onCreate");
        super.onCreate();
        oInstance = this;

        Resources resources = getResources();
        mainRadioArtworkUri = new Uri.Builder()
                .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                .authority(resources.getResourcePackageName(R.drawable.placeholder))
                .appendPath(resources.getResourceTypeName(R.drawable.placeholder))
                .appendPath(resources.getResourceEntryName(R.drawable.placeholder))
                .build();

        // The player must exist before the session builder below, which wraps it.
        createMediaPlayer();

        mediaLibrary = new MediaLibrary(this);

        MediaLibrary.MediaLibrarySessionCallback callback = new MediaLibrary.MediaLibrarySessionCallback(this);

        // The random UUID gives each created service a new session id.
        mediaLibrarySession =
                new MediaLibrarySession.Builder(this, m_oExoPlayer,
                        callback)
                        .setId(UUID.randomUUID().toString())
                        .build();
    }

    @Nullable
    @Override
    public MediaLibrarySession onGetSession(@NonNull MediaSession.ControllerInfo controllerInfo) {
        // Every controller gets the same session, whatever its info.
        return mediaLibrarySession;
    }

    @Override
    public void onDestroy() {

        // Stops the position ticker first, so no tick reaches the activity once the player is
        // released.
        mPositionHandler.removeCallbacks(mPositionRunnable);
        if (mediaLibrarySession != null) {
            // The session is released before the player it wraps.
            mediaLibrarySession.release();
            mediaLibrarySession = null;
        }
        if (m_oExoPlayer != null) {
            // stopMedia lets the activity hear about the stop before the player is released and
            // set to null.
            stopMedia();
            m_oExoPlayer.release();
            m_oExoPlayer = null;
        }

        super.onDestroy();
    }

    @OptIn(markerClass = UnstableApi.class)
    private void createMediaPlayer() {
        Log.d("MediaPlayerService", "createMediaPlayer");
        m_oExoPlayer = new ExoPlayer.Builder(getApplicationContext()).build();
        // Foreground mode keeps the player's resources allocated while idle. The network wake mode
        // holds wake and Wi-Fi locks during playback, so streams keep loading with the screen off.
        m_oExoPlayer.setForegroundMode(true);
        m_oExoPlayer.setWakeMode(C.WAKE_MODE_NETWORK);
        // With play-when-ready set, each prepare starts sound as soon as enough is buffered.
        m_oExoPlayer.setPlayWhenReady(true);

        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
                .build();
        // Passing true lets the player manage audio focus itself for these music attributes.
        m_oExoPlayer.setAudioAttributes(audioAttributes, true);

        // This listener is the only source of the activity's prepared and completion callbacks.
        m_oExoPlayer.addListener(new Player.Listener() {
            // Left empty; state changes are handled in onEvents.
            @Override
            public void onPlayerStateChanged(
                    final boolean playWhenReady,
                    final int playbackState) {}
            @Override
            public void onPlayerError(@NonNull PlaybackException error) {
                // A live stream that fell behind its window is recovered by jumping to the live
                // edge and preparing again; on other errors the activity is told playback stopped.
                if (error.errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW)
                {
                    m_oExoPlayer.seekToDefaultPosition();
                    m_oExoPlayer.prepare();
                }
                else stopMedia();
            }

            @Override
            public void onEvents(Player player, Player.Events events) {
                // One batch can hold several events, for example a state change and a playing
                // change, so each is checked in turn.
                for (int index = 0; index < events.size(); index++) {
                    Log.d("EXOPLAYER", "EVENT : " + events.get(index));
                    switch (events.get(index)) {
                        case Player.EVENT_PLAYBACK_STATE_CHANGED: {
                            Log.d("EXOPLAYER", "PLAYBACK_STATE : " + m_oExoPlayer.getPlaybackState());
                            switch (m_oExoPlayer.getPlaybackState()) {
                                // Only STATE_ENDED reaches the activity; other states are just
                                // logged.
                                case Player.STATE_ENDED: {
                                    if (MainActivity.oInstance != null)
                                        MainActivity.oInstance.onMediaPlayerCompletion(m_oExoPlayer);
                                }
                                break;
                            }
                        }
                        break;
                        case Player.EVENT_IS_PLAYING_CHANGED: {
                            // m_bPrepared makes the "prepared" callback and the position ticker
                            // start once per start, on the first switch to playing; stopMedia resets it.
                            if (m_oExoPlayer.isPlaying() && !m_bPrepared) {
                                m_bPrepared = true;
                                // Here playMedia only starts the position ticker, because playback
                                // is already running.
                                playMedia();
                                if (MainActivity.oInstance != null)
                                    MainActivity.oInstance.onMediaPlayerPrepared(m_oExoPlayer);
                                }
                        }
                        break;
                    }
                }
            }
        });
    }

    /**
     * Stores the name and URL, stops the current playback, tells the activity a start is under
     * way, then loads the URL as the only media item and plays it. A second call with another URL
     * replaces the first item.
     */
    public void startMedia(String in_sMediaUrl, String in_sMediaName) {
        m_sStreamName = in_sMediaName;
        m_sStreamUrl = in_sMediaUrl;
        try {
            // Stopping first clears m_bPrepared, so the new stream gets its own prepared callback
            // and ticker start.
            stopMedia();

            if (MainActivity.oInstance != null)
                MainActivity.oInstance.onMediaPlayerStart(m_oExoPlayer);

            m_lRequestTime = System.currentTimeMillis();
            MediaItem oMediaItem = MediaItem.fromUri(m_sStreamUrl);
            m_oExoPlayer.setMediaItem(oMediaItem);
            m_oExoPlayer.prepare();
            m_oExoPlayer.play();

        } catch (IllegalArgumentException iae) {
            // Each failure is only logged, so the caller gets no signal, and the stored name and
            // URL keep the new values.
            Log.e("MediaPlayerService", "Start : IllegalArgumentException");
        } catch (IllegalStateException ise) {
            Log.e("MediaPlayerService", "Start : IllegalStateException");
        } catch (Exception e) {
            Log.e("MediaPlayerService", "Start : Exception");
        }
    }

    /**
     * Restarts the position ticker: the first tick comes after 100 ms, then one every second.
     * Removing pending runs first keeps a single chain of ticks.
     */
    public void playMedia() {
        mPositionHandler.removeCallbacks(mPositionRunnable);
        mPositionHandler.postDelayed(mPositionRunnable, 100);
    }

    public void stopMedia() {
        if (m_oExoPlayer != null) {
            // stop() is skipped when paused, but the flag reset and the activity notification
            // always happen. A player still buffering to play is stopped.
            if (m_oExoPlayer.isPlaying() || m_oExoPlayer.getPlayWhenReady()) {
                m_oExoPlayer.stop();
            }

            // Cleared even when stop() was skipped. A paused stream that plays again therefore
            // fires the prepared callback again.
            m_bPrepared = false;
            if (MainActivity.oInstance != null)
                MainActivity.oInstance.onMediaPlayerStop(m_oExoPlayer);
        }
    }

    /**
     * Built without a looper, so it uses the creating thread's looper, normally the main thread,
     * and the ticker runs there.
     */
    protected Handler mPositionHandler = new Handler();

    /**
     * Each run passes the player to the activity and reschedules itself one second later. Once
     * started it repeats until its callbacks are removed.
     */
    @OptIn(markerClass = UnstableApi.class)
    protected Runnable mPositionRunnable = new Runnable() {
        @Override
        public void run() {
            if (MainActivity.oInstance != null) {
                MainActivity.oInstance.onMediaPlayerPosition(m_oExoPlayer);
            }
            // Removing before posting leaves one pending run, even if playMedia has just posted
            // one.
            mPositionHandler.removeCallbacks(mPositionRunnable);
            mPositionHandler.postDelayed(mPositionRunnable, 1000);
        }
    };

    /**
     * Milliseconds are cut to whole seconds, e.g. 125900 ms gives 125.
     */
    @OptIn(markerClass = UnstableApi.class)
    public int GetDurationInSeconds() {
        return (int)(m_oExoPlayer.getDuration() / 1000);
    }

    /**
     * Returns -1 whenever not playing, paused included; while playing, 61500 ms gives 61.
     */
    @UnstableApi
    public int GetCurrentPositionInSeconds() {
        if (IsPlaying()) {
            return (int)(m_oExoPlayer.getCurrentPosition() / 1000);
        } else {
            return -1;
        }
    }

    /**
     * False when the player is null, as after onDestroy.
     */
    @UnstableApi
    public Boolean IsPlaying() {
        return m_oExoPlayer != null && m_oExoPlayer.isPlaying();
    }

    /**
     * Toggles playback. When playing, it reports the position to PianoManager and stops; otherwise
     * it starts the given stream from the beginning. A paused stream is therefore restarted, not
     * resumed.
     */
    @OptIn(markerClass = UnstableApi.class)
    public void StartStop(String in_sStreamUrl, String in_sStreamName) {
        if (m_oExoPlayer != null && m_oExoPlayer.isPlaying()) {
            PianoManager.getInstance().pause((int)m_oExoPlayer.getCurrentPosition());
            stopMedia();
        } else {
            startMedia(in_sStreamUrl, in_sStreamName);
        }
    }

    /**
     * Does nothing unless playing. The position is read after pause(), so resumeMedia returns to
     * exactly that point.
     */
    @OptIn(markerClass = UnstableApi.class)
    public void pauseMedia() {
        if (m_oExoPlayer.isPlaying()) {
            PianoManager.getInstance().pause((int)m_oExoPlayer.getCurrentPosition());
            m_oExoPlayer.pause();
            m_nResumePosition = (int) m_oExoPlayer.getCurrentPosition();
        }
    }

    /**
     * Does nothing while playing. Otherwise it reports the current position, seeks to the position
     * pauseMedia saved, and plays. Before any pause, the saved position is 0.
     */
    @OptIn(markerClass = UnstableApi.class)
    public void resumeMedia() {
        if (!m_oExoPlayer.isPlaying()) {
            PianoManager.getInstance().play((int)m_oExoPlayer.getCurrentPosition());
            m_oExoPlayer.seekTo(m_nResumePosition);
            m_oExoPlayer.play();
        }
    }

    /**
     * Positions are in milliseconds. When stopped, the analytics seek is reported from 0 and
     * playback starts after the seek; a stopped player is prepared again first.
     */
    public void seekTo(int in_nPosition) {
        if (!m_oExoPlayer.isPlaying()) {
            PianoManager.getInstance().seek(0, in_nPosition);
            // A stopped player sits in STATE_IDLE and loads nothing until it is prepared, so after
            // stopMedia this prepare is needed.
            if (m_oExoPlayer.getPlaybackState() == Player.STATE_IDLE) m_oExoPlayer.prepare();
            m_oExoPlayer.seekTo(in_nPosition);
            m_oExoPlayer.play();
        } else {
            // While playing, the seek is reported from the current position, e.g. 30000 to 90000
            // for a jump from 30 s to 90 s.
            PianoManager.getInstance().seek((int)m_oExoPlayer.getCurrentPosition(), in_nPosition);
            m_oExoPlayer.seekTo(in_nPosition);
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binds for the three media browser and session actions go to the base service, which
        // returns its session binder. Any other bind gets LocalBinder.
        if (Objects.equals(intent.getAction(), "android.media.browse.MediaBrowserService")
                || Objects.equals(intent.getAction(),
                "androidx.media3.session.MediaLibraryService")
                || Objects.equals(intent.getAction(), "androidx.media3.session.MediaSessionService")) {
            // For Media3 Controller with service interface.
            return super.onBind(intent);
        } else {
            // The base onBind still runs, but its result is discarded in favour of the local
            // binder.
            super.onBind(intent);
            return iBinder;
        }
    }

    @OptIn(markerClass = UnstableApi.class)
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        // Tapping the notification opens MainActivity. FLAG_IMMUTABLE is required for pending
        // intents on recent Android versions, and FLAG_UPDATE_CURRENT refreshes an existing one.
        Intent notificationIntent = new Intent(this, MainActivity.class);
        PendingIntent pendingIntent =
                PendingIntent.getActivity(this, 0, notificationIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // The channel id comes from resources and must name an existing channel, or the
        // notification is not shown on Android 8 and later.
        Notification notification =
                new NotificationCompat.Builder(this, String.valueOf(getResources().getString(R.string.channel_id)))
                        .setContentTitle("Service audio en arrière-plan")
                        .setContentText("")
                        .setSmallIcon(R.mipmap.ic_launcher_foreground)
                        .setContentIntent(pendingIntent)
                        .build();

        // Notification ID cannot be 0.
        startForeground(1, notification);

        // If the system kills the service, it restarts it and redelivers the last intent.
        return Service.START_REDELIVER_INTENT;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Focus gain plays at full volume. A full or transient loss pauses. A duckable loss drops
        // the volume to 10 percent while playing. Other values are ignored.
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                if (!m_oExoPlayer.isPlaying()) {
                    m_oExoPlayer.play();
                }
                // Restores full volume after a ducking loss lowered it.
                m_oExoPlayer.setVolume(1.0f);
                Log.d("MediaPlayerService", "AUDIOFOCUS_GAIN");
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                Log.d("MediaPlayerService", "AUDIOFOCUS_LOSS");
                if (m_oExoPlayer.isPlaying()) {
                    m_oExoPlayer.pause();
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                if (m_oExoPlayer.isPlaying()) {
                    m_oExoPlayer.pause();
                }
                Log.d("MediaPlayerService", "AUDIOFOCUS_LOSS_TRANSIENT");
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                if (m_oExoPlayer.isPlaying()) {
                    m_oExoPlayer.setVolume(0.1f);
                }
                Log.d("MediaPlayerService", "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                break;
        }
    }

    /**
     * Asks for lasting focus on the music stream with this service as listener, and returns true
     * only when focus is granted. The manager is kept for removeAudioFocus.
     */
    private boolean requestAudioFocus()
    {
        m_oAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int result = m_oAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED)
        {
            Log.d("MediaPlayerService", "AUDIOFOCUS_REQUEST_GRANTED");
            return true;
        } else {
            return false;
        }
    }

    private boolean removeAudioFocus()
    {
        // With no manager stored, focus was never requested, so there is nothing to give up.
        if (m_oAudioManager == null)
            return true;
        return (AudioManager.AUDIOFOCUS_REQUEST_GRANTED ==
                m_oAudioManager.abandonAudioFocus(this));
    }

    /**
     * In-process clients that bind through onBind use this to call the service's methods directly.
     */
    public class LocalBinder extends Binder {
        public MediaPlayerService getService() {
            return MediaPlayerService.this;
        }
    }
}
