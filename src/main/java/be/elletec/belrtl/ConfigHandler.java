/*
 * Base for downloaded configurations: it fetches a URL with UrlLoader, parses the text as JSON or
 * XML and then calls OnNewConfig, which subclasses override. A cachable handler first applies the
 * last good copy from PreferencesManager and saves each successful download there under CONFIG_
 * plus its type. A Handler runnable performs reloads, repeating when a delay is set, and a failed
 * fetch queues a retry after five seconds. The flags record whether a config is loaded, whether it
 * came from the cache and whether it matches the previous text.
 */
package be.elletec.belrtl;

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

public class ConfigHandler {
    public String m_sConfigType = "";
    public String m_sConfigUrl = "";
    /**
     * Last downloaded text, compared with each new download to set m_bNoChange.
     */
    public String m_sConfigFromInternet = null;
    public String m_sConfigFromCache = null;
    public Boolean m_bNoChange = false;



    public Boolean m_bAutoReload = false;// auto reload
    public int m_nAutoRelaodDelay = 0;
    public Boolean m_bCachable   = false; // keep the loaded config in the preferences
    public Boolean m_bXml        = false; // xml or json ?

    public boolean m_bLoaded       = false;
    public boolean m_bFromCache = false;

    public boolean m_bIsArray =false;


    public XmlPullParser m_oXML = null;
    public JSONObject m_oJSON = null;

    public UrlLoader m_oUrlLoader = null;

    protected Handler mReloadHandler = new Handler();
    /**
     * Removing before reposting keeps at most one run queued; with auto reload on, the next run is
     * queued before this fetch starts.
     */
    protected Runnable mReloadRunnable = new Runnable() {
        @Override
        public void run() {
            mReloadHandler.removeCallbacks(mReloadRunnable);
            if (m_bAutoReload)
                mReloadHandler.postDelayed(mReloadRunnable, m_nAutoRelaodDelay);
            Reload();
        }
    };

    public void onPause()
    {

    }
    public void onResume()
    {

    }

    public ConfigHandler(String sConfigType,String sConfigUrl,Boolean bCachable,int nAutoRelaodDelay)
    {
        m_sConfigType = sConfigType;
        SetConfigUrl(sConfigUrl);
        m_bCachable   = bCachable;
        // The delay is given in seconds: 30 becomes 30,000 ms and turns auto reload on, while 0
        // leaves it off. The constructor itself never posts the runnable.
        m_nAutoRelaodDelay = nAutoRelaodDelay*1000;
        if (m_nAutoRelaodDelay>0)
            m_bAutoReload = true;

        // The cached copy is applied before the network fetch starts, so OnNewConfig can run
        // inside this constructor, before subclass field initializers have run.
        if (m_bCachable)
            LoadFromCache();
        Reload();
    }

    public void SetConfigUrl(String sUrl)
    {
        m_bLoaded           = false;
        m_bFromCache = false;
        m_sConfigUrl = sUrl;
        m_bXml = false;
        // Any URL containing .xml selects the XML parser; a null URL makes Reload do nothing.
        if (sUrl!=null)
        {
            if (sUrl.indexOf(".xml")!=-1)
                m_bXml = true;
        }
    }

    public void Reload()
    {
        if (m_sConfigUrl != null)
        {
                m_oUrlLoader = new UrlLoader(m_sConfigUrl,false,"");
                m_oUrlLoader.Load(new Callable<Void>() {
                    public Void call() {
                        OnUrlLoaded();
                        return null;
                    }
                });

        }
    }

