/*
 * Abstract base that pairs a Radio with its root View; the constructor stores the radio and then
 * calls createButton, which subclasses override.
 */
package com.privivan.rtl;

import android.view.View;

public abstract class RadioView
{
    public View m_oView = null;
    public Radio m_oRadio;

    //-----------------------------------------------------------------------------------------------------------------
    public RadioView(Radio oRadio)
    {
        m_oRadio = oRadio;
        createButton();
    }

    public void createButton() {}

    public void updateButton() {}
}
