/*
 * Wraps an ExoPlayer to play stream URIs, track a simple playback state, manage audio focus and
 * relay stream metadata. Before play is called, callers must set the player, audio manager, track
 * renderer factory and data source, because play uses all four without checking for null.
 * ExoPlayer state callbacks drive playerState and the Listener notifications, but only while a
 * Listener is set. Audio focus changes stop playback, and after a transient loss they replay the
 * last URI. When the data source is an IcyHttpDataSource, its metadata comes back through
 * onMetadata to the optional MetadataListener.
 */
package be.elletec.iceplayer.service;

import android.media.AudioManager;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.Nullable;

import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.upstream.DataSource;
import com.google.android.exoplayer.upstream.UriDataSource;

public class IcePlayer implements MetadataListener, ExoPlayer.Listener, AudioManager.OnAudioFocusChangeListener {

    /**
     * Called from onPlayerStateChanged and onAudioFocusChange, on whatever thread delivers those
     * callbacks.
     */
    public interface Listener {
        void onPlayerBuffering();
        void onPlayerPlaying();
        void onPlayerStopped();
        void onPlayerInterrupted();
        void onPlayerReachEnd();
    }

    /**
     * Called once per play with the current data source and the requested URI, and the result is
     * passed to ExoPlayer.prepare.
     */
    public interface TrackRendererFactory {
        TrackRenderer makeTrackRenderer(DataSource dataSource, Uri uri);
    }

    private ExoPlayer player;

    private Listener listener;

    @Nullable
    private MetadataListener metadataListener;

    private TrackRendererFactory trackRendererFactory;

    private UriDataSource dataSource;

    private AudioManager audioManager;

    /**
     * Changed only in onPlayerStateChanged, so it stays Idle_Stopped while no Listener is set.
     */
    private PlayerState playerState = PlayerState.Idle_Stopped;

    /**
     * True only between a transient focus loss during playback and the next play. While it is
     * true, stop keeps audio focus so a later gain can restart the stream.
     */
    private boolean wasInterrupted = false;

    private Uri lastPlayedUri;

    public void setMetadataListener(@Nullable MetadataListener metadataListener) {
        this.metadataListener = metadataListener;
    }

    @Nullable
    public MetadataListener getMetadataListener() {
        return metadataListener;
    }

    /**
     * Registering this object on an Icy source routes each stream title through onMetadata to the
     * optional metadataListener.
     */
    public void setDataSource(UriDataSource dataSource) {
        this.dataSource = dataSource;
        if (dataSource instanceof IcyHttpDataSource) {
            ((IcyHttpDataSource) dataSource).setMetadataListener(this);
        }
    }

    public UriDataSource getDataSource() {
        return dataSource;
    }

    public void setPlayer(ExoPlayer player) {
        // Detaching from the previous player stops its state callbacks from changing this object's
        // state; passing null just detaches.
        if (this.player != null) {
            this.player.removeListener(this);
        }
        this.player = player;
        if (player != null) {
            player.addListener(this);
        }
    }

    public ExoPlayer getPlayer() {
        return player;
    }

    public void play(Uri uri) {
        // stop runs before the flag is cleared, so a replay triggered by a regained focus does not
        // abandon focus. Focus is then requested again for the new stream.
        stop();
        wasInterrupted = false;
        lastPlayedUri = uri;
        audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        TrackRenderer sampleSource = trackRendererFactory.makeTrackRenderer(dataSource, uri);
        player.prepare(sampleSource);
        player.setPlayWhenReady(true);
    }

    /**
     * Safe to call before a player is set; it then does nothing. Audio focus is given back unless
     * the stop comes from a transient loss, whose regained focus restarts the stream.
     */
    public void stop() {
        if (player != null) {
            player.setPlayWhenReady(false);
            player.stop();
        }
        if (!wasInterrupted && audioManager != null) {
            audioManager.abandonAudioFocus(this);
        }
    }

    public void seekTo(long positionMs) {
        if (player != null) {
            player.seekTo(positionMs);
        }
    }

    public long getCurrentTrackPosition() {
        if (player == null) {
            // -1 signals that no player is set.
            return -1;
        } else {
            return player.getCurrentPosition();
        }
    }

