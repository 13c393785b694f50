/*
 * Exercises the car-facing services under Robolectric. The helpers get, browser, children and
 * titles are shared with AndroidAutoRulesTest. browser waits until the library holds four show
 * folders of three episodes each before connecting, so every test sees the full tree. The tests
 * cover the media3 tree and playback through MediaPlayerService's player, the car app's host
 * validator and home screen template, and the legacy MediaBrowserCompat service with its
 * media-button receiver.
 */
package com.privivan.rtl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.support.v4.media.MediaBrowserCompat;

import androidx.car.app.HostInfo;
import androidx.car.app.Screen;
import androidx.car.app.ScreenManager;
import androidx.car.app.media.model.MediaPlaybackTemplate;
import androidx.car.app.testing.ScreenController;
import androidx.car.app.testing.SessionController;
import androidx.car.app.testing.TestCarContext;
import androidx.lifecycle.Lifecycle;

import androidx.media3.common.MediaItem;
import androidx.media3.session.LibraryResult;
import androidx.media3.session.MediaBrowser;
import androidx.media3.session.SessionToken;

import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.ListenableFuture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import station.StationServer;

/** Android Auto: the media library's tree and playback, the car app, the legacy browser. */
@RunWith(RobolectricTestRunner.class)
public class AndroidAutoTest
{
    static <T> T get(ListenableFuture<T> future) throws Exception
    {
        // The looper runs until the future is done, so future.get returns at once. If runUntil
        // gives up, the assertion fails instead of the test hanging.
        assertTrue(Host.runUntil(future::isDone));
        return future.get();
    }

    /** A media3 browser connected to the app's service once the library has loaded the station's feeds. */
    static MediaBrowser browser() throws Exception
    {
        Host.started();
        // Four shows of three episodes each is the full feed; connecting earlier could see a
        // partial tree.
        assertTrue(Host.runUntil(() -> MediaLibrary.getItemChildren("podcasts").size() == 4 && MediaLibrary
                .getItemChildren("podcasts").stream().allMatch(show -> MediaLibrary.getItemChildren(show.mediaId).size() == 3)));
        Context app = RuntimeEnvironment.getApplication();
        // The token names MediaPlayerService, so the browser connects to that service's session.
        // buildAsync's future is completed through get.
        return get(new MediaBrowser.Builder(app, new SessionToken(app, new ComponentName(app, MediaPlayerService.class)))
                .buildAsync());
    }

    static List<MediaItem> children(MediaBrowser browser, String parent) throws Exception
    {
        // Asks for page 0 with up to 100 items, more than any folder here holds.
        LibraryResult<ImmutableList<MediaItem>> result = get(browser.getChildren(parent, 0, 100, null));
        return result.value;
    }

    static List<String> titles(List<MediaItem> items)
    {
        // String.valueOf makes a missing title read "null" rather than throw.
        return items.stream().map(item -> String.valueOf(item.mediaMetadata.title)).collect(Collectors.toList());
    }

    @Test
    public void aBrowserSeesTheRadiosAndTheShowsWithTheirEpisodes() throws Exception
    {
        MediaBrowser browser = browser();
        assertEquals("root", get(browser.getLibraryRoot(null)).value.mediaId);
        assertEquals(List.of("Radios", "Podcasts"), titles(children(browser, "root")));
        assertEquals(List.of("bel RTL", "bel RTL Hits", "bel RTL Gold", "bel RTL Lounge"), titles(children(browser, "radios")));
        assertEquals(List.of("Dernièrement", "Le Morning", "Les Grosses Têtes", "Le Journal"), titles(children(browser, "podcasts")));
        assertEquals(List.of("Le Morning du vendredi", "Le Morning du jeudi", "Le Morning du mercredi"),
                titles(children(browser, "podcast_101")));
    }

    @Test
    public void aRadioAndAnEpisodePlayByMediaIdThroughTheSessionsPlayer() throws Exception
    {
        MediaBrowser browser = browser();
        MediaPlayerService service = MediaPlayerService.oInstance;
        // Only the media id is given; the service resolves it to a uri, as the assertion below
        // checks.
        browser.setMediaItem(new MediaItem.Builder().setMediaId("bel RTL Gold").build());
        browser.prepare();
        browser.play();
        // The check waits on the service's own ExoPlayer, the player the session drives, not on
        // the browser's view of it.
        assertTrue(Host.runUntil(() -> service.m_oExoPlayer.isPlaying()));
        assertEquals(StationServer.BASE + "/live/12-high.mp3",
                service.m_oExoPlayer.getCurrentMediaItem().localConfiguration.uri.toString());

        MediaItem episode = children(browser, "podcast_102").get(0);
        browser.setMediaItem(new MediaItem.Builder().setMediaId(episode.mediaId).build());
        browser.prepare();
        browser.play();
        // The wait checks both playing and the uri, because the player may still hold the radio
        // item until the switch happens.
        assertTrue(Host.runUntil(() -> service.m_oExoPlayer.isPlaying() && service.m_oExoPlayer.getCurrentMediaItem()
                .localConfiguration.uri.toString().equals(StationServer.BASE + "/podcast/ep-102-3.mp3")));
        // The title comes from the episode's metadata in the library.
        assertEquals("Les Grosses Têtes du vendredi", String.valueOf(service.m_oExoPlayer.getMediaMetadata().title));
    }

