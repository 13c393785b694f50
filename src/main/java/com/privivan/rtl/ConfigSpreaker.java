/*
 * Replay loader for the Spreaker API. It stores a bearer credential built from a resource and
 * parses m_oJSON with Replay.FromSpreaker. It then follows the same selector or callback flow as
 * the other replay loaders: fill the selector, set podcastsLoaded, check readiness and select the
 * first replay, or else run the callback.
 */
package com.privivan.rtl;

import android.util.Log;

import java.util.concurrent.Callable;

public class ConfigSpreaker extends ConfigReplayBase
{
    public ConfigSpreaker(Callable<Void> oCallback)
    {
        super("spreaker", oCallback);
        // Prefixes the token resource with "Bearer ".
        this.m_sBearer = "Bearer " + MainActivity.getContext().getResources().getString(R.string.config_spreaker_bearer) ;
    }

    @Override
    public void OnNewConfig()
    {
        Log.i("AA", "Spreaker - OnNewConfig");
        Clear();
        m_aReplays = Replay.FromSpreaker(m_oJSON);
        Log.i("AA", String.format("%d",m_aReplays.size()));
        if(m_aReplays != null)
        {
            if(m_oCallback == null)
            {
                for (int i = 0; i < m_aReplays.size(); i++)
                {
                    MainActivity.oInstance.m_oReplaySelector.AddReplay(m_aReplays.get(i));
                }
                // Set before checkReady so the readiness check counts replays as loaded.
                ConfigManager.oInstance.podcastsLoaded = true;
                MainActivity.oInstance.checkReady();
                if (!m_aReplays.isEmpty())
                {
                    MainActivity.oInstance.selectReplay(m_aReplays.get(0),true);
                }
            }
        }
        // Runs whether or not parsing produced a list.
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
