/*
 * Tests the Events tab's three lists, the article reader and the Message tab, each time starting
 * the whole app through Host. Views are found by their shown text with Host.tap, and lists are
 * read with Host.texts. titles waits for a list to fill and then picks each item's title. The
 * looper is run after each step so that fragments and asynchronous calls can settle.
 */
package com.privivan.rtl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import be.elletec.belrtl.AppActivity;

/** The Events tab's lists and articles, the Message tab and the rating request. */
@RunWith(RobolectricTestRunner.class)
public class EventsTest
{
    /** The titles that a list shows once its feed has loaded: the last text of each item's texts. */
    private static List<String> titles(AppActivity activity, int list, int textsPerItem, int count) throws Exception
    {
        // Polls until the list shows exactly textsPerItem × count texts. Host.texts counts only
        // visible views with non-empty text. Example: News has 2 texts per item and 3 items, so it
        // waits for 6.
        assertTrue(Host.runUntil(() -> Host.texts(activity.findViewById(list)).size() == textsPerItem * count));
        List<String> texts = Host.texts(activity.findViewById(list));
        // Takes the last text of each item, at index textsPerItem·i + textsPerItem − 1: for News
        // these are indices 1, 3 and 5.
        return IntStream.range(0, count).mapToObj(i -> texts.get(textsPerItem * i + textsPerItem - 1))
                .collect(Collectors.toList());
    }

    @Test
    public void eachSubTabBuildsItsListFromItsFeed() throws Exception
    {
        AppActivity activity = Host.started();
        View root = activity.getWindow().getDecorView();
        Host.tap(root, "Events");
        // News items show two texts each, with the title last.
        assertEquals(List.of("Le tram de Liège roule depuis ce matin", "Concert de Noël à Bruxelles & Namur",
                "Le Standard s'impose - 2 à 1"), titles(activity, R.id.idArticlesNewsView, 2, 3));
        Host.tap(root, "Concours");
        assertEquals(List.of("Gagnez vos places pour le concert de Noël", "Un week-end à la mer"),
                titles(activity, R.id.idArticlesConcoursView, 2, 2));
        // The agenda by end date: Plaisirs d'Hiver ends first.
        Host.tap(root, "Agenda");
        // Agenda items show three texts each.
        assertEquals(List.of("Plaisirs d'Hiver", "Marché de Noël de Liège"), titles(activity, R.id.idArticlesAgendaView, 3, 2));
    }

    @Test
    public void anArticleOpensInTheReaderAndItsCloseAreaHidesIt() throws Exception
    {
        AppActivity activity = Host.started();
        View root = activity.getWindow().getDecorView();
        Host.tap(root, "Events");
        // Waits for the news list, or the tap below finds no view with that title and throws.
        titles(activity, R.id.idArticlesNewsView, 2, 3);
        Host.tap(root, "Concert de Noël à Bruxelles & Namur");
        Host.runFor(100);
        // The reader is a child fragment of EventsFragment, in the article container.
        Fragment reader = EventsFragment.oInstance.getChildFragmentManager().findFragmentById(R.id.idArticleFragmentView);
        assertTrue(reader.isAdded() && !reader.isDetached());
        WebView page = activity.findViewById(R.id.idArticleWebView);
        // The WebView loads the tapped article's URL under the station server's base.
        assertEquals(station.StationServer.BASE + "/articles/noel", shadowOf(page).getLastLoadedUrl());

        activity.findViewById(R.id.idArticleViewClose).performClick();
        Host.runFor(100);
        // Closing detaches the reader fragment; it is not removed.
        assertTrue(reader.isDetached());
    }

    @Test
    public void theMessageTabAsksForAReviewAndItsWhatsAppButtonAsksToLogInWhenLoggedOut() throws Exception
    {
        AppActivity activity = Host.started();
        // Cleared so that the PlayCore message must come from this visit to the tab.
        ShadowLog.clear();
        Host.tap(activity.getWindow().getDecorView(), "Message");
        // No store here: the review request fails and the code's failure branch starts nothing.
        assertTrue(Host.runUntil(() -> ShadowLog.getLogsForTag("PlayCore").stream()
                .anyMatch(log -> log.msg.contains("Play Store app is either not installed"))));
        // Leaves time for a late start; the failure branch must still start no activity.
        Host.runFor(500);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // When logged out, the WhatsApp button shows the login-required dialog.
        activity.findViewById(R.id.idWhatsappBut).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.dialog_openid_required),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Accepting it switches to tab 4 and still starts no external activity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.runFor(100);
        assertEquals(4, MainActivity.oInstance.m_oMenuView.m_nCurrentTabId);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
