/*
 * Holds one podcast or video entry and parses an RSS channel or a videoList XML document into a
 * list of them. FromXml walks the pull-parser events once: a channel or videoList start tag
 * creates the list, an item or video tag opens a new Podcast, attributes and text under the
 * current tag fill its fields, and the closing item or video tag appends it, up to 50 entries.
 * Stream URLs go through setStreamUrl, which ignores null and strings shorter than four
 * characters, and durations go through parseDuration.
 */
package be.elletec.belrtl;

import android.util.Log;

import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class Podcast  {
    public int m_nResId = -1;
    public String m_sId = "";
    public String m_sTitle = "";
    public String m_sImageUrl = "";
    public String m_sStreamUrl = "";
    public int m_nDuration = 0;
    public String m_sCategory = "";

    public Podcast(String category)
    {
        m_sCategory = category;
    }

    /**
     * Joins category and title with " - ": category News and title Morning give "News - Morning".
     */
    public String GetGemiusName()
    {
        return m_sCategory + " - " + m_sTitle;
    }

    public void setStreamUrl(String url) {
        if (url == null) return;
        if (url.length() < 4) return;

        m_sStreamUrl = url;
    }
    /**
     * Any exception ends parsing and is only logged, and the list built so far is returned. The
     * result is therefore null for null input, for input without "<", or when no channel or
     * videoList tag came first, and it may be partial when a later item fails, for example on a
     * non-numeric duration.
     */
    public static ArrayList<Podcast> FromXml(String sXml, String category)
    {
        ArrayList<Podcast> aPodcasts = null;

        try
        {
            // Drops anything before the first "<" so the parser starts at the first tag.
            sXml = sXml.substring(sXml.indexOf("<"));

            XmlPullParserFactory xmlPullParserFactory = XmlPullParserFactory.newInstance();
            xmlPullParserFactory.setNamespaceAware(true);
            XmlPullParser xmlPullParser = xmlPullParserFactory.newPullParser();
            xmlPullParser.setInput(new StringReader(sXml));

            Boolean bInItem =  false;

            Podcast oPodcast = null;

            int eventType = xmlPullParser.getEventType();

            // Name of the latest start tag; text events are routed by it, and it is cleared at
            // every end tag so text between tags is not assigned to a field.
            String current = "";
            int itemCount = 0;
            while(eventType != XmlPullParser.END_DOCUMENT)
            {
                if(eventType == XmlPullParser.START_TAG)
                {
                    current = xmlPullParser.getName();

                    if(current.equals("channel") || current.equals("videoList"))
                    {
                        // A further channel or videoList outside an item starts a fresh list and
                        // drops the entries gathered so far.
                        if(!bInItem) { aPodcasts = new ArrayList<>(); }
                    }
                    else if(current.equals("item") || current.equals("video"))
                    {
                        // A nested item or video tag inside an open item keeps filling the same
                        // Podcast.
                        if(!bInItem) { oPodcast = new Podcast(category); }
                        bInItem = true;
                    }

                    else if(current.equals("enclosureimgmedium") && bInItem) { oPodcast.m_sImageUrl = xmlPullParser.getAttributeValue(null, "url"); }
                    else if(current.equals("enclosuremedium") && bInItem) { oPodcast.m_sImageUrl = xmlPullParser.getAttributeValue(null, "url"); }
                    else if(current.equals("enclosuremp3") && bInItem) { oPodcast.setStreamUrl(xmlPullParser.getAttributeValue(null, "url")); }
                    else if(current.equals("videoM3U8") && bInItem) { oPodcast.setStreamUrl(xmlPullParser.getText()); }
                }
                else if(eventType == XmlPullParser.TEXT && bInItem)
                {
                    switch(current)
                    {
                        case "guid": oPodcast.m_sId = xmlPullParser.getText(); break;
                        case "title": oPodcast.m_sTitle = xmlPullParser.getText(); break;
                        case "videotitle": oPodcast.m_sTitle = xmlPullParser.getText(); break;
                        // The parser is namespace aware, so itunes:duration arrives by its local
                        // name. Seconds and the hh:mm:ss form are both read.
                        case "itunes:duration":
                        case "duration": oPodcast.m_nDuration = parseDuration(xmlPullParser.getText()); break;
                        case "audioMP3": oPodcast.setStreamUrl(xmlPullParser.getText()); break;
                        case "videoM3U8": oPodcast.setStreamUrl(xmlPullParser.getText()); break;
                        case "file": oPodcast.setStreamUrl(xmlPullParser.getText()); break;
                        case "imageMedium": oPodcast.m_sImageUrl = xmlPullParser.getText(); break;
                    }
                }
                else if(eventType == XmlPullParser.END_TAG)
                {
                    String name = xmlPullParser.getName();
                    // itemCount counts every closed item, including those past 50 that are
                    // dropped.
                    if(name.equals("item") || name.equals("video"))
                    {
                        // Only the first 50 items are kept
                        if(itemCount < 50) {
                            aPodcasts.add(oPodcast);
                        }
                        itemCount++;
                        bInItem = false;
                    }
                    current = "";
                }

                eventType = xmlPullParser.next();
            }
        }
        catch(XmlPullParserException oException)
        {
            Log.e("Podcast", oException.getMessage());
        }
        catch(Exception oException)
        {
            Log.e("Podcast", oException.toString());
        }

        return aPodcasts;
    }

    // Reads a duration given in seconds or as [hh:]mm:ss.
    static int parseDuration(String sText)
    {
        int nSeconds = 0;
        for (String sPart : sText.trim().split(":"))
            nSeconds = nSeconds * 60 + Integer.parseInt(sPart.trim());
        return nSeconds;
    }
}
