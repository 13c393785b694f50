/*
 * Holds one played track and turns a JSON response into Track objects appended to a list the
 * caller owns. FromJson reads either a paginated "items" array with epoch-second timestamps and a
 * nested cover size, or a "track" array with text dates. It appends only entries newer than the
 * last track already in the list, so repeated calls extend the list in ascending time order
 * without repeats. GetTrackButton builds one TrackButton per track on first use and returns that
 * same instance afterwards.
 */
package be.elletec.belrtl;

import android.app.Activity;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Track
{
    public void Track() {}

    /**
     * Zero or more is a local drawable that TrackButton shows instead of m_sImageUrl; -1 means
     * load from the URL.
     */
    public int m_nResId = -1;
    public String m_sId = "";
    public String m_sTitle = "";
    public String m_sArtist = "";
    public String m_sImageUrl = "";
    public String m_sDiffusion = "";
    public java.util.Date m_dtDiffusion = null;

    public TrackButton m_oTrackButton = null;

    public TrackButton GetTrackButton (Activity _oActivity)
    {
        // The activity is only used on the first call; later calls return the cached button even
        // when given another activity.
        if (m_oTrackButton == null)
        {
            m_oTrackButton = new TrackButton (this, _oActivity);
        }

        return (m_oTrackButton);
    }

    public static void FromJson(JSONObject _oJsonObject, Boolean _bParsePaginationResult, ArrayList<Track> _oTracks) {
        Date dtMostRecent = new Date();

        // The cutoff is the last stored track, not the newest in this response, or epoch zero for
        // an empty list, so each new item must be strictly later than everything kept so far.
        if (_oTracks.size() > 0)
        {
            // we vergelijken met _all_ vorige opgehaalde elementen en niet met de nieuwe lijst
            dtMostRecent = _oTracks.get(_oTracks.size() - 1).m_dtDiffusion;
        }
        else
        {
            dtMostRecent.setTime(0);
        }

        try
        {
            JSONArray oJSONArrayItems = _oJsonObject.getJSONArray(_bParsePaginationResult == true ? "items" : "track");

            // items parsen
            if (_bParsePaginationResult == true)
            {
                // pagination result
                // we lopen van achter naar voor door de items
                for (int n = oJSONArrayItems.length() - 1; n >= 0; n--)
                {
                    JSONObject oJSONObjectItem = oJSONArrayItems.getJSONObject(n);
                    Track oTrack = new Track();
                    oTrack.m_sArtist = oJSONObjectItem.getString("artist");
                    oTrack.m_sTitle = oJSONObjectItem.getString("title");
                    oTrack.m_sImageUrl = oJSONObjectItem.getJSONObject("cover").getString("600");
                    // formaat is epoch timestamp
                    oTrack.m_dtDiffusion = new java.util.Date();
                    // Seconds are multiplied by 1000 because Date works in milliseconds.
                    oTrack.m_dtDiffusion.setTime(oJSONObjectItem.getLong("timestamp") * 1000);
                    oTrack.m_sDiffusion = new SimpleDateFormat("yyyy-MM-dd' 'HH:mm:ss").format(oTrack.m_dtDiffusion);

                    // Example: last stored track at 1000 s and items with timestamps 1300, 1200,
                    // 1000 walked backwards: 1000 is not later and is skipped, then 1200 and 1300
                    // are appended in that order.
                    if (oTrack.m_dtDiffusion.getTime() > dtMostRecent.getTime())
                    {
                        dtMostRecent = oTrack.m_dtDiffusion;
                        _oTracks.add(oTrack);
                    }
                }
            }
            else
            {
                // track result
                for (int n = 0; n < oJSONArrayItems.length(); n++)
                {
                    JSONObject oJSONObjectItem = oJSONArrayItems.getJSONObject(n);
                    Track oTrack = new Track();
                    oTrack.m_sArtist = oJSONObjectItem.getString("artist");
                    oTrack.m_sTitle = oJSONObjectItem.getString("title");
                    oTrack.m_sImageUrl = oJSONObjectItem.getString("cover");
                    // formaat is yyyy-MM-dd HH:mm:ss
                    oTrack.m_dtDiffusion = new SimpleDateFormat("yyyy-MM-dd' 'HH:mm:ss").parse(oJSONObjectItem.getString("diffusion"));
                    // Parsing and formatting both use the device's default time zone, so
                    // m_sDiffusion gives back the feed's text form.
                    oTrack.m_sDiffusion = new SimpleDateFormat("yyyy-MM-dd' 'HH:mm:ss").format(oTrack.m_dtDiffusion);

                    if (oTrack.m_dtDiffusion.getTime() > dtMostRecent.getTime())
                    {
                        dtMostRecent = oTrack.m_dtDiffusion;
                        // we voegen toe aan de finale collectie
                        _oTracks.add(oTrack);
                    }
                }
            }
        }
        catch (JSONException e)
        {
            // A parse error stops the loop, but tracks already appended stay in the list.
            Log.e("Track",e.getMessage());
        }
        catch (Exception ex)
        {
            Log.e("Track",ex.toString());
        }
    }
}