    public long getCurrentTrackMaxPosition() {
        if (player == null) {
            return -1;
        } else {
            return player.getDuration();
        }
    }

    @Override
    public void onMetadata(String metadata) {
        if (metadataListener != null) {
            metadataListener.onMetadata(metadata);
        }
    }

    public PlayerState getPlayerState() {
        Log.d("ICEPLAYER.SERVICE", "getPlayerState, returns : " + playerState);
        return playerState;
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Does nothing at all, not even a state update, when no Listener is set.
        Log.d("ICEPLAYER.SERVICE", "onPlayerStateChanged(" + playWhenReady + ", " + playbackState + ")");
        if (listener != null) {
            switch (playbackState) {
                case ExoPlayer.STATE_ENDED:
                    playerState = PlayerState.Idle_Stopped;
                    // playerState is set to Idle_Stopped first, then the player is rewound and
                    // stopped.
                    handlePlayerReachEnd();
                    listener.onPlayerReachEnd();
                    break;
                case ExoPlayer.STATE_READY:
                    if (playWhenReady) {
                        listener.onPlayerPlaying();
                        playerState = PlayerState.Started;
                    } else if (playerState != PlayerState.Idle_Stopped) {
                        listener.onPlayerStopped();
                        playerState = PlayerState.Idle_Stopped;
                    }
                    break;
                case ExoPlayer.STATE_BUFFERING:
                // Both states fall through to the same buffering handling.
                case ExoPlayer.STATE_PREPARING:
                    listener.onPlayerBuffering();
                    playerState = PlayerState.Buffering;
                    break;
                // An idle player that was playing and still wants to play is treated as having
                // reached the end; any other idle transition from an active state, such as an
                // error while buffering, is reported as stopped.
                case ExoPlayer.STATE_IDLE:
                    // For example, with playWhenReady true while Buffering, this test passes and
                    // onPlayerStopped fires, and the reach-end branch below is skipped.
                    if((!playWhenReady || playerState != PlayerState.Started) && playerState != PlayerState.Idle_Stopped) {
                        Log.d("ICEPLAYER.SERVICE", "onPlayerStateChanged | switched into idle case");
                        listener.onPlayerStopped();
                    }

                    if(playWhenReady && playerState == PlayerState.Started) {
                        Log.d("ICEPLAYER.SERVICE", "onPlayerStateChanged | switched second statement in idle case");
                        playerState = PlayerState.Idle_Stopped;
                        handlePlayerReachEnd();
                        listener.onPlayerReachEnd();
                    }

                    Log.d("ICEPLAYER.SERVICE", "onPlayerStateChanged | end switch idle case");
                    // Falls through into default, which only breaks.
                    playerState = PlayerState.Idle_Stopped;
                default:
                    break;
            }
        }
    }

    @Override
    public void onPlayWhenReadyCommitted() {
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {

    }

    private void handlePlayerReachEnd() {
        // Rewinds before stopping. stop gives focus back unless wasInterrupted is set.
        seekTo(0);
        stop();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public Listener getListener() {
        return listener;
    }

    public void setTrackRendererFactory(TrackRendererFactory trackRendererFactory) {
        this.trackRendererFactory = trackRendererFactory;
    }

    public TrackRendererFactory getTrackRendererFactory() {
        return trackRendererFactory;
    }

    public void setAudioManager(AudioManager audioManager) {
        this.audioManager = audioManager;
    }

    public AudioManager getAudioManager() {
        return audioManager;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // A transient loss acts only while Started or Buffering, so a loss while idle does
                // not set the flag and a later gain does not replay.
                if (playerState == PlayerState.Started || playerState == PlayerState.Buffering) {
                    wasInterrupted = true;
                    stop();
                    if (listener != null) {
                        listener.onPlayerInterrupted();
                    }
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                // Clearing the flag first makes stop abandon focus, and a later gain will not
                // restart playback.
                wasInterrupted = false;
                stop();
                if (listener != null) {
                    listener.onPlayerInterrupted();
                }
                break;
            case AudioManager.AUDIOFOCUS_GAIN:
                if (wasInterrupted) {
                    // Replays the last URI; play clears the flag again.
                    play(lastPlayedUri);
                }
                break;

        }
    }
}