    public void OnUrlLoaded()
    {
        if (m_oUrlLoader.m_bSuccess)
        {
            m_bNoChange = false;
            if (m_sConfigFromInternet == null)
            {
                // On the first download, the cached text is compared with its last four characters
                // dropped.
                if (m_sConfigFromCache!=null && m_sConfigFromCache.length()>4 && m_sConfigFromCache.substring(0,m_sConfigFromCache.length()-4).equals( m_oUrlLoader.m_sContent))
                {
                    m_bNoChange = true;
                }
            }
            else
            {
                if (m_sConfigFromInternet.equals( m_oUrlLoader.m_sContent))
                {
                    m_bNoChange = true;
                }
            }

            m_sConfigFromInternet = m_oUrlLoader.m_sContent;
            // OnNewConfig is called even when m_bNoChange is true; the flag is only logged here
            // and left for subclasses to read.
            if (LoadFromString(m_sConfigFromInternet)) {
                m_bFromCache = false;
                m_bLoaded = true;
                if (m_bCachable) {
                    PreferencesManager.oInstance.setValue(getId(), m_sConfigFromInternet);
                }

                Log.d("ConfigHandler", String.format("%s - OK Load from Internet",m_sConfigType));
                if (m_bNoChange)
                    Log.d("ConfigHandler", String.format("%s - No change",m_sConfigType));
                OnNewConfig();
            }
            else {
                Log.e("ConfigHandler", String.format("%s - NOK Load from Internet",m_sConfigType));
            }
        }
        else
        {
            Log.e("ConfigHandler", String.format("%s - NOK Load from Internet - UrlLoader Eror",m_sConfigType));
            OnLoadError();
        }
    }
    public String getId()
    {
        return "CONFIG_"+m_sConfigType;
    }


    public void LoadFromCache()
    {
        if (m_bLoaded)
            return;


        m_bNoChange = false;
        m_sConfigFromCache = PreferencesManager.oInstance.getValue(getId(),null);
        if (LoadFromString(m_sConfigFromCache))
        {
            m_bFromCache = true;
            Log.d("ConfigHandler", String.format("%s - OK Load from cache",m_sConfigType));
            m_bLoaded = true;
            OnNewConfig();
        }
        else
        {
            Log.e("ConfigHandler", String.format("%s - NOK Load from cache",m_sConfigType));
        }
    }
    public boolean LoadFromString(String sInput)
    {
        if (m_bXml)
            return LoadXML(sInput);
        else
            return LoadJSON(sInput);
    }
    public boolean LoadJSON(String sString)
    {
        if (sString!=null && sString.length()!=0) {
            try {
                // A top-level array is wrapped as the items member of a new object, so subclasses
                // can read lists through m_oJSON.getJSONArray("items") whatever the shape of the
                // source.
                m_bIsArray = sString.substring(0,1).equals("[");
                if (m_bIsArray)
                {
                    JSONArray jsonArray = new JSONArray(sString);
                    m_oJSON = new JSONObject();
                    m_oJSON.put("items",jsonArray);
                }
                else {

                    m_oJSON = new JSONObject(sString);
                }
                return true;
            } catch (JSONException e) {
                Log.e("ConfigHandler", e.getMessage());
                return false;
            } catch(Exception e) {
                Log.e("ConfigHandler", e.toString());
                return false;
            } finally {
            }
        }
        else {
            return false;
        }
    }
    public boolean LoadXML(String sString)
    {
        if (sString!=null && sString.length()!=0) {
            try {
            // Text before the first < is dropped; if there is no <, substring(-1) throws and the
            // method returns false.
            int nIndex = sString.indexOf("<");
            sString = sString.substring(nIndex);
                XmlPullParserFactory pullParserFactory;

                    pullParserFactory = XmlPullParserFactory.newInstance();
                    pullParserFactory.setNamespaceAware(true);
                    m_oXML = pullParserFactory.newPullParser();
                    m_oXML.setInput(new StringReader(sString));
                int nType = m_oXML.getEventType();
                // The whole document is pulled only to check that it parses, which leaves m_oXML
                // positioned at its end.
                while (nType!=XmlPullParser.END_DOCUMENT) {
                    nType = m_oXML.next();
                }
                return true;
            } catch (XmlPullParserException e) {
                Log.e("ConfigHandler", e.getMessage());
                return false;
            } catch(Exception e) {
                Log.e("ConfigHandler", e.toString());
                return false;
            } finally {
            }
        }
        else {
            return false;
        }
    }
    public void OnLoadError()
    {
        mReloadHandler.removeCallbacks(mReloadRunnable);
        // A failed fetch is retried after 5000 ms, replacing any reload already queued.
        mReloadHandler.postDelayed(mReloadRunnable, 5000);
    }
    public void OnNewConfig()
    {
        ;
    }

}
