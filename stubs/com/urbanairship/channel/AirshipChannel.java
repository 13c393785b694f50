// Stand-in for the Airship push SDK (not served here): the device's channel and its listeners.
package com.urbanairship.channel;

import java.util.ArrayList;
import java.util.List;

public class AirshipChannel {
    private final List<AirshipChannelListener> listeners = new ArrayList<>();

    public void addChannelListener(AirshipChannelListener listener) {
        listeners.add(listener);
    }

    /** Called by the SDK once the channel exists. */
    public void create(String channelId) {
        for (AirshipChannelListener listener : new ArrayList<>(listeners)) {
            listener.onChannelCreated(channelId);
        }
    }
}
