/*
 * Drives the settings screen under Robolectric against the replacement server, as a user who logs
 * in fresh for each test with a random Facebook credential. Tests click rows through the click
 * helper, which idles the main looper so the work a click posts has run. They then check what the
 * app stored locally (ObjectBox and MaxplorePreferences), which activity it started next, or what
 * the server hands back to a new screen or login. Facebook and Twitter sessions are static SDK
 * state, so they are cleared both before and after each test. Small helpers build Facebook tokens
 * with a chosen expiry, deliver a like push to the messaging service, find stored social networks
 * and read the profile map's layers.
 */
package com.jd.maxplore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;
import com.google.firebase.messaging.RemoteMessage;
import com.jd.maxplore.model.MaxplorePreferences;
import com.jd.maxplore.model.androidservice.MessagingService;
import com.jd.maxplore.model.restservice.ResponseCallback;
import com.jd.maxplore.model.restservice.response.MXResponseUserProfile;
import com.jd.maxplore.model.restservice.services.UsersService;
import com.jd.maxplore.offline.database.ObjectBox;
import com.jd.maxplore.offline.database.dao.MaxploreConfigDao;
import com.jd.maxplore.offline.database.entity.MXSocialNetwork;
import com.jd.maxplore.offline.monitor.MaxploreConnection;
import com.jd.maxplore.screens.login.model.LoginRepository;
import com.jd.maxplore.screens.login.view.LoginActivity;
import com.jd.maxplore.screens.mainhost.view.MainHostActivity;
import com.jd.maxplore.screens.settings.view.SettingsActivity;
import com.jd.maxplore.screens.team.view.TeamActivity;
import com.jd.maxplore.screens.terms.view.TermsOfUseActivity;
import com.jd.maxplore.screens.usedlibs.view.UsedLibsActivity;
import com.jd.maxplore.screens.usepolicy.view.UsePolicyActivity;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.style.layers.Property;
import com.squareup.picasso.PicassoProvider;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterSession;

