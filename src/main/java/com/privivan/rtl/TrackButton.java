/*
 * Builds the view for one Track: a 250 dp rounded CardView holding an ImageButton that fills it.
 * The image comes from a drawable resource when the track has one; otherwise ImageLoader fetches
 * the track's image URL while a placeholder shows. LinkToLayout places the card at the front or
 * end of a LinearLayout and remembers that parent. A later link or UnlinkFromLayout removes the
 * card from the remembered parent first.
 */
package com.privivan.rtl;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

public class TrackButton {
    Track m_oTrack;
    public LinearLayout m_oLinearLayout = null;
    public CardView m_oCardView = null;
    public ImageButton m_oImageButton = null;

    public TrackButton(Track oTrack, Activity oActivity) {
        m_oImageButton = null;
        m_oLinearLayout = null;
        m_oCardView = null;
        m_oTrack = oTrack;
        createButton(oActivity);
    }

    public void createButton(Activity oActivity) {
        m_oCardView = new CardView(oActivity);
        // Corner radius of 25 dp converted to pixels.
        m_oCardView.setRadius(Helpers.ConvertDpToPx(25));
        m_oCardView.setCardBackgroundColor(0xFFF8F8F8);
        // Elevation is given in raw pixels, not converted from dp.
        m_oCardView.setElevation(5);
        LinearLayout.LayoutParams oParamsCard = new LinearLayout.LayoutParams(
                Helpers.ConvertDpToPx(250),
                Helpers.ConvertDpToPx(250));
        oParamsCard.setMargins(Helpers.ConvertDpToPx(20), Helpers.ConvertDpToPx(0), Helpers.ConvertDpToPx(20), Helpers.ConvertDpToPx(0));

        m_oCardView.setLayoutParams(oParamsCard);
        m_oCardView.setPadding(0, 0, 0, 0);
        m_oCardView.setContentPadding(0, 0, 0, 0);

        m_oImageButton = new ImageButton(oActivity);
        LinearLayout.LayoutParams oParamsImage = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        oParamsImage.setMargins(0, 0, 0, 0);
        m_oImageButton.setPadding(0, 0,0,0);
        m_oImageButton.setScaleType(ImageButton.ScaleType.CENTER_CROP);
        m_oImageButton.setLayoutParams(oParamsImage);
        m_oImageButton.setId(View.NO_ID);

        m_oCardView.addView(m_oImageButton);

        // A local resource takes priority over the URL; CENTER_INSIDE with a 1.5 scale enlarges
        // the icon inside the card.
        if (m_oTrack.m_nResId >= 0) {
            m_oImageButton.setImageResource(m_oTrack.m_nResId);
            m_oImageButton.setScaleType(ImageButton.ScaleType.CENTER_INSIDE);
            m_oImageButton.setScaleX(1.5f);
            m_oImageButton.setScaleY(1.5f);
        }
        else if (m_oTrack.m_sImageUrl != null) {
            m_oImageButton.setImageResource(R.drawable.placeholder);
            // The loader is given the image button; this class keeps no reference to it.
            new ImageLoader(m_oTrack.m_sImageUrl,null,m_oImageButton);
        }
    }

    public void LinkToLayout(LinearLayout oLinearLayout,Boolean bAtTheTop) {
        // The card is removed from its previous parent first, because a view that already has a
        // parent cannot be added to another.
        if (m_oLinearLayout != null) {
            m_oLinearLayout.removeView(m_oCardView);
        }
        m_oLinearLayout = oLinearLayout;
        // Index 0 puts the card first; -1 appends it after the existing children.
        m_oLinearLayout.addView(m_oCardView,bAtTheTop ? 0 : -1);
    }

    public void UnlinkFromLayout() {
        if (m_oLinearLayout != null) m_oLinearLayout.removeView(m_oCardView);
        m_oLinearLayout = null;
    }
}
