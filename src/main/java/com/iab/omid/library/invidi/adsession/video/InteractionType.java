/*
 * Enum of user interaction kinds, each holding the string that toString returns in place of the
 * constant name.
 */
package com.iab.omid.library.invidi.adsession.video;

/**
 * Used to define user interaction
 */
public enum InteractionType {
    CLICK("click"),
    INVITATION_ACCEPTED("invitationAccept");

    public String value;

    InteractionType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
