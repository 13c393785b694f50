/*
 * Builds ad and session requests against one ad server host, checking the target object's state
 * before any request starts and recording warnings and rejected calls in one shared EventLog.
 * requestSession narrows the requested insertion point types and playback positions to those the
 * session lacks and hands them to a SessionRequest; requestAd and requestPassback (also reached
 * through requestCreative) issue an AdRequest for an ad. Each request sets inRequest on its
 * Session or Ad and wraps the caller's listener so the flag is cleared before the result is
 * forwarded, which blocks a second overlapping request on the same object. requestAd and
 * requestSession throw IllegalStateException for an object already in a request; other rejections
 * call onFailure synchronously and return a plain Request bound to the same log.
 */
package com.velmenix.pulse;

import android.text.TextUtils;

import sdk.core.impl.AdRequest;
import sdk.core.impl.Creative;
import sdk.core.impl.EventLog;
import sdk.core.impl.InsertionPoint;
import sdk.core.impl.Logger;
import sdk.core.impl.Session;
import sdk.core.impl.SessionRequest;
import sdk.core.impl.Trackable;
import sdk.core.impl.TrackingEventType;
import sdk.core.impl.TrackingEvents;
import sdk.core.impl.ValidationException;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class AdRequester {
    /**
     * Server base URL; the constructor rejects it unless it is non-null and has no path, query or
     * fragment.
     */
    public URL host = null;
    public String clientId = null;
    public String clientVersion = null;
    public Session session = null;
    /**
     * One log handed to every Request this requester returns, so warnings and failures from all
     * calls collect in a single place.
     */
    public EventLog eventLog = new EventLog();

    /**
     * Callback pair for requestSession; the wrapper built there clears Session.inRequest before
     * calling either method.
     */
    public interface SessionListener {
        void onSuccess(Session result);
        void onFailure(Error error);
    }

    public interface InsertionPointListener {
        void onSuccess(InsertionPoint result);
        void onFailure(Error error);
    }

    /**
     * Callback pair for requestAd, requestCreative and requestPassback; AdRequest receives a
     * wrapper around it that clears Ad.inRequest first.
     */
    public interface AdListener {
        void onSuccess(Ad result);
        void onFailure(Error error);
    }

    /**
     * Fields are assigned before the checks run. java.net.URL reports a host ending in a slash as
     * path "/", so it fails the empty-path check just as a host with path "/v1" does.
     */
    public AdRequester(URL host, String clientId, String clientVersion) throws IllegalArgumentException {
        this.host = host;
        this.clientId = clientId;
        this.clientVersion = clientVersion;

        if (host == null) {
            throw new IllegalArgumentException("Parameter host may not be null.");
        }

        if (this.host.getPath().length() != 0) {
            throw new IllegalArgumentException("Host may not specify a path.");
        }

        if (this.host.getQuery() != null) {
            throw new IllegalArgumentException("Host may not specify a query string.");
        }

        if (this.host.getRef() != null) {
            throw new IllegalArgumentException("Host may not specify a hash part.");
        }
    }

    /**
     * Delegates to requestPassback with the creative as the trackable and its parentAd as the ad,
     * so the parent's inRequest and ready state decide the outcome; a null parentAd throws
     * NullPointerException there.
     */
    public Request requestCreative(final Creative creative, TrackingError trackingError, final AdListener listener) {
        return requestPassback(creative, creative.parentAd, trackingError, listener);
    }

    /**
     * An ad that is already ready gets onSuccess on the caller's thread before this returns, and
     * no AdRequest is made.
     */
    public Request requestAd(final Ad ad, final AdListener listener) {
        if (ad.ready) {
            Logger.log("AdRequester: Ad is already ready; calling onSuccess");
            listener.onSuccess(ad);
            return new Request(this.eventLog, LogItem.Source.AD);
        }

        // Unlike requestPassback, which reports this case through the listener, an ad already in a
        // request throws here.
        if (ad.inRequest) {
            throw new IllegalStateException("The supplied ad is already part of an ongoing request.");
        }
        // Marked busy before the AdRequest starts; the wrapping listener clears the flag on either
        // outcome before forwarding, and the AdRequest itself is returned as the Request.
        ad.inRequest = true;

        return new AdRequest(ad, new AdListener() {
            @Override
            public void onSuccess(Ad result) {
                result.inRequest = false;
                listener.onSuccess(result);
            }

            @Override
            public void onFailure(Error error) {
                ad.inRequest = false;
                listener.onFailure(error);
            }
        }, this.eventLog);
    }

    /**
     * Requests further insertion points for a session, asking only for the types and playback
     * positions the session does not already hold.
     */
    public Request requestSession(final Session session, ContentMetadata metadata, RequestSettings settings, final SessionListener listener) {
        // Checked before settings validation, so an in-flight session throws instead of reporting
        // through the listener.
        if (session.inRequest) {
            throw new IllegalStateException("The supplied session is already part of an ongoing request.");
        }

        // Validate request settings.
        if (settings != null) {
            // Invalid settings are logged as INVALID_ARGUMENT and reported synchronously; no
            // SessionRequest is created.
            try {
                settings.validate();
            } catch (ValidationException e) {
                this.eventLog.add(new LogItem(LogItem.Source.SESSION, LogItem.Event.INVALID_ARGUMENT, e.error));
                listener.onFailure(e.error);
                return new Request(this.eventLog, LogItem.Source.SESSION);
            }
        }

        // Default to all insertion point types, if filter not sent.
        List<RequestSettings.InsertionPointType> insertionPointFilter = settings != null ? settings.getInsertionPointFilter() : null;
        // A null or empty filter is replaced by the five types listed; the fixed-size list is only
        // read below.
        if (insertionPointFilter == null || insertionPointFilter.size() == 0) {
            insertionPointFilter = Arrays.asList(
                    RequestSettings.InsertionPointType.ON_BEFORE_CONTENT,
                    RequestSettings.InsertionPointType.ON_CONTENT_END,
                    RequestSettings.InsertionPointType.ON_PAUSE,
                    RequestSettings.InsertionPointType.PLAYBACK_TIME,
                    RequestSettings.InsertionPointType.PLAYBACK_POSITION
            );
        }

        // Filter out any playback positions that are already present in the session.
        List<RequestSettings.InsertionPointType> types = new ArrayList<>();
        // Positions are removed from settings2, a copy of the caller's settings or fresh defaults,
        // and settings2 is what the request sends.
        RequestSettings settings2 = settings != null ? settings.copy() : new RequestSettings();
        List<Float> excluded = new ArrayList<>();
        // Only the first condition of each existing point is read, so a point with no conditions
        // makes get(0) throw.
        for (InsertionPoint insertionPoint : session.insertionPoints) {
            Condition condition = insertionPoint.conditions.get(0);

            // The position value is removed from both the linear and nonlinear lists by exact
            // float equality. Example: an existing point at 10.0 with linear [5.0, 10.0] and
            // nonlinear [10.0] leaves linear [5.0], nonlinear empty and excluded [10.0, 10.0].
            if (condition.type == Condition.Type.PLAYBACK_POSITION) {
                float position = ((PropertyCondition) condition).value;

                if (settings2.getLinearPlaybackPositions() != null) {
                    Iterator<Float> iter = settings2.getLinearPlaybackPositions().iterator();
                    while (iter.hasNext()) {
                        Float value = iter.next();
                        // The Float unboxes here, so values are compared, not references.
                        if (value == position) {
                            iter.remove();
                            excluded.add(value);
                        }
                    }
                }

                if (settings2.getNonlinearPlaybackPositions() != null) {
                    Iterator<Float> iter = settings2.getNonlinearPlaybackPositions().iterator();
                    while (iter.hasNext()) {
                        Float value = iter.next();
                        if (value == position) {
                            iter.remove();
                            excluded.add(value);
                        }
                    }
                }
            }
        }
        // Excluded positions only produce a warning; with the example above the message ends in
        // "10.0, 10.0".
        if (excluded.size() > 0) {
            Error error = new Error(Error.Domain.CORE, Error.Core.REQUESTED_EXISTING_PLAYBACK_POSITIONS, "Some playback positions were excluded from the request as they already exist: " + TextUtils.join(", ", excluded));
            this.eventLog.add(new LogItem(LogItem.Source.SESSION, LogItem.Event.WARNING, error));
        }

        // Determine if playback position and on-pause insertion points can be fetched again.
        boolean linearPlaybackPositionsAvailable = settings2.getLinearPlaybackPositions() != null && settings2.getLinearPlaybackPositions().size() > 0;
        boolean nonlinearPlaybackPositionsAvailable = settings2.getNonlinearPlaybackPositions() != null && settings2.getNonlinearPlaybackPositions().size() > 0;
        if (insertionPointFilter.contains(RequestSettings.InsertionPointType.PLAYBACK_POSITION) && (linearPlaybackPositionsAvailable || nonlinearPlaybackPositionsAvailable)) {
            types.add(RequestSettings.InsertionPointType.PLAYBACK_POSITION);
        }
        // ON_PAUSE is asked for again whenever the filter includes it, whatever points the session
        // already has, so with the default filter the types list is never empty.
        if (insertionPointFilter.contains(RequestSettings.InsertionPointType.ON_PAUSE)) {
            types.add(RequestSettings.InsertionPointType.ON_PAUSE);
        }

        // Collect the insertion point types already present in the session.
        List<RequestSettings.InsertionPointType> existing = new ArrayList<>();
        // Only ON_BEFORE_CONTENT, ON_CONTENT_END and PLAYBACK_TIME are recorded as already
        // present, each at most once and only when the filter asks for it; other condition types
        // fall through the switch.
        for (InsertionPoint insertionPoint : session.insertionPoints) {
            switch (((Condition) insertionPoint.getConditions().get(0)).type) {
                case ON_BEFORE_CONTENT:
                    if (insertionPointFilter.contains(RequestSettings.InsertionPointType.ON_BEFORE_CONTENT) && !existing.contains(RequestSettings.InsertionPointType.ON_BEFORE_CONTENT)) {
                        existing.add(RequestSettings.InsertionPointType.ON_BEFORE_CONTENT);
                    }
                    break;
                case ON_CONTENT_END:
                    if (insertionPointFilter.contains(RequestSettings.InsertionPointType.ON_CONTENT_END) && !existing.contains(RequestSettings.InsertionPointType.ON_CONTENT_END)) {
                        existing.add(RequestSettings.InsertionPointType.ON_CONTENT_END);
                    }
                    break;
                case PLAYBACK_TIME:
                    if (insertionPointFilter.contains(RequestSettings.InsertionPointType.PLAYBACK_TIME) && !existing.contains(RequestSettings.InsertionPointType.PLAYBACK_TIME)) {
                        existing.add(RequestSettings.InsertionPointType.PLAYBACK_TIME);
                    }
                    break;
            }
        }

        // These three types are requested only when missing from the session. Example: default
        // filter, a session with one ON_BEFORE_CONTENT point and no positions gives types
        // [ON_PAUSE, ON_CONTENT_END, PLAYBACK_TIME].
        if (insertionPointFilter.contains(RequestSettings.InsertionPointType.ON_BEFORE_CONTENT) && !existing.contains(RequestSettings.InsertionPointType.ON_BEFORE_CONTENT)) {
            types.add(RequestSettings.InsertionPointType.ON_BEFORE_CONTENT);
        }
        if (insertionPointFilter.contains(RequestSettings.InsertionPointType.ON_CONTENT_END) && !existing.contains(RequestSettings.InsertionPointType.ON_CONTENT_END)) {
            types.add(RequestSettings.InsertionPointType.ON_CONTENT_END);
        }
        if (insertionPointFilter.contains(RequestSettings.InsertionPointType.PLAYBACK_TIME) && !existing.contains(RequestSettings.InsertionPointType.PLAYBACK_TIME)) {
            types.add(RequestSettings.InsertionPointType.PLAYBACK_TIME);
        }

        // The exclusion warning is logged only while something is still being requested; when
        // nothing is, the else branch reports an ILLEGAL_OPERATION failure instead.
        if (existing.size() > 0 && types.size() > 0) {
            Error error = new Error(Error.Domain.CORE, Error.Core.REQUESTED_EXISTING_INSERTION_POINT_TYPES, "Some insertion point types were excluded from the request as they already exist: " + TextUtils.join(", ", existing.size() == 0 ? Arrays.asList(RequestSettings.InsertionPointType.ON_BEFORE_CONTENT, RequestSettings.InsertionPointType.ON_PAUSE, RequestSettings.InsertionPointType.ON_CONTENT_END, RequestSettings.InsertionPointType.PLAYBACK_POSITION, RequestSettings.InsertionPointType.PLAYBACK_TIME) : existing));
            this.eventLog.add(new LogItem(LogItem.Source.SESSION, LogItem.Event.WARNING, error));
        }

        // The session is marked busy and settings2 narrowed to the surviving types before start;
        // the wrapper clears the flag on either outcome, and the SessionRequest is returned so the
        // caller holds the running request.
        if (types.size() > 0) {
            session.inRequest = true;
            settings2.setInsertionPointFilter(types);

            SessionRequest sessionRequest = new SessionRequest(this.eventLog);
            sessionRequest.start(this.host, this.clientId, this.clientVersion, session, metadata, settings2, session.requestContext, new SessionListener() {
                @Override
                public void onSuccess(Session result) {
                    session.inRequest = false;
                    listener.onSuccess(result);
                }

                @Override
                public void onFailure(Error error) {
                    session.inRequest = false;
                    listener.onFailure(error);
                }
            });
            return sessionRequest;
        } else {
            // Reached when no type survives, e.g. a filter of only ON_BEFORE_CONTENT for a session
            // that already has one; the listener fails synchronously.
            Error error = new Error(Error.Domain.CORE, Error.Core.REQUESTED_EXISTING_INSERTION_POINT_TYPES, "None of the provided insertion point types and/or playback positions can be requested again.");
            this.eventLog.add(new LogItem(LogItem.Source.SESSION, LogItem.Event.ILLEGAL_OPERATION, error));
            listener.onFailure(error);
            return new Request(this.eventLog, LogItem.Source.SESSION);
        }
    }

    /**
     * Reports a trackable as failed and requests the ad again to fetch its passback. Guards run in
     * a fixed order and the first that fails ends the call with a synchronous onFailure: ad
     * already in a request, error type invalid for this trackable, ad not ready, error already
     * tracked, impression already tracked, no passback available.
     */
    public Request requestPassback(final Trackable trackable, final Ad ad, TrackingError trackingError, final AdListener listener) {
        if (ad.inRequest) {
            listener.onFailure(logError(Error.Core.OBJECT_PART_OF_ONGOING_REQUEST, "The supplied ad, or creative's parent ad, is already part of an ongoing request."));
            return new Request(this.eventLog, LogItem.Source.AD);
        }

        // The error type is resolved before readiness is checked, so an unsupported error type is
        // reported even for an ad that is not ready.
        TrackingError.ErrorType errorType = trackingError.getErrorType(trackable);
        if (errorType == TrackingError.ErrorType.INVALID_ERROR) {
            Error error = new Error(Error.Domain.CORE, Error.Core.INVALID_TRACKING_ERROR, String.format("Error type not supported for %s.", trackable.getClass().getSimpleName()));
            this.eventLog.add(new LogItem(LogItem.Source.AD, LogItem.Event.INVALID_ARGUMENT, error));
            listener.onFailure(error);
            return new Request(this.eventLog, LogItem.Source.AD);
        }

        if (!ad.ready) {
            String message = null;
            // For a trackable that is neither an Ad nor a Creative the message stays null.
            if (trackable instanceof Ad) {
                message = "An Ad object must be ready before failing it in requestPassback.";
            } else if (trackable instanceof Creative) {
                message = "The parent ad of a Creative object must be ready before failing it in requestPassback.";
            }
            Error error = new Error(Error.Domain.CORE, Error.Core.REQUESTED_PASSBACK_BEFORE_THIRD_PARTY_READY, message);
            this.eventLog.add(new LogItem(LogItem.Source.AD, LogItem.Event.ILLEGAL_OPERATION, error));
            listener.onFailure(error);
            return new Request(this.eventLog, LogItem.Source.AD);
        }

        // These checks read the trackable's events, while the updates below are applied to the
        // ad's events.
        if (trackable.getTrackingEvents().isTracked(TrackingEventType.ERROR)) {
            listener.onFailure(logError(Error.Core.REQUESTED_PASSBACK_AFTER_ERROR, "Cannot request passback after reporting error."));
            return new Request(this.eventLog, LogItem.Source.AD);
        }

        if (trackable.getTrackingEvents().isTracked(TrackingEventType.IMPRESSION)) {
            listener.onFailure(logError(Error.Core.REQUESTED_PASSBACK_AFTER_IMPRESSION, "Cannot request passback after tracking impression."));
            return new Request(this.eventLog, LogItem.Source.AD);
        }

        if (!ad.hasPassback()) {
            Error error = new Error(Error.Domain.CORE, Error.Core.REQUESTED_PASSBACK_WHEN_NONE_AVAILABLE, String.format("Requested passback for %s, but none are available.", trackable.getClass().getSimpleName()));
            this.eventLog.add(new LogItem(LogItem.Source.AD, LogItem.Event.ILLEGAL_OPERATION, error));
            listener.onFailure(error);
            return new Request(this.eventLog, LogItem.Source.AD);
        }

        // Update the ad's tracking events with the reported error.
        ad.trackingEvents.clearTracked(TrackingEventType.IMPRESSION);
        ad.trackingEvents.markTracked(TrackingEventType.ERROR);
        ad.trackingEvents.setErrorType(errorType);

        TrackingEvents trackingEvents = ad.trackingEvents;
        trackingEvents.trackEvents(trackingEvents, TrackingEventType.ERROR, TrackingEventType.IMPRESSION);

        // Clear the ad's remaining event lists before the passback request.
        ad.quartileEvents.clear();
        ad.linearEvents.clear();
        ad.alliedEvents.clear();

        // Marked busy just before the AdRequest starts; the wrapper clears it on success or
        // failure.
        ad.inRequest = true;
        return new AdRequest(ad, new AdListener() {
            @Override
            public void onSuccess(Ad result) {
                ad.inRequest = false;
                listener.onSuccess(result);
            }

            @Override
            public void onFailure(Error error) {
                ad.inRequest = false;
                listener.onFailure(error);
            }
        }, this.eventLog);
    }

    /**
     * Wraps a CORE code and message in an Error, logs it under the AD source as ILLEGAL_OPERATION
     * and returns it; requestPassback uses it for its in-request and already-tracked rejections.
     */
    public Error logError(int code, String message) {
        Error error = new Error(Error.Domain.CORE, code, message);
        this.eventLog.add(new LogItem(LogItem.Source.AD, LogItem.Event.ILLEGAL_OPERATION, error));
        return error;
    }
}
