/*
 * Holds a list of radio views and mirrors them into one ViewGroup. AddView appends each view to
 * the list and to the container, and Clear removes each listed view from the container before it
 * empties the list. In this class, UpdateFromRadios only clears.
 */
package com.privivan.rtl;

import android.view.ViewGroup;

import java.util.ArrayList;

public abstract class RadiosView
{
    public ArrayList<RadioView> m_aRadioViews = new ArrayList<>();
    public ViewGroup m_oView;

    //-----------------------------------------------------------------------------------------------------------------
    public RadiosView(ViewGroup view)
    {
        m_oView = view;
    }

    //-----------------------------------------------------------------------------------------------------------------
    public void UpdateFromRadios(ArrayList<Radio> aRadios)
    {
        Clear();
    }

    //-----------------------------------------------------------------------------------------------------------------
    public void AddView(RadioView oView)
    {
        m_aRadioViews.add(oView);
        m_oView.addView(oView.m_oView);
    }

    //-----------------------------------------------------------------------------------------------------------------
    public void Clear()
    {
        // Each view is removed from the container before the list is cleared, which keeps the
        // container and the list in step.
        m_aRadioViews.forEach(oView->{
            m_oView.removeView(oView.m_oView);
        });

        m_aRadioViews.clear();
    }
}
