/*
 * Builds and serves a browsable media tree for a Media3 library session, kept in one static list
 * of entries that each pair a MediaItem with its parent id. The MediaLibrary constructor seeds the
 * root, "radios" and "podcasts" folders, then starts a chain of config loads whose callbacks add
 * more entries: main config, then webradios and a replay config, then each replay's episodes.
 * MediaLibrarySessionCallback answers controller requests only by reading that list through
 * getItemById and getItemChildren. The list, and the artwork fallback URI set in the callback's
 * constructor, are static, so every instance and session reads and writes the same state.
 */
package com.privivan.rtl;

import android.content.ContentResolver;
import android.content.res.Resources;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.OptIn;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Player;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.session.LibraryResult;
import androidx.media3.session.MediaConstants;
import androidx.media3.session.MediaLibraryService;
import androidx.media3.session.MediaSession;
import androidx.media3.session.SessionCommands;

import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

@OptIn(markerClass = UnstableApi.class)
public class MediaLibrary
{
    /**
     * Session callback that grants a fixed set of commands and answers every browse, lookup and
     * add request from the static item list, returning futures that are already complete.
     */
    public static class MediaLibrarySessionCallback implements MediaLibraryService.MediaLibrarySession.Callback
    {
        /**
         * Builds an android.resource URI for the placeholder drawable from its package, type and
         * entry names. Items whose own artwork URL is missing fall back to it, so it only has a
         * value once this constructor has run.
         */
        public MediaLibrarySessionCallback(MediaPlayerService oMediaService)
        {
            Resources oResources = oMediaService.getResources();
            mainRadioArtworkUri = new Uri.Builder()
                    .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                    .authority(oResources.getResourcePackageName(R.drawable.placeholder))
                    .appendPath(oResources.getResourceTypeName(R.drawable.placeholder))
                    .appendPath(oResources.getResourceEntryName(R.drawable.placeholder))
                    .build();
        }


        /**
         * Accepts every controller with the same grants: the custom session command codes 50000
         * through 50006 and the six player command numbers listed. Player commands not listed here
         * are not granted to the controller.
         */
        @Override
        public MediaSession.ConnectionResult onConnect(MediaSession oSession, MediaSession.ControllerInfo oInfo)
        {
            return MediaSession.ConnectionResult.accept(
                new SessionCommands.Builder()
                        .add(50000)
                        .add(50001)
                        .add(50002)
                        .add(50003)
                        .add(50004)
                        .add(50005)
                        .add(50006)
                        .build(),
                new Player.Commands.Builder()
                        .add(1)
                        .add(2)
                        .add(20)
                        .add(31)
                        .add(24)
                        .add(3)
                        .build()
                );
        }


        @NonNull
        @Override
        public ListenableFuture<LibraryResult<MediaItem>> onGetLibraryRoot(MediaLibraryService.MediaLibrarySession session, MediaSession.ControllerInfo browser, @Nullable MediaLibraryService.LibraryParams params)
        {
            MediaItem oMediaitem = getItemRoot();
            // When params are present their own extras bundle is reused and the two style keys are
            // written into it. Otherwise a new bundle is used.
            Bundle oExtras = (params != null) ? params.extras : new Bundle();
            oExtras.putInt(MediaConstants.EXTRAS_KEY_CONTENT_STYLE_BROWSABLE, MediaConstants.EXTRAS_VALUE_CONTENT_STYLE_GRID_ITEM);
            oExtras.putInt(MediaConstants.EXTRAS_KEY_CONTENT_STYLE_PLAYABLE, MediaConstants.EXTRAS_VALUE_CONTENT_STYLE_GRID_ITEM);

            // The recent, offline and suggested flags are copied from the request and default to
            // false when params is null.
            LibraryResult<MediaItem> result = LibraryResult.ofItem(
                    oMediaitem,
                    new MediaLibraryService.LibraryParams.Builder()
                            .setExtras(oExtras)
                            .setRecent((params != null) ? params.isRecent : false)
                            .setOffline((params != null) ? params.isOffline : false)
                            .setSuggested((params != null) ? params.isSuggested : false)
                            .build()
            );
            return Futures.immediateFuture(result);
        }


