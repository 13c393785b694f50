/*
 * Stores an AppAuth AuthState as a JSON string under one key of a private SharedPreferences store,
 * with reads and writes serialized by a ReentrantLock. The constructor loads the stored state, or
 * a new empty AuthState when nothing is stored or the JSON cannot be parsed, and writes it
 * straight back through setState. The update overloads fold an authorization or token response
 * into the state and save it. Each completed save then asks OpenIdManager's user handler to reload
 * the stored user, so that handler must already exist when this one is built.
 */
package com.privivan.rtl;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.concurrent.locks.ReentrantLock;

import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.TokenResponse;

import org.json.JSONException;

public class OpenIdStateHandler {

    private static final String STORE_NAME = "AuthState";
    private static final String KEY_STATE = "state";
    public AuthState authState = null;
    private ReentrantLock mPrefsLock = null;
    private SharedPreferences mPrefs = null;

    public OpenIdStateHandler() {
        mPrefs = MainActivity.oInstance.getSharedPreferences(STORE_NAME, Context.MODE_PRIVATE);
        mPrefsLock = new ReentrantLock();
        // loadState never returns null, so the isAuthorized call in the log below always has an
        // object.
        authState=loadState();
        // Writes the loaded state back, which also triggers the user handler refresh.
        setState(authState);
        Log.d("OPENID","Authorized - "+(authState.isAuthorized()?"TRUE":"FALSE"));

    }

    public void setState(AuthState state) {
        authState=state;
        saveState();
    }

    public void saveState() {
        mPrefsLock.lock();
        try {
            SharedPreferences.Editor editor = mPrefs.edit();
            if (authState == null) {
                editor.remove(KEY_STATE);
            } else {
                editor.putString(KEY_STATE, authState.jsonSerializeString());
            }

            // commit writes synchronously and returns false on failure. In that case the exception
            // skips the refresh below, while the finally block still releases the lock.
            if (!editor.commit()) {
                throw new IllegalStateException("Failed to write state to shared prefs");
            }
        } finally {
            mPrefsLock.unlock();
        }
        // Runs after the lock is released, so the user handler can take its own lock on the same
        // preference file.
        OpenIdManager.oInstance.userHandler.refresh();
    }

    public AuthState loadState() {
        String stateJson = null;
        AuthState state = null;

        mPrefsLock.lock();
        try {
            stateJson = mPrefs.getString(KEY_STATE, null);
            if (stateJson == null) {
                state = new AuthState();
            } else {
                try {
                    state = AuthState.jsonDeserialize(stateJson);
                } catch (JSONException jsonException) {
                    // could not read state, clear the state
                    Log.e("OPENID", "Failed to deserialize stored auth state - discarding");
                    state = new AuthState();
                }
            }
        } finally {
            mPrefsLock.unlock();
        }

        return state;
    }

    public void update(AuthorizationResponse response, AuthorizationException ex) {
        // authState is only null after setState(null). A fresh state is then seeded from the
        // loaded configuration before the response is applied.
        if(authState==null) authState = new AuthState(OpenIdManager.oInstance.configurationHandler.configuration);
        authState.update(response, ex);
        saveState();
    }

    public void update(TokenResponse response, AuthorizationException ex) {
        if(authState==null) authState = new AuthState(OpenIdManager.oInstance.configurationHandler.configuration);
        authState.update(response, ex);
        saveState();
    }
}
