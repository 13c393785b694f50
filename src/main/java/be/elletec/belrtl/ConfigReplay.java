/*
 * Parses downloaded XML into replays and swaps them into MainActivity's replay selector. Once a
 * list has parsed, it sets ConfigManager's podcastsLoaded flag and asks MainActivity to check
 * readiness.
 */
package be.elletec.belrtl;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

public class ConfigReplay extends ConfigHandler
{
    ArrayList<Replay> m_aReplays = null;

    public ConfigReplay(String sConfigUrl)
        {
            super("replay", sConfigUrl, true, 0);
        }

    @Override
    public void OnNewConfig()
        {
            // Removes the previous replays from the selector before the list is replaced, so a
            // reload does not add duplicate entries.
            Clear();

            m_aReplays = Replay.FromXml(m_sConfigFromInternet);

            if (m_aReplays != null)
            {
                for (int i = 0; i < m_aReplays.size(); i++)
                    MainActivity.oInstance.m_oReplaySelector.AddReplay(m_aReplays.get(i));

                ConfigManager.oInstance.podcastsLoaded = true;
                MainActivity.oInstance.checkReady();
            }
        }

    /**
     * Searches the list in order by id, so with duplicate ids the last match wins. Returns null
     * when nothing matches or nothing has loaded.
     */
    public Replay getReplayById(int id) {
        AtomicReference<Replay> temp = new AtomicReference<>();
        if (m_aReplays != null)
        m_aReplays.forEach((replay) -> {
            if (replay.m_nId == id) {
                temp.set(replay);
            }
        });
      return temp.get();
    }
    
    public void Clear()
    {
        if (m_aReplays != null)
            m_aReplays.forEach((replay) -> MainActivity.oInstance.m_oReplaySelector.RemoveReplay(replay));

        if (m_aReplays != null)
            m_aReplays.clear();
    }
}
