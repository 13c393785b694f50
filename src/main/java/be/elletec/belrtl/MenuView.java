/*
 * Builds the tab bar: one MenuViewButton per tab is added to a LinearLayout in a fixed order, so
 * ids 0 to 3 are Radio, News, Message and RGPD. It also routes tab clicks. Fragments found by tag
 * are detached at construction and later attached by whichever button is selected. The RGPD tab
 * has no fragment and instead opens the Didomi consent notice without changing the current tab.
 */
package be.elletec.belrtl;

import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import io.didomi.sdk.Didomi;
import io.didomi.sdk.exceptions.DidomiNotReadyException;

import java.util.ArrayList;

public class MenuView {
    /**
     * Static, so building another MenuView replaces the layout for all instances.
     */
    public static LinearLayout m_oView = null;
    public MainActivity m_oActivity = null;
    public int m_nNbButtons = 0;
    public ArrayList m_aButtons = new ArrayList();
    public int m_nCurrentTabId = 0;

    public MenuView(MainActivity a_oMainActivity, Object a_oView) {
        m_oActivity = a_oMainActivity;
        // The view passed in must be a LinearLayout or this cast throws.
        m_oView = (LinearLayout) a_oView;

        FragmentManager fm = a_oMainActivity.getSupportFragmentManager();
        Fragment oRadioFragment = fm.findFragmentByTag("RadioFragment");
        // Call order fixes the ids that OnButtonClicked tests (1 for News, 3 for RGPD); a fragment
        // not found by tag leaves that button without one.
        AddButton("Radio", R.drawable.radio_inactif, R.drawable.radio_actif, oRadioFragment);
        Fragment oNewsFragment = fm.findFragmentByTag("NewsFragment");
        AddButton("News", R.drawable.news_inactif, R.drawable.news_actif, oNewsFragment);
        Fragment oMsgFragment = fm.findFragmentByTag("MsgFragment");
        AddButton("Message", R.drawable.message_inactif, R.drawable.message_actif, oMsgFragment);
        AddButton("RGPD", R.drawable.rgpd_inactif, R.drawable.rgpd_actif, null);
    }

    public MenuViewButton AddButton(String a_sTitle,int a_nInactiveBackgroundId,int a_nActiveBackgroundId,Fragment a_oFragment) {
        if(a_oFragment != null) {
            FragmentManager supportFragmentManager = m_oActivity.getSupportFragmentManager();
            FragmentTransaction trans = supportFragmentManager.beginTransaction();
            // Detached up front so every tab starts hidden until a button activates it;
            // commitAllowingStateLoss avoids the exception thrown after state is saved, at the
            // cost of possibly losing this transaction on restore.
            trans.detach(a_oFragment);
            trans.commitAllowingStateLoss();
        }
        // The id is the running count, so each button's index in m_aButtons equals its id, which
        // also becomes its view id.
        MenuViewButton oButton = new MenuViewButton(m_oActivity,m_nNbButtons,a_sTitle,a_nInactiveBackgroundId,a_nActiveBackgroundId,a_oFragment);
        m_oView.addView(oButton.getLinearLayout());
        m_aButtons.add(oButton);
        m_nNbButtons++;
        return oButton;
    }

    public void OnButtonClicked(int a_nTabId) {
        if(m_oActivity.oInstance.m_oSocialMenuView != null) {
            // The social menu is shown only on the Radio tab.
            m_oActivity.oInstance.m_oSocialMenuView.Show(a_nTabId==0);
        }

        // Special case : RGPD button
        if(a_nTabId==3) {
            try {
                final AnalyticsManager am = AnalyticsManager.oInstance;
                am.OnScreenView("rgpd/consent notice");
                // Throws DidomiNotReadyException until the Didomi SDK is ready; the exception is
                // only printed.
                Didomi.getInstance().forceShowNotice(m_oActivity.oInstance);
            } catch (DidomiNotReadyException e) {
                e.printStackTrace();
            }
        } else {

            m_nCurrentTabId = a_nTabId;
            // Activate the selected button, deactivate the others
            m_aButtons.forEach(menuViewButton -> ((MenuViewButton) menuViewButton).ActivateOnId(a_nTabId));

            if (a_nTabId == 1) {
                // Selecting News also calls showRateApp.
                m_oActivity.showRateApp();
            }
        }

        // Reload Ad
        if(m_oActivity.oInstance.m_oAdManager != null) {
            m_oActivity.oInstance.m_oAdManager.Reload();
        }
    }


}
