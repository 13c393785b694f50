// Stand-in for the Gemius SDK (not served here): an audience event's type and extra parameters.
package com.gemius.sdk.audience;

import java.util.LinkedHashMap;
import java.util.Map;

public class BaseEvent {
    public enum EventType { FULL_PAGEVIEW }

    EventType eventType = EventType.FULL_PAGEVIEW;
    final Map<String, String> extraParameters = new LinkedHashMap<>();

    public void setEventType(EventType type) {
        eventType = type;
    }

    public void addExtraParameter(String key, String value) {
        extraParameters.put(key, value);
    }
}
