/*
 * Tests the challenge screens with Robolectric and the shared Jobs helpers. The list test grants
 * location, opens ChallengesActivity and then feeds a GPS fix near Barcelona. It expects the
 * nearest challenge first and a search for "Fuji" to narrow the list to one row. Tapping that row
 * must start ChallengeActivity for challenge 13, and a turned screen must open nothing again. The
 * suggest test drags the map so its centre fills the latitude label. An empty title shows "Invalid
 * title", and a filled title ends with a dialog on screen.
 */
package com.jd.maxplore.challenges;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.maxplore.Jobs;
import com.jd.maxplore.R;
import com.jd.maxplore.screens.challenge.view.ChallengeActivity;
import com.jd.maxplore.screens.challenges.view.ChallengesActivity;
import com.jd.maxplore.screens.suggestchallenge.view.SuggestChallengeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The challenge list and its search, suggesting a challenge, a challenge's screen and
 * the map tab, against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class ChallengeJobsTest {

    /**
     * The application context, used as the source of every intent these tests build.
     */
    private static final Context app = RuntimeEnvironment.getApplication();

    @After
    public void closeScreens() {
        Jobs.closeAll();
    }

    /** The device reports a GPS fix near Barcelona. */
    private static void locateInBarcelona() {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(41.39);
        location.setLongitude(2.16);
        // Stamped with the current time, so the fix carries a real timestamp rather than zero.
        location.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Robolectric's last-known location answers one-off queries, while simulateLocation
        // notifies listeners already registered. Setting both reaches the screen whichever way it
        // asks.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        shadowOf(manager).simulateLocation(location);
    }

    /** The list starts with the nearest challenges, a search finds one far away, a tap opens it. */
    @Test
    public void challengeListNearbyAndSearchOpenTheChallenge() throws Exception {
        Jobs.signIn("challenges-list");
        // Granted before the screen opens, so it is allowed to ask for the fix.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ChallengesActivity screen = Jobs.open(ChallengesActivity.class, new Intent(app, ChallengesActivity.class));
        // Called after opening, so location listeners registered while the screen started receive
        // the simulated fix.
        locateInBarcelona();
        RecyclerView list = screen.findViewById(R.id.challenges_fragment_recycler_view);
        // Waits for rows to exist before reading the first one; Sagrada Familia is expected as the
        // one nearest the Barcelona fix.
        Jobs.await(() -> list.getChildCount() > 0 && Jobs.shows(list.getChildAt(0), "Sagrada Familia"));

        screen.findViewById(R.id.challenges_icon_search).performClick();
        ((SearchView) screen.findViewById(R.id.challenges_search_widget)).setQuery("Fuji", true);
        // Both the adapter count and the laid-out row count must be 1, so a stale list still
        // drawing more rows does not pass.
        Jobs.await(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1 && Jobs.shows(list, "Mount Fuji"));
        list.getChildAt(0).findViewById(R.id.item_complete_challenge_main_layout).performClick();
        // The default of 0 means a missing extra fails the check instead of throwing.
        assertEquals(13, Jobs.started(ChallengeActivity.class).getLongExtra("EXTRA_CHALLENGE_ID", 0));
        // Turned, the screen opens nothing again.
        Jobs.turnOpensNothing(screen);
    }

    /** An empty title is refused; a title and the position under the pin are sent. */
    @Test
    public void suggestChallengeSendsTitleAndMapCentre() throws Exception {
        Jobs.signIn("challenges-suggest");
        ChallengesActivity challenges = Jobs.open(ChallengesActivity.class, new Intent(app, ChallengesActivity.class));
        challenges.findViewById(R.id.challenges_icon_suggest_challenges).performClick();
        SuggestChallengeActivity screen = Jobs.open(SuggestChallengeActivity.class, Jobs.started(SuggestChallengeActivity.class));
        View map = screen.findViewById(R.id.suggest_challenge_fragment_map_view);
        // The map view is treated as ready once it has child views. The drag is only sent after
        // that.
        Jobs.await(() -> ((ViewGroup) map).getChildCount() > 0);

        // A drag across the map moves its centre, which fills the labels.
        long now = SystemClock.uptimeMillis();
        // All three events share the downTime now and are 50 ms apart, so they form one gesture
        // moving 60 px right and 40 px down.
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 160, 140, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 160, 140, 0));
        TextView latitude = screen.findViewById(R.id.suggest_challenge_fragment_label_latitude);
        // Only checks that a latitude was written, not its value.
        assertTrue(latitude.getText().length() > 0);

        // The title is still empty here, so the screen refuses the suggestion.
        screen.findViewById(R.id.suggest_challenge_fragment_button_suggest).performClick();
        Jobs.await(() -> Jobs.shows(screen.getWindow().getDecorView(), "Invalid title"));
        ((EditText) screen.findViewById(R.id.suggest_challenge_fragment_edit_title)).setText("Park Guell");
        screen.findViewById(R.id.suggest_challenge_fragment_button_suggest).performClick();
        // getLatestDialog is null until a dialog has been created, hence the null check inside the
        // wait.
        Jobs.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }
}
