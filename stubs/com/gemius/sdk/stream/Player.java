// Stand-in for the Gemius SDK's stream player (not served here): each program and event is recorded.
package com.gemius.sdk.stream;

import android.content.Context;

import com.gemius.sdk.Config;

import java.io.Serializable;

public class Player implements Serializable {
    public enum EventType { PLAY, PAUSE, SEEK, COMPLETE, STOP, CLOSE }

    private final String playerId;
    private final String host;
    private final String gemiusId;
    private transient Context context = null;

    /**
     * playerData is ignored in this stub, while the Gemius SDK takes the player's settings from
     * it.
     */
    public Player(String playerId, String host, String gemiusId, Object playerData) {
        this.playerId = playerId;
        this.host = host;
        this.gemiusId = gemiusId;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void newProgram(String programId, ProgramData data) {
        Config.log("stream " + gemiusId + " player " + playerId + " on " + host + " program " + programId + " " + data);
    }

    public void programEvent(String programId, int offset, EventType type, EventProgramData data) {
        Config.log("stream " + gemiusId + " program " + programId + " " + type + " at " + offset + " " + data);
    }
}
