/*
 * Loads a JSON list of web radios through ConfigHandler and turns each item into a Radio kept in
 * two lists. m_aRadios holds the web radios followed by the fixed main and vision radios and is
 * pushed to every registered RadiosView. m_aRadiosAA starts with the main radio and then holds the
 * web radios. OnNewConfig appends m_oMainRadio and m_oVisionRadio, which only init creates, so
 * init is expected to run first. An instance built without a callback becomes the static oInstance
 * and reports a successful load to ConfigManager and MainActivity; one built with a callback calls
 * that callback instead. A failed parse posts a reload five seconds later.
 */
package com.privivan.rtl;

import android.util.Log;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigWebradios extends ConfigHandler {
    static ConfigWebradios oInstance;

    Boolean m_bForMainActivity;

    ArrayList<Radio> m_aRadios = new ArrayList<>();
    ArrayList<Radio> m_aRadiosAA = new ArrayList<>();
    ArrayList<RadiosView> m_aRadiosViews = new ArrayList<>();

    Radio m_oMainRadio = null;
    Radio m_oVisionRadio = null;

    // METHODS

    public ConfigWebradios(Boolean bForMainActivity, Callable<Void> oCallback) {
        super("webradios", false, 0, oCallback);

        m_bForMainActivity = bForMainActivity;

        // Only a callback-less instance becomes the static singleton, and a later such instance
        // replaces the earlier one.
        if (oCallback == null) oInstance = this;
    }

    // ------------------------------------------------------------------------------------------------------------------------------------------
    public void init(String sUrl, String sMainStreamUrl, String sMainStreamVisionUrl) {
        Log.i("AA", "ConfigWebradios.init");

        Log.i("AA", "ConfigWebradios - " + sUrl);

        // The main radio is built only once, so a second init keeps the stream URLs from the first
        // call. Its id -1, and -2 for the vision radio, keep both apart from server ids, and
        // getRadioById(-1) finds it once a load has appended it to m_aRadios.
        if(m_oMainRadio == null) m_oMainRadio = new Radio(m_bForMainActivity, false, -1, MainActivity.getContext().getResources().getString(R.string.config_radioname), sMainStreamUrl, sMainStreamUrl, null, MainActivity.getContext().getString(R.color.app_color), MainActivity.getContext().getString(R.string.gemius_id), MainActivity.getContext().getString(R.string.slug));
        m_oMainRadio.m_nResId = R.drawable.placeholder;

        if(m_oVisionRadio == null) m_oVisionRadio = new Radio(m_bForMainActivity, false, -2, "Radio Vision", sMainStreamVisionUrl, sMainStreamVisionUrl, null, MainActivity.getContext().getString(R.color.app_color), MainActivity.getContext().getString(R.string.gemius_id), MainActivity.getContext().getString(R.string.slug));
        m_oVisionRadio.m_nResId = R.drawable.watch_picto;
        m_oVisionRadio.m_bVideo = true;

        // MAIN
        if (m_oCallback == null && MainActivity.oInstance != null) {
            // Only the singleton path sets the main activity's current radio.
            MainActivity.oInstance.m_oRadio = m_oMainRadio;
        }

        SetConfigUrl(sUrl);
    }

    // ------------------------------------------------------------------------------------------------------------------------------------------
    public void RegisterView(RadiosView oRadiosView) {
        // The new view gets the current list at once, so a view registered after a load does not
        // wait for the next refresh.
        m_aRadiosViews.add(oRadiosView);
        oRadiosView.UpdateFromRadios(m_aRadios);
    }

    // ------------------------------------------------------------------------------------------------------------------------------------------
    public void UnregisterView(RadiosView oRadiosView) {
        // Removing a view that was never registered does nothing.
        m_aRadiosViews.remove(oRadiosView);
    }

    // ------------------------------------------------------------------------------------------------------------------------------------------
    public void RefreshViews() {
        // Each view gets the live list, not a copy.
        m_aRadiosViews.forEach(radiosView -> radiosView.UpdateFromRadios(m_aRadios));
    }

    // ------------------------------------------------------------------------------------------------------------------------------------------
    @Override
    public void OnNewConfig() {
        Log.i("AA", "ConfigWebradios.OnNewConfig");

        super.OnNewConfig();

        if (m_aRadios == null) m_aRadios = new ArrayList<>();

        if (m_aRadiosAA == null) m_aRadiosAA = new ArrayList<>();

        // Both lists are emptied, so a reload does not add the radios a second time.
        Clear();
        m_aRadiosAA.clear();

        // The main radio goes first in the AA list. With server items A and B, m_aRadiosAA ends as
        // [main, A, B] and m_aRadios as [A, B, main, vision].
        m_aRadiosAA.add(m_oMainRadio);

        try {
            JSONArray oRadios = m_oJSON.getJSONArray("items");

            for (int i = 0; i < oRadios.length(); i++) {
                final JSONObject oRadio = oRadios.getJSONObject(i);

                // This resource value is kept when the item has no "gemiusPlayerId", because
                // getString throws and the empty catch ignores it.
                String sGemiusId = MainActivity.getContext().getResources().getString(R.string.gemius_id);
                try {
                    sGemiusId = oRadio.getString("gemiusPlayerId");
                } catch (Exception e) {
                }

                int nId = oRadio.getInt("id");
                String sName = oRadio.getString("name");

                // Each item needs a "stream" entry (a single one fills both stream slots), a "cover"
                // with key "200", a "color" and a French description; if one is missing, the loop
                // stops and a retry is scheduled. Radios added before the failure stay in the lists.
                JSONArray aStreams = oRadio.getJSONArray("stream");
                // Only the first two stream entries are read. With three streams, indexes 0 and 1
                // are used and the third is ignored.
                Radio oRadioTemp = new Radio(m_bForMainActivity, true, nId, sName, aStreams.getJSONObject(0).getString("stream_url"), aStreams.getJSONObject(Math.min(1, aStreams.length() - 1)).getString("stream_url"), oRadio.getJSONObject("cover").getString("200"), oRadio.getString("color"), sGemiusId, oRadio.getJSONObject("description").getString("fr"));
                m_aRadios.add(oRadioTemp);
                m_aRadiosAA.add(oRadioTemp);
            }

            // The fixed radios are appended only when every item parsed, after the server radios.
            m_aRadios.add(m_oMainRadio);
            m_aRadios.add(m_oVisionRadio);

            RefreshViews();

            // MAIN
            if (m_oCallback == null) {
                // On the singleton path, the load is flagged in ConfigManager and MainActivity
                // re-checks whether it is ready.
                if (ConfigManager.oInstance != null) {
                    ConfigManager.oInstance.webRadiosLoaded = true;
                }
                if (MainActivity.oInstance != null) {
                    MainActivity.oInstance.checkReady();
                }
            } else {
                try {
                    // An exception from the callback is only logged. It is caught inside this
                    // block, so it does not schedule a reload.
                    m_oCallback.call();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Returning here skips the reload below, which runs only after a parse error.
            return;
        } catch (JSONException e) {
            Log.i("AA", "ConfigWebradios - " + e.getMessage());
        } catch (Exception e) {
            Log.i("AA", "ConfigWebradios - " + e.getMessage());
        }

        // Retry loading the config later
        mReloadHandler.removeCallbacks(mReloadRunnable);
        // Pending reloads are removed first, so at most one stays queued.
        mReloadHandler.postDelayed(mReloadRunnable, 5000);
    }

    // ------------------------------------------------------------------------------------------------------------------------------------------
    public Radio getRadioById(int nId) {
        // A holder is needed because the lambda cannot assign a local variable. If several radios
        // share the id, the last one wins. The result is null when none match.
        final AtomicReference<Radio> oRadio = new AtomicReference<>();

        if (m_aRadios != null) {
            m_aRadios.forEach(radio -> {
                if (radio.m_nId == nId) oRadio.set(radio);
            });
        }

        return oRadio.get();
    }

    // ------------------------------------------------------------------------------------------------------------------------------------------
    public void Clear() {
        // Only m_aRadios is emptied. The AA list is left as it is, and the views are refreshed so
        // they show the empty list.
        m_aRadios.clear();
        RefreshViews();
    }
}
