/*
 * Tests the timing and building rules of now playing (ConfigPlayNow), stream URLs (Radio), the
 * webradio feed (ConfigWebradios) and the programme guide (ConfigEpg). Most tests build a config
 * object from a JSON string and then advance the main looper's clock with idleFor to see when
 * delayed work runs. That work shows as m_oPreviousTrack being set by Actualize or as m_oUrlLoader
 * appearing for a reload. The stream URL and webradio tests start the app through Host so that
 * ConfigManager holds loaded feeds.
 */
package com.privivan.rtl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** The rules that the live screens rest on: now playing, the stream URL, the EPG. */
@RunWith(RobolectricTestRunner.class)
public class LiveRulesTest
{
    @Before
    public void noActivity()
    {
        // Statics outlive a test under Robolectric, so an activity left by an earlier test is
        // cleared first.
        MainActivity.oInstance = null;
    }

    private static void idleFor(long millis)
    {
        // Advances the looper's clock and runs whatever falls due, with no real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static ConfigPlayNow nowPlaying(String json)
    {
        // LoadFromString must accept the JSON; OnNewConfig then schedules when the track is shown.
        ConfigPlayNow playNow = new ConfigPlayNow(null);
        assertTrue(playNow.LoadFromString(json));
        playNow.OnNewConfig();
        return playNow;
    }

    /** The track is shown (Actualize) when the clock reaches the delay, not a second before. */
    private static void assertShownAfter(ConfigPlayNow playNow, long millis)
    {
        // Checked 1 s early and 1 s late: first idle millis − 1000, then 2000 more, so millis +
        // 1000 in all.
        idleFor(millis - 1_000);
        assertNull(playNow.m_oPreviousTrack);
        idleFor(2_000);
        assertSame(playNow.m_oCurrentTrack, playNow.m_oPreviousTrack);
    }

    @Test
    public void bothNowPlayingShapesAreShownOnceTheirTrackHasPlayedItsDelay()
    {
        long now = System.currentTimeMillis();
        // The diffusion time is 30 s ago in local time; with a 60 s delay, the track is shown in
        // 30 s.
        String local = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(now - 30_000));
        // The main station's shape: shown 60 s after its diffusion (local time), here in 30 s.
        ConfigPlayNow main = nowPlaying("{\"track\":[{\"title\":\"T1\",\"artist\":\"A1\",\"coveroriginal\":\"c1\",\"diffusion\":\""
                + local + "\"},{\"title\":\"older\",\"artist\":\"old\"}]}");
        // The first entry of the "track" array is the current track.
        assertEquals("A1", main.GetTrackArtist());
        assertEquals("c1", main.GetCoverUrl());
        assertShownAfter(main, 30_000);

        // A webradio's shape: shown 30 s after its timestamp (epoch seconds), here in 20 s.
        ConfigPlayNow webradio = nowPlaying("{\"title\":\"T2\",\"artist\":\"A2\",\"timestamp\":" + (now / 1000 - 10)
                + ",\"cover\":{\"200\":\"c2\"}}");
        assertEquals("T2", webradio.GetTrackTitle());
        // The cover comes from the "200" key.
        assertEquals("c2", webradio.GetCoverUrl());
        assertShownAfter(webradio, 20_000);

        // Further off than 5..60 s: shown at once; the same title again is no new track.
        ConfigPlayNow late = nowPlaying("{\"title\":\"T3\",\"artist\":\"A3\",\"timestamp\":" + (now / 1000 - 600) + "}");
        // 600 s ago is outside the 5 to 60 s window, so the track is shown at once.
        assertSame(late.m_oCurrentTrack, late.m_oPreviousTrack);
        Object shown = late.m_oCurrentTrack;
        // The same title with a different artist keeps the current track object.
        late.LoadFromString("{\"title\":\"T3\",\"artist\":\"other\",\"timestamp\":" + now / 1000 + "}");
        late.OnNewConfig();
        assertSame(shown, late.m_oCurrentTrack);
    }

    @Test
    public void theStreamUrlCarriesThePlayerListenerAndTimeAndFollowsTheNetwork() throws Exception
    {
        // Starts the app so that the radio feeds are loaded.
        Host.started();
        Radio hits = ConfigManager.oInstance.m_oConfigWebradios.getRadioById(11);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // On Wi-Fi, the high-quality stream is chosen.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Taken just before building the URL, so skey must be within 2 s of it.
        long seconds = System.currentTimeMillis() / 1000;
        String url = hits.getStreamUrl();
        // The URL carries the player id, an skey of epoch seconds, the stored listener id and a
        // consent parameter.
        assertTrue(url, url.matches("https://localhost:18443/live/11-high\\.mp3\\?amsparams=playerid:belrtl-android;skey:\\d+"
                + "&listenerid=" + PreferencesManager.oInstance.getListenerId()
                + "&awparams=companionAds:false&aw_0_req\\.userConsentV2=.*"));
        long skey = Long.parseLong(url.replaceAll(".*skey:(\\d+)&.*", "$1"));
        assertTrue(Math.abs(skey - seconds) <= 2);

        // On a mobile network, the low-quality stream is chosen.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(hits.getStreamUrl().startsWith("https://localhost:18443/live/11-low.mp3?amsparams="));
        // The vision stream is given as it is.
        assertEquals("https://localhost:18443/vision/live.mp4", ConfigManager.oInstance.m_oConfigWebradios.getRadioById(-2).getStreamUrl());
    }

