/*
 * Runs the app's single screen: it builds the tab menu, now-playing bar, splash and login views,
 * then starts and binds the media player service that plays live radios, a video radio and
 * podcasts. Playback requests go through playRadio, playPodcast and PlayPause, which stop or start
 * analytics, PianoManager and the service in step. The service reports back through the
 * onMediaPlayer* callbacks, and these branch on whether a podcast button is current or a radio is
 * set. Static oInstance and isLoading are shared with the rest of the app. A deep link parked in
 * Airship.deeplink runs only once checkReady has seen both the web radio and podcast feeds loaded.
 */
package com.privivan.rtl;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.splashscreen.SplashScreen;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.media3.exoplayer.ExoPlayer;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import io.didomi.sdk.Didomi;
import io.didomi.sdk.exceptions.DidomiNotReadyException;

public class MainActivity extends AppCompatActivity {

    /**
     * Set at the very start of onCreate and read by other classes and by getContext; it holds the
     * last created activity.
     */
    public static MainActivity oInstance = null;
    /**
     * Stays true until checkReady sees both feeds loaded; onSaveInstanceState sets it back to true
     * so the next onResume runs checkReady again.
     */
    public static boolean isLoading = true;

    /**
     * Loaded from assets in each onCreate; they are null before the first onCreate.
     */
    public static Typeface ttfRegular;
    public static Typeface ttfBold;

    /**
     * Both managers are static and rebuilt on every onCreate.
     */
    static ConfigManager oConfigManager;
    static PreferencesManager oPreferencesManager;

    /**
     * True between onServiceConnected and onServiceDisconnected; onDestroy unbinds only when it is
     * set, and it is carried through saved instance state.
     */
    private boolean serviceBound = false;

    /**
     * The bound service instance, assigned only in onServiceConnected; until binding completes it
     * is null, so the playback methods that dereference it need the service connected first.
     */
    public MediaPlayerService player;

    public MenuView m_oMenuView = null;
    public PlayingNowView m_oPlayingNowView = null;
    public RelativeLayout m_oLogoView = null;

    public ReplaySelector m_oReplaySelector = null;
    public PodcastSelector m_oPodcastSelector = null;
    public Replay m_oCurrentReplay = null;
    /**
     * Non-null while a podcast is the active media; the media callbacks use it to choose the
     * podcast path over the radio path, and playRadio and onMediaPlayerCompletion clear it.
     */
    public PodcastSelectorButton m_oCurrentPodcastSelectorButton = null;

    /**
     * m_oRadio is the last audio radio chosen; m_oRadioVision is the last radio whose m_bVideo
     * flag sent it to the video view.
     */
    public Radio m_oRadio = null;
    public Radio m_oRadioVision = null;
    public AnalyticsManager m_oAnalyticsManager = null;
    public DidomiManager m_oDidomiManager = null;

    public int NewsTabId = 0;
    /**
     * showEventsPage resets this to 0 before switching to the events tab.
     */
    public int EventsTabId = 0;

    public SplashView m_oSplashView = null;
    public OpenIdManager openIdManager = null;
    public OpenIdPictoView openIdPictoView = null;

    // Returns the activity when it exists, otherwise the media player service.
    public static Context getContext()
    {
        if( oInstance!=null )
            return oInstance;
        else
            return MediaPlayerService.oInstance;
    }

    /**
     * Tells which application package this code runs in by comparing the package name with a fixed
     * id; getContext must not return null here.
     */
    static public boolean isRadioContact()
    {
        return getContext().getPackageName().equals("com.momac.rtlcontact");
    }

    static public boolean isBelRTL()
    {
        return getContext().getPackageName().equals("be.elletec.belrtl");
    }

    private ReviewManager reviewManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("LifeCycle - MainActivity", "onCreate");
        // Assigned before anything else so that getContext returns this activity for the objects
        // built below, such as DidomiManager.
        oInstance = this;

        // The splash screen library needs this call before super.onCreate.
        SplashScreen.installSplashScreen(this);
        super.onCreate(savedInstanceState);

        new CacheManager(this);

        setTheme(R.style.Theme_AndroidApp);
        setContentView(R.layout.activity_main);

