/*
 * Builds the message top menu with a single button labelled "SMS", linked to whatever fragment the
 * given FragmentManager holds under the tag "SmsFragment".
 */
package com.privivan.rtl;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

//**************************************************************************************************************************

public class TopMenuMsgView extends TopMenuView {

    //**********************************************************************************************************************
    public TopMenuMsgView(Activity oParentActivity, Object oAttrs, FragmentManager oFragmentManager)
    {
        super(oParentActivity, oAttrs, oFragmentManager);

        // findFragmentByTag returns null when no fragment has that tag, and that null is then
        // passed to AddButton.
        AddButton("SMS", false, oFragmentManager.findFragmentByTag("SmsFragment"));
    }
}
//**************************************************************************************************************************

//[EOF]
