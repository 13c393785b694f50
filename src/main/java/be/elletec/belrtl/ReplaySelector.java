/*
 * Keeps one button per replay and attaches them all to whichever LinearLayout was last linked.
 * Buttons added before any layout is linked stay detached until LinkToView places them.
 */
package be.elletec.belrtl;

import android.app.Activity;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class ReplaySelector {

    public Activity m_oActivity = null;

    public ArrayList<ReplaySelectorButton> m_aButtons = new ArrayList<ReplaySelectorButton>();

    public LinearLayout m_oLinearLayout = null;

    public ReplaySelector(Activity oActivity) {
        this.m_oActivity = oActivity;
    }

    /**
     * Linear search by replay id. It returns the first button whose replay has the same id, or
     * null when none matches.
     */
    public ReplaySelectorButton GetButtonFromReplay( Replay oReplay )
    {
        for(int nIdx = 0; nIdx < m_aButtons.size(); nIdx++) {

            if (m_aButtons.get(nIdx).m_oReplay.m_nId == oReplay.m_nId) {
                return m_aButtons.get(nIdx);
            }

        }

        return null;
    }

    /**
     * There is no duplicate check. Adding the same replay twice makes two buttons, and
     * RemoveReplay then removes only the first one.
     */
    public void AddReplay( Replay oReplay )
    {
        ReplaySelectorButton oReplaySelectorButton = new ReplaySelectorButton( oReplay, this.m_oActivity, this.m_oLinearLayout );
        this.m_aButtons.add( oReplaySelectorButton );
    }

    public void RemoveReplay( Replay oReplay )
    {
        ReplaySelectorButton oReplayButton = GetButtonFromReplay( oReplay );
        if (oReplayButton != null) {
            oReplayButton.UnlinkFromLayout();
            this.m_aButtons.remove(oReplayButton);
        }
    }

    public void LinkToView( LinearLayout oLinearLayout ) {
        m_oLinearLayout = oLinearLayout;

        this.m_aButtons.forEach( (oButton) -> {
            oButton.LinkToLayout(m_oLinearLayout);
        });
    }

}
