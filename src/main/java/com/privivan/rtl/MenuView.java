/*
 * Builds the bottom tab bar. The constructor adds five buttons in a fixed order, so their ids run
 * from 0 to 4, and detaches each tab's fragment found by tag. A click reaches OnButtonClicked,
 * which updates the now-playing view, then either shows the consent notice or makes the clicked id
 * the current tab by passing it to every button.
 */
package com.privivan.rtl;

import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import io.didomi.sdk.Didomi;
import io.didomi.sdk.exceptions.DidomiNotReadyException;

import java.util.ArrayList;

public class MenuView {

    public MainActivity m_oActivity = null;
    /**
     * Static, so every instance adds its buttons to the layout of the most recently built menu.
     */
    public static LinearLayout m_oView;
    public int m_nNbButtons = 0;
    /**
     * Raw list of MenuViewButton, in id order; hidden buttons are in it too.
     */
    public ArrayList m_aButtons = new ArrayList();
    public int m_nCurrentTabId = 0;

    public MenuView(MainActivity in_oActivity, Object in_oView) {
        m_oActivity = in_oActivity;
        m_oView  = (LinearLayout)in_oView;
        FragmentManager ofm = m_oActivity.getSupportFragmentManager();
        // Only the first button gets skip-first, so its first activation sends no navigation
        // event.
        AddButton("Accueil", true, R.drawable.home_inactif, R.drawable.home_picto, ofm.findFragmentByTag("LiveFragment"), false);
        AddButton("Message", false, R.drawable.message_inactif, R.drawable.message_picto, ofm.findFragmentByTag("MessageFragment"), false);
        AddButton("Podcasts", false, R.drawable.replay_inactif, R.drawable.replay_picto, ofm.findFragmentByTag("ReplayFragment"), false);
        AddButton(MainActivity.oInstance.getResources().getString(R.string.menu_events), false, R.drawable.events_inactif, R.drawable.events_picto, ofm.findFragmentByTag("EventsFragment"), false);
        // The account button is created hidden. It is never added to the layout, but it takes id 4
        // and still follows activation.
        AddButton("Mon compte", false, R.drawable.moncompte_inactif, R.drawable.moncompte_picto, ofm.findFragmentByTag("MoncompteFragment"), true);
    }

    /**
     * The new button's id is the number of buttons added so far, so ids match list positions. When
     * the tag lookup finds no fragment, the button is still made, but activating it only changes
     * its look.
     */
    public MenuViewButton AddButton(String in_sName, boolean in_bSkipFirst, int in_nInactiveBackgroundId, int in_nActiveBackgroundId, Fragment in_oFragment, boolean in_bHidden) {
        if (in_oFragment != null) {
            FragmentTransaction ofmt = m_oActivity.getSupportFragmentManager().beginTransaction();
            ofmt.detach(in_oFragment);
            // commitAllowingStateLoss lets the detach go through even after the activity has saved
            // its state.
            ofmt.commitAllowingStateLoss();
        }

        MenuViewButton oButton = new MenuViewButton(m_oActivity, m_nNbButtons, in_sName, in_bSkipFirst, in_nInactiveBackgroundId, in_nActiveBackgroundId,  in_oFragment);
        if (!in_bHidden)
            m_oView.addView(oButton.getLinearLayout());
        m_aButtons.add(oButton);
        m_nNbButtons++;
        return oButton;
    }

    public void OnButtonClicked(int in_nButtonId) {
        if (MainActivity.oInstance.m_oPlayingNowView != null) {
            // The now-playing view is shown only for ids 0 and 1.
            MainActivity.oInstance.m_oPlayingNowView.Show((in_nButtonId == 0 || in_nButtonId == 1));
        }
        // Id 6 opens the consent notice and leaves the current tab and the buttons as they are. If
        // the consent SDK isn't ready, the exception is only printed.
        if (in_nButtonId == 6) {
            try {
                AnalyticsManager.oInstance.OnScreenView("rgpd/consent notice");
                Didomi.getInstance().forceShowNotice(MainActivity.oInstance);
            } catch (DidomiNotReadyException e) {
                e.printStackTrace();
            }
        } else {
            m_nCurrentTabId = in_nButtonId;
            // Each button compares its own id with the clicked one; the match is activated and the
            // others are deactivated, which detaches their fragments.
            m_aButtons.forEach((oButton) ->
            {
                ((MenuViewButton) oButton).ActivateOnId(in_nButtonId);
            });
            // Choosing id 1 also asks the activity to prompt for an app rating.
            if (in_nButtonId == 1) {
                MainActivity.oInstance.showRateApp();
            }
        }
    }
}
