package com.velmenix.pulse;

/**
 * PulseSessionListener is, as the name suggests, a listener for PulseSessions.
 */
public interface PulseSessionListener {
    /**
     * Called when an ad break has started.
     */
    void startAdBreak(PulseAdBreak pulseAdBreak);

    /**
     * Called when an individual ad in an ad break has started playing.
     *
     * @param pulseVideoAd The PulseVideoAd that is playing.
     */
    void startAdPlayback(PulseVideoAd pulseVideoAd, float duration);

    /**
     * Called to fetch the next ad so it is ready to use, with preparation before playback.
     *
     * @param pulseVideoAd The PulseVideoAd that is preloaded.
     */
    default void preloadNextAd(PulseVideoAd pulseVideoAd) {
        // optional; does nothing by default
    }

    /**
     * Called when the ad break is complete and content playback should resume.
     */
    void startContentPlayback();

    /**
     * Called when the session has ended.
     */
    void sessionEnded();

    /**
     * Called when a PulsePauseAd should be displayed.
     */
    void showPauseAd(PulsePauseAd pause);

    /**
     * Called during an ad session in the event of an error.
     */
    void illegalOperationOccurred(Error error);
}