        /**
         * Returns every child of parentId in the order they were added; page and pageSize are not
         * applied. An unknown parentId yields an empty list rather than an error.
         */
        @NonNull
        @Override
        public ListenableFuture<LibraryResult<ImmutableList<MediaItem>>> onGetChildren(MediaLibraryService.MediaLibrarySession session, MediaSession.ControllerInfo browser, String parentId, int page, int pageSize, MediaLibraryService.LibraryParams params)
        {
            ArrayList<MediaItem> oChildren= getItemChildren(parentId);
            Bundle oExtras = new Bundle();
            // Podcast folders ("podcast_" prefix) show their children as a list, and every other
            // parent as a grid. The root uses the grid as well.
            if(parentId.startsWith("podcast_"))
            {
                oExtras.putInt(MediaConstants.EXTRAS_KEY_CONTENT_STYLE_BROWSABLE, MediaConstants.EXTRAS_VALUE_CONTENT_STYLE_LIST_ITEM);
                oExtras.putInt(MediaConstants.EXTRAS_KEY_CONTENT_STYLE_PLAYABLE, MediaConstants.EXTRAS_VALUE_CONTENT_STYLE_LIST_ITEM);
            }
            else
            {
                oExtras.putInt(MediaConstants.EXTRAS_KEY_CONTENT_STYLE_BROWSABLE, MediaConstants.EXTRAS_VALUE_CONTENT_STYLE_GRID_ITEM);
                oExtras.putInt(MediaConstants.EXTRAS_KEY_CONTENT_STYLE_PLAYABLE, MediaConstants.EXTRAS_VALUE_CONTENT_STYLE_GRID_ITEM);
            }

            LibraryResult<ImmutableList<MediaItem>> oResult = LibraryResult.ofItemList(
                        oChildren, 
                        new MediaLibraryService.LibraryParams.Builder()
                            .setExtras(oExtras)
                            .setRecent((params != null) ? params.isRecent : false)
                            .setOffline((params != null) ? params.isOffline : false)
                            .setSuggested((params != null) ? params.isSuggested : false)
                            .build()
                        );
            return Futures.immediateFuture(oResult);
        }


        /**
         * Reports zero search results for the query and tells the browser that the "radios" folder
         * changed, with a child count of 10. onGetSearchResult then returns an empty list, so a
         * controller refreshing "radios" sees the full radio list instead.
         */
        @NonNull
        @Override
        public ListenableFuture<LibraryResult<Void>> onSearch(MediaLibraryService.MediaLibrarySession session, MediaSession.ControllerInfo browser, String query, MediaLibraryService.LibraryParams params)
        {
            LibraryResult<Void> result = LibraryResult.ofVoid();
            session.notifySearchResultChanged(browser, query, 0, params);
            session.notifyChildrenChanged(browser, "radios", 10, params);
            return Futures.immediateFuture(result);
        }



        @NonNull
        @Override
        public ListenableFuture<LibraryResult<ImmutableList<MediaItem>>> onGetSearchResult(@NonNull MediaLibraryService.MediaLibrarySession session, @NonNull MediaSession.ControllerInfo browser, @NonNull String query, int page, int pageSize, MediaLibraryService.LibraryParams params)
        {
            LibraryResult<ImmutableList<MediaItem>> result = LibraryResult.ofItemList(
                        new ArrayList<MediaItem>(),
                        null
                        );
            return Futures.immediateFuture(result);
        }



        /**
         * Replaces each requested item with the library's own entry for its mediaId, so playback
         * uses the URI and metadata stored here, not what the controller sent. Ids not in the list
         * are dropped silently, so the returned list can be shorter than the input or empty.
         */
        @Override
        public ListenableFuture<List<MediaItem>> onAddMediaItems(MediaSession session, MediaSession.ControllerInfo browser, List<MediaItem> result)
        {
            List<MediaItem> l = new ArrayList<MediaItem>();
            for(MediaItem item : result)
            {
                MediaItem oItem = getItemById(item.mediaId);
                if(oItem != null)
                    l.add(oItem);
            }

            return Futures.immediateFuture(l);
        }



        @NonNull
        @Override
        public ListenableFuture<LibraryResult<MediaItem>> onGetItem(@NonNull MediaLibraryService.MediaLibrarySession session, @NonNull MediaSession.ControllerInfo browser, @NonNull String mediaId)
        {
            // An unknown mediaId gets an error result rather than a null item.
            MediaItem oItem = getItemById(mediaId);
            LibraryResult<MediaItem> result = (oItem != null) ? LibraryResult.ofItem(oItem, null)
                    : LibraryResult.ofError(LibraryResult.RESULT_ERROR_BAD_VALUE);
            return Futures.immediateFuture(result);
        }
    }




    /**
     * One entry of the flat tree: a MediaItem plus the id of the folder it is listed under. The
     * root is stored with an empty parent id, so no folder lists it as a child.
     */
    public static class MediaLibraryItem
    {
        public String parentId;
        public MediaItem mediaItem;
        public MediaLibraryItem(String p, MediaItem m)
        {
            parentId = p;
            mediaItem = m;
        }
    }



