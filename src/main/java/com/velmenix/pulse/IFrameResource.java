package com.velmenix.pulse;

import java.net.URL;

/**
 * Wraps a single URL and returns it through the Resource interface.
 */
public class IFrameResource implements Resource {
    public URL url;

    public IFrameResource(URL url) {
        this.url = url;
    }

    public URL getURL() {
        return url;
    }
}
