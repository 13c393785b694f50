/*
 * Reads the app's main JSON configuration, cached in preferences, and turns it into the two live
 * sources given to the radio selector: an audio stream with low and high URLs and a video stream.
 * Getters pull further URLs out of the same JSON for now-playing, the playlist, replays, podcasts
 * and the player id, each returning an empty string when a key is missing. A config that came from
 * the network also makes ConfigManager load the EPG, replay and podcast configs.
 */
package be.elletec.belrtl;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigMain extends ConfigHandler {


    public ConfigMain(String sConfigUrl) {
        super("main",sConfigUrl,true,0);
    }
    public void OnNewConfig()
    {
        super.OnNewConfig();
        try {
            Radio oRadio = new Radio(false,0,"Bel RTL",
                    m_oJSON.getJSONObject("live").getJSONObject("belrtl").getJSONObject("audio").getString("low") ,
                    m_oJSON.getJSONObject("live").getJSONObject("belrtl").getJSONObject("audio").getString("high") ,
                    null,"#11BFF3",
                    GetPlayNowUrl(),
                    GetPlaylistUrl(),
                    AnalyticsManager.oInstance.m_oGemiusManager.GemiusId);
            oRadio.m_nResId = R.drawable.placeholder;

            // The video entry passes the same live URL as both stream URLs.
            Radio oVision = new Radio(false,0,"Radio Vision",
                    m_oJSON.getJSONObject("live").getJSONObject("belrtl").getJSONObject("video").getString("live") ,
                    m_oJSON.getJSONObject("live").getJSONObject("belrtl").getJSONObject("video").getString("live") ,
                    null,"#11BFF3",
                    GetPlayNowUrl(),
                    GetPlaylistUrl(),
                    AnalyticsManager.oInstance.m_oGemiusManager.GemiusId);
            oVision.m_bVideo = true;
            oVision.m_nResId = R.drawable.watch;

            MainActivity.oInstance.m_oRadioSelector.SetVision(oVision);
            MainActivity.oInstance.m_oRadioSelector.SetMainRadio(oRadio);

            // Only network loads start the dependent configs, so each successful download, changed
            // or not, replaces the EPG, replay and last-podcast objects; a cache load leaves this
            // to the download that follows.
            if (!m_bFromCache) {
                ConfigManager.oInstance.LoadEpg();
                ConfigManager.oInstance.LoadReplay();
                ConfigManager.oInstance.LoadPodcast();
            }
            // Returning here skips the retry below, which is reached only when building the
            // sources threw.
            return;


        }
        catch(JSONException e)
        {
            Log.e("ConfigMain",e.toString());

        }
        catch(Exception e)
        {
            Log.e("ConfigMain",e.toString());

        }
        mReloadHandler.removeCallbacks(mReloadRunnable);
        mReloadHandler.postDelayed(mReloadRunnable, 5000);
    }
    public String getLiveUrl()
    {
        try {
            String sUrl = m_oJSON.getJSONObject("live").getJSONObject("belrtl").getJSONObject("audio").getString("high");
            return sUrl;
        }
        catch(Exception e)
        {
            Log.e("ConfigMain",e.toString());
            return "";
        }
    }
    public String GetPlayNowUrl()
    {
        try {
            String sUrl = m_oJSON.getJSONObject("live").getJSONObject("belrtl").getString("currentTrack");
            return sUrl;
        }
        catch(Exception e)
        {
            Log.e("ConfigMain",e.toString());
            return "";
        }
    }
    public String GetPlaylistUrl()
    {
        try {
            String sUrl = m_oJSON.getJSONObject("live").getJSONObject("belrtl").getString("playlist");
            return sUrl;
        }
        catch(Exception e)
        {
            Log.e("ConfigMain",e.toString());
            return "";
        }
    }

    /**
     * A fixed address that is not read from the config JSON.
     */
    public String getEpgUrl() {return "https://cdn.example/json/epg24h_4.json";}
    public String getReplayUrl()
    {
        try {
            String sUrl = m_oJSON.getJSONObject("replays").getString("shows");
            return sUrl;
        }
        catch(Exception e)
        {
            Log.e("ConfigMain",e.toString());
            return "";
        }
    }
    public String getPodcastUrl(Boolean bLast)
    {
        try {
            JSONObject oJson = m_oJSON.getJSONObject("replays");
            if (bLast) {
                String sUrl = oJson.getString("mostRecent");
                return sUrl;
            }
            else
            {
                String sUrl = oJson.getString("details");
                // The {0} marker becomes %d for String.format, so a template ending in /{0} can
                // take an integer id.
                sUrl = sUrl.replace("{0}","%d");
                return sUrl;
            }
        }
        catch(Exception e)
        {
            Log.e("ConfigMain",e.toString());
            return "";
        }
    }
    public String getPlayerId()
    {
        try {
            String sUrl = m_oJSON.getJSONObject("app").getJSONObject("adswiz").getJSONObject("playerId").getString("android");
            return sUrl;
        }
        catch(Exception e)
        {
            Log.e("ConfigMain",e.toString());
            return "";
        }
    }
}
