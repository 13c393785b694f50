/*
 * Rebuilds the podcast list from the loaded JSON on each new config, then either shows the
 * podcasts itself or hands over to the callback.
 */
package com.privivan.rtl;

import java.util.concurrent.Callable;

public class ConfigEpisode extends ConfigSequence
{
    // BUILD
    public ConfigEpisode(String sConfigType, String sCategoryName, Callable<Void> oCallback)
    {
        super(sConfigType, sCategoryName, oCallback);
    }

    @Override public void OnNewConfig()
    {
        this.Clear();
        this.m_aPodcasts = Podcast.FromSpreaker(this.m_oJSON, this.m_sCategoryName);

        // A callback replaces ShowPodcasts, and any exception it throws is printed, not passed on.
        if (this.m_oCallback == null )
        {
            if (this.m_aPodcasts != null)
                this.ShowPodcasts();
        }
        else
        {
            try
            {
                this.m_oCallback.call();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
}