        // Handle system UI margins (status bar, navigation bar)
        View mainView = findViewById(R.id.idMainView);
        // Turns system bar insets into margins on the main view, e.g. a 24 px status bar gives
        // topMargin 24. Returning CONSUMED keeps child views from applying the same insets again.
        ViewCompat.setOnApplyWindowInsetsListener(mainView, (view, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.leftMargin = systemBars.left;
            params.topMargin = systemBars.top;
            params.bottomMargin = systemBars.bottom;
            params.rightMargin = systemBars.right;
            view.setLayoutParams(params);
            return WindowInsetsCompat.CONSUMED;
        });

        reviewManager = ReviewManagerFactory.create(this);

        ttfRegular = Typeface.createFromAsset(getAssets(), "fonts/Gilroy-Regular.ttf");
        ttfBold = Typeface.createFromAsset(getAssets(), "fonts/Gilroy-ExtraBold.ttf");

        m_oReplaySelector = new ReplaySelector(this);
        m_oPodcastSelector = new PodcastSelector(this);

        oPreferencesManager = new PreferencesManager(this);
        oConfigManager = new ConfigManager();

        // Start mediaplayer service
        Intent playerIntent = new Intent(this, MediaPlayerService.class);
        // Starting the service before binding lets it keep running after onDestroy unbinds;
        // BIND_AUTO_CREATE creates it if it is not yet running.
        startService(playerIntent);
        bindService(playerIntent, serviceConnection, Context.BIND_AUTO_CREATE);

        // The null checks keep an existing manager instead of building a second one.
        if (m_oAnalyticsManager == null) {
            m_oAnalyticsManager = new AnalyticsManager(this);
        }
        m_oAnalyticsManager.onCreate(this, savedInstanceState);

        if (m_oDidomiManager == null) {
            m_oDidomiManager = new DidomiManager(getContext().getResources().getString(R.string.didomi_apikey), this);
        }

        m_oMenuView = new MenuView(this, findViewById(R.id.MenuView));
        // Opens tab 0, the live page, as the first tab.
        m_oMenuView.OnButtonClicked(0);
        m_oPlayingNowView = new PlayingNowView(this, findViewById(R.id.idNowPlayingView));
        m_oLogoView = (RelativeLayout) findViewById(R.id.logoView);

        m_oSplashView = new SplashView(this,
                (RelativeLayout) findViewById(R.id.idSplashView),
                (VideoView) findViewById(R.id.idSplasVideoView));

        // Starts with the video area hidden and the screen locked to portrait.
        ShowVision(false);

