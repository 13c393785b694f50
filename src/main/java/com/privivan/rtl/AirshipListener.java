package com.privivan.rtl;

import android.util.Log;

import com.urbanairship.channel.AirshipChannelListener;
import com.urbanairship.push.NotificationListener;
import com.urbanairship.push.PushListener;
import com.urbanairship.push.PushMessage;
import com.urbanairship.push.PushTokenListener;

/**
 * Airship push, token, notification and channel callbacks: they are logged, and opening a
 * notification is left to the SDK, which runs its deep link through Airship's deep-link listener.
 */
public class AirshipListener implements PushListener, PushTokenListener, NotificationListener, AirshipChannelListener
{
    private static final String TAG = "AirshipListener";

    @Override
    public void onPushReceived(PushMessage message, boolean notificationPosted)
    {
        // If the message has no alert, string concatenation prints "null" rather than failing.
        Log.d(TAG, "Push received: " + message.getAlert() + ", posted: " + notificationPosted);
    }

    @Override
    public void onPushTokenUpdated(String token)
    {
        Log.d(TAG, "Push token updated: " + token);
    }

    @Override
    public void onNotificationPosted(PushMessage message)
    {
        Log.d(TAG, "Notification posted: " + message.getAlert());
    }

    @Override
    public boolean onNotificationOpened(PushMessage message)
    {
        Log.d(TAG, "Notification opened: " + message.getAlert());
        // Returning false leaves the open to the SDK: it launches the app and runs the message's
        // deep link. Returning true would tell the SDK this listener handled the open itself.
        return false;
    }

    @Override
    public void onChannelCreated(String channelId)
    {
        Log.d(TAG, "Channel created: " + channelId);
    }
}
