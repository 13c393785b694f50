/*
 * Supplies the advertising-ID module to the host SDK. build wraps an AdvertisingIdTracker into a
 * one-component Module, and the tracker receives the context, stored preferences, runtime config,
 * privacy manager and analytics it is given. The two getters report fixed version strings.
 */
package com.urbanairship.aaid;

import android.content.Context;

import com.urbanairship.PreferenceDataStore;
import com.urbanairship.PrivacyManager;
import com.urbanairship.analytics.Analytics;
import com.urbanairship.config.AirshipRuntimeConfig;
import com.urbanairship.modules.Module;
import com.urbanairship.modules.aaid.AdIdModuleFactory;

public class AdIdModuleFactoryImpl implements AdIdModuleFactory {

    @Override
    public Module build(
            Context context,
            PreferenceDataStore preferenceDataStore,
            AirshipRuntimeConfig runtimeConfig,
            PrivacyManager privacyManager,
            Analytics analytics
    ) {
        // Each call builds a new tracker, so the factory holds no state between builds. The
        // tracker is the module's only component.
        return Module.singleComponent(new AdvertisingIdTracker(
                context,
                preferenceDataStore,
                runtimeConfig,
                privacyManager,
                analytics
        ), 0);
    }

    @Override
    public String getAirshipVersion() {
        // This is the same version text that ends the getPackageVersion string, so the two getters
        // report one release.
        return "17.8.0";
    }

    @Override
    public String getPackageVersion() {
        return "!SDK-VERSION-STRING!:com.urbanairship.android:urbanairship-ads-identifier:17.8.0";
    }
}
