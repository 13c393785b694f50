// Stand-in for the Airship push SDK (not served here): told when the channel is created.
package com.urbanairship.channel;

public interface AirshipChannelListener {
    void onChannelCreated(String channelId);
}
