/*
 * Checks how the podcast screens read their data, without going through the Podcasts tab.
 * Replay.FromXml and Podcast.FromXml are fed inline XML documents built on the shared prolog.
 * ConfigPodcast is given a feed as its config text, and the test counts the buttons it puts into
 * MainActivity's podcast selector. ConfigSpreaker and ConfigEpisode load from the station server,
 * and the test waits for their callbacks before reading their lists.
 */
package com.privivan.rtl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import station.StationServer;

/** The rules that the podcast screens rest on: the replay and episode feeds, XML and Spreaker JSON. */
@RunWith(RobolectricTestRunner.class)
public class PodcastRulesTest
{
    /**
     * The XML declaration is prefixed to every inline document.
     */
    private static final String XML = "<?xml version=\"1.0\"?>";

    /** The feeds' classes reach the app's resources through the running MainActivity. */
    @Before
    public void start() throws Exception
    {
        Host.started();
    }

    @Test
    public void theShowListStartsWithTheMostRecentAndReadsBothTitleForms() throws Exception
    {
        // Reads the main config from the file under stubs first; the recent entry and the URLs
        // expected below rest on it having been loaded.
        new ConfigMain(true, null).LoadFromString(Files.readString(Paths.get("stubs/station/data/main.json")));
        // The first show uses the show_title element and the second uses showtitle, so both title
        // forms are read.
        ArrayList<Replay> replays = Replay.FromXml(XML + "<showList><show><show_id>7</show_id><show_title>A</show_title>"
                + "<imageURL>i7</imageURL><videos>YES</videos><replay>NO</replay><notify>YES</notify><priority>4</priority>"
                + "</show><show><show_id>8</show_id><showtitle>B</showtitle></show></showList>");
        // Three entries: the recent entry at the top, then the two shows.
        assertEquals(3, replays.size());
        assertEquals("Dernièrement", replays.get(0).m_sTitle);
        assertEquals(StationServer.BASE + "/replays/recent.xml", replays.get(0).m_sPodcastsUrl);
        Replay a = replays.get(1);
        assertEquals(7, a.m_nId);
        assertEquals("A", a.m_sTitle);
        assertEquals("i7", a.m_sImageUrl);
        // YES and NO become the true and false flags.
        assertTrue(a.m_bVideo && !a.m_bReplay && a.m_bNotify);
        assertEquals(4, a.m_nPriority);
        // The show URL keeps its %d placeholder; no id is put into it here.
        assertEquals(StationServer.BASE + "/replays/show/%d.xml", a.m_sPodcastsUrl);
        assertEquals("B", replays.get(2).m_sTitle);
        // A document without a showList gives null rather than an empty list.
        assertNull(Replay.FromXml(XML + "<rss/>"));
    }

    @Test
    public void episodesAreReadFromBothListFormsAndTheFirst25Shown() throws Exception
    {
        ArrayList<Podcast> items = Podcast.FromXml(XML + "<rss><channel><item><title>E1</title><guid>g1</guid>"
                + "<enclosureimgmedium url=\"img1\"/><enclosuremp3 url=\"https://x/e1.mp3\"/><duration>1800</duration>"
                + "<pubDate>Fri, 11 Dec 2026 07:00</pubDate></item></channel></rss>", "Show");
        Podcast e1 = items.get(0);
        assertEquals(List.of("E1", "g1", "img1", "https://x/e1.mp3", "Show"),
                List.of(e1.m_sTitle, e1.m_sId, e1.m_sImageUrl, e1.m_sStreamUrl, e1.m_sCategory));
        // A plain duration is read as seconds.
        assertEquals(1800, e1.m_nDuration);
        // An iTunes duration in hh:mm:ss form is read, and the items after it too.
        ArrayList<Podcast> itunes = Podcast.FromXml(XML + "<rss xmlns:itunes=\"http://www.itunes.com/dtds/podcast-1.0.dtd\">"
                + "<channel><item><title>I1</title><itunes:duration>01:02:03</itunes:duration></item>"
                + "<item><title>I2</title><itunes:duration>75</itunes:duration></item></channel></rss>", "Show");
        // 01:02:03 is 3600 + 120 + 3 = 3723 s, while 75 stays 75 s.
        assertEquals(List.of(3723, 75), List.of(itunes.get(0).m_nDuration, itunes.get(1).m_nDuration));
        // The date has no zone, and it is formatted back with the default zone, so the same clock
        // time comes out.
        assertEquals("2026-12-11 07:00", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(e1.m_dtDate));

        // The video list form uses other element names for the title, image, stream and date.
        ArrayList<Podcast> videos = Podcast.FromXml(XML + "<videoList><video><videotitle>V1</videotitle>"
                + "<imageMedium>img2</imageMedium><videoM3U8>https://x/v1.m3u8</videoM3U8><videoDate>2026-12-10</videoDate>"
                + "</video></videoList>", "Show");
        Podcast v1 = videos.get(0);
        assertEquals(List.of("V1", "img2", "https://x/v1.m3u8"), List.of(v1.m_sTitle, v1.m_sImageUrl, v1.m_sStreamUrl));
        assertEquals("2026-12-10", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(v1.m_dtDate));

        StringBuilder many = new StringBuilder(XML + "<rss><channel>");
        for (int i = 0; i < 60; i++) {
            many.append("<item><title>E").append(i).append("</title><duration>60</duration></item>");
        }
        String feed = many.append("</channel></rss>").toString();
        // Sixty items go in, and only the first 50 are kept.
        assertEquals(50, Podcast.FromXml(feed, "Show").size());

        ConfigPodcast list = new ConfigPodcast(null, "Show", null);
        // A text answer with no XML in it is refused, not thrown.
        assertFalse(list.LoadXML("Service indisponible"));
        // Setting the config text and calling OnNewConfig directly skips the network load.
        list.m_sConfigFromInternet = feed;
        list.OnNewConfig();
        // Only 25 of the 50 become buttons, in feed order, so button 24 holds E24.
        assertEquals(25, MainActivity.oInstance.m_oPodcastSelector.m_aButtons.size());
        assertEquals("E24", MainActivity.oInstance.m_oPodcastSelector.m_aButtons.get(24).m_oPodcast.m_sTitle);
    }

