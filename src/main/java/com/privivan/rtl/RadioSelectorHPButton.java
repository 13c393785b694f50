/*
 * Builds the card for one radio: a rounded outer card holding a circular logo, a centred two-line
 * text column and a play icon, and keeps the two text lines current. createButton runs from the
 * RadioView constructor, so m_oRadio is already set when it builds the views, and it ends by
 * registering this view with the radio. updateButton replaces the station name and slug with the
 * current artist and title, and uses the programme guide's show name and hours when the artist is
 * empty. Tapping the card reports the radio name to PianoManager and asks MainActivity to play the
 * radio.
 */
package com.privivan.rtl;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import java.util.Objects;

public class RadioSelectorHPButton extends RadioView
{
    public ImageButton m_oImageButton = null;
    public CardView m_oCardView = null;
    /**
     * Top line: the station name at creation, then the artist or show name after updateButton.
     */
    TextView m_textName;
    /**
     * Bottom line: the slug at creation, then the track title or show hours after updateButton.
     */
    TextView m_textSlug;

    //-----------------------------------------------------------------------------------------------------------------
    public RadioSelectorHPButton(Radio oRadio)
    {
        super(oRadio);
    }

    //-----------------------------------------------------------------------------------------------------------------
    @Override
    public void createButton()
    {
        // Main card
        CardView oCardView = new CardView(MainActivity.oInstance);
        oCardView.setRadius(Helpers.ConvertDpToPx(8));

        LinearLayout.LayoutParams cardLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        cardLayout.setMargins(Helpers.ConvertDpToPx(0), Helpers.ConvertDpToPx(0), Helpers.ConvertDpToPx(0), Helpers.ConvertDpToPx(10));
        oCardView.setLayoutParams(cardLayout);

        oCardView.setCardBackgroundColor(MainActivity.oInstance.getColor(R.color.app_color));
        oCardView.setCardElevation(5.0f);
        // m_oView is the root that a container adds, and the click listener and background colour
        // below go on this outer card.
        m_oView = oCardView;

        //image
        m_oCardView = new CardView(MainActivity.oInstance);
        // A 40dp radius on an 80 by 80dp card makes the logo frame a circle.
        m_oCardView.setRadius(Helpers.ConvertDpToPx(40));

        LinearLayout.LayoutParams imageCardLayout = new LinearLayout.LayoutParams(Helpers.ConvertDpToPx(80), Helpers.ConvertDpToPx(80));
        // The 10dp margins on each side place the logo in a 100dp-wide slot at the left edge, and
        // the text column's padding matches that width.
        imageCardLayout.setMargins(Helpers.ConvertDpToPx(10), Helpers.ConvertDpToPx(10), Helpers.ConvertDpToPx(10), Helpers.ConvertDpToPx(10));
        m_oCardView.setLayoutParams(imageCardLayout);
        m_oCardView.setPadding(0,0,0,0);
        m_oCardView.setContentPadding(0,0,0,0);

        m_oImageButton = new ImageButton(MainActivity.oInstance);
        LinearLayout.LayoutParams imageLayout = new LinearLayout.LayoutParams(Helpers.ConvertDpToPx(80), Helpers.ConvertDpToPx(80));
        imageLayout.setMargins(0, 0, 0, 0);
        m_oImageButton.setLayoutParams(imageLayout);
        m_oImageButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
        m_oImageButton.setId(m_oRadio.m_nId);
        m_oImageButton.setBackgroundColor(MainActivity.oInstance.getColor(R.color.app_white));
        m_oCardView.addView(m_oImageButton);
        oCardView.addView(m_oCardView);

        //Texts
        LinearLayout linearLayout = new LinearLayout(MainActivity.oInstance);

        LinearLayout.LayoutParams linearLayoutLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // The 100dp padding on both sides keeps the centred text clear of the logo slot, and the
        // same width is reserved at the other end.
        linearLayout.setPadding(Helpers.ConvertDpToPx(100), Helpers.ConvertDpToPx(0), Helpers.ConvertDpToPx(100), 0);
        linearLayoutLayout.gravity = Gravity.CENTER;
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setLayoutParams(linearLayoutLayout);

        m_textName = new TextView(MainActivity.oInstance);

        m_textName.setTextColor(MainActivity.oInstance.getColor(R.color.app_white));
        m_textName.setTypeface(MainActivity.ttfBold);
        m_textName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        m_textName.setLineHeight(Helpers.ConvertDpToPx(22));
        m_textName.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        linearLayout.addView(m_textName);

        m_textSlug = new TextView(MainActivity.oInstance);

        m_textSlug.setTextColor(MainActivity.oInstance.getColor(R.color.app_white));
        m_textSlug.setTypeface(MainActivity.ttfRegular);
        m_textSlug.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        m_textSlug.setLineHeight(Helpers.ConvertDpToPx(22));
        m_textSlug.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        linearLayout.addView(m_textSlug);

        oCardView.addView(linearLayout);

        // This is added last, so it draws above the text, and FIT_END scales the icon to fit and
        // aligns it to the end of the card.
        ImageView btnPlay = new ImageView(MainActivity.oInstance);
        btnPlay.setScaleType(ImageView.ScaleType.FIT_END);
        btnPlay.setImageResource(R.drawable.radioplay_picto);
        oCardView.addView(btnPlay);

        // A bundled resource id of zero or more takes priority over a remote logo. Both branches
        // parse m_sColor with Color.parseColor, which throws on a string it cannot read. If
        // neither branch applies, the card keeps the app colour and both lines stay empty until
        // updateButton runs.
        if( m_oRadio.m_nResId >= 0 )
        {
            m_oImageButton.setImageResource(m_oRadio.m_nResId);
            // Bundled logos are shown uncropped and then enlarged by 1.5 on both axes inside the
            // circle.
            m_oImageButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            m_oImageButton.setScaleX(1.5f);
            m_oImageButton.setScaleY(1.5f);
            ((CardView)m_oView).setCardBackgroundColor(Color.parseColor(m_oRadio.m_sColor));

            m_textName.setText(m_oRadio.m_sName);
            m_textSlug.setText(m_oRadio.m_sSlug);
        }
        else if( m_oRadio.m_sPictoUrl != null )
        {
            // The loader object is not kept, and it fills the image button under the radio's picto
            // cache name.
            new ImageLoader(m_oRadio.m_sPictoUrl, m_oRadio.GetCacheName("picto"), m_oImageButton);
            ((CardView)m_oView).setCardBackgroundColor(Color.parseColor(m_oRadio.m_sColor));

            m_textName.setText(m_oRadio.m_sName);
            m_textSlug.setText(m_oRadio.m_sSlug);
        }

        // The whole card is clickable, not only the logo.
        m_oView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                PianoManager.getInstance().radio(m_oRadio.m_sName);
                MainActivity.oInstance.playRadio(m_oRadio);
            }
        });

        // Registration happens only after every child view exists.
        m_oRadio.RegisterView(this);
    }

    //-----------------------------------------------------------------------------------------------------------------
    @Override
    public void updateButton()
    {
        // A null radio leaves both lines as they are.
        if( m_oRadio != null )
        {
            m_textName.setText(m_oRadio.getCurrentArtist());
            m_textSlug.setText(m_oRadio.getCurrentTitle());
            // When the artist is exactly empty, both lines switch to the programme guide's show
            // name and hours. A null artist does not equal "", so it takes no fallback.
            if (Objects.equals(m_oRadio.getCurrentArtist(), "")) {
                m_textName.setText(ConfigManager.oInstance.m_oConfigEpg.GetEpgShowName());
                m_textSlug.setText(ConfigManager.oInstance.m_oConfigEpg.GetEpgHours());
            }
        }
    }
}
