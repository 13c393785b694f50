/*
 * Sits between one PauseAd and the host: it implements PauseAd.Listener and passes each notice on
 * to its own Listener. When the ad ends, it clears its ad references. It takes its ad from the
 * first insertion point in the response, and PauseAd sets the displayed flag.
 */
package com.velmenix.pulse;

import pulse.core.internal.AdResponse;
import pulse.core.internal.EventTracker;
import pulse.core.internal.InsertionPointInfo;

public class PauseInsertionPoint implements PauseAd.Listener {
    
    public interface Listener {
        void illegalOperationOccurred(Error error);
        void pauseInsertionPointEnded();
        void startAdDisplay(PulsePauseAd ad);
    }

    public Pulse pulse;
    public EventTracker eventTracker;

    public Ad ad;
    public PauseAd pauseAd;
    
    public boolean displayed = false;
    public Listener listener;
    
    public PauseInsertionPoint(Pulse pulse, AdResponse inventoryAd) {
        this.pulse = pulse;
        this.eventTracker = pulse.getLogDispatcher();
        // The response must have at least one insertion point holding at least one ad, or get(0)
        // throws.
        this.ad = (Ad) ((InsertionPointInfo) inventoryAd.getInsertionPoints()
                .get(0)).getAds().get(0);
        this.displayed = false;
    }

    @Override
    public void illegalOperationOccurred(Error error) {
        this.listener.illegalOperationOccurred(error);;
    }

    @Override
    public void pauseAdEnded() {
        // References are cleared before the listener is notified, so the listener sees this point
        // already emptied.
        this.pauseAd = null;
        this.ad = null;
        if (this.listener != null)
            this.listener.pauseInsertionPointEnded();
    }

    @Override
    public void startAdDisplay(PulsePauseAd ad) {
        if (this.listener != null)
            this.listener.startAdDisplay(ad);
    }
    
}
