/*
 * Models one station: its name, slug, two stream URLs, picture and colour, plus the objects it
 * feeds, namely now-playing data, an optional playlist and at most one registered button view. The
 * constructor normalises the name and slug, starts an image download whose callback stores the
 * bitmap, and may create the now-playing config. getStreamUrl picks the URL from the bandwidth
 * preference and, for audio, appends listener, player and consent parameters. RegisterView and
 * refreshViews let the station ask its current view to redraw its button.
 */
package com.privivan.rtl;

import android.graphics.Bitmap;

import java.util.concurrent.Callable;

public class Radio {
    public int m_nId = -1;
    public String m_sName = "";
    private String m_sStreamUrlLow = "";
    String m_sStreamUrlHigh = "";
    public String m_sPictoUrl = "";
    public int m_nResId = -1;
    public String m_sColor = "#f08000";
    public String m_sPlayNowUrl = "";
    public String m_sPlayListUrl = "";
    public String m_sGemiusPlayerId = "";
    public String m_sSlug = "";
    public Boolean m_bVideo = false;
    public Boolean m_bWebradio = false;
    public Bitmap m_oBitmap = null;
    public ImageLoader m_oImageLoader = null;
    public ConfigPlaylist m_oConfigPlaylist = null;
    public ConfigPlayNow m_oConfigPlayNow = null;
    public RadioView m_radioView = null;
    public Radio(Boolean bLoadConfigs, Boolean bWebradio, int nId,
                 String sName, String sStreamUrlLoq, String sStreamUrlHigh, String sPictoUrl, String sColor, String sGemiusPlayerId, String sSlug) {
        // m_bWebradio and m_nId must be set before GetPlaynowUrl and GetPlaylistUrl run below,
        // because both format their URLs from these two fields.
        m_bWebradio = bWebradio;
        m_nId = nId;
        m_sName = sName;

        m_sStreamUrlLow = sStreamUrlLoq;
        m_sStreamUrlHigh = sStreamUrlHigh;
        m_sPictoUrl = sPictoUrl;
        m_sColor = sColor;
        m_sPlayNowUrl = GetPlaynowUrl();
        m_sPlayListUrl = GetPlaylistUrl();
        m_sGemiusPlayerId = sGemiusPlayerId;
        m_sSlug = sSlug;
        // Only names longer than 16 characters lose "Contact", so "Radio Contact" (13 characters)
        // keeps its full name, which GetGemiusName relies on.
        if (m_sName.length() > 16) {
            m_sName = m_sName.replace("Contact", "").trim();
        }
        // Shorten long slugs to the last whole word
        if (m_sSlug.length() > 48) {
            // For example, a 60-character slug keeps its first 47 characters, drops anything after
            // the last space and gains " ...". With no space, the ellipsis follows the raw 47
            // characters.
            m_sSlug = m_sSlug.substring(0, 47);
            int nLastSpace = m_sSlug.lastIndexOf(' ');
            if (nLastSpace >= 0)
                m_sSlug = m_sSlug.substring(0, nLastSpace);
            m_sSlug += " ...";
        }
        if (m_sPictoUrl != null && !m_sPictoUrl.isEmpty()) {
            m_oImageLoader = new ImageLoader(m_sPictoUrl, new Callable<Void>() {
                @Override
                public Void call() {
                    m_oBitmap = m_oImageLoader.m_oBitmap;
                    return null;
                }
            });
        }
        // The now-playing config is built only when the caller asks for it and the id is not -2.
        // getCurrentArtist and getCurrentTitle depend on it.
        if (m_nId != -2 && bLoadConfigs) {
            m_oConfigPlayNow = new ConfigPlayNow(this);
        }
    }

    public String getStreamUrl() {
        // The separator is "?" unless the URL already ends with one. skey is the current Unix time
        // in seconds, so each call returns a different URL.
        String sResult = PreferencesManager.oInstance.isHighBandWidth() ? m_sStreamUrlHigh : m_sStreamUrlLow;
        if (!m_bVideo)
            sResult = String.format("%s%samsparams=playerid:%s;skey:%d&listenerid=%s&awparams=companionAds:false&aw_0_req.userConsentV2=%s",
                sResult, (sResult.endsWith("?") ? "" : "?"),
                ConfigManager.oInstance.m_oConfigMain.getPlayerId(), System.currentTimeMillis() / 1000,
                PreferencesManager.oInstance.getListenerId(),
                DidomiManager.getConsentString(MainActivity.oInstance));

        return sResult;

    }

    public String GetCacheName(String sPrefix) {
        // For example, prefix "picto" with id 7 gives "picto_7".
        return String.format("%s_%d", sPrefix, m_nId);
    }

    public String GetGemiusName() {
        // Three known names map to fixed lowercase keys. Any other name passes through unchanged,
        // and each result is prefixed with "live - ".
        String sName = m_sName;
        if (sName.equals("Bel RTL"))
            sName = "belrtl";
        if (sName.equals("Radio Contact"))
            sName = "radiocontact";
        if (sName.equals("Radio Vision"))
            sName = "radiovision";
        return "live - " + sName;
    }

    public String GetPlaynowUrl() {
        return String.format(ConfigMain.oInstance.getPlaynowUrl(m_bWebradio), m_nId);
    }

    public String GetPlaylistUrl() {
        return String.format(ConfigMain.oInstance.getPlaylistUrl(m_bWebradio), m_nId);
    }

    public void LoadPlaylist() {
        // The playlist config is created once per station. Later calls only point it again at the
        // same playlist URL.
        if (m_oConfigPlaylist == null) {
            m_oConfigPlaylist = new ConfigPlaylist(m_bWebradio);
            m_oConfigPlaylist.SetConfigUrl(m_sPlayListUrl);
        } else
            m_oConfigPlaylist.SetConfigUrl(m_sPlayListUrl);
    }

    public String getCurrentArtist() {
        return m_oConfigPlayNow.GetTrackArtist();
    }

    public String getCurrentTitle() {
        return m_oConfigPlayNow.GetTrackTitle();
    }

    public void RegisterView(RadioView oView) {
        // Only one view is kept, so registering replaces the earlier one. The button is refreshed
        // at once to show the current state.
        m_radioView = oView;
        refreshViews();
    }

    public void refreshViews() {
        if (m_radioView != null)
            m_radioView.updateButton();
    }
}
