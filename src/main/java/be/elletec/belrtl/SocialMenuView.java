/*
 * Builds a row of three social link buttons inside a LinearLayout. Each click logs a screen view
 * and then opens the matching web page through the main activity. Buttons get ids in the order
 * they are added, and OnButtonClicked relies on that order.
 */
package be.elletec.belrtl;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class SocialMenuView {

    public static LinearLayout m_oView;

    public MainActivity m_oActivity = null;
    public int m_nNbButtons = 0;
    public ArrayList m_aButtons = new ArrayList();


    /**
     * The adding order fixes the ids: the first button gets 0, the second 1 and the third 2.
     */
    public SocialMenuView(MainActivity oActivity, Object oView) {
        this.m_oActivity = oActivity;

        this.m_oView = (LinearLayout) oView;

        this.AddButton( "Facebook", R.drawable.facebook );
        this.AddButton( "Twitter", R.drawable.twitter );
        this.AddButton( "Instagram", R.drawable.instagram );

    }

    public SocialMenuViewButton AddButton(String sTitle, int nPictoId)
    {
        SocialMenuViewButton oNewButton = new SocialMenuViewButton( this, this.m_nNbButtons, sTitle , nPictoId );

        this.m_oView.addView( oNewButton.getButton() );
        this.m_aButtons.add( oNewButton );
        this.m_nNbButtons ++;

        return oNewButton;
    }

    public void Show( boolean bShow)
    {
        // Hides or shows the layout's parent rather than the layout itself, so the row must
        // already sit inside a container.
        ViewGroup oMenuContainer = (ViewGroup)this.m_oView.getParent();
        oMenuContainer.setVisibility( (bShow == true ? View.VISIBLE : View.GONE ) );


    }

    public void OnButtonClicked(int nId) {

        // Ids other than 0, 1 and 2 match no case and do nothing.
        switch(nId) {

            case 0 :
                AnalyticsManager.oInstance.OnScreenView("social/facebook");
                MainActivity.oInstance.openUrl("https://www.facebook.com/exampleradio");
                break;

            case 1 :
                AnalyticsManager.oInstance.OnScreenView("social/twitter");
                MainActivity.oInstance.openUrl("https://twitter.com/exampleradio");
                break;

            case 2 :
                AnalyticsManager.oInstance.OnScreenView("social/instagram");
                MainActivity.oInstance.openUrl("https://www.instagram.com/exampleradio");
                break;

        }

    }

}
