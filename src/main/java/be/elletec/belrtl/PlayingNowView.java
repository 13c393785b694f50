/*
 * Drives the small now-playing bar. It binds the cover card, artist and title texts and a playlist
 * button from the RelativeLayout passed in, and wraps a ButtonLoadPlayPause whose click handler
 * flips the play state and calls MainActivity.oInstance.PlayPause(). Player callbacks set the
 * state to 2 on start, 1 once prepared and 0 on stop. SetPlayState copies each value both to
 * m_nPlayState and to the button, so the two stay equal. SetCurrentTrack refreshes the texts from
 * ConfigManager's play-now config and, when asked, the cover image.
 */
package be.elletec.belrtl;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.media3.exoplayer.ExoPlayer;

import java.util.concurrent.Callable;

public class PlayingNowView {
    /**
     * Static, so constructing another PlayingNowView replaces the layout seen through every
     * instance.
     */
    public static RelativeLayout m_oView;

    private ButtonLoadPlayPause m_oButtonLoadPlayPause = null;

    public MainActivity m_oActivity;
    private ImageButton mPlaylistButton;

    /**
     * Holds 0, 1 or 2 as set by the player callbacks below; it starts at 0, which the constructor
     * pushes to the button.
     */
    public int m_nPlayState = 0;

    /**
     * Loader for the radio picto shown while no cover bitmap is ready; it is kept so a later call
     * can cancel it.
     */
    private ImageLoader m_oImageLoaderSmall = null;

    private CardView m_oCoverCard = null;
    private TextView m_oArtistText = null;
    private TextView m_oTitleText = null;

    public PlayingNowView(MainActivity activity, Object oView)
    {
        m_oActivity = activity;
        m_oView = (RelativeLayout) oView;

        m_oCoverCard = (CardView) m_oView.findViewById(R.id.idPlayingNowCover);
        m_oArtistText = (TextView) m_oView.findViewById(R.id.idPlayingNowArtist);
        m_oTitleText = (TextView) m_oView.findViewById(R.id.idPlayingNowTitle);

        mPlaylistButton = m_oView.findViewById(R.id.idOpenPlaylistButton);

        mPlaylistButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.oInstance.ShowPlaylist(true);
            }
        });

        // The callback reads the state held by the button, not m_nPlayState; in state 2 a click
        // changes nothing and PlayPause is not called.
        m_oButtonLoadPlayPause = new ButtonLoadPlayPause(
                    MainActivity.oInstance,
                    (FrameLayout) m_oView.findViewById(R.id.idLoadPlayPauseMiniButtonHolder),
                new Callable<Void>() {
                    @Override
                    public Void call() {
                        // Toggle between state 1 and state 0 and forward to the player
                        if(m_oButtonLoadPlayPause.m_nPlayState == 1)
                        {
                            SetPlayState(0);
                            MainActivity.oInstance.PlayPause();
                        }
                        else if(m_oButtonLoadPlayPause.m_nPlayState == 0)
                        {
                            SetPlayState(1);
                            MainActivity.oInstance.PlayPause();
                        }
                        return null;
                    }
                }
        );

        m_oArtistText.setTypeface(MainActivity.ttfBebasNeueBold);
        m_oTitleText.setTypeface(MainActivity.ttfBebasNeueRegular);

        // Must run after the button is created, because SetPlayState dereferences it.
        SetPlayState(m_nPlayState);
    }

    public void onMediaPlayerStart(ExoPlayer player)
    {
        SetPlayState(2);
    }

    public void onMediaPlayerPrepared(ExoPlayer player)
    {
        SetPlayState(1);
    }

    public void onMediaPlayerStop(ExoPlayer player)
    {
        SetPlayState(0);
    }

    public void SetPlayState(int nPlayState)
    {
        m_nPlayState = nPlayState;
        m_oButtonLoadPlayPause.SetPlayState(nPlayState);
    }

    /**
     * Artist and title are refreshed on every call, the cover only when bIncludeCover is true. A
     * bitmap already held by the config's image loader wins; otherwise the placeholder is shown at
     * once and, given a radio, its picto is loaded into the same image view.
     */
    public void SetCurrentTrack(Boolean bIncludeCover, Radio oRadio)
    {
        if(bIncludeCover)
        {
            if
            (
                ConfigManager.oInstance.m_oConfigPlayNow.m_oImageLoader != null &&
                ConfigManager.oInstance.m_oConfigPlayNow.m_oImageLoader.m_oBitmap != null
            )
            {
                ImageView oImageView = m_oCoverCard.findViewById(R.id.idPlayingNowCoverImage);

                // A picto load still running must not overwrite the cover.
                if(m_oImageLoaderSmall != null)
                {
                    m_oImageLoaderSmall.Cancel();
                }
                oImageView.setImageBitmap(ConfigManager.oInstance.m_oConfigPlayNow.m_oImageLoader.m_oBitmap);
            }
            else
            {
                ImageView oImageView = m_oCoverCard.findViewById(R.id.idPlayingNowCoverImage);

                oImageView.setImageResource(R.drawable.placeholder);

                if(oRadio != null)
                {
                    // Cancels the earlier picto load so it cannot finish after the new one and
                    // overwrite it.
                    if(m_oImageLoaderSmall != null)
                    {
                        m_oImageLoaderSmall.Cancel();
                    }
                    m_oImageLoaderSmall = new ImageLoader
                    (
                            oRadio.m_sPictoUrl,
                            oRadio.GetCacheName("picto"),
                            (ImageButton) m_oCoverCard.findViewById(R.id.idPlayingNowCoverImage)
                    );
                }
            }
        }

        m_oArtistText.setText(
            ConfigManager.oInstance.m_oConfigPlayNow.GetTrackArtist()
        );

        m_oTitleText.setText(
            ConfigManager.oInstance.m_oConfigPlayNow.GetTrackTitle()
        );
    }
}
