/*
 * Runs one ad-server HTTP call through HTTPRequest under a main-thread timeout. It reports the
 * outcome to the caller's callback, as LogItem events to an EventLog, and optionally to a static
 * RequestLog shared by all requests. start wraps the caller's callback and then schedules a
 * timeout runnable; cancel reports straight to the stored callback. The RequestLog in force when
 * start runs is captured. Later reports reach it only if it is still the installed log.
 */
package com.velmenix.pulse;

import android.os.Handler;
import android.os.Looper;

import pulse.core.impl.EventLog;
import pulse.core.impl.PulseUtils;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * A Request makes an HTTP request to the ad server, without blocking the main thread.
 */
public class Request {

    /**
     * A RequestLog keeps the log items of all requests made while request logging is enabled.
     * Log items are added when a request is created, and reported again when the request finishes.
     */
    public static class RequestLog {

        /**
         * Told once when an item is recorded and again when its request ends, with the same item
         * object.
         */
        public interface Listener {
            void onRequestCreated(HTTPRequest.LogItem item);
            void onRequestFinished(HTTPRequest.LogItem item);
        }

        /**
         * Items are added only in onRequestCreated, so each request appears once. Its error field
         * may be filled in later on that same object.
         */
        public ArrayList<HTTPRequest.LogItem> logItems;
        public Listener listener;

        public RequestLog() {
            logItems = new ArrayList<>();
        }

        public void onRequestCreated(HTTPRequest.LogItem item) {
            logItems.add(item);
            if (listener != null) {
                listener.onRequestCreated(item);
            }
        }

        /**
         * Does not touch logItems, because the item was already added on creation.
         */
        public void onRequestFinished(HTTPRequest.LogItem item) {
            if (listener != null) {
                listener.onRequestFinished(item);
            }
        }

        public int size() {
            return logItems.size();
        }

        /**
         * Returns the live list, not a copy, so later additions and clearLogItems show through.
         */
        public List<HTTPRequest.LogItem> getLogItems() {
            return logItems;
        }

        public HTTPRequest.LogItem getLogItem(int index) {
            return logItems.get(index);
        }

        public void clearLogItems() {
            logItems.clear();
        }
    }

    /**
     * Null means logging is off. Replacing or clearing it detaches in-flight requests, because
     * each compares against the log it captured at start.
     */
    public static RequestLog requestLog;
    /**
     * In seconds, matching start, which scales by 1000: 12.0 becomes 12000 ms.
     */
    public static float defaultTimeout = 12.0f;
    public HTTPRequest httpRequest;
    public HTTPRequest.Callback callback;
    public EventLog logListener;
    public final LogItem.Source source;
    /**
     * Set only by cancel, and only when the request was still active.
     */
    public boolean cancelled = false;

    /**
     * Passed into every LogItem sent to logListener. It is not assigned in this class, so it may
     * be null.
     */
    public List<URL> urls;

    /**
     * Null when request logging was off at start, which also makes every later report skip the
     * RequestLog.
     */
    public HTTPRequest.LogItem currentLogItem;

    public Request(EventLog listener, LogItem.Source source) {
        this.logListener = listener;
        this.source = source;
    }

    /**
     * Installs a fresh, empty log. Requests started under an earlier log stop reporting to it.
     */
    public static void enableRequestLogging(RequestLog.Listener listener) {
        requestLog = new RequestLog();
        requestLog.listener = listener;
    }

    public static void disableRequestLogging() {
        requestLog = null;
    }

