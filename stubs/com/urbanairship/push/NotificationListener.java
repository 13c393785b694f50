// Stand-in for the Airship push SDK (not served here): told of the push notifications posted and opened.
package com.urbanairship.push;

public interface NotificationListener {
    void onNotificationPosted(PushMessage message);

    /** True when the app has handled the opening itself, so that the deep link does not run. */
    boolean onNotificationOpened(PushMessage message);
}
