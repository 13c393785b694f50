/*
 * Checks the rules of the media library's ids through a media3 browser from
 * AndroidAutoTest.browser. A radio is fetched by name and resolves to its high stream. The
 * podcasts folder lists show folders by id, and a show folder lists episodes with distinct ids.
 * Unknown ids yield nothing. Subscribing to a folder and searching must both succeed.
 */
package com.privivan.rtl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.media3.common.MediaItem;
import androidx.media3.session.LibraryResult;
import androidx.media3.session.MediaBrowser;
import androidx.media3.session.MediaConstants;

import com.google.common.collect.ImmutableList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import station.StationServer;

/** The rules that the media library's tree rests on: ids, podcast folders, unknown ids. */
@RunWith(RobolectricTestRunner.class)
public class AndroidAutoRulesTest
{
    @Test
    public void radiosAreKeyedByNameEpisodesByUniqueIdsAndShowFoldersByShowId() throws Exception
    {
        MediaBrowser browser = AndroidAutoTest.browser();
        MediaItem gold = AndroidAutoTest.get(browser.getItem("bel RTL Gold")).value;
        // The radio item's request uri is the high-quality stream on the station server.
        assertEquals(StationServer.BASE + "/live/12-high.mp3", gold.requestMetadata.mediaUri.toString());
        assertTrue(gold.mediaMetadata.isPlayable && !gold.mediaMetadata.isBrowsable);

        LibraryResult<ImmutableList<MediaItem>> shows = AndroidAutoTest.get(browser.getChildren("podcasts", 0, 100, null));
        // Show folders are keyed "podcast_" plus an id, here 0 followed by shows 101 to 103.
        assertEquals(List.of("podcast_0", "podcast_101", "podcast_102", "podcast_103"),
                shows.value.stream().map(item -> item.mediaId).collect(java.util.stream.Collectors.toList()));
        assertTrue(shows.value.get(1).mediaMetadata.isBrowsable);
        // A show's folder lists its episodes as a list (hint 1); other folders as a grid (hint 2).
        LibraryResult<ImmutableList<MediaItem>> episodes = AndroidAutoTest.get(browser.getChildren("podcast_103", 0, 100, null));
        assertEquals(MediaConstants.EXTRAS_VALUE_CONTENT_STYLE_LIST_ITEM, episodes.params.extras.getInt(MediaConstants.EXTRAS_KEY_CONTENT_STYLE_PLAYABLE));
        assertEquals(MediaConstants.EXTRAS_VALUE_CONTENT_STYLE_GRID_ITEM, shows.params.extras.getInt(MediaConstants.EXTRAS_KEY_CONTENT_STYLE_PLAYABLE));
        // Three distinct ids match the three episodes that browser() waits for, so no two episodes
        // share an id.
        assertEquals(3, episodes.value.stream().map(item -> item.mediaId).distinct().count());

        // Unknown ids: no children, no item.
        assertTrue(AndroidAutoTest.get(browser.getChildren("podcast_999", 0, 100, null)).value.isEmpty());
        assertEquals(LibraryResult.RESULT_ERROR_BAD_VALUE, AndroidAutoTest.get(browser.getItem("no such id")).resultCode);

        // A car may follow a folder and search.
        assertEquals(LibraryResult.RESULT_SUCCESS, AndroidAutoTest.get(browser.subscribe("radios", null)).resultCode);
        assertEquals(LibraryResult.RESULT_SUCCESS, AndroidAutoTest.get(browser.search("gold", null)).resultCode);
    }
}
