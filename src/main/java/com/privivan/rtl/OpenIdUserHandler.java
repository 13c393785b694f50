/*
 * Holds the signed-in user's profile fields, parsed from a userinfo JSON object. That JSON is kept
 * in the same "AuthState" preference file under its own key, guarded by a lock. refresh resets the
 * fields and reloads the stored JSON through setUser, which fills the fields, saves the JSON and
 * then redraws the account screen and views. fetchUserInfo gets fresh tokens through AppAuth and
 * calls the discovery document's userinfo endpoint with a bearer token. It hands the parsed reply
 * to setUser. openProfile opens a fixed profile page in a custom tab when a browser is found, or
 * in a plain view intent otherwise.
 */
package com.privivan.rtl;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Log;

import androidx.browser.customtabs.CustomTabsIntent;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.locks.ReentrantLock;

import net.openid.appauth.AppAuthConfiguration;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.browser.AnyBrowserMatcher;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenIdUserHandler extends Controller {

    private static final String STORE_NAME = "AuthState";
    private static final String KEY_USER = "user";

    private static final int RC_PROFILE = 3;

    private ReentrantLock mPrefsLock = null;
    private SharedPreferences mPrefs = null;

    public String mEmail = "";
    public String mName = "";
    public String mFirstname = "";
    public String mUid = "";

    /**
     * The last object given to setUser. Null means no user, and saveUser turns that into removing
     * the stored key.
     */
    JSONObject mJson = null;

    public OpenIdUserHandler() {
        mPrefs = MainActivity.oInstance.getSharedPreferences(STORE_NAME, Context.MODE_PRIVATE);
        mPrefsLock = new ReentrantLock();
        // refresh ends in saveUser, which updates MoncompteFragment.oInstance, so that fragment
        // must exist before this handler is built.
        refresh();
    }

    public void refresh() {
        clear();
        setUser(loadUser());
    }

    public void openProfile() {
        Log.d("OPENID","Open profile");
        Uri profileUri = new Uri.Builder()
                .scheme("https")
                .authority("sso.example")
                .build();
        AppAuthConfiguration.Builder appAuthConfigBuilder = new AppAuthConfiguration.Builder();
        appAuthConfigBuilder.setBrowserMatcher(AnyBrowserMatcher.INSTANCE);
        appAuthConfigBuilder.build();
        CustomTabsIntent.Builder intentBuilder =
                new CustomTabsIntent.Builder();
        intentBuilder.setShowTitle(true);
        CustomTabsIntent intent = intentBuilder.build();

        // Check for browser that supports the custom tab intent
        List<ResolveInfo> resolveInfoList =
                MainActivity.oInstance.getPackageManager().queryIntentActivities(
                        new Intent()
                                .setAction(Intent.ACTION_VIEW)
                                .addCategory(Intent.CATEGORY_BROWSABLE)
                                .setData(profileUri),
                        PackageManager.MATCH_DEFAULT_ONLY);
        // Nothing matched as a default handler, so the query is repeated with MATCH_ALL to include
        // browsers not marked as default.
        if (resolveInfoList.isEmpty()) {
            resolveInfoList =
                    MainActivity.oInstance.getPackageManager().queryIntentActivities(
                            new Intent()
                                    .setAction(Intent.ACTION_VIEW)
                                    .addCategory(Intent.CATEGORY_BROWSABLE)
                                    .setData(profileUri),
                            PackageManager.MATCH_ALL);
        }
        if (!resolveInfoList.isEmpty()) {
            // If there is a browser that supports custom tabs Open it with a custom tab url
            intent.intent.setPackage(resolveInfoList.get(0).activityInfo.packageName);
            intent.launchUrl(MainActivity.oInstance, profileUri);
        } else {
            // Otherwise, fall back to a plain view intent
            Intent otherIntent = new Intent(Intent.ACTION_VIEW, profileUri);
            MainActivity.oInstance.startActivity(otherIntent);
        }
    }

    public void clear() {
        // Placeholder display name shown while no user is loaded. Every other field is emptied.
        mName = "Non connecté";
        mEmail = "";
        mFirstname = "";
        mUid = "";
        mJson = null;
    }

    public Boolean isConnected() {
        // Connection depends only on the first name. A reply without "firstname" therefore counts
        // as not connected even if an email was read.
        return !mFirstname.isEmpty();
    }

    public void setUser(JSONObject jsonObject) {
        // With a null argument, as refresh passes when nothing is stored, the first getString
        // throws and is swallowed. mJson stays null, and the save removes the key.
        clear();
        mJson = jsonObject;
        // getString throws on a missing key, so fields read before it keep their values and later
        // ones stay empty. For example, a reply with email and fullName but no firstname sets
        // mEmail and mName and leaves isConnected false. The user id is passed to the consent
        // manager only when all four keys are present.
        try {
            mEmail = jsonObject.getString("email");
            mName = jsonObject.getString("fullName");
            mFirstname = jsonObject.getString("firstname");
            mUid = jsonObject.getString("uid");

            MainActivity.oInstance.m_oDidomiManager.setUser(mUid);
        }catch(Exception e){}
        // Saves even after a partial parse, so the whole raw object is stored and the UI is
        // redrawn.
        saveUser();
    }

    public void saveUser() {
        mPrefsLock.lock();
        try {
            SharedPreferences.Editor editor = mPrefs.edit();
            if (mJson == null) {
                editor.remove(KEY_USER);
            } else {
                editor.putString(KEY_USER, mJson.toString());
            }

            // On a failed commit the exception skips the UI updates below; the lock is still
            // released.
            if (!editor.commit()) {
                throw new IllegalStateException("Failed to write user to shared prefs");
            }
        } finally {
            mPrefsLock.unlock();
        }
        MoncompteFragment.oInstance.updateUI();
        RefreshViews();
    }

    public JSONObject loadUser() {
        String stateJson = null;
        JSONObject state = null;

        mPrefsLock.lock();
        try {
            stateJson = mPrefs.getString(KEY_USER, null);
            if (stateJson == null) {
                // Returning inside the try still runs the finally block, so the lock is released
                // on every path.
                return null;
            } else {
                try {
                    state = new JSONObject(stateJson);
                } catch (JSONException jsonException) {
                    // could not read the stored user, discard it
                    Log.e("OPENID", "Failed to deserialize stored auth state - discarding");
                    // An unparseable stored value is treated like no user, and refresh then clears
                    // the key through setUser(null).
                    return null;
                }
            }
        } finally {
            mPrefsLock.unlock();
        }
        return state;
    }

    public void fetchUserInfo() {

            AppAuthConfiguration.Builder appAuthConfigBuilder = new AppAuthConfiguration.Builder();
            appAuthConfigBuilder.setBrowserMatcher(AnyBrowserMatcher.INSTANCE);
            AppAuthConfiguration appAuthConfig = appAuthConfigBuilder.build();
            AuthorizationService authorizationService = new AuthorizationService(MainActivity.oInstance, appAuthConfig);
            // Refreshes the access token first if it has expired, then calls the private overload
            // with the fresh tokens.
            // The service is disposed once the tokens are known.
            OpenIdManager.oInstance.stateHandler.authState
                    .performActionWithFreshTokens(authorizationService, (accessToken, idToken, ex) -> {
                        authorizationService.dispose();
                        fetchUserInfo(accessToken, idToken, ex);
                    });

    }


    private void fetchUserInfo(String accessToken, String idToken, AuthorizationException ex) {
        // A failed token refresh leaves the current user and stored JSON untouched.
        if (ex != null) {
            Log.e("OPENID", "Token refresh failed when fetching user info");
            return;
        }

        Uri aUrl=OpenIdManager.oInstance.configurationHandler.configuration.discoveryDoc.getUserinfoEndpoint();

        UrlLoader urlLoader = new UrlLoader(aUrl.toString(), false, null);
        // Sent as the Authorization value of the userinfo request.
        urlLoader.m_sBearer = "Bearer " + accessToken;
        urlLoader.Load(new Callable<Void>() {
            @Override
            public Void call() {
                // Runs when the loader finishes. Invalid JSON or any exception from setUser is
                // only logged, so the previous user data stays shown.
                String sJson=urlLoader.m_sContent;

                try {
                    JSONObject axInfo = new JSONObject(sJson);
                    setUser(axInfo);
                } catch (JSONException jsonException) {
                    Log.e("OPENID",jsonException.getMessage());
                }catch(Exception exception){
                    Log.e("OPENID",exception.toString());
                }
                return null;
            }
        });
    }

}
