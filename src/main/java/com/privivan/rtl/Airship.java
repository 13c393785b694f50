/*
 * Configures the Airship push SDK and wires its listeners once the SDK is ready. As an Autopilot
 * subclass, it gives the SDK production and development keys read from resources, the EU site and
 * the notification icon, colour and channel. When the SDK is ready, it enables user notifications
 * and registers one AirshipListener for push, token, notification and channel events. It also
 * installs a deep-link handler that stores each link in the static deeplink field and then
 * notifies MainActivity.
 */
package com.privivan.rtl;

import android.content.Context;

import com.urbanairship.AirshipConfigOptions;
import com.urbanairship.Autopilot;
import com.urbanairship.UAirship;

public class Airship extends Autopilot {

    /**
     * Holds the last deep link received; it stays empty until one arrives and is never cleared
     * here.
     */
    static String deeplink = "";

    @Override
    public AirshipConfigOptions createAirshipConfigOptions(Context context) {
        return AirshipConfigOptions.newBuilder()
                .setAppKey(context.getResources().getString(R.string.airship_appkey))
                .setAppSecret(context.getResources().getString(R.string.airship_appsecret))
                .setDevelopmentAppKey(context.getResources().getString(R.string.airship_appkey_dev))
                .setDevelopmentAppSecret(context.getResources().getString(R.string.airship_appsecret_dev))
                .setSite("EU")
                .setNotificationAccentColor(context.getColor(R.color.app_color))
                .setNotificationIcon(R.drawable.icon)
                .setNotificationChannel("com.urbanairship.default")
                .setUrlAllowListScopeOpenUrl(new String[]{"*"})
                .build();
    }

    @Override
    public void onAirshipReady(UAirship airship) {
        airship.getPushManager().setUserNotificationsEnabled(true);
        AirshipListener listener = new AirshipListener();
        airship.getPushManager().addPushListener(listener);
        airship.getPushManager().addPushTokenListener(listener);
        airship.getPushManager().setNotificationListener(listener);
        airship.getChannel().addChannelListener(listener);

        // The lambda parameter shadows the static field, hence the qualified Airship.deeplink. The
        // link is stored even when no activity exists, and returning true reports it to the SDK as
        // handled.
        airship.setDeepLinkListener(deeplink -> {
            Airship.deeplink = deeplink;
            if (MainActivity.oInstance != null)
                MainActivity.oInstance.onDeepLink();
            return true;
        });
    }
}
