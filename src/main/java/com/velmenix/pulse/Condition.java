/*
 * Abstract base for insertion point conditions, carrying a Type tag and a list of nested
 * conditions; AdRequester switches on the type of each point's first condition.
 */
package com.velmenix.pulse;

import java.util.List;

public abstract class Condition {
    public enum Type {
        ON_BEFORE_CONTENT,
        ON_CONTENT_END,
        ON_PAUSE,
        PLAYBACK_POSITION,
        PLAYBACK_TIME,
        TIME_SINCE_LINEAR;
    }

    public Type type;
    public List<Condition> subconditions;
}