    public void start(final URL url, float timeout, final HTTPRequest.Callback callback) {
        PulseUtils.log(String.format("Request: Initializing request: %s timeout=%s", url.toString(), String.valueOf(timeout)));
        this.callback = callback;

        // The log in use when the request was created; items are only reported to that same log
        final RequestLog log = requestLog;
        final HTTPRequest.LogItem logItem;
        if (log != null) {
            logItem = new HTTPRequest.LogItem(url);
            this.currentLogItem = logItem;
            log.onRequestCreated(logItem);
        } else {
            logItem = null;
            this.currentLogItem = logItem;
        }

        // On success the caller hears first, then the log is told the request finished. On
        // failure, the error is stored on the item first, so the log's finished report carries it.
        httpRequest = new HTTPRequest(url, timeout, new HTTPRequest.Callback() {
            @Override
            public void onSuccess(String result) {
                callback.onSuccess(result);
                // True only if logging was not replaced or disabled since start. If both are null
                // the comparison holds, but the null logItem skips the report.
                if (requestLog == log) {
                    if (logItem != null) {
                        log.onRequestFinished(logItem);
                    }
                }
            }

            @Override
            public void onFailure(Error error) {
                if (requestLog == log) {
                    if (logItem != null) {
                        logItem.error = error;
                    }
                }
                if (logListener != null) {
                    // A timeout raised by the HTTP layer (REQUEST domain, TIMED_OUT code) is
                    // logged as REQUEST_TIMEOUT. Every other error is logged as REQUEST_FAILED.
                    if (error.getCode() == Error.Request.TIMED_OUT && error.getDomain().equals(Error.Domain.REQUEST)) {
                        logListener.log(new LogItem(source, LogItem.Event.REQUEST_TIMEOUT, error, urls));
                    } else {
                        logListener.log(new LogItem(source, LogItem.Event.REQUEST_FAILED, error, urls));
                    }
                }
                callback.onFailure(error);
                if (requestLog == log) {
                    if (logItem != null) {
                        log.onRequestFinished(logItem);
                    }
                }
            }
        }, currentLogItem);

        // Final copies for the runnable, so a later start on this object does not change which
        // request it times out.
        final HTTPRequest request = httpRequest;
        final HTTPRequest.Callback callbackArg = callback;

        Runnable timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                // Acts only if the request is still active. It then interrupts the task, logs
                // REQUEST_TIMEOUT, fails the caller and marks the item finished.
                if (request.isActive()) {

                    if (request.isActive()) {
                        request.task.cancel(true);
                    }
                    Error error = new Error(Error.Domain.REQUEST, Error.Request.TIMED_OUT, "The request took too long to complete.");
                    if (logListener != null) {
                        logListener.log(new LogItem(source, LogItem.Event.REQUEST_TIMEOUT, error, urls));
                    }
                    if (requestLog == log) {
                        if (logItem != null) {
                            currentLogItem.error = error;
                        }
                    }
                    callbackArg.onFailure(error);
                    if (requestLog == log) {
                        if (logItem != null) {
                            log.onRequestFinished(logItem);
                        }
                    }
                }
            }
        };

        // A zero or negative timeout hands the runnable to PulseUtils.runOnMainThread instead of
        // delaying it.
        if (timeout <= 0) {
            PulseUtils.runOnMainThread(timeoutRunnable);
        } else {
            Handler handler = new Handler(Looper.getMainLooper());
            // The cast truncates: 2.5 s gives 2500 ms, and 0.0004 s gives 0 ms.
            handler.postDelayed(timeoutRunnable, (long) (timeout * 1000));
        }
    }

    /**
     * Cancels the request if it is still active; has no effect otherwise.
     * @param error The error to associate with the cancellation.
     */
    public void cancel(Error error) {
        // Does nothing if start was never called or the request is no longer active.
        if (httpRequest != null && httpRequest.isActive()) {
            cancelled = true;
            if (httpRequest.isActive()) {
                httpRequest.task.cancel(true);
            }
            RequestLog log = requestLog;
            // Decided before any callback runs, so the choice does not depend on what the callback
            // does to logging.
            boolean logRequest = log != null && currentLogItem != null;
            if (logListener != null) {
                logListener.log(new LogItem(source, LogItem.Event.REQUEST_CANCELED, error, urls));
            }
            if (logRequest) {
                currentLogItem.error = error;
            }
            // Calls the caller's own callback directly, so only REQUEST_CANCELED is logged, not
            // REQUEST_FAILED.
            callback.onFailure(error);
            // Skips the finished report if the callback replaced or disabled the request log.
            if (requestLog == log) {
                if (logRequest) {
                    log.onRequestFinished(currentLogItem);
                }
            }
        }
    }

}