import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The settings screen of a user logged in through the app's own login classes
 * against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /**
     * The credential the setup logged in with, kept so the account deletion test can log in with
     * it again and see the server treat it as a new user.
     */
    private String fbToken;
    /**
     * The settings activity opened in setup; click, nextStarted and most assertions act on it, so
     * tests that open other activities still start them from here.
     */
    private Activity settings;

    /**
     * TestServer.start comes first because it sets the server address the app's REST client is
     * built with, and the login that follows already goes through that client.
     */
    @Before
    public void logInAndOpenSettings() throws Exception {
        TestServer.start();
        AccessToken.setCurrentAccessToken(null);
        TwitterCore.getInstance().getSessionManager().clearActiveSession();
        // A fresh credential per test makes each test a new server user, so networks saved or an
        // account deleted in one test never show in another.
        fbToken = "fb-" + UUID.randomUUID();
        RestServicesTest.login(fbToken);
        settings = Jobs.open(SettingsActivity.class, null);
        // Lets the settings screen's startup work run before any test looks at its check marks or
        // rows.
        idle();
    }

    /**
     * Closes the screens and clears the SDK sessions again, so a token or Twitter session set
     * inside a test does not reach the next test's setup.
     */
    @After
    public void clearSessions() {
        Jobs.closeAll();
        AccessToken.setCurrentAccessToken(null);
        TwitterCore.getInstance().getSessionManager().clearActiveSession();
    }

    @Test
    public void socialNetworksConnectAndDisconnect() throws Exception {
        // Looked up once from the first settings activity; the lambdas below read these same views
        // while the screen updates.
        View fbCheck = settings.findViewById(R.id.settings_fragment_icon_facebook_check);
        View twCheck = settings.findViewById(R.id.settings_fragment_icon_twitter_check);
        View igCheck = settings.findViewById(R.id.settings_fragment_icon_instagram_check);
        // A brand new user starts with no networks, so the Facebook check is hidden.
        assertEquals(View.GONE, fbCheck.getVisibility());

        // No Facebook token: LoginManager opens the login screen; an expired one: silent login.
        click(R.id.settings_fragment_layout_facebook);
        // nextStarted pops Robolectric's queue of started intents, so the following check sees
        // only what the second click starts.
        assertEquals(FacebookActivity.class.getName(), nextStarted().getComponent().getClassName());
        // An expiry 3,600,000 ms (one hour) in the past gives a token that is already expired.
        AccessToken.setCurrentAccessToken(facebookToken(-3600_000L));
        click(R.id.settings_fragment_layout_facebook);
        assertEquals(FacebookActivity.class.getName(), nextStarted().getComponent().getClassName());

        // A valid token registers its id.
        AccessToken.setCurrentAccessToken(facebookToken(3600_000L));
        // With a token one hour from expiry, the click registers the network instead of starting
        // the Facebook activity.
        click(R.id.settings_fragment_layout_facebook);
        Jobs.await(() -> fbCheck.getVisibility() == View.VISIBLE);
        // "fb-user-1" is the user id facebookToken puts into every token.
        assertEquals("fb-user-1", storedNetwork("FACEBOOK").getUserIdentifier());

        // The session's numeric id is 5, but what gets stored is its screen name, as the check
        // after the click shows.
        TwitterCore.getInstance().getSessionManager().setActiveSession(
                new TwitterSession(new TwitterAuthToken("t", "s"), 5L, "tw_user"));
        click(R.id.settings_fragment_layout_twitter);
        Jobs.await(() -> twCheck.getVisibility() == View.VISIBLE);
        assertEquals("tw_user", storedNetwork("TWITTER").getUserIdentifier());

        // Instagram: the dialog refuses a name with '@', takes a plain one.
        click(R.id.settings_fragment_layout_instagram);
        // The latest dialog is the username dialog the Instagram click just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText username = dialog.findViewById(R.id.component_network_username_retriever_dialog_username);
        username.setText("@someone");
        dialog.findViewById(R.id.component_network_username_retriever_dialog_button_confirm).performClick();
        idle();
        // The confirm with '@' leaves the dialog open, so nothing was saved yet.
        assertTrue(dialog.isShowing());
        // The surrounding spaces are dropped before saving, as the stored "ig.user" shows.
        username.setText(" ig.user ");
        dialog.findViewById(R.id.component_network_username_retriever_dialog_button_confirm).performClick();
        Jobs.await(() -> igCheck.getVisibility() == View.VISIBLE);
        assertEquals("ig.user", storedNetwork("INSTAGRAM").getUserIdentifier());

        // Disconnect Facebook; a new screen shows what the server has.
        click(R.id.settings_fragment_layout_facebook);
        // A click on a connected network disconnects it; the stored entry remains but with active
        // false, as the next line checks.
        Jobs.await(() -> fbCheck.getVisibility() == View.GONE);
        assertFalse(storedNetwork("FACEBOOK").getActive());
        // The new screen opens with no local check marks set by this test, so Twitter and
        // Instagram showing while Facebook stays hidden reflects the saved and deactivated
        // networks.
        Activity again = Jobs.open(SettingsActivity.class, null);
        Jobs.await(() -> again.findViewById(R.id.settings_fragment_icon_twitter_check).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, again.findViewById(R.id.settings_fragment_icon_instagram_check).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.settings_fragment_icon_facebook_check).getVisibility());
    }

    @Test
    public void notificationRowsDecideWhatMessagingServiceShows() throws Exception {
        // One click turns the new-like notification off; the same row clicked again later turns it
        // back on.
        click(R.id.settings_fragment_layout_notification_new_like);
        assertFalse(MaxplorePreferences.getNotificationNewLike());
        // The save-pictures row flips keepUploadedPicture to false the same way.
        click(R.id.settings_fragment_layout_save_pics);
        assertFalse(MaxplorePreferences.getKeepUploadedPicture());

        // The app is in the foreground, so an allowed push only flags Home for a refresh.
        MaxplorePreferences.setRefreshHome(false);
        // With new-like turned off, the push leaves refreshHome false; after the row turns it on
        // again, the same kind of push sets it true.
        likePush();
        assertFalse(MaxplorePreferences.getRefreshHome());
        click(R.id.settings_fragment_layout_notification_new_like);
        likePush();
        assertTrue(MaxplorePreferences.getRefreshHome());
    }

    /**
     * The settings restart in that language, and so does the host behind them, whose
     * profile tab shows the user's country again once its new map is ready.
     */
    @Test
    public void languageSpinnerRestartsTheScreenInThatLocale() throws Exception {
        // Locale.setDefault changes the whole JVM, so the starting locale is saved here and put
        // back in finally even when an assertion fails.
        Locale before = Locale.getDefault();
        try {
            // A user made over HTTP, then the app logs in with the same credential, so the post
            // made below is the app user's own and gives the profile map a country.
            ServerUser me = ServerUser.login();
            RestServicesTest.login(me.credential);
            // Challenge 1 is the one whose country showsSpain looks for.
            me.post(1, "Sagrada", false);
            Robolectric.buildContentProvider(PicassoProvider.class).create();
            // The controller is kept and host.get() is called anew in each check, since the host
            // restarts as well when the language changes.
            ActivityController<MainHostActivity> host = Jobs.control(MainHostActivity.class, null);
            host.get().findViewById(R.id.menu_item_profile).performClick();
            Jobs.await(() -> showsSpain(host.get()));

            Spinner spinner = settings.findViewById(R.id.settings_fragment_spinner_app_language);
            // Position 1 is Brazilian Portuguese, as the preference and default locale checks that
            // follow confirm.
            spinner.setSelection(1);
            idle();
            assertEquals(1, MaxplorePreferences.getSelectedLanguagePosition());
            assertEquals(new Locale("pt", "BR"), Locale.getDefault());
            // Settings finishes itself and starts its replacement; that started intent is what
            // Jobs.open uses to build the restarted screen.
            assertTrue(settings.isFinishing());
            Activity restarted = Jobs.open(SettingsActivity.class, nextStarted());
            assertEquals(new Locale("pt", "BR"), restarted.getResources().getConfiguration().locale);
            // "Configurações" is the Portuguese text the restarted screen shows, proving its
            // resources now come from the new locale.
            assertTrue(Jobs.shows(restarted.getWindow().getDecorView(), "Configurações"));
            // The host's map is rebuilt, so Spain must be found visible again before the tab label
            // is checked.
            Jobs.await(() -> showsSpain(host.get()));
            assertTrue(Jobs.shows(host.get().findViewById(R.id.menu_item_profile), "Perfil"));
        } finally {
            // Runs even if the test fails part way, so no later test inherits the Portuguese
            // default.
            Locale.setDefault(before);
        }
    }

    @Test
    public void rateOpensTheStorePage() throws Exception {
        click(R.id.settings_fragment_rate_app);
        // The store intent is taken from the application's shadow, not from the settings
        // activity's.
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Passing the data string as the message shows the actual link when it does not end with
        // the app's package id.
        assertTrue(store.getDataString(), store.getDataString().endsWith("details?id=com.jd.maxplore"));
    }

    @Test
    public void suggestionOrProblemOpensTheMailApp() throws Exception {
        // Confirm in the dialog picks the suggestion address; the cancel button, below, picks the
        // support address.
        click(R.id.settings_fragment_report_problem_or_suggestion);
        ShadowDialog.getLatestDialog().findViewById(R.id.component_confirm_dialog_button_confirm).performClick();
        // The started intent carries the mail intent as its EXTRA_INTENT, and its mailto data's
        // scheme-specific part is the address.
        Intent mail = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("suggestion@mail.example", mail.getData().getSchemeSpecificPart());

        click(R.id.settings_fragment_report_problem_or_suggestion);
        ShadowDialog.getLatestDialog().findViewById(R.id.component_confirm_dialog_button_cancel).performClick();
        mail = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("support@mail.example", mail.getData().getSchemeSpecificPart());
    }

    @Test
    public void teamListsMembersAndOpensTheirNetworks() throws Exception {
        // Android creates the manifest's providers at process start; Robolectric on request.
        Robolectric.buildContentProvider(PicassoProvider.class).create();
        // The team row starts TeamActivity, which is then built from that started intent.
        click(R.id.settings_fragment_our_team);
        Activity team = Jobs.open(TeamActivity.class, nextStarted());
        RecyclerView list = team.findViewById(R.id.team_fragment_recycler_view);
        // The members arrive asynchronously, so the test waits until at least three are in the
        // adapter.
        Jobs.await(() -> list.getAdapter().getItemCount() >= 3);
        // A RecyclerView creates view holders only during layout; without measuring and laying it
        // out on a 1080 by 1920 area, findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Ana Souza", ((TextView) first.findViewById(R.id.item_team_name)).getText().toString());

        // Each icon starts a VIEW intent from the team activity, popped from its queue after idle
        // lets the click's work run.
        first.findViewById(R.id.item_team_icon_facebook).performClick();
        idle();
        assertEquals("https://www.facebook.com/ana.souza", shadowOf(team).getNextStartedActivity().getDataString());
        first.findViewById(R.id.item_team_icon_instagram).performClick();
        idle();
        assertEquals("http://instagram.com/_u/ana.souza", shadowOf(team).getNextStartedActivity().getDataString());
        first.findViewById(R.id.item_team_icon_twitter).performClick();
        idle();
        assertEquals("twitter://user?screen_name=anasouza", shadowOf(team).getNextStartedActivity().getDataString());
        // Turned, the screen opens none of them again.
        Jobs.turnOpensNothing(team);
    }

    @Test
    public void legalTextsShowTheirPages() throws Exception {
        click(R.id.settings_fragment_terms_of_service);
        Activity terms = Jobs.open(TermsOfUseActivity.class, nextStarted());
        assertEquals("file:///android_asset/terms_of_use.html",
                shadowOf((WebView) terms.findViewById(R.id.terms_web_view)).getLastLoadedUrl());
        // Opening and closing the asset checks that the page the web view was pointed at really
        // exists in the app's assets.
        terms.getAssets().open("terms_of_use.html").close();

        click(R.id.settings_fragment_privacy_policy);
        Activity policy = Jobs.open(UsePolicyActivity.class, nextStarted());
        assertEquals("file:///android_asset/acceptable_use_policy.html",
                shadowOf((WebView) policy.findViewById(R.id.use_policy_web_view)).getLastLoadedUrl());
        policy.getAssets().open("acceptable_use_policy.html").close();

        click(R.id.settings_fragment_open_source_libraries);
        Activity libs = Jobs.open(UsedLibsActivity.class, nextStarted());
        TextView text = libs.findViewById(R.id.used_libs_fragment_libs);
        // The libraries text is filled in asynchronously, so the test waits for its heading first.
        Jobs.await(() -> text.getText().toString().contains("Libraries used"));
        // No raw "<li>" left in the text means the HTML was turned into styled text rather than
        // shown as markup.
        assertFalse(text.getText().toString().contains("<li>"));
    }

    @Test
    public void deleteAccountNeedsTheCaptchaThenLogsOut() throws Exception {
        // Delete first asks for confirmation; only the confirm button leads on to the captcha
        // dialog.
        click(R.id.settings_fragment_delete_account);
        ShadowDialog.getLatestDialog().findViewById(R.id.component_confirm_dialog_button_confirm).performClick();
        idle();
        Dialog captcha = ShadowDialog.getLatestDialog();
        EditText text = captcha.findViewById(R.id.component_captcha_dialog_captcha);
        // A wrong word keeps the captcha dialog open and the account in place.
        text.setText("delete");
        captcha.findViewById(R.id.component_captcha_dialog_button_confirm).performClick();
        idle();
        assertTrue(captcha.isShowing());

        // The expected word is read from the app's own string resource, so the test works whatever
        // the current locale.
        text.setText(settings.getString(R.string.dialog_settings_captcha_delete_account));
        captcha.findViewById(R.id.component_captcha_dialog_button_confirm).performClick();
        // After deletion the screen finishes, starts the login screen, clears the stored config
        // and marks the user logged out.
        Jobs.await(settings::isFinishing);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertNull(MaxploreConfigDao.get());
        assertTrue(MaxplorePreferences.getLoggedOut());
        // The server no longer knows the user: the same credential makes a new one.
        assertTrue(RestServicesTest.login(fbToken).getIsNewUser());
    }

    //-- Helpers ------------------------------------------------------------------------------------

    private static AccessToken facebookToken(long expiresIn) {
        // The expiry is now plus expiresIn ms, so a negative value gives a token already expired;
        // the application id is the SDK's own.
        return new AccessToken("fb-access", FacebookSdk.getApplicationId(), "fb-user-1", null, null, null,
                AccessTokenSource.FACEBOOK_APPLICATION_WEB, new Date(System.currentTimeMillis() + expiresIn), null, null);
    }

    /**
     * Builds the data bundle of a new-like push and hands it straight to a freshly created
     * MessagingService, with no Firebase involved.
     */
    private void likePush() {
        Bundle push = new Bundle();
        // A random message id per call keeps each push distinct from the previous one.
        push.putString("google.message_id", UUID.randomUUID().toString());
        push.putString("id", "1");
        push.putString("type", "NEW_LIKE");
        // The logged user is named as owner, so the push concerns this user's own post.
        push.putString("ownerId", String.valueOf(MaxploreConfigDao.get().getLoggedUser().getTargetId()));
        push.putString("userName", "Bea");
        Robolectric.buildService(MessagingService.class).create().get().onMessageReceived(new RemoteMessage(push));
    }

    /** Whether the profile tab's map shows Spain, the country of challenge 1. */
    private static boolean showsSpain(Activity host) {
        // Looks up the "ES" layer twice: the null check comes first, since the layer is absent
        // until the map has loaded its style.
        MapboxMap map = Jobs.map(host.findViewById(R.id.profile_fragment_map_view));
        return map.getLayer("ES") != null && Property.VISIBLE.equals(map.getLayer("ES").getVisibility().getValue());
    }

    /**
     * Scans every stored network and matches on the linked network's name; an absent network fails
     * the test with its name instead of returning null.
     */
    private static MXSocialNetwork storedNetwork(String networkId) {
        for (MXSocialNetwork network : ObjectBox.get().boxFor(MXSocialNetwork.class).getAll()) {
            if (networkId.equals(network.getNetwork().getTarget().getName())) {
                return network;
            }
        }
        throw new AssertionError("No stored " + networkId);
    }

    /**
     * Idles after the click so the handlers and work it posts have run before the caller asserts.
     */
    private void click(int id) {
        settings.findViewById(id).performClick();
        idle();
    }

    /**
     * Pops the next intent the settings activity started; each call returns a different one, or
     * null when none is left.
     */
    private Intent nextStarted() {
        return shadowOf(settings).getNextStartedActivity();
    }

    /**
     * Runs the tasks queued on the main looper.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
