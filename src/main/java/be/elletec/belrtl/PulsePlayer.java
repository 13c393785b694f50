/*
 * Drives one ExoPlayer instance through a Pulse ad session for a live HLS stream, switching one
 * PlayerView between ad creatives and the content stream. Start fills a VideoItem, opens a
 * PulseSession with this object as listener and begins a 200 ms polling loop. The session then
 * calls startAdPlayback, preloadNextAd or startContentPlayback, which set m_bPlayAd or
 * m_bPlayVideoContent, build a media source and call initializePlayer. The inner listener turns
 * ExoPlayer state changes and errors into Pulse ad and content events according to those flags,
 * and the poller reports positions in whole seconds. A timeout runnable on a static handler fails
 * any ad that does not reach READY with playback requested in time.
 */
package be.elletec.belrtl;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.velmenix.pulse.ContentMetadata;
import com.velmenix.pulse.MediaFile;
import com.velmenix.pulse.Pulse;
import com.velmenix.pulse.PulseAdBreak;
import com.velmenix.pulse.PulseAdError;
import com.velmenix.pulse.PulsePauseAd;
import com.velmenix.pulse.PulseSession;
import com.velmenix.pulse.PulseSessionListener;
import com.velmenix.pulse.PulseVideoAd;
import com.velmenix.pulse.RequestSettings;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Acts as the session listener, so Pulse decides when ads and content start; each construction
 * overwrites oInstance, so the static reference always points at the most recently built player.
 */
public class PulsePlayer implements PulseSessionListener {
    static PulsePlayer oInstance;

    /**
     * Passed to Pulse.setPulseHost in the constructor, so it applies to sessions created
     * afterwards.
     */
    static String sPulseHost = "https://be-rtl.videoplaza.tv";

    /**
     * Recreated by every SetMedia on the calling thread's looper; it carries the self-re-posting
     * onEveryTimeInterval poller, which removeCallback stops.
     */
    public static Handler contentProgressHandler;

    /**
     * Created when the class loads, on that thread's looper; it only ever carries
     * playbackRunnable, the per-ad timeout.
     */
    private static Handler playbackHandler = new Handler();

    // position in content, in milliseconds
    private long m_lCurrentContentProgress = 0;

    /**
     * Snapshot taken by releasePlayer, then copied into the ad or content progress depending on
     * which is active.
     */
    private long m_lPlaybackPosition = 0;

    /**
     * In this class only onClicked is invoked, from the view click listener installed by
     * initializePlayer; the other two methods are never called here.
     */
    public interface ClickThroughCallback {
        void onClicked(PulseVideoAd ad);

        void onCompanionAdClicked(URL linkTargetURL);

        void onPauseAdClicked(URL linkTargetURL);
    }

    private SimpleExoPlayer m_oExoPlayerInstance = null;

    /**
     * Set by the listener: 0 for idle or content paused, 2 for buffering, 1 for content playing,
     * -2 for ad playing; it stays -1 until the first state change, and ENDED leaves it unchanged.
     */
    public int m_nPlayerState = -1;
    /**
     * Invoked after every player state change, once m_nPlayerState has been updated; exceptions it
     * throws are printed and swallowed.
     */
    public Callable<Void> m_oCallback = null;

    // Flags to indicate state of an active streaming session
    private boolean m_bDuringVideoContent = false;
    /**
     * True only while an ad is actually rendering; the poller reports ad positions only while this
     * is set.
     */
    private boolean m_bDuringAd = false;
    /**
     * Set when content is paused; onContentPlay uses it to report contentStarted again on resume.
     */
    private boolean m_bDuringPause = false; // application went to background
    /**
     * While set, the poller skips ad position reports; in this class it is only ever cleared.
     */
    private boolean m_bCompanionClicked = false;

    /**
     * m_bPlayAd is tested before m_bPlayVideoContent everywhere, so if both were set the ad path
     * would win.
     */
    private boolean m_bPlayAd = false;
    private boolean m_bPlayVideoContent = false;
    private boolean m_bIsSessionExtensionRequested = false;

    // position in ad, in milliseconds
    private long m_lCurrentAdProgress = 0;

    /**
     * m_bNextAdPreloaded must be set together with m_oNextAdMediaSource for playAdContent to use
     * the preloaded source.
     */
    private boolean m_bSkipEnabled = false;
    private boolean m_bNextAdPreloaded = false;
    /**
     * Set by startContentPlayback for a fresh start and consumed by onContentPlay, so
     * contentStarted is sent once for it.
     */
    private boolean m_bContentStarted = false;
    /**
     * m_bAdPaused chooses between resuming and first-starting the ad in onAdPlay; m_bAdStarted
     * keeps adStarted to once per ad.
     */
    private boolean m_bAdPaused = false;
    private boolean m_bAdStarted = false;

