/*
 * Runs the OpenID Connect browser flows through AppAuth: login with PKCE, logout at the provider,
 * local sign-out, and handling of the browser's result. authorize and endSession each replace the
 * AuthorizationService and start a browser activity on MainActivity with the request code RC_AUTH
 * or RC_END_SESSION. handleActivityResult is given that code back; for a login, it trades the
 * authorization code for tokens, stores them in the state handler and fetches the user's details.
 * Both flows read the provider configuration, discovered by OpenIdConfigurationHandler, through
 * OpenIdManager.oInstance.
 */
package com.privivan.rtl;

import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import net.openid.appauth.AppAuthConfiguration;
import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.EndSessionRequest;
import net.openid.appauth.TokenResponse;
import net.openid.appauth.browser.AnyBrowserMatcher;

public class OpenIdAuthorizationHandler
{
    private static final String MESSAGE_DIGEST_ALGORITHM = "SHA-256";
    private static final String CODE_VERIFIER_CHALLENGE_METHOD = "S256";

    /**
     * Shared by the login, logout and token exchange steps; the token exchange runs on whichever
     * service is current.
     */
    AuthorizationService mAuthService = null;

    /**
     * These hold the last login request and its browser intent.
     */
    private final AtomicReference<AuthorizationRequest> mAuthRequest = new AtomicReference<>();
    private final AtomicReference<Intent> mAuthIntent = new AtomicReference<>();

    // Constantes pour identifier les intentions
    private static final int RC_AUTH = 1;
    /**
     * RC_AUTH and RC_END_SESSION are the request codes handleActivityResult compares against to
     * tell a login result from a logout result.
     */
    private static final int RC_END_SESSION = 2;


    // Autorisation
    public void authorize()
    {
        // Until discovery has given the provider's configuration there is nothing to ask; a
        // failed discovery is started again, so a later tap can log in.
        if (OpenIdManager.oInstance.configurationHandler.configuration == null)
        {
            Log.e("OPENID", "no configuration yet");
            OpenIdManager.oInstance.configurationHandler.discover(OpenIdManager.discoverUrl);
            return;
        }
        AppAuthConfiguration.Builder appAuthConfigurationBuilder = new AppAuthConfiguration.Builder();
        // Any installed browser may host the provider's pages.
        appAuthConfigurationBuilder.setBrowserMatcher((AnyBrowserMatcher.INSTANCE));
        // A fresh service is built on each call, and the previous one disposed.
        // handleActivityResult uses whichever one was created last for the token exchange.
        if (mAuthService != null) mAuthService.dispose();
        mAuthService = new AuthorizationService(MainActivity.oInstance, appAuthConfigurationBuilder.build());

        // Response type code asks the provider for an authorization code, which
        // handleActivityResult later exchanges for tokens. The provider sends it to the redirect
        // URI configured in OpenIdManager.
        AuthorizationRequest.Builder authRequestBuilder =
                new AuthorizationRequest.Builder(
                        OpenIdManager.oInstance.configurationHandler.configuration, // the authorization service configuration
                        OpenIdManager.clientId, // the client ID, typically pre-registered and static
                        "code", // the response type: an authorization code
                        Uri.parse(OpenIdManager.authorizeRedirectUrl)); // the redirect URI to which the auth response is sent

        // PKCE code verifier: 64 random bytes become an 86-character URL-safe Base64 string with
        // no padding or line breaks, within the 43 to 128 characters PKCE allows.
        final SecureRandom secureRandom = new SecureRandom();
        final byte[] randomBytes = new byte[64];
        secureRandom.nextBytes(randomBytes);
        final String codeVerifier = Base64.encodeToString(randomBytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);

        try
        {
            final MessageDigest messageDigest = MessageDigest.getInstance(MESSAGE_DIGEST_ALGORITHM);
            // The challenge is the SHA-256 of the verifier text; the 32-byte digest encodes to 43
            // characters. S256 tells the provider to check the verifier against it during the
            // token exchange.
            final byte[] hashBytes = messageDigest.digest(codeVerifier.getBytes());
            final String codeChallenge = Base64.encodeToString(hashBytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);

            authRequestBuilder.setCodeVerifier(codeVerifier, codeChallenge, CODE_VERIFIER_CHALLENGE_METHOD);
            // openid asks for an ID token, and email and profile ask for the matching user claims.
            authRequestBuilder.setScope("openid email profile");

            AuthorizationRequest authRequest = authRequestBuilder.build();
            mAuthRequest.set(authRequest);

            Intent authIntent = mAuthService.getAuthorizationRequestIntent(mAuthRequest.get());
            mAuthIntent.set(authIntent);

            // The browser's result comes back to MainActivity's activity result under RC_AUTH.
            ActivityCompat.startActivityForResult(MainActivity.oInstance, authIntent, RC_AUTH, null);
        }
        catch (NoSuchAlgorithmException e)
        {
            // If SHA-256 is unavailable, the error is only logged and no login is started.
            Log.d("OPENID", Objects.requireNonNull(e.getMessage()));
        }
    }

