// Stand-in for the Didomi consent SDK (not served here): the initialization parameters that the app gives.
package io.didomi.sdk;

public class DidomiInitializeParameters {
    final String apiKey;

    public DidomiInitializeParameters(String apiKey) {
        this.apiKey = apiKey;
    }
}
