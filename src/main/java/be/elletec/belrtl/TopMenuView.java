/*
 * Base class for the top menus. Each AddButton detaches the given fragment, creates a button bound
 * to it with the next index as its id, and puts it in the menu layout. A click is relayed to every
 * button through ActivateOnId with the clicked id.
 */
package be.elletec.belrtl;

import android.app.Activity;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

public class TopMenuView {

    /**
     * The layout that this menu's AddButton fills.
     */
    public LinearLayout m_oView;

    public Activity m_oActivity = null;
    public int m_nNbButtons = 0;
    public ArrayList m_aButtons = new ArrayList();
    public FragmentManager m_oFragmentManager;

    public TopMenuView(Activity oActivity, Object oView, FragmentManager oFragmentManager)
    {
        this.m_oFragmentManager = oFragmentManager;
        this.m_oActivity = oActivity;

        this.m_oView = (LinearLayout)oView;

    }

    public TopMenuViewButton AddButton(String sTitle, Fragment oFragment) {

        if (oFragment != null) {

            // The fragment is detached as it is registered. commitAllowingStateLoss lets the
            // commit go through even after the activity's state has been saved. A null fragment
            // skips this step.
            FragmentTransaction oTransaction = this.m_oFragmentManager.beginTransaction();

            oTransaction.detach(oFragment);
            oTransaction.commitAllowingStateLoss();

        }

        TopMenuViewButton oNewButton = new TopMenuViewButton( this, this.m_nNbButtons, sTitle
                , oFragment, this.m_oFragmentManager );

        this.m_oView.addView( oNewButton.getButton() );

        this.m_aButtons.add( oNewButton );
        this.m_nNbButtons ++;

        return oNewButton;
    }

    public void OnButtonClicked(int nId)
    {
        this.m_aButtons.forEach( (oButton) -> {
            ((TopMenuViewButton)oButton).ActivateOnId( nId );
        });

    }

}
