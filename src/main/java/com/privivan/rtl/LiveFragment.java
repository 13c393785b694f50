/*
 * Live home screen. It builds the radio selector, sizes the now-playing card from the screen width
 * and fills it from the EPG config. Its watch and listen buttons each log a PianoManager live
 * action before starting playback through MainActivity. The constructor stores itself in oInstance
 * for outside access. Player callbacks only record a play state: 0 stopped, 1 prepared, 2 started.
 * onViewCreated reapplies that state to a new view.
 */
package com.privivan.rtl;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.transition.TransitionInflater;

import com.privivan.rtl.databinding.FragmentLiveBinding;

public class LiveFragment extends ExtendedFragment
{
    private FragmentLiveBinding binding;

    /**
     * Holds the most recently constructed instance; every constructor call overwrites it.
     */
    static LiveFragment oInstance = null;

    public RadioSelectorHP m_oRadioSelectorHPView = null;

    public int m_nPlayState = 0;

    private CardView m_oBackground = null;

    private ImageLoader m_oImageLoaderBig = null;
    private ImageLoader m_oImageLoaderSmall = null;

    public LiveFragment()
    {
        oInstance = this;

        Bundle bundle = new Bundle();
        bundle.putString("OpenScreenValue", "live/homepage");
        setArguments(bundle);

        // Unlike InfoFragment, the first analytics event for this screen is not skipped.
        m_bShouldSkipFirstAnalytics = false;
    }

    public static LiveFragment newInstance()
    {
        return new LiveFragment();
    }

    //region Lifecycle

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        TransitionInflater inflater = TransitionInflater.from(requireContext());
        setExitTransition(inflater.inflateTransition(R.transition.fade));
        setEnterTransition(inflater.inflateTransition(R.transition.fade));
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    )
    {
        binding = FragmentLiveBinding.inflate(inflater, container, false);
        return binding.getRoot();

    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // The radio list stops updating the selector of this view.
        ConfigManager.oInstance.m_oConfigWebradios.UnregisterView(m_oRadioSelectorHPView);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        binding.idRadiosTitle.setText("Radios");
        binding.idRadiosTitle.setTypeface(MainActivity.ttfBold);

        // A new selector is built for each view and unregistered from the radio list in
        // onDestroyView.
        m_oRadioSelectorHPView = new RadioSelectorHP(binding.idRadioSelectorHPLayout);

        m_oBackground = binding.idLiveFragmentNowPlayingBg;
        ViewGroup.LayoutParams lp = m_oBackground.getLayoutParams();
        int iScreenWidth = PreferencesManager.oInstance.getScreenSizeX();
        // The card height is three quarters of the screen width, so a width of 1080 gives 810.
        lp.height = ((iScreenWidth * 12 / 16));
        m_oBackground.setLayoutParams(lp);

        binding.idNowPlayingText.setTypeface(MainActivity.ttfBold);

        binding.watchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // The action label is sent before playback starts; the listen button does the same
                // with its own label.
                PianoManager.getInstance().live("regarder");
                MainActivity.oInstance.PlayVision();
            }
        });

        binding.listenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                PianoManager.getInstance().live("écouter");
                MainActivity.oInstance.playRadio(null);
            }
        });

        updateFromEPG();

        // Reapplies the last stored state, so a recreated view starts from what the player last
        // reported.
        SetPlayState(m_nPlayState);
    }


    //endregion

    public void updateFromEPG()
    {
        // Uses binding, so it can only run after onCreateView; the EPG config supplies the hours,
        // the show name and the image.
        binding.idNowPlayingHour.setText(ConfigManager.oInstance.m_oConfigEpg.GetEpgHours());
        binding.idNowPlayingText.setText(ConfigManager.oInstance.m_oConfigEpg.GetEpgShowName());

        ConfigManager.oInstance.m_oConfigEpg.SetImageBitmap(binding.idLiveFragmentImageView);
    }

    //region Player

    public void onMediaPlayerStart(ExoPlayer oMediaPlayerExo)
    {
        // Started sets state 2, prepared sets 1 and stopped sets 0.
        SetPlayState(2);
    }

    public void onMediaPlayerPrepared(ExoPlayer oMediaPlayerExo)
    {
        SetPlayState(1);
    }

    public void onMediaPlayerStop(ExoPlayer oMediaPlayerExo)
    {
        SetPlayState(0);
    }

    public void SetPlayState(int nPlayState)
    {
        // Only stores the value, so it is safe to call while no view exists.
        m_nPlayState = nPlayState;
    }

    //endregion /Player
}
