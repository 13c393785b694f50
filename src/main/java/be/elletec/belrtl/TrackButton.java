package be.elletec.belrtl;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

public class TrackButton
{
    public LinearLayout m_oLinearLayout = null;
    // card view maakt het mogelijk wat shadow te geven
    public CardView m_oCardView = null;
    // we werken per afspeelbare view natuurlijk ook met een eigen button
    public ImageButton m_oImageButton = null;

    // ook de onderliggende track moet beschikbaar zijn voor clicks e.d.
    Track m_oTrack = null;

    public TrackButton(Track _oTrack, Activity _oActivity)
    {
        m_oTrack = _oTrack;

        createButton(_oActivity);
    }

    public void createButton(Activity _oActivity)
    {
        // hierin nestelen we de buttons
        m_oCardView = new CardView(_oActivity);
        // Radius 25 dp on a 250 dp card gives rounded corners, not a circle.
        m_oCardView.setRadius(Helpers.ConvertDpToPx(25));
        m_oCardView.setCardBackgroundColor(0xfff8f8f8);
        m_oCardView.setElevation(5);

        // 250 x 250
        LinearLayout.LayoutParams oLayoutParams = new LinearLayout.LayoutParams(Helpers.ConvertDpToPx(250), Helpers.ConvertDpToPx(250));
        oLayoutParams.setMargins(Helpers.ConvertDpToPx(20), Helpers.ConvertDpToPx(0), Helpers.ConvertDpToPx(20), Helpers.ConvertDpToPx(0));
        m_oCardView.setLayoutParams(oLayoutParams);

        // padding
        m_oCardView.setPadding(0,0,0,0);
        m_oCardView.setContentPadding(0,0,0,0);

        // hierin steken we dan de buttons
        m_oImageButton = new ImageButton(_oActivity);
        LinearLayout.LayoutParams oLayoutParamsButtons = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        oLayoutParamsButtons.setMargins(0, 0, 0, 0);
        m_oImageButton.setPadding(0 ,0 ,0 ,0);
        m_oImageButton.setScaleType(ImageButton.ScaleType.CENTER_CROP);

        m_oImageButton.setLayoutParams(oLayoutParamsButtons);
        // No id is set on the button; clicks are wired by the caller via m_oImageButton.
        m_oImageButton.setId(View.NO_ID);
        // de onClick komt volledig manueel in de mainfragment code
        m_oCardView.addView(m_oImageButton);

        // m_nResId defaults to -1, so a track is treated as local only when a resource was set
        // explicitly.
        if (m_oTrack.m_nResId >= 0)
        {
            // plaatje uit lokale resources
            m_oImageButton.setImageResource(m_oTrack.m_nResId);
            m_oImageButton.setScaleType(ImageButton.ScaleType.CENTER_INSIDE);
            // CENTER_INSIDE never enlarges the image; the 1.5 scale makes the local image fill
            // more of the card.
            m_oImageButton.setScaleX(1.5f);
            m_oImageButton.setScaleY(1.5f);
        }
        else if (m_oTrack.m_sImageUrl != null)
        {
            // plaatje uit url
            // eerst een placeholder tonen tot de afbeelding geladen is
            m_oImageButton.setImageResource(R.drawable.placeholder);

            // ImageLoader laadt de afbeelding van de URL in de button
            ImageLoader oImageLoader = new ImageLoader(m_oTrack.m_sImageUrl, null, m_oImageButton);
        }
    }

    // haalt de card view eerst uit een vorige layout en voegt ze dan toe aan de nieuwe
    public void LinkToLayout(LinearLayout _oLinearLayout, Boolean _bPrepend)
    {
        // A view can have only one parent, so it is removed from the previous layout before being
        // added again.
        if (m_oLinearLayout != null)
        {
            m_oLinearLayout.removeView(m_oCardView);
        }

        m_oLinearLayout = _oLinearLayout;
        // Index 0 puts the card first; -1 appends it at the end.
        m_oLinearLayout.addView(m_oCardView, _bPrepend == true ? 0 : -1);
    }

    public void UnlinkFromLayout()
    {
        if (m_oLinearLayout != null)
            m_oLinearLayout.removeView(m_oCardView);

        m_oLinearLayout = null;
    }
}
