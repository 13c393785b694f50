/*
 * Drives the running app under Robolectric to check the live side: the home screen's texts, live
 * and webradio playback through MediaPlayerService, the Radio Vision video, and the playlist. Each
 * test first goes through started(), which starts the activity with Host.start and waits until the
 * first now playing has arrived. Clicks are then made on real views, and results are read from the
 * views and from the static oInstance fields of MainActivity, LiveFragment, MediaPlayerService,
 * ConfigManager, VideoPlayer and PlaylistFragment. Asynchronous work is advanced with
 * Host.runUntil or Host.runFor before each check that depends on it.
 */
package com.privivan.rtl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import be.elletec.belrtl.AppActivity;

/** The live home, live playback, Radio Vision and the playlist, through the running app. */
@RunWith(RobolectricTestRunner.class)
public class LiveTest
{
    /**
     * Starts a fresh activity for each test and hands it to the waiting overload.
     */
    private AppActivity started() throws Exception
    {
        return started(Host.start());
    }

    private AppActivity started(ActivityController<AppActivity> controller) throws Exception
    {
        AppActivity activity = controller.get();
        // Waits for three things: loading has ended, the player exists, and the mini bar's artist
        // shows "Angèle". Wrapping runUntil in assertTrue makes a timeout fail the test instead of
        // letting the checks below run on half-loaded views.
        assertTrue(Host.runUntil(() -> !MainActivity.isLoading && MainActivity.oInstance.player != null
                && Host.texts(activity.findViewById(R.id.idPlayingNowArtist)).contains("Angèle")));
        return activity;
    }

    @Test
    public void theLiveHomeShowsTheRadiosTheCurrentShowAndWhatPlays() throws Exception
    {
        AppActivity activity = started();
        // The title sits in the same mini bar whose artist the wait above already checked, so it
        // can be read directly without waiting.
        assertEquals("Balance ton quoi", Host.texts(activity.findViewById(R.id.idPlayingNowTitle)).get(0));
        ViewGroup cards = activity.findViewById(R.id.idRadioSelectorHPLayout);
        // The first card's now playing loads separately from the main one, so the test waits until
        // it shows both its artist and its title.
        assertTrue(Host.runUntil(() -> Host.texts(cards.getChildAt(0)).containsAll(List.of("Stromae", "Santé"))));
        // The expected show comes from the same server helper that serves the data, so the check
        // holds whatever show is current.
        assertEquals(station.StationServer.currentShow(), Host.texts(activity.findViewById(R.id.idNowPlayingText)).get(0));

    }

    @Test
    public void listenACardAndTheMiniBarPlayAndStopTheRadiosThroughTheService() throws Exception
    {
        AppActivity activity = started();
        MediaPlayerService service = MediaPlayerService.oInstance;
        activity.findViewById(R.id.listenButton).performClick();
        // Right after the click the fragment is at 2, before the service has started; the wait
        // below then expects it to reach 1 once playback runs.
        assertEquals(2, LiveFragment.oInstance.m_nPlayState);
        assertTrue(Host.runUntil(() -> service.IsPlaying() && MainActivity.oInstance.m_oPlayingNowView.m_nPlayState == 1));
        assertEquals(1, LiveFragment.oInstance.m_nPlayState);
        // Passing the URL as the message prints it if the check fails.
        assertTrue(service.m_sStreamUrl, service.m_sStreamUrl.startsWith(station.StationServer.BASE
                + "/live/main-high.mp3?amsparams=playerid:belrtl-android;skey:"));
        // The listener id must sit between two separators, which places it in the middle of the
        // query.
        assertTrue(service.m_sStreamUrl.contains("&listenerid=" + PreferencesManager.oInstance.getListenerId() + "&"));
        assertEquals(activity.getString(R.string.channel_id), shadowOf(service).getLastForegroundNotification().getChannelId());
        // Waits for the now playing loader of the config to finish successfully before the stop
        // below.
        assertTrue(Host.runUntil(() -> ConfigManager.oInstance.m_oConfigPlayNow.m_oUrlLoader.m_bSuccess));

        // The mini bar's button stops the live radio.
        ViewGroup miniButton = activity.findViewById(R.id.idLoadPlayPauseMiniButtonHolder);
        // The holder's first child is the button that takes the click.
        miniButton.getChildAt(0).performClick();
        assertTrue(Host.runUntil(() -> !service.IsPlaying()));
        assertEquals(0, LiveFragment.oInstance.m_nPlayState);
        assertEquals(0, MainActivity.oInstance.m_oPlayingNowView.m_nPlayState);

        // A card plays its webradio; the mini bar follows its now playing.
        ((ViewGroup) activity.findViewById(R.id.idRadioSelectorHPLayout)).getChildAt(0).performClick();
        // Card 0 is the webradio whose now playing is "Stromae", so that artist in the mini bar
        // shows the mini bar has switched to it.
        assertTrue(Host.runUntil(() -> service.IsPlaying()
                && Host.texts(activity.findViewById(R.id.idPlayingNowArtist)).contains("Stromae")));
        // Robolectric's device is on a metered mobile network: the low stream.
        assertTrue(service.m_sStreamUrl.startsWith(station.StationServer.BASE + "/live/11-low.mp3?"));
        // The service keeps the name of the radio it plays, alongside the URL.
        assertEquals("bel RTL Hits", service.m_sStreamName);

        // The now playing of the radio that plays is loaded once per change, then polled every 30 s.
        ConfigPlayNow playNow = ConfigManager.oInstance.m_oConfigPlayNow;
        // Keeps the current loader object so that a new load can be seen as a different instance.
        UrlLoader first = playNow.m_oUrlLoader;
        Host.runFor(25_000);
        // After 25 s no new load has been made, so the same loader is still in place.
        assertSame(first, playNow.m_oUrlLoader);
        Host.runFor(6_000);
        // At 31 s in all a new loader has replaced it, so the poll fires between 25 and 31 s.
        assertNotSame(first, playNow.m_oUrlLoader);
        assertTrue(Host.runUntil(() -> playNow.m_oUrlLoader.m_bSuccess));
        // Playback continues through the poll.
        assertTrue(service.IsPlaying());
    }

