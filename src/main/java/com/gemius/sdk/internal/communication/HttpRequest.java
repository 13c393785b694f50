/*
 * Runs one HTTP request through HTTPClient and turns the reply into a typed result. Subclasses
 * supply the URL and parse the body. execute sets the user agent and the accepted encodings, and
 * it decompresses gzip or deflate bodies. It also maps failures to RequestException and
 * disconnects when done.
 */
package com.gemius.sdk.internal.communication;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import com.gemius.sdk.internal.utils.Utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

public abstract class HttpRequest<T> {

    protected final HTTPClient httpClient;

    public HttpRequest(@NonNull HTTPClient httpClient) {
        this.httpClient = httpClient;
    }

    public T execute(Context context) throws RequestException {
        HttpURLConnection connection = null;
        String errorMessage = "Error in HTTP request";
        // The application context is used for the user agent, for getUrl and for the network check
        // below.
        context = context.getApplicationContext();
        try {
            String userAgent = UserAgentBuilder.getUserAgent(context);
            // Deflate is offered only on API 9 and up, the same versions on which
            // getDecodedContent can decode it.
            String acceptEncoding = Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD ? "gzip, deflate" : "gzip";
            connection = httpClient.makeRequest(getUrl(context), userAgent, null, acceptEncoding);
            // The parser prints the stack trace and returns null when reading or parsing fails, so
            // execute can return null without throwing.
            return this.httpClient.doRequest(connection, userAgent, null, acceptEncoding, new IResponseParser<T>() {
                @Override
                public T parse(HttpURLConnection connection) {
                    try {
                        InputStream is = HttpRequest.getDecodedContent(connection.getInputStream(), connection.getContentEncoding());
                        return HttpRequest.this.parse(is);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (RequestException e) {
                        e.printStackTrace();
                    }
                    return null;
                }
            });
        } catch (RequestException e) {
            // A RequestException passes through unchanged. An IOException is wrapped with an
            // offline message when no network is available, and with the generic message
            // otherwise. Any other Throwable gets the generic message.
            throw e;
        } catch (IOException e) {
            if (!Utils.isNetworkAvailable(context)) {
                errorMessage = "The Internet connection appears to be offline.";
            }
            e.printStackTrace();
            throw new RequestException(errorMessage, e);
        } catch (Throwable e) {
            throw new RequestException(errorMessage, e);
        } finally {
            // Runs after both success and failure, so the connection is released once the result
            // or exception leaves.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Chooses decoding by an exact, case-sensitive match on Content-Encoding; other or missing
     * values return the stream untouched. A compressed body is read fully into memory and handed
     * back as a ByteArrayInputStream.
     */
    private static InputStream getDecodedContent(InputStream is, String contentEncoding) throws IOException {
        if ("gzip".equals(contentEncoding)) {
            GZIPInputStream gzis = new GZIPInputStream(is);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            // read returns -1 at end of stream, which ends the loop.
            while ((len = gzis.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            gzis.close(); // to not leak resource
            is = new ByteArrayInputStream(out.toByteArray());
            out.close();
        }
        else if ("deflate".equals(contentEncoding) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            InputStream readi = new InflaterInputStream(is);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int rb;
            byte[] buffer = new byte[1024];
            while ((rb = readi.read(buffer)) > 0) {
                out.write(buffer, 0, rb);
            }
            readi.close();
            is = new ByteArrayInputStream(out.toByteArray());
            out.close();
        }
        return is;
    }

    protected abstract @NonNull URL getUrl(Context context) throws MalformedURLException, RequestException;

    protected abstract T parse(InputStream is) throws RequestException;

}
