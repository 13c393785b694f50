// Stand-in for the Gemius SDK (not served here): the data of a program in the stream.
package com.gemius.sdk.stream;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class ProgramData implements Serializable {
    public enum ProgramType { AUDIO, VIDEO }

    private int duration = -1;
    private ProgramType programType = ProgramType.AUDIO;
    private String name = "";
    private int transmissionType = 0;
    private Integer programGenre = null;
    private final Map<String, String> customParameters = new LinkedHashMap<>();

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setProgramType(ProgramType type) {
        programType = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTransmissionType(int type) {
        transmissionType = type;
    }

    public void setProgramGenre(Integer genre) {
        programGenre = genre;
    }

    public Integer getProgramGenre() {
        return programGenre;
    }

    public void addCustomParameter(String key, String value) {
        customParameters.put(key, value);
    }

    @Override
    public String toString() {
        return "{name=" + name + ", type=" + programType + ", duration=" + duration + ", transmission="
                + transmissionType + ", genre=" + programGenre + ", " + customParameters + "}";
    }
}
