/*
 * Configures the Airship push SDK through Autopilot. createAirshipConfigOptions supplies the keys,
 * the EU site, the notification colour, icon and channel, and the URL scope. onAirshipReady then
 * turns on user notifications and registers one listener for push, token, notification and channel
 * events. Deep links are routed through the static deeplink field to MainActivity.
 */
package be.elletec.belrtl;

import android.content.Context;

import com.urbanairship.AirshipConfigOptions;
import com.urbanairship.Autopilot;
import com.urbanairship.UAirship;

public class Airship extends Autopilot {

    /**
     * Holds the last deep link received. The listener in onAirshipReady writes it, and it stays
     * set even when no MainActivity exists to be told.
     */
    static String deeplink = "";

    @Override
    public AirshipConfigOptions createAirshipConfigOptions(Context context) {
        return AirshipConfigOptions.newBuilder()
                .setAppKey("YOUR_APP_KEY")
                .setAppSecret("YOUR_APP_SECRET")
                .setDevelopmentAppKey("YOUR_DEVELOPMENT_APP_KEY")
                .setDevelopmentAppSecret("YOUR_DEVELOPMENT_APP_SECRET")
                .setSite("EU")
                .setNotificationAccentColor(context.getColor(R.color.bel_red))
                .setNotificationIcon(R.drawable.icon)
                .setNotificationChannel("com.urbanairship.default")
                .setUrlAllowListScopeOpenUrl(new String[]{"*"})
                .build();
    }

    @Override
    public void onAirshipReady(UAirship airship) {

        // Enable user notifications
        airship.getPushManager().setUserNotificationsEnabled(true);

        // Set up airship listeners
        AirshipListener airshipListener = new AirshipListener();
        airship.getPushManager().addPushListener(airshipListener);
        airship.getPushManager().addPushTokenListener(airshipListener);
        airship.getPushManager().setNotificationListener(airshipListener);
        airship.getChannel().addChannelListener(airshipListener);

        // Listen for deep link events
        airship.setDeepLinkListener(deeplink -> {
            Airship.deeplink = deeplink;
            if (MainActivity.oInstance != null) {
                MainActivity.oInstance.onDeepLink();
            }
            // Returning true reports the link to the SDK as handled.
            return true;
        });
    }
}
