// Stand-in for the Didomi consent SDK (not served here): an event that the notice fires.
package io.didomi.sdk.events;

public class HideNoticeEvent {
}
