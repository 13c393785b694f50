/*
 * Builds the events tab bar with up to three tabs. Each tab is added only when its config string
 * resource is non-empty and is bound to the fragment registered under its tag. News and Concours
 * pass true so their first activation sends no navigation event; Agenda passes false.
 */
package com.privivan.rtl;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

public class TopMenuEventsView extends TopMenuView {
    public TopMenuEventsView(Activity oActivity, Object oLayout, FragmentManager oFragmentManager) {
        super(oActivity, oLayout, oFragmentManager);
        if (!MainActivity.oInstance.getResources().getString(R.string.config_info).isEmpty()) {
            // findFragmentByTag returns null when no fragment has this tag; the tab then only
            // restyles itself when clicked.
            AddButton("News", true, oFragmentManager.findFragmentByTag("NewsFragment"));
        }
        if (!MainActivity.oInstance.getResources().getString(R.string.config_concours).isEmpty()) {
            AddButton("Concours", true, oFragmentManager.findFragmentByTag("ConcoursFragment"));
        }
        if (!MainActivity.oInstance.getResources().getString(R.string.config_agenda).isEmpty()) {
            AddButton("Agenda", false, oFragmentManager.findFragmentByTag("AgendaFragment"));
        }
    }
}
