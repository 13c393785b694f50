/*
 * Base for podcast loaders. It keeps the category name and the parsed podcast list, and
 * ShowPodcasts copies at most 25 of them into the main activity's podcast selector.
 */
package com.privivan.rtl;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class ConfigSequence extends ConfigHandler
{
    String m_sCategoryName;
    ArrayList<Podcast> m_aPodcasts = new ArrayList<Podcast>();

    public ConfigSequence(String sUrl, String sCategoryName, Callable<Void> oCallback)
    {
        super("podcast", false, 0, oCallback);
        m_sCategoryName = sCategoryName;
        // The category name is stored before the URL is set, so it is in place for any parse that
        // follows.
        this.SetConfigUrl(sUrl);
    }

    public void ShowPodcasts()
    {
        MainActivity.oInstance.m_oPodcastSelector.Clear();
        if (m_aPodcasts != null)
        {
            // Capped at 25 entries; a list of 40 shows only its first 25.
            for (int i = 0; i < m_aPodcasts.size() && i < 25; i++)
            {
                MainActivity.oInstance.m_oPodcastSelector.AddPodcast(m_aPodcasts.get(i));
            }
        }
    }
    public void Clear()
    {
        if(m_aPodcasts != null)
        {
            m_aPodcasts.clear();
        }
    }
}