    /**
     * The single static store behind every lookup; order of insertion is the order children are
     * returned in. It is read and written from session callbacks and config-load callbacks alike.
     */
    private static final ArrayList<MediaLibraryItem> m_aItems = new ArrayList<>();
    private static Uri mainRadioArtworkUri;

    public ConfigMain m_oConfigMain = null;
    public ConfigWebradios m_oConfigWebradios = null;
    public ConfigReplayBase m_oConfigReplay = null;


    /**
     * Clears the shared list first, so building a new MediaLibrary drops every entry added by an
     * earlier one. After this, getItemChildren("root") returns the radios and podcasts folders, in
     * that order.
     */
    public MediaLibrary(MediaPlayerService oMediaService)
    {
        m_aItems.clear();

        MediaItem rootItem = new MediaItem.Builder()
        .setMediaId("root")
        .setMediaMetadata(new MediaMetadata
                        .Builder()
                        .setTitle("Root")
                        .setIsBrowsable(true)
                        .setIsPlayable(false).build()).build();

        addItem("", rootItem);

        MediaItem radiosItem = new MediaItem.Builder()
        .setMediaId("radios")
        .setMediaMetadata(new MediaMetadata
                        .Builder()
                        .setTitle("Radios")
                        .setIsBrowsable(true)
                        .setIsPlayable(false).build()).build();
        addItem("root", radiosItem);

        MediaItem replayItem = new MediaItem.Builder()
        .setMediaId("podcasts")
        .setMediaMetadata(new MediaMetadata
                        .Builder()
                        .setTitle("Podcasts")
                        .setIsBrowsable(true)
                        .setIsPlayable(false).build()).build();
        addItem("root", replayItem);

        try
        {
            // The callback passed here runs onMainLoaded once the main config is ready, which
            // starts the rest of the load chain.
            m_oConfigMain = new ConfigMain(false, new Callable<>() {
                @Override
                public Void call() {
                    onMainLoaded();
                    return null;
                }});
            m_oConfigMain.SetConfigUrl(oMediaService.getResources().getString(R.string.config_main));
        }
        catch(Exception e)
        {
            Log.e("AUTO", e.toString());
        }
    }


    /**
     * Second stage of loading, run after the main config is ready, since it reads live, vision and
     * webradios URLs from m_oConfigMain. It starts the webradios load, whose callback fills
     * "radios", and picks the replay source: ConfigSpreaker with a bearer header when the
     * config_spreaker resource is non-empty, otherwise ConfigReplay. Either source calls
     * onPodcastsLoaded when done.
     */
    public void onMainLoaded()
    {
        m_oConfigWebradios = new ConfigWebradios(false, new Callable<>() {
            @Override
            public Void call() {
                onWebradiosLoaded();
                return null;
            }});
        m_oConfigWebradios.init(getWebradiosUrl(), m_oConfigMain.getLiveUrl(true), m_oConfigMain.getVisionUrl());


        String sSpreaker = MainActivity.getContext().getResources().getString(R.string.config_spreaker);
        if(sSpreaker.length() > 0)
        {
            ConfigSpreaker oSpreaker = new ConfigSpreaker(new Callable<>() {
                @Override
                public Void call() {
                    onPodcastsLoaded();
                    return null;
                }});
            oSpreaker.m_sBearer = "Bearer " + MainActivity.getContext().getResources().getString(R.string.config_spreaker_bearer) ;
            m_oConfigReplay = oSpreaker;
        }
        else
        {
            m_oConfigReplay = new ConfigReplay(new Callable<>() {
                @Override
                public Void call() {
                    onPodcastsLoaded();
                    return null;
                }});
        }
        Log.i("AA", "Spreaker - " + getReplayUrl());
        // getReplayUrl makes the same non-empty test on config_spreaker, so the URL always matches
        // the replay class chosen above.
        m_oConfigReplay.SetConfigUrl(getReplayUrl());
    }


