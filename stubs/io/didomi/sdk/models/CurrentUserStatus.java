// Stand-in for the Didomi consent SDK (not served here): the user's consent, purpose by purpose.
package io.didomi.sdk.models;

import java.util.Map;

public class CurrentUserStatus {
    private final Map<String, PurposeStatus> purposes;

    public CurrentUserStatus(Map<String, PurposeStatus> purposes) {
        this.purposes = purposes;
    }

    public Map<String, PurposeStatus> getPurposes() {
        return purposes;
    }

    public static class PurposeStatus {
        private final String id;
        private final boolean enabled;

        public PurposeStatus(String id, boolean enabled) {
            this.id = id;
            this.enabled = enabled;
        }

        public String getId() {
            return id;
        }

        public boolean getEnabled() {
            return enabled;
        }
    }
}
