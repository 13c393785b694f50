/*
 * Represents a failure as a domain string, an integer code and a message, with the codes grouped
 * in nested classes by domain. The same number recurs across domains (Core and Omid both use 1 and
 * 2), so a code has meaning only together with its domain. toString renders all three: domain
 * Core, code 5 and message "x" give "(Core:5) x".
 */
package com.velmenix.pulse;

public class Error {
    /**
     * Domain names that form the first part of an error; every Error built in AdRequester uses
     * CORE.
     */
    public static class Domain {
        public static String CORE = "Core";
        public static String REQUEST = "Request";
        public static String USER = "User";
        public static String OMID = "Omid";
    }

    /**
     * Codes for the CORE domain; AdRequester raises 1 through 7 and 21, and
     * ContentMetadata.validate raises INVALID_VALUE.
     */
    public static class Core {
        /* Error codes when requesting additional ad calls for insertion points and playback positions. */
        public static int REQUESTED_PASSBACK_BEFORE_THIRD_PARTY_READY = 1;
        public static int REQUESTED_PASSBACK_AFTER_ERROR = 2;
        public static int REQUESTED_PASSBACK_AFTER_IMPRESSION = 3;
        public static int REQUESTED_PASSBACK_WHEN_NONE_AVAILABLE = 4;
        public static int REQUESTED_EXISTING_INSERTION_POINT_TYPES = 5;
        public static int REQUESTED_EXISTING_PLAYBACK_POSITIONS = 6;

        /* Error codes when tracking events. */
        public static int INVALID_TRACKING_ERROR = 7;
        public static int ALREADY_TRACKED_EVENT = 8;
        public static int CANNOT_TRACK_AFTER_ERROR = 9;
        public static int REPORTED_ERROR_AFTER_TRACKING_IMPRESSION = 10;
        public static int INVALID_TRACKABLE = 12;

        /* Error codes when parsing third-party responses. */
        public static int RECEIVED_INVALID_RESPONSE = 13;
        public static int RECEIVED_INVALID_VALUE = 14;
        public static int RECEIVED_INVALID_ATTRIBUTE_VALUE = 15;
        public static int RECEIVED_MALFORMED_XML = 16;

        /* Error codes when validating values. */
        public static int INVALID_VALUE = 17;
        public static int LINEAR_PLAYBACK_POSITIONS_IGNORED = 18;
        public static int NONLINEAR_PLAYBACK_POSITIONS_IGNORED = 19;

        /* Miscellaneous error codes. */
        public static int NO_AD_RESPONSE = 20;
        public static int OBJECT_PART_OF_ONGOING_REQUEST = 21;
        public static int AD_NOT_READY = 22;
        public static int INTERNAL_ERROR = 30;
    }

    public static class Omid {
        public static int OMID_NOT_ACTIVATED = 1;
        public static int OMID_AD_SESSION_NOT_CREATED = 2;
    }

    /**
     * Request-domain codes are negative, which keeps them apart from the positive Core codes.
     */
    public static class Request {
        public static int TIMED_OUT = -1001;
        public static int REQUEST_FAILED = -2001;
        public static int UNKNOWN = -1;
    }

    public String domain;
    public int code;
    public String message;

    /**
     * Message-only errors go in the USER domain with code 0, a value no named code in this class
     * uses.
     */
    public Error(String message) {
        this.domain = Domain.USER;
        this.code = 0;
        this.message = message;
    }

    public Error(String domain, int code, String message) {
        this.domain = domain;
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getDomain() {
        return domain;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return String.format("(%s:%d) %s", domain, code, message);
    }
}
