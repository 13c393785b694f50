/*
 * Sets up the Didomi consent SDK and reports the user's tracking consent to MainActivity. This
 * happens once when the SDK is ready and no consent needs collecting, and again each time the
 * consent notice is hidden. Consent counts as given only when the "cookies" purpose is enabled in
 * the user's current status. getConsentString returns the IAB TCF consent string kept in the
 * default SharedPreferences.
 */
package be.elletec.belrtl;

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

public class DidomiManager
{
    /**
     * Set to true from the SDK's onReady callback.
     */
    public Boolean m_bReady = false;
    /**
     * Holds the result of the last isTrackingEnabled call.
     */
    public Boolean m_bTrackingEnabled = false;
    public static String sLogTag = "Didomi";


    public DidomiManager(String sDidomiApiKey, FragmentActivity activity)
    {
        Initialize(sDidomiApiKey, activity);
    }

    public void Initialize(String sDidomiApiKey, FragmentActivity activity)
    {
        try {
            Didomi.getInstance().setLogLevel(Log.INFO);

            DidomiInitializeParameters parameters = new DidomiInitializeParameters(sDidomiApiKey);

            // The SDK is initialised against the application; the activity is used only by setupUI
            // in the ready callback.
            Didomi.getInstance().initialize(activity.getApplication(), parameters);

            Didomi.getInstance().onError(
                    () -> Log.e(sLogTag, "onError")
            );
            // When consent need not be collected, the stored choice is reported here directly.
            // Otherwise reporting waits for the hideNotice event.
            Didomi.getInstance().onReady(
                    () -> {
                        m_bReady = true;

                        if (Didomi.getInstance().shouldConsentBeCollected() == false)
                            MainActivity.oInstance.OnConsentChanged(isTrackingEnabled());
                        Didomi.getInstance().setupUI(activity);
                    }
            );

            Didomi.getInstance().addEventListener(
                    new EventListener() {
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
                            // Closing the notice is the point where the user's choice is read
                            // again and sent to MainActivity.
                            MainActivity.oInstance.OnConsentChanged(isTrackingEnabled());
                        }
                    }
            );

        }
        catch(Exception e) {
            // Any failure during setup is only logged, and m_bReady then stays false.
            Log.e(sLogTag, "Error while initializing the Didomi SDK", e);
        }
    }

    /**
     * Returns true only when "cookies" is enabled; any failure inside isPurposeEnabled counts as
     * disabled.
     */
    public Boolean isTrackingEnabled()
        {
            m_bTrackingEnabled = true;
            if (isPurposeEnabled("cookies") == false)
                m_bTrackingEnabled = false;

            return m_bTrackingEnabled;
        }

    /**
     * Scans the purpose map for the given id and reads its enabled flag. Returns false when the
     * purpose is absent or disabled, or when the SDK throws.
     */
    public boolean isPurposeEnabled(String sPurpose)
        {
            boolean bFound = false;

            Log.d("DIDOMI", "isPurposeEnabled");
            try
                {
                    CurrentUserStatus oCurrentUserStatus =  Didomi.getInstance().getCurrentUserStatus();
                    for(Object oName : oCurrentUserStatus.getPurposes().keySet())
                    {
                        if (sPurpose.equals(oName))
                        {
                            CurrentUserStatus.PurposeStatus oStatus = oCurrentUserStatus.getPurposes().get(sPurpose);
                            if (oStatus.getEnabled())
                                bFound = true;
                        }
                    }
                }
            catch (Exception e)
                {
                    Log.e("DIDOMI", "isPurposeEnabled", e);
                }
            return bFound;
        }

    public void Reset()
        {
            try {
                // Clears the consent stored by the SDK; failures are logged and swallowed.
                Didomi.getInstance().reset();
            } catch (Exception e) {
                Log.e(sLogTag, "DidomiNotReadyException", e);
                e.printStackTrace();
            }
        }

    /**
     * The query string is fetched only to be logged. Returns the TC string stored under the IAB
     * TCF key "IABTCF_TCString", or an empty string when it is absent or anything throws.
     */
    static public String getConsentString(FragmentActivity activity)
        {
            try {
                String sQuery = Didomi.getInstance().getQueryStringForWebView();
                Log.d(sLogTag, sQuery);

                SharedPreferences  sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
                return sharedPreferences.getString("IABTCF_TCString", "");
            } catch (Exception e) {
                Log.e(sLogTag, "getConsentString", e);
                return "";
            }
        }

}
