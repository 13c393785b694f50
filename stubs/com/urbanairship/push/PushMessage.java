// Stand-in for the Airship push SDK (not served here): a received push, its alert and optional deep link.
package com.urbanairship.push;

public class PushMessage {
    private final String alert;
    private final String deepLink;

    public PushMessage(String alert, String deepLink) {
        this.alert = alert;
        this.deepLink = deepLink;
    }

    public String getAlert() {
        return alert;
    }

    /** The deep link that opening the push runs, or null. */
    public String getDeepLink() {
        return deepLink;
    }
}
