/*
 * Describes one show in a replay list and turns an XML show list into Replay objects. FromXml
 * walks the document with a pull parser and tracks the name of the element whose text comes next.
 * It copies the text of each known child into the show being built, and adds that show to the list
 * when its closing tag is seen. A showList tag starts the list with a built-in first entry.
 * LoadPodcasts then lazily creates a ConfigPodcast from the show's URL template and id, or shows
 * the one already loaded.
 */
package be.elletec.belrtl;

import android.util.Log;

import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class Replay
{
    public int m_nId = 0;
    public String m_sTitle = "";
    public int m_nType = 0;
    public String m_sImageUrl = "";
    public String m_sImage308Url = "";
    public Boolean m_bVideo = false;
    public Boolean m_bReplay = false;
    public Boolean m_bNotify = false;
    public int m_nPriority = 0;
    public int m_nResId = -1;

    /**
     * A format template that LoadPodcasts fills with m_nId.
     */
    public String m_sPodcastsUrl  = "";

    public ConfigPodcast m_oConfigPodcast = null;

    public Replay(String sPodcastsUrl)
    {
        m_sPodcastsUrl = sPodcastsUrl;
    }

    /**
     * Example: key "image" with id 12 gives "image_12".
     */
    public String GetCacheName(String sKey)
    {
        return String.format("%s_%d", sKey, m_nId);
    }

    /**
     * Only the first call creates the ConfigPodcast, using the title current at that moment; later
     * calls just call ShowPodcasts on it.
     */
    public void LoadPodcasts()
    {
        if(m_oConfigPodcast == null)
        {
            m_oConfigPodcast = new ConfigPodcast(String.format(m_sPodcastsUrl, m_nId), m_sTitle);
        }
        else
        {
            m_oConfigPodcast.ShowPodcasts();
        }
    }

    public static ArrayList<Replay> FromXml(String sXml)
    {
        // Stays null when no showList tag is met, so the caller then receives null rather than an
        // empty list.
        ArrayList<Replay> aItems = null;

        try
        {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser xpp = factory.newPullParser();

            // Skips anything before the first '<' so that the parser starts at markup; with no '<'
            // at all, indexOf gives -1, substring throws, and the catch below leaves the result
            // null.
            sXml = sXml.substring(sXml.indexOf("<"));

            xpp.setInput(new StringReader(sXml));
            int eventType = xpp.getEventType();
            // Name of the element whose text is expected next; it is reset at every closing tag so
            // that whitespace between elements is not assigned to a field.
            String sStartElement = "";
            Replay oItem = null;
            while (eventType != XmlPullParser.END_DOCUMENT) 
            {
                switch (eventType) 
                {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        sStartElement = xpp.getName();
                        switch (sStartElement)
                        {
                            // A showList tag creates a new list, dropping any earlier one, and
                            // puts a fixed entry first: id 0, a local placeholder image, replay
                            // set, built with the podcast URL for true.
                            case "showList":
                                aItems = new ArrayList<Replay>();
                                oItem = new Replay(ConfigManager.oInstance.getPodcastUrl(true));
                                oItem.m_nId = 0;
                                oItem.m_sTitle = "Dernièrement";
                                oItem.m_sImageUrl = "";
                                oItem.m_sImage308Url = "";
                                oItem.m_bVideo = false;
                                oItem.m_bReplay = true;
                                oItem.m_bNotify = false;
                                oItem.m_nPriority = 0;
                                oItem.m_nResId = R.drawable.placeholder;
                                aItems.add(oItem);
                                break;
                            
                            // Each show tag starts a fresh Replay built with the podcast URL for
                            // false; its fields are then filled from the text of its children.
                            case "show":
                                oItem = new Replay(ConfigManager.oInstance.getPodcastUrl(false));
                                break;
                            default:
                                break;
                        }
                        break;

                    case XmlPullParser.TEXT:
                        switch (sStartElement) 
                        {
                            case "show_id":
                                // The numeric fields use Integer.parseInt; a non-numeric value
                                // throws NumberFormatException, which the general catch handles,
                                // so the shows collected up to that point are returned.
                                oItem.m_nId = Integer.parseInt(xpp.getText());
                                break;
                            
                            case "showtitle":
                                oItem.m_sTitle = xpp.getText();
                                break;
                            
                            case "imageURL":
                                oItem.m_sImageUrl = xpp.getText();
                                break;                            
                            
                            case "image308":
                                oItem.m_sImage308Url = xpp.getText();
                                break;
                            
                            // The three flags are true only for the exact text "YES"; anything
                            // else, including "yes", gives false.
                            case "videos":
                                oItem.m_bVideo = xpp.getText().equals("YES");
                                break;  
                                
                            case "replay":
                                oItem.m_bReplay = xpp.getText().equals("YES");
                                break;
                                
                            case "notify":
                                oItem.m_bNotify = xpp.getText().equals("YES");
                                break;

                            case "priority":
                                oItem.m_nPriority = Integer.parseInt(xpp.getText());
                                break;
                            
                            default:
                                break;
                        }
                        break;

                    case XmlPullParser.END_TAG:
                        sStartElement = xpp.getName();
                        switch (sStartElement)
                        {
                            case "show":
                                // The item is appended only at its closing show tag, after all of
                                // its children have been read.
                                aItems.add(oItem);
                                break;
                            default:
                                break;
                        }
                        sStartElement = "";
                        break;

                    default:
                        break;
                }
                eventType = xpp.next();
            }

        }
        catch (XmlPullParserException e) {
            // Parse errors are only logged; whatever list was built so far, or null, is still
            // returned.
            Log.e("Replay", e.getMessage());
        }
        catch (Exception e) {
            Log.e("Replay", e.toString());
        }
                
        return aItems;
    }
}
