/*
 * Keeps the list of radio buttons shown in a GridLayout, together with the main radio and the
 * vision radio. Buttons can be added before the grid is known; LinkToView later attaches every
 * existing button to it.
 */
package be.elletec.belrtl;

import android.app.Activity;
import android.widget.GridLayout;

import java.util.ArrayList;

public class RadioSelector
{
    public Activity m_oActivity = null;
    public ArrayList<RadioSelectorButton> m_aButtons = new ArrayList<>();
    public RadioSelectorButton m_oMainRadioButton = null;
    public RadioSelectorButton m_oVisionButton = null;

    public GridLayout m_oLinearLayout = null;

    public Radio m_oMainRadio = null;
    public Radio m_oVisionRadio = null;

    public RadioSelector(Activity activity)
    {
        m_oActivity = activity;
    }

    /**
     * Matches on m_nId rather than object identity, and returns the first match or null.
     */
    public RadioSelectorButton GetButtonFromRadio(Radio radio)
    {
        for (int i = 0; i<m_aButtons.size(); i++)
        {
            if(m_aButtons.get(i).m_oRadio.m_nId == radio.m_nId)
            {
                return m_aButtons.get(i);
            }
        }
        return null;
    }

    /**
     * Besides storing the radio, this also has MainActivity make it the default radio.
     */
    public void SetMainRadio(Radio radio)
    {
        m_oMainRadio = radio;
        MainActivity.oInstance.SetDefaultRadio(radio);
    }

    public Radio GetMainRadio()
    {
        return m_oMainRadio;
    }

    public Radio GetVisionRadio()
    {
        return m_oVisionRadio;
    }

    public void SetVision(Radio oVisionRadio)
    {
        m_oVisionRadio = oVisionRadio;
    }

    public void AddRadio(Radio radio)
    {
        // The button joins the grid at once if LinkToView has already run; otherwise it waits,
        // detached, until LinkToView runs.
        RadioSelectorButton radioSelectorButton = new RadioSelectorButton(radio, m_oActivity, m_oLinearLayout);
        m_aButtons.add(radioSelectorButton);
    }

    public void RemoveRadio(Radio radio)
    {
        // A radio with no matching button is ignored.
        RadioSelectorButton radioSelectorButton = GetButtonFromRadio(radio);
        if(radioSelectorButton != null)
        {
            radioSelectorButton.UnlinkFromLayout();
            m_aButtons.remove(radioSelectorButton);
        }
    }

    public void LinkToView( GridLayout linearLayout)
    {
        m_oLinearLayout = linearLayout;
        // Each button removes itself from any previous parent before it joins the new grid.
        m_aButtons.forEach((radioButton) -> {
            radioButton.LinkToLayout(m_oLinearLayout);
        });
    }
}
