/*
 * Fetches a URL as text or as a Bitmap on an AsyncTask background thread, stores the result in
 * public fields, then runs the caller's Callable on the UI thread. For cacheable images, Load
 * first reads a cached bitmap and, if one is found, calls onPostExecute(true) directly so the
 * callback runs at once. It then still executes the network fetch, so the callback can run twice.
 * Callers read m_bSuccess and m_sContent or m_oBitmap inside the callback. An AsyncTask executes
 * only once, so each load needs a new instance.
 */
package com.privivan.rtl;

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

public class UrlLoader extends AsyncTask<String, Void, Boolean> {
    public String m_sUrl;
    public Boolean m_bImage;
    public String m_sContent;
    public Bitmap m_oBitmap;
    public Callable<Void> m_oCallback;
    public Exception m_oException;
    public String m_sCacheName;
    public Boolean m_bCacheable;
    public Boolean m_bSuccess;
    public String m_sBearer;

    public UrlLoader(String sUrl,Boolean bImage,String sCacheName) {
        m_sUrl = "";
        m_bImage = false;
        m_sContent = null;
        m_oBitmap = null;
        m_oCallback = null;
        m_oException = null;
        m_sCacheName = "";
        m_bCacheable = false;
        m_bSuccess = false;
        // An empty bearer means no Authorization header; to send one, set this field before Load.
        // The value is sent unchanged, so it must include any scheme prefix.
        m_sBearer = "";
        m_sUrl = sUrl;
        Log.d("UrlLoader",String.valueOf(sUrl));

        m_bImage = bImage;
        m_sCacheName = sCacheName;
        // Only a non-empty cache name enables caching; null or "" disables it.
        m_bCacheable = (sCacheName != null && sCacheName.length() > 0);
    }

    public void Load(Callable<Void> oCallback) {
        m_oCallback = oCallback;
        if (m_bCacheable && m_bImage) {
            // The cache key is the cache name plus ".png", matching the name used when saving
            // below.
            m_oBitmap = CacheManager.oIntance.ReadBitmap(m_sCacheName + ".png");
            if (m_oBitmap != null) {
                Log.d("UrlLoader","Bitmap from cache");
                onPostExecute(true);
                // With a null URL nothing is fetched, so the callback runs only on a cache hit and
                // otherwise never runs.
                if (m_sUrl != null) {
                    this.execute();
                }
            }
            else if(m_sUrl != null) {
                this.execute();
            }
        }
        else if(m_sUrl != null) {
            this.execute();
        }
    }

    @Override
    protected Boolean doInBackground(String... params) {

        BufferedReader oReader = null;
        // Both results are reset first, so a failed fetch leaves them null and onPostExecute
        // records false.
        m_sContent = null;
        m_oBitmap = null;
        HttpURLConnection oUrlConnection = null;

        try {
            Log.d("UrlLoader",m_sUrl);
            URL url = new URL(m_sUrl);
            oUrlConnection = (HttpURLConnection) url.openConnection();
            oUrlConnection.setRequestMethod("GET");
            // Connect and read time out after 4 seconds each; a timeout lands in the catch and the
            // task returns false.
            oUrlConnection.setConnectTimeout(4000);
            oUrlConnection.setReadTimeout(4000);
            if (m_sBearer.length() > 0) {
                oUrlConnection.setRequestProperty("Authorization", m_sBearer);
            }
            if (!m_bImage) {
                StringBuilder oStringBuffer = new StringBuilder();

                // The response is decoded with the platform default charset.
                oReader = new BufferedReader(new InputStreamReader(oUrlConnection.getInputStream()));

                String sLine = "";
                while ((sLine = oReader.readLine()) != null) {
                    // readLine strips line terminators, so each line is rejoined with "\n";
                    // "a\r\nb" becomes "a\nb\n".
                    oStringBuffer.append(
                            sLine + "\n"
                    );
                }

                m_sContent = oStringBuffer.toString();
            }
            else {
                // decodeStream yields null when the data is not an image; that still returns true
                // here, so m_oBitmap can be null while m_bSuccess is true.
                m_oBitmap = BitmapFactory.decodeStream(oUrlConnection.getInputStream());

                if (m_bCacheable) {
                    // The bitmap is saved before the callback runs, so the next cacheable Load
                    // with the same name finds it.
                    CacheManager.oIntance.SaveBitmap(m_sCacheName + ".png", m_oBitmap);
                }
            }

            oUrlConnection.disconnect();

            return true;
        } catch (Exception e) {
            m_oException = e;
            Log.e("UrlLoader",e.toString());
        }
        finally {
            if (oReader != null) {
                try {
                    oReader.close();
                }
                catch(IOException e) {
                    Log.e("UrlLoader",e.toString());
                }
            }
            if (oUrlConnection != null) {
                oUrlConnection.disconnect();
            }

        }

        return false;
    }

    @Override
    protected void onPostExecute(Boolean bResult) {
        // Runs on the UI thread after the background fetch, or synchronously from Load on a cache
        // hit. Exceptions thrown by the callback are printed and not propagated.
        m_bSuccess = bResult;
        Log.d("UrlLoader",m_sUrl + " - " + (bResult ? "OK" : "NOK"));
        try {
            m_oCallback.call();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

}
