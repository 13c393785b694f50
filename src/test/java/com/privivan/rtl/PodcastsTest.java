/*
 * Covers the Podcasts tab from the user's side, and an episode's playback through
 * MediaPlayerService. podcastsTab() starts the app, waits for the first three episodes and taps
 * the tab; every test goes through it first. The show and episode lists are read from the buttons
 * of MainActivity's replay and podcast selectors. Playback is checked through the service's
 * ExoPlayer position and the episode's mini player views while Host.runFor advances time.
 */
package com.privivan.rtl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

import be.elletec.belrtl.AppActivity;

/** The Podcasts tab, its shows and episodes, and an episode's playback. */
@RunWith(RobolectricTestRunner.class)
public class PodcastsTest
{
    /**
     * Waits for three podcast buttons before tapping the "Podcasts" text, then runs 500 ms so the
     * tab has time to show.
     */
    private AppActivity podcastsTab() throws Exception
    {
        AppActivity activity = Host.start().get();
        assertTrue(Host.runUntil(() -> !MainActivity.isLoading && MainActivity.oInstance.player != null
                && MainActivity.oInstance.m_oPodcastSelector.m_aButtons.size() == 3));
        Host.tap(activity.getWindow().getDecorView(), "Podcasts");
        Host.runFor(500);
        return activity;
    }

    /**
     * Titles of the episode buttons currently shown, in order.
     */
    private static List<String> episodes()
    {
        return MainActivity.oInstance.m_oPodcastSelector.m_aButtons.stream().map(button -> button.m_oPodcast.m_sTitle)
                .collect(Collectors.toList());
    }

    @Test
    public void theTabListsTheShowsWithTheMostRecentFirstAndAShowItsEpisodes() throws Exception
    {
        AppActivity activity = podcastsTab();
        assertEquals(List.of("Dernièrement", "Le Morning", "Les Grosses Têtes", "Le Journal"),
                MainActivity.oInstance.m_oReplaySelector.m_aButtons.stream().map(button -> button.m_oReplay.m_sTitle)
                        .collect(Collectors.toList()));
        assertEquals(List.of("Dernièrement"), Host.texts(activity.findViewById(R.id.idCurrentReplayTitle)));
        // The recent list mixes episodes from several shows.
        assertEquals(List.of("Le Morning du vendredi", "Le Journal du vendredi", "Les Grosses Têtes du vendredi"), episodes());
        assertTrue(Host.texts(activity.findViewById(R.id.idPodcastSelectorLayout)).contains("Le Journal du vendredi"));

        // Button 1 is "Le Morning", and the click goes to its card's first child.
        MainActivity.oInstance.m_oReplaySelector.m_aButtons.get(1).m_oCardView.getChildAt(0).performClick();
        // The list is replaced asynchronously, newest episode first.
        assertTrue(Host.runUntil(() -> episodes().equals(List.of("Le Morning du vendredi", "Le Morning du jeudi",
                "Le Morning du mercredi"))));
        assertEquals(List.of("Le Morning"), Host.texts(activity.findViewById(R.id.idCurrentReplayTitle)));
    }

