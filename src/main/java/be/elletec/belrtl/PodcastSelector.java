/*
 * Keeps a PodcastSelectorButton for each added podcast, built against the activity and the layout
 * current at that time, and finds buttons by podcast id.
 */
package be.elletec.belrtl;

import android.app.Activity;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class PodcastSelector {
    public Activity m_oActivity = null;
    public LinearLayout m_oLinearLayout = null;

    public ArrayList<PodcastSelectorButton> m_aButtons = null;

    public PodcastSelector(Activity activity)
    {
        m_aButtons = new ArrayList<PodcastSelectorButton>();

        m_oActivity = activity;
    }

    /**
     * Linear search on m_sId that returns the first match or null, so with duplicate ids only the
     * first button is found and RemovePodcast removes only that one.
     */
    public PodcastSelectorButton GetButtonFromPodcast(Podcast oPodcast)
    {
        for(int nIndex = 0; nIndex < m_aButtons.size(); nIndex++)
        {
            if(m_aButtons.get(nIndex).m_oPodcast.m_sId.equals(oPodcast.m_sId))
            {
                return m_aButtons.get(nIndex);
            }
        }

        return null;
    }

    /**
     * The button is built with the layout set at this moment, which is null until LinkToView is
     * called.
     */
    public void AddPodcast(Podcast oPodcast)
    {
        PodcastSelectorButton oButton = new PodcastSelectorButton(oPodcast, m_oActivity, m_oLinearLayout);

        m_aButtons.add(oButton);
    }

    public void RemovePodcast(Podcast oPodcast)
    {
        PodcastSelectorButton oButton = GetButtonFromPodcast(oPodcast);

        if(oButton != null)
        {
            oButton.UnlinkFromLayout();
            m_aButtons.remove(oButton);
        }
    }

    public void Clear()
    {
        m_aButtons.forEach(elem -> elem.UnlinkFromLayout());
        m_aButtons.clear();
    }

    /**
     * Stores the layout for later AddPodcast calls and links every existing button to it.
     */
    public void LinkToView(LinearLayout oLinearLayout)
    {
        m_oLinearLayout = oLinearLayout;

        m_aButtons.forEach(elem -> elem.LinkToLayout(oLinearLayout));
    }
}
