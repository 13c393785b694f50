/*
 * Starts each car session on a new AndroidAutoHomeScreen built with the session's car context.
 */
package com.privivan.rtl;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.car.app.Screen;
import androidx.car.app.Session;

public class AndroidAutoSession extends Session {
    @Override
    public Screen onCreateScreen(@NonNull Intent intent) {
        return new AndroidAutoHomeScreen(getCarContext());
    }
}
