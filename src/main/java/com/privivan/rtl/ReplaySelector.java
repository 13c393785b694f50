/*
 * Keeps the replay buttons and the layout they are shown in. AddReplay builds each button straight
 * into the current layout, or leaves it detached until LinkToView supplies a layout. LinkToView
 * also moves every existing button into the new layout. Buttons are looked up by replay id.
 */
package com.privivan.rtl;

import android.app.Activity;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class ReplaySelector
{
    public Activity m_oActivity = null;
    public ArrayList<ReplaySelectorButton> m_aButtons = new ArrayList<>();

    public LinearLayout m_oLinearLayout = null;

    //-----------------------------------------------------------------------------------------------------------------
    public ReplaySelector(Activity activity)
    {
        m_oActivity = activity;
    }

    //-----------------------------------------------------------------------------------------------------------------
    public ReplaySelectorButton GetButtonFromReplay(Replay p_oReplay)
    {
        // A linear search by id that returns the first match or null, so with duplicate ids only
        // the first button is found and removed.
        for( int nReplay=0; nReplay<m_aButtons.size(); nReplay++ )
        {
            if( m_aButtons.get(nReplay).m_oReplay.m_nId == p_oReplay.m_nId )
                return m_aButtons.get(nReplay);
        }

        return null;
    }

    //-----------------------------------------------------------------------------------------------------------------
    public void AddReplay(Replay p_oReplay)
    {
        // Duplicates are not checked, and a null layout leaves the new button detached.
        m_aButtons.add(new ReplaySelectorButton(p_oReplay, m_oActivity, m_oLinearLayout));
    }

    //-----------------------------------------------------------------------------------------------------------------
    public void RemoveReplay(Replay p_oReplay)
    {
        ReplaySelectorButton oObject = GetButtonFromReplay(p_oReplay);
        if( oObject != null )
        {
            // The button leaves its layout before it is dropped from the list, so the screen and
            // the list stay in step.
            oObject.UnlinkFromLayout();
            m_aButtons.remove(oObject);
        }
    }

    //-----------------------------------------------------------------------------------------------------------------
    public void LinkToView(LinearLayout p_oLinearLayout)
    {
        m_oLinearLayout = p_oLinearLayout;
        // LinkToLayout takes each button out of its old layout first.
        m_aButtons.forEach(o->{o.LinkToLayout(p_oLinearLayout);});
    }
}
