/*
 * The Car App Library entry service: it checks the connecting host and opens an AndroidAutoSession
 * for each connection. Debuggable builds accept any host, and other builds accept only the hosts
 * in an allowlist array from the car app library's resources.
 */
package com.privivan.rtl;

import android.content.pm.ApplicationInfo;

import androidx.annotation.NonNull;
import androidx.car.app.CarAppService;
import androidx.car.app.Session;
import androidx.car.app.validation.HostValidator;

public class AndroidAutoService extends CarAppService {
    @NonNull
    @Override
    public HostValidator createHostValidator() {
        // Tests the FLAG_DEBUGGABLE bit of the application flags.
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            return HostValidator.ALLOW_ALL_HOSTS_VALIDATOR;
        }
        return new HostValidator.Builder(getApplicationContext())
                .addAllowedHosts(androidx.car.app.R.array.hosts_allowlist_sample)
                .build();
    }

    @NonNull
    @Override
    public Session onCreateSession() {
        return new AndroidAutoSession();
    }
}
