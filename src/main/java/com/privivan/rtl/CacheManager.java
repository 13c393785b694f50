/*
 * Stores bitmaps as PNG files in the app cache directory, named by the given id, and reads them
 * back. The constructor publishes the instance through the static oIntance.
 */
package com.privivan.rtl;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;

public class CacheManager
{
    static public CacheManager oIntance = null;

    public CacheManager(Activity oActivity)
    {
        oIntance = this;
    }

    /**
     * Returns null when no file exists for the id or when reading or decoding fails.
     */
    public Bitmap ReadBitmap(String sId)
    {
        Bitmap oRet = null;

        try
        {
            File oFile = new File(MainActivity.getContext().getCacheDir(), sId);
            if (oFile.exists())
            {
                oRet = BitmapFactory.decodeFile(oFile.getAbsolutePath());
            }
        }
        catch (Exception oEx)
        {
            Log.e("CacheManager", oEx.toString());
            oRet = null;
        }

        return oRet;
    }

    public void SaveBitmap(String sId, Bitmap oBitmap)
    {
        try
        {
            File oFile = new File(MainActivity.getContext().getCacheDir(), sId);
            FileOutputStream out = new FileOutputStream(oFile);
            // PNG is lossless, so the quality value of 100 has no effect; an existing file with
            // the same id is overwritten.
            oBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        }
        catch (Exception oEx)
        {
            Log.e("CacheManager", oEx.toString());
        }
    }

 }
