/*
 * Builds the configuration loaders and wires them together once the main configuration arrives.
 * The constructor creates the webradio, play-now, EPG and replay loaders without URLs, then the
 * main loader. The main loader's callback, onMainLoaded, passes each of the others the URL read
 * from the main config. Whether replays come from Spreaker or from the XML feed depends on whether
 * the config_spreaker resource is non-empty, and getReplayUrl repeats that test so the URL matches
 * the loader type. onPause and onResume are passed to each loader that exists.
 */
package com.privivan.rtl;

import java.util.concurrent.Callable;

public class ConfigManager
{
    static ConfigManager oInstance = null;
    /**
     * Static, so it is read from MainActivity's context at class load.
     */
    static String sMainConfigUrl = MainActivity.getContext().getResources().getString(R.string.config_main);

    public ConfigMain m_oConfigMain = null;
    public ConfigEpg m_oConfigEpg = null;
    public ConfigWebradios m_oConfigWebradios = null;
    public ConfigPlayNow m_oConfigPlayNow = null;
    public ConfigReplayBase m_oConfigReplay = null;

    public boolean webRadiosLoaded = false;
    public boolean podcastsLoaded = false;


    public ConfigManager()
    {
        // Assigned before any loader is built, so a loader callback that reads
        // ConfigManager.oInstance, as the replay loaders do, finds this object.
        oInstance = this;

        m_oConfigWebradios = new ConfigWebradios(true, null);
        m_oConfigPlayNow = new ConfigPlayNow(null);
        m_oConfigEpg = new ConfigEpg();
        if (MainActivity.getContext().getResources().getString(R.string.config_spreaker).length() > 0)
        {
            m_oConfigReplay = new ConfigSpreaker(null);
            m_oConfigReplay.m_sBearer = "Bearer " + MainActivity.getContext().getResources().getString(R.string.config_spreaker_bearer);
        }
        else
        {
            m_oConfigReplay = new ConfigReplay(null);
        }
        // The main loader is created last, so every loader onMainLoaded touches already exists
        // when the callback fires.
        m_oConfigMain = new ConfigMain(true, new Callable<Void>() {
            @Override
            public Void call()
            {
                onMainLoaded();
                return null;
            }
        });
        // Only the main loader gets a URL here. The others receive theirs from onMainLoaded.
        m_oConfigMain.SetConfigUrl(sMainConfigUrl);
    }
    public void onMainLoaded()
    {
        // The webradio loader gets its list URL, the high-quality live audio URL and the video URL
        // in one call.
        m_oConfigWebradios.init(getWebradiosUrl(), getLiveUrl(true), m_oConfigMain.getVisionUrl());
        m_oConfigPlayNow.SetConfigUrl(getPlaynowUrl(false));
        m_oConfigEpg.SetConfigUrl(getEpgUrl());
        m_oConfigReplay.SetConfigUrl(getReplayUrl());
    }

    public void onPause()
    {
        if(m_oConfigMain != null)  { m_oConfigMain.onPause(); }
        if(m_oConfigEpg != null) { m_oConfigEpg.onPause(); }
        if(m_oConfigWebradios != null) { m_oConfigWebradios.onPause(); };
        if(m_oConfigPlayNow != null) { m_oConfigPlayNow.onPause(); };
        if(m_oConfigReplay != null) { m_oConfigReplay.onPause(); };

    }
    public void onResume()
    {
        if(m_oConfigMain != null)  { m_oConfigMain.onResume(); }
        if(m_oConfigEpg != null) { m_oConfigEpg.onResume(); }
        if(m_oConfigWebradios != null) { m_oConfigWebradios.onResume(); };
        if(m_oConfigPlayNow != null) { m_oConfigPlayNow.onResume(); };
        if(m_oConfigReplay != null) { m_oConfigReplay.onResume(); };
    }
    public void SetPlayNowUrl(String sUrl)
    {
        m_oConfigPlayNow.SetConfigUrl(sUrl);
    }
    public String getEpgBackground()
    {
        return m_oConfigEpg.getEpgBackground();
    }
    public String getLiveUrl(boolean bHighQuality)
    {
        return m_oConfigMain.getLiveUrl(bHighQuality);
    }

    public String getWebradiosUrl()
    {
        // Only this getter guards against a missing main loader. The others rely on the
        // constructor having set it.
        return m_oConfigMain == null ? "" : m_oConfigMain.getWebradiosUrl();
    }

    public String getEpgUrl()
    {
        return m_oConfigMain.getEpgUrl();
    }

    public String getReplayUrl()
    {
        // Same test as the constructor, so a Spreaker loader always gets the Spreaker URL and an
        // XML loader gets the URL from the main JSON.
        if (MainActivity.getContext().getResources().getString(R.string.config_spreaker).length() > 0)
        {
            return MainActivity.getContext().getResources().getString(R.string.config_spreaker);
        }
        else
        {
            return m_oConfigMain.getReplayUrl();
        }

    }

    public String getPlaynowUrl(boolean bWebradios)
    {
        return m_oConfigMain.getPlaynowUrl(bWebradios);
    }
}
