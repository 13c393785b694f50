/*
 * Describes one video ad inside an ad break. It offers accessors for metadata, media files,
 * verifications, surveys, companions and timing values. It also has playback notifications that
 * the player calls back into the ad: start, pause, resume, position, volume, finish, skip,
 * click-through, player state and failure.
 */
package com.velmenix.pulse;

import java.net.URL;
import java.util.List;

/**
 * A PulseVideoAd represents an ad to be played within an ad break.
 */
public interface PulseVideoAd extends PulseAd {
    float getSkipOffset();

    String getTitle();

    String getDescription();

    AdSystem getAdSystem();

    String getAdvertiser();

    AdPricing getAdPricing();

    List<MediaFile> getMediaFiles();

    String getIdentifier();

    String getAdvertiserIdentifier();

    String getCampaignIdentifier();

    String getCustomIdentifier();

    String getGoalIdentifier();

    boolean isPartOfAnExclusiveCampaign();

    boolean isReady();

    URL getClickthroughURL();

    List<AdVerification> getAdVerifications();

    List<AdCategory> getCategories();

    List<PulseCompanionAd> getCompanions();

    float getMaximumPreparationTime();

    float getStartTimeout();

    boolean isSkippable();

    int getCandidateNum();

    Condition.Type getAdBreakType();

    PulseAd.Variant getVariant();

    void adFailed(PulseAdError pulseAdError);

    /**
     * adStarted has two overloads: one takes the ad duration as a float and one takes no
     * arguments.
     */
    void adStarted(float duration);

    void adStarted();

    void adPaused();

    void adResumed();

    /**
     * playbackTime and volume arrive as floats; no range is checked at this interface level.
     */
    void adPositionChanged(float playbackTime);

    void playerVolumeChanged(float volume);

    void adFinished();

    void adSkipped();

    void playerStateChanged(PlayerState state);

    void adClickThroughTriggered();

    boolean shouldShowCountdown();

    String getCustomCampaignIdentifier();

    String getCustomGoalIdentifier();

    List<AdSurvey> getSurveys();

    URL getSurvey();

    /**
     * Both are plain boolean queries with no arguments.
     */
    boolean hasPassback();
    boolean isConditionalAd();
}
