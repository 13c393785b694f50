/*
 * Downloads an image through UrlLoader, optionally cached under a name, and puts the bitmap into a
 * button or image view or runs a callback. Each constructor starts loading at once. On failure it
 * retries every 5 seconds through a Handler, unless the error text says the file was not found or
 * Cancel was called. Cancel stops display and pending retries, but a finished successful load
 * still stores m_oBitmap.
 */
package com.privivan.rtl;

import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageButton;
import android.widget.ImageView;

import java.util.concurrent.Callable;

public class ImageLoader
{
    public String m_sUrl = null;
    public Bitmap m_oBitmap = null;
    public ImageButton m_oButton = null;
    public ImageView m_oImageView = null;
    interface ImageLoaderCallbackInterface
    {
        void onLoaded();
    }
    public Callable<Void> m_oCallback = null;

    public String m_sCacheName = "";
    public Boolean m_bCacheable = false;
    public UrlLoader m_oUrlLoader = null;
    public boolean m_bCancelled = false;


    public ImageLoader(String sUrl, Callable<Void> oCallback)
    {
        m_sUrl = sUrl;
        m_oCallback = oCallback;

        Reload();
    }

    public ImageLoader(String sUrl, String sCacheName, ImageButton oButton)
    {
        m_sUrl = sUrl;
        m_sCacheName = sCacheName;
        // Caching is used only when a non-empty cache name is given.
        m_bCacheable = (m_sCacheName != null && m_sCacheName.length() > 0);

        m_oButton = oButton;

        Reload();
    }

    public ImageLoader(String sUrl, String sCacheName, ImageView oImageView)
    {
        m_sUrl = sUrl;
        m_sCacheName = sCacheName;
        m_bCacheable = (m_sCacheName != null && m_sCacheName.length() > 0);

        m_oImageView = oImageView;

        Reload();
    }

    public ImageLoader(String sUrl)
    {
        m_sUrl = sUrl;

        Reload();
    }

    public void Cancel()
    {
        m_bCancelled = true;
        mActualizeHandler.removeCallbacks(mActualizeRunnable);
    }

    public void Reload()
    {
        if(m_sUrl != null)
        {
            m_oUrlLoader = new UrlLoader(m_sUrl, true, m_sCacheName);
            m_oUrlLoader.Load(new Callable<Void>()
            {
                @Override
                public Void call()
                {
                    OnUrlLoaded();
                    return null;
                }
            });
        }
    }

    public void OnUrlLoaded()
    {
        // On success the bitmap is kept even after Cancel; only the display and the callback are
        // skipped.
        if (m_oUrlLoader.m_bSuccess)
        {
            m_oBitmap = m_oUrlLoader.m_oBitmap;

            if(m_bCancelled)
            {
                Log.d("ImageLoader", String.format("Cancelled"));
                return;
            }

            // The button only receives bitmaps narrower than 4096 pixels; the image view has no
            // width check.
            if(m_oButton != null && m_oBitmap.getWidth() < 4096)
            {
                m_oButton.setImageBitmap(m_oBitmap);
            }

            if(m_oImageView != null)
            {
                m_oImageView.setImageBitmap(m_oBitmap);
            }

            if(m_oCallback != null)
            {
                try
                {
                    m_oCallback.call();
                }
                catch (Exception oException)
                {
                    oException.printStackTrace();
                }
            }
        }
        else if(!m_bCancelled)
        {
            Log.e("ImageLoader", m_sUrl);
            OnLoadError();
        }
    }

    //region Error

    protected Handler mActualizeHandler = new Handler();
    protected Runnable mActualizeRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            mActualizeHandler.removeCallbacks(mActualizeRunnable);
            // Reload creates a new UrlLoader, so the retry does not reuse the failed one.
            Reload();
        }
    };

    public void OnLoadError()
    {
        // The callback also runs on failure, so it cannot assume m_oBitmap is set.
        try
        {
            if(m_oCallback != null)
            {
                m_oCallback.call();
            }
        }
        catch (Exception oException)
        {
            oException.printStackTrace();
        }

        if(m_oUrlLoader.m_oException != null)
        {
            // A missing file is detected by the exception's text, and no retry is scheduled for
            // it.
            if(m_oUrlLoader.m_oException.toString().indexOf("FileNotFound") != -1)
            {
                Log.e("ImageLoader", "File Not Found");
                return;
            }
        }

        // Retry the download later unless the file does not exist
        mActualizeHandler.removeCallbacks(mActualizeRunnable);
        mActualizeHandler.postDelayed(mActualizeRunnable, 5000);
    }

    //endregion
}
