/*
 * Holds a linear creative's URL, its durations in milliseconds and seconds, its skip settings, its
 * media file list and a parameter string. copyFrom copies only the skip mode, skip flag, skip
 * offset, minimum duration and millisecond duration from another creative, leaving URL, media
 * files, durationSeconds and parameters unchanged.
 */
package com.velmenix.pulse;

import pulse.core.internal.Creative;

import java.net.URL;
import java.util.Collections;
import java.util.List;

public class LinearCreative extends Creative {

    public URL url;
    public long durationMillis;

    public float minDuration;
    public float durationSeconds;

    public boolean skippable;
    public float skipOffset;
    public SkipButtonMode skipButtonMode;

    public List<MediaFile> mediaFiles;

    public String parameters;

    public enum SkipButtonMode {
        NEVER,
        ALWAYS,
        AFTER_FIRST_COMPLETION
    }

    public List<MediaFile> getMediaFiles() {
        // The read-only view reflects later changes made to the field's list.
        return Collections.unmodifiableList(mediaFiles);
    }

    public void copyFrom(LinearCreative from) {
        this.skipButtonMode = from.skipButtonMode;
        this.durationMillis = from.durationMillis;
        this.minDuration = from.minDuration;
        this.skipOffset = from.skipOffset;
        this.skippable = from.skippable;
    }
}
