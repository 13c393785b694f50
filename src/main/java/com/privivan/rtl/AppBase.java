package com.privivan.rtl;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

/**
 * Base application class: keeps the application context for the code that has no other, and
 * creates the notification channel that MediaPlayerService posts its foreground notification to.
 */
public class AppBase extends Application
{
    private static Context m_oContext = null;

    public static Context getContext()
    {
        return m_oContext;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        // Set before anything else here. getContext() returns null until this line has run.
        m_oContext = getApplicationContext();

        // IMPORTANCE_LOW posts without sound. Creating a channel whose id already exists does not
        // change its importance, so a new importance needs a new channel_id.
        NotificationChannel oChannel = new NotificationChannel(getString(R.string.channel_id),
                getString(R.string.channel_name), NotificationManager.IMPORTANCE_LOW);
        getSystemService(NotificationManager.class).createNotificationChannel(oChannel);
    }
}
