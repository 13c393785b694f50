/*
 * Creates one square image button for the social menu. Its clicks are sent back to the owning
 * menu, with the button's index carried as its view id.
 */
package be.elletec.belrtl;

import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

public class SocialMenuViewButton {

    public ImageButton m_oButton = null;
    public int m_nId;
    public SocialMenuView m_oSocialMenuView;
    public int m_nBackgroundId;

    public SocialMenuViewButton(SocialMenuView oSocialMenuView, int nId
            , String sTitle, int nPictoId
    ) {
        this.m_nId = nId;
        this.m_oSocialMenuView = oSocialMenuView;
        this.m_nBackgroundId = nPictoId;

        this.m_oButton = new ImageButton( MainActivity.oInstance );

        // The wrap-content size is replaced below by a fixed 30 dp square, with 40 dp side margins
        // and 10 dp top and bottom margins.
        LinearLayout.LayoutParams oLayoutParamsButton = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT );
        oLayoutParamsButton.weight = 0;
        oLayoutParamsButton.height = Helpers.ConvertDpToPx( 30 );
        oLayoutParamsButton.width = Helpers.ConvertDpToPx( 30 );

        oLayoutParamsButton.setMargins( Helpers.ConvertDpToPx( 40 ), Helpers.ConvertDpToPx( 10 ), Helpers.ConvertDpToPx( 40 ), Helpers.ConvertDpToPx( 10 ) );
        this.m_oButton.setLayoutParams( oLayoutParamsButton );

        // The click handler reads this id back through v.getId(), so it must stay equal to the
        // index that the menu's switch expects.
        this.m_oButton.setId( this.m_nId );

        this.m_oButton.setBackgroundResource(this.m_nBackgroundId);
        this.m_oButton.getBackground().setColorFilter(0,
                PorterDuff.Mode.DST_OVER );

        m_oButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                m_oSocialMenuView.OnButtonClicked( v.getId() );
        }});

    }

    public ImageButton getButton() {
        return this.m_oButton;
    }


}
