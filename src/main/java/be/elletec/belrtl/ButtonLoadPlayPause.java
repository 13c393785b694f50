/*
 * Builds a round image button centred in a given frame and drives its look from an integer state.
 * SetPlayState swaps the icon, shows or hides the button, and starts or stops a spin in which a
 * Handler reposts a Runnable that calls Animate every 20 ms. Clicks are forwarded to the Callable
 * given at construction.
 */
package be.elletec.belrtl;

import android.app.Activity;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import java.util.concurrent.Callable;

public class ButtonLoadPlayPause {
    public FrameLayout m_oFrameLayout = null;

    public ImageButton mPlayPauseButton = null;

    /**
     * Starts at -1, so a first SetPlayState(-1) returns early and the button stays hidden.
     */
    public int m_nPlayState = -1;

    public  Callable<Void> m_oCallback = null;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * this object.
     */
    private final Handler mAnimateHandler = new Handler();
    private final Runnable mAnimateRunnable = new Runnable() {
        @Override
        public void run() {
            Animate();
        }
    };
    public float m_fRotationAngle = 0;

    public ButtonLoadPlayPause(Activity oActivity,FrameLayout oLayout,Callable<Void> oCallback) {
        m_oCallback = oCallback;

        mPlayPauseButton = new ImageButton(oActivity);

        FrameLayout.LayoutParams pp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        pp.gravity = Gravity.CENTER;
        mPlayPauseButton.setMinimumHeight(Helpers.ConvertDpToPx(64));
        mPlayPauseButton.setMinimumWidth(Helpers.ConvertDpToPx(64));
        mPlayPauseButton.setPadding(Helpers.ConvertDpToPx(26),Helpers.ConvertDpToPx(20),Helpers.ConvertDpToPx(26),Helpers.ConvertDpToPx(20));

        mPlayPauseButton.setLayoutParams(pp);
        mPlayPauseButton.setBackgroundResource(R.drawable.ovalbackground);
        mPlayPauseButton.setImageResource(R.drawable.play);
        // Stays hidden until SetPlayState is called with a state of 0 or more.
        mPlayPauseButton.setVisibility(View.GONE);
        mPlayPauseButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (ButtonLoadPlayPause.this.m_oCallback != null) {
                    try {
                        // Exceptions thrown by the callback are printed and swallowed.
                        ButtonLoadPlayPause.this.m_oCallback.call();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        oLayout.addView(mPlayPauseButton);
    }

    public void SetScale(float fScale)
    {
        mPlayPauseButton.setScaleType(ImageView.ScaleType.FIT_XY);
        mPlayPauseButton.setScaleX(1.8f);
        mPlayPauseButton.setScaleY(1.8f);
    }

    public void SetPlayState(int nState)
    {
        // Repeating the current state returns early, so a running spin is not restarted.
        if (nState == m_nPlayState)
            return;
        m_nPlayState = nState;

        mPlayPauseButton.setVisibility(nState>=0 ? View.VISIBLE:View.GONE);

        // Cancels any pending frame and resets the angle before the new look is chosen, so at most
        // one animation chain exists and play or pause never shows rotated.
        mAnimateHandler.removeCallbacks(mAnimateRunnable);
        m_fRotationAngle = 0;
        mPlayPauseButton.setRotation(m_fRotationAngle);

        if (nState<=0)
            mPlayPauseButton.setImageResource(R.drawable.play);

        if (nState==1)
            mPlayPauseButton.setImageResource(R.drawable.pause);

        if (nState==2)
        {
            mPlayPauseButton.setImageResource(R.drawable.loading);
            mAnimateHandler.postDelayed(mAnimateRunnable, 20);
        }

    }

    public void Animate()
    {
        // 16 degrees every 20 ms is 800 degrees per second, a bit over two turns; the loop only
        // stops when SetPlayState removes the pending callback.
        m_fRotationAngle+=16;
        mPlayPauseButton.setRotation(m_fRotationAngle);
        mAnimateHandler.postDelayed(mAnimateRunnable, 20);
    }
}
