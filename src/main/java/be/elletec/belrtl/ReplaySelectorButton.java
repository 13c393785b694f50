/*
 * Builds the card shown for one replay: a rounded CardView holding an image button and a title
 * text. A click on the button passes the replay to the main activity. The card can move between
 * layouts, and LinkToLayout and UnlinkFromLayout keep m_oLinearLayout pointing at the one parent
 * that currently holds it.
 */
package be.elletec.belrtl;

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

public class ReplaySelectorButton {

    public ImageButton m_oImageButton = null;
    public CardView m_oCardView = null;
    public Replay m_oReplay;
    public LinearLayout m_oLinearLayout = null;

    public ReplaySelectorButton(Replay oReplay, Activity oActivity,
                                LinearLayout oLinearLayout ) {
        this.m_oReplay = oReplay;

        createButton( oActivity, oLinearLayout );
    }

    public void SetReplay( Replay oReplay ) { this.m_oReplay = oReplay; }

    /**
     * Called once from the constructor. The card is attached right away only when a layout is
     * given; otherwise a later LinkToLayout call places it.
     */
    public void createButton(Activity oActivity, LinearLayout oLinearLayout ) {

        this.m_oCardView = new CardView(oActivity);

        this.m_oCardView.setRadius( 40 );

        // Card and button sizes are raw pixels (650 by 375) while the 5 margins are converted from
        // dp. On a denser screen the card therefore looks smaller, but the margins keep their
        // physical size.
        LinearLayout.LayoutParams oLayoutParams = new LinearLayout.LayoutParams( 650, 375 );
        oLayoutParams.setMargins( Helpers.ConvertDpToPx( 5) , Helpers.ConvertDpToPx( 5) ,
                Helpers.ConvertDpToPx( 5) , Helpers.ConvertDpToPx( 5));
        this.m_oCardView.setLayoutParams(oLayoutParams);
        this.m_oCardView.setPadding( 0, 0, 0, 0 );
        this.m_oCardView.setContentPadding( 0, 0, 0, 0 );

        ImageButton oButton = new ImageButton( oActivity );
        LinearLayout.LayoutParams oLayoutParamsButton = new LinearLayout.LayoutParams( 650, 375 );
        oLayoutParamsButton.setMargins(0, 0,0,0);
        oButton.setLayoutParams( oLayoutParamsButton );
        oButton.setForeground(oActivity.getDrawable(R.drawable.gradient_vertical) );
        // The view id is the replay id. The click handler below reads the replay field directly,
        // not this id.
        oButton.setId( m_oReplay.m_nId );

        oButton.setBackgroundColor( oActivity.getColor( R.color.bel_red ) );

        this.m_oCardView.addView( oButton );

        TextView oTextView = new TextView(oActivity );
        oTextView.setText(m_oReplay.m_sTitle);
        oTextView.setTextColor( Color.WHITE );
        oTextView.setTypeface( MainActivity.ttfBebasNeueBold );
        oTextView.setTextSize( TypedValue.COMPLEX_UNIT_DIP, 20 );
        oTextView.setPadding( 30, 0, 0, 30 );
        this.m_oCardView.addView( oTextView );
        // Bottom gravity puts the title along the lower edge of the card, drawn over the button
        // and its gradient foreground.
        oTextView.setGravity( Gravity.BOTTOM );

        oButton.setScaleType( ImageView.ScaleType.CENTER_CROP );

        // A bundled resource (id 0 or more) takes priority over a remote image. Bundled pictures
        // are also scaled up 1.5 times, which crops their edges inside the card. With neither
        // source, the button shows only the red background.
        if (m_oReplay.m_nResId >= 0)
        {
            oButton.setImageResource( m_oReplay.m_nResId );
            oButton.setScaleType( ImageView.ScaleType.CENTER_CROP );
            oButton.setScaleX( 1.5f );
            oButton.setScaleY( 1.5f );

        }
        else if (m_oReplay.m_sImageUrl != null)
        {
            new ImageLoader(m_oReplay.m_sImageUrl, m_oReplay.GetCacheName("picto"),oButton);
        }

        oButton.setOnClickListener( new View.OnClickListener() {

                public void onClick(View v) {
                    MainActivity.oInstance.selectReplay(m_oReplay)
        ;
        }});

        if (oLinearLayout != null) {
            LinkToLayout(oLinearLayout);
        }

    }

    /**
     * The card is removed from its previous parent first, because adding a view that already has a
     * parent throws. The argument must not be null.
     */
    public void LinkToLayout(LinearLayout oLinearLayout) {
        if (this.m_oLinearLayout != null)
        {
            this.m_oLinearLayout.removeView(this.m_oCardView);
        }

        this.m_oLinearLayout = oLinearLayout;
        this.m_oLinearLayout.addView( this.m_oCardView );
    }

    public void UnlinkFromLayout() {

        if (this.m_oLinearLayout != null)
        {
            this.m_oLinearLayout.removeView(this.m_oCardView);
        }
        this.m_oLinearLayout = null;

    }


}
