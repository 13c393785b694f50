/*
 * Activity that takes the data URI of its launching intent when created, and takes the action and
 * data URI of any later intent delivered to it.
 */
package com.privivan.rtl;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class OpenIdCallbackHandler extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Obtenez l'Intent actuel
        Intent intent = getIntent();
        Uri data = intent.getData();
    }

    // Cette méthode est appelée lorsque l'activité reçoit un nouvel Intent
    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        String action = intent.getAction();
        Uri uri = intent.getData();
    }
}
