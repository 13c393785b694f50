/*
 * Tests the consent notice, push deep links and what the analytics SDKs receive, each time running
 * the whole app through Host. Results are read from the app's static instances (MainActivity,
 * MediaPlayerService, AnalyticsManager) and from Robolectric's captured log lines, which the
 * analytics SDKs write under their own tags. choose presses a button on the latest dialog, and
 * logged searches a tag's messages. Host.runUntil and Host.runFor advance the main looper so that
 * asynchronous work can finish before an assertion.
 */
package com.privivan.rtl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.gemius.sdk.Config;
import com.gemius.sdk.stream.Player;
import com.urbanairship.UAirship;
import com.urbanairship.push.PushMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import be.elletec.belrtl.AppActivity;

/** Consent, the analytics of the screens, push and deep links. */
@RunWith(RobolectricTestRunner.class)
public class ConsentPushTest
{
    private static boolean logged(String tag, String text)
    {
        // Matches on a substring, so a check can quote part of a message. Logs build up within a
        // test until ShadowLog.clear is called.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.contains(text));
    }

    private static void choose(int button)
    {
        // The latest dialog shown must be an android.app.AlertDialog, or the cast throws. It must
        // still be showing, so a notice already dismissed fails the check.
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        notice.getButton(button).performClick();
    }

