// Stand-in for the Didomi consent SDK (not served here): thrown when the SDK is called before it is ready.
package io.didomi.sdk.exceptions;

public class DidomiNotReadyException extends Exception {
    public DidomiNotReadyException(String message) {
        super(message);
    }
}
