// Stand-in for the Piano Analytics SDK (not served here): an event, its name and properties.
package io.piano.analytics;

import java.util.Map;

public class Event {
    final String name;
    final Map<String, Object> properties;

    public Event(String name, Map<String, Object> properties) {
        this.name = name;
        this.properties = properties;
    }
}
