// Stand-in for the Piano Analytics SDK's AV Insights (not served here): each playback event becomes an
// "av.*" event of the analytics instance, with the cursor position, the content's properties and the
// session id of this Media object.
package io.piano.analytics.avinsights;

import io.piano.analytics.Event;
import io.piano.analytics.PianoAnalytics;

import java.util.HashMap;
import java.util.Map;

public class Media {
    private final PianoAnalytics analytics;
    private final String sessionId = java.util.UUID.randomUUID().toString();

    public Media(PianoAnalytics analytics) {
        this.analytics = analytics;
    }

    public void playbackStart(int cursorPosition, Map<String, Object> properties) {
        send("av.start", cursorPosition, properties);
    }

    public void playbackPaused(int cursorPosition, Map<String, Object> properties) {
        send("av.pause", cursorPosition, properties);
    }

    public void play(int cursorPosition, Map<String, Object> properties) {
        send("av.play", cursorPosition, properties);
    }

    public void seek(int oldCursorPosition, int newCursorPosition, Map<String, Object> properties) {
        Map<String, Object> all = new HashMap<>(properties);
        all.put("av_previous_position", oldCursorPosition);
        send("av.seek", newCursorPosition, all);
    }

    private void send(String name, int cursorPosition, Map<String, Object> properties) {
        Map<String, Object> all = new HashMap<>(properties);
        all.put("av_position", cursorPosition);
        all.put("av_session_id", sessionId);
        analytics.sendEvent(new Event(name, all));
    }
}
