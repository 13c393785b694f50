/*
 * Starts the app and checks that its main screen has come up with the station's data: the tab
 * labels, the current show and the radio cards.
 */
package com.privivan.rtl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import be.elletec.belrtl.AppActivity;
import station.StationServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest
{
    @Test
    public void theAppStartsOnItsMainScreenWithTheStationsData() throws Exception
    {
        AppActivity activity = Host.start().get();
        // Waits until loading has ended, the radio selector exists and the now playing shows
        // exactly one text.
        assertTrue(Host.runUntil(() -> !MainActivity.isLoading
                && LiveFragment.oInstance.m_oRadioSelectorHPView != null
                && Host.texts(activity.findViewById(R.id.idNowPlayingText)).size() == 1));

        List<String> texts = Host.texts(activity.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("Accueil", "Message", "Podcasts", "Events", "Radios")));
        assertEquals(StationServer.currentShow(), Host.texts(activity.findViewById(R.id.idNowPlayingText)).get(0));
        // The station's data gives four radio cards.
        assertEquals(4, ((android.view.ViewGroup) activity.findViewById(R.id.idRadioSelectorHPLayout)).getChildCount());
    }
}
