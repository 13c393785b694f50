/*
 * Holds one radio station's settings and derives from them its stream, now-playing and playlist
 * URLs, its cache keys and the label returned by GetGemiusName. The stream URL depends on the
 * bandwidth preference, and unless the radio is video it also gets player, listener and consent
 * query parameters. The playlist is loaded lazily into a ConfigPlaylist.
 */
package be.elletec.belrtl;

public class Radio {
    public int m_nId = -1;
    public String m_sName = "";
    private String m_sStreamUrlLow = "";
    private String m_sStreamUrlHigh = "";
    public String m_sPictoUrl = "";
    public int m_nResId = -1;
    public String m_sColor = "#f08000";
    public String m_sPlayNowUrl  = "";
    public String m_sPlayListUrl = "";
    public String m_sGemiusPlayerId = "";
    public Boolean m_bWebradio = false;
    /**
     * The constructor does not set this; it stays false unless assigned directly, and it decides
     * whether getStreamUrl appends query parameters.
     */
    public Boolean m_bVideo = false;

    public ConfigPlaylist m_oConfigPlaylist = null;

    public Radio(Boolean bWebradio, int nId, String sName, String sStreamUrlLow, String sStreamUrlHigh, String sPictoUrl, String sColor, String sPlayNowUrl, String sPlayListUrl, String sGemiusPlayerId) {
        m_bWebradio = bWebradio;
        m_nId = nId;
        m_sName = sName;
        m_sStreamUrlLow = sStreamUrlLow;
        m_sStreamUrlHigh = sStreamUrlHigh;
        m_sPictoUrl = sPictoUrl;
        m_sColor = sColor;
        m_sPlayNowUrl = sPlayNowUrl;
        m_sPlayListUrl = sPlayListUrl;
        m_sGemiusPlayerId = sGemiusPlayerId;
    }

    public String getStreamUrl() {
        String sStreamUrl = m_sStreamUrlLow;
        if(PreferencesManager.oInstance.isHighBandWidth()) sStreamUrl = m_sStreamUrlHigh;
        if(m_bVideo == false)
        {
            // Seconds since the epoch are sent as skey, so URLs built in different seconds differ.
            long lastPlayingTimestamp = System.currentTimeMillis()/1000L;
            // A '?' is inserted only when the URL does not already end with one; the player id,
            // skey, listener id and the consent string from DidomiManager follow.
            sStreamUrl = String.format("%s%samsparams=playerid:%s;skey:%d&listenerid=%s&awparams=companionAds:false&aw_0_req.userConsentV2=%s",
                    sStreamUrl,
                    sStreamUrl.endsWith("?") ? "" : "?",
                    ConfigManager.oInstance.m_oConfigMain.getPlayerId(),
                    lastPlayingTimestamp,
                    PreferencesManager.oInstance.getListenerId(),
                    DidomiManager.getConsentString(MainActivity.oInstance));
        }
        return sStreamUrl;
    }

    /**
     * Example: key "picto" with id 7 gives "picto_7".
     */
    public String GetCacheName(String sKey) {
        return String.format("%s_%d", sKey, this.m_nId);
    }
    public String GetGemiusName()
    {
        String gemiusRadioName = m_sName;
        // Two station names map to fixed lowercase labels and any other name passes through
        // unchanged; the result is always prefixed with "live - ".
        if(gemiusRadioName.equals("Bel RTL")) gemiusRadioName =  "belrtl";
        if(gemiusRadioName.equals("Radio Vision")) gemiusRadioName =  "radiovision";
        return "live - " + gemiusRadioName;
    }

    /**
     * m_sPlayNowUrl is a format template: a %d in it is replaced by the id, and a template without
     * a placeholder comes back unchanged.
     */
    public String GetPlayNowUrl() {
        return String.format(m_sPlayNowUrl, m_nId);
    }

    public String GetPlaylistUrl() {
        return String.format(m_sPlayListUrl, m_nId);
    }

    /**
     * The first call creates the ConfigPlaylist; later calls reload the existing one instead of
     * building a new one.
     */
    public void LoadPlaylist() {
        if(m_oConfigPlaylist == null) {
            m_oConfigPlaylist = new ConfigPlaylist(GetPlaylistUrl(), m_bWebradio);
        } else {
            m_oConfigPlaylist.Reload();
        }
    }
}
