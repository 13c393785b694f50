/*
 * Stores and reads bitmaps as files in the app cache directory, one file per key, using the key as
 * the file name. The directory comes from MainActivity.oInstance, not from the Activity passed to
 * the constructor, which only registers this object as the shared oIntance.
 */
package be.elletec.belrtl;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;

public class CacheManager {
    public static CacheManager oIntance = null;

    public CacheManager(Activity oActivity) {
        CacheManager.oIntance = this;
    }

    public Bitmap ReadBitmap(String sKey)
    {
        Bitmap oBitmap = null;
        try {
            File myDir = MainActivity.oInstance.getCacheDir();
            File file = new File(myDir, sKey);
            // A missing file, an undecodable file or any exception yields null.
            if (file.exists()) {
                String filePath = file.getAbsolutePath();
                oBitmap = BitmapFactory.decodeFile(filePath);
            }
        }
        catch(Exception e)
        {
            Log.e("CacheManager",e.toString());
            oBitmap = null;
        }
        return oBitmap;
    }
    public void SaveBitmap(String sKey,Bitmap oBitmap)
    {
        try {
            File myDir = MainActivity.oInstance.getCacheDir();
            File file = new File(myDir, sKey);

            // Errors are only logged.
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 has no effect.
            oBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        }
        catch(Exception e)
        {
            Log.e("CacheManager",e.toString());
        }
    }
}
