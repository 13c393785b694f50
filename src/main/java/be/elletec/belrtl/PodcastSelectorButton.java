/*
 * Builds and drives one podcast row in a selector list: a white 80dp card holding a 128dp image,
 * the title beside it and a play/pause overlay, followed by a MiniPlayerController view placed in
 * the same parent. Taps on the image or the card ask MainActivity.oInstance to play this podcast.
 * Taps on the overlay toggle between pause and resume through the same activity. The activity then
 * reports player events back through the onMediaPlayer methods, which set the overlay state and
 * pass the ExoPlayer on to the mini player. The row can be moved to another parent with
 * LinkToLayout and detached with UnlinkFromLayout.
 */
package be.elletec.belrtl;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.media3.exoplayer.ExoPlayer;

import java.util.concurrent.Callable;

public class PodcastSelectorButton
{
    public Podcast m_oPodcast;

    public ImageButton m_oImageButton = null;
    public CardView m_oCardView = null;
    public LinearLayout m_oLinearLayout = null;
    public LinearLayout m_oItemLinearLayout = null;
    public ButtonLoadPlayPause m_oButtonLoadPlayPause = null;
    public int m_nPlayState = 0;

    public MiniPlayerController m_oMiniPlayer = null;

    /**
     * Builds the whole view tree at once; when podcastSelector is null the row stays detached
     * until LinkToLayout is called.
     */
    public PodcastSelectorButton(Podcast data, Activity activity, LinearLayout podcastSelector)
    {
        m_oPodcast = data;
        createButton(activity, podcastSelector);
    }

    /**
     * Only swaps the data reference; the title text and image already built from the previous
     * podcast are left as they are.
     */
    public void SetPodcast(Podcast data)
    {
        m_oPodcast = data;
    }

