/*
 * Fetches a URL on a background thread as either text or a decoded bitmap, then runs a caller
 * callback on the UI thread. Load decides how to start: for an image with a non-empty cache name
 * it first reads a PNG from CacheManager, reports a hit at once through onPostExecute, and still
 * downloads to refresh the cache, so the callback can run twice. doInBackground fills m_sContent
 * or m_oBitmap and writes fresh images back to the cache. onPostExecute stores the outcome in
 * m_bSuccess before calling back.
 */
package be.elletec.belrtl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

public class UrlLoader extends AsyncTask<String, Void, Boolean>
{
    public String m_sUrl = "";
    /**
     * When true the response body is decoded as a bitmap, otherwise it is read as text.
     */
    public Boolean m_bImage = false;

    public String m_sContent = null;
    public Bitmap m_oBitmap = null;

    /**
     * Keeps the failure from doInBackground so the callback can inspect it.
     */
    public Exception m_oException = null;

    public String m_sCacheName = "";
    public Boolean m_bCacheable = false;

    public Boolean m_bSuccess = false;

    public Callable<Void> m_oCallback = null;

    public UrlLoader(String _sUrl, Boolean _bImage, String _sCacheName)
    {
        m_sUrl = _sUrl;
        Log.d("UrlLoader", m_sUrl);
        m_bImage = _bImage;
        m_sCacheName = _sCacheName;
        // Caching applies only with a non-null, non-empty name, which is also the file stem of the
        // stored PNG.
        m_bCacheable = (m_sCacheName != null && m_sCacheName.length() > 0);
    }

    public void Load(Callable<Void> _oCallback)
    {
        m_oCallback = _oCallback;

        // voor cachebare images kijken we eerst in de cache

        if (m_bCacheable == false || m_bImage == false)
        {
            // With a null URL nothing is started and the callback is not invoked on this path.
            if (m_sUrl != null)
            {
                this.execute();
            }
        }
        else
        {
            m_oBitmap = CacheManager.oIntance.ReadBitmap( m_sCacheName + ".png" );
            if (m_oBitmap != null)
            {
                Log.d("UrlLoader","Bitmap from cache");
                // we moeten simuleren dat we gebruik hebben gemaakt van de cache
                onPostExecute(true);
                // daarna toch nog laden zodat de cache opnieuw gevuld wordt
                if (m_sUrl != null)
                {
                    // An AsyncTask instance can run only once, so each branch of a Load call
                    // reaches execute at most once.
                    this.execute();
                }
            }
            else if (m_sUrl != null)
            {
                this.execute();
            }
        }
    }

    @Override
    protected Boolean doInBackground(String ..._oParams)
    {
        // Both results are cleared first, so a cached bitmap reported earlier is no longer in
        // m_oBitmap once the refresh starts.
        m_sContent = null;
        m_oBitmap = null;

        HttpURLConnection connection = null;
        BufferedReader reader = null;

        Boolean bSuccess = false;
        try
        {
            Log.d("UrlLoader", m_sUrl);
            URL oUrl = new URL(m_sUrl);
            connection = (HttpURLConnection) oUrl.openConnection();
            connection.setRequestMethod("GET");
            // Connecting and each read of the body have a 4 s limit.
            connection.setConnectTimeout(4000);
            connection.setReadTimeout(4000);

            if (m_bImage == false)
            {
                StringBuilder oStringBuilder = new StringBuilder();

                reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));

                String line = "";
                while ((line = reader.readLine()) != null)
                {
                    // Every line, the last one included, gets a trailing newline because readLine
                    // strips line endings.
                    oStringBuilder.append(line + "\n");
                }

                m_sContent = oStringBuilder.toString();
            }
            else
            {
                m_oBitmap = BitmapFactory.decodeStream(connection.getInputStream());

                if (m_bCacheable == true)
                {
                    CacheManager.oIntance.SaveBitmap( m_sCacheName + ".png", m_oBitmap);
                }
            }

            connection.disconnect();
            // Success means only that no exception was thrown while connecting and reading.
            bSuccess = true;
        }
        catch (Exception ex)
        {
            m_oException = ex;
            Log.e("UrlLoader", ex.toString());
            bSuccess = false;
        }
        finally
        {
            if (reader != null)
            {
                try
                {
                    reader.close();
                } catch (IOException ex)
                {
                    Log.e("UrlLoader", ex.toString());
                }
            }
            if (connection != null)
            {
                connection.disconnect();
            }
        }

        return (bSuccess);
    }

    // runs on UI thread
    @Override
    protected void onPostExecute(Boolean _bSucces)
    {
        m_bSuccess = _bSucces;

        Log.d("UrlLoader", m_sUrl + " - " + (_bSucces == true ? "OK" : "NOK"));
        // callback aanroepen
        try
        {
            // Exceptions from the callback are printed and not rethrown.
            m_oCallback.call();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
};