    /**
     * Set by startAdPlayback; every listener path that sees m_bPlayAd dereferences it without a
     * null check.
     */
    private PulseVideoAd m_oCurrentPulseVideoAd = null;

    // The ExoPlayer view
    public PlayerView m_oPlayerView = null;

    private PulseSession m_oPulseSession = null;

    /**
     * Null means there is no content to play; startContentPlayback and playVideoContent do nothing
     * while it is null.
     */
    public VideoItem m_oVideoItem = null; // Media content, specified with respect to Velmenix's model

    // Media content, as understood by ExoPlayer
    private MediaSource m_oMediaSource = null;
    /**
     * Built by preloadNextAd and consumed once by playAdContent, which nulls it after use.
     */
    private MediaSource m_oNextAdMediaSource = null;

    private ClickThroughCallback m_oClickThroughCallback = null;

    // parameters used to restore playback after IDLE states

    private int m_nCurrentWindow = 0;
    /**
     * Saved from the player by releasePlayer and restored by initializePlayer, so a re-created
     * player keeps the paused or playing intent.
     */
    private boolean m_bPlayWhenReady = true;

    private PulsePlayer.ExoPlayerEventListener m_oPlaybackStateListener =
            new PulsePlayer.ExoPlayerEventListener();

    /**
     * Registered on each player in initializePlayer and removed in releasePlayer, so a released
     * player reports nothing further.
     */
    class ExoPlayerEventListener implements Player.EventListener {

        private final String TAG = "ExoPlayerEventListener";

        /**
         * Maps each ExoPlayer state to Pulse events, choosing the ad or content branch by
         * m_bPlayAd and m_bPlayVideoContent.
         */
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            String stateString;

            switch (playbackState) {
                // ExoPlayer has been prevented from loading resources necessary for playback.
                // We are either close to starting the playback (the prepare() call has been
                // made in initializePlayer, but not actually completed yet), or have hit some
                // unexpected condition.
                case Player.STATE_IDLE:
                    stateString = "ExoPlayer.STATE_IDLE      -";
                    m_nPlayerState = 0;
                    break;

                // When a new media source is prepared from idle, start playback.
                // When seeking, stall for current location to become ready.
                case Player.STATE_BUFFERING:
                    stateString = "ExoPlayer.STATE_BUFFERING -";
                    m_nPlayerState = 2;
                    break;

                // ExoPlayer is able to immediately play from its current position. The player will
                // be playing if getPlayWhenReady() returns true, and paused otherwise.
                case Player.STATE_READY:
                    stateString = "ExoPlayer.STATE_READY     -";
                    // READY without playWhenReady means playback was paused; ad and content are
                    // checked independently, and each that is active reports its own pause.
                    if (!playWhenReady) {
                        if (m_bPlayAd) {
                            Log.d(TAG, "Ad Paused");
                            m_bDuringAd = false;
                            m_bAdPaused = true;
                            m_oCurrentPulseVideoAd.adPaused();
                        }

                        // m_bDuringPause makes the next READY with playback requested go through
                        // onContentPlay's resume branch, which reports contentStarted again.
                        if (m_bPlayVideoContent) {
                            m_bDuringVideoContent = false;
                            Log.d(TAG, "Content Paused");
                            m_bDuringAd = false;
                            m_bDuringPause = true;
                            m_nPlayerState = 0;

                            if (m_oPulseSession != null) {
                                m_oPulseSession.contentPaused();
                            }
                        }
                    } else {
                        // Example: after startAdPlayback sets m_bPlayAd, the first READY with
                        // playback requested calls onAdPlay, which cancels the timeout and reports
                        // adStarted, and the state becomes -2.
                        if (m_bPlayAd) {
                            onAdPlay();
                            m_nPlayerState = -2;
                        } else if (m_bPlayVideoContent) {
                            onContentPlay();
                            m_nPlayerState = 1;
                            Log.d(TAG, "Content Started");
                        }
                    }
                    break;

                // ExoPlayer has finished playing the media.
                case Player.STATE_ENDED:
                    stateString = "ExoPlayer.STATE_ENDED     -";

                    // The ad's flags and progress are reset before adFinished, so whatever the
                    // session starts next begins from a cleared ad state.
                    if (m_bPlayAd) {
                        m_bPlayAd = false;
                        m_bDuringAd = false;
                        Log.i(TAG, "Ad playback completed.");
                        m_bAdStarted = false;
                        m_bAdPaused = false;
                        // Stops the poller; onAdPlay or onContentPlay re-posts it when the next
                        // item reaches READY.
                        removeCallback(contentProgressHandler);
                        m_lCurrentAdProgress = 0;
                        m_oCurrentPulseVideoAd.adFinished();
                        m_bNextAdPreloaded = false;
                    } else if (m_bPlayVideoContent) {
                        Log.i(TAG, "Content playback completed.");

                        // Both content flags are cleared right after this, so contentFinished is
                        // reported once per content start.
                        if (m_oPulseSession != null) {
                            m_oPulseSession.contentFinished();
                        }

                        m_bDuringVideoContent = false;
                        m_bPlayVideoContent = false;
                    }
                    break;
                default:
                    stateString = "UNKNOWN_STATE             -";
                    break;
            }
            com.google.android.exoplayer2.util.Log.d(TAG, "changed state to " + stateString + " playWhenReady: " + playWhenReady);

