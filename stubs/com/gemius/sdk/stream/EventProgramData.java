// Stand-in for the Gemius SDK (not served here): the data of one program event.
package com.gemius.sdk.stream;

public class EventProgramData {
    private boolean autoPlay = false;
    private int partId = 0;

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setPartID(int partId) {
        this.partId = partId;
    }

    @Override
    public String toString() {
        return "{autoPlay=" + autoPlay + ", part=" + partId + "}";
    }
}