    @Test
    public void theWebradioFeedListsEachRadioOnceOnReloadAndTakesARadioWithOneStream() throws Exception
    {
        Host.started();
        ConfigWebradios webradios = ConfigManager.oInstance.m_oConfigWebradios;
        // Radio 19 is added to the loaded JSON and OnNewConfig runs again. Growth by exactly one
        // shows that the radios already listed are not added twice.
        int listed = webradios.m_aRadiosAA.size();
        webradios.m_oJSON.getJSONArray("items").put(new org.json.JSONObject("{\"id\":19,\"name\":\"Solo\",\"color\":\"#000000\","
                + "\"stream\":[{\"stream_url\":\"https://localhost:18443/live/19.mp3\"}],\"cover\":{\"200\":\"c\"},\"description\":{\"fr\":\"d\"}}"));
        webradios.OnNewConfig();
        assertEquals(listed + 1, webradios.m_aRadiosAA.size());
        // With a single stream, that stream becomes the high URL.
        assertEquals("https://localhost:18443/live/19.mp3", webradios.getRadioById(19).m_sStreamUrlHigh);
    }

    @Test
    public void theEpgShowsTheLastStartedItemAndReloadsASecondAfterTheNextStarts()
    {
        // The feed's datetime format: UTC with a fixed ".000Z".
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'.000Z'", Locale.US);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Rounded down to whole seconds, since the format drops milliseconds.
        long now = System.currentTimeMillis() / 1000 * 1000;
        String[] titles = {"Before", "Now", "Next"};
        // Starts are 2 h ago, 10 min ago and 5 min ahead, so "Now" is the last item that has
        // started.
        long[] starts = {now - 7_200_000, now - 600_000, now + 300_000};
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < 3; i++) {
            // start and stop are "0ih00" and "0(i+1)h30". For "Now", with i = 1, they are "01h00"
            // and "02h30", shown as "01:00 - 02:30".
            json.append(i == 0 ? "" : ",").append("{\"datetime\":\"").append(utc.format(new Date(starts[i])))
                    .append("\",\"start\":\"0").append(i).append("h00\",\"stop\":\"0").append(i + 1)
                    .append("h30\",\"title\":\"").append(titles[i]).append("\",\"background\":\"//localhost:18443/img/x.png\"}");
        }
        ConfigEpg epg = new ConfigEpg();
        // A top-level array is accepted here; the later guides use {"items":[...]}.
        assertTrue(epg.LoadFromString(json.append("]").toString()));
        epg.OnNewConfig();
        assertEquals("Now", epg.GetEpgShowName());
        assertEquals("01:00 - 02:30", epg.GetEpgHours());
        // The protocol-relative background gets "https:".
        assertEquals("https://localhost:18443/img/x.png", epg.getEpgBackground());

        // The reload falls due one second after "Next" starts; its absence is checked 2 s before
        // that and its presence 1 s after.
        long delay = starts[2] - System.currentTimeMillis() + 1000;
        idleFor(delay - 2_000);
        assertNull(epg.m_oUrlLoader);
        idleFor(3_000);
        assertNotNull(epg.m_oUrlLoader);

        // No item started yet: nothing shown, another try in a minute.
        ConfigEpg early = new ConfigEpg();
        // The only item starts in an hour.
        early.LoadFromString("{\"items\":[{\"datetime\":\"" + utc.format(new Date(now + 3_600_000)) + "\",\"title\":\"Later\"}]}");
        // Actualize is called directly, without OnNewConfig.
        early.Actualize();
        assertEquals("", early.GetEpgShowName());
        // The retry comes at 60 s: none at 59 s, one at 61 s.
        idleFor(59_000);
        assertNull(early.m_oUrlLoader);
        idleFor(2_000);
        assertNotNull(early.m_oUrlLoader);

        // Every item started: the guide is read again in a minute too.
        ConfigEpg past = new ConfigEpg();
        past.LoadFromString("{\"items\":[{\"datetime\":\"" + utc.format(new Date(now - 600_000)) + "\",\"title\":\"Last\","
                + "\"background\":\"//localhost:18443/img/x.png\"}]}");
        past.Actualize();
        assertEquals("Last", past.GetEpgShowName());
        // Past the one-minute mark, a reload has been started.
        idleFor(61_000);
        assertNotNull(past.m_oUrlLoader);
    }
}
