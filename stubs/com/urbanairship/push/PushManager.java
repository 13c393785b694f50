// Stand-in for the Airship push SDK (not served here): the push side of the SDK. deliverPush is the entry
// by which a push reaches the app, as from the cloud: the push listeners hear of it, its notification is
// posted when user notifications are on, and opening it runs its deep link through the deep-link listener.
package com.urbanairship.push;

import android.content.Context;
import android.util.Log;

import com.urbanairship.DeepLinkListener;
import com.urbanairship.UAirship;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PushManager {
    private static final String TAG = "Airship";
    private final Context context;
    private final List<PushListener> pushListeners = new ArrayList<>();
    private final List<PushTokenListener> tokenListeners = new ArrayList<>();
    private NotificationListener notificationListener = null;
    private boolean userNotificationsEnabled = false;
    private String token = null;

    public PushManager(Context context) {
        this.context = context;
    }

    /** Turning notifications on registers for push, which gives the device its token. */
    public void setUserNotificationsEnabled(boolean enabled) {
        userNotificationsEnabled = enabled;
        if (enabled && token == null) {
            // The token is a random UUID made here; Airship gets it from the push provider.
            token = UUID.randomUUID().toString();
            for (PushTokenListener listener : new ArrayList<>(tokenListeners)) {
                listener.onPushTokenUpdated(token);
            }
        }
    }

    public void addPushListener(PushListener listener) {
        pushListeners.add(listener);
    }

    public void addPushTokenListener(PushTokenListener listener) {
        tokenListeners.add(listener);
        if (token != null) {
            listener.onPushTokenUpdated(token);
        }
    }

    public void setNotificationListener(NotificationListener listener) {
        notificationListener = listener;
    }

    /** A push received, whose notification the user then opens. */
    public void deliverPush(PushMessage message) {
        Log.i(TAG, "push for " + context.getPackageName() + ": " + message.getAlert());
        boolean posted = userNotificationsEnabled && message.getAlert() != null;
        for (PushListener listener : new ArrayList<>(pushListeners)) {
            listener.onPushReceived(message, posted);
        }
        if (!posted) {
            return;
        }
        boolean handled = false;
        if (notificationListener != null) {
            notificationListener.onNotificationPosted(message);
            handled = notificationListener.onNotificationOpened(message);
        }
        DeepLinkListener deepLinkListener = UAirship.shared().getDeepLinkListener();
        if (!handled && message.getDeepLink() != null && deepLinkListener != null) {
            deepLinkListener.onDeepLink(message.getDeepLink());
        }
    }
}