    /**
     * Adds each non-video radio under "radios", keyed by its name. Because addItem replaces by
     * mediaId, two radios with the same name leave one entry, and a reload updates entries in
     * place instead of duplicating them.
     */
    public void onWebradiosLoaded()
    {
        m_oConfigWebradios.m_aRadiosAA.forEach((Radio radio) -> {
            if(!radio.m_bVideo)
            {
                
                String sUrl;
                String sCodec = "audio/x-unknown";
                sUrl = radio.m_sStreamUrlHigh;
                
                // The m_sStreamUrlHigh stream is used both as the item URI and as the request
                // metadata URI, with a generic audio MIME type. Artwork falls back to the
                // placeholder URI when m_sPictoUrl is null.
                addItem("radios", new MediaItem.Builder()
                            .setMediaId(radio.m_sName)
                            .setMimeType(sCodec)
                            .setUri(sUrl)
                            .setLiveConfiguration(new MediaItem.LiveConfiguration.Builder().setMaxOffsetMs(10000).setMaxPlaybackSpeed(1.5f).setMinPlaybackSpeed(0.75f).setMinOffsetMs(10000).setTargetOffsetMs(1000).build())
                            .setRequestMetadata(new MediaItem.RequestMetadata.Builder().setMediaUri(Uri.parse(sUrl)).build())
                            .setMediaMetadata(new MediaMetadata.Builder()
                                        .setTitle(radio.m_sName)
                                        .setIsBrowsable(false)
                                        .setIsPlayable(true)
                                        .setArtworkUri((radio.m_sPictoUrl != null) ? Uri.parse(radio.m_sPictoUrl) : mainRadioArtworkUri)
                                        .setStation(radio.m_sName)
                                        .setMediaType(MediaMetadata.MEDIA_TYPE_RADIO_STATION).build()).build());
            }
        });
    }


    /**
     * Returns an empty string before the main config exists.
     */
    public String getWebradiosUrl()
    {
        if(m_oConfigMain == null) return "";
        return m_oConfigMain.getWebradiosUrl();
    }


    /**
     * The config_spreaker resource, when non-empty, is itself the replay URL; otherwise the URL
     * comes from the main config, which must already be loaded.
     */
    public String getReplayUrl()
    {
        String sSpreaker = MainActivity.getContext().getResources().getString(R.string.config_spreaker);
        if(sSpreaker.length() > 0)
            return MainActivity.getContext().getResources().getString(R.string.config_spreaker);

        return m_oConfigMain.getReplayUrl();
    }

    /**
     * For every replay, adds a browsable folder "podcast_" plus its id under "podcasts", then
     * starts loading its episodes. Each replay gets its own MyCallable, so onSequencesLoaded knows
     * which folder to fill. For example, a replay with id 42 becomes folder "podcast_42", which
     * onGetChildren lists in list style.
     */
    public void onPodcastsLoaded()
    {
        m_oConfigReplay.m_aReplays.forEach((Replay replay) ->
        {
            MediaItem replayItem = new MediaItem.Builder()
            .setMediaId("podcast_" + replay.m_nId)
            .setMimeType(MediaStore.Audio.Playlists.CONTENT_TYPE)
            .setMediaMetadata(new MediaMetadata
                            .Builder()
                            .setTitle(replay.m_sTitle)
                            .setIsBrowsable(true)
                            .setIsPlayable(false)
                            .setArtworkUri(!replay.m_sImageUrl.isEmpty() ? Uri.parse(replay.m_sImageUrl) : mainRadioArtworkUri).build()).build();
            addItem("podcasts", replayItem);

            replay.LoadPodcasts(new MyCallable(this, replay)
            {

            });
        });
    }


    /**
     * Adds each episode of the replay as a playable item under its "podcast_" folder. Each gets a
     * fresh random mediaId, so addItem never finds an earlier entry to replace and every call
     * appends a new set. Returns null only to satisfy the Callable<Void> signature of MyCallable.
     */
    public Void onSequencesLoaded(Replay replay)
    {
        replay.m_oConfigPodcast.m_aPodcasts.forEach((Podcast podcast) -> {
            addItem("podcast_" + replay.m_nId, new MediaItem.Builder()
                        .setMediaId(UUID.randomUUID().toString())
                        .setMimeType("audio/x-unknown")
                        .setUri(podcast.m_sStreamUrl)
                        .setLiveConfiguration(new MediaItem.LiveConfiguration.Builder().setMaxOffsetMs(10000).setMaxPlaybackSpeed(1.5f).setMinPlaybackSpeed(0.75f).setMinOffsetMs(10000).setTargetOffsetMs(1000).build())
                        .setRequestMetadata(new MediaItem.RequestMetadata.Builder().setMediaUri(Uri.parse(podcast.m_sStreamUrl)).build())
                        .setMediaMetadata(new MediaMetadata.Builder()
                                    .setTitle(podcast.m_sTitle)
                                    .setIsBrowsable(false)
                                    .setIsPlayable(true)
                                    .setArtworkUri((podcast.m_sImageUrl != null) ? Uri.parse(podcast.m_sImageUrl) : mainRadioArtworkUri)
                                    .setMediaType(MediaMetadata.MEDIA_TYPE_MUSIC).build()).build());

        });
        return null;
    }



