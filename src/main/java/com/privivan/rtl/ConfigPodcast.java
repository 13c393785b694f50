/*
 * Parses the loaded podcast XML for one category. With no callback it shows the podcasts in the
 * selector; with one it leaves m_aPodcasts for the callback to read.
 */
package com.privivan.rtl;

import java.util.concurrent.Callable;

public class ConfigPodcast extends ConfigSequence 
{
    public ConfigPodcast(String sUrl, String sCategoryName, Callable<Void> oCallback)
    {
        super(sUrl, sCategoryName, oCallback);
    }

    @Override
    public void OnNewConfig()
    {
        Clear();
        m_aPodcasts = Podcast.FromXml(m_sConfigFromInternet, m_sCategoryName);
        // A null parse result shows nothing, while the callback still runs when one is given.
        if(m_oCallback == null)
        {
            if(m_aPodcasts != null)
            {
                ShowPodcasts();
            }
        }
        else
        {
            try
            {
                this.m_oCallback.call();
            }
            catch(Exception oEx)
            {
                oEx.printStackTrace();
            }
        }
    }
}
