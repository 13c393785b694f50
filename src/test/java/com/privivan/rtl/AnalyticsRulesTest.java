/*
 * Checks the analytics calls by reading what Robolectric's ShadowLog captured under each SDK's
 * tag: GemiusSDK for audience events and programs, PianoAnalytics for events. last counts back
 * from the newest message, so each check depends on how many messages a call logs. The Gemius
 * cases cover splitting page and section, podcast and live programs, and the time a live program
 * reports. The Piano cases cover the properties an article click and a playback pause carry.
 */
package com.privivan.rtl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

/** The rules of the analytics calls: Gemius pages, sections and program data; Piano's event properties. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsRulesTest
{
    private static String last(String tag)
    {
        return last(tag, 0);
    }

    /** The message logged under the tag, the given number of messages before the last. */
    private static String last(String tag, int before)
    {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        // A before of 0 gives the newest message. With 3 logs and before 1, the index is 3-1-1 =
        // 1, the second-to-last. An empty tag, or a before that is too large, throws
        // IndexOutOfBoundsException.
        return logs.get(logs.size() - 1 - before).msg;
    }

    @Test
    public void gemiusSplitsPageAndSectionAndDescribesEachProgram() throws Exception
    {
        // The app is started first; later steps use its ConfigManager and AnalyticsManager
        // instances.
        Host.started();
        GemiusManager gemius = new GemiusManager();
        // With tracking off, each audience log ends in "(user not tracked)", which is checked
        // after the loop.
        gemius.SetUserTrackingEnabled(false);
        // Page and section, lower case without accents; one part; an empty page sends no subs.
        List<String> subs = List.of("Événements/Été", "news", "news/", "/agenda").stream().map(page -> {
            gemius.SendAudienceEvent(page);
            // The regex keeps what follows "subs=" up to the first closing brace. "Événements/Été"
            // comes out as "evenements/ete", "news/" as "news", and "/agenda", whose page is
            // empty, as "".
            return last("GemiusSDK").replaceAll(".*subs=([^}]*)}.*", "$1");
        }).collect(Collectors.toList());
        assertEquals(List.of("evenements/ete", "news", "news", ""), subs);
        assertTrue(last("GemiusSDK").endsWith("(user not tracked)"));

        Podcast news = new Podcast("Radio contact");
        news.m_sTitle = "Le journal des news";
        news.m_nDuration = 900;
        gemius.NewProgramFromPodcast(news);
        // Read one back because the program's description is logged just before its PLAY message.
        String program = last("GemiusSDK", 1);
        assertTrue(program, program.contains("program Radio contact - Le journal des news {name=Radio contact - Le journal des news, "
                + "type=AUDIO, duration=900, transmission=1, genre=4, {se=podcast, ct=cn, st=aud.rai.frag.free}}"));
        // A podcast program starts playing at position 0.
        assertTrue(last("GemiusSDK").contains("PLAY at 0"));
        // Another podcast while one is current opens its own program.
        Podcast other = new Podcast("Radio contact");
        other.m_sTitle = "Le grand direct";
        AnalyticsManager.oInstance.Play(news);
        // Both podcasts are played through AnalyticsManager; the program line just before the last
        // play must name the second one.
        AnalyticsManager.oInstance.Play(other);
        assertTrue(last("GemiusSDK", 1).contains("program Radio contact - Le grand direct {"));

        // The radio with id -2 is taken from the configuration's webradios; its live program is
        // VIDEO with duration -1.
        gemius.NewProgramFromRadio(ConfigManager.oInstance.m_oConfigWebradios.getRadioById(-2));
        program = last("GemiusSDK", 1);
        assertTrue(program, program.contains("{name=live - radiovision, type=VIDEO, duration=-1, transmission=1, genre=1, "
                + "{se=live, ct=ce, st=vid.tvi.live.free}}"));
        // A live program reports the time of day in seconds.
        long seconds = Long.parseLong(last("GemiusSDK").replaceAll(".*PLAY at (\\d+).*", "$1"));
        assertTrue(Math.abs(seconds - System.currentTimeMillis() / 1000) <= 2);
    }

    @Test
    public void pianoEventsCarryOnlyTheirGivenPropertiesAndPlaybackKeepsItsContent()
    {
        PianoManager piano = PianoManager.getInstance();
        piano.article("news", "Le tram");
        String article = last("PianoAnalytics");
        assertTrue(article, article.contains("event click.navigation {"));
        for (String property : List.of("click_chapter1=Clic événement", "click_chapter2=news", "click_chapter3=Le tram",
                "gtmtag=ATEVT - click – Clic Evénements")) {
            assertTrue(article, article.contains(property));
        }
        // A navigation event may carry neither a bare click property nor any av_ property.
        assertFalse(article.contains("click=") || article.contains("av_"));

        piano.start("12", "bel RTL Gold", "bel RTL Gold", "Audio", 0);
        // The session id logged at start is kept and must reappear in the pause event.
        String session = last("PianoAnalytics").replaceAll(".*av_session_id=([^,}]*).*", "$1");
        piano.pause(42_000);
        String pause = last("PianoAnalytics");
        assertTrue(pause, pause.contains("av_session_id=" + session));
        assertTrue(pause, pause.contains("event av.pause {"));
        for (String property : List.of("av_content_id=12", "av_content=bel RTL Gold", "av_content_type=bel RTL Gold",
                "av_player=Audio", "av_position=42000")) {
            assertTrue(pause, pause.contains(property));
        }
    }
}
