/*
 * Drives the Didomi consent SDK. Initialize sets it up, and the ready callback applies any user id
 * that was deferred, reports the consent state to MainActivity when no consent has to be
 * collected, and sets up the UI. After that, hiding the notice reports the state again. Tracking
 * counts as enabled exactly when the "cookies" purpose is enabled. setUser stores the id until the
 * SDK is ready, and the ready callback then passes it on once.
 */
package com.privivan.rtl;

import android.content.SharedPreferences;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import io.didomi.sdk.Didomi;
import io.didomi.sdk.DidomiInitializeParameters;
import io.didomi.sdk.events.ConsentChangedEvent;
import io.didomi.sdk.events.EventListener;
import io.didomi.sdk.events.HideNoticeEvent;
import io.didomi.sdk.events.ShowNoticeEvent;
import io.didomi.sdk.models.CurrentUserStatus;

public class DidomiManager {
    public static String sLogTag = "Didomi";

    // REGION
    public Boolean m_bTrackingEnabled = false;
    public Boolean m_bReady = false;
    public String m_UserId = null;

    // METHODS

    public DidomiManager(String sApiKey, FragmentActivity oActivity) {
        Initialize(sApiKey, oActivity);
    }

    public void Initialize(String sApiKey, FragmentActivity oActivity) {
        // Initialize the Didomi SDK
        try {
            Didomi.getInstance().setLogLevel(Log.INFO);
            // Any exception from setup or listener registration is caught and logged below, so the
            // constructor never throws from here.
            Didomi.getInstance().initialize(oActivity.getApplication(), new DidomiInitializeParameters(sApiKey));

            Didomi.getInstance().onError(() -> {
                Log.e(sLogTag, "onError");
            });

            Didomi.getInstance().onReady(() -> {
                // The flag is set first, so later setUser calls go straight to the SDK.
                m_bReady = true;

                // Only the last id given before ready is kept, and it is cleared after use so it
                // is not applied twice.
                if (m_UserId != null) {
                    Didomi.getInstance().setUser(m_UserId);
                    m_UserId = null;
                }

                // When consent need not be collected, no notice is shown or hidden, so the state
                // is reported here instead.
                if (!Didomi.getInstance().shouldConsentBeCollected()) {
                    MainActivity.oInstance.OnConsentChanged(isTrackingEnabled());
                }

                Didomi.getInstance().setupUI(oActivity);
            });

            Didomi.getInstance().addEventListener(new EventListener() {
                @Override
                public void consentChanged(ConsentChangedEvent event) {
                    Log.d(sLogTag, "consentChanged");
                }

                @Override
                public void showNotice(ShowNoticeEvent event) {
                    Log.d(sLogTag, "showNotice");
                }

                @Override
                public void hideNotice(HideNoticeEvent event) {
                    Log.d(sLogTag, "hideNotice");
                    // Hiding the notice is treated as the end of the user's choice, so the current
                    // tracking state is sent then.
                    MainActivity.oInstance.OnConsentChanged(isTrackingEnabled());
                }
            });
        } catch (Exception e) {
            Log.e(sLogTag, "Error while initializing the Didomi SDK", e);
        }
    }

    public Boolean isTrackingEnabled() {
        // The result always equals isPurposeEnabled("cookies"), and it is also cached in
        // m_bTrackingEnabled.
        m_bTrackingEnabled = true;

        if (!isPurposeEnabled("cookies")) {
            m_bTrackingEnabled = false;
        }

        return m_bTrackingEnabled;
    }

    public boolean isPurposeEnabled(String sId) {
        Log.d("DIDOMI", "isPurposeEnabled");

        boolean bEnabled = false;

        try {
            CurrentUserStatus oUserInfo = Didomi.getInstance().getCurrentUserStatus();

            // The result is true only if the purpose id is found and enabled. A missing purpose or
            // any SDK exception gives false.
            for (String sPurposeId : oUserInfo.getPurposes().keySet()) {
                if (sId.equals(sPurposeId)) {
                    if (oUserInfo.getPurposes().get(sId).getEnabled()) {
                        bEnabled = true;
                    }
                    break;
                }
            }
        } catch (Exception e) {
            Log.e("DIDOMI", "isPurposeEnabled", e);
        }

        return bEnabled;
    }

    public void setUser(String sId) {
        // m_bReady turns true only inside the onReady callback.
        if (m_bReady) {
            Didomi.getInstance().setUser(sId);
        } else {
            m_UserId = sId;
        }
    }

    public void Reset() {
        try {
            Didomi.getInstance().reset();
        } catch (Exception e) {
            Log.e(sLogTag, "DidomiNotReadyException", e);
            e.printStackTrace();
        }
    }

    public static String getConsentString(FragmentActivity oActivity) {
        String sValue = "";

        try {
            // The query string is only logged. The returned value is read from the default
            // preferences under "IABTCF_TCString" and is "" when the key is missing or an
            // exception occurs.
            String sTCF = Didomi.getInstance().getQueryStringForWebView();
            Log.d(sLogTag, sTCF);

            SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(oActivity);
            sValue = mPrefs.getString("IABTCF_TCString", "");
        } catch (Exception e) {
            Log.e(sLogTag, "getConsentString", e);
        }

        return sValue;
    }
}
