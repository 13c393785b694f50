// Stand-in for the Gemius SDK (not served here): where audience events would go.
package com.gemius.sdk.audience;

public class AudienceConfig {
    private static final AudienceConfig singleton = new AudienceConfig();

    String hitCollectorHost = "";
    String scriptIdentifier = "";

    public static AudienceConfig getSingleton() {
        return singleton;
    }

    public void setHitCollectorHost(String host) {
        hitCollectorHost = host;
    }

    public void setScriptIdentifier(String identifier) {
        scriptIdentifier = identifier;
    }
}
