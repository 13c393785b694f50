/*
 * Fetches one fixed ad URL through the shared HttpRequest flow and returns the decoded response
 * body as a single string.
 */
package com.gemius.sdk.adocean.internal.communication;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.gemius.sdk.internal.communication.HTTPClient;
import com.gemius.sdk.internal.communication.HttpRequest;
import com.gemius.sdk.internal.communication.RequestException;
import com.gemius.sdk.internal.utils.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class AdUrlHttpRequest extends HttpRequest<String> {

    private final URL url;

    public AdUrlHttpRequest(HTTPClient httpClient, URL url) {
        super(httpClient);
        this.url = url;
    }

    /**
     * Each constructor converts down to a URL, so unparsable text fails here with
     * MalformedURLException before any request is made.
     */
    public AdUrlHttpRequest(HTTPClient httpClient, String url) throws MalformedURLException {
        this(httpClient, new URL(url));
    }

    public AdUrlHttpRequest(HTTPClient httpClient, Uri url) throws MalformedURLException {
        this(httpClient, url.toString());
    }

    @Override
    protected @NonNull URL getUrl(Context context) throws MalformedURLException {
        return url;
    }

    @Override
    protected String parse(InputStream is) throws RequestException {
        try {
            return Utils.convertStreamToString(is);
        }
        catch (IOException e) {
            throw new RequestException(e);
        }
    }

}
