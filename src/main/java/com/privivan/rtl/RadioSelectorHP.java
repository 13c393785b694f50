/*
 * Fills a horizontal list with one home-page button for every non-video radio in the webradios
 * config. It registers with the config on creation.
 */
package com.privivan.rtl;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class RadioSelectorHP extends RadiosView {
    public LinearLayout m_oLayout = null;
    public RadioSelectorHP(ViewGroup oViewGroup) {
        super(oViewGroup);
        // The given group must be a LinearLayout, or this cast throws.
        m_oLayout = (LinearLayout) oViewGroup;
        ConfigManager.oInstance.m_oConfigWebradios.RegisterView(this);

    }

    @Override
    public void UpdateFromRadios(ArrayList<Radio> aoRadios) {
        super.UpdateFromRadios(aoRadios );
        aoRadios.forEach(radio -> {
            // Only the video flag is checked here, so webradios and live stations both get a
            // button.
            if (!radio.m_bVideo) {
                RadioSelectorHPButton selectorHPButton = new RadioSelectorHPButton(radio);
                AddView(selectorHPButton);
            }
        });
    }
}
