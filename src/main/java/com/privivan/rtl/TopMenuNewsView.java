/*
 * Builds the news top menu with two buttons, each linked to the fragment the FragmentManager holds
 * under its tag, added in order "RTL Info" then "RTL Sport".
 */
package com.privivan.rtl;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

//**************************************************************************************************************************

public class TopMenuNewsView extends TopMenuView {

    //**********************************************************************************************************************
    public TopMenuNewsView(Activity oParentActivity, Object oAttrs, FragmentManager oFragmentManager)
    {
        super(oParentActivity, oAttrs, oFragmentManager);

        // Only this first button is given true; the second gets false. A tag with no added
        // fragment passes null.
        AddButton("RTL Info", true, oFragmentManager.findFragmentByTag("InfoFragment"));
        AddButton("RTL Sport", false, oFragmentManager.findFragmentByTag("SportFragment"));
    }
}

//**************************************************************************************************************************

//[EOF]