    @Test
    public void spreakerShowsNeedTheBearerAndTheirEpisodesAreRead() throws Exception
    {
        AtomicBoolean shown = new AtomicBoolean();
        // The callback only raises a flag, and the test waits on that flag.
        ConfigSpreaker shows = new ConfigSpreaker(() -> { shown.set(true); return null; });
        shows.SetConfigUrl(StationServer.BASE + "/spreaker/shows");
        assertTrue(Host.runUntil(shown::get));
        Replay limited = shows.m_aReplays.get(1);
        // The second show is the one loaded with a key.
        assertEquals(List.of("Les Grosses Têtes", "Le Journal"), List.of(shows.m_aReplays.get(0).m_sTitle, limited.m_sTitle));
        assertEquals("https://api.spreaker.com/v2/shows/201/episodes?export=show_profile,show_visibility",
                shows.m_aReplays.get(0).m_sPodcastsUrl);
        // The key appears in the URL only for the show that has one (202 gets &key=k202, 201 has
        // none).
        assertEquals("https://api.spreaker.com/v2/shows/202/episodes?export=show_profile,show_visibility&key=k202",
                limited.m_sPodcastsUrl);
        assertTrue(limited.m_bSpreaker);

        AtomicBoolean loaded = new AtomicBoolean();
        ConfigEpisode episodes = new ConfigEpisode(StationServer.BASE + "/spreaker/shows/201/episodes", "Les Grosses Têtes",
                () -> { loaded.set(true); return null; });
        assertTrue(Host.runUntil(loaded::get));
        Podcast first = episodes.m_aPodcasts.get(0);
        assertEquals(2, episodes.m_aPodcasts.size());
        assertEquals(List.of("90012", "Les Grosses Têtes du vendredi", StationServer.BASE + "/podcast/ep-201-2.mp3"),
                List.of(first.m_sId, first.m_sTitle, first.m_sStreamUrl));
        // 3480 s is 58 minutes.
        assertEquals(3480, first.m_nDuration);
        // The date is formatted with the default zone, like the other date checks.
        assertEquals("2026-12-11 16:00:00", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(first.m_dtDate));

        // Without the bearer the list is refused: no shows, and the load is tried again.
        AtomicBoolean refused = new AtomicBoolean();
        ConfigSpreaker anonymous = new ConfigSpreaker(() -> { refused.set(true); return null; });
        // An empty bearer makes the request go without authorisation.
        anonymous.m_sBearer = "";
        anonymous.SetConfigUrl(StationServer.BASE + "/spreaker/shows");
        // The loader is captured so that a retry can be seen as a new loader object.
        UrlLoader attempt = anonymous.m_oUrlLoader;
        assertTrue(Host.runUntil(() -> anonymous.m_oUrlLoader != attempt));
        // The callback never fired, and the first attempt is marked as failed.
        assertFalse(refused.get());
        assertFalse(attempt.m_bSuccess);
    }
}
