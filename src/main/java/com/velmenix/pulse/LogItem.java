/*
 * Records a diagnostic event as the part of Pulse that raised it, the kind of event and its Error,
 * optionally with third-party URLs, and formats these for log output.
 */
package com.velmenix.pulse;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LogItem {
    
    public enum Event {
        NO_AD_RESPONSE,
        INVALID_ARGUMENT,
        INVALID_RESPONSE,
        GENERAL_ERROR,
        REQUEST_FAILED,
        REQUEST_TIMEOUT,
        REQUEST_CANCELED,
        WARNING,
        ILLEGAL_OPERATION,
    }
    
    /*
     * Internal class part of Pulse that generated this LogItem.
     */
    public enum Source {
        AD,
        SESSION,
        TRACKER,
        OMID
    }

    public final Source source;
    public final Event event;

    public final Error error;
    /**
     * Starts as an empty list, so items built with the three-argument constructor have no URLs.
     */
    public List<URL> thirdPartySourceUrls = new ArrayList<>();;

    public LogItem(Source source, Event event, Error error) {
        this.source = source;
        this.event = event;
        this.error = error;
    }
    
    public LogItem(Source source, Event event, Error error, List<URL> list) {
        this.source = source;
        this.event = event;
        this.error = error;
        // Copies the caller's list, so the caller's later edits don't affect this item; a null
        // list is kept as null.
        this.thirdPartySourceUrls = list != null ? new ArrayList<>(list) : list;
    }

    public Error getError() {
        return error;
    }

    public Event getEvent() {
        return event;
    }

    public Source getSource() {
        return this.source;
    }

    public List<URL> getThirdPartySourceURLs() {
        // Read-only view; the list behind it is the field itself.
        return Collections.unmodifiableList(thirdPartySourceUrls);
    }

    @Override
    public String toString() {
        // URLs are appended only when there are some, giving for example "[OMID/WARNING] <error>
        // [<url>]".
        if (thirdPartySourceUrls != null && thirdPartySourceUrls.size() > 0) {
            return String.format("[%s/%s] %s %s", getSource().name(), getEvent().name(), getError().toString(), this.thirdPartySourceUrls.toString());
        }
        return String.format("[%s/%s] %s", getSource().name(), getEvent().name(), getError().toString());
    }
}
