/*
 * Reads endpoint URLs and an ad player id out of the parsed main JSON configuration (m_oJSON) and
 * hands them to callers. When a key path is missing, each getter falls back to a string resource
 * or to an empty string. Most lookups go through "live" and then the block named by the config_tag
 * resource. After a load, OnNewConfig runs the callback given at construction, which is how the
 * owner learns the URLs can be read. oInstance keeps the first instance created, or the latest one
 * created with bReset set.
 */
package com.privivan.rtl;

import android.util.Log;

import java.util.concurrent.Callable;

import org.json.JSONObject;

public class ConfigMain extends ConfigHandler
{
    /**
     * Initialised when the class loads, from MainActivity's context, so that context must exist
     * before ConfigMain is first touched. Its value names the per-station block under "live" that
     * the getters read.
     */
    static String sConfigTag = MainActivity.getContext().getResources().getString(R.string.config_tag);
    static ConfigMain oInstance = null;

    public ConfigMain(boolean bReset, Callable<Void> oCallback)
    {
        super("main", true, 0, oCallback);
        // Without bReset, an earlier instance stays the shared one and this object is only
        // reachable through its creator.
        if(bReset || oInstance == null)
        {
            oInstance = this;
        }
    }
    @Override
    public void OnNewConfig()
    {
        super.OnNewConfig();
        try
        {
            boolean bJSONObject = m_bFromCache;
            if (m_oCallback != null)
            {
                // Callback failures are printed and swallowed here, so they never reach the outer
                // catch that schedules a reload.
                try
                {
                    this.m_oCallback.call();
                }
                catch(Exception oEx)
                {
                    oEx.printStackTrace();
                }
            }
        }
        catch(Exception e)
        {
            Log.e("ConfigMain", e.toString());
            // Any other failure retries in 5000 ms. Removing the pending runnable first means only
            // one reload is queued at a time.
            mReloadHandler.removeCallbacks(mReloadRunnable);
            mReloadHandler.postDelayed(mReloadRunnable, 5000);
        }
    }
    public String getWebradiosUrl()
    {
        String sUrl;
        try
        {
            // Reads the path live, then the tag block, then "webradios". A miss at any level
            // throws JSONException, and the resource URL is used instead.
            sUrl = m_oJSON.getJSONObject("live").getJSONObject(ConfigMain.sConfigTag).getString("webradios");
        }
        catch(Exception e)
        {
            Log.e("ConfigMain", e.toString());
            sUrl = MainActivity.getContext().getResources().getString(R.string.config_webradios);
        }
        return sUrl;
    }
    public String getLiveUrl(boolean bHighQuality)
    {
        try
        {
            // For example, bHighQuality true reads live.<tag>.audio.high. Any miss returns "", so
            // callers must handle an empty URL.
            return m_oJSON.getJSONObject("live").getJSONObject(ConfigMain.sConfigTag).getJSONObject("audio").getString(bHighQuality ? "high" : "low");
        }
        catch(Exception e)
        {
            Log.e("ConfigMain", e.toString());
            return "";
        }
    }
    public String getVisionUrl()
    {
        try
        {
            return m_oJSON.getJSONObject("live").getJSONObject(ConfigMain.sConfigTag).getJSONObject("video").getString("live");
        }
        catch(Exception e)
        {
            Log.e("ConfigMain", e.toString());
            return "";
        }
    }
    public String getPlaynowUrl(boolean bWebradios)
    {
        String sUrl = null;
        // In webradio mode the JSON is skipped and the resource URL is always returned. A JSON
        // miss also leaves sUrl null and lands on the same resource.
        if(!bWebradios)
        {
            try
            {
                sUrl = m_oJSON.getJSONObject("live").getJSONObject(ConfigMain.sConfigTag).getString("currentTrack");
            }
            catch(Exception e)
            {
                Log.e("ConfigMain", e.toString());
                sUrl = null;
            }
        }
        if(sUrl == null)
        {
            sUrl = MainActivity.getContext().getResources().getString(R.string.config_playnow);
        }
        return sUrl;
    }

    public String getPlaylistUrl(boolean bWebradio)
    {
        String sUrl = null;

        // Same pattern as getPlaynowUrl: the webradio case, or a missing "playlist" key, falls
        // back to the config_playlist resource.
        if(!bWebradio)
        {
            try
            {
                sUrl = m_oJSON.getJSONObject("live").getJSONObject(ConfigMain.sConfigTag).getString("playlist");
            }
            catch(Exception e)
            {
                Log.e("ConfigMain", e.toString());
                sUrl = null;
            }
        }
        if(sUrl == null)
        {
            sUrl = MainActivity.getContext().getResources().getString(R.string.config_playlist);
        }
        return sUrl;
    }

    public String getEpgUrl()
    {
        // The EPG URL comes only from resources, never from the loaded JSON.
        return MainActivity.getContext().getResources().getString(R.string.config_epg);
    }

    public String getReplayUrl()
    {
        String sUrl = "";
        try
        {
            // Returns "" when "replays" or "shows" is absent.
            sUrl = m_oJSON.getJSONObject("replays").getString("shows");
        }
        catch(Exception e)
        {
            Log.e("AA", e.toString());
        }
        return sUrl;
    }

    public String getPodcastUrl(Boolean bQuery)
    {
        String sUrl = "";
        try
        {
            JSONObject oJSON = m_oJSON.getJSONObject("replays");
            // bQuery is a boxed Boolean. A null would throw NullPointerException when unboxed;
            // that is caught below, so the method returns "".
            if(bQuery)
            {
                sUrl = oJSON.getString("mostRecent");
            }
            else
            {
                // Turns the "{0}" placeholder into "%d" so the caller can String.format an integer
                // id into it; "/shows/{0}" becomes "/shows/%d".
                sUrl = oJSON.getString("details").replace("{0}", "%d");
            }
        }
        catch(Exception e)
        {
            Log.e("ConfigMain", e.toString());
        }
        return sUrl;
    }
   public String getPlayerId()
    {
        String sId = "";
        try
        {
             // Path app.adswiz.playerId.android; "" if any level is absent.
             sId = m_oJSON.getJSONObject("app").getJSONObject("adswiz").getJSONObject("playerId").getString("android");
        }
        catch(Exception e)
        {
            Log.e("ConfigMain", e.toString());
        }
        return sId;
    }
}
