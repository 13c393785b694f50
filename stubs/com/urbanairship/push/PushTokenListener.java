// Stand-in for the Airship push SDK (not served here): told when the push token changes.
package com.urbanairship.push;

public interface PushTokenListener {
    void onPushTokenUpdated(String token);
}
