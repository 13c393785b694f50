/*
 * Radio top menu with three buttons, Direct, Webradios and Replays, holding ids 0, 1 and 2.
 */
package be.elletec.belrtl;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

public class TopMenuRadioView extends TopMenuView {

    public TopMenuRadioView(Activity oActivity, Object oView, FragmentManager oFragmentManager)
    {
        super( oActivity, oView, oFragmentManager );

        this.AddButton( "Direct", oFragmentManager.findFragmentByTag("LiveFragment" ) );
        this.AddButton( "Webradios", oFragmentManager.findFragmentByTag("WebradiosFragment" ) );
        this.AddButton( "Replays", oFragmentManager.findFragmentByTag("ReplayFragment" ) );

    }

    /**
     * These side effects run before the base class activates the button. The social row shows only
     * for id 0, and id 2 loads the last replay's podcasts when one is set.
     */
    public void OnButtonClicked(int nId) {

        if (MainActivity.oInstance.m_oSocialMenuView != null)
        {
            MainActivity.oInstance.m_oSocialMenuView.Show(nId == 0 ? true : false );
        }

        if (nId == 2) { // replay button selected
            if (ConfigManager.oInstance.m_oReplayLast != null) {
                ConfigManager.oInstance.m_oReplayLast.LoadPodcasts();
            }
        }

        super.OnButtonClicked( nId );
    }

}
