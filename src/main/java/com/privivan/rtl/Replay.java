/*
 * Models one replay show and turns two feed formats into lists of shows: FromXml walks an XML show
 * list with a pull parser, and FromSpreaker reads a Spreaker JSON items array. Each show carries a
 * podcasts URL. LoadPodcasts uses that URL once to build and keep either a ConfigEpisode, for
 * Spreaker shows, or a ConfigPodcast, and hands it the caller's callback. Both parsers log
 * failures and return what they have built rather than throwing. GetCacheName gives image caches a
 * key for each show.
 */
package com.privivan.rtl;

import android.util.Log;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class Replay
{
    /**
     * Zero is also the id of the fixed Dernièrement entry that FromXml puts first.
     */
    public int m_nId = 0;
    public String m_sTitle = "";
    public int m_nType = 0;
    public String m_sImageUrl = "";
    public String m_sImage308Url = "";
    public Boolean m_bVideo = false;
    public Boolean m_bReplay = false;
    public Boolean m_bNotify = false;
    public int m_nPriority = 0;
    /**
     * A drawable id, where -1 means none, in which case ReplaySelectorButton loads m_sImageUrl
     * instead.
     */
    public int m_nResId = -1;

    /**
     * LoadPodcasts passes this through String.format with m_nId, so a %d in it becomes the show
     * id. FromSpreaker builds a complete URL instead.
     */
    public String m_sPodcastsUrl = "";
    /**
     * Null until the first LoadPodcasts call, and reused after that.
     */
    public ConfigSequence m_oConfigPodcast = null;
    public Boolean m_bSpreaker = false;
    //-----------------------------------------------------------------------------------------------------------------
    public Replay(String sPodcastsUrl)
    {
        m_sPodcastsUrl = sPodcastsUrl;
    }

    //-----------------------------------------------------------------------------------------------------------------
    public String GetCacheName(String sVariant)
    {
        // For example, variant picto and id 42 give picto_42.
        return String.format("%s_%d", sVariant, m_nId);
    }

    //-----------------------------------------------------------------------------------------------------------------
    public void LoadPodcasts(Callable<Void> oOnConfigEnd)
    {
        // The first call builds the config and passes it the callback. A later call with a null
        // callback shows the kept list again through ShowPodcasts, and a later call with a
        // callback does nothing.
        if (m_oConfigPodcast == null) {
            // Spreaker shows read episodes, and all other shows read podcasts.
            if (m_bSpreaker) {
                m_oConfigPodcast = new ConfigEpisode(String.format(m_sPodcastsUrl, m_nId), m_sTitle, oOnConfigEnd);
            } else {
                m_oConfigPodcast = new ConfigPodcast(String.format(m_sPodcastsUrl, m_nId), m_sTitle, oOnConfigEnd);
            }
        }
        else if( oOnConfigEnd == null )
            m_oConfigPodcast.ShowPodcasts();
    }

    //-----------------------------------------------------------------------------------------------------------------
    public static ArrayList<Replay> FromXml(String p_xml)
    {
        // Stays null unless a showList tag is reached, so a document without one, or one that
        // fails before it, yields null.
        ArrayList<Replay> aReplays = null;

        try
        {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);

            XmlPullParser myParser = factory.newPullParser();
            // Any text before the first < is dropped. With no < at all, indexOf gives -1,
            // substring throws, and the generic catch leaves the result null.
            myParser.setInput( new StringReader (p_xml.substring( p_xml.indexOf("<")) ) );

            Replay oSelection = null;
            String sCurrentTag = "";
            int nEventType = myParser.getEventType();

            while (nEventType != XmlPullParser.END_DOCUMENT)
            {
                // The empty branch lets the start of the document pass straight to next().
                if(nEventType == XmlPullParser.START_DOCUMENT)
                {
                }
                else if(nEventType == XmlPullParser.START_TAG)
                {
                    // The tag is remembered so that the TEXT events after it know which field they
                    // fill.
                    sCurrentTag = myParser.getName();
                    switch (sCurrentTag)
                    {
                        case "showList":
                            // Each showList starts a fresh list whose first item is a fixed
                            // Dernièrement entry. That entry has id 0, replay set to true, the
                            // placeholder drawable, and the podcast URL returned for true.
                            aReplays = new ArrayList<>();

                            oSelection = new Replay(ConfigMain.oInstance.getPodcastUrl(true));
                            oSelection.m_nId = 0;
                            oSelection.m_sTitle = "Dernièrement";
                            oSelection.m_sImageUrl = "";
                            oSelection.m_sImage308Url = "";
                            oSelection.m_bVideo = false;
                            oSelection.m_bReplay = true;
                            oSelection.m_bNotify = false;
                            oSelection.m_nPriority = 0;
                            oSelection.m_nResId = R.drawable.placeholder;
                            aReplays.add(oSelection);

                            break;
                        case "show":
                            // A new show begins here, but it joins the list only at its closing
                            // tag.
                            oSelection = new Replay(ConfigMain.oInstance.getPodcastUrl(false));
                            break;
                    }
                }
                else if(nEventType == XmlPullParser.TEXT)
                {
                    // Tags that are not listed, such as show and showList, leave their text
                    // unused, so whitespace between tags is ignored.
                    switch (sCurrentTag)
                    {
                        case "show_id":
                            // parseInt throws on non-numeric text, and the generic catch logs it
                            // and returns the shows added so far.
                            oSelection.m_nId = Integer.parseInt(myParser.getText());
                            break;
                        case "show_title":
                        case "showtitle":
                            oSelection.m_sTitle = myParser.getText();
                            break;
                        case "imageURL":
                            oSelection.m_sImageUrl = myParser.getText();
                            break;
                        case "image308":
                            oSelection.m_sImage308Url = myParser.getText();
                            break;
                        case "videos":
                            // These flags are true only for exactly YES, so any other text, such
                            // as yes, gives false.
                            oSelection.m_bVideo = myParser.getText().equals("YES");
                            break;
                        case "replay":
                            oSelection.m_bReplay = myParser.getText().equals("YES");
                            break;
                        case "notify":
                            oSelection.m_bNotify = myParser.getText().equals("YES");
                            break;
                        case "priority":
                            oSelection.m_nPriority = Integer.parseInt(myParser.getText());
                            break;
                    }
                }
                else if(nEventType == XmlPullParser.END_TAG)
                {
                    // Clearing the tag stops whitespace that follows a closing tag from
                    // overwriting the field just read.
                    sCurrentTag = "";

                    switch (myParser.getName())
                    {
                        // Only a show whose closing tag is reached is added to the list.
                        case "show":
                            aReplays.add(oSelection);
                            break;
                    }
                }

                nEventType = myParser.next();
            }
        }
        catch(XmlPullParserException e)
        {
            Log.e("Replay", e.getMessage());
        }
        catch(Exception e)
        {
            Log.e("Replay", e.toString());
        }

        // This may hold fewer shows than the document does if parsing stopped early.
        return aReplays;
    }

    //-----------------------------------------------------------------------------------------------------------------
    public static ArrayList<Replay> FromSpreaker(JSONObject p_json)
    {
        // Any missing field or JSON error stops the loop and is logged, keeping the shows read
        // before it.
        ArrayList<Replay> aReplays = new ArrayList<>();

        try {
            JSONArray itemsArray = p_json.getJSONObject("response").getJSONArray("items");
            for (int i = 0; i < itemsArray.length(); i++) {
                JSONObject item = itemsArray.getJSONObject(i);
                // The URL starts empty and is filled in by the visibility check below.
                Replay oSelection = new Replay("");
                oSelection.m_nId = item.getInt("show_id");
                String visibility = item.getString("visibility");
                // LIMITED shows get their site_limited_key appended as the key parameter, and any
                // other visibility uses the plain episodes URL.
                if (visibility.equals("LIMITED")) {
                    String site_limited_key = item.getString("site_limited_key");
                    oSelection.m_sPodcastsUrl = "https://api.spreaker.com/v2/shows/" + oSelection.m_nId + "/episodes?export=show_profile,show_visibility&key=" + site_limited_key;
                }
                else {
                    oSelection.m_sPodcastsUrl = "https://api.spreaker.com/v2/shows/" + oSelection.m_nId + "/episodes?export=show_profile,show_visibility";
                }
                oSelection.m_sTitle = item.getString("title");
                oSelection.m_sImageUrl = item.getString("image_original_url");
                // This flag makes LoadPodcasts build a ConfigEpisode for the show.
                oSelection.m_bSpreaker = true;
                aReplays.add(oSelection);
            }
        } catch (Exception e) {
            Log.e("Replay", e.toString());
        }
        return aReplays;
    }
}
