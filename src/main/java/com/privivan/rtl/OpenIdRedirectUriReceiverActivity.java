/*
 * Activity that takes an authorization response from its launching intent, passes it with any
 * error to the state handler, and closes itself at once.
 */
package com.privivan.rtl;

import android.app.Activity;
import android.os.Bundle;

import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationResponse;

public class OpenIdRedirectUriReceiverActivity extends Activity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        final AuthorizationResponse resp = AuthorizationResponse.fromIntent(getIntent());
        final AuthorizationException ex = AuthorizationException.fromIntent(getIntent());

        if (resp != null)
        {
            // authorization completed
            OpenIdManager.oInstance.stateHandler.update(resp, ex);
        }
        // Finishing inside onCreate means the activity never stays on screen.
        finish();
    }
}
