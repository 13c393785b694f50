/*
 * Broadcast receiver that acts once the device reports a connected network. It reads the pending
 * requests from a stored queue and hands each one to the request manager for sending. Each send
 * gets a callback built from the queue and that request. The static helper decides, from a result,
 * whether the request's data goes back to the queue.
 */
package com.pushwoosh;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.pushwoosh.a.p;
import com.pushwoosh.function.Result;
import com.pushwoosh.internal.network.NetworkModule;
import com.pushwoosh.internal.network.RequestManager;
import com.pushwoosh.internal.network.a;
import com.pushwoosh.internal.network.g;

import java.util.List;

public class NetworkReceiver extends BroadcastReceiver {
    // Result callback for a resent request: a failure of type b leaves the queue untouched,
    // any other outcome hands the request's data back to the queue.
    static void access$3800(g queue, a request, Result result) {
        if (!result.isSuccess() && result.getException() instanceof com.pushwoosh.internal.network.b) {
            return;
        }
        queue.a(request.a());
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService can return null when the service is unavailable, so the receiver
        // returns here instead of throwing later.
        if (cm == null) {
            return;
        }
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // No active network, or one that is not connected yet, counts as unavailable, and nothing
        // is sent.
        boolean networkAvailable = (activeNetwork != null && activeNetwork.isConnected());

        if (!networkAvailable) {
            return;
        }

        g queue = p.d();

        List<a> requests = queue.a();

        // With an empty queue, no request manager lookup or send happens.
        if (requests.isEmpty()) {
            return;
        }

        RequestManager requestManager = NetworkModule.getRequestManager();
        // Without a request manager, nothing is sent on this broadcast.
        if (requestManager == null) {
            return;
        }

        for (a request : requests) {
            // Each request gets its own callback bound to the same queue and to that request, so
            // each result is handled per request.
            requestManager.sendRequest(request, d.a(queue, request));
        }
    }
}
