/*
 * Holds one playable episode and builds lists of episodes from two kinds of feed. FromXml walks an
 * XML document with a pull parser. It opens a Podcast at each item or video start tag, fills its
 * fields from child tags and their text, and adds it to the list at the matching end tag.
 * FromSpreaker reads the same fields from the items array of a JSON response. Both log failures
 * instead of throwing, so callers get whatever was built before the error, and FromXml can also
 * return null.
 */
package com.privivan.rtl;

import android.util.Log;

import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class Podcast
{
    /**
     * Drawable resource id, where -1 means none; the selector button then falls back to loading
     * m_sImageUrl.
     */
    public int m_nResId = -1;

    public String m_sId = "";
    public String m_sTitle = "";
    public String m_sImageUrl = "";
    public String m_sStreamUrl = "";
    /**
     * Length in seconds; 0 means unknown, and the button then shows no duration label.
     */
    public int    m_nDuration = 0;
    public String m_sCategory;
    /**
     * Stays null when the feed gives no date, and the button then shows no date label.
     */
    public Date   m_dtDate = null;

    /**
     * Joins category and title with a spaced dash, for example "News - Morning show".
     */
    public String GetGemiusName()
    {
        return m_sCategory + " - " + m_sTitle;
    }

    public Podcast( String sCategory )
    {
        m_sCategory = sCategory;
    }

    /**
     * Leaves the previous URL in place when the value is null or shorter than four characters.
     */
    public void setStreamUrl(String sStreamUrl)
    {
        if (sStreamUrl == null)
            return;

        // Filter out dummy urls
        if (sStreamUrl.length() < 4)
            return;

        m_sStreamUrl = sStreamUrl;
    }

    /**
     * Returns null if no channel or videoList start tag was seen or if setup fails. Otherwise it
     * returns the list, cut short at the first exception.
     */
    public static ArrayList<Podcast> FromXml(String sXml, String sCategory )
    {
        
        ArrayList<Podcast> aPodcasts = null;
        try
        {
            XmlPullParserFactory pullParserFactory;
            pullParserFactory = XmlPullParserFactory.newInstance();
            pullParserFactory.setNamespaceAware(true);

            XmlPullParser parser = pullParserFactory.newPullParser();
            // Drops anything before the first '<' so that leading bytes do not stop the parser.
            // Input with no '<' makes indexOf return -1, substring throws, and the catch returns
            // null.
            String sClean = sXml.substring(sXml.indexOf("<"));
            parser.setInput(new StringReader(sClean));

            // Parse state carried across events: bItemStarted is true between an item or video
            // start tag and its end, oPodcast is the episode being filled, sCurrentName is the
            // last start tag whose text is awaited, and nCount counts finished items.
            Boolean bItemStarted = false;
            Podcast oPodcast = null;
            String sCurrentName = "";
            int nEventType = parser.getEventType();
            int nCount = 0;
            while (nEventType != XmlPullParser.END_DOCUMENT)
            {
                if (nEventType != XmlPullParser.START_DOCUMENT)
                {
                    if (nEventType == XmlPullParser.START_TAG)
                    {
                        
                        sCurrentName = parser.getName();
                        switch (sCurrentName) {
                            // Channel list
                            case "channel" -> {
                                if (!bItemStarted) {
                                    // A channel or videoList start tag outside an item starts a
                                    // fresh list, which discards earlier entries.
                                    aPodcasts = new ArrayList<Podcast>();
                                }
                            }
                            // Video list
                            case "videoList" -> {
                                if (!bItemStarted) {
                                    aPodcasts = new ArrayList<Podcast>();
                                }
                            }
                            // Generic episode item
                            case "item", "video" -> {
                                // An item or video tag nested in an open item keeps filling the
                                // same Podcast instead of starting a new one.
                                if (!bItemStarted)
                                    oPodcast = new Podcast(sCategory);
                                bItemStarted = true;
                            }
                            // Podcast image
                            case "enclosuremedium" -> {
                                if (bItemStarted)
                                    oPodcast.m_sImageUrl = parser.getAttributeValue(null, "url");
                            }
                            // Podcast video image
                            case "enclosureimgmedium" -> {
                                if (bItemStarted)
                                    oPodcast.m_sImageUrl = parser.getAttributeValue(null, "url");
                            }
                            // Podcast link stream .mp3
                            case "enclosuremp3" -> {
                                if (bItemStarted) {
                                    String sAttValue = parser.getAttributeValue(null, "url");
                                    if (sAttValue.length() > 0)
                                        oPodcast.m_sStreamUrl = parser.getAttributeValue(null, "url");
                                }
                            }
                            // Podcast video link stream .mp4
                            case "enclosuremp4" -> {
                                if (bItemStarted) {
                                    String sAttValue = parser.getAttributeValue(null, "url");
                                    if (sAttValue.length() > 0)
                                        oPodcast.m_sStreamUrl = parser.getAttributeValue(null, "url");
                                }
                            }
                            // Podcast link stream.m3u8
                            case "videoM3U8" -> {
                                // Text inside this tag is handled by the TEXT branch. Here
                                // setStreamUrl only stores a value of at least four characters.
                                if (bItemStarted)
                                    oPodcast.setStreamUrl( parser.getText() );
                            }
                        }
                    }
                    else if (nEventType == XmlPullParser.TEXT)
                    {
                        if (bItemStarted) {
                            // Text is matched against the latest start tag. Every end tag clears
                            // sCurrentName, so whitespace between sibling tags matches no case.
                            switch (sCurrentName) {
                                case "title", "videotitle" -> oPodcast.m_sTitle = parser.getText();
                                case "guid" -> oPodcast.m_sId = parser.getText();
                                case "imageMedium" -> oPodcast.m_sImageUrl = parser.getText();
                                case "videoM3U8" -> {
                                    // Values of four characters or fewer count as placeholders and
                                    // keep any URL already set for the item.
                                    if (parser.getText().length() > 4)
                                        oPodcast.m_sStreamUrl = parser.getText();
                                }
                                case "audioMP3" -> {
                                    if (parser.getText().length() > 4)
                                        oPodcast.m_sStreamUrl = parser.getText();
                                }
                                case "file" -> {
                                    if (parser.getText().length() > 4)
                                        oPodcast.m_sStreamUrl = parser.getText();
                                }
                                // With namespace awareness on, getName returns the local part, so
                                // an itunes:duration element arrives as "duration". Text that
                                // parseDuration cannot read throws and ends the whole parse.
                                case "itunes:duration", "duration" ->
                                    oPodcast.m_nDuration = parseDuration( parser.getText() );
                                case "videoDate" -> {
                                    // Expects year, month and day joined by dashes. A value that
                                    // does not match throws, and the list built so far is
                                    // returned.
                                    SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd", Locale.US );
                                    if (parser.getText() != null )
                                        oPodcast.m_dtDate = s.parse( parser.getText() );
                                }
                                case "pubDate" -> {
                                    // RFC0822
                                    SimpleDateFormat s = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm", Locale.US );
                                    // The pattern stops at minutes, and parse ignores the seconds
                                    // and zone after them, so the time is read in the device's
                                    // default zone. Text that does not match throws and ends the
                                    // parse.
                                    if (parser.getText() != null )
                                        oPodcast.m_dtDate =s.parse( parser.getText() );
                                }
                            }
                        }
                    }
                    else if (nEventType == XmlPullParser.END_TAG)
                    {
                        String sName = parser.getName();
                        switch (sName)
                        {
                        case "video":                            
                        case "item":
                            // Only 50 podcasts are kept
                            if (nCount < 50)
                                aPodcasts.add(oPodcast);
                            // Every finished item is counted, so the 51st and later items are
                            // parsed but dropped. Clearing the flag lets the next item start tag
                            // create a new Podcast.
                            bItemStarted = false;
                            nCount++;
                            break;
                        }
                        sCurrentName = "";
                    }
                }
                nEventType = parser.next();
            }

        } catch (XmlPullParserException error) {
            Log.e("Podcast",error.getMessage());
        } catch (Exception e) {
            Log.e("Podcast",e.toString());
        }
        // After an error this is the list as it stood, or null if no list had been opened.
        return aPodcasts;
    }

    /**
     * Expects a top-level "response" object that holds an "items" array; if either is missing, the
     * list comes back empty.
     */
    public static ArrayList<Podcast> FromSpreaker( JSONObject m_oJson, String sCategory )
    {
        Boolean bItemStarted = false;
        ArrayList<Podcast> aPodcasts = new ArrayList<>();

        try {
            JSONObject  m_oJsonResponse = m_oJson.getJSONObject("response");
            JSONArray   m_oJsonItems    = m_oJsonResponse.getJSONArray("items");
            for( int i=0; i<m_oJsonItems.length(); i++ )
            {
                JSONObject m_oJsonEpisode = m_oJsonItems.getJSONObject(i);
                Podcast oPodcast = new Podcast( sCategory );
                // The numeric episode_id becomes the string id that PodcastSelector compares when
                // it looks up a button.
                oPodcast.m_sId             = "" + m_oJsonEpisode.getInt("episode_id");
                oPodcast.m_sTitle          = m_oJsonEpisode.getString("title");
                oPodcast.m_sImageUrl       = m_oJsonEpisode.getString("image_original_url");
                oPodcast.m_sStreamUrl      = m_oJsonEpisode.getString("playback_url");
                // Divides by 1000, so 95000 becomes 95, the seconds unit that parseDuration gives
                // for XML feeds.
                oPodcast.m_nDuration       = m_oJsonEpisode.getInt("duration") / 1000;
                String sDate               = m_oJsonEpisode.getString("published_at");
                // A missing key or a published_at that does not fit this pattern throws, and the
                // loop stops with the episodes already added.
                SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US );
                oPodcast.m_dtDate = s.parse( sDate );
                aPodcasts.add( oPodcast );
            }
        } catch ( Exception error ) {
            Log.e("Podcast", error.toString());
        }
        return aPodcasts;
    }

    // Reads a duration given in seconds or as [hh:]mm:ss.
    static int parseDuration(String sText)
    {
        // Each colon-separated part shifts the total up one base-60 place: "1:02:03" gives 1, then
        // 62, then 3723, and "95" gives 95. A part that is not a number throws
        // NumberFormatException to the caller.
        int nSeconds = 0;
        for (String sPart : sText.trim().split(":"))
            nSeconds = nSeconds * 60 + Integer.parseInt(sPart.trim());
        return nSeconds;
    }
}
