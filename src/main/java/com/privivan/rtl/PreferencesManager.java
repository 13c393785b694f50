package com.privivan.rtl;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import java.util.UUID;

/**
 * Small values kept for the install in SharedPreferences, the listener id among them, and what the
 * device tells of its screen and network.
 */
public class PreferencesManager
{
    public static PreferencesManager oInstance = null;

    private final Activity m_oActivity;
    private final SharedPreferences m_oPreferences;

    public PreferencesManager(Activity oActivity)
    {
        // The most recently constructed manager replaces oInstance. Earlier ones still read the
        // same preferences file.
        oInstance = this;
        m_oActivity = oActivity;
        // Values live in the file named "Preferences". Renaming it loses every stored value, the
        // listener id included.
        m_oPreferences = oActivity.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
    }

    public int getScreenSizeX()
    {
        return m_oActivity.getResources().getDisplayMetrics().widthPixels;
    }

    /** The high stream unless the active network is metered (mobile data). */
    public boolean isHighBandWidth()
    {
        ConnectivityManager oManager = m_oActivity.getSystemService(ConnectivityManager.class);
        // With no ConnectivityManager the high stream is assumed.
        return oManager == null || !oManager.isActiveNetworkMetered();
    }

    /** A random id made on first use, the same for the install afterwards. */
    public String getListenerId()
    {
        // A null default marks an id not yet made. An empty string counts as an existing id.
        String sId = getValue("LISTENER_ID", null);
        if (sId == null) {
            sId = UUID.randomUUID().toString();
            setValue("LISTENER_ID", sId);
        }
        return sId;
    }

    public void setValue(String sKey, String sValue)
    {
        // apply() writes to disk in the background. A getValue() right after already sees the new
        // value in memory.
        m_oPreferences.edit().putString(sKey, sValue).apply();
    }

    public String getValue(String sKey, String sDefault)
    {
        return m_oPreferences.getString(sKey, sDefault);
    }
}
