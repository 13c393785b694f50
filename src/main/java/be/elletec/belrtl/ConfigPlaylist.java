/*
 * Turns each downloaded playlist JSON into Track objects with Track.FromJson, passing m_bWebradio
 * through to the parser. ShowPlaylist empties PlaylistFragment first, then adds the tracks from
 * the last in the list to the first.
 */
package be.elletec.belrtl;

import java.util.ArrayList;

public class ConfigPlaylist extends ConfigHandler
{
    ArrayList<Track> m_aTracks = new ArrayList<Track>();
    Boolean m_bWebradio = false;

    public ConfigPlaylist(String sConfigUrl, Boolean bWebradio)
        {
            super("playlist", sConfigUrl, false, 0);
            m_bWebradio = bWebradio;
        }

    @Override
    public void OnNewConfig()
        {
            Clear();

            Track.FromJson(m_oJSON, m_bWebradio, m_aTracks);

            if (m_aTracks != null)
                ShowPlaylist();
        }

    public void ShowPlaylist()
        {
            PlaylistFragment.oInstance.Clear();

            if (m_aTracks != null)
                for (int i = m_aTracks.size() - 1; i >= 0; i--)
                    PlaylistFragment.oInstance.AddTrack(m_aTracks.get(i), true);
        }

    public void Clear()
        {
        }
}