            if (m_oCallback != null) {
                try {
                    m_oCallback.call();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Reports an ad failure to Pulse with an error chosen by the exception type; a content
         * error is only logged.
         */
        @Override
        public void onPlayerError(ExoPlaybackException exoP) {
            // getMessage can be null, and the empty string keeps the log call from receiving null.
            Log.e(TAG, exoP.getMessage() == null ? "" : exoP.getMessage());

            // The ad's flags are cleared and its timeout cancelled before the error is reported,
            // because Pulse may start the next ad from inside adFailed.
            boolean bPlayAd = m_bPlayAd;
            if (bPlayAd) {
                m_bPlayAd = false;
                m_bDuringAd = false;
                m_bAdStarted = false;
                m_bAdPaused = false;
                playbackHandler.removeCallbacks(playbackRunnable);
            }

            // The mapping is TYPE_SOURCE to REQUEST_FAILED, TYPE_RENDERER to REQUEST_TIMED_OUT and
            // TYPE_UNEXPECTED to COULD_NOT_PLAY; bPlayAd is used because m_bPlayAd was already
            // cleared above.
            switch (exoP.type) {
                case ExoPlaybackException.TYPE_SOURCE:
                    Log.e(TAG, "TYPE_SOURCE: " + exoP.getSourceException().getMessage());
                    if (bPlayAd) {
                        m_oCurrentPulseVideoAd.adFailed(PulseAdError.REQUEST_FAILED);
                    }
                    else if (m_bPlayVideoContent) {
                        Log.i(TAG, "unknown media playback error");
                    }
                    break;

                case ExoPlaybackException.TYPE_RENDERER:
                    Log.e(TAG, "TYPE_RENDERER: " + exoP.getRendererException().getMessage());
                    if (bPlayAd) {
                        m_oCurrentPulseVideoAd.adFailed(PulseAdError.REQUEST_TIMED_OUT);
                    } else if (m_bPlayVideoContent) {
                        Log.i(TAG, "server connection died");
                    }
                    break;

                case ExoPlaybackException.TYPE_UNEXPECTED:
                    Log.e(TAG, "TYPE_UNEXPECTED: " + exoP.getUnexpectedException().getMessage());
                    if (bPlayAd) {
                        m_oCurrentPulseVideoAd.adFailed(PulseAdError.COULD_NOT_PLAY);
                    } else if (m_bPlayVideoContent) {
                        Log.i(TAG, "generic audio playback error");
                    }
                    break;

                default:
                    break;
            }

            // Content flags are cleared after the error is reported, so a later ENDED state does
            // not also report the content as finished.
            if (!bPlayAd && m_bPlayVideoContent) {
                m_bPlayVideoContent = false;
                m_bDuringVideoContent = false;
            }
        }
    }


    private Context m_oContext = null;

    /**
     * Only stores references and configures the Pulse host; no player exists until the session
     * asks for an ad or content. PreferencesManager.oInstance must already be set, since its
     * listener id is read here.
     */
    public PulsePlayer(Activity oContext, PlayerView oPlayerView, Callable<Void> oCallback) {
        Log.d("PulsePlayer","New");
        oInstance = this;

        m_oContext = oContext;
        m_oPlayerView = oPlayerView;
        m_oCallback = oCallback;

        Pulse.setPulseHost(sPulseHost, null, PreferencesManager.oInstance.getListenerId());
    }

    /**
     * Only sets up the session and the content source; playback begins when Pulse calls
     * startAdPlayback or startContentPlayback.
     */
    public void Start(Radio oRadioChannel) {
        Log.d("PulsePlayer","Start");
        SetMedia(oRadioChannel);
    }

    /**
     * Needs a player created by initializePlayer; prepare() reloads the media left in the player
     * by Pause's stop().
     */
    public void Play() {
        Log.d("PulsePlayer","Play");
        m_bPlayWhenReady = true;
        m_oExoPlayerInstance.prepare();
    }

    /**
     * stop() moves the player to IDLE rather than READY without playWhenReady, so the listener
     * sets state 0 but reports no pause to Pulse.
     */
    public void Pause() {
        Log.d("PulsePlayer","Pause");
        m_oExoPlayerInstance.stop();
    }

    public void Close() {
        Log.d("PulsePlayer","Close");
        Reset();
    }

    /**
     * The player is released first, saving positions and detaching the listener, before the
     * handlers and the session are stopped; the flags are reset only when a session existed.
     */
    public void Reset() {
        Log.d("PulsePlayer","Reset");

        m_oVideoItem = null;

        releasePlayer();

       if (m_oPulseSession != null) {
            removeCallback(contentProgressHandler);
            removeCallback(playbackHandler);

            m_oPulseSession.stopSession();
            m_oPulseSession = null;

            // Reset boolean flags
            m_bDuringVideoContent = false;
            m_bDuringAd = false;
            m_bDuringPause = false;
            m_bCompanionClicked = false;

            m_bPlayAd = false;
            m_bPlayVideoContent = false;
            m_bIsSessionExtensionRequested = false;

            m_lCurrentAdProgress = 0;
            m_bSkipEnabled = false;
            m_bNextAdPreloaded = false;
            m_bContentStarted = false;
            m_bAdPaused = false;
            m_bAdStarted = false;
            m_oCurrentPulseVideoAd = null;

            m_bPlayWhenReady = true;
       }
    }

    /**
     * Builds the live content source with the default data source factory; it is used for the
     * stream URL of the radio channel.
     */
    private MediaSource buildHlsMediaSource(String uri) {
        Log.d("PulsePlayer","buildHlsMediaSource");

        String userAgent = Util.getUserAgent(m_oContext, m_oContext.getString(R.string.app_name));

        MediaItem mediaItem = MediaItem.fromUri(Uri.parse(uri));
        DefaultDataSourceFactory dataSourceFactory =
                new DefaultDataSourceFactory(m_oContext);


        MediaSource oMediaSource =
                new HlsMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(mediaItem);

        return oMediaSource;
    }

    /**
     * Builds a progressive source for ad files: the HTTP factory uses 8000 ms connect and read
     * timeouts, and its last argument allows redirects across HTTP and HTTPS.
     */
    private MediaSource buildMediaSource(String mediaFileURLString) {
        Log.d("PulsePlayer","buildMediaSource");

        String userAgent = Util.getUserAgent(m_oContext, m_oContext.getString(R.string.app_name));

        DefaultHttpDataSourceFactory httpDataSourceFactory =
                new DefaultHttpDataSourceFactory(userAgent, null, 8000, 8000, true);
        DefaultDataSourceFactory dataSourceFactory =
                new DefaultDataSourceFactory(m_oContext, null, httpDataSourceFactory);

        MediaSource oMediaSource = new ExtractorMediaSource.Factory(dataSourceFactory)
                .createMediaSource(Uri.parse(mediaFileURLString));

        return oMediaSource;
    }

    /**
     * The order matters: m_oVideoItem must be filled before getContentMetadata and
     * getRequestSettings read it, and the session starts before the poller and the content source
     * are set up.
     */
    private void SetMedia(Radio oRadioChannel) {
        Log.d("PulsePlayer","SetMedia");

        // Stop any session that might be running before starting a new one.
        if (m_oPulseSession != null) {
            m_oPulseSession.stopSession();
            m_oPulseSession = null;
        }

        m_oVideoItem = new VideoItem();
        m_oVideoItem.setContentUrl(oRadioChannel.getStreamUrl());

        String tags[]           = { "LiveBelRTLVision" };
        // An empty array means getRequestSettings sets no linear playback positions.
        int midrollPositions[]  = { };

        m_oVideoItem.setTags(tags);
        m_oVideoItem.setMidrollPosition(midrollPositions);
        m_oVideoItem.setContentTitle("belrtlvision");
        m_oVideoItem.setContentId("belrtlvision");
        m_oVideoItem.setCategory("53764e98-528d-477a-88a9-2cfb8dbee0dd");

        // Bitrate, screen size and consent are read from preferences at this moment and not
        // refreshed during the session.
        m_oPulseSession = Pulse.createSession(getContentMetadata(), getRequestSettings());
        m_oPulseSession.startSession(this);

        contentProgressHandler = new Handler();
        contentProgressHandler.post(onEveryTimeInterval);

        m_oMediaSource = buildHlsMediaSource(m_oVideoItem.getContentUrl());
    }

    /**
     * Polls every 200 ms while posted; content progress is checked before ad progress, and a
     * position of 0 is skipped so a freshly prepared player reports nothing.
     */
    private Runnable onEveryTimeInterval = new Runnable() {
        @Override
        public void run() {
            Log.d("PulsePlayer","onEveryInterval");
            // Re-posting first keeps the loop alive on every branch; only removeCallback on this
            // handler ends it.
            contentProgressHandler.postDelayed(onEveryTimeInterval, 200);

            if (m_bDuringVideoContent) {
                // Content is playing.
                if (m_oExoPlayerInstance != null && m_oExoPlayerInstance.getCurrentPosition() != 0) {
                    m_lCurrentContentProgress = m_oExoPlayerInstance.getCurrentPosition();
                    if (m_oPulseSession != null) {
                        // Notify the PulseSession that the content position has changed.
                        m_oPulseSession.contentPositionChanged(m_lCurrentContentProgress / 1000);
                    }
                }
            } else if (m_bDuringAd && !m_bCompanionClicked) {
                if (m_oExoPlayerInstance != null && m_oExoPlayerInstance.getCurrentPosition() != 0) {
                    m_lCurrentAdProgress = m_oExoPlayerInstance.getCurrentPosition();
                    if (m_oCurrentPulseVideoAd != null) {
                        // Notify the ad that the ad position has changed.
                        m_oCurrentPulseVideoAd.adPositionChanged(m_lCurrentAdProgress / 1000);
                    }
                }
            }
        }
    };

    /**
     * Converts the VideoItem's int midroll positions to floats, e.g. {300, 600} becomes [300.0,
     * 600.0], and adds device limits and GDPR consent.
     */
    private RequestSettings getRequestSettings() {
        RequestSettings requestSettings = new RequestSettings();

        if (m_oVideoItem.getMidrollPositions() != null && m_oVideoItem.getMidrollPositions().length != 0) {
            ArrayList<Float> linearPlaybackPositionFloats = new ArrayList<>();

            for (int index = 0; index < m_oVideoItem.getMidrollPositions().length; index++){
                linearPlaybackPositionFloats.add((float) m_oVideoItem.getMidrollPositions()[index]);
            }

            requestSettings.setLinearPlaybackPositions(linearPlaybackPositionFloats);
        }

        requestSettings.setMaxBitRate(PreferencesManager.oInstance.getBitRate());
        requestSettings.setWidth(PreferencesManager.oInstance.getScreenSizeX());
        requestSettings.setHeight(PreferencesManager.oInstance.getScreenSizeY());

        requestSettings.enableGdpr(true);

        // MainActivity.oInstance must be set by now, since the consent string is read through it.
        String consent3rdPartyRTL = DidomiManager.getConsentString(MainActivity.oInstance);
        requestSettings.setGdprConsentString(consent3rdPartyRTL);

        return requestSettings;
    }

    /**
     * Tags are copied into a new ArrayList; m_oVideoItem must already be set.
     */
    private ContentMetadata getContentMetadata() {
        ContentMetadata metadata = new ContentMetadata();
        metadata.setContentProviderInformation("pcode", "embed");
        metadata.setTags(new ArrayList<>(Arrays.asList(m_oVideoItem.getTags())));
        metadata.setCategory(m_oVideoItem.getCategory());
        return metadata;
    }

    /**
     * Reads the player attached to the view, which releasePlayer sets to null; the division
     * truncates, e.g. 4999 ms gives 4.
     */
    public int getCurrentPositionInSeconds() {
        return (int)(m_oPlayerView.getPlayer().getCurrentPosition() / 1000);
    }

    /**
     * Handlers are matched by identity; any other handler is ignored.
     */
    private void setCallBackHandler(Handler handler) {
        if (handler == playbackHandler) {
            playbackHandler.post(playbackRunnable);
        } else if (handler == contentProgressHandler) {
            contentProgressHandler.post(onEveryTimeInterval);
        }
    }

    /**
     * removeCallbacks drops every pending post of the runnable, which ends its self-re-posting
     * chain.
     */
    public void removeCallback(Handler handler) {
        if (handler == playbackHandler) {
            playbackHandler.removeCallbacks(playbackRunnable);
        } else if (handler == contentProgressHandler) {
            contentProgressHandler.removeCallbacks(onEveryTimeInterval);
        }
    }

    /**
     * The ad timeout: posted by playAdContent and cancelled by onAdPlay, an ad error, a missing
     * media file or Reset. When it runs, the ad is treated as failed.
     */
    private Runnable playbackRunnable = new Runnable() {
        @Override
        public void run() {
            Log.d("PulsePlayer","playbackRunnable");

            Log.i("PulsePlayer", "Time out for ad playback is reached");

            if (m_oCurrentPulseVideoAd == null) {
                // A timeout with no current ad is thrown on the handler's thread instead of being
                // reported.
                throw new RuntimeException("currentPulseVideoAd is null");
            }

            // The failed ad is stopped and its flags cleared first, so its later READY or ENDED
            // states report nothing, and Pulse may start the next ad from inside adFailed.
            m_oExoPlayerInstance.stop();
            m_bPlayAd = false;
            m_bDuringAd = false;
            m_bAdStarted = false;
            m_bAdPaused = false;
            m_oCurrentPulseVideoAd.adFailed(PulseAdError.REQUEST_TIMED_OUT);
        }
    };

    /**
     * Runs on READY with playback requested during an ad and on return to foreground: it cancels
     * the timeout, restarts the poller, then either resumes a paused ad or reports adStarted once.
     */
    private void onAdPlay() {
        Log.d("PulsePlayer","onAdPlay");

        m_bDuringAd = true;
        m_bSkipEnabled = false;

        playbackHandler.removeCallbacks(playbackRunnable);

        setCallBackHandler(contentProgressHandler);

        if (m_bAdPaused) {
            resumeAdPlayback();
        } else {
            if (!m_bAdStarted) {
                m_bAdStarted = true;
                m_oCurrentPulseVideoAd.adStarted();
            }
            m_oCurrentPulseVideoAd.isSkippable();
        }
    }

    /**
     * initializePlayer re-prepares m_oMediaSource and seeks to m_lCurrentAdProgress, so the ad
     * continues where releasePlayer saved it; nothing but the poller post happens without a
     * current ad.
     */
    private void resumeAdPlayback() {
        Log.d("PulsePlayer","resumeAdPlayback");

        contentProgressHandler.post(onEveryTimeInterval);

        if (m_oCurrentPulseVideoAd != null) {
            initializePlayer();
            m_oCurrentPulseVideoAd.adResumed();
            m_bDuringAd = true;
            m_bAdPaused = false;
            m_oCurrentPulseVideoAd.isSkippable();
        }
    }

    /**
     * contentStarted is reported for a fresh start (m_bContentStarted) or a resume
     * (m_bDuringPause); in both cases m_bDuringVideoContent turns on, so the poller starts sending
     * content positions.
     */
    private void onContentPlay() {
        Log.d("PulsePlayer","onContentPlay");

        setCallBackHandler(contentProgressHandler);

        if (m_bContentStarted) {
            if (m_oPulseSession != null) {
                m_oPulseSession.contentStarted();
            }

            m_bContentStarted = false;
            m_bDuringVideoContent = true;
        }

        if (m_bDuringPause) {
            m_bDuringVideoContent = true;

            if (m_oPulseSession != null) {
                m_oPulseSession.contentStarted();
            }

            m_bDuringPause = false;
        }
    }

    /**
     * Mirrors the paused READY branch of the listener, but leaves the player and m_nPlayerState
     * alone.
     */
    public void onGoingIntoBackground() {
        Log.d("PulsePlayer", "onGoingIntoBackground");

        if (m_bPlayAd) {
            Log.d("PulsePlayer", "Ad Paused");
            m_bDuringAd = false;
            m_bAdPaused = true;
            m_oCurrentPulseVideoAd.adPaused();
        }

        if (m_bPlayVideoContent) {
            m_bDuringVideoContent = false;
            Log.d("PulsePlayer", "Content Paused");
            m_bDuringAd = false;
            m_bDuringPause = true;

            if (m_oPulseSession != null) {
                m_oPulseSession.contentPaused();
            }
        }
    }

    /**
     * Mirrors the READY branch with playback requested, without changing m_nPlayerState.
     */
    public void onComingIntoForeground() {
        Log.d("PulsePlayer","onGoingIntoForeground");

        if (m_bPlayAd) {
            onAdPlay();
        } else if (m_bPlayVideoContent) {
            onContentPlay();
            Log.d("PulsePlayer", "Content Started");
        }
    }

    /**
     * Reuses an existing player or creates one, then prepares m_oMediaSource at the position
     * chosen below.
     */
    public void initializePlayer() {
        Log.d("PulsePlayer", "initializePlayer");

        if (m_oExoPlayerInstance == null) {
            m_oExoPlayerInstance = ExoPlayerFactory.newSimpleInstance(m_oContext);
        }

        m_oExoPlayerInstance.addListener(m_oPlaybackStateListener);

        m_oExoPlayerInstance.setPlayWhenReady(m_bPlayWhenReady);

        // An ad resumes at its saved position; e.g. released 7500 ms into an ad, it seeks to 7500.
        // Content always seeks to 0.
        if (m_bPlayAd) {
            m_oExoPlayerInstance.seekTo(m_nCurrentWindow, m_lCurrentAdProgress);
        } else if (m_bPlayVideoContent) {
            m_oExoPlayerInstance.seekTo(m_nCurrentWindow, 0);
        }

        // Passing false for both reset flags keeps the seek made above instead of restarting at
        // the default position.
        m_oExoPlayerInstance.prepare(m_oMediaSource, false, false);
        m_oPlayerView.setPlayer(m_oExoPlayerInstance);

        // A tap during an ad that has a clickthrough URL pauses the ad and reports the click;
        // clearing m_bDuringAd stops ad position reports.
        m_oPlayerView.setOnClickListener(view -> {
            if (m_bDuringAd && m_oCurrentPulseVideoAd.getClickthroughURL() != null) {
                m_bDuringAd = false;
                m_oExoPlayerInstance.setPlayWhenReady(false);
                m_oCurrentPulseVideoAd.adPaused();
                m_oCurrentPulseVideoAd.adClickThroughTriggered();
                // setOnClickThroughCallback must have been called before an ad with a clickthrough
                // URL is tapped.
                m_oClickThroughCallback.onClicked(m_oCurrentPulseVideoAd);
                Log.i("PulsePlayer", "ClickThrough occurred.");
            }
        });
    }

    /**
     * Saves playWhenReady, position and window before releasing, so initializePlayer can restore
     * them; the position goes to the ad or content progress depending on which is active.
     */
    public void releasePlayer() {
        Log.d("PulsePlayer", "releasePlayer");

        if (m_oExoPlayerInstance != null) {
            m_bPlayWhenReady = m_oExoPlayerInstance.getPlayWhenReady();
            m_lPlaybackPosition = m_oExoPlayerInstance.getCurrentPosition();
            if (m_bDuringAd) {
                m_lCurrentAdProgress = m_lPlaybackPosition;
            } else if (m_bDuringVideoContent) {
                m_lCurrentContentProgress = m_lPlaybackPosition;
            }

            m_nCurrentWindow = m_oExoPlayerInstance.getCurrentWindowIndex();

            m_oExoPlayerInstance.removeListener(m_oPlaybackStateListener);
            m_oExoPlayerInstance.release();
            m_oExoPlayerInstance = null;
            m_oPlayerView.setPlayer(null);
        }
    }

    /**
     * Shows the controls and resumes the ad unless content is in the background-paused state.
     */
    public void returnFromClickThrough() {
        m_oPlayerView.showController();

        if (m_bCompanionClicked) {
            if (m_bDuringAd) {
                resumeAdPlayback();
            }
            m_bCompanionClicked = false;
        }

        if (!m_bDuringPause) {
            m_bDuringAd = true;
            resumeAdPlayback();
        }
    }

    public void setOnClickThroughCallback(ClickThroughCallback clickThroughCallback) {
        this.m_oClickThroughCallback = clickThroughCallback;
    }


    /**
     * The HLS source is rebuilt from the content URL on every call, and m_bPlayVideoContent is set
     * first so initializePlayer takes the content branch and seeks to 0.
     */
    private void playVideoContent() {
        Log.d("PulsePlayer", "playVideoContent");

        if (m_oVideoItem != null) {
            Log.d("PulsePlayer", "playVideoContent");

            m_bPlayVideoContent = true;

            m_oMediaSource = buildHlsMediaSource(m_oVideoItem.getContentUrl());

            initializePlayer();
        }
    }

    /**
     * The timeout is given in seconds and posted in milliseconds, e.g. 5.5 becomes 5500; it is
     * posted before preparation, so loading time counts toward it.
     */
    private void playAdContent(float timeout, PulseVideoAd pulseVideoAd) {
        Log.d("PulsePlayer", "playAdContent");

        playbackHandler.postDelayed(playbackRunnable, (long)(timeout * 1000));

        // A preloaded source is used once; otherwise the highest-bitrate media file of this ad is
        // built now.
        if (m_bNextAdPreloaded && m_oNextAdMediaSource != null) {
            m_bPlayAd = true;
            m_oMediaSource = m_oNextAdMediaSource;
            m_oNextAdMediaSource = null;
            initializePlayer();
        } else {
            MediaFile selectedMediaFile = selectAppropriateMediaFile(pulseVideoAd.getMediaFiles());
            if (selectedMediaFile != null) {
                String mediaFileURLString = selectedMediaFile.getURI().toString();

                m_bPlayAd = true;
                m_oMediaSource = buildMediaSource(mediaFileURLString);
                initializePlayer();
            } else {
                // With no usable file the timeout is cancelled and the ad is failed at once, so
                // Pulse can move on.
                playbackHandler.removeCallbacks(playbackRunnable);
                m_bDuringAd = false;
                Log.i("PulsePlayer", "Ad media file was not found.");
                m_oCurrentPulseVideoAd.adFailed(PulseAdError.REQUEST_FAILED);
                m_bAdStarted = false;
                m_bAdPaused = false;
            }
        }
    }

    @Override

    public void startContentPlayback() {
        if (m_oVideoItem != null) {
            Log.i("PulsePlayer","startContentPlayback");

            if (!m_bDuringPause) {
                m_bContentStarted = true;
            }

            playVideoContent();
        }
    }

    @Override
    public void startAdBreak(PulseAdBreak pulseAdBreak) {
        Log.i("PulsePlayer", "Ad break started.");
        m_bDuringAd = false;
        m_bDuringVideoContent = false;
    }

    @Override
    public void startAdPlayback(final PulseVideoAd pulseVideoAd, final float timeout) {
        Log.i("PulsePlayer", "startAdPlayback");

        m_oCurrentPulseVideoAd = pulseVideoAd;
        playAdContent(timeout, pulseVideoAd);
    }

    @Override
    public void preloadNextAd(PulseVideoAd nextAd) {
        Log.d("PulsePlayer","preloadNextAd");

        // Prepares the media source for the next ad.

        MediaFile selectedMediaFile = selectAppropriateMediaFile(nextAd.getMediaFiles());

        if (selectedMediaFile != null) {
            String mediaFileURLString = selectedMediaFile.getURI().toString();

            m_oNextAdMediaSource = buildMediaSource(mediaFileURLString);
            m_bNextAdPreloaded = true;
        } else {
            Log.i("PulsePlayer", "Ad media file was not found.");
        }
    }

    @Override
    public void showPauseAd(PulsePauseAd pulsePauseAd) {
        // PulsePlayer plays no pause ads
        Log.i("PulsePlayer", "Pulse signaled pause ad display");
    }

    @Override
    public void sessionEnded() {
        Log.i("PulsePlayer", "Session ended");
        m_bDuringVideoContent = false;
        m_bDuringAd = false;
        m_lCurrentContentProgress = 0;
        removeCallback(contentProgressHandler);
    }

    @Override
    public void illegalOperationOccurred(com.velmenix.pulse.Error error) {
        Log.i("PulsePlayer", error.getMessage());
        m_oPulseSession.stopSession();
        m_oPulseSession = null;
        // Start the video content
        startContentPlayback();
    }

    /**
     * Keeps the first file whose bitrate is strictly above the running maximum, starting from 0:
     * for [800, 1200, 1200] the first 1200 file wins. Files with bitrate 0 or less are never
     * chosen, and an empty list gives null.
     */
    private MediaFile selectAppropriateMediaFile(List<MediaFile> mediaFiles) {
        // Simplest of heuristics: pick the version of the creative with the highest bitrate.
        int maxBitrate = 0;
        MediaFile selectedMediaFile = null;
        for (MediaFile mediaFile : mediaFiles) {
            if (mediaFile.getBitRate() > maxBitrate) {
                maxBitrate = mediaFile.getBitRate();
                selectedMediaFile = mediaFile;
            }
        }
        return selectedMediaFile;
    }

}
