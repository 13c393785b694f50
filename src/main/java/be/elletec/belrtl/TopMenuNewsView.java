/*
 * News top menu with two buttons, Info with id 0 and Sport with id 1, each bound to the fragment
 * found under its tag.
 */
package be.elletec.belrtl;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

public class TopMenuNewsView extends TopMenuView {

    public TopMenuNewsView(Activity oActivity, Object oView, FragmentManager oFragmentManager)
    {
        super( oActivity, oView, oFragmentManager );

        this.AddButton( "Info", oFragmentManager.findFragmentByTag("InfoFragment" ) );
        this.AddButton( "Sport", oFragmentManager.findFragmentByTag("SportFragment" ) );

    }

}
