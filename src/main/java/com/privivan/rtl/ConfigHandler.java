/*
 * Base for remote configurations: it downloads text from m_sConfigUrl, parses it as JSON or XML,
 * optionally caches it in preferences and then calls OnNewConfig, which subclasses override.
 * UrlLoader calls back into OnUrlLoaded, the single path from a finished download to parsing. A
 * Handler reposts mReloadRunnable for periodic reloads, and OnLoadError uses the same runnable to
 * retry five seconds after a failure.
 */
package com.privivan.rtl;

import android.os.Handler;
import android.util.Log;

import java.io.StringReader;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class ConfigHandler
{
    protected Handler mReloadHandler = new Handler();
    /**
     * Cancels any pending run, reposts itself when auto reload is on, then reloads, so the next
     * run is timed from the start of this one.
     */
    protected Runnable mReloadRunnable =
            new Runnable()
            {
                @Override
                public void run()
                {
                    ConfigHandler.this.mReloadHandler.removeCallbacks(ConfigHandler.this.mReloadRunnable);
                    if (ConfigHandler.this.m_bAutoReload )
                        ConfigHandler.this.mReloadHandler.postDelayed(ConfigHandler.this.mReloadRunnable, ConfigHandler.this.m_nAutoRelaodDelay);
                    ConfigHandler.this.Reload();
                }
            };

    // IVARS
    public Boolean m_bAutoReload = false;
    /**
     * Milliseconds; zero means no periodic reload.
     */
    public int m_nAutoRelaodDelay = 0;
    public boolean m_bCachable = false;
    public boolean m_bLoaded = false;
    public boolean m_bFromCache = false;
    public boolean m_bIsArray = false;
    public String m_sConfigType = "";
    public String m_sConfigUrl = "";
    public String m_sBearer = "";
    /**
     * Last raw text from the network, used to spot an unchanged download.
     */
    public String m_sConfigFromInternet = null;
    public String m_sConfigFromCache = null;
    public Boolean m_bNoChange = false;
    public Boolean m_bXml = false;
    public XmlPullParser m_oXML = null;
    public JSONObject m_oJSON = null;
    public UrlLoader m_oUrlLoader = null;
    public Callable<Void> m_oCallback = null;

    // BUILD
    public ConfigHandler(String sConfigType, boolean bAutoReload, int nAutoRelaodDelaySecond, Callable<Void> oCallback)
    {
        // The delay is given in seconds, so 30 becomes 30000 ms and turns auto reload on, while 0
        // or less leaves it off. Caching starts disabled.
        this.m_sConfigType = sConfigType;
        this.m_oCallback = oCallback;
        this.m_bCachable = false;
        this.m_nAutoRelaodDelay = nAutoRelaodDelaySecond * 1000;
        this.m_bAutoReload = this.m_nAutoRelaodDelay > 0;
    }

    // LIFECYCLE
    public void onResume()
    {

    }

    public void onPause()
    {

    }

    // PART
    public void SetConfigUrl(String sConfigUrl)
    {
        // Marks the config as unloaded so LoadFromCache may fill it again, and guesses the format
        // from .xml in the URL; LoadFromString later replaces that guess from the text itself.
        this.m_bLoaded = false;
        this.m_bFromCache = false;
        this.m_sConfigUrl = sConfigUrl;
        this.m_bXml = (sConfigUrl != null) && (sConfigUrl.indexOf(".xml") != -1);
        this.Reload();
    }

    public void Reload()
    {
        if (this.m_sConfigUrl != null)
        {
            this.m_oUrlLoader = new UrlLoader(this.m_sConfigUrl, false, "");
            // The bearer string is copied at each reload, so a change to m_sBearer applies from
            // the next load.
            this.m_oUrlLoader.m_sBearer = this.m_sBearer;
            this.m_oUrlLoader.Load(new Callable<Void>() {
                @Override
                public Void call()
                {
                    ConfigHandler.this.OnUrlLoaded();
                    return null;
                }
            });
        }
    }

    public void OnUrlLoaded()
    {
        if (this.m_oUrlLoader.m_bSuccess)
        {
            this.m_bNoChange = false;
            // Before any network copy exists, the download is compared with the cached text minus
            // its last four characters; after that it is compared with the previous download.
            if (this.m_sConfigFromInternet == null)
            {
                if ((this.m_sConfigFromCache != null) && (this.m_sConfigFromCache.length() > 4))
                    if (this.m_sConfigFromCache.substring(0, this.m_sConfigFromCache.length() - 4).equals(this.m_oUrlLoader.m_sContent))
                        this.m_bNoChange = true;
            } else
            {
                if (this.m_sConfigFromInternet.equals(this.m_oUrlLoader.m_sContent))
                    this.m_bNoChange = true;
            }
            this.m_sConfigFromInternet = this.m_oUrlLoader.m_sContent;
            // OnNewConfig runs even when m_bNoChange is true, so subclasses can check the flag.
            if (this.LoadFromString(this.m_sConfigFromInternet))
            {
                this.m_bFromCache = false;
                this.m_bLoaded = true;
                // The raw text, not the parsed object, is stored under CONFIG_ followed by the
                // config type.
                if (this.m_bCachable)
                    PreferencesManager.oInstance.setValue(this.getId(), this.m_sConfigFromInternet);
                Log.d("ConfigHandler", String.format("%s - OK Load from Internet", this.m_sConfigType));
                if (this.m_bNoChange)
                    Log.d("ConfigHandler", String.format("%s - No change", this.m_sConfigType));
                this.OnNewConfig();
            } else
            {
                Log.e("ConfigHandler", String.format("%s - NOK Load from Internet", this.m_sConfigType));
            }
        } else
        {
            Log.e("ConfigHandler", String.format("%s - NOK Load from Internet - UrlLoader Eror", this.m_sConfigType));
            // A failed download schedules a retry in five seconds; a successful download that does
            // not parse schedules none.
            this.OnLoadError();
        }

    }

    public String getId()
    {
        return ("CONFIG_" + this.m_sConfigType);
    }

    public void LoadFromCache()
    {
        // Does nothing once a config is loaded, so a cached copy never replaces a network copy
        // that arrived first.
        if (!this.m_bLoaded)
        {
            this.m_bNoChange = false;
            this.m_sConfigFromCache = PreferencesManager.oInstance.getValue(this.getId(), null);
            if (this.LoadFromString(this.m_sConfigFromCache))
            {
                this.m_bFromCache = true;
                this.m_bLoaded = true;
                Log.d("ConfigHandler", String.format("%s - OK Load from cache", this.m_sConfigType));
                this.OnNewConfig();
            } else
            {
                Log.e("ConfigHandler", String.format("%s - NOK Load from cache", this.m_sConfigType));
            }
        }
    }

    public boolean LoadFromString(String sConfig)
    {
        // A null string keeps the URL-based guess, and both loaders then return false.
        if (sConfig != null)
            this.m_bXml = sConfig.indexOf("<?xml") != -1;
        if (this.m_bXml)
            return (this.LoadXML(sConfig));
        else
            return (this.LoadJSON(sConfig));
    }

    public boolean LoadJSON(String sJson)
    {
        if (sJson == null || sJson.length() == 0)
            return false;

        try
        {
            // A top-level array is wrapped as the items member of an object, so [1,2] is read as
            // {"items":[1,2]} and m_bIsArray is set.
            this.m_bIsArray = sJson.substring(0, 1).equals("[");
            if (this.m_bIsArray)
            {
                JSONObject oContainer = new JSONObject();
                oContainer.put("items", new JSONArray(sJson));
                this.m_oJSON = oContainer;
            } else this.m_oJSON = new JSONObject(sJson);
            return true;
        }
        catch (JSONException oEx)
        {
            Log.e("ConfigHandler", oEx.getMessage());
            return false;
        }
        catch (Exception oEx)
        {
            Log.e("ConfigHandler", oEx.toString());
            return false;
        }
    }

    public boolean LoadXML(String sXml)
    {
        if (sXml == null || sXml.length() == 0)
            return false;

        try
        {
            // Drops anything before the first <; text with no < throws here and returns false.
            String sClean = sXml.substring(sXml.indexOf("<"));
            XmlPullParserFactory oFactory = XmlPullParserFactory.newInstance();
            oFactory.setNamespaceAware(true);
            m_oXML = oFactory.newPullParser();
            m_oXML.setInput(new StringReader(sClean));

            int oEventType = m_oXML.getEventType();
            // Walks to the end only to check that the text is well formed; any parse error returns
            // false.
            while (oEventType != XmlPullParser.END_DOCUMENT)
                oEventType = m_oXML.next();

            return true;
        }
        catch (XmlPullParserException oEx)
        {
            Log.e("ConfigHandler", oEx.getMessage());
            return false;
        }
        catch (Exception oEx)
        {
            Log.e("ConfigHandler", oEx.toString());
            return false;
        }
    }

    // CALLBACK
    public void OnNewConfig()
    {

    }

    public void OnLoadError()
    {
        // Replaces any pending reload with a single retry after 5000 ms.
        this.mReloadHandler.removeCallbacks(this.mReloadRunnable);
        this.mReloadHandler.postDelayed(ConfigHandler.this.mReloadRunnable, 5000);
    }

}
