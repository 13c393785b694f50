package com.velmenix.pulse;

/**
 * PlayerState represents the size of the screen of the video in the video player.
 */
public enum PlayerState {
    /**
     * Listed from smallest to largest screen size.
     */
    MINIMIZED,
    COLLAPSED,
    NORMAL,
    EXPANDED,
    FULLSCREEN;
}
