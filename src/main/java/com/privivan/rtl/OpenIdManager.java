/*
 * Single entry point to the OpenID code. Constructing it publishes the instance in oInstance,
 * creates the configuration, authorization, user and state handlers, and starts discovery. The
 * handlers reach one another through oInstance.
 */
package com.privivan.rtl;

import android.util.Log;

public class OpenIdManager
{
    static OpenIdManager oInstance = null;
    /**
     * These are read from resources when the class is first initialised, so MainActivity.oInstance
     * must already be set by then.
     */
    static String discoverUrl = MainActivity.oInstance.getResources().getString(R.string.openid_discoverUrl);
    static String clientId = MainActivity.oInstance.getResources().getString(R.string.openid_clientId);
    static String  authorizeRedirectUrl = MainActivity.oInstance.getResources().getString(R.string.openid_authorizeRedirectUrl);
    static String  endsessionRedirectUrl = MainActivity.oInstance.getResources().getString(R.string.openid_endsessionRedirectUrl);

    public OpenIdConfigurationHandler configurationHandler = null;
    public OpenIdAuthorizationHandler authorizationHandler = null;
    public OpenIdStateHandler stateHandler = null;
    public OpenIdUserHandler userHandler = null;

    public OpenIdManager()
    {
        // Published before discovery starts, because the discovery callback calls back into
        // oInstance.
        OpenIdManager.oInstance = this;

        configurationHandler = new OpenIdConfigurationHandler();
        authorizationHandler = new OpenIdAuthorizationHandler();
        userHandler = new OpenIdUserHandler();
        stateHandler = new OpenIdStateHandler();

        configurationHandler.discover(discoverUrl);
    }

    public void onConfigurationLoaded()
    {
        Log.d("OPENID", "onConfigurationLoaded");
    }
}
