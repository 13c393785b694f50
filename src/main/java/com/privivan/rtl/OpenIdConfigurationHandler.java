/*
 * Holds the OpenID provider configuration read from the provider's discovery document.
 * configuration stays null until a fetch succeeds, and authorize checks that before starting a
 * login.
 */
package com.privivan.rtl;

import android.net.Uri;
import android.util.Log;

import androidx.annotation.Nullable;

import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationServiceConfiguration;

public class OpenIdConfigurationHandler
{
    AuthorizationServiceConfiguration configuration = null;

    // Decouverte
    public void discover(String discoverUrl)
    {
        // fetchFromIssuer reads the discovery document under the given issuer URI and calls back
        // once. On error the old configuration is kept (null after a first failure), so the next
        // authorize call starts discovery again.
        AuthorizationServiceConfiguration.fetchFromIssuer(
                Uri.parse(discoverUrl),
                new AuthorizationServiceConfiguration.RetrieveConfigurationCallback()
                {
                    @Override
                    public void onFetchConfigurationCompleted(
                            @Nullable AuthorizationServiceConfiguration serviceConfiguration,
                            @Nullable AuthorizationException ex)
                    {
                        if (ex != null)
                        {
                            Log.e("OPENID", "failed to fetch configuration");
                            return;
                        }

                        // The configuration is stored before the manager is notified, so
                        // onConfigurationLoaded already sees it.
                        OpenIdConfigurationHandler.this.configuration = serviceConfiguration;
                        OpenIdManager.oInstance.onConfigurationLoaded();
                    }
                });
    }
}
