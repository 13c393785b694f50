/*
 * Replay loader for the XML replay feed, used when the config_spreaker resource is empty. It
 * clears, parses with Replay.FromXml, then either fills the main activity's replay selector or
 * runs the callback.
 */
package com.privivan.rtl;

import java.util.concurrent.Callable;

public class ConfigReplay extends ConfigReplayBase
{
    public ConfigReplay(Callable<Void> oCallback)
    {
        super("replay", oCallback);
    }

    @Override
    public void OnNewConfig()
    {
        Clear();
        m_aReplays = Replay.FromXml(m_sConfigFromInternet);
        if(m_aReplays != null)
        {
            if(m_oCallback == null)
            {
                for (int i = 0; i < m_aReplays.size(); i++)
                {
                    MainActivity.oInstance.m_oReplaySelector.AddReplay(m_aReplays.get(i));
                }
                // The flag is set before checkReady, so the readiness check sees the replays as
                // loaded.
                ConfigManager.oInstance.podcastsLoaded = true;
                MainActivity.oInstance.checkReady();
                if (!m_aReplays.isEmpty())
                {
                    MainActivity.oInstance.selectReplay(m_aReplays.get(0),true);
                }
            }
        }
        // Runs even when parsing returned null.
        if(m_oCallback != null)
        {
            try
            {
                m_oCallback.call();
            }
            catch(Exception oEx)
            {
                oEx.printStackTrace();
            }
        }
    }
}