    @Test
    public void theConsentChoiceSetsGemiusTrackingSendsTheHeldBackPageViewAndIsKept() throws Exception
    {
        // Once the feeds have loaded but before any choice, tracking is off and no audience hit
        // has been logged: the page view is held back.
        Host.started();
        assertFalse(Config.isUserTrackingEnabled());
        assertFalse(logged("GemiusSDK", "audience"));
        choose(DialogInterface.BUTTON_POSITIVE);
        // Tracking is turned on asynchronously after the click, hence the polling.
        assertTrue(Host.runUntil(Config::isUserTrackingEnabled));
        // The held-back page view is sent for the live homepage, marked as user tracked.
        assertTrue(logged("GemiusSDK", "audience FULL_PAGEVIEW to https://gabe.hit.gemius.pl script "
                + "station-gemius-key {lan=FR, app=belrtl, subs=live/homepage} (user tracked)"));

        // Restarted, the app asks nothing: the kept choice turns tracking on again.
        MainActivity.oInstance.finish();
        // Kept to prove later that the restart shows no new dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        // Reset, so that tracking can only come back on from the stored choice.
        Config.setUserTrackingEnabled(false);
        AppActivity restarted = Host.started();
        assertTrue(Host.runUntil(Config::isUserTrackingEnabled));
        assertSame(before, ShadowDialog.getLatestDialog());

        // Mon compte's RGPD shows the notice again; refusing turns tracking off.
        restarted.findViewById(R.id.openIdPictoView).performClick();
        Host.runFor(100);
        restarted.findViewById(R.id.idButRGPD).performClick();
        choose(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(Host.runUntil(() -> !Config.isUserTrackingEnabled()));
    }

    @Test
    public void aPushDeepLinkOpensItsPageOnceTheFeedsHaveLoaded() throws Exception
    {
        // start, unlike started, does not wait for the feeds, so the push arrives while the app is
        // still loading.
        ActivityController<AppActivity> controller = Host.start();
        // Sent while the app loads, the link waits for the feeds.
        UAirship.shared().getPushManager().deliverPush(new PushMessage("Hits", "app://radio/11"));
        // The link is applied only after loading ends, and it starts radio 11 playing.
        assertTrue(Host.runUntil(() -> !MainActivity.isLoading && MediaPlayerService.oInstance.IsPlaying()));
        assertTrue(MediaPlayerService.oInstance.m_sStreamUrl.startsWith(station.StationServer.BASE + "/live/11-"));
        // A radio link leaves the menu on tab 0.
        assertEquals(0, MainActivity.oInstance.m_oMenuView.m_nCurrentTabId);
        // An id that is not a number is an unknown radio: the link is dropped.
        UAirship.shared().getPushManager().deliverPush(new PushMessage("Hits", "app://radio/onze"));
        Host.runFor(100);
        // The stream is still radio 11's.
        assertTrue(MediaPlayerService.oInstance.m_sStreamUrl.startsWith(station.StationServer.BASE + "/live/11-"));

        // A replay link switches to tab 2 and shows that podcast's title.
        UAirship.shared().getPushManager().deliverPush(new PushMessage("Podcast", "app://replay/102"));
        Host.runFor(100);
        assertEquals(2, MainActivity.oInstance.m_oMenuView.m_nCurrentTabId);
        assertEquals(List.of("Les Grosses Têtes"), Host.texts(controller.get().findViewById(R.id.idCurrentReplayTitle)));
        // The events and message links change tab at once, with no looper run: tab 3 and tab 1.
        UAirship.shared().getPushManager().deliverPush(new PushMessage("Events", "app://events"));
        assertEquals(3, MainActivity.oInstance.m_oMenuView.m_nCurrentTabId);
        UAirship.shared().getPushManager().deliverPush(new PushMessage("Message", "app://message"));
        assertEquals(1, MainActivity.oInstance.m_oMenuView.m_nCurrentTabId);

        // Sent while the app is in the background, the link runs when the user comes back.
        controller.pause().saveInstanceState(new Bundle()).stop();
        UAirship.shared().getPushManager().deliverPush(new PushMessage("Events", "app://events"));
        // While stopped, the tab stays at 1.
        assertEquals(1, MainActivity.oInstance.m_oMenuView.m_nCurrentTabId);
        // Back in the foreground, the held link moves the menu to tab 3.
        controller.restart().resume();
        Host.runFor(100);
        assertEquals(3, MainActivity.oInstance.m_oMenuView.m_nCurrentTabId);
    }

    @Test
    public void oneNavigationAndOnePlaybackReachTheAnalyticsSdks() throws Exception
    {
        AppActivity activity = Host.started();
        // Accepting consent makes the Gemius lines end with "(user tracked)".
        choose(DialogInterface.BUTTON_POSITIVE);
        Host.runFor(100);
        // Cleared so that only the lines from this tap and the following navigation can match.
        ShadowLog.clear();
        activity.findViewById(R.id.listenButton).performClick();
        // A single tap on listen logs a Piano click, a Piano av.start, a Gemius program and a
        // Firebase event.
        assertTrue(Host.runUntil(() -> logged("GemiusSDK", "program live - bel RTL PLAY")));
        assertTrue(logged("PianoAnalytics", "event click.action {gtmtag=ATEVT - click – Bouton - Bannière Direct, click=écouter"));
        assertTrue(logged("PianoAnalytics", "event av.start {av_content_type=bel RTL, av_content_id=-1, av_content=bel RTL"));
        assertTrue(logged("GemiusSDK", "program live - bel RTL {name=live - bel RTL, type=AUDIO, duration=-1, transmission=1, "
                + "genre=1, {se=live, ct=ce, st=aud.rai.live.free}} (user tracked)"));
        assertTrue(logged("FirebaseManager", "SendEvent: Live_Radio"));

        // Another radio under the same Gemius player id (from its feed) keeps the player.
        Player player = AnalyticsManager.oInstance.m_oGemiusManager.m_oPlayer;
        ((android.view.ViewGroup) activity.findViewById(R.id.idRadioSelectorHPLayout)).getChildAt(2).performClick();
        assertTrue(Host.runUntil(() -> logged("GemiusSDK", "program live - bel RTL Lounge PLAY")));
        assertSame(player, AnalyticsManager.oInstance.m_oGemiusManager.m_oPlayer);

        // A tap on the Podcasts tab logs the navigation in Piano, Firebase and Gemius.
        Host.tap(activity.getWindow().getDecorView(), "Podcasts");
        assertTrue(logged("PianoAnalytics", "event click.navigation {gtmtag=ATEVT - click – Menu, click=Podcasts, click_chapter1=Menu}"));
        assertTrue(logged("FirebaseManager", "screenPath = replay/sequences/homepage"));
        assertTrue(logged("GemiusSDK", "subs=replay/sequences} (user tracked)"));
    }
}