    /**
     * Removes any entry with the same mediaId before appending, so ids stay unique in the list and
     * a re-added item moves to the end. For example, adding "A" to [A, B] gives [B, A], with A
     * under the new parent.
     */
    public static void addItem(String parentId, MediaItem oItem)
    {
        removeItem(oItem.mediaId);
        m_aItems.add(new MediaLibraryItem(parentId, oItem));
    }


    /**
     * A missing id is ignored. Removal is by the entry object found, not by index.
     */
    public static void removeItem(String id)
    {
        MediaLibraryItem oItem = getLibraryItemById(id);
        if(oItem != null)
            m_aItems.remove(oItem);
    }


    /**
     * Builds an item from the main radio of ConfigWebradios.oInstance, with an AC3 MIME type and
     * the same live settings as the radio items, and files it under the given parent. Its mediaId
     * is the radio's name, so it replaces any radio entry already stored under that name.
     */
    public static void addItemDummy(String parentId)
    {
        Radio radio = ConfigWebradios.oInstance.m_oMainRadio;
        MediaItem oItem = new MediaItem.Builder()
                                                    .setMediaId(radio.m_sName)
                                                    .setMimeType(MediaFormat.MIMETYPE_AUDIO_AC3)
                                                    .setUri(radio.m_sStreamUrlHigh)
                                                    .setLiveConfiguration(new MediaItem.LiveConfiguration.Builder().setMaxOffsetMs(10000).setMaxPlaybackSpeed(1.5f).setMinPlaybackSpeed(0.75f).setMinOffsetMs(10000).setTargetOffsetMs(1000).build())
                                                    .setRequestMetadata(new MediaItem.RequestMetadata.Builder().setMediaUri(Uri.parse(radio.m_sStreamUrlHigh)).build())
                                                    .setMediaMetadata(new MediaMetadata.Builder()
                                                                .setTitle(radio.m_sName)
                                                                .setIsBrowsable(false)
                                                                .setIsPlayable(true)
                                                                .setArtworkUri((radio.m_sPictoUrl != null) ? Uri.parse(radio.m_sPictoUrl) : mainRadioArtworkUri)
                                                                .setStation(radio.m_sName)
                                                                .setMediaType(MediaMetadata.MEDIA_TYPE_RADIO_STATION).build()).build();
        addItem(parentId, oItem);
    }



    public static MediaItem getItemRoot()
    {
        return getItemById("root");
    }



    /**
     * Linear scan over the whole list. It keeps the last match, but addItem keeps ids unique, so
     * there is at most one, and it returns null when there is none.
     */
    public static MediaItem getItemById(String id)
    {
        AtomicReference<MediaItem> oReturn = new AtomicReference<>();
        m_aItems.forEach((MediaLibraryItem aItem) -> 
        {
            if(aItem.mediaItem != null && aItem.mediaItem.mediaId.equals(id))
                oReturn.set(aItem.mediaItem);
        });
        return oReturn.get();
    }



    /**
     * Same scan as getItemById, but returns the wrapper so removeItem can delete that exact entry.
     */
    public static MediaLibraryItem getLibraryItemById(String id)
    {
        AtomicReference<MediaLibraryItem> oReturn = new AtomicReference<>();
        m_aItems.forEach((MediaLibraryItem aItem) -> 
        {
            if(aItem.mediaItem != null && aItem.mediaItem.mediaId.equals(id))
                oReturn.set(aItem);
        });
        return oReturn.get();
    }



    /**
     * Collects, in list order, the items whose parentId equals the given id exactly. The
     * AtomicReference only lets the lambda reach the result list.
     */
    public static ArrayList<MediaItem> getItemChildren(String parentId)
    {
        AtomicReference<ArrayList<MediaItem>> oReturn = new AtomicReference<>();
        oReturn.set(new ArrayList<>());
        Log.e("AA", "getItemChildren");
        Log.e("AA", parentId);
        Log.e("AA", String.valueOf(m_aItems.size()));
        m_aItems.forEach((MediaLibraryItem item) -> 
        {
            if(item.parentId.equals(parentId))
                oReturn.get().add(item.mediaItem);
        });
        return oReturn.get();
    }



    /**
     * Binds a MediaLibrary to one Replay so that the episode load for that replay ends by calling
     * onSequencesLoaded with it.
     */
    static class MyCallable implements Callable<Void> {
        public MediaLibrary mediaLibrary;
        public Replay podcast;
        public MyCallable(MediaLibrary m, Replay p)
        {
            mediaLibrary = m;
            podcast = p;
        };
        @Override
        public Void call() {
            return mediaLibrary.onSequencesLoaded(podcast);
        }
    }
}
