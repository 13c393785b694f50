/*
 * Exposes a two-level browse tree to media clients: the root "root" holds one browsable "radios"
 * item, which holds one playable "radio contact" item. onCreate creates an active
 * MediaSessionCompat with AndroidAutoRemoteControlReceiver as its media button receiver and
 * publishes the session token. onDestroy releases the session. The session callback overrides only
 * delegate to the base class.
 */
package com.privivan.rtl;

import android.content.ComponentName;
import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media.MediaBrowserServiceCompat;

import java.util.ArrayList;
import java.util.List;

public class AndroidAutoMediaBrowserService extends MediaBrowserServiceCompat {
    /**
     * Created in onCreate and released in onDestroy. The token is published in onCreate so that it
     * is available before clients connect.
     */
    private MediaSessionCompat session = null;
    private MediaBrowserCompat mMediaBrowser;

    @Override
    public void onCreate() {
        super.onCreate();

        ComponentName eventReceiver = new ComponentName(this, AndroidAutoRemoteControlReceiver.class);
        session = new MediaSessionCompat(this, "Radio Contact MediaBrowserService", eventReceiver, null);

        session.setActive(true);
        setSessionToken(session.getSessionToken());

        session.setCallback(new MediaSessionCallback());
    }

    @Override
    public void onDestroy() {
        session.release();
        super.onDestroy();
    }

    @Nullable
    @Override
    public BrowserRoot onGetRoot(@NonNull String clientPackageName, int clientUid, @Nullable Bundle rootHints) {
        // Every client package gets the same root, with no extras.
        return new BrowserRoot("root", null);
    }

    @Override
    public void onLoadChildren(@NonNull String parentId, @NonNull Result<List<MediaBrowserCompat.MediaItem>> result) {
        List<MediaBrowserCompat.MediaItem> list = new ArrayList<>();
        if (parentId.equals("root")) {
            MediaDescriptionCompat description = new MediaDescriptionCompat.Builder()
                    .setMediaId("radios")
                    .setTitle("Radios")
                    .build();

            list.add(new MediaBrowserCompat.MediaItem(description, MediaBrowserCompat.MediaItem.FLAG_BROWSABLE));
        }
        if (parentId.equals("radios")) {
            MediaDescriptionCompat description = new MediaDescriptionCompat.Builder()
                    .setMediaId("radio contact")
                    .setTitle("Radio Contact")
                    .build();
            list.add(new MediaBrowserCompat.MediaItem(description, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE));
        }
        result.sendResult(list);
    }

    /**
     * A static nested class, so it holds no reference to the service.
     */
    private static class MediaSessionCallback extends MediaSessionCompat.Callback {


    @Override
        public void onPlay() {
            super.onPlay();
        }

        @Override
        public void onPause() {
            super.onPause();
        }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onSkipToNext() {
        super.onSkipToNext();
    }

    @Override
    public void onSkipToPrevious() {
        super.onSkipToPrevious();
    }
}
}