    public void createButton(Activity activity, LinearLayout podcastSelector)
    {
        // The outer wrapper carries the shadow drawable and a 5dp bottom margin, so consecutive
        // rows are separated by 5dp.
        m_oItemLinearLayout = new LinearLayout(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(Helpers.ConvertDpToPx(0), Helpers.ConvertDpToPx(0), Helpers.ConvertDpToPx(0), Helpers.ConvertDpToPx(5));
        m_oItemLinearLayout.setLayoutParams(params);
        m_oItemLinearLayout.setBackground(activity.getDrawable(R.drawable.shadowe_background));

        m_oCardView = new CardView(activity);
        m_oCardView.setRadius(Helpers.ConvertDpToPx(0));
        m_oCardView.setCardBackgroundColor((Color.WHITE));
        m_oCardView.setElevation(0);
        // The fixed 80dp height sets the row height; the image and the overlay use MATCH_PARENT to
        // follow it.
        LinearLayout.LayoutParams cardViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Helpers.ConvertDpToPx(80));
        cardViewParams.setMargins(Helpers.ConvertDpToPx(0), Helpers.ConvertDpToPx(0), Helpers.ConvertDpToPx(0), Helpers.ConvertDpToPx(0));
        m_oCardView.setLayoutParams(cardViewParams);
        m_oCardView.setPadding(0, 0, 0, 0);
        m_oCardView.setContentPadding(0, 0, 0, 0);
        m_oCardView.setForegroundGravity(Gravity.CENTER);

        ImageButton imageButton = new ImageButton(activity);
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(Helpers.ConvertDpToPx(128), LinearLayout.LayoutParams.MATCH_PARENT);
        imageParams.setMargins(0, 0, 0, 0);
        imageButton.setPadding(0, 0, 0, 0);
        imageButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageButton.setLayoutParams(imageParams);
        imageButton.setId(View.NO_ID);
        m_oCardView.addView(imageButton);

        TextView textView = new TextView(activity);
        textView.setText(m_oPodcast.m_sTitle);
        textView.setTextColor(activity.getColor(R.color.bel_red));
        textView.setTypeface(MainActivity.ttfBebasNeueRegular);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView.setLineHeight(Helpers.ConvertDpToPx(25));
        // CardView stacks its children rather than placing them side by side, so the 140dp left
        // padding moves the title past the 128dp image with 12dp to spare.
        textView.setPadding(Helpers.ConvertDpToPx(140), Helpers.ConvertDpToPx(0), Helpers.ConvertDpToPx(20), 0);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        m_oCardView.addView(textView);

        // A bundled drawable takes precedence over the remote image: any non-negative resource id
        // is used, centered inside and enlarged 1.5 times.
        if(m_oPodcast.m_nResId >= 0)
        {
            int nResId = m_oPodcast.m_nResId;
            imageButton.setImageResource(nResId);
            imageButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageButton.setScaleX(1.5f);
            imageButton.setScaleY(1.5f);
        }
        else  if(m_oPodcast.m_sImageUrl != null)
        {
            // Loads the remote artwork into the button, passing null where the radio buttons pass
            // a cache name.
            ImageLoader podcastImageLoader = new ImageLoader(m_oPodcast.m_sImageUrl, null, imageButton);
        }

        // The overlay has the same size as the image (128dp wide, full height) and is added after
        // it, so the play/pause control is drawn on top of the artwork.
        FrameLayout progress = new FrameLayout(activity);
        progress.setLayoutParams(new FrameLayout.LayoutParams(Helpers.ConvertDpToPx(128), FrameLayout.LayoutParams.MATCH_PARENT));
        // Toggles between playing (1) and paused (0)
        m_oButtonLoadPlayPause = new ButtonLoadPlayPause(activity, progress, new Callable<Void>()
        {
            @Override
            public Void call() throws Exception
            {
                // Only states 1 and 0 toggle; in any other state, such as 2 after a play request
                // or -1 after stop or completion, a tap on the overlay does nothing.
                if(m_oButtonLoadPlayPause.m_nPlayState == 1)
                {
                    SetPlayState(0);
                    MainActivity.oInstance.pausePodcast(PodcastSelectorButton.this);
                }
                else if(m_oButtonLoadPlayPause.m_nPlayState == 0)
                {
                    SetPlayState(1);
                    MainActivity.oInstance.resumePodcast(PodcastSelectorButton.this);
                }
                return null;
            }
        });
        m_oCardView.addView(progress);
        // Created here, but only inserted into a parent by LinkToLayout, directly after the row.
        m_oMiniPlayer = new MiniPlayerController(activity);
        m_oItemLinearLayout.addView(m_oCardView);
        // The image button handles its own clicks, so the card listener below covers taps
        // elsewhere on the card, such as the title; both set state 2 and request playback the same
        // way.
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SetPlayState(2);
                MainActivity.oInstance.playPodcast(PodcastSelectorButton.this);
            }
        });

        m_oCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SetPlayState(2);
                MainActivity.oInstance.playPodcast(PodcastSelectorButton.this);
            }
        });

        if(podcastSelector != null)
        {
            LinkToLayout(podcastSelector);
        }
    }

    /**
     * Both views are removed from the previous parent first, because an Android view can have only
     * one parent and adding it a second time throws. The row is added before the mini player, so
     * the mini player always follows its row.
     */
    public void LinkToLayout(LinearLayout podcastSelector)
    {
        if(m_oLinearLayout != null)
        {
            m_oLinearLayout.removeView(m_oItemLinearLayout);
            m_oLinearLayout.removeView(m_oMiniPlayer.m_oLinearLayout);
        }
        m_oLinearLayout = podcastSelector;
        m_oLinearLayout.addView(m_oItemLinearLayout);
        m_oLinearLayout.addView(m_oMiniPlayer.m_oLinearLayout);
    }

    /**
     * State values set in this class: -1 after stop or completion, 0 paused, 1 playing or
     * prepared, and 2 on a play request and when playback starts.
     */
    public void SetPlayState(int nState)
    {
        m_oButtonLoadPlayPause.SetPlayState(nState);
    }

    /**
     * Leaves the views alone when no parent is linked, and in every case ends with m_oLinearLayout
     * set to null.
     */
    public void UnlinkFromLayout()
    {
        if(m_oLinearLayout != null)
        {
            m_oLinearLayout.removeView(m_oItemLinearLayout);
            m_oLinearLayout.removeView(m_oMiniPlayer.m_oLinearLayout);
        }
        m_oLinearLayout = null;
    }

    /**
     * Each player callback sets the overlay state first and then passes the player to the mini
     * player: start gives 2, prepared and seek complete give 1, stop and completion give -1.
     */
    public void onMediaPlayerStart(ExoPlayer mediaPlayer)
    {
        SetPlayState(2);
        m_oMiniPlayer.onMediaPlayerStart(mediaPlayer);
    }

    public void onMediaPlayerPrepared(ExoPlayer mediaPlayer)
    {
        SetPlayState(1);
        m_oMiniPlayer.onMediaPlayerPrepared(mediaPlayer);
    }

    /**
     * Position updates leave the overlay state untouched and only refresh the mini player.
     */
    public void onMediaPlayerPosition(ExoPlayer mediaPlayer)
    {

        m_oMiniPlayer.onMediaPlayerPosition(mediaPlayer);
    }

    public void onMediaPlayerCompletion(ExoPlayer mediaPlayer)
    {
        SetPlayState(-1);
        m_oMiniPlayer.onMediaPlayerCompletion(mediaPlayer);
    }

    public void onMediaPlayerStop(ExoPlayer mediaPlayer)
    {
        SetPlayState(-1);
        m_oMiniPlayer.onMediaPlayerStop(mediaPlayer);
    }

    public void onMediaPlayerSeekComplete(ExoPlayer mediaPlayer)
    {
        SetPlayState(1);
        m_oMiniPlayer.onMediaPlayerSeekComplete(mediaPlayer);
    }
}
