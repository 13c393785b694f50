// Stand-in for the Airship push SDK (not served here): the SDK instance after take-off, with its push
// manager, its channel and the deep-link listener. The channel is created on the main looper after the
// autopilot is ready, as the SDK does; no cloud is reached.
package com.urbanairship;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.urbanairship.channel.AirshipChannel;
import com.urbanairship.push.PushManager;

import java.util.UUID;
import java.util.function.Consumer;

public class UAirship {
    static final String TAG = "Airship";
    private static UAirship shared = null;

    private final PushManager pushManager;
    private final AirshipChannel channel = new AirshipChannel();
    private DeepLinkListener deepLinkListener = null;

    private UAirship(PushManager pushManager) {
        this.pushManager = pushManager;
    }

    static boolean isFlying() {
        return shared != null;
    }

    static void takeOff(Application application, AirshipConfigOptions options, Consumer<UAirship> ready) {
        Log.i(TAG, "take-off, site " + options.site + ", app key " + options.appKey);
        shared = new UAirship(new PushManager(application));
        ready.accept(shared);
        SharedPreferences preferences = application.getSharedPreferences("airship", Context.MODE_PRIVATE);
        new Handler(Looper.getMainLooper()).post(() -> {
            String id = preferences.getString("channel_id", null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                preferences.edit().putString("channel_id", id).apply();
            }
            shared.channel.create(id);
        });
    }

    /** The instance after take-off, or null before. */
    public static UAirship shared() {
        // Gives null before take-off in this stub, unlike Airship, which throws
        // IllegalStateException and waits while take-off runs.
        return shared;
    }

    public PushManager getPushManager() {
        return pushManager;
    }

    public AirshipChannel getChannel() {
        return channel;
    }

    public DeepLinkListener getDeepLinkListener() {
        return deepLinkListener;
    }

    public void setDeepLinkListener(DeepLinkListener listener) {
        deepLinkListener = listener;
    }
}