        openIdManager = new OpenIdManager();
        openIdPictoView = new OpenIdPictoView(findViewById(R.id.openIdPictoView));
        openIdManager.userHandler.RegisterView(openIdPictoView);
    }


    // Defines callbacks for service binding, passed to bindService().
    public ServiceConnection serviceConnection = new ServiceConnection()
    {

        // The cast holds only because the service returns its LocalBinder to clients in the same
        // process.
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {

            MediaPlayerService.LocalBinder binder = (MediaPlayerService.LocalBinder) service;
            player = binder.getService();
            serviceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            serviceBound = false;
        }
    };

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A data URI arriving in a new intent is only logged; no other action is taken.
        if (intent.getData() != null)
            Log.d("OPENID", "" + intent.getData().getPath());

    }

    @Override
    protected void onDestroy() {
        Log.d("LifeCycle - MainActivity", "onDestroy");

        super.onDestroy();
        // Analytics are torn down only when the activity is really finishing, not on a
        // configuration change that recreates it. This activity's binding is always released.
        if (this.isFinishing()) {
            m_oAnalyticsManager.onDestroy();
        }
        if (serviceBound) unbindService(serviceConnection);
    }

    @Override
    protected void onStart() {
        Log.d("LifeCycle - MainActivity", "onStart");
        super.onStart();
        m_oAnalyticsManager.onStart();
    }

    @Override
    protected void onResume() {
        Log.d("LifeCycle - MainActivity", "onResume");
        super.onResume();

        oConfigManager.onResume();
        m_oAnalyticsManager.onResume();
        // Back from a stop, the feeds are still loaded: loading ends again and a parked deep link runs.
        checkReady();
    }

    @Override
    protected void onPause() {
        Log.d("LifeCycle - MainActivity", "onPause");
        super.onPause();
        m_oAnalyticsManager.onPause();
        ConfigManager.oInstance.onPause();
    }

    @Override
    protected void onStop() {
        Log.d("LifeCycle - MainActivity", "onStop");
        super.onStop();
        m_oAnalyticsManager.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        Log.d("LifeCycle - MainActivity", "onSaveInstanceState");

        // Any deep link stored while the activity is away waits for the checkReady call in the
        // next onResume.
        isLoading = true;

        // Saved so onRestoreInstanceState can put the flag back on the recreated activity.
        savedInstanceState.putBoolean("ServiceState", serviceBound);
        m_oAnalyticsManager.onSaveInstanceState(savedInstanceState);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        Log.d("LifeCycle - MainActivity", "onRestoreInstanceState");

        super.onRestoreInstanceState(savedInstanceState);
        serviceBound = savedInstanceState.getBoolean("ServiceState");
    }

    public String getVersionName()
    {
        return "7.0.38";
    }

    /**
     * Passes the user's consent choice straight to analytics tracking.
     */
    public void OnConsentChanged(Boolean consent)
    {
        m_oAnalyticsManager.SetUserTrackingEnabled(consent);
    }

    public void openUrl( String p_sUrl)
    {
        // ACTION_VIEW lets the system choose the app that handles the URI; if none exists,
        // startActivity throws ActivityNotFoundException.
        Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(p_sUrl));
        startActivity(webIntent,null);
    }

    /**
     * Tabs are numbered 0 live, 1 message, 2 replay, 3 events, 4 account; each show method clicks
     * only when another tab is current, so reselecting the shown tab does nothing.
     */
    public void showLivePage()
    {
        if( m_oMenuView.m_nCurrentTabId != 0)
            m_oMenuView.OnButtonClicked(0);
    }

    public void showMessagePage()
    {
        if( m_oMenuView.m_nCurrentTabId != 1)
            m_oMenuView.OnButtonClicked(1);
    }

    public void showReplayPage()
    {
        if( m_oMenuView.m_nCurrentTabId != 2)
            m_oMenuView.OnButtonClicked(2);
    }

    /**
     * Coming from another tab, the events tab opens at sub-tab 0. When it is already shown, its
     * top menu is sent back to its first button instead.
     */
    public void showEventsPage()
    {
        if( m_oMenuView.m_nCurrentTabId != 3)
        {
            EventsTabId = 0;
            m_oMenuView.OnButtonClicked(3);
        }
        else
        {
            EventsFragment.oInstance.m_oTopMenuEventsView.OnButtonClicked(0);
        }
    }

    public void showMoncomptePage()
    {
        if( m_oMenuView.m_nCurrentTabId != 4)
            m_oMenuView.OnButtonClicked(4);
    }

    /**
     * PianoManager is notified before the login check. A signed-in user goes straight to the
     * configured URL; others get a dialog whose accept button opens the account tab, while cancel
     * just closes it.
     */
    public void showWhatsapp()
    {
        PianoManager.getInstance().whatsapp();

        if(OpenIdManager.oInstance.stateHandler.authState.isAuthorized())
        {
            openUrl(getContext().getResources().getString(R.string.config_whatsapp));
        }
        else
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(oInstance);
            builder.setMessage(R.string.dialog_openid_required)
                    .setTitle(R.string.dialog_openid_title);
            builder.setPositiveButton(R.string.dialog_openid_accept, new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int id)
                {
                    oInstance.showMoncomptePage();
                }
            });
            builder.setNegativeButton(R.string.dialog_openid_cancel, new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int id)
                {

                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    public void showRGPD()
    {
        // The screen view is recorded first, so it is logged even when the consent SDK is not
        // ready and the notice cannot be shown.
        try {
            AnalyticsManager.oInstance.OnScreenView("rgpd/consent notice");
            Didomi.getInstance().forceShowNotice(oInstance);
        } catch (DidomiNotReadyException e) {
            e.printStackTrace();
        }
    }
    /**
     * Acts only while loading, so a deep link is not run again by later calls. Example:
     * webRadiosLoaded true and podcastsLoaded false leaves isLoading true; a later call with both
     * true clears it and runs any stored deep link.
     */
    public void checkReady()
    {
        if(isLoading)
        {
            if(ConfigManager.oInstance.webRadiosLoaded && ConfigManager.oInstance.podcastsLoaded)
            {
                isLoading = false;
                if( Airship.deeplink.length() > 0 )
                    onDeepLink();
            }
        }
    }

    /**
     * While loading, the link stays in Airship.deeplink for checkReady to run later. Otherwise it
     * is cleared before dispatch, so it runs once.
     */
    public void onDeepLink()
    {
        String deeplink=Airship.deeplink;
        if( !isLoading )
        {
            Airship.deeplink = "";
            String[] params = deeplink.split("/");
            if( params[0].equals("app:") )
            {
                if( params.length > 3 && params[2].equals("radio") )
                {
                    // An id that is not a number counts as an unknown id.
                    Radio oRadio = null;
                    try { oRadio = ConfigManager.oInstance.m_oConfigWebradios.getRadioById(Integer.parseInt(params[3])); }
                    catch (NumberFormatException e) { }
                    if( oRadio!=null )
                    {
                        if( oRadio.m_nId > 0 ) showLivePage();
                        else showLivePage();
                        playRadio(oRadio);
                        Log.d("DEEPLINK","Play radio");
                    }
                    else Log.d("DEEPLINK","invalid radio id");
                }

                // The replay page is shown before the id is resolved, so an unknown or non-numeric
                // id still leaves the user on that page.
                if( params.length > 3 && params[2].equals("replay") )
                {
                    showReplayPage();
                    Replay oReplay = null;
                    try { oReplay = ConfigManager.oInstance.m_oConfigReplay.getReplayById(Integer.parseInt(params[3])); }
                    catch (NumberFormatException e) { }
                    if( oReplay!=null )
                    {
                        selectReplay(oReplay,false);
                        Log.d("DEEPLINK","Select Replay");
                    }
                    else Log.d("DEEPLINK","invalid replay id");
                }

                // The info and sport targets are only logged.
                if( params.length > 2 && params[2].equals("info") )
                {
                    Log.d("DEEPLINK","Show Info");
                }
                if( params.length > 2 && params[2].equals("events") )
                {
                    showEventsPage();
                    Log.d("DEEPLINK","Show Info");
                }
                if( params.length > 2 && params[2].equals("sport") )
                {
                    Log.d("DEEPLINK","Show Sport");
                }
                if( params.length > 2 && params[2].equals("message") )
                {
                    showMessagePage();
                    Log.d("DEEPLINK","Show Message");
                }
            }
        }
    }

    /**
     * With goodAudio true the screen view is not recorded. The replay becomes current, its title
     * names the podcast list, and its podcasts are loaded with a null argument.
     */
    public void selectReplay(Replay replay, boolean goodAudio)
    {
        Log.d("REPLAY", replay.m_sTitle);
        if( !goodAudio )
            AnalyticsManager.oInstance.OnScreenView("replay/sequences/"+replay.m_sTitle);
        m_oCurrentReplay = replay;
        ReplayFragment.oInstance.SetPodcastListName(replay.m_sTitle);
        m_oCurrentReplay.LoadPodcasts(null);
    }

    /**
     * Analytics for the previous media is stopped and the previous button is reset before the new
     * one becomes current. PianoManager starts at position 0. Analytics Play is sent later by
     * onMediaPlayerStart, once the player starts.
     */
    public void playPodcast(PodcastSelectorButton podcastSelectorButton)
    {
        Log.d("PODCAST", podcastSelectorButton.m_oPodcast.m_sTitle);

        AnalyticsManager.oInstance.Stop();

        if( m_oCurrentPodcastSelectorButton != null )
            m_oCurrentPodcastSelectorButton.onMediaPlayerStop(null);

        m_oCurrentPodcastSelectorButton = podcastSelectorButton;

        PianoManager.getInstance().start(
                m_oCurrentPodcastSelectorButton.m_oPodcast.m_sId,
                m_oCurrentPodcastSelectorButton.m_oPodcast.m_sTitle,
                m_oCurrentPodcastSelectorButton.m_oPodcast.m_sTitle,
                "Audio",
                0);

        player.startMedia(m_oCurrentPodcastSelectorButton.m_oPodcast.m_sStreamUrl, m_oCurrentPodcastSelectorButton.m_oPodcast.m_sTitle);
    }

    public void pausePodcast(PodcastSelectorButton podcastSelectorButton)
    {
        Log.d("PODCAST", podcastSelectorButton.m_oPodcast.m_sTitle);
        // Analytics is paused before the player, the reverse of the order used in resumePodcast.
        AnalyticsManager.oInstance.Pause(false);
        player.pauseMedia();

    }

    public void resumePodcast(PodcastSelectorButton podcastSelectorButton)
    {
        Log.d("PODCAST", podcastSelectorButton.m_oPodcast.m_sTitle);
        player.resumeMedia();
        AnalyticsManager.oInstance.Play(podcastSelectorButton.m_oPodcast);
    }

    public void PlayVision()
    {

        // If no video radio is configured, playRadio falls back to the main radio.
        playRadio(ConfigWebradios.oInstance.m_oVisionRadio);
    }

    /**
     * A null radio falls back to the main radio; if that is also null, nothing happens. Clearing
     * the current podcast button makes later callbacks take the radio path.
     */
    public void playRadio(Radio radio)
    {
        if( radio == null )
            radio = ConfigWebradios.oInstance.m_oMainRadio;

        if (radio == null)
            return;

        if (m_oCurrentPodcastSelectorButton != null)
        {
            m_oCurrentPodcastSelectorButton.onMediaPlayerStop(null);
            m_oCurrentPodcastSelectorButton = null;
        }

        // A video radio stops audio playback and hands over to the video fragment. An audio radio
        // updates the play-now URL and both views, then starts its stream on the service.
        // Analytics Play for it comes from onMediaPlayerStart.
        if (radio.m_bVideo) {
            m_oRadioVision = radio;

            AnalyticsManager.oInstance.Stop();
            player.stopMedia();

            // The position is read from the service's static instance, not from the bound player
            // field.
            PianoManager.getInstance().start(
                    "" + m_oRadioVision.m_nId,
                    m_oRadioVision.m_sName,
                    m_oRadioVision.m_sName,
                    "Video",
                    MediaPlayerService.oInstance.GetCurrentPositionInSeconds());

            ShowVision(true);
            VideoFragment.oInstance.Start();
        } else {
            m_oRadio = radio;
            AnalyticsManager.oInstance.Stop();
            ConfigManager.oInstance.SetPlayNowUrl(m_oRadio.m_sPlayNowUrl);
            m_oPlayingNowView.SetCurrentTrack(true,m_oRadio);
            LiveFragment.oInstance.SetPlayState(2);
            m_oPlayingNowView.SetPlayState(2);

            PianoManager.getInstance().start(
                    "" + m_oRadio.m_nId,
                    m_oRadio.m_sName,
                    m_oRadio.m_sName,
                    "Audio",
                    MediaPlayerService.oInstance.GetCurrentPositionInSeconds());

            player.startMedia(radio.getStreamUrl(), radio.m_sName);
        }
    }

    /**
     * IsPlaying is read before StartStop toggles the player, so analytics gets pause when playback
     * is about to stop and resume or play when it is about to start. With no podcast and no radio
     * yet, the main radio is started instead.
     */
    public void PlayPause()
    {

        if (m_oCurrentPodcastSelectorButton != null)
        {
            if (player.IsPlaying())
                AnalyticsManager.oInstance.Pause(false);
            else
                AnalyticsManager.oInstance.Resume();
            player.StartStop(m_oCurrentPodcastSelectorButton.m_oPodcast.m_sStreamUrl, m_oCurrentPodcastSelectorButton.m_oPodcast.m_sTitle);
        }
        else if( m_oRadio == null )
        {
            playRadio(ConfigWebradios.oInstance.m_oMainRadio);
        }
        else
        {
            if( player.IsPlaying() )
                AnalyticsManager.oInstance.Pause(false);
            else
                AnalyticsManager.oInstance.Play(m_oRadio);
            player.StartStop(m_oRadio.getStreamUrl(),m_oRadio.m_sName);
        }
    }

    /**
     * Only the first radio offered is kept, and playback is not started.
     */
    public void SetDefaultRadio(Radio radio)
    {
        if(m_oRadio==null)
        {
            m_oRadio = radio;
        }
    }
    static public void log(String p_sLog)
    {
        Log.d("DEBUG", p_sLog);
    }

    public void ShowVision(Boolean bShow)
    {
        // INVISIBLE keeps the video area's space in the layout while hiding it.
        findViewById(R.id.idVideoFragmentView).setVisibility((bShow)?View.VISIBLE:View.INVISIBLE);

        if( !bShow )
        {
            // Hiding locks portrait and restores the system UI flags; showing allows any sensor
            // rotation, drawing past window limits and a low-profile system bar.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
        else
        {
            AnalyticsManager.oInstance.OnScreenView("live/"+oInstance.getResources().getString(R.string.analytics_visionname));
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }
    }

    public void ShowPlaylist(Boolean bShow)
    {
        findViewById(R.id.idPlaylistFragmentView).setVisibility((bShow)?View.VISIBLE:View.INVISIBLE);
        // The playlist loads only when the panel is shown and a radio is set.
        if( bShow && m_oRadio!=null )
        {
            AnalyticsManager.oInstance.OnScreenView("live/playlist");
            m_oRadio.LoadPlaylist();
        }

    }

    public void OnEpgUpdated()
    {
        LiveFragment.oInstance.updateFromEPG();
    }

    public void OnCurrentTrackUpdated(Boolean p_bSuccess)
    {
        Log.d("MainActivity", "OnCurrentTrackUpdated");
        m_oPlayingNowView.SetCurrentTrack(p_bSuccess,m_oRadio);
    }

    /**
     * This is where analytics Play is sent for new media: the current podcast if there is one,
     * else the radio.
     */
    public void onMediaPlayerStart(ExoPlayer mp)
    {
        LiveFragment.oInstance.onMediaPlayerStart(mp);
        m_oPlayingNowView.onMediaPlayerStart(mp);
        if( m_oCurrentPodcastSelectorButton != null )
        {
            AnalyticsManager.oInstance.Play(m_oCurrentPodcastSelectorButton.m_oPodcast);
            m_oCurrentPodcastSelectorButton.onMediaPlayerStart(mp);
        }
        else if( m_oRadio != null )
        {
            AnalyticsManager.oInstance.Play(m_oRadio);
        }
    }

    public void onMediaPlayerPrepared(ExoPlayer mp)
    {
        LiveFragment.oInstance.onMediaPlayerPrepared(mp);
        m_oPlayingNowView.onMediaPlayerPrepared(mp);
        if( m_oCurrentPodcastSelectorButton != null )
            m_oCurrentPodcastSelectorButton.onMediaPlayerPrepared(mp);
    }

    public void onMediaPlayerPosition(ExoPlayer mp)
    {
        if( m_oCurrentPodcastSelectorButton != null )
            m_oCurrentPodcastSelectorButton.onMediaPlayerPosition(mp);
    }

    /**
     * Completion matters only for podcasts; clearing the button sends later callbacks down the
     * radio path. A live radio's completion is ignored here.
     */
    public void onMediaPlayerCompletion(ExoPlayer mp)
    {
        if( m_oCurrentPodcastSelectorButton != null )
        {
            AnalyticsManager.oInstance.Completed();
            m_oCurrentPodcastSelectorButton.onMediaPlayerCompletion(mp);
            m_oCurrentPodcastSelectorButton = null;
            LiveFragment.oInstance.onMediaPlayerStop(mp);
        }
    }

    public void onMediaPlayerStop(ExoPlayer mp)
    {
        LiveFragment.oInstance.onMediaPlayerStop(mp);
        m_oPlayingNowView.onMediaPlayerStop(mp);
        if( m_oCurrentPodcastSelectorButton != null )
            m_oCurrentPodcastSelectorButton.onMediaPlayerStop(mp);
    }

    public void onMediaPlayerSeekComplete(ExoPlayer mp)
    {
        // A podcast seek resumes analytics once it finishes.
        if( m_oCurrentPodcastSelectorButton != null )
        {
            m_oCurrentPodcastSelectorButton.onMediaPlayerSeekComplete(mp);
            AnalyticsManager.oInstance.Resume();
        }
    }

    public void showRateApp() {
        // If the review request fails, nothing is shown. The launch listener does nothing because
        // the flow result does not tell whether a review was left.
        Task<ReviewInfo> request = reviewManager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // We got the ReviewInfo object
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = reviewManager.launchReviewFlow(this, reviewInfo);
                flow.addOnCompleteListener(task2 -> {
                    // Nothing to do once the review flow has finished.
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed to the login authorization handler, whatever its request
        // code.
        OpenIdManager.oInstance.authorizationHandler.handleActivityResult(data, requestCode);
    }
}
