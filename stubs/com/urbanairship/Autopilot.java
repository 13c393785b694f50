// Stand-in for the Airship push SDK (not served here): only the members that the app calls.
// The app's autopilot, named by the manifest's "com.urbanairship.autopilot" meta-data, takes off at app
// start (AutopilotProvider, declared in the manifest, runs it before the application's onCreate).
package com.urbanairship;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public abstract class Autopilot {
    public static final String AUTOPILOT_META_DATA = "com.urbanairship.autopilot";

    public abstract AirshipConfigOptions createAirshipConfigOptions(Context context);

    public abstract void onAirshipReady(UAirship airship);

    /** Takes off with the autopilot class that the manifest names, once. */
    public static synchronized void automaticTakeOff(Application application) {
        if (UAirship.isFlying()) {
            return;
        }
        try {
            ApplicationInfo info = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            String name = info.metaData == null ? null : info.metaData.getString(AUTOPILOT_META_DATA);
            if (name == null) {
                Log.w(UAirship.TAG, "no autopilot in the manifest");
                return;
            }
            Autopilot autopilot = (Autopilot) Class.forName(name).getDeclaredConstructor().newInstance();
            UAirship.takeOff(application, autopilot.createAirshipConfigOptions(application), autopilot::onAirshipReady);
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            Log.e(UAirship.TAG, "autopilot failed", e);
        }
    }
}
