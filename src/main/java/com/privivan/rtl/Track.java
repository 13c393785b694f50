/*
 * A played song (artist, title, cover URL, broadcast time) with a TrackButton created on first
 * request. FromJson parses one of two JSON layouts and appends to a caller-owned list only tracks
 * broadcast later than the newest already in it. Repeated calls with overlapping data therefore
 * extend the history in ascending time order without duplicates. Parse errors are logged, and
 * tracks appended before the failure remain in the list.
 */
package com.privivan.rtl;

import android.app.Activity;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Track {
    public String m_sId;
    public String m_sTitle;
    public String m_sArtist;
    public String m_sImageUrl;
    public String m_sDiffusion;
    public Date m_dtDiffusion;

    /**
     * -1 means no local drawable, so TrackButton falls back to m_sImageUrl.
     */
    public int m_nResId;

    public TrackButton m_oTrackButton;

    public Track()
    {
        m_nResId = -1;
        m_sId = "";
        m_sTitle = "";
        m_sArtist = "";
        m_sImageUrl = "";
        m_sDiffusion = "";
        m_dtDiffusion = null;
        m_oTrackButton = null;
    }

    /**
     * The button is built once with the first activity passed in; later calls return it whatever
     * activity they pass.
     */
    public TrackButton GetTrackButton(Activity oActivity) {
        if (m_oTrackButton == null) {
            m_oTrackButton = new TrackButton(this,oActivity);
        }
        return m_oTrackButton;
    }

    public static void FromJson(JSONObject oData,Boolean bFromItems,ArrayList<Track> aTracks)
    {
        Track oTrack;
        JSONObject oJsonItem;
        JSONObject oJsonObj;
        JSONArray oJsonArray;
        Date dtNow = new Date();
        Date dtMax;

        int i = 0;

        // The last element is the newest because tracks are only appended when strictly later than
        // the running maximum.
        if (aTracks.size() > 0) {
            dtMax = aTracks.get(aTracks.size() - 1).m_dtDiffusion;
        }
        else {
            dtMax = dtNow;
            // The epoch start as the maximum lets any track with a positive time be accepted into
            // an empty list.
            dtMax.setTime(0);
        }

        try {
            oJsonArray = oData.getJSONArray(bFromItems ? "items" : "track");

            if (bFromItems) {
                // The "items" array is read from last to first and an item is kept only if later
                // than everything kept so far. For example, timestamps 300, 200, 100 are read as
                // 100, 200, 300 and all kept, while 100, 300, 200 are read as 200, 300, 100 and
                // only 200 and 300 are kept.
                for(i = oJsonArray.length()-1; i >= 0;i--) {
                    oJsonItem = oJsonArray.getJSONObject(i);
                    oTrack = new Track();
                    oTrack.m_sArtist = oJsonItem.getString("artist");
                    oTrack.m_sTitle = oJsonItem.getString("title");
                    oJsonObj = oJsonItem.getJSONObject("cover");
                    // The cover URL is taken from the cover object's "600" key.
                    oTrack.m_sImageUrl = oJsonObj.getString("600");

                    oTrack.m_dtDiffusion = new Date();
                    // The timestamp is in seconds and is converted to milliseconds, so 90 becomes
                    // 90000.
                    oTrack.m_dtDiffusion.setTime((long)oJsonItem.getLong("timestamp")*1000);
                    // Formatting uses the device's default time zone.
                    oTrack.m_sDiffusion = new SimpleDateFormat("yyyy-MM-dd' 'HH:mm:ss").format(oTrack.m_dtDiffusion);

                    if (oTrack.m_dtDiffusion.getTime() > dtMax.getTime()) {
                        dtMax = oTrack.m_dtDiffusion;
                        aTracks.add(oTrack);
                    }
                }
            }
            else {
                // The "track" array is read from first to last, with the same strictly-later rule
                // for keeping items.
                for( i = 0; i < oJsonArray.length();i++) {
                    oJsonItem = oJsonArray.getJSONObject(i);
                    oTrack = new Track();
                    oTrack.m_sArtist = oJsonItem.getString("artist");
                    oTrack.m_sTitle = oJsonItem.getString("title");
                    oTrack.m_sImageUrl = oJsonItem.getString("cover");

                    // The date string is parsed in the default time zone; a ParseException falls
                    // through to the generic catch below.
                    oTrack.m_dtDiffusion = new SimpleDateFormat("yyyy-MM-dd' 'HH:mm:ss").parse(oJsonItem.getString("diffusion"));
                    oTrack.m_sDiffusion = new SimpleDateFormat("yyyy-MM-dd' 'HH:mm:ss").format(oTrack.m_dtDiffusion);

                    if (oTrack.m_dtDiffusion.getTime() > dtMax.getTime()) {
                        dtMax = oTrack.m_dtDiffusion;
                        aTracks.add(oTrack);
                    }
                }
            }
        }
        catch (JSONException e) {
            Log.e("Track",e.getMessage());
        }
        catch (Exception e) {
            Log.e("Track",e.toString());
        }

    }

    /**
     * With a void return type, this is an ordinary empty method that shares the class name, not a
     * constructor.
     */
    public void Track() {}
}
