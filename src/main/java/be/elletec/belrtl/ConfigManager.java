/*
 * Holds the single set of configuration handlers, published in oInstance. Its constructor creates
 * the main, web-radio and now-playing handlers. The EPG, replay and last-podcast objects stay null
 * until ConfigMain calls LoadEpg, LoadReplay and LoadPodcast after a network load, and the URL
 * getters pass through to ConfigMain. onPause and onResume forward to each handler that exists.
 */
package be.elletec.belrtl;

public class ConfigManager {
    public ConfigMain           m_oConfigMain       = null;
    public ConfigEpg            m_oConfigEpg        = null;
    public ConfigWebradios      m_oConfigWebradios  = null;
    public ConfigPlayNow        m_oConfigPlayNow    = null;
    public ConfigReplay         m_oConfigReplay     = null;
    public Replay               m_oReplayLast       = null;


    static String sMainConfigUrl     = "https://cdn.example/Mobile/config_app.json";
    static String sWebradiosConfigUrl = "https://api.example/station/radios?filter=bel-rtl";
    /**
     * The current-track and playlist templates each hold a %d placeholder for one integer.
     */
    static String sWebradoCurrentUrl = "https://api.example/station/current/%d";
    static String sWebradoPlaylistUrl = "https://api.example/station/last/%d/?limit=20";

    static ConfigManager oInstance = null;

    public boolean webRadiosLoaded = false;
    public boolean podcastsLoaded = false;


    public ConfigManager()
    {
        // Set first, so oInstance is already valid by the time any handler's callbacks reach it.
        oInstance = this;
        m_oConfigMain = new ConfigMain(sMainConfigUrl);
        m_oConfigWebradios = new ConfigWebradios(sWebradiosConfigUrl);
        // Starts with a null URL, so it fetches nothing at construction.
        m_oConfigPlayNow = new ConfigPlayNow(null);
    }
    public void onPause()
    {
        if (m_oConfigMain!=null)
            m_oConfigMain.onPause();
        if (m_oConfigEpg!=null)
            m_oConfigEpg.onPause();
        if (m_oConfigWebradios!=null)
            m_oConfigWebradios.onPause();
        if (m_oConfigPlayNow!=null)
            m_oConfigPlayNow.onPause();
        if (m_oConfigReplay!=null)
            m_oConfigReplay.onPause();
    }
    public void onResume()
    {
        if (m_oConfigMain!=null)
            m_oConfigMain.onResume();
        if (m_oConfigEpg!=null)
            m_oConfigEpg.onResume();
        if (m_oConfigWebradios!=null)
            m_oConfigWebradios.onResume();
        if (m_oConfigPlayNow !=null)
            m_oConfigPlayNow.onResume();
        if (m_oConfigReplay!=null)
            m_oConfigReplay.onResume();
    }
    public void LoadEpg()
    {
        this.m_oConfigEpg = new ConfigEpg(getEpgUrl());

    }
    public void LoadReplay()
    {
        // The URL is read from the main JSON; a missing key gives an empty string.
        this.m_oConfigReplay = new ConfigReplay(this.getReplayUrl());
    }
    public void LoadPodcast()
    {
        this.m_oReplayLast = new Replay(this.getPodcastUrl(true));
    }

    public void SetPlayNowUrl(String sUrl)
    {
        m_oConfigPlayNow.SetConfigUrl(sUrl);
    }
    public String getEpgBackground()
    {
        // Requires LoadEpg to have run first.
        return m_oConfigEpg.getEpgBackground();
    }

    public String getLiveUrl()
    {
        return m_oConfigMain.getLiveUrl();
    }
    public String getEpgUrl(){return m_oConfigMain.getEpgUrl();}
    public String getReplayUrl(){return m_oConfigMain.getReplayUrl();}
    public String getPodcastUrl(Boolean bLast){return m_oConfigMain.getPodcastUrl(bLast); }


}
