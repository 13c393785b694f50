/*
 * Builds a horizontal strip of elapsed time, seek bar and total duration, and keeps it in step
 * with the player through its onMediaPlayer callbacks. The seek bar works in whole seconds, with
 * its maximum set from the duration at prepare and its progress from the position on each poll.
 * Times are shown as mm:ss. A drag pauses the player and freezes position updates through
 * m_bTrackingTouch, and releasing it seeks to progress times 1000 ms. The strip is visible from
 * start until completion or stop.
 */
package be.elletec.belrtl;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.media3.exoplayer.ExoPlayer;

public class MiniPlayerController {
    public LinearLayout m_oLinearLayout = null;
    public TextView m_oCurrentTime = null;
    public TextView m_oDuration = null;
    public SeekBar m_oSeekBar = null;
    /**
     * True while a finger is on the seek bar; position updates are skipped so the thumb is not
     * pulled from under it.
     */
    public Boolean m_bTrackingTouch = false;

    public MiniPlayerController(Activity a_oActivity) {
        m_oLinearLayout = new LinearLayout(a_oActivity);
        m_oLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        // 20 dp tall, with 10 dp side margins and a 15 dp bottom margin.
        LinearLayout.LayoutParams lpLinear = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Helpers.ConvertDpToPx(20));
        lpLinear.setMargins(Helpers.ConvertDpToPx(10), Helpers.ConvertDpToPx(0), Helpers.ConvertDpToPx(10), Helpers.ConvertDpToPx(15));
        m_oLinearLayout.setLayoutParams(lpLinear);

        // Current Time TextView
        m_oCurrentTime = new TextView(a_oActivity);
        // A fixed 36 dp fits "mm:ss"; a position of 100 minutes or more prints three minute
        // digits.
        m_oCurrentTime.setWidth(Helpers.ConvertDpToPx(36));
        m_oCurrentTime.setPadding(0,0,0,0);
        m_oCurrentTime.setTypeface(MainActivity.ttfBebasNeueRegular);
        m_oCurrentTime.setTextColor(Color.BLACK);
        m_oCurrentTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        m_oCurrentTime.setLineHeight(Helpers.ConvertDpToPx(30));
        m_oCurrentTime.setText("00:00");

        // Duration TextView
        m_oDuration = new TextView(a_oActivity);
        m_oDuration.setWidth(Helpers.ConvertDpToPx(36));
        m_oDuration.setPadding(0,0,0,0);
        m_oDuration.setTypeface(MainActivity.ttfBebasNeueRegular);
        m_oDuration.setTextColor(Color.BLACK);
        m_oDuration.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        m_oDuration.setLineHeight(Helpers.ConvertDpToPx(30));
        m_oDuration.setText("00:00");

        // SeekBar
        ShapeDrawable oShape = new ShapeDrawable(new OvalShape());
        oShape.setIntrinsicHeight(Helpers.ConvertDpToPx(16));
        oShape.setIntrinsicWidth(Helpers.ConvertDpToPx(16));
        // SRC_IN paints the oval thumb in the dark red.
        oShape.setColorFilter(a_oActivity.getColor(R.color.bel_red_dark), PorterDuff.Mode.SRC_IN);

        m_oSeekBar = new SeekBar(a_oActivity);
        LinearLayout.LayoutParams lpSeekbar = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
        m_oSeekBar.setLayoutParams(lpSeekbar);
        m_oSeekBar.setThumb(oShape);
        m_oSeekBar.getProgressDrawable().setColorFilter(a_oActivity.getColor(R.color.bel_red), PorterDuff.Mode.SRC_IN);

        m_oLinearLayout.addView(m_oCurrentTime);
        m_oLinearLayout.addView(m_oSeekBar);
        m_oLinearLayout.addView(m_oDuration);

        // Hidden until onMediaPlayerStart shows it.
        Hide();

        m_oSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags update the text here; onMediaPlayerPosition writes the text itself
                // before setting progress.
                if(fromUser == true) {
                    // Ici seulement si l'on deplace le seekbar avec le doigt
                    String sSecond = String.format("%d", progress%60);
                    String sMinute = String.format("%d", progress/60);
                    if(sSecond.length()<2) { sSecond = "0" + sSecond; }
                    if(sMinute.length()<2) { sMinute = "0" + sMinute; }
                    m_oCurrentTime.setText(String.format("%s:%s",sMinute,sSecond));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                AnalyticsManager am = AnalyticsManager.oInstance;
                am.Seek();
                // pauseMedia also saves the resume position; since the player is then not playing,
                // the seek on release restarts playback.
                MainActivity.oInstance.player.pauseMedia();
                m_bTrackingTouch = true;

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seconds to ms, e.g. progress 125 seeks to 125000.
                MainActivity.oInstance.player.seekTo(m_oSeekBar.getProgress() * 1000);
                m_bTrackingTouch = false;
            }
        });
    }

    public void Show() {
        m_oLinearLayout.setVisibility(View.VISIBLE);
    }

    public void Hide() {
        m_oLinearLayout.setVisibility(View.GONE);
    }

    public void onMediaPlayerStart(ExoPlayer oMediaPlayer) {
        Show();
    }

    public void onMediaPlayerPrepared(ExoPlayer oMediaPlayer) {
        // Duration 125900 ms gives 125 % 60 = 5 seconds and 125900 / 60000 = 2 minutes, shown as
        // "02:05".
        String sSecond = String.format("%d", oMediaPlayer.getDuration()/1000%60);
        String sMinute = String.format("%d", oMediaPlayer.getDuration()/60000);
        if(sSecond.length()<2) { sSecond = "0" + sSecond; }
        if(sMinute.length()<2) { sMinute = "0" + sMinute; }
        m_oDuration.setText(String.format("%s:%s",sMinute,sSecond));
        // Maximum in whole seconds, the same unit as progress.
        m_oSeekBar.setMax((int)(oMediaPlayer.getDuration()/1000));
    }

    public void onMediaPlayerPosition(ExoPlayer oMediaPlayer) {
        if(m_bTrackingTouch)
            return;
        // Same mm:ss formatting as the duration, taken from the current position.
        String sSecond = String.format("%d", oMediaPlayer.getCurrentPosition()/1000%60);
        String sMinute = String.format("%d", oMediaPlayer.getCurrentPosition()/60000);
        if(sSecond.length()<2) { sSecond = "0" + sSecond; }
        if(sMinute.length()<2) { sMinute = "0" + sMinute; }
        m_oCurrentTime.setText(String.format("%s:%s",sMinute,sSecond));
        if(!m_bTrackingTouch) {
            m_oSeekBar.setProgress((int) (oMediaPlayer.getCurrentPosition() / 1000));
        }
    }

    public void onMediaPlayerCompletion(ExoPlayer oMediaPlayer) {
        // Completion and stop both hide the strip.
        Hide();
    }

    public void onMediaPlayerSeekComplete(ExoPlayer oMediaPlayer) {
    }

    public void onMediaPlayerStop(ExoPlayer oMediaPlayer) {
        Hide();
    }
}
