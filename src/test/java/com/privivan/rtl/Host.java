package com.privivan.rtl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import be.elletec.belrtl.AppActivity;
import station.StationServer;

/**
 * The host's part (Robolectric is the device and OS): the station's stand-in server, the media
 * player service started and bound as the OS does it, the splash video's media player, and a main
 * looper that runs while the app loads over the network.
 */
public final class Host
{
    private Host() {}

    public static ActivityController<AppActivity> start() throws Exception
    {
        StationServer.start();
        // A new process: Robolectric keeps the classes of the tests before, so the flag starts over here.
        MainActivity.isLoading = true;
        Application app = RuntimeEnvironment.getApplication();
        // The content providers of the manifest, which the OS creates as the process starts.
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
        for (ProviderInfo provider : info.providers) {
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class),
                    provider.authority);
        }
        Intent intent = new Intent(app, MediaPlayerService.class);
        ServiceController<MediaPlayerService> service = Robolectric.buildService(MediaPlayerService.class, intent).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MediaPlayerService.class),
                service.get().onBind(intent));
        HostAudio.installDecoders();
        // The splash video: one second long.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        service.startCommand(0, 1);
        return controller;
    }

    /** Runs the main looper and its clock until the condition holds, for 30 seconds at most. */
    public static boolean runUntil(BooleanSupplier condition) throws InterruptedException
    {
        long end = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }

    /**
     * Lets the main looper's clock run on, as time passes on a device: in steps of 10 ms, with a
     * moment of real time for the players' threads, which run on the same clock.
     */
    public static void runFor(long millis) throws InterruptedException
    {
        for (long step = 0; step < millis; step += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            Thread.sleep(1);
        }
    }

    /** Taps the shown text as a user does: on the view that handles the tap, the text's own or a parent. */
    public static void tap(View root, String text)
    {
        ArrayList<View> views = new ArrayList<>();
        root.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        View view = views.stream().filter(View::isShown).findFirst().orElseThrow(() -> new AssertionError(text));
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The texts that a view shows, in layout order, visible views only. */
    public static List<String> texts(View view)
    {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
