// Stand-in for the Gemius SDK (not served here): an audience event, recorded when sent.
package com.gemius.sdk.audience;

import android.content.Context;

import com.gemius.sdk.Config;

public class AudienceEvent extends BaseEvent {
    private String scriptIdentifier = null;

    public AudienceEvent(Context context) {
    }

    public void setScriptIdentifier(String identifier) {
        scriptIdentifier = identifier;
    }

    public void sendEvent() {
        AudienceConfig config = AudienceConfig.getSingleton();
        Config.log("audience " + eventType + " to " + config.hitCollectorHost + " script "
                + (scriptIdentifier != null ? scriptIdentifier : config.scriptIdentifier) + " " + extraParameters);
    }
}
