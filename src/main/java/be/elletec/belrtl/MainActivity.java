/*
 * Runs the app's single screen and links its views, a started-and-bound media playback service,
 * and the analytics, ad and consent managers. onCreate builds the selectors, managers and views,
 * starts and binds the service, and the lifecycle methods pass each stage on to the managers.
 * Playback requests go through playRadio, playPodcast and PlayPause, which record the current
 * radio or podcast button and call the service. Player events arrive through the onMediaPlayer
 * methods and are passed to the live view, the now-playing bar and the active podcast button. A
 * pending deep link waits in a static string until checkReady sees that both config lists have
 * loaded.
 */
package be.elletec.belrtl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.media3.exoplayer.ExoPlayer;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

public class MainActivity extends AppCompatActivity {

    /**
     * Static flag that stays true until checkReady sees web radios and podcasts both loaded.
     * onSaveInstanceState sets it back to true, so after a restore deep links wait again until
     * checkReady passes.
     */
    public static boolean isLoading = true;
    /**
     * Set only in onServiceConnected, so the playback methods that call it need the binding to
     * have completed first.
     */
    public MediaPlayerService player;
    private boolean serviceBound = false;
    public MenuView m_oMenuView = null;
    public SocialMenuView m_oSocialMenuView = null;
    public PlayingNowView m_oPlayingNowView = null;
    public RadioSelector m_oRadioSelector = null;
    public ReplaySelector m_oReplaySelector = null;
    public PodcastSelector m_oPodcastSelector = null;
    /**
     * A non-null value means podcast mode: PlayPause and the player callbacks then act on this
     * podcast instead of m_oRadio. playRadio and a podcast completion reset it to null.
     */
    public PodcastSelectorButton m_oCurrentPodcastSelectorButton = null;

    public Radio m_oRadio = null;
    /**
     * Video radios are kept here, apart from m_oRadio, so starting the vision stream does not
     * replace the audio radio that PlayPause and the track updates use.
     */
    public Radio m_oRadioVision = null;

    public AnalyticsManager m_oAnalyticsManager = null;
    public AdManager m_oAdManager = null;
    public DidomiManager m_oDidomiManager = null;
    /**
     * Sub-tab index written just before the main menu switches to the radio tab (RadioTabId) or
     * the news tab (NewsTabId).
     */
    public int RadioTabId = 0;
    public int NewsTabId = 0;

    /**
     * Set before super.onCreate so other classes can reach this activity through the static field
     * while it is being built.
     */
    static MainActivity oInstance;

    static PreferencesManager oPreferencesManager;
    static ConfigManager oConfigManager;
    public static Typeface ttfBebasNeueRegular;
    public static Typeface ttfBebasNeueBold;
    private ReviewManager reviewManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("LifeCycle - MainActivity", "onCreate");
        oInstance = this;
        super.onCreate(savedInstanceState);
        // The CacheManager instance is not kept here; only its constructor side effects are
        // needed.
        new CacheManager(this);
        this.setTheme(R.style.Theme_AndroidApp);
        this.setContentView(R.layout.activity_main);

        reviewManager = ReviewManagerFactory.create(this);

        // Both font fields are loaded from Gilroy files in assets, whatever the field names say.
        ttfBebasNeueRegular = Typeface.createFromAsset(getAssets(), "fonts/Gilroy-Regular.ttf");
        ttfBebasNeueBold = Typeface.createFromAsset(getAssets(), "fonts/Gilroy-ExtraBold.ttf");

        m_oRadioSelector = new RadioSelector(this);
        m_oReplaySelector = new ReplaySelector(this);
        m_oPodcastSelector = new PodcastSelector(this);

        oPreferencesManager = new PreferencesManager(this);
        oConfigManager = new ConfigManager();

