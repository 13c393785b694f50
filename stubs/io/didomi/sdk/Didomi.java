// Stand-in for the Didomi consent SDK (not served here): only the members that the app calls.
// It keeps the user's consent for the app in SharedPreferences and shows a plain notice (agree / disagree).
package io.didomi.sdk;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import io.didomi.sdk.events.ConsentChangedEvent;
import io.didomi.sdk.events.EventListener;
import io.didomi.sdk.events.HideNoticeEvent;
import io.didomi.sdk.events.ShowNoticeEvent;
import io.didomi.sdk.exceptions.DidomiNotReadyException;
import io.didomi.sdk.models.CurrentUserStatus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Didomi {
    private static final String TAG = "Didomi";
    /** The purposes of this app's notice. */
    static final String[] PURPOSES = {"cookies"};

    private static Didomi instance = null;

    private SharedPreferences preferences = null;
    private boolean ready = false;
    private final List<Runnable> readyCallbacks = new ArrayList<>();
    private final List<EventListener> listeners = new ArrayList<>();

    public static synchronized Didomi getInstance() {
        if (instance == null) {
            instance = new Didomi();
        }
        return instance;
    }

    public void setLogLevel(int level) {
        // Here the level only sets the priority of this one log line; the Didomi SDK uses it as
        // the minimum level of its own logs.
        Log.println(level, TAG, "log level " + level);
    }

    /** Reads the kept consent; the SDK is ready on the main looper's next turn. */
    public void initialize(Application application, DidomiInitializeParameters parameters) {
        Log.i(TAG, "initialize with API key " + parameters.apiKey);
        preferences = application.getSharedPreferences("didomi", Context.MODE_PRIVATE);
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = true;
            List<Runnable> callbacks = new ArrayList<>(readyCallbacks);
            readyCallbacks.clear();
            for (Runnable callback : callbacks) {
                callback.run();
            }
        });
    }

    public void onReady(Runnable callback) {
        if (ready) {
            callback.run();
        } else {
            readyCallbacks.add(callback);
        }
    }

    /** Errors come from the SDK's backend, which this stand-in does not have. */
    public void onError(Runnable callback) {
    }

    public void addEventListener(EventListener listener) {
        listeners.add(listener);
    }

    public boolean shouldConsentBeCollected() {
        // Only the kept choice decides here; the Didomi SDK also checks whether the privacy
        // regulation applies to the user at all.
        return preferences == null || !preferences.getBoolean("chosen", false);
    }

    public void setupUI(FragmentActivity activity) {
        if (shouldConsentBeCollected()) {
            showNotice(activity);
        }
    }

    public void forceShowNotice(FragmentActivity activity) throws DidomiNotReadyException {
        if (!ready) {
            throw new DidomiNotReadyException("Didomi SDK is not ready");
        }
        showNotice(activity);
    }

    private void showNotice(FragmentActivity activity) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("Vos choix de confidentialité")
                .setMessage("Nous utilisons des cookies pour mesurer l'audience de l'application.")
                .setPositiveButton("Accepter", (d, which) -> choose(true))
                .setNegativeButton("Refuser", (d, which) -> choose(false))
                .setCancelable(false)
                .create();
        dialog.setOnDismissListener(d -> {
            for (EventListener listener : new ArrayList<>(listeners)) {
                listener.hideNotice(new HideNoticeEvent());
            }
        });
        dialog.show();
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.showNotice(new ShowNoticeEvent());
        }
    }

    /** The user's choice, for every purpose of the notice. */
    private void choose(boolean enabled) {
        SharedPreferences.Editor editor = preferences.edit().putBoolean("chosen", true);
        for (String purpose : PURPOSES) {
            editor.putBoolean("purpose_" + purpose, enabled);
        }
        editor.apply();
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.consentChanged(new ConsentChangedEvent());
        }
    }

    public CurrentUserStatus getCurrentUserStatus() {
        Map<String, CurrentUserStatus.PurposeStatus> purposes = new LinkedHashMap<>();
        for (String purpose : PURPOSES) {
            boolean enabled = preferences != null && preferences.getBoolean("purpose_" + purpose, false);
            purposes.put(purpose, new CurrentUserStatus.PurposeStatus(purpose, enabled));
        }
        return new CurrentUserStatus(purposes);
    }

    public void setUser(String id) {
        // The id is only logged here; the Didomi SDK ties it to the organization's user for its
        // consent data.
        Log.i(TAG, "user " + id);
    }

    /** Forgets the user's choice, so that the notice is due again. */
    public void reset() {
        if (preferences != null) {
            preferences.edit().clear().apply();
        }
    }

    /** The consent as a query string that a web page of the same notice reads. */
    public String getQueryStringForWebView() {
        // The JSON here holds only a map of purpose to boolean, while the Didomi SDK passes the
        // user's full consent status, vendors included.
        StringBuilder json = new StringBuilder("{\"purposes\":{");
        Map<String, CurrentUserStatus.PurposeStatus> purposes = getCurrentUserStatus().getPurposes();
        String separator = "";
        for (CurrentUserStatus.PurposeStatus status : purposes.values()) {
            json.append(separator).append('"').append(status.getId()).append("\":").append(status.getEnabled());
            separator = ",";
        }
        json.append("}}");
        return "didomiConfig.user.externalConsent.value=" + Uri.encode(json.toString());
    }
}
