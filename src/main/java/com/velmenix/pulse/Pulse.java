package com.velmenix.pulse;

import pulse.core.impl.DefaultPulseSession;
import pulse.core.impl.DefaultSessionController;
import pulse.core.impl.LogDispatcher;
import pulse.core.impl.PulseUtils;
import pulse.core.impl.SessionController;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;

/**
 * Pulse is a singleton class that is used to manage all of Pulse's SDK functions.
 * This class is responsible for creating the PulseSessions.
 */
public class Pulse {
    /**
     * Static, so the flag is shared by every caller in the process and is not reset by creating a
     * session.
     */
    public static boolean debugEnabled = false;
    /**
     * Replaced by each call to createSession; only the most recently created session controller is
     * held here.
     */
    public static SessionController currentSession;

    public AdRequester requester;
    public LogListener logListener;
    public LogDispatcher logDispatcher = new LogDispatcher();
    public long cutoffTimeMillis;


    /**
     * Holder idiom: the single instance is built lazily and thread-safely when this class is first
     * touched by the JVM.
     */
    public static class InstanceHolder {
        public static final Pulse instance = new Pulse();
    }

    /**
     * Set a Host URL for Pulse.
     * @param host      The host url for the Pulse server.
     * @param origin    The origin identifier to reach your Pulse account
     * @param authToken Used to provide authentication details with each request
     */
    public static void setPulseHost(String host, String origin, String authToken) {
        InstanceHolder.instance.configureHost(host, origin, authToken);
    }

    /**
     * Set a Host URL for Pulse.
     * @param host      The URL for the Pulse server.
     * @param origin    The origin identifier to reach your Pulse account
     * @param authToken Used to provide authentication details with each request
     */
    public void configureHost(String host, String origin, String authToken) {
        // On a malformed host the exception is swallowed, so requester keeps its previous value
        // (null on first use) and createSession will later throw.
        URL hostURL = null;
        try {
            hostURL = new URL(host);
            this.requester = new AdRequester(hostURL,origin,authToken);
            // The listener is read at log time, not copied now, so setLogListener may be called
            // before or after configuring the host.
            this.requester.eventLog.addLogListener(new LogListener() {
                @Override
                public void onLog(LogItem logItem) {
                    if (logListener != null) {
                        logListener.onLog(logItem);
                    }
                }
            });
        } catch (MalformedURLException e) {
            PulseUtils.log("Can't create URL from host string");
            e.printStackTrace();
        }
    }

    /**
     * Sets a listener for messages from Pulse.
     * @param logListener A listener for messages from Pulse.
     */
    public static void setLogListener(LogListener logListener) {

        InstanceHolder.instance.logListener = logListener;
    }

    /**
     * Enables or disables debug messages.
     * @param debug true to enable debug messages.
     */
    public static void logDebugMessages(boolean debug) { debugEnabled = debug; }

    /**
     * Returns true if debugging is enabled, false otherwise.
     * @return true if debugging is enabled, false otherwise.
     */
    public static boolean isDebuggingEnabled() {
        return debugEnabled;
    }


    /**
     * Creates a PulseSession containing a contentMetadata object and a requestSettings object.
     * @param content           Content metadata associated with the session.
     * @param requestSettings   Request settings associated with the session.
     * @return pulseSession.
     */
    public static PulseSession createSession(final ContentMetadata content, final RequestSettings requestSettings) {
        // A host must have been configured first; otherwise requester is null and this method
        // throws.
        Pulse pulse = InstanceHolder.instance;
        if (pulse.requester == null) {
            throw new RuntimeException("Need to set Pulse host before creating a session.");
        }

        RequestSettings settingsToUse = requestSettings;
        // A null argument yields default settings rather than a failure.
        if (settingsToUse == null) {
            settingsToUse = new RequestSettings();
        }

        // This mutates the caller's settings object, not a copy.
        settingsToUse.setPulseIntegrationLevel();
        currentSession = new DefaultSessionController(pulse);

        // Safe cast because currentSession was just assigned a DefaultSessionController above.
        DefaultSessionController sessionController = (DefaultSessionController) currentSession;
        sessionController.seekMode = settingsToUse.getSeekMode();

        return new DefaultPulseSession(pulse, content, settingsToUse, currentSession);
    }

    public AdRequester getRequester() {
        return requester;
    }

    public long getCutoffTimeMillis() {
        return cutoffTimeMillis;
    }

    /**
     * Only moves the cutoff forward; an earlier or equal time leaves it unchanged.
     */
    public void advanceCutoffTime(Calendar cutoffTime) {
        if (cutoffTimeMillis < cutoffTime.getTimeInMillis()) {
            cutoffTimeMillis = cutoffTime.getTimeInMillis();
        }
    }

    public LogDispatcher getLogDispatcher() {
        return logDispatcher;
    }

    public Pulse() {
        logDispatcher.eventLog.addLogListener(new LogListener() {
            @Override
            public void onLog(LogItem logItem) {
                if (logListener != null) {
                    logListener.onLog(logItem);
                }
            }
        });
        // Initial cutoff is one hundred days before construction time, in the device's default
        // calendar and time zone.
        Calendar oneHundredDaysAgo = Calendar.getInstance();
        oneHundredDaysAgo.add(Calendar.DAY_OF_MONTH, -100);
        this.cutoffTimeMillis = oneHundredDaysAgo.getTimeInMillis();
    }

}
