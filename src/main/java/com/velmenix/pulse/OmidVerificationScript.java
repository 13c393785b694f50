/*
 * Turns AdVerification entries into OMSDK VerificationScriptResource objects and drops the entries
 * that fail validation. Each dropped entry is logged as an OMID warning and passed to
 * reportVerificationError. That method writes a numeric reason into the entry's
 * verificationNotExecuted tracking URL and fires it. A static tracker and logger are shared by all
 * calls.
 */
package com.velmenix.pulse;

import com.iab.omid.library.invidi.adsession.VerificationScriptResource;

import pulse.core.internal.EventTracker;
import pulse.core.internal.LogReceiver;
import pulse.core.internal.Logger;
import pulse.core.internal.TrackingEvent;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class OmidVerificationScript {

    /**
     * Static, so all verification reports go through this one tracker.
     */
    public static EventTracker eventTracker = new EventTracker();
    public static Logger logger = new Logger();

    static {
        // Runs once when the class loads, so the receiver is attached before any method here logs.
        logger.addReceiver(new LogReceiver());
    }

    /**
     * Each constant carries the number that replaces the [REASON] placeholder in the tracking URL.
     */
    public enum VerificationError {
        VERIFICATION_RESOURCE_REJECTED(1),
        VERIFICATION_NOT_SUPPORTED(2),
        VERIFICATION_RESOURCE_LOAD_ERROR(3);

        public int code;

        VerificationError(int code) {
            this.code = code;
        }
    }

    public static void reportVerificationError(AdVerification adVerification, VerificationError error) {

        // Only the first URL registered for the event is examined and rewritten.
        if (adVerification.getTrackingEvents().hasEvent(TrackingEvent.VERIFICATION_NOT_EXECUTED)) {
            URL verificationNotExecutedUrl = (URL) adVerification.getTrackingEvents().getUrls(TrackingEvent.VERIFICATION_NOT_EXECUTED).get(0);
            // Accepts the raw and the percent-encoded placeholder; for example
            // "...?error=[REASON]" with VERIFICATION_NOT_SUPPORTED becomes "...?error=2".
            if (verificationNotExecutedUrl.toString().contains("error=[REASON]") ||
                    verificationNotExecutedUrl.toString().contains("error=%5BREASON%5D")) {
                URL urlWithErrorCode = verificationNotExecutedUrl;
                try {
                    // The literal [REASON] and its percent-encoded form are both replaced.
                    urlWithErrorCode = new URL(verificationNotExecutedUrl.toString().replace("[REASON]", Integer.toString(error.code)).replace("%5BREASON%5D", Integer.toString(error.code)));
                } catch (MalformedURLException e) {
                    // On a malformed result, urlWithErrorCode still holds the original URL, so
                    // that URL is re-added unchanged.
                    logger.log(new LogItem(LogItem.Source.OMID, LogItem.Event.WARNING, new Error(e.getMessage())));
                }
                // The event is removed and then registered again with the rewritten URL, so the
                // tracker fires the URL that carries the code.
                adVerification.getTrackingEvents().removeEvent(TrackingEvent.VERIFICATION_NOT_EXECUTED);
                adVerification.getTrackingEvents().addUrl(TrackingEvent.VERIFICATION_NOT_EXECUTED, urlWithErrorCode, false);
            }
            // Fired whenever the event exists, even when no placeholder was found.
            eventTracker.trackEvent(TrackingEvent.VERIFICATION_NOT_EXECUTED, adVerification);
        } else {
            // Without the event nothing is tracked; the enum constant's name goes into the warning
            // text.
            logger.log(new LogItem(LogItem.Source.OMID, LogItem.Event.WARNING,
                    new Error("Verification node does not have valid values for OMSDK support: " + error)));
        }
    }

    /**
     * Checks run in a fixed order and continue at the first failure, so each entry reports one
     * reason. A framework other than "omid" reports NOT_SUPPORTED, a missing or empty vendor
     * reports REJECTED, a missing script reports LOAD_ERROR and a false browserOptional reports
     * NOT_SUPPORTED. The result keeps the input order and may be empty.
     */
    public static List<VerificationScriptResource> getVerificationsScriptResources(List<AdVerification> adVerifications) {

        List<VerificationScriptResource> verificationScriptResources = new ArrayList<VerificationScriptResource>();

        for (AdVerification adVerification : adVerifications) {
            // Case-sensitive, and a null framework is handled here.
            if (!"omid".equals(adVerification.getJavaScriptApiFramework())) {
                logger.log(new LogItem(LogItem.Source.OMID, LogItem.Event.WARNING, new Error("Pulse SDK does not " +
                        "support verification through OMSDK for Given apiFramework \"" +
                        adVerification.getJavaScriptApiFramework() + "\"")));
                reportVerificationError(adVerification, VerificationError.VERIFICATION_NOT_SUPPORTED);
                continue;
            }

            if (adVerification.getVendor() == null || "".equals(adVerification.getVendor())) {
                logger.log(new LogItem(LogItem.Source.OMID, LogItem.Event.WARNING,
                        new Error("VendorKey is null or empty")));
                reportVerificationError(adVerification, VerificationError.VERIFICATION_RESOURCE_REJECTED);
                continue;
            }

            if (adVerification.getJavaScriptResource() == null) {
                logger.log(new LogItem(LogItem.Source.OMID, LogItem.Event.WARNING, new Error("VerificationUrl is null")));
                reportVerificationError(adVerification, VerificationError.VERIFICATION_RESOURCE_LOAD_ERROR);
                continue;
            }

            if (!adVerification.getBrowserOptional()) {
                logger.log(new LogItem(LogItem.Source.OMID, LogItem.Event.WARNING,
                        new Error("browserOptional is either not defined " + "or false")));
                reportVerificationError(adVerification, VerificationError.VERIFICATION_NOT_SUPPORTED);
                continue;
            }

            try {
                VerificationScriptResource verificationScriptResource;
                // The vendor key is used only when verification parameters are present; without
                // them, only the script resource is passed.
                if (adVerification.getVerificationParameters() != null && !adVerification.getVerificationParameters().isEmpty()) {
                    verificationScriptResource = VerificationScriptResource.createVerificationScriptResourceWithParameters(
                            adVerification.getVendor(), adVerification.getJavaScriptResource(), adVerification.getVerificationParameters());
                } else {
                    verificationScriptResource = VerificationScriptResource.
                            createVerificationScriptResourceWithoutParameters(adVerification.getJavaScriptResource());
                }
                verificationScriptResources.add(verificationScriptResource);
            } catch (IllegalArgumentException e) {
                Error error = new Error(e.getMessage());
                logger.log(new LogItem(LogItem.Source.OMID, LogItem.Event.WARNING, error));
            }
        }
        return verificationScriptResources;
    }
}
