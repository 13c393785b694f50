/*
 * Follows the currently playing track from a now-playing feed polled every 30 seconds and tells
 * the UI when it changes. OnNewConfig takes the first entry of a "track" array, or treats the
 * whole object as the track (webradio format). It keeps the track only when its title differs,
 * then schedules Actualize for around the time the track airs. Actualize publishes a track once,
 * tracked by m_oPreviousTrack: with a Radio it refreshes that Radio's views; otherwise it starts a
 * cover ImageLoader and notifies MainActivity immediately and again when the image arrives.
 * SetConfigUrl and onPause reset this state.
 */
package com.privivan.rtl;

import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.Callable;

import org.json.JSONObject;

public class ConfigPlayNow extends ConfigHandler
{
    /**
     * Compared by reference against m_oCurrentTrack in Actualize to tell whether the current track
     * was already published.
     */
    JSONObject m_oPreviousTrack = null;
    JSONObject m_oCurrentTrack = null;
    ImageLoader m_oImageLoader = null;
    public Radio m_oRadio = null;
    public Boolean m_bWebradioFormat = false;
    public ConfigPlayNow(Radio oRadio)
    {
        super("PlayNow", false, 30, null);
        m_oRadio = oRadio;
        if(oRadio != null)
        {
           SetConfigUrl(oRadio.m_sPlayNowUrl);
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        mReloadHandler.removeCallbacks(mReloadRunnable);
        mActualizeHandler.removeCallbacks(mActualizeRunnable);
        // Clearing the current track makes the next OnNewConfig accept any track, even one with
        // the same title, so it is published again after resume.
        m_oCurrentTrack = null;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // If no track is held yet, Actualize only schedules a reload in 5 s.
        Actualize();
    }

    @Override
    public void SetConfigUrl(String sUrl)
    {
        m_oPreviousTrack = null;
        m_oCurrentTrack = null;
        m_oImageLoader = null;
        // Rewrites the site host to the media host before the URL is stored.
        if(sUrl != null) { sUrl = sUrl.replace("www.station-site.example", "media.station-cdn.example"); }
        super.SetConfigUrl(sUrl);
        mReloadHandler.removeCallbacks(mReloadRunnable);
        // Removing first ensures repeated SetConfigUrl calls leave a single reload pending.
        mReloadHandler.postDelayed(mReloadRunnable, 30000);  // 30-second interval.
    }
    public void SetImageBitmap(ImageView oImageVw)
    {
        if(m_oImageLoader != null)
        {
            // Shows the most recently loaded cover. Does nothing while no loader exists, for
            // example right after SetConfigUrl.
            oImageVw.setImageBitmap(m_oImageLoader.m_oBitmap);
        }
    }
    public Date GetDiffusion()
    {
        Date dtNow = Calendar.getInstance().getTime();
        Date dt = dtNow;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd' 'HH:mm:ss");
        try
        {
            if(!m_bWebradioFormat)
            {
                // If m_oCurrentTrack is null or the text does not match the pattern, the exception
                // is logged and dt stays the current time.
                dt = dateFormat.parse(m_oCurrentTrack.getString("diffusion"));
            }
            else
            {
                dt = new Date();
                // The webradio timestamp is in seconds; 90 becomes 90000 ms since the epoch.
                dt.setTime(m_oCurrentTrack.getLong("timestamp") * 1000);
            }
        }
        catch(Exception oEx)
        {
            Log.e("GetDiffusion", oEx.toString());
        }
        Log.d("GetDiffusion", dtNow.toString());
        Log.d("GetDiffusion", dt.toString());
        return dt;
    }

    public String GetTrackArtist()
    {
        String sArtist = "";
        if(m_oCurrentTrack != null)
        {
            try
            {
                sArtist = m_oCurrentTrack.getString("artist");
            }
            catch(Exception e)
            {
                Log.e("ConfigPlayNow", e.toString());
            }
        }
        return sArtist;
    }
    public String GetTrackTitle()
    {
        String sTitle = "";
        if(m_oCurrentTrack != null)
        {
            try
            {
                sTitle = m_oCurrentTrack.getString("title");
            }
            catch(Exception e)
            {
                Log.e("ConfigPlayNow", e.toString());
            }
        }
        return sTitle;
    }
    public String GetCoverUrl()
    {
        String sImageUrl = null;
        if(m_oCurrentTrack != null)
        {
            try
            {
                if(!m_bWebradioFormat)
                {
                    sImageUrl = m_oCurrentTrack.getString("coveroriginal");
                }
                else
                {
                    sImageUrl = m_oCurrentTrack.getJSONObject("cover").getString("200");
                }
            }
            catch(Exception e)
            {
                Log.e("ConfigPlayNow", e.toString());
            }
        }
        return sImageUrl;
    }
    public void Actualize()
    {
        try
        {
            if (m_oCurrentTrack != null)
            {
                // Reference check: only a new object stored by OnNewConfig passes, so the same
                // track is never published twice.
                if(m_oCurrentTrack != m_oPreviousTrack)
                {
                    m_oPreviousTrack = m_oCurrentTrack;
                    if (m_oRadio != null)
                    {
                        m_oRadio.refreshViews();
                    }
                    else
                    {
                        // Without a Radio, the cover is fetched. The callback fires the update a
                        // second time, with true, once the image is ready.
                        m_oImageLoader = new ImageLoader(GetCoverUrl(), new Callable<Void>()
                        {
                            @Override
                            public Void call()
                            {
                                if (MainActivity.oInstance != null)
                                {
                                    MainActivity.oInstance.OnCurrentTrackUpdated(true);
                                }
                                return null;
                            }
                        });
                        if (MainActivity.oInstance != null)
                        {
                            MainActivity.oInstance.OnCurrentTrackUpdated(false);
                        }
                    }
                }
                // Returning skips the retry below, so only a missing track or an exception leads
                // to the 5 s reload.
                return;
            }
        }
        catch(Exception e)
        {
            Log.e("ConfigPlayNow", e.toString());
        }
        mReloadHandler.removeCallbacks(mReloadRunnable);
        mReloadHandler.postDelayed(mReloadRunnable, 5000);
    }
    @Override
    public void OnNewConfig()
    {
        try
        {
            JSONObject oTmpTrack = null;
            if(this.m_oJSON.has("track"))
            {
                m_bWebradioFormat = false;
                // Only the first element of the array is used.
                oTmpTrack = m_oJSON.getJSONArray("track").getJSONObject(0);
            }
            else
            {
                m_bWebradioFormat = true;
                oTmpTrack = m_oJSON;
            }
            // A new track replaces the old one only when its title differs. A missing "title"
            // throws, and the exception is logged at the bottom.
            if (m_oCurrentTrack == null || (oTmpTrack != null && !oTmpTrack.getString("title").equals(m_oCurrentTrack.getString("title"))))
            {
                m_oCurrentTrack = oTmpTrack;
            }
            else
            {
                // Same track as before: only refresh the radio views
                if(m_oRadio != null)
                {
                    m_oRadio.refreshViews();
                }
                return;
            }

            // Delay is airing time minus now, plus 30 s for webradio or 60 s otherwise. A track
            // that aired 20 s ago in the "track" format gives -20000 + 60000 = 40000 ms.
            long lDelay = GetDiffusion().getTime() - Calendar.getInstance().getTime().getTime();
            lDelay += m_bWebradioFormat ? 30000 : 60000;
            Log.d("lDelay", String.format("%d", lDelay));
            // Delays between 5 s and 60 s, both exclusive, wait: 40000 is scheduled. Anything else
            // publishes at once; 2000 ms or a negative value runs Actualize now.
            if (lDelay > 5000 && lDelay < 60000)
            {
                mActualizeHandler.removeCallbacks(mActualizeRunnable);
                mActualizeHandler.postDelayed(mActualizeRunnable, lDelay);
            }
            else
            {
                Actualize();
            }
        }
        catch(Exception e)
        {
            Log.e("OnNewConfig", e.toString());
        }
    }
    /**
     * A handler separate from the reload one, so cancelling the publish timer leaves the poll
     * untouched. new Handler() binds to the Looper of the thread creating this object.
     */
    protected Handler mActualizeHandler = new Handler();

    protected Runnable mActualizeRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            ConfigPlayNow.this.Actualize();
        };
    };
}
