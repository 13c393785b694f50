package com.velmenix.pulse;

import java.net.URL;

/**
 * StaticResource is a resource described by its URL, MIME type and click-through URL.
 */
public class StaticResource implements Resource {
    /**
     * All three fields may be null; nothing here checks them.
     */
    public URL clickThrough;
    public String mimeType;
    public URL url;

    /**
     * Arguments are stored as given without validation.
     */
    public StaticResource(URL clickThrough, String mimeType, URL url) {
        this.clickThrough = clickThrough;
        this.mimeType = mimeType;
        this.url = url;
    }

    // Resource Interface

    /**
     * Click-through URL.
     *
     * @return URL of redirection for the click through.
     */
    @Override
    public URL getClickThrough() {
        return clickThrough;
    }

    /**
     * Mime type of resource
     *
     * @return Mime type
     */
    @Override
    public String getMimeType() {
        return mimeType;
    }

    /**
     * URL of the resource.
     *
     * @return Resource url, can be null if not set
     */
    @Override
    public URL getURL() {
        return url;
    }
}
