package com.privivan.rtl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.media3.session.MediaSessionService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPackageManager;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import be.elletec.belrtl.AppActivity;
import net.openid.appauth.AuthorizationManagementActivity;
import net.openid.appauth.RedirectUriReceiverActivity;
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
        // The server and the provider must be up before the activity is built, because its
        // creation fetches the feeds.
        StationServer.start();
        openid.OpenIdProvider.start();
        Application app = RuntimeEnvironment.getApplication();
        installBrowser(app);
        // A new process: Robolectric keeps the classes of the tests before, so the flag starts over here.
        MainActivity.isLoading = true;
        // The content providers of the manifest, which the OS creates as the process starts.
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
        // Each provider is created from its manifest class name and authority, before any activity
        // runs.
        for (ProviderInfo provider : info.providers) {
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class),
                    provider.authority);
        }
        Intent intent = new Intent(app, MediaPlayerService.class);
        ServiceController<MediaPlayerService> service = Robolectric.buildService(MediaPlayerService.class, intent);
        ComponentName player = new ComponentName(app, MediaPlayerService.class);
        // The activity's bind gets the service's local binder.
        shadowOf(app).setComponentNameAndServiceForBindService(player, service.get().onBind(intent));
        // Decoders are registered before setup, because Robolectric clears them between tests.
        HostAudio.installDecoders();
        // The splash video: one second long.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // setup() takes the activity through create, start and resume, so its bind to the player
        // service is made here.
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        // The service that the activity starts, created after the activity's onCreate as the OS does.
        service.create().startCommand(0, 1);
        // A media3 controller binds with the session service's interface, and gets the session's binder.
        Intent library = new Intent(MediaSessionService.SERVICE_INTERFACE).setClassName(app, MediaPlayerService.class.getName());
        // The same component answers two kinds of bind: a plain bind gets the local binder, and a
        // bind with the session interface action gets the session's binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(library, player, service.get().onBind(library));
        return controller;
    }

    /** Starts the app and runs it until its feeds have loaded. */
    public static AppActivity started() throws Exception
    {
        AppActivity activity = start().get();
        // runUntil gives false after 30 s of real time, which is reported as a load failure.
        if (!runUntil(() -> !MainActivity.isLoading)) {
            throw new AssertionError("the feeds did not load");
        }
        return activity;
    }

    /** A browser on the device, for AppAuth to open its requests in (the host's part follows its steps). */
    private static void installBrowser(Application app)
    {
        ComponentName browser = new ComponentName("host.browser", "host.browser.Browser");
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        packages.addActivityIfNotPresent(browser);
        // AppAuth's browser matching reads the package's signatures, so the browser package must
        // carry one.
        packages.getInternalMutablePackageInfo(browser.getPackageName()).signatures = new Signature[] {new Signature("0102")};
        // AppAuth looks for browsers with VIEW intents on http and https that are BROWSABLE, so
        // the filter needs all of these.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        packages.addIntentFilterForActivity(browser, filter);
    }

    /**
     * The browser step of an AppAuth request that the activity started for a result: AppAuth's
     * management activity opens the browser; the browser loads the provider's page and follows the
     * link with the given id, if the page shows one, up to the provider's redirect; the redirect comes
     * back through AppAuth's receiver, and the management activity's result goes back to the activity.
     */
    public static void browse(Activity activity, String link) throws Exception
    {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        ActivityController<AuthorizationManagementActivity> management =
                Robolectric.buildActivity(AuthorizationManagementActivity.class, request.intent).setup();
        String location = shadowOf(management.get()).getNextStartedActivity().getData().toString();
        HttpURLConnection page = (HttpURLConnection) new URL(location).openConnection();
        // Redirects are not followed: the provider's last redirect targets the app's scheme, and
        // its Location header is what the app must receive.
        page.setInstanceFollowRedirects(false);
        // A 200 response is a page with a link to follow; any other response is taken as the
        // redirect itself.
        if (page.getResponseCode() == 200) {
            String html = new String(page.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            java.util.regex.Matcher href = java.util.regex.Pattern.compile("id=\"" + link + "\" href=\"([^\"]+)\"").matcher(html);
            // If the page has no link with this id, group(1) throws and the test fails there.
            href.find();
            // The href is resolved against the page URL, so relative links work.
            page = (HttpURLConnection) new URL(new URL(location), href.group(1)).openConnection();
            page.setInstanceFollowRedirects(false);
        }
        Intent redirect = new Intent(Intent.ACTION_VIEW, Uri.parse(page.getHeaderField("Location")));
        ActivityController<RedirectUriReceiverActivity> receiver =
                Robolectric.buildActivity(RedirectUriReceiverActivity.class, redirect).create();
        // The management activity gets the receiver's intent while paused, then resumes to finish
        // with its result, as on a return from the browser.
        management.pause().newIntent(shadowOf(receiver.get()).getNextStartedActivity()).resume();
        shadowOf(activity).receiveResult(request.intent, shadowOf(management.get()).getResultCode(),
                shadowOf(management.get()).getResultIntent());
    }

    /** Runs the main looper and its clock until the condition holds, for 30 seconds at most. */
    public static boolean runUntil(BooleanSupplier condition) throws InterruptedException
    {
        // The 30 s limit is in real time, not looper time.
        long end = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < end) {
            // Each turn advances the looper's clock by 10 ms; the sleep gives background threads,
            // such as network loads, real time to run.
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
        // A length that is not a multiple of 10 rounds up: 15 ms runs two steps, 20 ms of clock
        // time.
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
        // A view without a listener passes the tap up to its nearest parent that has one.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The texts that a view shows, in layout order, visible views only. */
    public static List<String> texts(View view)
    {
        List<String> texts = new ArrayList<>();
        // A hidden or gone view drops its whole subtree, and empty texts are skipped.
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
