/*
 * Describes a view that overlaps the ad, with a purpose and a free-text reason, in a form that can
 * be handed to the OMID library. Its own purpose enum is translated into the library's
 * FriendlyObstructionPurpose by matching constant names.
 */
package com.velmenix.pulse;

import android.view.View;

public class FriendlyObstruction {

    public enum FriendlyObstructionPurpose {
        VIDEO_CONTROLS,
        CLOSE_AD,
        NOT_VISIBLE,
        OTHER
    }

    public String detailedReason;
    public FriendlyObstructionPurpose friendlyObstructionPurpose;
    public View view;

    public FriendlyObstruction() {
    }

    public FriendlyObstruction(View view, FriendlyObstructionPurpose purpose, String detailedReason) {
        this.view = view;
        this.friendlyObstructionPurpose = purpose;
        this.detailedReason = detailedReason;
    }

    public String getDetailedReason() {
        return detailedReason;
    }

    /**
     * Converts through name() and valueOf, so each constant here must exist under the same name in
     * the library enum or valueOf throws IllegalArgumentException; an unset purpose throws
     * NullPointerException.
     */
    public com.iab.omid.library.invidi.adsession.FriendlyObstructionPurpose getFriendlyObstructionPurpose() {
        return com.iab.omid.library.invidi.adsession.FriendlyObstructionPurpose.valueOf(this.friendlyObstructionPurpose.name());
    }

    public View getView() {
        return view;
    }

    public void setDetailedReason(String detailedReason) {
        this.detailedReason = detailedReason;
    }

    public void setFriendlyObstructionPurpose(FriendlyObstructionPurpose friendlyObstructionPurpose) {
        this.friendlyObstructionPurpose = friendlyObstructionPurpose;
    }

    public void setView(View view) {
        this.view = view;
    }
}
