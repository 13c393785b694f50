/*
 * Turns a loaded playlist config into Track objects through Track.FromJson and shows them in the
 * shared PlaylistFragment instance.
 */
package com.privivan.rtl;

import java.util.ArrayList;

public class ConfigPlaylist extends ConfigHandler {
    ArrayList<Track> m_aTracks = new ArrayList<Track>();
    boolean m_bWebradio = false;

    public ConfigPlaylist(boolean bWebradio) {
        super("playlist", false, 0, null);
        m_bWebradio = bWebradio;
    }

    @Override
    public void OnNewConfig() {
        Clear();
        // FromJson is handed the list to append into.
        Track.FromJson(this.m_oJSON, m_bWebradio, m_aTracks);
        if (m_aTracks != null) {
            ShowPlaylist();
        }
    }

    public void Clear() {
    }

    public void ShowPlaylist() {
        PlaylistFragment.oInstance.Clear();
        if (m_aTracks != null) {
            // Walks the list from last to first, so tracks are added to the fragment in reverse
            // order.
            for (int i = m_aTracks.size() - 1; i >= 0; i--) {
                PlaylistFragment.oInstance.AddTrack(m_aTracks.get(i), true);
            }
        }
    }
}
