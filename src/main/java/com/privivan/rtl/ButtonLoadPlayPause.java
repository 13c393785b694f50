/*
 * Builds a round or plain image button centred in a given FrameLayout and switches it between
 * hidden, play, pause and spinning loading states. Callers drive it through SetPlayState, and taps
 * run the supplied callback. While loading, a handler reposts Animate every 20 ms to turn the
 * icon, and any state change cancels that loop first.
 */
package com.privivan.rtl;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import java.util.concurrent.Callable;

public class ButtonLoadPlayPause
{
    public FrameLayout m_oFrameLayout = null;
    public ImageButton mPlayPauseButton = null;
    /**
     * Starts at -1, matching the hidden view, so a first SetPlayState(-1) changes nothing.
     */
    public int m_nPlayState = -1;
    /**
     * 0 selects the oval background and the first icon set; any other value selects a transparent
     * background and the second set.
     */
    public int m_nType = 0;

    public Callable<Void> m_oCallback = null;
    private final Handler mAnimateHandler = new Handler();
    private final Runnable mAnimateRunnable =
            new Runnable() {
                @Override
                public void run() {
                    ButtonLoadPlayPause.this.Animate();
                }
            };
    public float m_fRotationAngle = 0;

    /**
     * The button is added to the frame at once but stays GONE until a non-negative state is set.
     */
    public ButtonLoadPlayPause(Activity oActivity, FrameLayout oFrameLayout, int nType, Callable<Void> oCallback)
    {
        this.m_oCallback = oCallback;
        this.m_nType = nType;
        this.mPlayPauseButton = new ImageButton(oActivity);
        FrameLayout.LayoutParams oParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        oParams.gravity = Gravity.CENTER;
        this.mPlayPauseButton.setMinimumHeight(Helpers.ConvertDpToPx(64));
        this.mPlayPauseButton.setMinimumWidth(Helpers.ConvertDpToPx(64));
        this.mPlayPauseButton.setPadding(Helpers.ConvertDpToPx(10), Helpers.ConvertDpToPx(10), Helpers.ConvertDpToPx(10), Helpers.ConvertDpToPx(10));
        this.mPlayPauseButton.setLayoutParams(oParams);
        if (nType == 0)
            this.mPlayPauseButton.setBackgroundResource(R.drawable.ovalbackground);
        else
            this.mPlayPauseButton.setBackgroundColor(Color.TRANSPARENT);
        this.mPlayPauseButton.setImageResource(nType == 0 ? R.drawable.play : R.drawable.play2);
        this.mPlayPauseButton.setVisibility(View.GONE);
        this.mPlayPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // With no callback a tap does nothing; an exception thrown by the callback is
                // printed and not passed on.
                if (ButtonLoadPlayPause.this.m_oCallback != null)
                {
                    try
                    {
                        ButtonLoadPlayPause.this.m_oCallback.call();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        });
        oFrameLayout.addView(this.mPlayPauseButton);
    }

    public void SetScale(float fScale)
    {
        this.mPlayPauseButton.setScaleType(ImageView.ScaleType.FIT_XY);
        // Stretches the image to the button's bounds and enlarges the view to 1.8 times on both
        // axes.
        this.mPlayPauseButton.setScaleX(1.8f);
        this.mPlayPauseButton.setScaleY(1.8f);
    }

    public void SetPlayState(int nPlayState)
    {
        // A repeated call with the same state returns early, so the spinner is not restarted.
        if (nPlayState != this.m_nPlayState)
        {
            this.m_nPlayState = nPlayState;

            // A negative state hides the button; 0 or below shows play, 1 pause and 2 the loading
            // icon. A value of 3 or more is shown with the icon left unchanged.
            this.mPlayPauseButton.setVisibility(nPlayState >= 0 ? View.VISIBLE : View.GONE);

            // Stops any spin and resets the angle before the new icon is shown, so play and pause
            // never appear rotated.
            this.mAnimateHandler.removeCallbacks(this.mAnimateRunnable);
            this.m_fRotationAngle = 0;
            this.mPlayPauseButton.setRotation(0);

            if (nPlayState <= 0)
                this.mPlayPauseButton.setImageResource(this.m_nType == 0 ? R.drawable.play : R.drawable.play2);

            if (nPlayState == 1)
                this.mPlayPauseButton.setImageResource(this.m_nType == 0 ? R.drawable.pause : R.drawable.pause2);

            if (nPlayState == 2)
            {
                this.mPlayPauseButton.setImageResource(this.m_nType == 0 ? R.drawable.loading : R.drawable.loading2);
                this.mAnimateHandler.postDelayed(this.mAnimateRunnable, 20);
            }
        }
    }

    public void Animate()
    {
        // 16 degrees every 20 ms is 800 degrees a second, about 2.2 turns; the loop runs until
        // SetPlayState cancels it.
        this.m_fRotationAngle += 16;
        this.mPlayPauseButton.setRotation(this.m_fRotationAngle);
        this.mAnimateHandler.postDelayed(this.mAnimateRunnable, 20);
    }
}
