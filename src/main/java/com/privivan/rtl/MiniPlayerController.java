/*
 * Builds a horizontal seek strip for the media player: elapsed time on the left, a SeekBar
 * stretched between, and total length on the right. The strip is hidden until playback starts.
 * Player callbacks drive it: onMediaPlayerPrepared sets the length label and the bar's maximum in
 * whole seconds, onMediaPlayerPosition moves the elapsed label and the thumb, and start, stop and
 * completion show or hide the strip. When the user drags, the listener pauses the player and
 * raises m_bTrackingTouch so position updates leave the bar alone; on release it seeks to the
 * chosen second.
 */
package com.privivan.rtl;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.media3.exoplayer.ExoPlayer;

public class MiniPlayerController
{
    public LinearLayout m_oLinearLayout = null;
    public TextView m_oCurrentTime = null;
    public TextView m_oDuration = null;
    public SeekBar m_oSeekBar = null;
    /**
     * Raised between onStartTrackingTouch and onStopTrackingTouch. While it is true,
     * onMediaPlayerPosition returns at once, so playback updates do not pull the thumb away from
     * the user's finger.
     */
    public Boolean m_bTrackingTouch = false;

    public MiniPlayerController(Activity activity)
    {
        m_oLinearLayout      = new LinearLayout(activity);
        m_oLinearLayout.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams oParams = null;

        // The strip is 20 dp tall and full width, with 10 dp side margins and 15 dp below.
        oParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Helpers.ConvertDpToPx(20));
        oParams.setMargins(Helpers.ConvertDpToPx(10), Helpers.ConvertDpToPx(0), Helpers.ConvertDpToPx(10), Helpers.ConvertDpToPx(15));
        m_oLinearLayout.setLayoutParams(oParams);

        m_oCurrentTime = new TextView(activity);
        m_oCurrentTime.setWidth(Helpers.ConvertDpToPx(36));
        m_oCurrentTime.setPadding(0,0,0,0);
        m_oCurrentTime.setTypeface(MainActivity.ttfRegular);
        m_oCurrentTime.setTextColor(Color.BLACK);
        m_oCurrentTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        m_oCurrentTime.setLineHeight(Helpers.ConvertDpToPx(30));

        m_oCurrentTime.setText("00:00");

        m_oDuration = new TextView(activity);
        m_oDuration.setWidth(Helpers.ConvertDpToPx(36));
        m_oCurrentTime.setPadding(0,0,0,0);
        m_oDuration.setTypeface(MainActivity.ttfRegular);
        m_oDuration.setTextColor(Color.BLACK);
        m_oDuration.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        m_oDuration.setLineHeight(Helpers.ConvertDpToPx(30));

        m_oDuration.setText("00:00");

        // The thumb is a 16 dp circle tinted with the dark app colour; the progress track further
        // down gets the plain app colour.
        ShapeDrawable uidrawable = new ShapeDrawable(new OvalShape());
        uidrawable.setIntrinsicHeight(Helpers.ConvertDpToPx(16));
        uidrawable.setIntrinsicWidth(Helpers.ConvertDpToPx(16));
        uidrawable.setColorFilter(activity.getColor(R.color.app_color_dark), PorterDuff.Mode.SRC_IN);

        m_oSeekBar = new SeekBar(activity);
        // Weight 1 lets the bar take all the width left after the two 36 dp time labels.
        oParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        m_oSeekBar.setLayoutParams(oParams);
        m_oSeekBar.setThumb(uidrawable);

        Drawable draw = m_oSeekBar.getProgressDrawable();
        draw.setColorFilter(activity.getColor(R.color.app_color), PorterDuff.Mode.SRC_IN);

        m_oLinearLayout.addView(m_oCurrentTime);
        m_oLinearLayout.addView(m_oSeekBar);
        m_oLinearLayout.addView(m_oDuration);

        // The strip starts gone; onMediaPlayerStart is what makes it visible.
        this.Hide();

        m_oSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
            {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
                {
                    // Only user drags rewrite the label here, because onMediaPlayerPosition sets
                    // the text itself when it moves the bar. Progress counts seconds: 125 gives
                    // 125 % 60 = 5 and 125 / 60 = 2, shown as 02:05. Minutes are not wrapped into
                    // hours, so 3725 shows as 62:05.
                    if (fromUser)
                    {
                        String sSeconds = String.format("%d", progress % 60);
                        String sMinutes = String.format("%d", progress / 60);

                        if (sSeconds.length() < 2) sSeconds = "0" + sSeconds;
                        if (sMinutes.length() < 2) sMinutes = "0" + sMinutes;

                        m_oCurrentTime.setText(String.format("%s:%s", sMinutes, sSeconds));
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar)
                {
                    AnalyticsManager.oInstance.Seek();
                    // Playback is paused for the whole drag, so the position does not run on while
                    // the user picks a point.
                    MainActivity.oInstance.player.pauseMedia();
                    m_bTrackingTouch = true;
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar)
                {
                    // Progress counts seconds and seekTo takes milliseconds, so a release at 90
                    // seeks to 90000. The flag drops only after the seek has been issued.
                    MainActivity.oInstance.player.seekTo(m_oSeekBar.getProgress()*1000);
                    m_bTrackingTouch = false;
                }
            }
        );
    }

    public void Show()
    {
        m_oLinearLayout.setVisibility(View.VISIBLE);
    }

    public void Hide()
    {
        m_oLinearLayout.setVisibility(View.GONE);
    }

    public void onMediaPlayerStart(ExoPlayer player)
    {
        this.Show();
    }

    public void onMediaPlayerStop(ExoPlayer player)
    {
        this.Hide();
    }

    public void onMediaPlayerPrepared(ExoPlayer player)
    {
        // getDuration is in milliseconds. For example, 3725000 gives 3725 % 60 = 5 seconds and
        // 3725000 / 60000 = 62 minutes, shown as 62:05. The bar maximum becomes 3725, so one
        // progress step is one second.
        String sSeconds = String.format("%d", (player.getDuration() / 1000) % 60);
        String sMinutes = String.format("%d", player.getDuration() / 60000);

        if (sSeconds.length() < 2) sSeconds = "0" + sSeconds;
        if (sMinutes.length() < 2) sMinutes = "0" + sMinutes;

        m_oDuration.setText(String.format("%s:%s", sMinutes, sSeconds));
        m_oSeekBar.setMax((int)(player.getDuration() / 1000));
    }

    public void onMediaPlayerPosition(ExoPlayer player)
    {
        // During a drag, neither the label nor the thumb follows playback, which leaves the user's
        // chosen time on screen.
        if (m_bTrackingTouch) return;

        // Uses the same mm:ss formatting as onMediaPlayerPrepared, taken from the current position
        // in milliseconds; 61500 ms gives 01:01.
        String sSeconds = String.format("%d", (player.getCurrentPosition()/1000) % 60);
        String sMinutes = String.format("%d", player.getCurrentPosition() / 60000);

        if (sSeconds.length() < 2) sSeconds = "0" + sSeconds;
        if (sMinutes.length() < 2) sMinutes = "0" + sMinutes;

        m_oCurrentTime.setText(String.format("%s:%s", sMinutes, sSeconds));

        if (!m_bTrackingTouch)
            m_oSeekBar.setProgress((int) (player.getCurrentPosition() / 1000));
    }

    public void onMediaPlayerSeekComplete(ExoPlayer player)
    {
    }

    public void onMediaPlayerCompletion(ExoPlayer player)
    {
        // Completion hides the strip just as a stop does.
        this.Hide();
    }
}
