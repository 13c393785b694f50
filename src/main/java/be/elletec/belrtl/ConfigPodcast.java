/*
 * Parses the raw downloaded text as XML into the podcasts of one category. It then refills
 * MainActivity's podcast selector with them, emptying the selector first.
 */
package be.elletec.belrtl;

import java.util.ArrayList;

public class ConfigPodcast extends ConfigHandler
{
    ArrayList<Podcast> m_aPodcasts = null;
    String m_sCategoryName = null;
    
    public ConfigPodcast(String sConfigUrl, String sCategoryName)
        {
            super("podcast", sConfigUrl, false, 0);
            m_sCategoryName = sCategoryName;
        }
    
    @Override
    public void OnNewConfig()
        {
            Clear();
            
            m_aPodcasts = Podcast.FromXml(m_sConfigFromInternet, m_sCategoryName);

            if (m_aPodcasts != null)
                ShowPodcasts();
        }

    public void ShowPodcasts()
        {
            MainActivity.oInstance.m_oPodcastSelector.Clear();
            
            // Caps the selector at the first 25 podcasts; the rest stay in m_aPodcasts.
            if (m_aPodcasts != null)
                for (int i = 0; (i < m_aPodcasts.size()) && (i < 25); i++)
                    MainActivity.oInstance.m_oPodcastSelector.AddPodcast(m_aPodcasts.get(i));
        }

    public void Clear()
    {
        if (m_aPodcasts != null)
            m_aPodcasts.clear();
    }
}
