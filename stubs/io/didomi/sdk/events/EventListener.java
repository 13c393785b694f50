// Stand-in for the Didomi consent SDK (not served here): the events that the app listens to.
package io.didomi.sdk.events;

public interface EventListener {
    void consentChanged(ConsentChangedEvent event);

    void showNotice(ShowNoticeEvent event);

    void hideNotice(HideNoticeEvent event);
}
