/*
 * Tracks which program-guide entry is on air. After each load, Actualize scans the items by time,
 * picks the last one that has already started and schedules a reload for just after the next one
 * starts. When the chosen entry changes, it starts an image load for the entry's background and
 * notifies MainActivity. The getters read the chosen entry and return an empty string, or null for
 * the background, when there is none or a key is missing.
 */
package be.elletec.belrtl;

import android.util.Log;
import android.widget.ImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigEpg extends ConfigHandler {

    JSONObject m_oPreviousEPG      = null;
    JSONObject m_oCurrentEPG      = null;
    ImageLoader m_oImageLoader = null;



    public ConfigEpg(String sConfigUrl) {
        // Not cached and no periodic reload; refreshes come from the timer set in Actualize, from
        // onResume and from the base class retry after a failed fetch.
        super("epg",sConfigUrl,false,0);
    }
    @Override
    public void onResume() {
        super.onResume();
        Actualize();
    }
    public void SetImageBitmap(ImageView oImageView)
    {
        if (m_oImageLoader!=null && m_oImageLoader.m_oBitmap != null)
            oImageView.setImageBitmap(m_oImageLoader.m_oBitmap);
    }
    public String GetEpgHours()
    {
        if (m_oCurrentEPG!=null)
        {
            try{
                // Times such as 14h00 and 15h00 become 14:00 - 15:00.
                String sStart = m_oCurrentEPG.getString("start").replace("h",":");
                String sStop = m_oCurrentEPG.getString("stop").replace("h",":");
                return sStart+" - "+sStop;

            }
            catch(Exception e)
            {
                Log.e("ConfigEpg",e.toString());
            }
        }
        return "";
    }
    public String GetEpgShowName()
    {
        if (m_oCurrentEPG!=null)
        {
            try{
                return m_oCurrentEPG.getString("title");

            }
            catch(Exception e)
            {
                Log.e("ConfigEpg",e.toString());
            }
        }
        return "";
    }
    public String getEpgBackground()
    {
        if (m_oCurrentEPG!=null)
        {
            try{
                // The stored value only gets an https: prefix, so it has to start with two slashes
                // to form a full URL.
                String sUrl = "https:"+m_oCurrentEPG.getString("background");
                return sUrl;
            }
            catch(Exception e)
            {
                Log.e("ConfigEpg",e.toString());
            }
        }
        return null;
    }
    public void Actualize()
    {
        Date oNow = new Date();
        oNow.setTime(System.currentTimeMillis());
        // The pattern needs the literal suffix .000Z and reads the time as GMT; a datetime in any
        // other shape makes parse throw, which ends the whole scan in the catch below.
        SimpleDateFormat oFormater   = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'.000Z'");
        oFormater.setTimeZone(TimeZone.getTimeZone("gmt"));

        try {
            m_oCurrentEPG = null;
            JSONArray oArray = m_oJSON.getJSONArray("items");
            for (int i = 0; i < oArray.length(); i++) {
                JSONObject oRadio = oArray.getJSONObject(i);
                Date epgDate = oFormater.parse(oRadio.getString("datetime"));
                // Each started item overwrites the choice, so with items in time order the last
                // one before now wins.
                if (epgDate.before(oNow))
                    m_oCurrentEPG = oRadio;
                if (epgDate.after(oNow))
                {
                    // The reload fires one second after the next item starts: an item 90,000 ms
                    // ahead gives a delay of 91,000 ms.
                    long delayMillis = (epgDate.getTime() - oNow.getTime()+1000);
                    Log.d("delayMillis", String.format("%d", delayMillis));
                    mReloadHandler.removeCallbacks(mReloadRunnable);
                    mReloadHandler.postDelayed(mReloadRunnable, delayMillis);
                    break;
                }
            }

            if (m_oCurrentEPG != null)
            {
                // This is an identity check, and every reload parses new JSON objects, so after a
                // reload a found entry always counts as new.
                if (m_oCurrentEPG != m_oPreviousEPG)
                {
                    m_oPreviousEPG = m_oCurrentEPG;

                    m_oImageLoader = new ImageLoader(getEpgBackground(),new Callable<Void>() {
                        public Void call() {
                            // OnEpgUpdated runs from the ImageLoader callback and also right away
                            // below, before the new image is ready.
                            MainActivity.oInstance.OnEpgUpdated();
                            return null;
                        }
                    });
                    MainActivity.oInstance.OnEpgUpdated();

                }
            }
            else
                Reload();
        }
        catch(Exception e)
        {
            Log.e("ConfigEpg",e.toString());
        }
    }

    public void OnNewConfig()
    {
        Actualize();
    }


}
