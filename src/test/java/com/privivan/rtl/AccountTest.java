/*
 * Drives the account screen end to end under Robolectric. Each test starts the app through Host,
 * waits for loading and discovery, and opens the account page from its picto. Logging in means
 * clicking connect and answering the browser page through Host.browse. Assertions read the name,
 * email and short-name views and OpenIdManager's auth state, and one test also queries the
 * provider's userinfo endpoint directly. The cases cover log-in with the account buttons, log-out,
 * a restart, a missing configuration or service, and a refused authorization.
 */
package com.privivan.rtl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import be.elletec.belrtl.AppActivity;

/** The account: OpenID log in and log out against the provider's stand-in, the state kept. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest
{
    /** The app started, the provider discovered, Mon compte opened from the account picto. */
    private static AppActivity account() throws Exception
    {
        AppActivity activity = Host.start().get();
        // Both conditions are awaited, so the clicks that follow meet a loaded app and a
        // discovered provider configuration.
        assertTrue(Host.runUntil(() -> !MainActivity.isLoading && OpenIdManager.oInstance.configurationHandler.configuration != null));
        activity.findViewById(R.id.openIdPictoView).performClick();
        // A short run lets the account page open before its views are read.
        Host.runFor(100);
        return activity;
    }

    private static List<String> shown(AppActivity activity)
    {
        // Each entry is the toString of the texts Host collects from one view, so a view with one
        // text reads "[text]" and an empty one reads "[]".
        return List.of(Host.texts(activity.findViewById(R.id.idNameText)).toString(),
                Host.texts(activity.findViewById(R.id.idEmailText)).toString(),
                Host.texts(activity.findViewById(R.id.openIdName)).toString());
    }

    private static void logIn(AppActivity activity) throws Exception
    {
        activity.findViewById(R.id.idButConnect).performClick();
        // The provider's page is answered with "accept"; logIn then waits until all three views
        // show the signed-in user.
        Host.browse(activity, "accept");
        assertTrue(Host.runUntil(() -> shown(activity).equals(List.of("[Marie Dupont]", "[marie.dupont@example.org]", "[Marie]"))));
    }

    @Test
    public void connectLogsInThroughTheProviderAndTheAccountButtonsOpenTheirPages() throws Exception
    {
        AppActivity activity = account();
        // Before log-in, the name view shows the not-connected text and the other two views are
        // empty.
        assertEquals(List.of("[Non connecté]", "[]", "[]"), shown(activity));
        logIn(activity);
        assertTrue(OpenIdManager.oInstance.stateHandler.authState.isAuthorized());

        activity.findViewById(R.id.idButProfile).performClick();
        // getNextStartedActivity takes the started intents in order, so each button's intent is
        // read right after its own click.
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://sso.example", profile.getDataString());
        assertEquals("host.browser", profile.getPackage());
        activity.findViewById(R.id.idButSettings).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(activity.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        activity.findViewById(R.id.idButRGPD).performClick();
        // The RGPD button shows a dialog, which is dismissed before the Message tab is tapped.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        // Logged in, the Message tab's WhatsApp button opens the station's WhatsApp page.
        Host.tap(activity.getWindow().getDecorView(), "Message");
        Host.runFor(100);
        // This click comes after log-in, so the activity opens the page with ACTION_VIEW and the
        // configured address.
        activity.findViewById(R.id.idWhatsappBut).performClick();
        Intent whatsapp = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, whatsapp.getAction());
        assertEquals(activity.getString(R.string.config_whatsapp), whatsapp.getDataString());
    }

    @Test
    public void disconnectEndsTheSessionAtTheProvider() throws Exception
    {
        AppActivity activity = account();
        logIn(activity);
        // The token is kept before log-out so the provider can be asked about it afterwards.
        String accessToken = OpenIdManager.oInstance.stateHandler.authState.getAccessToken();
        activity.findViewById(R.id.idButDisconnect).performClick();
        Host.browse(activity, null);
        assertTrue(Host.runUntil(() -> shown(activity).equals(List.of("[Non connecté]", "[]", "[]"))));
        assertFalse(OpenIdManager.oInstance.stateHandler.authState.isAuthorized());
        // The provider no longer takes the session's token.
        java.net.HttpURLConnection userinfo = (java.net.HttpURLConnection) new java.net.URL(
                openid.OpenIdProvider.ISSUER + "/userinfo").openConnection();
        userinfo.setRequestProperty("Authorization", "Bearer " + accessToken);
        // A 401 shows that the session ended at the provider, not only in the app's local state.
        assertEquals(401, userinfo.getResponseCode());
    }

    @Test
    public void theAppIsStillLoggedInAfterARestart() throws Exception
    {
        logIn(account());
        // Finishing the activity keeps the stored state; account() starts a new activity that must
        // show the user without a new log-in.
        MainActivity.oInstance.finish();
        AppActivity restarted = account();
        assertEquals(List.of("[Marie Dupont]", "[marie.dupont@example.org]", "[Marie]"), shown(restarted));
        assertTrue(OpenIdManager.oInstance.stateHandler.authState.isAuthorized());
    }

    @Test
    public void aTapBeforeTheProviderAnswersAsksItAgainAndALoginOutlivesItsLostService() throws Exception
    {
        AppActivity activity = account();
        // As when discovery failed: the tap asks the provider again instead of breaking.
        OpenIdManager.oInstance.configurationHandler.configuration = null;
        activity.findViewById(R.id.idButConnect).performClick();
        // The tap alone must bring back the configuration; the second tap then starts
        // authorization.
        assertTrue(Host.runUntil(() -> OpenIdManager.oInstance.configurationHandler.configuration != null));

        // As when the process was recreated while the browser was open: the token is still exchanged.
        activity.findViewById(R.id.idButConnect).performClick();
        // The service is cleared after authorization starts and before the browser answers, so the
        // code exchange must work without it.
        OpenIdManager.oInstance.authorizationHandler.mAuthService = null;
        Host.browse(activity, "accept");
        assertTrue(Host.runUntil(() -> shown(activity).equals(List.of("[Marie Dupont]", "[marie.dupont@example.org]", "[Marie]"))));
    }

    @Test
    public void anAuthorizationTheUserRefusesLeavesTheAccountLoggedOut() throws Exception
    {
        AppActivity activity = account();
        activity.findViewById(R.id.idButConnect).performClick();
        Host.browse(activity, "deny");
        // A fixed run is used rather than a wait because the views do not change on refusal; the
        // "authorization failed" log under OPENID shows the refusal was handled.
        Host.runFor(1_000);
        assertEquals(List.of("[Non connecté]", "[]", "[]"), shown(activity));
        assertFalse(OpenIdManager.oInstance.stateHandler.authState.isAuthorized());
        assertTrue(org.robolectric.shadows.ShadowLog.getLogsForTag("OPENID").stream()
                .anyMatch(log -> log.msg.equals("authorization failed")));
    }
}
