/*
 * Holds an identifier with its registry, reachable through public fields or through the accessors.
 */
package com.velmenix.pulse;

public class UniversalAdId {
    public String identifier;
    /**
     * Starts as "unknown" unless set, while identifier starts null.
     */
    public String registry = "unknown";

    public String getIdentifier() {
        return identifier;
    }

    public String getRegistry() {
        return registry;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setRegistry(String registry) {
        this.registry = registry;
    }
}
