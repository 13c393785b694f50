/*
 * Builds the tappable tile for one station: a rounded card of 140 dp by 140 dp with 20 dp margins,
 * holding an image button of the same size. The station's bundled resource is shown if it has one.
 * Otherwise its picture is loaded from its URL into the button. Tapping the button asks
 * MainActivity to play the station.
 */
package com.privivan.rtl;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

public class RadioSelectorButton extends RadioView {

    public ImageButton m_oImageButton = null;
    public CardView m_oCardView = null;

    public RadioSelectorButton(Radio oRadio) { super(oRadio); }

    @Override
    public void createButton() {
        m_oCardView = new CardView(MainActivity.oInstance);
        // The card, not the inner button, is stored as the view, so the card is what gets placed
        // in the parent.
        m_oView = m_oCardView;
        m_oCardView.setRadius(Helpers.ConvertDpToPx(8));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Helpers.ConvertDpToPx(140),
                Helpers.ConvertDpToPx(140));
        lp.setMargins(Helpers.ConvertDpToPx(20), Helpers.ConvertDpToPx(20), Helpers.ConvertDpToPx(20), Helpers.ConvertDpToPx(20));
        m_oCardView.setLayoutParams(lp);
        m_oCardView.setPadding(0, 0, 0, 0);
        m_oCardView.setContentPadding(0, 0, 0, 0);

        m_oImageButton = new ImageButton(MainActivity.oInstance);
        LinearLayout.LayoutParams lpImage = new LinearLayout.LayoutParams(Helpers.ConvertDpToPx(140),
                Helpers.ConvertDpToPx(140));
        lpImage.setMargins(0, 0, 0, 0);
        m_oImageButton.setLayoutParams(lpImage);
        m_oImageButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The button's id is the station id.
        m_oImageButton.setId(m_oRadio.m_nId);
        m_oImageButton.setBackgroundColor(MainActivity.oInstance.getColor(R.color.app_white));
        m_oCardView.addView(m_oImageButton);
        // A resource id of -1, the field's default, means there is no bundled image. A bundled
        // image is drawn centred and enlarged 1.5 times.
        if (m_oRadio.m_nResId >= 0) {
            m_oImageButton.setImageResource(m_oRadio.m_nResId);
            m_oImageButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            m_oImageButton.setScaleX(1.5f);
            m_oImageButton.setScaleY(1.5f);
        } else if (m_oRadio.m_sPictoUrl != null) {
            // The cache name has the form "picto_<id>", for example "picto_7".
            new ImageLoader(m_oRadio.m_sPictoUrl, m_oRadio.GetCacheName("picto"), m_oImageButton);
        }
        m_oImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.oInstance.playRadio(m_oRadio);
            }
        });
    }
}
