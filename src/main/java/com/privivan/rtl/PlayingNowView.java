/*
 * Drives the mini player bar inside a given RelativeLayout: cover image, artist and title texts,
 * and a load/play/pause button. The play state follows the player callbacks: 2 after the player
 * starts, 1 once it is prepared, and 0 when it stops. That state is mirrored into the button.
 * Tapping the button toggles only from 0 or 1 and calls the activity's PlayPause. SetCurrentTrack
 * shows the play-now track, or the current EPG show name and hours when no artist is known. The
 * layout reference is static, so the latest instance's view is the one shared.
 */
package com.privivan.rtl;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.media3.exoplayer.ExoPlayer;

import java.util.Objects;
import java.util.concurrent.Callable;

public class PlayingNowView
{
    /**
     * Static and overwritten by each constructor, so all code reading it sees the most recent
     * instance's layout.
     */
    public static RelativeLayout m_oView = null;
    private ButtonLoadPlayPause m_oButtonLoadPlayPause = null;
    public int m_nPlayState = 0;
    public MainActivity m_oActivity;

    private ImageLoader m_oImageLoaderSmall = null;

    private CardView m_oCoverCard = null;
    private TextView m_oArtistText = null;
    private TextView m_oTitleText = null;

    public PlayingNowView(MainActivity oActivity, Object oView)
    {
        m_oActivity = oActivity;
        m_oView = (RelativeLayout)oView;

        m_oCoverCard = m_oView.findViewById(R.id.idPlayingNowCover);
        m_oArtistText = m_oView.findViewById(R.id.idPlayingNowArtist);
        m_oTitleText = m_oView.findViewById(R.id.idPlayingNowTitle);

        // Zero padding lets the cover image fill the card.
        m_oCoverCard.setPadding(0,0,0,0);
        m_oCoverCard.setContentPadding(0, 0, 0, 0);

        ImageView m_oCoverImageView = m_oCoverCard.findViewById(R.id.idPlayingNowCoverImage);
        m_oCoverImageView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Tapping the cover opens the playlist panel.
                MainActivity.oInstance.ShowPlaylist(true);
            }
        });

        m_oButtonLoadPlayPause = new ButtonLoadPlayPause(MainActivity.oInstance, m_oView.findViewById(R.id.idLoadPlayPauseMiniButtonHolder), 1, new Callable<Void>()
        {
            @Override
            public Void call()
            {
        // Reads the button's own state, not m_nPlayState. In state 2 neither branch matches, so a
        // tap does nothing.
        if (m_oButtonLoadPlayPause.m_nPlayState == 1)
                {
                        PianoManager.getInstance().miniPlayer("Stop");
                    // The state is set before PlayPause so the button shows the new state right
                    // away.
                    SetPlayState(0);
                    MainActivity.oInstance.PlayPause();
                }
                else if (m_oButtonLoadPlayPause.m_nPlayState == 0)
                {
                    PianoManager.getInstance().miniPlayer("Start");
                    SetPlayState(1);
                    MainActivity.oInstance.PlayPause();
                }
                return null;
            }
        });

        m_oArtistText.setTypeface(MainActivity.ttfBold);
        m_oTitleText.setTypeface(MainActivity.ttfRegular);

        // Pushes the initial state 0 into the newly built button.
        SetPlayState(m_nPlayState);
    }

    public void Show(boolean bShow)
    {
        m_oView.setVisibility(bShow ? View.VISIBLE : View.GONE);
    }

    public void onMediaPlayerStart(ExoPlayer oMediaPlayer)
    {
        SetPlayState(2);
    }
    public void onMediaPlayerPrepared(ExoPlayer oMediaPlayer)
    {
        SetPlayState(1);
    }
    public void onMediaPlayerStop(ExoPlayer oMediaPlayer)
    {
        SetPlayState(0);
    }

    public void SetPlayState(int nPlayState)
    {
        m_nPlayState = nPlayState;
        // Keeps the button in step with this view's state.
        m_oButtonLoadPlayPause.SetPlayState(nPlayState);
    }

    public void SetCurrentTrack(Boolean bSetCoverImage, Radio oRadio)
    {
        if (bSetCoverImage)
        {

            // A bitmap already loaded for the play-now data is shown directly.
            if((ConfigManager.oInstance.m_oConfigPlayNow.m_oImageLoader !=null) && (ConfigManager.oInstance.m_oConfigPlayNow.m_oImageLoader.m_oBitmap != null)){
                ImageView m_oCoverImageView = m_oCoverCard.findViewById(R.id.idPlayingNowCoverImage);
                m_oCoverImageView.setImageBitmap(ConfigManager.oInstance.m_oConfigPlayNow.m_oImageLoader.m_oBitmap);
            }else{
                ImageView m_oCoverImageView = m_oCoverCard.findViewById(R.id.idPlayingNowCoverImage);
                // Otherwise the placeholder shows until the radio's picto loads. Any earlier
                // loader is cancelled before a new one starts, and a null radio keeps the
                // placeholder.
                m_oCoverImageView.setImageResource(R.drawable.placeholder);
                if (oRadio!=null)
                {
                    if (m_oImageLoaderSmall!=null)
                    {
                        m_oImageLoaderSmall.Cancel();
                    }

                    m_oImageLoaderSmall = new ImageLoader(oRadio.m_sPictoUrl, oRadio.GetCacheName("picto"), m_oCoverCard.findViewById(R.id.idPlayingNowCoverImage));
                }
            }
        }
        m_oArtistText.setText(ConfigManager.oInstance.m_oConfigPlayNow.GetTrackArtist());
        m_oTitleText.setText(ConfigManager.oInstance.m_oConfigPlayNow.GetTrackTitle());
        // An empty artist means no track data, so the EPG show name and hours replace both texts.
        // Objects.equals also accepts a null artist without throwing.
        if(Objects.equals(ConfigManager.oInstance.m_oConfigPlayNow.GetTrackArtist(), "")){
            m_oArtistText.setText(ConfigManager.oInstance.m_oConfigEpg.GetEpgShowName());
            m_oTitleText.setText(ConfigManager.oInstance.m_oConfigEpg.GetEpgHours());
        }
    }
}
