/*
 * Message top menu with two buttons, Email with id 0 and SMS with id 1, each bound to the fragment
 * found under its tag.
 */
package be.elletec.belrtl;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

public class TopMenuMsgView extends TopMenuView {

    public TopMenuMsgView(Activity oActivity, Object oView, FragmentManager oFragmentManager)
    {
        super( oActivity, oView, oFragmentManager );

        this.AddButton( "Email", oFragmentManager.findFragmentByTag("EmailFragment" ) );
        this.AddButton( "SMS", oFragmentManager.findFragmentByTag("SmsFragment" ) );

    }

}
