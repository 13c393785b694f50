/*
 * Tracks which programme-guide item is on air now and fetches its background image. Each Actualize
 * scans the items array, keeps the last item whose datetime has passed, and schedules the
 * inherited reload runnable one second after the next item starts. It re-reads in a minute instead
 * when no later item exists or when no item has started. On a new current item it starts an
 * ImageLoader and notifies MainActivity, once straight away and again when the image is ready.
 */
package com.privivan.rtl;

import android.util.Log;
import android.widget.ImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigEpg extends ConfigHandler
{
    /**
     * Holds the item last announced; it is compared by reference with m_oCurrentEPG to detect a
     * change.
     */
    JSONObject m_oPreviousEPG = null;
    JSONObject m_oCurrentEPG = null;
    ImageLoader m_oImageLoader = null;

    public ConfigEpg()
    {
        // Config type epg with no periodic reload; timed refreshes come from the schedule set in
        // Actualize.
        super("epg", false, 0, null);
    }

    // LIFE CYCLE
    @Override
    public void onResume()
    {
        // Recomputes the current item on resume, since time has moved on while paused.
        super.onResume();
        this.Actualize();
    }

    public void SetImageBitmap(ImageView oImageView)
    {
        // Leaves the view untouched until the loader exists and has a bitmap.
        if (this.m_oImageLoader != null)
        {
            if (this.m_oImageLoader.m_oBitmap != null)
            {
                oImageView.setImageBitmap(this.m_oImageLoader.m_oBitmap);
            }
        }
    }

    public String GetEpgHours()
    {
        String sRet = "";

        if (this.m_oCurrentEPG != null)
        {
            try
            {
                // For example, start 20h00 and stop 22h00 give 20:00 - 22:00; a missing key is
                // logged and the empty string is returned.
                sRet =  this.m_oCurrentEPG.getString("start").replace("h",":") +
                        " - " +
                        this.m_oCurrentEPG.getString("stop").replace("h",":");
            }
            catch (Exception e)
            {
                Log.e("ConfigEpg", e.toString());
            }
        }

        return sRet;
    }

    public String GetEpgShowName()
    {
        String sRet = "";

        if (this.m_oCurrentEPG != null)
        {
            try
            {
                sRet =  this.m_oCurrentEPG.getString("title");
            }
            catch (Exception e)
            {
                Log.e("ConfigEpg", e.toString());
            }
        }

        return sRet;
    }


    // CONFIG PART
    public String getEpgBackground()
    {
        String sRet = null;
        if (this.m_oCurrentEPG != null)
        {
            try
            {
                sRet = "https:" + this.m_oCurrentEPG.getString("background");
            }
            catch (Exception e)
            {
                Log.e("ConfigEpg", e.toString());
                sRet = null;
            }
        }
        return sRet;
    }

    public void Actualize()
    {
        Date oNow = new Date();
        oNow.setTime(System.currentTimeMillis());

        // The pattern treats .000Z as fixed text, so only timestamps with exactly that suffix
        // parse; any other timestamp throws and ends the scan.
        SimpleDateFormat oSDF = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'.000Z'");
        oSDF.setTimeZone(TimeZone.getTimeZone("gmt"));

        try
        {
            this.m_oCurrentEPG = null;

            // When every item has started, the guide is read again in a minute; a coming item
            // replaces this with its own time.
            mReloadHandler.removeCallbacks(mReloadRunnable);
            mReloadHandler.postDelayed(mReloadRunnable, 60000);

            JSONArray aEpgItems = this.m_oJSON.getJSONArray("items");
            for (int i = 0; i < aEpgItems.length(); i++)
            {
                String sDateTime = aEpgItems.getJSONObject(i).getString("datetime");
                Date oDateTime = oSDF.parse(sDateTime);
                // Items are read in array order, so the last started item before the first future
                // one wins.
                if (oDateTime.before(oNow))
                    this.m_oCurrentEPG = aEpgItems.getJSONObject(i);

                if (oDateTime.after(oNow))
                {
                    // One second past the start: for example, an item at 12:00:00 with now at
                    // 11:59:30 gives 30000 + 1000 = 31000 ms.
                    long delayMillis = oDateTime.getTime() - oNow.getTime() + 1000;
                    Log.d("delayMillis", String.format("%d", delayMillis));

                    mReloadHandler.removeCallbacks(mReloadRunnable);
                    mReloadHandler.postDelayed(mReloadRunnable, delayMillis);
                    break;
                }
            }

            if (this.m_oCurrentEPG != null)
            {
                // A reload builds new JSONObjects, so after each reload this counts as a change
                // and the image is fetched again.
                if (this.m_oCurrentEPG != this.m_oPreviousEPG)
                {
                    this.m_oPreviousEPG = this.m_oCurrentEPG;
                    this.m_oImageLoader = new ImageLoader(this.getEpgBackground(), new Callable<Void>()
                        {
                            @Override
                            public Void call()
                            {
                                MainActivity.oInstance.OnEpgUpdated();
                                return null;
                            }
                        });
                    // Called at once so the text updates before the image arrives, and called
                    // again from the loader callback.
                    MainActivity.oInstance.OnEpgUpdated();
                }
            } else
            {
                this.mReloadHandler.removeCallbacks(mReloadRunnable);
                this.mReloadHandler.postDelayed(mReloadRunnable, 60000);
            }
        }
        catch (Exception e)
        {
            Log.e("ConfigEpg", e.toString());
        }
    }

    // OVERRIDE
    @Override
    public void OnNewConfig()
    {
        this.Actualize();
    }

}
