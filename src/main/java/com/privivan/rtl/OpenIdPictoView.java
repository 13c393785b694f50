/*
 * Account badge view: clicking it opens the account page. Each controller update shows either the
 * signed-in user's first name with the active icon, or an empty name with the inactive icon.
 */
package com.privivan.rtl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class OpenIdPictoView extends DynamicView
{
    TextView vName = null;
    ImageView vPicto = null;

    public OpenIdPictoView(View view)
    {
        super(view);
        vName = view.findViewById(R.id.openIdName);
        vPicto = view.findViewById(R.id.openIdPicto);

        m_oView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                MainActivity.oInstance.showMoncomptePage();
            }
        });
    }

    @Override
    public void UpdateFromController(Controller oController)
    {
        super.UpdateFromController(oController);
        // The controller must be an OpenIdUserHandler; any other type fails this cast.
        OpenIdUserHandler m = (OpenIdUserHandler)oController;

        if (OpenIdManager.oInstance.stateHandler.authState.isAuthorized())
        {
            // findViewById returns null when the layout has no openIdName, so the name is only set
            // when that view was found.
            if (vName != null) vName.setText(m.mFirstname);
            vPicto.setImageResource(R.drawable.moncompte_picto);
        }
        else
        {
            if (vName != null) vName.setText("");
            vPicto.setImageResource(R.drawable.moncompte_inactif);
        }
    }
}