    public void endSession()
    {
        AuthState authState = OpenIdManager.oInstance.stateHandler.authState;
        AppAuthConfiguration.Builder appAuthConfigurationBuilder = new AppAuthConfiguration.Builder();
        appAuthConfigurationBuilder.setBrowserMatcher((AnyBrowserMatcher.INSTANCE));
        if (mAuthService != null) mAuthService.dispose();
        mAuthService = new AuthorizationService(MainActivity.oInstance, appAuthConfigurationBuilder.build());

        AuthorizationServiceConfiguration serviceConfig = OpenIdManager.oInstance.configurationHandler.configuration;

        // Logging out at the provider needs an end-session endpoint in the discovered
        // configuration. The ID token is sent as a hint so the provider knows which session to
        // close. Without a configuration or an endpoint, the user is only signed out locally.
        if (null != serviceConfig && null != serviceConfig.endSessionEndpoint)
        {
            Intent endSessionIntent = mAuthService.getEndSessionRequestIntent(
                    new EndSessionRequest.Builder(serviceConfig)
                            .setIdTokenHint(authState.getIdToken())
                            .setPostLogoutRedirectUri(Uri.parse(OpenIdManager.endsessionRedirectUrl))
                            .build());

            // RC_END_SESSION makes handleActivityResult run signOut once the browser returns.
            ActivityCompat.startActivityForResult(MainActivity.oInstance, endSessionIntent, RC_END_SESSION, null);
        }
        else
        {
            signOut();
        }
    }

    public void signOut()
    {
        AuthState currentState = OpenIdManager.oInstance.stateHandler.authState;

        if (null != currentState)
        {
            // The replacement state keeps the provider configuration and any client registration
            // but no tokens. isAuthorized therefore turns false, while a later login needs no new
            // registration.
            AuthState clearedState = new AuthState(currentState.getAuthorizationServiceConfiguration());

            if (null != currentState.getLastRegistrationResponse())
                clearedState.update(currentState.getLastRegistrationResponse());

            OpenIdManager.oInstance.stateHandler.setState(clearedState);
        }
        else
        {
            // With no state at all, null is stored, which the account page treats as signed out.
            OpenIdManager.oInstance.stateHandler.setState(null);
        }
    }

    public void handleActivityResult(Intent intent, int requestCode)
    {
        // Both are read from the intent; for RC_AUTH, only a non-null response is acted on.
        final AuthorizationResponse resp = AuthorizationResponse.fromIntent(intent);
        final AuthorizationException ex = AuthorizationException.fromIntent(intent);

        Log.d("OPENID", "request code " + requestCode);

        if (requestCode == RC_AUTH)
        {
            if (null != resp)
            {
                Log.d("OPENID", "authorization completed");

                // After the process was recreated while the browser was open, authorize() has not
                // run in this one, so a service is made for the token exchange.
                if (mAuthService == null)
                    mAuthService = new AuthorizationService(MainActivity.oInstance);
                // createTokenExchangeRequest builds the code-for-token request from the response,
                // including the PKCE verifier of the original request.
                mAuthService.performTokenRequest(
                        resp.createTokenExchangeRequest(),
                        new AuthorizationService.TokenResponseCallback()
                        {
                            @Override
                            public void onTokenRequestCompleted(
                                    @Nullable TokenResponse resp,
                                    @Nullable AuthorizationException ex)
                            {
                                if (null != resp)
                                {
                                    Log.d("OPENID", "token exchange succeeded");

                                    // The tokens are stored before fetchUserInfo runs, so the user
                                    // lookup comes after the state holds the new tokens.
                                    OpenIdManager.oInstance.stateHandler.update(resp, ex);
                                    OpenIdManager.oInstance.userHandler.fetchUserInfo();
                                }
                                else
                                {
                                    Log.d("OPENID", "token exchange failed");
                                }
                            }
                        });
            }
            else
            {
                Log.d("OPENID", "authorization failed");
            }
        }

        // Any return from the logout browser, successful or not, clears the local state.
        if (requestCode == RC_END_SESSION)
        {
            this.signOut();
        }
    }
}