    @Test
    public void anEpisodePlaysPausesResumesSeeksAndEndsWithItsProgressShown() throws Exception
    {
        podcastsTab();
        MediaPlayerService service = MediaPlayerService.oInstance;
        PodcastSelectorButton episode = MainActivity.oInstance.m_oPodcastSelector.m_aButtons.get(0);
        MiniPlayerController progress = episode.m_oMiniPlayer;
        episode.m_oCardView.performClick();
        // Right after the click the episode's button is at 2; the wait below expects 1 once the
        // service plays.
        assertEquals(2, episode.m_oButtonLoadPlayPause.m_nPlayState);
        assertTrue(Host.runUntil(() -> service.IsPlaying() && episode.m_oButtonLoadPlayPause.m_nPlayState == 1));
        assertEquals(station.StationServer.BASE + "/podcast/ep-101-3.mp3", service.m_sStreamUrl);
        assertEquals(View.VISIBLE, progress.m_oLinearLayout.getVisibility());
        // A 30 s episode shows "00:30", and the bar's maximum of 30 means one step per second.
        assertEquals("00:30", progress.m_oDuration.getText().toString());
        assertEquals(30, progress.m_oSeekBar.getMax());

        // The position ticker moves the time and the bar every second.
        Host.runFor(3_000);
        assertTrue(progress.m_oSeekBar.getProgress() >= 1);
        // The current time text matches the bar in mm:ss form; a progress of 2, for example, shows
        // "00:02".
        assertEquals(String.format("00:%02d", progress.m_oSeekBar.getProgress()), progress.m_oCurrentTime.getText().toString());

        // Pause and resume from where it paused.
        episode.m_oButtonLoadPlayPause.mPlayPauseButton.performClick();
        assertTrue(Host.runUntil(() -> !service.IsPlaying()));
        long paused = service.m_oExoPlayer.getCurrentPosition();
        Host.runFor(2_000);
        episode.m_oButtonLoadPlayPause.mPlayPauseButton.performClick();
        assertTrue(Host.runUntil(() -> service.IsPlaying()));
        // Two seconds passed while paused, yet playback resumes within 500 ms of where it stopped.
        assertTrue(Math.abs(service.m_oExoPlayer.getCurrentPosition() - paused) < 500);

        // Dragging the bar to 20 s moves the playback there.
        SeekBar bar = progress.m_oSeekBar;
        // The shadow gives the bar's listener, so the test can play out a drag: start tracking,
        // set 20, stop tracking, which asks for 20 000 ms.
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(bar);
        bar.setProgress(20);
        drag.onStopTrackingTouch(bar);
        assertTrue(Host.runUntil(() -> service.IsPlaying() && service.m_oExoPlayer.getCurrentPosition() >= 20_000));
        Host.runFor(1_500);
        // After 1.5 s more the ticker keeps the bar at or past 20.
        assertTrue(bar.getProgress() >= 20);

        // The end resets the episode: the progress hides and the button leaves the play state.
        Host.runFor(11_000);
        // 20 + 1.5 + 11 = 32.5 s, past the 30 s end, so the progress row should be gone.
        assertTrue(Host.runUntil(() -> progress.m_oLinearLayout.getVisibility() == View.GONE));
        // After the end the button is at -1, not at 0.
        assertEquals(-1, episode.m_oButtonLoadPlayPause.m_nPlayState);
        assertFalse(service.IsPlaying());
    }

    @Test
    public void aStoppedEpisodeSeeksAndPlaysAgainAndAStopWhileLoadingHoldsTheSound() throws Exception
    {
        podcastsTab();
        MediaPlayerService service = MediaPlayerService.oInstance;
        MainActivity.oInstance.m_oPodcastSelector.m_aButtons.get(0).m_oCardView.performClick();
        assertTrue(Host.runUntil(service::IsPlaying));
        service.stopMedia();
        assertFalse(service.IsPlaying());
        // A seek on a stopped episode starts it again at the new position.
        service.seekTo(10_000);
        assertTrue(Host.runUntil(() -> service.IsPlaying() && service.m_oExoPlayer.getCurrentPosition() >= 10_000));

        service.startMedia(service.m_sStreamUrl, service.m_sStreamName);
        // A stop right after the start, while still loading, must win: two seconds later there is
        // still no sound.
        service.stopMedia();
        Host.runFor(2_000);
        assertFalse(service.IsPlaying());

        // A stream that the server does not have ends the wait: the screen is told it stopped.
        service.startMedia(station.StationServer.BASE + "/podcast/none.ogg", "Aucun");
        // A podcast start sets the live fragment's state to 2 too, and when the missing stream
        // fails the state goes back to 0.
        assertEquals(2, LiveFragment.oInstance.m_nPlayState);
        assertTrue(Host.runUntil(() -> LiveFragment.oInstance.m_nPlayState == 0));
    }
}
