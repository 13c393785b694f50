// Stand-in for the Airship push SDK (not served here): the app's handler of deep links.
package com.urbanairship;

public interface DeepLinkListener {
    /** True when the app has handled the link. */
    boolean onDeepLink(String deepLink);
}
