/*
 * One tab of a TopMenuView: an equally weighted Button plus the fragment it shows. A click passes
 * the view id to the owning menu, which calls ActivateOnId on every tab. Activate restyles the
 * button and, if a fragment is bound, attaches or detaches it in its own transaction. Activation
 * also sends a navigation event unless the one-shot m_bSkipFirst is set. It also sends a screen
 * view named by the fragment's "OpenScreenValue" argument unless the fragment's own one-shot skip
 * flag is set.
 */
package com.privivan.rtl;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class TopMenuViewButton {
    public Button m_oButton = null;
    public TopMenuView m_oTopMenu = null;
    public Fragment m_oFragment = null;
    public FragmentManager m_oFragmentManager;
    public int m_nId;
    public String m_sName;
    public boolean m_bActive = false;
    public boolean m_bSkipFirst;

    /**
     * These fields hold colour values resolved in the constructor and passed directly to
     * setTextColor and setBackgroundColor.
     */
    public int m_nActiveColorId = 0;
    public int m_nInactiveColorId = 0;
    public int m_nActiveBgColorId = 0;
    public int m_nInactiveBgColorId = 0;

    public TopMenuViewButton(TopMenuView oTopMenu,int nId,String sName, boolean bSkipFirst, Fragment oFragment, FragmentManager oFragmentManager) {
        m_nId = nId;
        m_sName = sName;
        m_bSkipFirst = bSkipFirst;
        m_oTopMenu = oTopMenu;
        m_oFragment = oFragment;
        m_oFragmentManager = oFragmentManager;

        // Active and inactive colours resolve to the same values, so the visible difference
        // between states is the bottom margin set in Activate.
        m_nActiveColorId = MainActivity.oInstance.getColor(R.color.app_black);
        m_nInactiveColorId = MainActivity.oInstance.getColor(R.color.app_black);
        m_nActiveBgColorId = MainActivity.oInstance.getColor(R.color.app_white);
        m_nInactiveBgColorId = MainActivity.oInstance.getColor(R.color.app_white);

        m_oButton = new Button(MainActivity.oInstance);
        // A width of 0 with weight 1.0 shares the menu's width equally among all buttons.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.MATCH_PARENT,
                1.0f
        );
        params.setMargins(0, 0, 0, 0);
        params.gravity = Gravity.NO_GRAVITY;
        m_oButton.setLayoutParams(params);

        m_oButton.setText(sName);
        // The view id equals the tab index, so the click handler can tell the menu which tab was
        // hit through view.getId().
        m_oButton.setId(nId);
        m_oButton.setPadding(0,0,0,0);
        m_oButton.setTextColor(m_nInactiveColorId);

        m_oButton.setTypeface(MainActivity.ttfRegular);
        m_oButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
        m_oButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                m_oTopMenu.OnButtonClicked(view.getId());
            }
        });
    }

    public Button getButton() {
        return m_oButton;
    }

    public void ActivateOnId(int nId) {
        Activate(m_nId == nId);
    }

    public void Activate(boolean bActivate) {
        m_bActive = bActivate;

        m_oButton.setTextColor(m_bActive ? m_nActiveColorId : m_nInactiveColorId);
        m_oButton.setBackgroundColor(m_bActive ? m_nActiveBgColorId : m_nInactiveBgColorId);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) m_oButton.getLayoutParams();
        if (m_bActive) {
            // A bottom margin of 20 raw pixels, not converted from dp, makes the active button
            // shorter than the MATCH_PARENT height of the inactive ones.
            params.setMargins(0,0,0, 20*1);
        }
        else
        {
            params.setMargins(0,0,0,0);
        }
        m_oButton.setLayoutParams(params);

        // Tabs without a fragment only change style.
        if (m_oFragment == null) return;

        if (m_bActive) {
            if (!m_bSkipFirst) {
                PianoManager.getInstance().navigationEvent(m_sName);
            }
            // Cleared whether or not the event was skipped, so only the first activation can be
            // skipped.
            m_bSkipFirst = false;
            // The fragment must be an ExtendedFragment whose arguments hold a non-null
            // "OpenScreenValue"; an empty value sends no screen view.
            if (((ExtendedFragment)m_oFragment).m_bShouldSkipFirstAnalytics)
            {
                ((ExtendedFragment)m_oFragment).m_bShouldSkipFirstAnalytics = false;
            }
            else if (m_oFragment.getArguments().getString("OpenScreenValue").length() > 0) {
                AnalyticsManager.oInstance.OnScreenView(m_oFragment.getArguments().getString("OpenScreenValue"));
            }


            // Attach runs on every activation, and every other tab detaches its fragment on the
            // same click, so only the chosen fragment stays attached.
            FragmentTransaction oFragmentTransaction = m_oFragmentManager.beginTransaction();
            oFragmentTransaction.attach(m_oFragment);
            oFragmentTransaction.commitAllowingStateLoss();
        }
        else {
            FragmentTransaction oFragmentTransaction = m_oFragmentManager.beginTransaction();
            oFragmentTransaction.detach(m_oFragment);
            oFragmentTransaction.commitAllowingStateLoss();
        }
    }
}
