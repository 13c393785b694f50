/*
 * Creates one square tile for a radio station inside a GridLayout: a 140dp card with 20dp margins
 * that contains an image button. The button shows either a bundled drawable or remotely loaded
 * artwork. Tapping it asks MainActivity to play the radio, and LinkToLayout and UnlinkFromLayout
 * move the card between grids.
 */
package be.elletec.belrtl;

import android.app.Activity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

public class RadioSelectorButton
{
    public Radio m_oRadio ;

    public ImageButton m_oImageButton = null;
    public CardView m_oCardView = null;
    public GridLayout m_oLinearLayout = null;

    public RadioSelectorButton(Radio data, Activity activity, GridLayout radioSelector)
    {
        m_oRadio = data;
        createButton(activity, radioSelector);
    }

    /**
     * Only replaces the data; the image and the view id built from the earlier radio stay as they
     * are.
     */
    public void SetRadio(Radio radio)
    {
        m_oRadio = radio;
    }

    public void createButton(Activity activity, GridLayout radioSelector)
    {
        m_oCardView = new CardView(activity);

        m_oCardView.setRadius(Helpers.ConvertDpToPx(0));
        LinearLayout.LayoutParams cardViewParams = new LinearLayout.LayoutParams(Helpers.ConvertDpToPx(140), Helpers.ConvertDpToPx(140));
        cardViewParams.setMargins(Helpers.ConvertDpToPx(20), Helpers.ConvertDpToPx(20), Helpers.ConvertDpToPx(20), Helpers.ConvertDpToPx(20));
        m_oCardView.setLayoutParams(cardViewParams);
        m_oCardView.setPadding(0, 0, 0, 0);
        m_oCardView.setContentPadding(0, 0, 0, 0);

        ImageButton imageButton = new ImageButton(activity);
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(Helpers.ConvertDpToPx(140), Helpers.ConvertDpToPx(140));
        imageParams.setMargins(0, 0, 0, 0);
        imageButton.setLayoutParams(imageParams);
        imageButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The radio id becomes the view id, whereas podcast rows use NO_ID.
        imageButton.setId(m_oRadio.m_nId);
        imageButton.setBackgroundColor(activity.getColor(R.color.bel_white));
        m_oCardView.addView(imageButton);

        // A bundled drawable wins when m_nResId is non-negative; otherwise the remote picto loads
        // under a cache key such as "picto_7" for id 7.
        if(m_oRadio.m_nResId >= 0)
        {
            int nResId = m_oRadio.m_nResId;
            imageButton.setImageResource(nResId);
            imageButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageButton.setScaleX(1.5f);
            imageButton.setScaleY(1.5f);
        }
        else  if(m_oRadio.m_sPictoUrl != null)
        {
            ImageLoader PictoImageLoader = new ImageLoader(m_oRadio.m_sPictoUrl, m_oRadio.GetCacheName("picto"), imageButton);
        }

        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // m_oRadio is read at tap time, so after SetRadio a tap plays the new radio.
                MainActivity.oInstance.playRadio(m_oRadio);
            }
        });

        if(radioSelector != null)
        {
            LinkToLayout(radioSelector);
        }
    }

    /**
     * The card is removed from its previous grid first, because a view cannot be added to a second
     * parent.
     */
    public void LinkToLayout(GridLayout radioSelector)
    {
        if(m_oLinearLayout != null)
        {
            m_oLinearLayout.removeView(m_oCardView);
        }
        m_oLinearLayout = radioSelector;
        m_oLinearLayout.addView(m_oCardView);
    }

    public void UnlinkFromLayout()
    {
        if(m_oLinearLayout != null)
        {
            m_oLinearLayout.removeView(m_oCardView);
        }
        m_oLinearLayout = null;
    }
}
