/*
 * Horizontal tab bar backed by a LinearLayout. AddButton detaches the tab's fragment so nothing
 * shows until a tab is chosen, creates a TopMenuViewButton, and appends it. A click reaches
 * OnButtonClicked with the button's view id. Every tab then compares that id with its own,
 * attaching its fragment if it matches and detaching it otherwise.
 */
package com.privivan.rtl;

import android.app.Activity;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

public class TopMenuView {

    public LinearLayout m_oView;

    public Activity m_oActivity;
    public ArrayList m_aButtons;
    /**
     * Count of buttons added so far. It becomes the next button's id and view id, so ids run 0, 1,
     * 2 in insertion order.
     */
    public int m_nNbButtons;
    public FragmentManager m_oFragmentManager;

    public TopMenuView(Activity oActivity,Object oLayout, FragmentManager oFragmentManager) {
        m_oView = null;
        m_oActivity = null;
        m_nNbButtons = 0;
        m_aButtons = new ArrayList();
        m_oFragmentManager = oFragmentManager;

        m_oActivity = oActivity;
        // oLayout must be a LinearLayout, or this cast throws ClassCastException.
        m_oView = (LinearLayout) oLayout;

        m_oView.setBackgroundColor(oActivity.getColor(R.color.app_color));
    }

    public TopMenuViewButton AddButton(String sName,boolean bSkipFirst,Fragment oFragment) {
        if (oFragment != null) {
            FragmentTransaction oFragmentTransaction = m_oFragmentManager.beginTransaction();
            oFragmentTransaction.detach(oFragment);
            // commitAllowingStateLoss lets the detach go through even after the activity state has
            // been saved, when a plain commit would throw.
            oFragmentTransaction.commitAllowingStateLoss();
        }

        TopMenuViewButton oButton = new TopMenuViewButton(this, m_nNbButtons, sName, bSkipFirst, oFragment,m_oFragmentManager);
        m_oView.addView(oButton.getButton());
        m_aButtons.add(oButton);
        m_nNbButtons++;
        return oButton;
    }

    /**
     * Runs for every tab on each click: the matching tab activates and all others deactivate.
     */
    public void OnButtonClicked(int nId) {
        m_aButtons.forEach(obj-> {
            ((TopMenuViewButton)obj).ActivateOnId(nId);
        });
    }
}
