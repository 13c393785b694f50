/*
 * Keeps the episode buttons and the LinearLayout they are shown in. Buttons can be added, removed
 * by episode id, cleared, or moved together to a new layout.
 */
package com.privivan.rtl;

import android.app.Activity;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class PodcastSelector
{
    public Activity m_oActivity = null;
    public ArrayList<PodcastSelectorButton> m_aButtons = new ArrayList<PodcastSelectorButton>();
    public LinearLayout m_oLinearLayout = null;

    public PodcastSelectorButton GetButtonFromPodcast( Podcast oPodcast )
    {
        // Matches by m_sId rather than by object and returns the first button with that id, or
        // null.
        for( int i=0; i<m_aButtons.size(); i++ )
            if ( m_aButtons.get(i).m_oPodcast.m_sId.equals( oPodcast.m_sId ) )
                return m_aButtons.get(i);
        return null;
    }

    public PodcastSelector( Activity oActivity)
    {
        m_oActivity = oActivity;
    }

    public void AddPodcast( Podcast oPodcast )
    {
        // If no layout is linked yet, the button is built detached and a later LinkToView attaches
        // it.
        m_aButtons.add( new PodcastSelectorButton( oPodcast, m_oActivity, m_oLinearLayout ) );
    }

    public void RemovePodcast( Podcast oPodcast )
    {
        PodcastSelectorButton oButton = GetButtonFromPodcast(oPodcast);
        if ( oButton != null )
        {
            oButton.UnlinkFromLayout();
            m_aButtons.remove( oButton );
        }
    }

    public void Clear()
    {
        // Each button leaves its layout before the list is emptied.
        m_aButtons.forEach( ( oButton ) ->
        {
            oButton.UnlinkFromLayout();
        });
        m_aButtons.clear();
    }

    public void LinkToView( LinearLayout oLinearLayout )
    {
        m_oLinearLayout = oLinearLayout;
        m_aButtons.forEach( ( oButton ) ->
        {
            oButton.LinkToLayout(oLinearLayout);
        });
    }
}
