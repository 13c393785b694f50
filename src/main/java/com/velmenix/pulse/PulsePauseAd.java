/*
 * Describes a pause ad by exposing its resource, click-through target, identifiers, categories and
 * companions through read-only accessors, plus notification methods that report what happened to
 * the ad.
 */
package com.velmenix.pulse;

import java.net.URL;
import java.util.List;

/**
 * A PulsePauseAd may be displayed while a session is in a paused state.
 */
public interface PulsePauseAd extends PulseAd {

    String getResourceType();

    URL getResourceURL();

    URL getClickThroughURL();

    String getAdvertiserIdentifier();

    String getCampaignIdentifier();

    String getCustomIdentifier();

    String getGoalIdentifier();

    boolean isPartOfAnExclusiveCampaign();

    String getTitle();

    List<PulseCompanionAd> getCompanions();

    String getIdentifier();

    List<AdCategory> getCategories();

    String getCustomCampaignIdentifier();

    String getCustomGoalIdentifier();

    /**
     * These four methods let the caller report that the ad was shown, clicked, closed, or failed
     * with a PulseAdError.
     */
    void adDisplayed();

    void adClickThroughTriggered();

    void adClosed();

    void adFailed(PulseAdError pulseAdError);
}
