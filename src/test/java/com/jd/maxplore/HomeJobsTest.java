/*
 * Tests the home tab of MainHostActivity: its score, position, countries and notification badge,
 * the refresh on resume, the nearby challenge cards and a denied location permission. The static
 * helpers are package-visible so that other job tests can sign in, complete challenges, set a
 * location and open the host in the same way. Each test signs in through login, prepares server
 * state through the app's own services, and opens the host through openMainHost, whose controller
 * lets a test pause and resume it. After each test, closeAll ends the screens and waits for
 * pending calls and saves.
 */
package com.jd.maxplore;

import static com.jd.maxplore.Jobs.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.jd.maxplore.model.MaxplorePreferences;
import com.jd.maxplore.model.offlinedatabase.database.MXPostModel;
import com.jd.maxplore.model.restservice.response.MXResponseChallengeCompleted;
import com.jd.maxplore.model.restservice.response.MXResponseSimpleData;
import com.jd.maxplore.model.restservice.services.PostsService;
import com.jd.maxplore.model.restservice.services.UsersService;
import com.jd.maxplore.offline.database.dao.MaxploreConfigDao;
import com.jd.maxplore.screens.challenge.view.ChallengeActivity;
import com.jd.maxplore.screens.home.view.HomeFragment;
import com.jd.maxplore.screens.mainhost.view.MainHostActivity;
import com.jd.maxplore.screens.notifications.view.NotificationsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The home tab of MainHostActivity against the replacement server. The static helpers
 * sign a user in and complete challenges through the app's services.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /** Lets the app's calls still in flight answer inside the test that made them. */
    @After
    public void drainCalls() throws Exception {
        Jobs.closeAll();
    }

    /** Signs in as Jobs.signIn does; the user's id. */
    static long login(String code) throws Exception {
        Jobs.signIn(code);
        // The id comes from the config that the sign-in stored, not from the server's answer.
        return MaxploreConfigDao.get().getLoggedUser().getTargetId();
    }

    /** Completes a challenge as the logged user, through PostsService (the upload's last step). */
    static void complete(long challengeId) throws Exception {
        // Jackson builds the post from the JSON shape the model accepts, so only the challenge id
        // changes between calls.
        MXPostModel post = new ObjectMapper().readValue("{\"challenge\":{\"id\":" + challengeId
                + ",\"done\":false},\"media\":{\"type\":1,\"url\":\"http://127.0.0.1/p.jpg\"}}", MXPostModel.class);
        // The post is sent through the app's PostsService, with RestServicesTest.call supplying
        // the callback.
        RestServicesTest.<MXResponseChallengeCompleted>call(callback -> new PostsService().sendPost(post, callback));
    }

    /** Grants the location permission and puts the device near Barcelona. */
    static void locateInBarcelona() {
        // The permission is granted before the location is set, so the app can read the last known
        // fix.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(41.39);
        location.setLongitude(2.16);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Activity.LOCATION_SERVICE);
        // The shadow LocationManager returns this fix as the last known GPS location.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /** MainHostActivity as MainActivity opens it for a stored session. */
    static ActivityController<MainHostActivity> openMainHost() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainHostActivity.class);
        intent.putExtra("EXTRA_LOGIN_SKIPPED", true);
        // Returns the controller rather than the activity, so a test can pause and resume the
        // host.
        return Jobs.control(MainHostActivity.class, intent);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void homeDashboardShowsFiguresBadgeAndRefreshes() throws Exception {
        // Signing in as a second user who follows the first, then back as the first, gives the
        // first user the notification that the badge later counts as 1.
        long me = login("home-dashboard");
        login("home-follower");
        RestServicesTest.<MXResponseSimpleData>call(callback -> new UsersService().follow(me, callback));
        login("home-dashboard");
        // Completing challenge 1 gives the score of 50 and the one visited country checked below.
        complete(1);
        ActivityController<MainHostActivity> controller = openMainHost();
        MainHostActivity host = controller.get();
        await(() -> text(host, R.id.home_fragment_toolbar_user_score).equals("50"));
        assertEquals("1", text(host, R.id.home_fragment_visited_countries));
        // The position is a number with an English ordinal suffix, such as "1st", "22nd", "3rd" or
        // "14th".
        assertTrue(text(host, R.id.home_fragment_toolbar_user_position).matches("\\d+(st|nd|rd|th)"));
        await(() -> text(host, R.id.home_fragment_toolbar_text_notification).equals("1"));

        // Another challenge done elsewhere; the REFRESH_HOME preference refreshes on resume.
        complete(2);
        MaxplorePreferences.setRefreshHome(true);
        // Pausing and resuming with the preference set reloads the figures, so the score becomes
        // 50 + 60 = 110 after challenge 2.
        controller.pause().resume();
        await(() -> text(host, R.id.home_fragment_toolbar_user_score).equals(String.valueOf(50 + 60)));

        host.findViewById(R.id.home_fragment_toolbar_notification).performClick();
        assertEquals(NotificationsActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        host.findViewById(R.id.home_fragment_toolbar_layout_image).performClick();
        // The fragment switch is posted to the main looper, so it must run before the profile
        // fragment's visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.getSupportFragmentManager().findFragmentByTag("main_host_profile").isVisible());
    }

    @Test
    public void nearbyChallengesShowAsCardsAndOpenTheChallenge() throws Exception {
        login("home-nearby");
        locateInBarcelona();
        MainHostActivity host = openMainHost().get();
        RecyclerView cards = host.findViewById(R.id.home_fragment_challenges_recycler_view);
        await(() -> cards.getAdapter().getItemCount() > 0 && cards.getChildCount() > 0);

        // The loading row the cards were inserted before keeps the list at its end: back to the first.
        cards.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_challenge_card_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(ChallengeActivity.class.getName(), next.getComponent().getClassName());
        // The first card opens challenge 1; a missing extra would read as 0.
        assertEquals(1L, next.getLongExtra("EXTRA_CHALLENGE_ID", 0));
        // Turned, the screen opens nothing again.
        Jobs.turnOpensNothing(host);
    }

    @Test
    public void deniedLocationLeavesNoNearbyList() throws Exception {
        login("home-denied");
        MainHostActivity host = openMainHost().get();
        HomeFragment home = (HomeFragment) host.getSupportFragmentManager().findFragmentByTag("main_host_home");
        // The fragment's permission callback is called directly with a denial, as Android would
        // call it after the user refuses.
        home.onRequestPermissionsResult(22, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView cards = host.findViewById(R.id.home_fragment_challenges_recycler_view);
        assertEquals(0, cards.getAdapter().getItemCount());
        // With the permission denied, no cards load and the refresh spinner is not left running.
        assertFalse(((SwipeRefreshLayout) host.findViewById(R.id.home_fragment_refresh_layout)).isRefreshing());
    }
}
