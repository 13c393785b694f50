/*
 * Tracks the song now playing on a station by parsing each downloaded now-playing JSON, which
 * arrives either with a "track" array or as a flat webradio object. OnNewConfig stores a new
 * current track only when its title changes, then uses its broadcast time to decide when Actualize
 * should run. Actualize hands each new track object to MainActivity, together with an ImageLoader
 * for its cover. The inherited reload handler polls the config again 30 seconds after a URL
 * change, and every 5 seconds while no track is known. onPause stops both timers and forgets the
 * current track, so the next config after resume is taken as new.
 */
package be.elletec.belrtl;

import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigPlayNow extends ConfigHandler
{
    /**
     * The last track object handed to MainActivity. Actualize compares it by reference with
     * m_oCurrentTrack, so each new object stored by OnNewConfig is published once.
     */
    JSONObject m_oPreviousTrack = null;
    JSONObject m_oCurrentTrack = null;
    /**
     * Loads the cover of the last published track; SetImageBitmap reads its bitmap.
     */
    ImageLoader m_oImageLoader = null;
    /**
     * Set by OnNewConfig from the shape of the last payload. It chooses the date field and cover
     * field that GetDiffusion and GetCoverUrl read, and the assumed song length.
     */
    public Boolean m_bWebradioFormat = false;

    /**
     * Runs Actualize after a delay. OnNewConfig posts it so a track is shown around the time it
     * reaches the listener.
     */
    protected Handler mActualizeHandler = new Handler();
    protected Runnable mActualizeRunnable = new Runnable()
        {
            @Override
            public void run()
            {
                Actualize();
            }
        };

    public ConfigPlayNow(String sConfigUrl)
        {
            super("PlayNow", null, false, 30);
            SetConfigUrl(sConfigUrl);
        }

    @Override
    public void onPause()
        {
            super.onPause();

            mReloadHandler.removeCallbacks(mReloadRunnable);
            mActualizeHandler.removeCallbacks(mActualizeRunnable);
            // Cleared so that the first config after resume passes the null check in OnNewConfig
            // and is published even if its title is unchanged.
            m_oCurrentTrack = null;
        }

    @Override
    public void onResume()
        {
            super.onResume();
            // After onPause the current track is null, so this call falls through to scheduling a
            // reload in 5 seconds.
            Actualize();
        }

    @Override
    public void SetConfigUrl(String sUrl)
        {
            super.SetConfigUrl(sUrl);

            // Resetting both track references and the loader makes the first track parsed from the
            // new URL count as new.
            m_oPreviousTrack = null;
            m_oCurrentTrack = null;
            m_oImageLoader = null;

            // Swaps one host name for another in the URL before anything is loaded from it.
            if (m_sConfigUrl != null)
                m_sConfigUrl = m_sConfigUrl.replace("www.station-a.example", "media.station-b.example");

            // Loads at once, then polls again after 30 seconds. Removing pending callbacks first
            // keeps a single reload queued.
            Reload();

            mReloadHandler.removeCallbacks(mReloadRunnable);
            mReloadHandler.postDelayed(mReloadRunnable, 30000); // 30 sec
        }

    public void SetImageBitmap(ImageView oImageView)
        {
            if (m_oImageLoader != null)
                oImageView.setImageBitmap(m_oImageLoader.m_oBitmap);
        }

    /**
     * Returns when the current track went on air, or the current time if there is no track or the
     * field is missing or unparsable. Classic payloads give "diffusion" as local "yyyy-MM-dd
     * HH:mm:ss". Webradio payloads give "timestamp" in seconds, so a value of 1000 becomes
     * 1,000,000 ms.
     */
    public Date GetDiffusion()
        {
            Date oNow = Calendar.getInstance().getTime();
            Date oDate = oNow;

            SimpleDateFormat oFormater = new SimpleDateFormat("yyyy-MM-dd' 'HH:mm:ss");
            try
                {
                    if (m_bWebradioFormat == false)
                        oDate = oFormater.parse(m_oCurrentTrack.getString("diffusion"));
                    else
                    {
                        oDate = new Date();
                        oDate.setTime(m_oCurrentTrack.getLong("timestamp") * 1000);
                    }
                }
            catch (Exception e)
                {
                    Log.e("GetDiffusion", e.toString());
                }
            Log.d("GetDiffusion", oNow.toString());
            Log.d("GetDiffusion", oDate.toString());

            return oDate;
        }

    /**
     * Returns an empty string when there is no track or it has no "artist" field.
     */
    public String GetTrackArtist()
        {
            if (m_oCurrentTrack != null)
                try
                {
                    return m_oCurrentTrack.getString("artist");
                }
            catch (Exception e)
                {
                    Log.e("ConfigPlayNow", e.toString());
                }
            return "";
        }

    /**
     * Returns an empty string when there is no track or it has no "title" field.
     */
    public String GetTrackTitle()
        {
            if (m_oCurrentTrack != null)
                try
                {
                    return m_oCurrentTrack.getString("title");
                }
            catch (Exception e)
                {
                    Log.e("ConfigPlayNow", e.toString());
                }
            return "";
        }

    /**
     * Reads "coveroriginal" for classic payloads and the "200" entry of the "cover" object for
     * webradio ones. Returns null when there is no track or the field is missing.
     */
    public String GetCoverUrl()
        {
            String sCoverUrl = null;

            if (m_oCurrentTrack != null)
                try
                {
                    if (m_bWebradioFormat == false)
                        sCoverUrl = m_oCurrentTrack.getString("coveroriginal");
                    else
                        sCoverUrl = m_oCurrentTrack.getJSONObject("cover").getString("200");
                }
            catch (Exception e)
                {
                    Log.e("ConfigPlayNow", e.toString());
                }

            return sCoverUrl;
        }
    
    /**
     * If the current track is a different object from the last one, MainActivity is told right
     * away with false, and again with true from the callback given to ImageLoader. Any non-null
     * track returns early, so only a missing track or a failure reaches the 5 second reload retry.
     */
    public void Actualize()
    {
        try
        {
            if (m_oCurrentTrack != null)
            {
                if (m_oCurrentTrack != m_oPreviousTrack)
                {
                    m_oPreviousTrack = m_oCurrentTrack;
                    m_oImageLoader = new ImageLoader(GetCoverUrl(),
                            new Callable<Void>() {
                                @Override
                                public Void call() {
                                    MainActivity.oInstance.OnCurrentTrackUpdated(true);
                                    return null;
                                }
                            });
                    MainActivity.oInstance.OnCurrentTrackUpdated(false);
                }
                return;
            }
        }
        catch (Exception e)
        {
            Log.e("ConfigPlayNow", e.toString());
        }
        mReloadHandler.removeCallbacks(mReloadRunnable);
        mReloadHandler.postDelayed(mReloadRunnable, 5000); // 5 sec
    }
    
    @Override
    public void OnNewConfig()
        {
            try
                {
                    JSONObject oCurrentPlayingSong = null;

                    // A "track" array marks the classic format, whose first element is the playing
                    // song; otherwise the whole object is the song.
                    if (m_oJSON.has("track"))
                    {
                        m_bWebradioFormat = false;

                        JSONArray oCurrentPlayingSongs = m_oJSON.getJSONArray("track");
                        oCurrentPlayingSong = oCurrentPlayingSongs.getJSONObject(0);
                    }
                    else
                    {
                        m_bWebradioFormat = true;

                        oCurrentPlayingSong = m_oJSON;
                    }

                    // A song counts as new when none is held or its title differs. A missing
                    // "title" throws, and the catch below drops the whole payload.
                    if (m_oCurrentTrack == null || (oCurrentPlayingSong != null && oCurrentPlayingSong.getString("title").equals(m_oCurrentTrack.getString("title")) == false))
                    {
                        m_oCurrentTrack = oCurrentPlayingSong;

                        // Delay = broadcast time - now + assumed length (60 s classic, 30 s
                        // webradio). Example: a classic song that aired 20 s ago gives -20000 +
                        // 60000 = 40000 ms.
                        long lDelay = GetDiffusion().getTime();
                        lDelay -= Calendar.getInstance().getTime().getTime();

                        long lSongDurationInMilliseconds = 60000;
                        if (m_bWebradioFormat)
                            lSongDurationInMilliseconds = 30000;
                        lDelay += lSongDurationInMilliseconds;

                        Log.d("lDelay", String.format("%d", lDelay));

                        // Only delays strictly between 5 and 60 seconds are scheduled. A song that
                        // aired 58 s ago leaves 2000 ms, so, like a negative or too-long delay, it
                        // is published at once.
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
                }
            catch (Exception e)
                {
                    Log.e("OnNewConfig", e.toString());
                }
        }

}
