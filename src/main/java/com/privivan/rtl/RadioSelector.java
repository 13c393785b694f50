/*
 * Fills a grid with one card button for each webradio in the webradios config, relisting whenever
 * that config pushes its radios. Creating it registers with the config, and dispose unregisters.
 */
package com.privivan.rtl;

import android.view.ViewGroup;
import android.widget.GridLayout;

import java.util.ArrayList;

public class RadioSelector extends RadiosView {
    public GridLayout m_oLayout = null;

    public RadioSelector(ViewGroup oViewGroup) {
        super(oViewGroup);
        // The given group must really be a GridLayout, or this cast throws.
        m_oLayout = (GridLayout) oViewGroup;
        ConfigManager.oInstance.m_oConfigWebradios.RegisterView(this);
    }

    public void dispose() {
        ConfigManager.oInstance.m_oConfigWebradios.UnregisterView(this);
    }

    @Override
    public void UpdateFromRadios(ArrayList<Radio> aoRadios) {
        super.UpdateFromRadios(aoRadios );
        // Radios whose webradio flag is false get no button here.
        aoRadios.forEach(radio -> {
            if (radio.m_bWebradio) {
                RadioSelectorButton selectorButton = new RadioSelectorButton(radio);
                AddView(selectorButton);
            }
        });
    }
}