        // The service is both started and bound, so it outlives this binding. The binding is
        // released in onDestroy; the service is stopped there only when the activity is finishing.
        Intent intent = new Intent(this, MediaPlayerService.class);
        startService(intent);
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);


        // The managers are created only if still null, so a second pass through onCreate on the
        // same instance keeps the existing ones.
        if (m_oAnalyticsManager == null)
            m_oAnalyticsManager = new AnalyticsManager(this);

        m_oAnalyticsManager.onCreate(this, savedInstanceState);

        if (m_oAdManager == null)
            m_oAdManager = new AdManager("YOUR_AD_UNIT_PATH", this);

        if (m_oDidomiManager == null)
            m_oDidomiManager = new DidomiManager("YOUR_DIDOMI_API_KEY", this);

        this.m_oMenuView = new MenuView(this, this.findViewById(R.id.MenuView));
        // Selects main tab 0 (radio) at startup; the show*Page methods test this tab index.
        this.m_oMenuView.OnButtonClicked(0);

        this.m_oSocialMenuView = new SocialMenuView(this, this.findViewById(R.id.SocialView));
        this.m_oPlayingNowView = new PlayingNowView(this, this.findViewById(R.id.idNowPlayingView));
        // Starts with the video view hidden, which also locks portrait and restores the normal
        // window flags.
        this.ShowVision(false);


        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    static public void log(final String s) {
        Log.d("DEBUG", s);
    }

    /**
     * Showing the video lets the screen rotate with the sensor, draws past the system bar limits
     * and dims the system UI. Hiding it returns to portrait with those settings undone, and only
     * showing it logs a screen view.
     */
    public void ShowVision(Boolean bShow) {
        findViewById(R.id.idVideoFragmentView).setVisibility(bShow ? View.VISIBLE : View.INVISIBLE);
        if (!bShow) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        } else {
            AnalyticsManager.oInstance.OnScreenView("live/belrtlvision");
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }
    }

    public void ShowPlaylist(Boolean bShow) {
        findViewById(R.id.idPlaylistFragmentView).setVisibility(bShow ? View.VISIBLE : View.INVISIBLE);
        // The playlist is loaded and logged only when it is shown and an audio radio has been
        // chosen; hiding it only changes visibility.
        if (bShow && this.m_oRadio != null) {
            AnalyticsManager.oInstance.OnScreenView("live/playlist");
            this.m_oRadio.LoadPlaylist();
        }
    }

    /**
     * Keeps a reference to the service once bound. serviceBound tells onDestroy whether there is a
     * binding to release.
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            MediaPlayerService.LocalBinder binder = (MediaPlayerService.LocalBinder) service;
            player = binder.getService();
            serviceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            serviceBound = false;
        }
    };

    @Override
    protected void onDestroy() {
        Log.d("LifeCycle - MainActivity", "onDestroy");
        super.onDestroy();
        // On a configuration change the activity is destroyed but not finishing. The service and
        // analytics are kept alive in that case; only this activity's binding is released.
        if (this.isFinishing()) {
            // The activity is being completely finished
            if (serviceBound) {
                unbindService(serviceConnection);
                // Called after unbind so the started service also ends when the user leaves for
                // good. Without it the startService call in onCreate would keep it alive.
                player.stopSelf();
            }
            m_oAnalyticsManager.onDestroy();
        } else if (serviceBound) {
            unbindService(serviceConnection);
        }
    }

    @Override
    protected void onStart() {
        Log.d("LifeCycle - MainActivity", "onStart");
        super.onStart();
        this.m_oAnalyticsManager.onStart();
    }

    @Override
    protected void onResume() {
        Log.d("LifeCycle - MainActivity", "onResume");
        super.onResume();
        oConfigManager.onResume();
        this.m_oAnalyticsManager.onResume();
        this.m_oAdManager.onResume();
    }

    @Override
    protected void onPause() {
        Log.d("LifeCycle - MainActivity", "onPause");
        super.onPause();
        this.m_oAnalyticsManager.onPause();
        ConfigManager.oInstance.onPause();

    }

    @Override
    protected void onStop() {
        Log.d("LifeCycle - MainActivity", "onStop");
        super.onStop();
        this.m_oAnalyticsManager.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        Log.d("LifeCycle - MainActivity", "onSaveInstanceState");
        MainActivity.isLoading = true;
        // The bound flag is saved so onRestoreInstanceState can put it back.
        savedInstanceState.putBoolean("ServiceState", serviceBound);
        this.m_oAnalyticsManager.onSaveInstanceState(savedInstanceState);
        // call superclass to save any view hierarchy.
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        Log.d("LifeCycle - MainActivity", "onRestoreInstanceState");
        super.onRestoreInstanceState(savedInstanceState);
        // Restore value to member variables
        serviceBound = savedInstanceState.getBoolean("ServiceState");
    }

    /**
     * A consent change switches analytics tracking and then reloads the ads so they follow the new
     * setting.
     */
    public void OnConsentChanged(Boolean bConsentChange) {
        this.m_oAnalyticsManager.SetUserTrackingEnabled(bConsentChange);
        this.m_oAdManager.Reload();
    }

    public void openUrl(String s) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(s));
        startActivity(intent, null);
    }

    /**
     * If another main tab is open, the wanted radio sub-tab (0 live, 1 web radios, 2 replay, as
     * used by the three methods below) is stored and the radio tab is opened. If the radio tab is
     * already open, its top menu is switched directly.
     */
    public void showLivePage() {
        if (m_oMenuView.m_nCurrentTabId != 0) {
            this.RadioTabId = 0;
            this.m_oMenuView.OnButtonClicked(0);
        } else {
            RadioFragment.oInstance.m_oTopMenuRadioView.OnButtonClicked(0);
        }
    }

    public void showWebradiosPage() {
        if (m_oMenuView.m_nCurrentTabId != 0) {
            this.RadioTabId = 1;
            this.m_oMenuView.OnButtonClicked(0);
        } else {
            RadioFragment.oInstance.m_oTopMenuRadioView.OnButtonClicked(1);
        }
    }

    public void showReplayPage() {
        if (m_oMenuView.m_nCurrentTabId != 0) {
            this.RadioTabId = 2;
            this.m_oMenuView.OnButtonClicked(0);
        } else {
            RadioFragment.oInstance.m_oTopMenuRadioView.OnButtonClicked(2);
        }
    }

    /**
     * Same pattern for main tab 1: the news sub-tab index is 0 for info and 1 for sport.
     */
    public void showInfoPage() {
        if (m_oMenuView.m_nCurrentTabId != 1) {
            this.NewsTabId = 0;
            this.m_oMenuView.OnButtonClicked(1);
        } else {
            NewsFragment.oInstance.m_oTopMenuNewsView.OnButtonClicked(0);
        }
    }

    public void showSportPage() {
        if (m_oMenuView.m_nCurrentTabId != 1) {
            this.NewsTabId = 1;
            this.m_oMenuView.OnButtonClicked(1);
        } else {
            NewsFragment.oInstance.m_oTopMenuNewsView.OnButtonClicked(1);
        }
    }

    public void showMessagePage() {
        this.m_oMenuView.OnButtonClicked(2);
    }

    /**
     * Runs only while loading. The first call that finds both lists loaded clears the flag and
     * then plays any pending deep link. onDeepLink returns early while isLoading is true, so the
     * flag is cleared first.
     */
    public void checkReady() {
        if (!MainActivity.isLoading)
            return;

        if (ConfigManager.oInstance.webRadiosLoaded && ConfigManager.oInstance.podcastsLoaded) {
            MainActivity.isLoading = false;
            if (Airship.deeplink.length() > 0) {
                this.onDeepLink();
            }
        }
    }

    public void onDeepLink() {
        String url = Airship.deeplink;
        if (MainActivity.isLoading)
            return;

        // The stored link is cleared before it is parsed. A later checkReady or repeated call will
        // not replay it. An id that is not a number counts as an unknown id.
        Airship.deeplink = "";
        String[] segments = url.split("/");
        if (segments[0].equals("app:")) {
            if (segments.length > 3 && segments[2].equals("radio")) {
                Radio radio = null;
                try {
                    radio = ConfigManager.oInstance.m_oConfigWebradios.getRadioById(Integer.parseInt(segments[3]));
                } catch (NumberFormatException e) {
                }
                if (radio != null) {
                    // Radios with an id above zero open the web radios page; others, such as id 0,
                    // open the live page before playback starts.
                    if (radio.m_nId > 0) {
                        this.showWebradiosPage();
                    } else {
                        this.showLivePage();
                    }
                    this.playRadio(radio);
                    Log.d("DEEPLINK", "Play radio");
                } else {
                    Log.d("DEEPLINK", "invalid radio id");
                }
            }

            if (segments.length > 3 && segments[2].equals("replay")) {
                // The replay page opens even when the id is invalid; only the replay selection is
                // skipped.
                this.showReplayPage();
                Replay replay = null;
                try {
                    replay = ConfigManager.oInstance.m_oConfigReplay.getReplayById(Integer.parseInt(segments[3]));
                } catch (NumberFormatException e) {
                }
                if (replay != null) {
                    this.selectReplay(replay);
                    Log.d("DEEPLINK", "Select Replay");
                } else {
                    Log.d("DEEPLINK", "invalid replay id");
                }
            }

            if (segments.length > 2 && segments[2].equals("info")) {
                this.showInfoPage();
                Log.d("DEEPLINK", "Show Info");
            }

            if (segments.length > 2 && segments[2].equals("sport")) {
                this.showSportPage();
                Log.d("DEEPLINK", "Show Sport");
            }


            if (segments.length > 2 && segments[2].equals("message")) {
                this.showMessagePage();
                Log.d("DEEPLINK", "Show Message");
            }
        }
    }

    /**
     * Logs the screen view, passes the replay title to the replay fragment as the list name, and
     * starts loading that replay's podcasts.
     */
    public void selectReplay(Replay replay) {
        Log.d("REPLAY", replay.m_sTitle);
        AnalyticsManager.oInstance.OnScreenView("replay/sequences/" + replay.m_sTitle);
        ReplayFragment.oInstance.SetPodcastListName(replay.m_sTitle);
        replay.LoadPodcasts();
    }

    public void playPodcast(PodcastSelectorButton oPodcastSelectorButton) {
        Log.d("PODCAST", oPodcastSelectorButton.m_oPodcast.m_sTitle);

        // Ends the previous analytics session and tells the previous podcast button to show
        // stopped before this button becomes current and the service starts its stream.
        AnalyticsManager.oInstance.Stop();

        if (this.m_oCurrentPodcastSelectorButton != null) {
            this.m_oCurrentPodcastSelectorButton.onMediaPlayerStop(null);
        }
        this.m_oCurrentPodcastSelectorButton = oPodcastSelectorButton;

        this.player.startMedia(this.m_oCurrentPodcastSelectorButton.m_oPodcast.m_sStreamUrl, this.m_oCurrentPodcastSelectorButton.m_oPodcast.m_sTitle);
    }

    /**
     * Pause and resume keep the current button and call the service directly. Only resume reports
     * a new play to analytics.
     */
    public void pausePodcast(PodcastSelectorButton oPodcastSelectorButton) {
        Log.d("PODCAST", oPodcastSelectorButton.m_oPodcast.m_sTitle);
        AnalyticsManager.oInstance.Pause(false);
        this.player.pauseMedia();
    }

    public void resumePodcast(PodcastSelectorButton oPodcastSelectorButton) {
        Log.d("PODCAST", oPodcastSelectorButton.m_oPodcast.m_sTitle);
        this.player.resumeMedia();
        AnalyticsManager.oInstance.Play(oPodcastSelectorButton.m_oPodcast);
    }

    public void PlayVision() {
        if (this.m_oRadioSelector != null) {
            this.playRadio(this.m_oRadioSelector.GetVisionRadio());
        }
    }

    /**
     * A null radio falls back to the selector's main radio, and the method does nothing if there
     * is still none. Any podcast in progress is stopped and cleared, so the player callbacks go
     * back to radio mode.
     */
    public void playRadio(Radio radio) {
        if (radio == null) {
            if (this.m_oRadioSelector != null)
                radio = this.m_oRadioSelector.GetMainRadio();
        }
        if (radio == null)
            return;

        if (this.m_oCurrentPodcastSelectorButton != null) {
            this.m_oCurrentPodcastSelectorButton.onMediaPlayerStop(null);
            this.m_oCurrentPodcastSelectorButton = null;
        }

        // A video radio stops the audio stream and shows the video fragment instead. m_oRadio
        // keeps the last audio radio.
        if (radio.m_bVideo) {
            this.m_oRadioVision = radio;
            AnalyticsManager.oInstance.Stop();
            this.player.stopMedia();
            this.ShowVision(true);
            VideoFragment.oInstance.Start();
        } else {
            this.m_oRadio = radio;
            AnalyticsManager.oInstance.Stop();
            ConfigManager.oInstance.SetPlayNowUrl(this.m_oRadio.GetPlayNowUrl());
            this.m_oPlayingNowView.SetCurrentTrack(true, this.m_oRadio);
            // The live view is always given the selector's main radio, which can differ from the
            // radio being played.
            LiveFragment.oInstance.SetRadio(this.m_oRadioSelector.GetMainRadio());
            // 2 = loading state
            LiveFragment.oInstance.SetPlayState(2);
            this.m_oPlayingNowView.SetPlayState(2);
            this.player.startMedia(radio.getStreamUrl(), radio.m_sName);
        }
    }

    /**
     * The podcast, if any, comes first. Otherwise the main radio starts when none has been chosen.
     * IsPlaying is read before StartStop toggles the player, so analytics records the state change
     * about to happen: pause if playing, play or resume if not.
     */
    public void PlayPause() {
        if (this.m_oCurrentPodcastSelectorButton != null) {
            if (this.player.IsPlaying()) {
                AnalyticsManager.oInstance.Pause(false);
            } else {
                AnalyticsManager.oInstance.Resume();
            }
            this.player.StartStop(this.m_oCurrentPodcastSelectorButton.m_oPodcast.m_sStreamUrl, this.m_oCurrentPodcastSelectorButton.m_oPodcast.m_sTitle);
        } else {
            if (this.m_oRadio == null) {
                this.playRadio(this.m_oRadioSelector.GetMainRadio());
            } else {
                if (this.player.IsPlaying()) {
                    AnalyticsManager.oInstance.Pause(false);
                } else {
                    AnalyticsManager.oInstance.Play(m_oRadio);
                }
                this.player.StartStop(this.m_oRadio.getStreamUrl(), this.m_oRadio.m_sName);
            }
        }
    }

    /**
     * Sets the radio only if none is chosen, so a later default never overrides the user's
     * selection.
     */
    public void SetDefaultRadio(Radio radio) {
        if (this.m_oRadio == null) {
            this.m_oRadio = radio;
        }
    }

    /**
     * Refreshes the live view, falls back to the main radio if none is chosen, and points the
     * config at that radio's now-playing URL.
     */
    public void OnEpgUpdated() {
        LiveFragment.oInstance.SetRadio(this.m_oRadioSelector.GetMainRadio());
        if (this.m_oRadio == null) {
            this.m_oRadio = m_oRadioSelector.GetMainRadio();
        }
        ConfigManager.oInstance.SetPlayNowUrl(this.m_oRadio.GetPlayNowUrl());
    }

    public void OnCurrentTrackUpdated(Boolean bUpdateTrackData) {
        Log.d("MainActivity", "OnCurrentTrackUpdated");
        this.m_oPlayingNowView.SetCurrentTrack(bUpdateTrackData, this.m_oRadio);
    }

    /**
     * Analytics records the podcast when a podcast button is current, otherwise the audio radio.
     */
    public void onMediaPlayerStart(ExoPlayer mediaPlayer) {
        LiveFragment.oInstance.onMediaPlayerStart(mediaPlayer);
        this.m_oPlayingNowView.onMediaPlayerStart(mediaPlayer);
        if (this.m_oCurrentPodcastSelectorButton != null) {
            AnalyticsManager.oInstance.Play(this.m_oCurrentPodcastSelectorButton.m_oPodcast);
            this.m_oCurrentPodcastSelectorButton.onMediaPlayerStart(mediaPlayer);
        } else if (this.m_oRadio != null) {
            AnalyticsManager.oInstance.Play(this.m_oRadio);
        }
    }

    public void onMediaPlayerPrepared(ExoPlayer mediaPlayer) {
        LiveFragment.oInstance.onMediaPlayerPrepared(mediaPlayer);
        this.m_oPlayingNowView.onMediaPlayerPrepared(mediaPlayer);
        if (this.m_oCurrentPodcastSelectorButton != null) {
            this.m_oCurrentPodcastSelectorButton.onMediaPlayerPrepared(mediaPlayer);
        }
    }

    public void onMediaPlayerPosition(ExoPlayer mediaPlayer) {
        if (this.m_oCurrentPodcastSelectorButton != null) {
            this.m_oCurrentPodcastSelectorButton.onMediaPlayerPosition(mediaPlayer);
        }
    }

    /**
     * Only podcast playback reacts to completion: analytics gets the completion, the button is
     * told, podcast mode ends and the live view shows stopped. Completion of a radio stream is
     * ignored here.
     */
    public void onMediaPlayerCompletion(ExoPlayer mp) {
        if (this.m_oCurrentPodcastSelectorButton != null) {
            AnalyticsManager.oInstance.Completed();
            this.m_oCurrentPodcastSelectorButton.onMediaPlayerCompletion(mp);
            this.m_oCurrentPodcastSelectorButton = null;
            LiveFragment.oInstance.onMediaPlayerStop(mp);
        }
    }

    public void onMediaPlayerStop(ExoPlayer mediaPlayer) {
        LiveFragment.oInstance.onMediaPlayerStop(mediaPlayer);
        this.m_oPlayingNowView.onMediaPlayerStop(mediaPlayer);
        if (this.m_oCurrentPodcastSelectorButton != null) {
            this.m_oCurrentPodcastSelectorButton.onMediaPlayerStop(mediaPlayer);
        }
    }

    /**
     * A finished seek counts as a resume for analytics, and only during a podcast.
     */
    public void onMediaPlayerSeekComplete(ExoPlayer mediaPlayer) {
        if (this.m_oCurrentPodcastSelectorButton != null) {
            this.m_oCurrentPodcastSelectorButton.onMediaPlayerSeekComplete(mediaPlayer);
            AnalyticsManager.oInstance.Resume();
        }
    }

    /**
     * The in-app review flow starts only if the review request succeeds. A failed request, and the
     * result of the flow, are ignored.
     */
    public void showRateApp() {
        Task<ReviewInfo> oReviewRequest = reviewManager.requestReviewFlow();
        oReviewRequest.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = reviewManager.launchReviewFlow(this, reviewInfo);
                flow.addOnCompleteListener(task2 -> {});
            }
        });
    }
}
