/*
 * Shows a live video stream in a PlayerView with a play/pause control and a close button that hide
 * themselves while playing. onCreateView builds a PulsePlayer whose callback copies its state into
 * m_nPlayerState and refreshes the controls; onViewCreated wires the close button, the play/pause
 * button and tap-to-toggle on the whole view. m_nPlayerState drives the controls: 0 is paused, 1
 * playing, and 2 is the value set on view creation and by Start. Start, Play and Pause set that
 * state, report to AnalyticsManager and forward to the shared PulsePlayer instance, while Close
 * stops it and asks MainActivity to hide the video.
 */
package be.elletec.belrtl;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import be.elletec.belrtl.databinding.VideoFragmentBinding;

import com.google.android.exoplayer2.ui.PlayerView;

import java.util.concurrent.Callable;

public class VideoFragment extends ExtendedFragment
{
    private VideoFragmentBinding binding;
    /**
     * Set in the constructor, so it refers to the most recently created fragment.
     */
    public static VideoFragment oInstance = null;

    private PlayerView m_oPlayerView = null;
    public PulsePlayer m_oPulsePlayer = null;
    public ButtonLoadPlayPause m_oButtonLoadPlayPause = null;
    /**
     * Stays -1 until the view or the player sets it.
     */
    public int m_nPlayerState = -1;

    public VideoFragment()
    {
        // Required empty public constructor
        oInstance = this;

        Bundle oArgsBundle = new Bundle();
        // TopMenuViewButton reads this value on activation and reports it as a screen view when it
        // is non-empty.
        oArgsBundle.putString("OpenScreenValue", "live/radiovision");
        setArguments(oArgsBundle);

        // False means the first activation through TopMenuViewButton is reported as well, not
        // skipped.
        m_bShouldSkipFirstAnalytics = false;
    }

    /** The number of milliseconds to wait before hiding the controls while playing. */
    private static final int AUTO_HIDE_DELAY_MILLIS = 3000;

    /**
     * The no-argument constructor binds it to the looper of the thread that creates the fragment.
     */
    private final Handler mHideHandler = new Handler();

    private final Runnable mHideRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            hide();
        }
    };

    /** The close button */
    private View mCloseButton;

    // Whether or not the controls are visible.
    private boolean mVisible;

    // Schedules a call to hide() in delay milliseconds, canceling any previously scheduled calls.
    private void delayedHide(int delayMillis)
    {
        // Removing first keeps at most one pending hide, so each call restarts the countdown.
        mHideHandler.removeCallbacks(mHideRunnable);
        mHideHandler.postDelayed(mHideRunnable, delayMillis);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        Log.d("VideoFragment", "onCreateView");

        binding = VideoFragmentBinding.inflate(inflater, container, false);

        m_oPlayerView = binding.idPlayerView;

        m_oPulsePlayer = new PulsePlayer(MainActivity.oInstance, m_oPlayerView, new Callable<Void>()
        {
            @Override
            public Void call() throws Exception
            {
                Log.d("VideoFragment", "Callback");

                // The player's state is copied before show, so the button displays it and the
                // auto-hide decision uses it.
                m_nPlayerState = m_oPulsePlayer.m_nPlayerState;

                // controls tonen volgens de nieuwe state
                show();

                return (null);
            }
        });
        View root = binding.getRoot();

        return (root);
    }


    @Override
    public void onViewCreated(View _oView, Bundle savedInstanceState)
    {
        super.onViewCreated(_oView, savedInstanceState);
        Log.d("VideoFragment", "onViewCreated");

        mVisible = true;

        // Set up the close button.
        mCloseButton = binding.idVideoCloseButton;
        mCloseButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Close();
            }
        });

        // The button is created again when the view is recreated, so it sits in the new holder view.
        if (m_oButtonLoadPlayPause == null || m_oButtonLoadPlayPause.mPlayPauseButton.getParent() != binding.idPlayPauseVideoButtonHolder)
        {
            m_oButtonLoadPlayPause = new ButtonLoadPlayPause(getActivity(), binding.idPlayPauseVideoButtonHolder, new Callable<Void>()
            {
                @Override
                public Void call() throws Exception
                {
                    // State 2 matches neither branch, so a tap does nothing until the player
                    // reports 0 or 1.
                    if (m_nPlayerState == 0)
                    {
                        Play();
                    }
                    else if (m_nPlayerState == 1)
                    {
                        Pause();
                    }

                    return (null);
                }
            });
        }

        // initiele play pause state
        m_nPlayerState = 2;
        // Showing with state 2 schedules no auto-hide, so the controls stay until the player
        // reports playing.
        show();

        // een klik op de view toont of verbergt de controls
        View mContentView = _oView;

        mContentView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                toggle();
            }
        });
    }

    private void toggle()
    {
        if (mVisible)
        {
            hide();
        }
        else
        {
            show();
        }

    }

    private void hide()
    {
        // The button gets -1 while the controls are hidden; show hands it the real state again.
        m_oButtonLoadPlayPause.SetPlayState(-1);
        mCloseButton.setVisibility(View.INVISIBLE);

        mVisible = false;
    }

    private void show()
    {
        m_oButtonLoadPlayPause.SetPlayState(m_nPlayerState);
        mCloseButton.setVisibility(View.VISIBLE);

        mVisible = true;

        // een eerder geplande hide annuleren
        mHideHandler.removeCallbacks(mHideRunnable);

        // de controls verbergen we enkel automatisch tijdens het afspelen
        if (m_nPlayerState == 1)
        {
            // Example: after Play sets state 1 the controls disappear 3000 ms later unless a tap
            // or state change calls show, which restarts the delay; in states 0 and 2 they stay.
            delayedHide(AUTO_HIDE_DELAY_MILLIS);
        }
    }

    public void Start()
    {
        Log.d("VideoFragment", "Start");
        m_nPlayerState = 2;
        show();

        // Playback goes through the static PulsePlayer.oInstance rather than the m_oPulsePlayer
        // field.
        AnalyticsManager.oInstance.Play(MainActivity.oInstance.m_oRadioVision);
        // PULSEPLAYER
        PulsePlayer.oInstance.Start(MainActivity.oInstance.m_oRadioVision);
    }

    public void Play()
    {
        Log.d("VideoFragment", "Play");
        m_nPlayerState = 1;
        show();

        AnalyticsManager.oInstance.Play(MainActivity.oInstance.m_oRadioVision);
        // PULSEPLAYER
        PulsePlayer.oInstance.Play();
    }

    public void Pause()
    {
        Log.d("VideoFragment", "Pause");
        m_nPlayerState = 0;
        show();

        AnalyticsManager.oInstance.Pause(false);
        // PULSEPLAYER
        PulsePlayer.oInstance.Pause();
    }

    public void Close()
    {
        Log.d("VideoFragment", "Close");
        AnalyticsManager.oInstance.Stop();
        // PULSEPLAYER
        PulsePlayer.oInstance.Close();
        hide();
        MainActivity.oInstance.ShowVision(false);
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Pausing the fragment calls Close, which stops playback and hides the video.
        Close();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // Cancels a pending auto-hide so it does not run after the fragment is destroyed.
        mHideHandler.removeCallbacks(mHideRunnable);
        mCloseButton = null;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        // The binding goes with the view; onViewCreated rebuilds the controls from the next one.
        binding = null;
    }
}
