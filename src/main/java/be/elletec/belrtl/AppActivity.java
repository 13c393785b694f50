/*
 * Activity built on MainActivity that logs each lifecycle and state-saving callback under one
 * shared tag, then defers to the superclass, and reports the version name fixed at build time.
 */
package be.elletec.belrtl;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.privivan.rtl.MainActivity;

public class AppActivity extends MainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The log line comes before super.onCreate, so the entry is written even if the superclass
        // setup throws.
        Log.d("LifeCycle - AppActivity", "onCreate");
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        String action = intent.getAction();
        Uri data = intent.getData();
    }

    @Override
    protected void onDestroy() {
        // Android requires lifecycle overrides such as this to call super, and raises an exception
        // at runtime if the call is left out.
        Log.d("LifeCycle - AppActivity", "onDestroy");
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        Log.d("LifeCycle - AppActivity", "onStart");
        super.onStart();
    }

    @Override
    protected void onResume() {
        Log.d("LifeCycle - AppActivity", "onResume");
        super.onResume();
    }

    @Override
    protected void onPause() {
        Log.d("LifeCycle - AppActivity", "onPause");
        super.onPause();
    }

    @Override
    protected void onStop() {
        Log.d("LifeCycle - AppActivity", "onStop");
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Log.d("LifeCycle - AppActivity", "onSaveInstanceState");
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        Log.d("LifeCycle - AppActivity", "onRestoreInstanceState");
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public String getVersionName() {
        // The value comes from the generated build constants, so it always matches the packaged
        // build.
        return BuildConfig.VERSION_NAME;
    }

}
