/*
 * Plays a bundled splash video inside a supplied layout and removes that layout when the video
 * finishes or the user taps it. The constructor wires both triggers to fadeOut. fadeOut hides the
 * video at once, fades the container out over 1000 ms, and sets the container to GONE after 950
 * ms, just before the fade ends.
 */
package com.privivan.rtl;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;
import android.widget.VideoView;

public class SplashView {
    RelativeLayout m_oView;
    VideoView m_oVideoView;

    public void fadeOut() {
        // The video is removed at once rather than faded, because the alpha animation below is
        // applied only to the container.
        m_oVideoView.setVisibility(View.GONE);

        // Each call posts its own delayed hide, so a tap followed by the video's completion posts
        // two of them.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                hide();
            }
        }, 950);

        AlphaAnimation fadeOut = new AlphaAnimation(1f, 0f);
        fadeOut.setDuration(1000);
        m_oView.startAnimation(fadeOut);
    }

    public void hide() {
        m_oView.setVisibility(View.GONE);
    }

    public SplashView(Activity oActivity, RelativeLayout oView, VideoView oVideoView) {
        m_oView = oView;
        m_oVideoView = oVideoView;

        // Places the video surface above the window so the surrounding layout does not cover it
        // while it plays.
        m_oVideoView.setZOrderOnTop(true);

        m_oView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fadeOut();
            }
        });

        // Builds an android.resource URI from the app package and the raw resource id, so the
        // video is read from the APK.
        Uri uri = Uri.parse("android.resource://" + oActivity.getPackageName() + "/" + R.raw.splash_anim);
        m_oVideoView.setVideoURI(uri);
        m_oVideoView.start();
        m_oVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                fadeOut();
            }
        });
    }
}
