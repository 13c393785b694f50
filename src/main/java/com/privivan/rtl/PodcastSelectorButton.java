/*
 * Builds and drives the on-screen row for one episode: a card with the cover image, optional
 * duration and date labels, the title and a load/play/pause control, with a mini player placed
 * beneath it. createButton assembles the views and wires the clicks. Tapping the image or the card
 * asks MainActivity to play, while the control pauses or resumes. The onMediaPlayer methods
 * receive player events, set the control's state and pass each event to the mini player.
 * LinkToLayout and UnlinkFromLayout move the row and its mini player together.
 */
package com.privivan.rtl;

import android.app.Activity;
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

import java.text.DateFormat;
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

    
    public void SetPodcast( Podcast oPodcast )
    {
        m_oPodcast = oPodcast;
    }

    /**
     * Builds all views at once; a null layout leaves the row detached until LinkToLayout is
     * called.
     */
    public PodcastSelectorButton( Podcast oPodcast, Activity oActivity, LinearLayout oLinearLayout )
    {
        m_oPodcast = oPodcast;
        createButton(oActivity,oLinearLayout);
    }

    public void createButton( Activity oActivity, LinearLayout oLinearLayout )
    {

        // Create main linear layout
        m_oItemLinearLayout = new LinearLayout( oActivity );
        // The outer row fills its parent's width and leaves a 10dp gap below each row.
        LinearLayout.LayoutParams oWrapParams = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT );
        oWrapParams.setMargins( Helpers.ConvertDpToPx(0), Helpers.ConvertDpToPx(0), Helpers.ConvertDpToPx(0), Helpers.ConvertDpToPx(10) );
        m_oItemLinearLayout.setLayoutParams( oWrapParams );
        m_oItemLinearLayout.setBackground( oActivity.getDrawable(R.drawable.shadowed_background) );


        // Create card view
        m_oCardView = new CardView( oActivity );
        m_oCardView.setRadius( Helpers.ConvertDpToPx(0) );
        m_oCardView.setCardBackgroundColor( 0xffffffff );
        m_oCardView.setElevation( 0 );

        // The card has a fixed 100dp height, and the 100dp-wide image on the left is why every
        // label is padded 120dp from the start.
        LinearLayout.LayoutParams oCardWrapParams = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, Helpers.ConvertDpToPx(100) );
        oCardWrapParams.setMargins( Helpers.ConvertDpToPx(0), Helpers.ConvertDpToPx(0), Helpers.ConvertDpToPx(0), Helpers.ConvertDpToPx(0) );
        m_oCardView.setLayoutParams( oCardWrapParams );
        m_oCardView.setPadding(0, 0, 0, 0 );
        m_oCardView.setContentPadding( 0, 0, 0, 0 );
        m_oCardView.setForegroundGravity( Gravity.CENTER );

        // Create main imageview
        ImageButton oImageButton = new ImageButton( oActivity );
        LinearLayout.LayoutParams oButtonWrapParams = new LinearLayout.LayoutParams( Helpers.ConvertDpToPx(100), LinearLayout.LayoutParams.MATCH_PARENT );
        oButtonWrapParams.setMargins( 0, 0, 0, 0 );
        oImageButton.setPadding( 0, 0, 0, 0 );
        oImageButton.setScaleType(ImageView.ScaleType.CENTER_CROP );

        oImageButton.setLayoutParams(oButtonWrapParams);
        oImageButton.setId(View.NO_ID);
        m_oCardView.addView( oImageButton );

        // Add duration if podcast has it
        if ( m_oPodcast.m_nDuration > 0 )
        {
            TextView m_oTextView = new TextView(oActivity);
            // Rounds up by adding one after integer division, so 90 seconds shows "2 min" and 120
            // seconds shows "3 min".
            m_oTextView.setText( String.format( "%d min", ( m_oPodcast.m_nDuration / 60 ) + 1 ) );
            m_oTextView.setTextColor( oActivity.getColor(R.color.app_black) );
            m_oTextView.setTypeface( MainActivity.ttfRegular );
            m_oTextView.setTextSize( TypedValue.COMPLEX_UNIT_DIP, 14 );
            m_oTextView.setLineHeight(Helpers.ConvertDpToPx(18));
            m_oTextView.setPadding( Helpers.ConvertDpToPx(120), Helpers.ConvertDpToPx(0), Helpers.ConvertDpToPx(20), 0 );
            m_oTextView.setGravity( Gravity.END );

            m_oCardView.addView(m_oTextView);
        }
        // Add date
        if ( m_oPodcast.m_dtDate != null )
        {
            TextView m_oTextView = new TextView(oActivity);
            // Formats the date in the long style of the device's default locale.
            m_oTextView.setText( DateFormat.getDateInstance(DateFormat.LONG).format( m_oPodcast.m_dtDate ) );
            m_oTextView.setTextColor( oActivity.getColor(R.color.app_black) );
            m_oTextView.setTypeface( MainActivity.ttfRegular );
            m_oTextView.setTextSize( TypedValue.COMPLEX_UNIT_DIP, 14 );
            m_oTextView.setLineHeight(Helpers.ConvertDpToPx(18));
            m_oTextView.setPadding( Helpers.ConvertDpToPx(120), Helpers.ConvertDpToPx(0), Helpers.ConvertDpToPx(20), 0 );
            m_oTextView.setGravity( Gravity.START );

            m_oCardView.addView(m_oTextView);
        }

        // Add label text
        String m_sTitle = m_oPodcast.m_sTitle;
        // Titles over 120 characters are cut to 120 and then back to the last space, with "..."
        // added. If the cut text has no space, all 120 characters stay and no ellipsis is added.
        if ( m_sTitle.length() > 120 )
        {
            m_sTitle = m_sTitle.substring( 0, 120 );
            if ( m_sTitle.lastIndexOf(" ") != -1 )
                m_sTitle = m_sTitle.substring( 0, m_sTitle.lastIndexOf(" ") ) + "...";
        }
        TextView m_oTextView = new TextView(oActivity);
        m_oTextView.setText( m_sTitle );
        m_oTextView.setTextColor( oActivity.getColor(R.color.app_black) );
        m_oTextView.setTypeface( MainActivity.ttfRegular );
        m_oTextView.setTextSize( TypedValue.COMPLEX_UNIT_DIP, 16 );
        m_oTextView.setTextColor( oActivity.getColor(R.color.app_color_dark) );
        m_oTextView.setLineHeight(Helpers.ConvertDpToPx(22));
        // 150 - 30 gives 120dp, which lines the title up with the duration and date labels.
        m_oTextView.setPadding( Helpers.ConvertDpToPx(150 - 30), Helpers.ConvertDpToPx(15), Helpers.ConvertDpToPx(20), 0 );
        m_oTextView.setGravity( Gravity.CENTER_VERTICAL );
        m_oCardView.addView(m_oTextView);

        // Use resource
        if ( m_oPodcast.m_nResId >= 0 )
        {
            // A resource image wins over the URL and is scaled 1.5 times inside its box instead of
            // being cropped.
            oImageButton.setImageResource( m_oPodcast.m_nResId );
            oImageButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE );
            oImageButton.setScaleX(1.5f);
            oImageButton.setScaleY(1.5f);
        }
        // Use url download
        else if ( m_oPodcast.m_sImageUrl != null )
        {
            new ImageLoader( m_oPodcast.m_sImageUrl, null, oImageButton );
        }

        // And finally add play button
    	FrameLayout  oFrameLayout = new FrameLayout(oActivity);
        oFrameLayout.setLayoutParams( new FrameLayout.LayoutParams( Helpers.ConvertDpToPx(100), LinearLayout.LayoutParams.MATCH_PARENT ) );
        
        // The callback reads the control's state. State 1, set once the player is prepared or a
        // seek completes, pauses; state 0 resumes. States 2 and -1 do nothing.
        m_oButtonLoadPlayPause = new ButtonLoadPlayPause( oActivity, oFrameLayout, 0, new Callable<Void>()
        {
            @Override
            public Void call() {
                if ( m_oButtonLoadPlayPause.m_nPlayState == 1 )
                {
                    SetPlayState( 0 );
                    MainActivity.oInstance.pausePodcast( PodcastSelectorButton.this );
                }
                else if ( m_oButtonLoadPlayPause.m_nPlayState == 0 )
                {
                    SetPlayState( 1 );
                    MainActivity.oInstance.resumePodcast( PodcastSelectorButton.this );
                }
                return null;
            }
        });
        m_oCardView.addView(oFrameLayout);
        
        // Each row owns its own mini player, and LinkToLayout places that player's layout right
        // under the row.
        m_oMiniPlayer = new MiniPlayerController( oActivity );
        
        // Add to parent linear layout
        m_oItemLinearLayout.addView( m_oCardView );

        // Tapping either the image or the card reports category and title, shows state 2 and asks
        // MainActivity to start this episode.
        oImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PianoManager.getInstance().sequence(m_oPodcast.m_sCategory, m_oPodcast.m_sTitle);
                SetPlayState( 2 );
                MainActivity.oInstance.playPodcast(PodcastSelectorButton.this);
            }
        });
        m_oCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PianoManager.getInstance().sequence(m_oPodcast.m_sCategory, m_oPodcast.m_sTitle);
                SetPlayState( 2 );
                MainActivity.oInstance.playPodcast(PodcastSelectorButton.this);
            }
        });

        if ( oLinearLayout != null )
            LinkToLayout(oLinearLayout);
    }


    public void LinkToLayout( LinearLayout oLinearLayout )
    {
        // An Android view can have only one parent, so both views leave the old layout before
        // being added. The mini player is added after the row so that it sits below it.
        if ( m_oLinearLayout != null )
        {
            m_oLinearLayout.removeView( m_oItemLinearLayout );
            m_oLinearLayout.removeView( m_oMiniPlayer.m_oLinearLayout );
        }
        m_oLinearLayout = oLinearLayout;
        m_oLinearLayout.addView( m_oItemLinearLayout );
        m_oLinearLayout.addView( m_oMiniPlayer.m_oLinearLayout );
    }

    /**
     * Forwards to the load/play/pause control, whose m_nPlayState the play callback reads back.
     */
    public void SetPlayState( int nPlayState )
    {
        m_oButtonLoadPlayPause.SetPlayState( nPlayState );
    }

    public void UnlinkFromLayout()
    {
        if ( m_oLinearLayout != null )
        {
            m_oLinearLayout.removeView( m_oItemLinearLayout );
            m_oLinearLayout.removeView( m_oMiniPlayer.m_oLinearLayout );
        }
        // Clearing the field makes a second call do nothing.
        m_oLinearLayout = null;
    }

    /**
     * The control shows 2 while the player starts, 1 once prepared or after a seek, and -1 when
     * playback completes or stops. Each event is then passed to the mini player.
     */
    public void onMediaPlayerStart( ExoPlayer oPlayer )
    {
        SetPlayState(2);
        m_oMiniPlayer.onMediaPlayerStart( oPlayer );
    }

    public void onMediaPlayerPrepared(ExoPlayer oPlayer )
    {
        SetPlayState(1);
        m_oMiniPlayer.onMediaPlayerPrepared(oPlayer);
    }
    public void onMediaPlayerPosition(ExoPlayer oPlayer )
    {
        // Position updates go only to the mini player and leave the play state as it is.
        m_oMiniPlayer.onMediaPlayerPosition( oPlayer );
    }
    public void onMediaPlayerCompletion(ExoPlayer oPlayer )
    {
        SetPlayState(-1);
        m_oMiniPlayer.onMediaPlayerCompletion(oPlayer);
    }
    public void onMediaPlayerStop( ExoPlayer oPlayer )
    {
        SetPlayState(-1);
        m_oMiniPlayer.onMediaPlayerStop(oPlayer);
    }

    public void onMediaPlayerSeekComplete( ExoPlayer oPlayer )
    {
        SetPlayState(1);
        m_oMiniPlayer.onMediaPlayerSeekComplete( oPlayer );
    }
}
