/*
 * Shows the radio-vision video stream full screen, with a close button that a tap on the view
 * hides or shows again. The constructor makes the newest fragment reachable through oInstance.
 * onCreateView gives each view a fresh VideoPlayer, which also becomes VideoPlayer.oInstance.
 * Start reports play to AnalyticsManager and starts MainActivity's m_oRadioVision through that
 * player. Close stops analytics and playback, hides the button and has MainActivity hide the
 * video, while the int m_nPlayerState, shared with show(), decides whether the button hides itself
 * after a delay.
 */
package com.privivan.rtl;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.media3.ui.PlayerView;

import com.privivan.rtl.databinding.FragmentVideoBinding;

public class VideoFragment extends ExtendedFragment {

    /**
     * Set by the constructor, so it points at the most recently constructed fragment, not
     * necessarily the one on screen.
     */
    static public VideoFragment oInstance = null;
    private FragmentVideoBinding binding;

    private boolean mVisible;
    private PlayerView m_oPlayerView = null;
    public VideoPlayer m_oVideoPlayer = null;

    /**
     * -1 until onViewCreated; both onViewCreated and Start set 2, and show() arms the auto-hide
     * only when this equals 1.
     */
    public int m_nPlayerState = -1;

    private View mCloseButton;

    private static final int AUTO_HIDE_DELAY_MILLIS = 3000;

    private final Handler mHideHandler = new Handler();
    private final Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    public VideoFragment() {
        oInstance = this;
        Bundle args = new Bundle();
        args.putString("OpenScreenValue", "live/radiovision");
        setArguments(args);
        m_bShouldSkipFirstAnalytics = false;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        Log.d("VideoFragment", "onCreateView");

        binding = FragmentVideoBinding.inflate(inflater, container, false);
        m_oPlayerView = binding.videoView;
        // A new player per view; its constructor also replaces VideoPlayer.oInstance, which Start
        // and Close use instead of this field.
        m_oVideoPlayer = new VideoPlayer(m_oPlayerView);

        return binding.getRoot();

    }

    public void onViewCreated(View p_oView, Bundle savedInstanceState) {
        super.onViewCreated(p_oView, savedInstanceState);
        Log.d("VideoFragment", "onViewCreated");

        mVisible = true;
        mCloseButton = binding.idVideoCloseButton;

        mCloseButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Close();
            }
        });
        m_nPlayerState = 2;
        show();
        p_oView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                toggle();
            }
        });
    }

    private void toggle() {
        if (mVisible) {
            hide();
        } else {
            show();
        }
    }

    private void hide() {
        // Every hide, whether from a tap, the timer or Close, reports a pause to PianoManager at
        // the player position in milliseconds; the int cast wraps for positions past
        // Integer.MAX_VALUE, about 24.8 days.
        PianoManager.getInstance().pause((int)m_oVideoPlayer.m_oExoPlayer.getCurrentPosition());
        mCloseButton.setVisibility(View.INVISIBLE);
        mVisible = false;
    }

    private void show() {
        mCloseButton.setVisibility(View.VISIBLE);
        mVisible = true;
        // Cancelling first means a show during a countdown leaves no stale hide behind; with state
        // 2 the button then stays until tapped.
        mHideHandler.removeCallbacks(mHideRunnable);
        if (m_nPlayerState == 1) {
            delayedHide(AUTO_HIDE_DELAY_MILLIS);
        }
    }

    private void delayedHide(int delayMillis) {
        // Removing before posting keeps at most one pending hide, so each call restarts the delay,
        // e.g. 3000 ms counted from the latest call.
        mHideHandler.removeCallbacks(mHideRunnable);
        mHideHandler.postDelayed(mHideRunnable, delayMillis);
    }

    public void Start() {
        Log.d("VideoFragment", "Start");
        m_nPlayerState = 2;
        show();
        AnalyticsManager.oInstance.Play(MainActivity.oInstance.m_oRadioVision);
        VideoPlayer.oInstance.Start(MainActivity.oInstance.m_oRadioVision);
    }

    public void Close() {
        Log.d("VideoFragment", "Close");
        AnalyticsManager.oInstance.Stop();
        // Stopping the player before hide() means PianoManager gets the position read after the
        // stop.
        VideoPlayer.oInstance.Close();
        hide();
        MainActivity.oInstance.ShowVision(false);
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Leaving the screen while the video shows stops it and closes the video, so returning never
     * resumes it on its own; audio played by the service is left alone.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (MainActivity.oInstance.findViewById(R.id.idVideoFragmentView).getVisibility() == View.VISIBLE)
            Close();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared in onDestroy rather than onDestroyView, so the button reference outlives the
        // binding between the two. A pending hide would find no button, so it goes too.
        mHideHandler.removeCallbacks(mHideRunnable);
        mCloseButton = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each view makes its own player, so this view's player is released with it.
        m_oVideoPlayer.m_oExoPlayer.release();
        binding = null;
    }

}
