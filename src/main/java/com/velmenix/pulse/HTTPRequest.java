/*
 * Fetches a URL on a background thread and hands the body, or an Error, to a Callback on the main
 * thread. The constructor builds a RequestTask, or an instance of the static taskClass when one is
 * set, then posts to the main thread to create the shared executor lazily and start the task
 * there. doInBackground times the request, fills the optional LogItem with status, headers and
 * length, reads the body only on a 200 response and otherwise records an Error in the task.
 * onPostExecute then copies that error into the LogItem and calls one of the two callback methods.
 * A cancelled task reports nothing: errors after cancellation are dropped and onCancelled is
 * empty.
 */
package com.velmenix.pulse;

import android.os.AsyncTask;

import pulse.core.internal.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class HTTPRequest {

    /**
     * Diagnostics filled in by the task: status, header map, content length, elapsed milliseconds
     * and the final error. If getResponseCode throws, only the error is set later; the other
     * fields keep their defaults.
     */
    public static class LogItem {
        public URL url;
        public int statusCode;
        public int contentLength;
        public Map<String, List<String>> headerFields;
        public long time;
        public Error error;

        public LogItem(URL url) {
            this.url = url;
        }
    }

    /**
     * For a task that is not cancelled, onPostExecute calls one of these on the main thread:
     * onSuccess with the body, or onFailure with the Error the task recorded.
     */
    public interface Callback {
        void onSuccess(String response);
        void onFailure(Error error);
    }

    public static class RequestTask extends AsyncTask<Void, Void, String> {
        public URL url;
        public float timeout;
        public Callback listener;
        public Error error;
        public LogItem logItem;

        public RequestTask(URL url, float timeout, Callback listener, LogItem logItem) {
            this.url = url;
            this.timeout = timeout < 0.2f ? 0.2f : timeout;
            this.listener = listener;
            this.logItem = logItem;
        }

        /**
         * Reads in 4096-char chunks and checks for cancellation after each chunk it reads, so a
         * cancelled task stops partway through the body with an IOException; doInBackground then
         * swallows it because isCancelled is true.
         */
        public String readAll(Reader rd) throws IOException {
            StringBuilder sb = new StringBuilder();

            BufferedReader reader = new BufferedReader(rd);

            try {
                int bufferSize = 4096;
                char[] buffer = new char[bufferSize];
                int read;
                do {
                    read = reader.read(buffer, 0, bufferSize);
                    if (read == -1) {
                        break;
                    }
                    if (isCancelled()) {
                        throw new IOException("Request was cancelled.");
                    }
                    sb.append(buffer, 0, read);
                } while (true);
            } finally {
                // Closing in finally also releases the reader when the cancellation exception is
                // thrown.
                reader.close();
            }

            return sb.toString();
        }

        @Override
        public String doInBackground(Void... params) {
            HttpURLConnection connection = null;
            try {
                InputStreamReader inputStreamReader = null;
                Utils.log(String.format("Request: Connecting: %s timeout=%s",
                        url.toString(), String.valueOf(timeout)));
                Calendar now = Calendar.getInstance();
                // Start time for both LogItem measurements below.
                long currentTime = now.getTimeInMillis();
                connection = (HttpURLConnection) this.url.openConnection();
                // For example 2.5 s becomes 2500 ms, used for both connecting and each read.
                int timeoutMillis = (int)(timeout*1000);
                connection.setConnectTimeout(timeoutMillis);
                connection.setReadTimeout(timeoutMillis);
                // Returns with no error set; AsyncTask then calls onCancelled instead of
                // onPostExecute.
                if (isCancelled()) return null;
                int statusCode = 0;
                try {
                    // getResponseCode sends the request and waits for the status line, so any
                    // failure here, a timeout included, is reported as REQUEST_FAILED rather than
                    // TIMED_OUT.
                    statusCode = connection.getResponseCode();
                } catch (Exception e) {
                    Utils.log(String.format("Request: Request failed: %s", e.getMessage()));
                    error = new Error(Error.Domain.REQUEST, Error.Request.REQUEST_FAILED, e.getMessage());
                    return null;
                }

                // Fill out LogItem.
                if (logItem != null) {
                    logItem.statusCode = statusCode;
                    logItem.headerFields = connection.getHeaderFields();
                    logItem.contentLength = connection.getContentLength();
                    logItem.time = Calendar.getInstance().getTimeInMillis() - currentTime;
                }

                // Get body if request was successful.
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    // InputStreamReader without a charset decodes with the platform default
                    // charset.
                    inputStreamReader = new InputStreamReader(connection.getInputStream());
                    String body = this.readAll(inputStreamReader);
                    // Update LogItem.
                    if (logItem != null) {
                        logItem.time = Calendar.getInstance().getTimeInMillis() - currentTime;
                    }
                    return body;
                }

                // Unexpected status code.
                else {
                    // Set error on response.
                    int errorCode = statusCode > 0 ? statusCode : Error.Request.UNKNOWN;
                    String errorMessage = String.format("Server responded with an unexpected " + 
                            "status code: %d", statusCode);
                    error = new Error(Error.Domain.REQUEST, errorCode, errorMessage);
                }

            } catch (SocketTimeoutException e) {
                // SocketTimeoutException is a subclass of IOException, so this handler has to come
                // before the general one; timeouts during getResponseCode are already handled by
                // the inner catch.
                if (!isCancelled()) {
                    Utils.log(String.format("Request: Error during request: %s", e.getMessage()));
                    error = new Error(Error.Domain.REQUEST, Error.Request.TIMED_OUT,
                            "The request took too long to complete.");
                }
                return null;
            } catch (IOException e) {
                // Errors after cancellation are not reported.
                if (!isCancelled()) {
                    String errorMsg = String.format("Error during request: %s", e.getMessage());
                    Utils.log(String.format("Request: %s", errorMsg));
                    // Set error on response.
                    error = new Error(Error.Domain.REQUEST, Error.Request.UNKNOWN, errorMsg);
                }
                return null;
            }

            // Return null by default. (request is unsuccessfull and error is set)
            return null;
        }

        /**
         * Left empty so that a cancelled request triggers no callback at all.
         */
        @Override
        public void onCancelled(String result) {
            // No listener.onFailure() call after cancellation
        }

        @Override
        public void onPostExecute(String result) {
            // Set error for LogItem.
            if (logItem != null) {
                // Copied even on success, when the error is still null.
                logItem.error = error;
            }

            // Check if we have a result string to return, or error.
            if (result != null) {
                listener.onSuccess(result);
            } else {
                listener.onFailure(error);
            }
        }
    }

    /**
     * Created in the constructor; isActive reports on it.
     */
    public RequestTask task;
    /**
     * Shared by every request and created once, on the main thread, the first time a request
     * starts.
     */
    public static ThreadPoolExecutor executor;
    /**
     * An optional subclass to use instead of RequestTask. getDeclaredConstructor only finds a
     * constructor declared on that class itself with the parameters (URL, float, Callback,
     * LogItem).
     */
    public static Class<? extends RequestTask> taskClass;

    public HTTPRequest(final URL url, final float timeout, final Callback listener,
                       final LogItem logItem) {
        if (taskClass == null) {
            task = new RequestTask(url, timeout, listener, logItem);
        } else { // If a custom task class is defined.
            try {
                task = taskClass.getDeclaredConstructor(URL.class, float.class, Callback.class, LogItem.class)
                        .newInstance(url, timeout, listener, logItem);
            } catch (Exception e) {
                e.printStackTrace();
                // Reflection failures are rethrown, so the constructor fails instead of leaving
                // task null.
                throw new RuntimeException(e);
            }
        }
        // AsyncTask must be started from the main thread, and running the lazy executor creation
        // there as well keeps it on one thread.
        Utils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // A SynchronousQueue with an unbounded maximum gives each concurrent request its
                // own thread instead of queueing it. One core thread stays alive, and extra
                // threads end after 16 s idle.
                if (executor == null)
                    executor = new ThreadPoolExecutor(1, Integer.MAX_VALUE,
                            16L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>());
                task.executeOnExecutor(executor);
            }
        });
    }

    public boolean isActive() {
        // A task that is still PENDING, before the main-thread post has run, also counts as
        // active.
        return !task.isCancelled() && (task.getStatus() != AsyncTask.Status.FINISHED);
    }
}
