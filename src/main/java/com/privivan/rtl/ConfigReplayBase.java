/*
 * Base for the replay loaders, holding the parsed replay list. In callback-less mode it owns the
 * entries in the main activity's replay selector. Without a callback, OnNewConfig fills the
 * selector, sets podcastsLoaded, asks MainActivity to check readiness and selects the first
 * replay. With a callback it only invokes it. Clear removes the current entries before each
 * reparse.
 */
package com.privivan.rtl;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

public class ConfigReplayBase extends ConfigHandler
{
    ArrayList<Replay> m_aReplays = new ArrayList<Replay>();

    public ConfigReplayBase(String sTag, Callable<Void> oCallback)
    {
        super(sTag,true,  0, oCallback);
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
                ConfigManager.oInstance.podcastsLoaded = true;
                MainActivity.oInstance.checkReady();
                if (!m_aReplays.isEmpty())
                {
                    MainActivity.oInstance.selectReplay(m_aReplays.get(0),true);
                }
            }
        }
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

    public Replay getReplayById(int nId)
    {
        // The holder is needed because the lambda can only capture an effectively final variable.
        // With duplicate ids the last match wins, and the result is null when none match.
        AtomicReference<Replay> replay = new AtomicReference<>();
        if (m_aReplays != null)
        {
            m_aReplays.forEach(p -> {
                if (p.m_nId == nId)
                {
                    replay.set(p);
                }
            });
        }
        return replay.get();
    }

    public void Clear()
    {
        // Only callback-less instances added entries to the selector, so only they remove them.
        if(m_oCallback == null)
        {
            if (m_aReplays != null)
            {
                m_aReplays.forEach(p -> {
                    MainActivity.oInstance.m_oReplaySelector.RemoveReplay(p);
                });
            }
        }
        if(m_aReplays != null)
        {
            // Emptied after the removal above, which needs the old entries.
            m_aReplays.clear();
        }
    }
}
