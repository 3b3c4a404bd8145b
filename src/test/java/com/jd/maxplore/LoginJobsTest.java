/*
 * Tests the login screen's Facebook and Google sign-ins, the terms dialog, the update dialogs that
 * MainHostActivity shows, and logging out. Sign-ins are completed by calling the fragment's own
 * callbacks or by answering its started intents with receiveResult. The tests then check what
 * MaxploreConfigDao stored and which screen was started next. Remote config values are published
 * as firebase.remoteconfig.* system properties, and the @After method clears them so that no value
 * carries over into another test.
 */
package com.jd.maxplore;

import static com.jd.maxplore.Jobs.await;
import static com.jd.maxplore.Jobs.signIn;
import static com.jd.maxplore.Jobs.started;
import static com.jd.maxplore.Jobs.storePage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.jd.maxplore.model.MaxplorePreferences;
import com.jd.maxplore.model.restservice.response.MXResponseUserProfile;
import com.jd.maxplore.offline.database.ObjectBox;
import com.jd.maxplore.offline.database.dao.MaxploreConfigDao;
import com.jd.maxplore.offline.database.entity.MaxploreConfig;
import com.jd.maxplore.screens.login.model.LoginRepository;
import com.jd.maxplore.screens.login.view.LoginActivity;
import com.jd.maxplore.screens.login.view.LoginFragment;
import com.jd.maxplore.screens.mainhost.view.MainHostActivity;
import com.jd.maxplore.screens.settings.view.SettingsActivity;
import com.jd.maxplore.screens.terms.view.TermsOfUseActivity;
import com.jd.maxplore.screens.usepolicy.view.UsePolicyActivity;
import com.jd.maxplore.screens.welcome.view.WelcomeActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The login screen's sign-ins and terms gate, the update check of the main host
 * and the log out.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    @After
    public void unpublish() {
        // The screens are ended before the properties are cleared, so none of them reads a
        // half-cleared configuration.
        Jobs.closeAll();
        System.clearProperty("firebase.remoteconfig.terms_version");
        System.clearProperty("firebase.remoteconfig.version_code");
        System.clearProperty("firebase.remoteconfig.critical_update");
    }

    private static LoginFragment loginScreen() throws Exception {
        // The test server is started before the login screen opens, so the screen's first requests
        // reach it.
        TestServer.start();
        LoginActivity login = Jobs.open(LoginActivity.class, null);
        // An always-true condition makes await idle the main looper just once, running the
        // screen's posted work before the fragment is looked up.
        await(() -> true);
        return (LoginFragment) login.getSupportFragmentManager().findFragmentById(R.id.login_content);
    }

    @Test
    public void facebookSignInStoresTheSessionAndRoutes() throws Exception {
        // What an earlier session left is cleared as the login screen starts.
        MaxploreConfig old = new MaxploreConfig();
        // A stored config with id 1 and an old token stands for an earlier session; assertNull
        // below shows that opening the login screen removes it.
        old.setId(1L);
        old.setLastUsedToken("old-token");
        ObjectBox.get().boxFor(MaxploreConfig.class).put(old);
        LoginFragment screen = loginScreen();
        assertNull(MaxploreConfigDao.get());
        screen.requireView().findViewById(R.id.login_fragment_facebook_button_custom).performClick();
        // The Facebook button starts an activity from the Facebook SDK's own package.
        assertTrue(shadowOf(screen.requireActivity()).getNextStartedActivity().getComponent().getClassName().startsWith("com.facebook"));

        // What Facebook's login activity hands back: the current token, then the result.
        AccessToken token = new AccessToken("fb-token-1", "000000000000000", "fb-user-1",
                Arrays.asList("public_profile", "email"), null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB,
                null, null, null);
        AccessToken.setCurrentAccessToken(token);
        // The fragment's success callback is called directly, with the token's permissions as
        // granted and no declined ones.
        screen.onSuccess(new LoginResult(token, new HashSet<>(token.getPermissions()), Collections.emptySet()));

        Intent welcome = started(WelcomeActivity.class);
        MXResponseUserProfile profile = Parcels.unwrap(welcome.getParcelableExtra("EXTRA_USER_PROFILE"));
        MaxploreConfig config = MaxploreConfigDao.get();
        assertEquals("fb-token-1", config.getLastUsedToken());
        assertEquals("FACEBOOK", config.getLastUsedTokenType());
        // The stored logged user must be the user from the server's profile that was passed to the
        // welcome screen.
        assertEquals((long) profile.getUser().getId(), config.getLoggedUser().getTarget().getId());
        assertFalse(config.getLoggedUser().getTarget().getProfile().getTarget().getScores().isEmpty());
        // A successful sign-in leaves the logged-out flag false.
        assertFalse(MaxplorePreferences.getLoggedOut());

        // Next time the stored Facebook token signs the known user in by itself.
        loginScreen();
        Intent host = started(MainHostActivity.class);
        // The second start skips the welcome screen: the known user is not new and goes straight
        // to the host.
        assertFalse(((MXResponseUserProfile) Parcels.unwrap(host.getParcelableExtra("EXTRA_USER_PROFILE"))).getIsNewUser());
    }

    @Test
    public void googleSignInStoresTheServersToken() throws Exception {
        LoginFragment screen = loginScreen();
        screen.requireView().findViewById(R.id.login_fragment_google_button_custom).performClick();
        Intent signIn = shadowOf(screen.requireActivity()).getNextStartedActivity();
        assertEquals(GoogleSignInClient.ACTION_SIGN_IN, signIn.getAction());

        // The result carries the email and server auth code that the fragment reads from the
        // Google sign-in result.
        shadowOf(screen.requireActivity()).receiveResult(signIn, Activity.RESULT_OK,
                new Intent().putExtra("email", "g1@mail.example").putExtra("serverAuthCode", "g-code-1"));

        MXResponseUserProfile profile = Parcels.unwrap(started(WelcomeActivity.class).getParcelableExtra("EXTRA_USER_PROFILE"));
        MaxploreConfig config = MaxploreConfigDao.get();
        assertEquals("GOOGLE", config.getLastUsedTokenType());
        assertEquals(profile.getToken(), config.getLastUsedToken());
        // The stored token is the one the server returned in the profile, not the auth code that
        // Google handed in.
        assertNotEquals("g-code-1", config.getLastUsedToken());
    }

    @Test
    public void termsGateAsksAcceptsAndDenies() throws Exception {
        MaxplorePreferences.setLoggedOut(false);
        // With terms version 2 published and the user not logged out, opening the login screen
        // shows the terms dialog.
        System.setProperty("firebase.remoteconfig.terms_version", "2");
        LoginFragment screen = loginScreen();
        Dialog terms = ShadowDialog.getLatestDialog();
        assertTrue(terms.isShowing());

        terms.findViewById(R.id.component_terms_dialog_button_terms_of_use).performClick();
        started(TermsOfUseActivity.class);
        terms.findViewById(R.id.component_terms_dialog_button_acceptable_use_policy).performClick();
        started(UsePolicyActivity.class);
        terms.findViewById(R.id.component_terms_dialog_button_accept).performClick();
        assertTrue(MaxplorePreferences.getTermsAccepted());
        // Accepting stores both the accepted flag and the published version as the number 2.
        assertEquals(2, MaxplorePreferences.getTermsVersion());

        // Logged out, the terms are asked again; denying closes the screen.
        MaxplorePreferences.setLoggedOut(true);
        screen = loginScreen();
        ShadowDialog.getLatestDialog().findViewById(R.id.component_terms_dialog_button_deny).performClick();
        assertFalse(MaxplorePreferences.getTermsAccepted());
        // Denying clears the accepted flag and finishes the login activity.
        assertTrue(screen.requireActivity().isFinishing());
    }

    @Test
    public void updateCheckOffersThenForcesTheStore() throws Exception {
        signIn("g-code-7");
        // With this version code published, the host shows a confirm dialog that offers the
        // update.
        System.setProperty("firebase.remoteconfig.version_code", "81");
        Intent skipped = new Intent(RuntimeEnvironment.getApplication(), MainHostActivity.class).putExtra("EXTRA_LOGIN_SKIPPED", true);
        Jobs.open(MainHostActivity.class, skipped);
        await(() -> true);
        ShadowDialog.getLatestDialog().findViewById(R.id.component_confirm_dialog_button_confirm).performClick();
        // Confirming starts the app's store page, whose data ends in details?id=com.jd.maxplore.
        storePage();

        System.setProperty("firebase.remoteconfig.critical_update", "true");
        Jobs.open(MainHostActivity.class, skipped);
        await(() -> true);
        Dialog force = ShadowDialog.getLatestDialog();
        // With critical_update set, the dialog cannot be cancelled, so the user cannot dismiss it.
        assertFalse(shadowOf(force).isCancelable());
        force.findViewById(R.id.component_force_dialog_button).performClick();
        storePage();
    }

    @Test
    public void logOutFromSettingsAndOnAnExpiredSession() throws Exception {
        signIn("g-code-8");
        SettingsActivity settings = Jobs.open(SettingsActivity.class, null);
        settings.findViewById(R.id.settings_fragment_logout).performClick();
        // Both flags must be set on the login intent, so logging out clears the task rather than
        // stacking the login screen on top.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                started(LoginActivity.class).getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        assertNull(MaxploreConfigDao.get());
        Jobs.open(MainActivity.class, null);
        // With no stored session, the launcher activity sends the user to the login screen.
        started(LoginActivity.class);

        // A session whose token the server no longer knows (MW8000) ends on the login screen.
        MXResponseUserProfile profile = signIn("g-code-9");
        // This overwrites the stored config with a token the server does not know, for the user
        // just signed in.
        new LoginRepository(null).createMaxploreConfig("expired-token", "GOOGLE", profile.getUser());
        Jobs.open(MainActivity.class, null);
        // The host intent that MainActivity started is opened as Android would open it, and the
        // host's first call meets the unknown token.
        Jobs.open(MainHostActivity.class, started(MainHostActivity.class));
        started(LoginActivity.class);
        assertTrue(MaxplorePreferences.getLoggedOut());
        // The expired session sets the logged-out flag and removes the stored config, as an
        // explicit logout does.
        assertNull(MaxploreConfigDao.get());
    }
}
