/*
 * Builds one clickable card for a replay: an image button filling a rounded CardView, with a white
 * bold title drawn over it at the bottom. The card's size, its gradient and whether the title text
 * is set all depend on MainActivity.isRadioContact(). LinkToLayout and UnlinkFromLayout keep the
 * card in at most one LinearLayout. Tapping the image reports the title to PianoManager and asks
 * MainActivity to select this replay.
 */
package com.privivan.rtl;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

public class ReplaySelectorButton
{
    public ImageButton m_oImageButton = null;
    public CardView m_oCardView = null;
    /**
     * The layout that currently holds m_oCardView, or null when the card is detached.
     */
    public LinearLayout m_oLinearLayout = null;

    public Replay m_oReplay;

    //-----------------------------------------------------------------------------------------------------------------
    public ReplaySelectorButton(Replay p_oReplay, Activity m_oActivity, LinearLayout p_oLinearLayout)
    {
        m_oReplay = p_oReplay;
        createButton(m_oActivity, p_oLinearLayout);
    }

    //-----------------------------------------------------------------------------------------------------------------
    public void SetReplay(Replay p_oReplay)
    {
        // Only the field changes, so the image, id and title already built stay as they are. The
        // click listener reads the field at click time, however, so a tap acts on the new replay.
        m_oReplay = p_oReplay;
    }

    //-----------------------------------------------------------------------------------------------------------------
    public void createButton(Activity m_oActivity, LinearLayout p_oLinearLayout)
    {
        m_oCardView = new CardView(m_oActivity);
        // The radius and sizes here are raw pixels, not dp, unlike the dp margins. Cards are 650
        // by 375 when isRadioContact is true, and a 450 square otherwise.
        m_oCardView.setRadius(40);
        LinearLayout.LayoutParams cardLayout = new LinearLayout.LayoutParams(MainActivity.isRadioContact() ? 650 : 450, MainActivity.isRadioContact() ? 375 : 450);
        cardLayout.setMargins(Helpers.ConvertDpToPx(5), Helpers.ConvertDpToPx(5), Helpers.ConvertDpToPx(5), Helpers.ConvertDpToPx(5));
        m_oCardView.setLayoutParams(cardLayout);

        m_oCardView.setPadding(0,0,0,0);
        m_oCardView.setContentPadding(0,0,0,0);

        ImageButton oImageButton = new ImageButton(m_oActivity);
        // The image uses the same size as the card, so it fills it.
        LinearLayout.LayoutParams imageLayout = new LinearLayout.LayoutParams(MainActivity.isRadioContact() ? 650 : 450, MainActivity.isRadioContact() ? 375 : 450);
        imageLayout.setMargins(0, 0, 0, 0);
        oImageButton.setLayoutParams(imageLayout);
        if (MainActivity.isRadioContact()) {
            // Radio-contact cards get a vertical gradient drawn over the image, and only these
            // cards set the title text.
            oImageButton.setForeground(m_oActivity.getDrawable(R.drawable.gradient_vertical));
        }
        oImageButton.setId(m_oReplay.m_nId);
        oImageButton.setBackgroundColor(m_oActivity.getColor(R.color.app_color));

        m_oCardView.addView(oImageButton);

        TextView titleTextView = new TextView(m_oActivity);
        if (MainActivity.isRadioContact()) {
            titleTextView.setText(m_oReplay.m_sTitle);
        }
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setTypeface(MainActivity.ttfBold);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        // Raw pixel padding, so with bottom gravity the title sits 30px above the card's lower
        // edge.
        titleTextView.setPadding(30, 0, 30, 30);

        // Added after the image, so the title draws on top of it.
        m_oCardView.addView(titleTextView);

        titleTextView.setGravity(Gravity.BOTTOM);
        oImageButton.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // A drawable id of zero or more takes priority. Otherwise the URL is loaded under a cache
        // name such as picto_42 for show 42.
        if( m_oReplay.m_nResId >= 0 )
        {
            oImageButton.setImageResource(m_oReplay.m_nResId);
            oImageButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        else if( m_oReplay.m_sImageUrl != null )
        {
            new ImageLoader(m_oReplay.m_sImageUrl, m_oReplay.GetCacheName("picto"), oImageButton);
        }

        oImageButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                PianoManager.getInstance().podcast(m_oReplay.m_sTitle);
                MainActivity.oInstance.selectReplay(m_oReplay, false);
            }
        });

        // With a null layout, the card stays detached until LinkToLayout is called.
        if( p_oLinearLayout != null )
            LinkToLayout(p_oLinearLayout);
    }

    //-----------------------------------------------------------------------------------------------------------------
    public void LinkToLayout(LinearLayout p_oLinearLayout)
    {
        // An Android view can have only one parent, so the card leaves its old layout before it
        // joins the new one.
        if( m_oLinearLayout != null )
            m_oLinearLayout.removeView(m_oCardView);

        m_oLinearLayout = p_oLinearLayout;
        m_oLinearLayout.addView(m_oCardView);
    }

    //-----------------------------------------------------------------------------------------------------------------
    public void UnlinkFromLayout()
    {
        if( m_oLinearLayout != null )
            m_oLinearLayout.removeView(m_oCardView);

        m_oLinearLayout = null;
    }
}
