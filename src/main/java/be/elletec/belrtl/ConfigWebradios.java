/*
 * Builds the webradio list from the "items" array of the downloaded JSON and registers each radio
 * with MainActivity's radio selector, replacing those from the previous load. Each radio's
 * now-playing URL, playlist URL and Gemius id start from shared defaults and are overridden by
 * per-item fields when present. When the whole array parses, ConfigManager's webRadiosLoaded flag
 * is set and MainActivity checks readiness. Any failure instead schedules a reload after 5
 * seconds.
 */
package be.elletec.belrtl;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigWebradios extends ConfigHandler
{
    ArrayList<Radio> m_aRadios = null;

    public ConfigWebradios(String sConfigUrl)
        {
            super("webradios", sConfigUrl, false, 0);
        }

    @Override
    public void OnNewConfig()
        {
            super.OnNewConfig();
            
            // m_bNoChange is checked after the base handler runs; when it is true, the radios
            // already shown are kept untouched.
            if (m_bNoChange)
                return;

            if (m_aRadios == null)
                m_aRadios = new ArrayList<Radio>();

            // Clearing happens before parsing, so a failure part way leaves only the items added
            // before it in the selector.
            Clear();

            try
                {
                    JSONArray radios = m_oJSON.getJSONArray("items");

                    for (int nIndex = 0; nIndex < radios.length(); nIndex++)
                        {
                            JSONObject radio = radios.getJSONObject(nIndex);
                            String sPlayNowUrl = ConfigManager.sWebradoCurrentUrl;
                            String sPlayListUrl = ConfigManager.sWebradoPlaylistUrl;
                            String sGemiusIdentifier = AnalyticsManager.oInstance.m_oGemiusManager.GemiusId; // Par défaut on met l'identifiant de RTL mais, si possible, on utilise celui de la webradio

                            // Each optional field is read in its own try, so a missing one keeps
                            // its default without dropping the radio.
                            try
                                {
                                    sPlayNowUrl = radio.getString("playnowurl");
                                }
                            catch (Exception e)
                                {
                                }

                            try
                                {
                                    sPlayListUrl = radio.getString("playlisturl");
                                }
                            catch (Exception e)
                                {
                                }

                            try
                                {
                                    sGemiusIdentifier = radio.getString("gemiusPlayerId");
                                }
                            catch (Exception e)
                                {
                                }

                            // The first stream entry fills the first URL slot and the second entry
                            // the second; an entry with a single stream gives it to both slots.
                            JSONArray aStreams = radio.getJSONArray("stream");
                            // A missing id, name, stream URL, cover "200" entry or color throws to
                            // the outer catch and stops the loop. An empty "stream" array also
                            // throws, at index 0.
                            Radio oRadio = new Radio(true,
                                    radio.getInt("id"),
                                    radio.getString("name"),
                                    aStreams.getJSONObject(0).getString("stream_url"),
                                    aStreams.getJSONObject(Math.min(1, aStreams.length() - 1)).getString("stream_url"),
                                    radio.getJSONObject("cover").getString("200"),
                                    radio.getString("color"),
                                    sPlayNowUrl,
                                    sPlayListUrl,
                                    sGemiusIdentifier);

                            m_aRadios.add(oRadio);

                            MainActivity.oInstance.m_oRadioSelector.AddRadio(oRadio);
                        }
                    // Set only when every item has parsed.
                    ConfigManager.oInstance.webRadiosLoaded = true;
                    MainActivity.oInstance.checkReady();
                }
            catch (Exception e)
                {
                    // Retries in 5 seconds; the loaded flag stays unset.
                    mReloadHandler.removeCallbacks(mReloadRunnable);
                    mReloadHandler.postDelayed(mReloadRunnable, 5000); // 5 sec
                }

        }

    /**
     * Ids -1 and -2 map to the selector's main and vision radios. Other ids search the loaded
     * list, where the last match wins and null means no match.
     */
    public Radio getRadioById(int id) {
        if (id == -1)
        return MainActivity.oInstance.m_oRadioSelector.m_oMainRadio;
        if (id == -2)
        return MainActivity.oInstance.m_oRadioSelector.m_oVisionRadio;
        AtomicReference<Radio> temp = new AtomicReference<>();
        if (m_aRadios != null)
        m_aRadios.forEach((radio) -> {
            if (radio.m_nId == id) {
                temp.set(radio);
            }
        });
      return temp.get();
    }
    
    /**
     * Each radio is removed from the selector before the list is emptied, so the selector and the
     * list stay in step.
     */
    public void Clear()
    {
        if (m_aRadios != null)
            m_aRadios.forEach((radio) -> MainActivity.oInstance.m_oRadioSelector.RemoveRadio(radio));

        if (m_aRadios != null)
            m_aRadios.clear();
    }
}
