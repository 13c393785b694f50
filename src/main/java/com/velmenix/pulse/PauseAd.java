/*
 * Runs one pause ad through three states, before display, during display and done, driven by the
 * host's calls to adDisplayed, adClickThroughTriggered, adClosed and adFailed. Each call checks
 * the current state; a call in the wrong state changes nothing and goes to reportIllegalOperation,
 * which tells the listener. Valid calls fire tracking events through the Pulse log dispatcher, and
 * a Stopwatch measures display time, which is reported on close. Metadata getters read the wrapped
 * Ad, and resource getters read the first resource of the current creative when it is a
 * StaticResource.
 */
package com.velmenix.pulse;

import pulse.core.internal.CompanionAd;
import pulse.core.internal.CompanionCreative;
import pulse.core.internal.EventTracker;
import pulse.core.internal.NonLinearCreative;
import pulse.core.internal.Stopwatch;
import pulse.core.internal.Trackable;
import pulse.core.internal.TrackingEvent;
import pulse.core.internal.Utils;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PauseAd implements PulsePauseAd {
    
    public enum AdState {
        AdStateBeforeDisplay,
        AdStateDuringDisplay,
        AdStateDone,
    }
    
    public Pulse pulse;
    public EventTracker eventTracker;
    public Ad ad;
    public PauseInsertionPoint insertionPoint;
    public AdState state;
    public NonLinearCreative creative;
    public Stopwatch displayTimer;
    public List<PulseCompanionAd> companions;

    public interface Listener {
        void startAdDisplay(PulsePauseAd ad);
        void pauseAdEnded();
        void illegalOperationOccurred(Error error);
    }
    
    /**
     * Set after construction; while it is null, end-of-ad and illegal-operation notices are
     * dropped.
     */
    public Listener listener;
    
    public PauseAd(Pulse pulse, PauseInsertionPoint insertionPoint, Ad ad) {
        this.pulse = pulse;
        this.eventTracker = pulse.getLogDispatcher();
        this.insertionPoint = insertionPoint;
        this.ad = ad;
        // The ad's first creative must be a NonLinearCreative, or this cast throws
        // ClassCastException.
        this.creative = (NonLinearCreative) ad.getCreatives().get(0);
        this.displayTimer = new Stopwatch();
        this.state = AdState.AdStateBeforeDisplay;
        this.companions = new ArrayList<PulseCompanionAd>();
        if (ad.companionCreatives != null) {
            for (CompanionCreative companionCreative : ad.companionCreatives) {
                CompanionAd companionAd = new CompanionAd(this.pulse, this.ad, companionCreative);
                // Companion creatives that produce no resource are left out of the list.
                if (companionAd.getResource() != null) {
                    companions.add(companionAd);
                }
            }
        }
    }
    
    public NonLinearCreative getCreative() {
        // Reads the ad's first creative again on every call and uses the cached one only when that
        // entry is null.
        if ((NonLinearCreative) this.ad.getCreatives().get(0) != null) {
            return (NonLinearCreative) this.ad.getCreatives().get(0);
        } else {
            return this.creative;
        }
    }

    @Override
    public void adClickThroughTriggered() {
        // Click-through counts only while the ad is on screen.
        if (this.state != AdState.AdStateDuringDisplay) {
            this.reportIllegalOperation("Did not expect user click through");
            return;
        }
        Utils.log("User triggered ad clickthrough.");
        this.eventTracker.trackEvent(TrackingEvent.CLICK_THROUGH, this.getCreative());
    }

    @Override
    public void adClosed() {
        if (this.state != AdState.AdStateDuringDisplay) {
            this.reportIllegalOperation("Did not expect ad to be closed ");
            return;
        }
        // The close event goes to the cached creative, while display time goes to getCreative.
        // Elapsed time is divided by 1000; for example 4500 becomes 4.5.
        this.eventTracker.trackEvent(TrackingEvent.CLOSE, this.creative);
        this.eventTracker.trackDisplayTime(displayTimer.getElapsedTime() / 1000.0f, this.getCreative());
        this.state = AdState.AdStateDone;
        if (this.listener != null)
            this.listener.pauseAdEnded();
    }

    @Override
    public void adDisplayed() {
        if (this.state != AdState.AdStateBeforeDisplay) {
            this.reportIllegalOperation("Did not expect ad to start displaying ");
            return;
        }
        if (this.insertionPoint != null) {
            // Lets the insertion point know the ad was shown; insertionPoint may be null.
            this.insertionPoint.displayed = true;
        }
        this.state = AdState.AdStateDuringDisplay;
        // The impression is tracked on the ad and creativeView on its first creative.
        this.eventTracker.trackEvent(TrackingEvent.IMPRESSION, this.ad);
        this.eventTracker.trackEvent(TrackingEvent.CREATIVE_VIEW, (Trackable) this.ad.getCreatives().get(0));
        // Unpausing and zeroing the timer before start makes the display count from zero.
        this.displayTimer.paused = false;
        this.displayTimer.accumulatedTime = 0;
        this.displayTimer.start();
    }

    @Override
    public void adFailed(PulseAdError error) {
        // Allowed both before and during display; the ad is then done.
        if (this.state != AdState.AdStateBeforeDisplay && this.state != AdState.AdStateDuringDisplay) {
            this.reportIllegalOperation("Did not expect ad to fail ");
            return;
        }
        Utils.log("Ad failed with error: " + error);
        // The public error is converted to the internal Error type before it is tracked against
        // the creative.
        this.eventTracker.trackError(Utils.convertError(error), this.getCreative());
        this.state = AdState.AdStateDone;
        if (this.listener != null)
            this.listener.pauseAdEnded();
        // Cleared only after the listener returns, so the listener can still read ad data.
        this.ad = null;
    }

    public StaticResource getStaticResource() {
        List<Resource> resources = this.getCreative().resources;
        // Only the first resource is inspected; any other resource type gives null.
        Resource resource = (resources != null ? Collections.unmodifiableList(resources) : null).get(0);
        if (resource instanceof StaticResource) {
            return (StaticResource)resource;
        } else return null;
    }

    @Override
    public String getAdvertiserIdentifier() {
        return this.ad.advertiserIdentifier;
    }

    @Override
    public String getCampaignIdentifier() {
        return this.ad.campaignIdentifier;
    }

    @Override
    public List<AdCategory> getCategories() {
        return this.ad.categories;
    }

    @Override
    public URL getClickThroughURL() {
        // Click-through URL, resource type and resource URL all return null when the first
        // resource is not static.
        if (this.getStaticResource() != null) {
            return this.getStaticResource().getClickThrough();
        } else return null;
    }

    /**
     *  List of companion ads.
     *  @return List of PulseCompanionAd objects.
     */
    @Override
    public List<PulseCompanionAd> getCompanions() {
        // Returns the internal list itself, not a copy.
        return this.companions;
    }
    
    @Override
    public String getCustomCampaignIdentifier() {
        return this.ad.customCampaignIdentifier;
    }

    @Override
    public String getCustomGoalIdentifier() {
        return this.ad.customGoalIdentifier;
    }

    @Override
    public String getCustomIdentifier() {
        return this.ad.customIdentifier;
    }

    @Override
    public String getGoalIdentifier() {
        return this.ad.goalIdentifier;
    }

    @Override
    public String getIdentifier() {
        return this.ad.identifier;
    }

    @Override
    public String getResourceType() {
        if (this.getStaticResource() != null) {
            return this.getStaticResource().getMimeType();
        } else return null;
    }

    @Override
    public URL getResourceURL() {
        if (this.getStaticResource() != null) {
            return this.getStaticResource().getURL();
        } else return null;
    }

    @Override
    public String getTitle() {
        return this.ad.title;
    }

    @Override
    public boolean isPartOfAnExclusiveCampaign() {
        return this.ad.exclusiveCampaign;
    }
    
    /**
     * Adds a phrase chosen by state.ordinal(), so the array must stay in the same order as
     * AdState. For example, adClosed before display gives "Did not expect ad to be closed while
     * waiting for ad to display."
     */
    public final void reportIllegalOperation(String error) {
        // Set message.
        error += new String[] {
            "while waiting for ad to display.",
            "while ad is being displayed.",
            "after the ad was closed."
        }[state.ordinal()];
        
        Error e = new Error(error);
        // Without a listener the error is dropped.
        if (this.listener != null)
            this.listener.illegalOperationOccurred(e);
    }
}