    @Test
    public void theCarAppValidatesItsHostAndItsSessionShowsThePlaybackTemplate() throws Exception
    {
        Host.started();
        AndroidAutoService service = Robolectric.buildService(AndroidAutoService.class).create().get();
        HostInfo unknown = new HostInfo("host.unknown", 12345);
        // A release build takes only the hosts of its allowlist; a debuggable one takes any host.
        assertFalse(service.createHostValidator().isValidHost(unknown));
        // The flag is set on the service's ApplicationInfo, and the validator built next accepts
        // the unknown host; the earlier validator had refused it.
        service.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        assertTrue(service.createHostValidator().isValidHost(unknown));

        TestCarContext car = TestCarContext.createCarContext(RuntimeEnvironment.getApplication());
        // Moving the session to CREATED leaves its first screen on top of the ScreenManager, which
        // is read next.
        new SessionController(service.onCreateSession(), car, new Intent()).moveToState(Lifecycle.State.CREATED);
        Screen home = car.getCarService(ScreenManager.class).getTop();
        assertTrue(home instanceof AndroidAutoHomeScreen);
        // The screen is resumed before its template is requested.
        new ScreenController(home).moveToState(Lifecycle.State.RESUMED);
        // The car host asks the screen on top for its template.
        MediaPlaybackTemplate playback = (MediaPlaybackTemplate) home.onGetTemplate();
        assertEquals("Titre", playback.getHeader().getTitle().toString());
        assertEquals("Queue", playback.getHeader().getEndHeaderActions().get(0).getTitle().toString());
    }

    @Test
    public void theLegacyBrowserAnswersItsRootAndChildren() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName component = new ComponentName(app, AndroidAutoMediaBrowserService.class);
        AndroidAutoMediaBrowserService legacy = Robolectric.buildService(AndroidAutoMediaBrowserService.class).create().get();
        // The car host binds with the media browser interface.
        Intent bind = new Intent("android.media.browse.MediaBrowserService").setComponent(component);
        // Robolectric hands back the service's binder for this intent, so connect reaches the
        // service built above.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, component, legacy.onBind(bind));
        AtomicBoolean connected = new AtomicBoolean();
        MediaBrowserCompat browser = new MediaBrowserCompat(app, component, new MediaBrowserCompat.ConnectionCallback()
        {
            @Override
            public void onConnected()
            {
                connected.set(true);
            }
        }, null);
        browser.connect();
        // The connection callback runs on the looper that runUntil drives.
        assertTrue(Host.runUntil(connected::get));
        assertEquals("root", browser.getRoot());
        Map<String, List<String>> children = new HashMap<>();
        for (String parent : List.of("root", "radios")) {
            browser.subscribe(parent, new MediaBrowserCompat.SubscriptionCallback()
            {
                @Override
                public void onChildrenLoaded(String parentId, List<MediaBrowserCompat.MediaItem> items)
                {
                    // Playable items are marked so one list compares both ids and playability.
                    children.put(parentId, items.stream().map(item -> item.getMediaId() + (item.isPlayable() ? " (playable)" : ""))
                            .collect(Collectors.toList()));
                }
            });
        }
        // The test waits until both subscriptions have delivered their children.
        assertTrue(Host.runUntil(() -> children.size() == 2));
        assertEquals(List.of("radios"), children.get("root"));
        // The legacy tree's radios folder holds a single playable radio, and root holds only that
        // folder.
        assertEquals(List.of("radio contact (playable)"), children.get("radios"));
        // Media buttons go to its receiver, which the manifest declares.
        Intent button = new Intent(Intent.ACTION_MEDIA_BUTTON).setPackage(app.getPackageName());
        // A media-button intent restricted to the app's package resolves to this receiver first.
        assertEquals(AndroidAutoRemoteControlReceiver.class.getName(),
                app.getPackageManager().queryBroadcastReceivers(button, 0).get(0).activityInfo.name);
    }
}