    @Test
    public void radioVisionPlaysInItsViewAndCloseReturnsToTheLiveHome() throws Exception
    {
        // The controller is kept so the test can pause, resume and recreate this same activity.
        ActivityController<AppActivity> controller = Host.start();
        AppActivity activity = started(controller);
        View vision = activity.findViewById(R.id.idVideoFragmentView);
        assertEquals(View.INVISIBLE, vision.getVisibility());

        // Audio playing while the activity pauses is left alone (only a shown video is closed).
        activity.findViewById(R.id.listenButton).performClick();
        assertTrue(Host.runUntil(() -> MediaPlayerService.oInstance.IsPlaying()));
        // Runs the pause and resume lifecycle steps in a row.
        controller.pause().resume();
        assertTrue(MediaPlayerService.oInstance.IsPlaying());
        assertEquals(1, LiveFragment.oInstance.m_nPlayState);

        activity.findViewById(R.id.watchButton).performClick();
        // Watching shows the video view, frees the orientation to the full sensor and stops the
        // audio service.
        assertEquals(View.VISIBLE, vision.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR, activity.getRequestedOrientation());
        assertFalse(MediaPlayerService.oInstance.IsPlaying());
        assertTrue(Host.runUntil(() -> VideoPlayer.oInstance.IsPlaying()));
        // The player was given the station's live video file.
        assertEquals(station.StationServer.BASE + "/vision/live.mp4",
                VideoPlayer.oInstance.m_oExoPlayer.getCurrentMediaItem().localConfiguration.uri.toString());
        // Checks by identity that the view shows the very player that VideoPlayer holds.
        assertTrue(((androidx.media3.ui.PlayerView) activity.findViewById(R.id.videoView)).getPlayer() == VideoPlayer.oInstance.m_oExoPlayer);

        activity.findViewById(R.id.idVideoCloseButton).performClick();
        assertEquals(View.INVISIBLE, vision.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertFalse(VideoPlayer.oInstance.IsPlaying());

        // Closed before the stream plays, the video stays silent.
        activity.findViewById(R.id.watchButton).performClick();
        // Closes at once, before the player has had time to start.
        activity.findViewById(R.id.idVideoCloseButton).performClick();
        // Two seconds give any pending preparation time to finish, yet the video must stay silent.
        Host.runFor(2_000);
        assertFalse(VideoPlayer.oInstance.IsPlaying());

        // Recreated, as on a rotation, the old screen lets go of its video player and its binding.
        androidx.media3.exoplayer.ExoPlayer before = VideoPlayer.oInstance.m_oExoPlayer;
        controller.recreate();
        assertTrue(before.isReleased());
        // The old activity's service connection must be among those the application has unbound.
        assertTrue(shadowOf(activity.getApplication()).getUnboundServiceConnections().contains(activity.serviceConnection));
    }

    @Test
    public void theCoverOpensThePlaylistOfTheRadioThatPlaysAndScrollingSelectsATrack() throws Exception
    {
        AppActivity activity = started();
        View playlist = activity.findViewById(R.id.idPlaylistFragmentView);
        activity.findViewById(R.id.idPlayingNowCoverImage).performClick();
        assertEquals(View.VISIBLE, playlist.getVisibility());
        // The main radio's feed (oldest first): all four, the newest at the right end, where the list scrolls.
        assertTrue(Host.runUntil(() -> PlaylistFragment.oInstance.m_aButtons.size() == 4));
        android.widget.HorizontalScrollView scroll = activity.findViewById(R.id.idPlaylistScrollView);
        View root = activity.getWindow().getDecorView();
        // Measures and lays out the window at exactly 360 by 1920 px, so the scroll view's child
        // has a width and scroll positions can select a button.
        root.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 360, 1920);
        // Scrolling by the child's full width goes past the end and lands at the right end, where
        // the newest track is.
        scroll.scrollTo(scroll.getChildAt(0).getMeasuredWidth(), 0);
        assertEquals("Christine and the Queens", Host.texts(activity.findViewById(R.id.idPlaylistArtistText)).get(0));
        scroll.scrollTo(0, 0);
        // The left end selects the oldest track.
        assertEquals("Angèle", Host.texts(activity.findViewById(R.id.idPlaylistArtistText)).get(0));
        activity.findViewById(R.id.idPlaylistCloseButton).performClick();
        assertEquals(View.INVISIBLE, playlist.getVisibility());

        // A webradio's feed (newest first).
        ((ViewGroup) activity.findViewById(R.id.idRadioSelectorHPLayout)).getChildAt(1).performClick();
        activity.findViewById(R.id.idPlayingNowCoverImage).performClick();
        // In this webradio's feed the first button carries "Angèle".
        assertTrue(Host.runUntil(() -> PlaylistFragment.oInstance.m_aButtons.size() == 4
                && PlaylistFragment.oInstance.m_aButtons.get(0).m_oTrack.m_sArtist.equals("Angèle")));
    }
}
