package com.jd.maxplore.challenges;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.maxplore.Jobs;
import com.jd.maxplore.R;
import com.jd.maxplore.ServerUser;
import com.jd.maxplore.model.MaxplorePreferences;
import com.jd.maxplore.offline.database.dao.MXChallengeDao;
import com.jd.maxplore.offline.database.entity.MXUserChallenge;
import com.jd.maxplore.screens.camera.view.CameraActivity;
import com.jd.maxplore.screens.challenge.view.ChallengeActivity;
import com.jd.maxplore.screens.mainhost.view.MainHostActivity;
import com.mapbox.geojson.Feature;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;

import java.util.UUID;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * A challenge's screen and the map tab of MainHostActivity, on the Mapbox stand-in,
 * against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class ChallengeMapJobsTest {

    private static final Context app = RuntimeEnvironment.getApplication();

    @After
    public void closeScreens() {
        Jobs.closeAll();
    }

    /** MainHostActivity as MainActivity opens it for a stored session, with its map tab chosen. */
    private static MainHostActivity openMapTab() {
        MainHostActivity host = Jobs.open(MainHostActivity.class,
                new Intent(app, MainHostActivity.class).putExtra("EXTRA_LOGIN_SKIPPED", true));
        host.findViewById(R.id.menu_item_map).performClick();
        return host;
    }

    /** The challenge ids of a source's features. */
    private static String ids(MapboxMap map, String source) {
        GeoJsonSource geoJson = map.getSourceAs(source);
        StringBuilder ids = new StringBuilder();
        if (geoJson != null)
            for (Feature feature : geoJson.querySourceFeatures(null))
                ids.append(feature.getStringProperty("challengeId")).append(' ');
        return ids.toString();
    }

    private static void tap(View view, PointF point) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, point.x, point.y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, point.x, point.y, 0));
        Jobs.await(() -> true);
    }

    private static void clickInLatestDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(id).performClick();
    }

    /**
     * The stored challenge's title, points, instructions and another user's photo; the map
     * choice opens the map tab there or Google Maps; "complete challenge" opens the camera, and is
     * not offered for a done challenge.
     */
    @Test
    public void challengeShowsDetailAndOpensMapsAndCamera() throws Exception {
        ServerUser me = ServerUser.signedIn(Jobs.signIn("challenge-" + UUID.randomUUID()));
        me.post(1, "Done", false);
        ServerUser other = ServerUser.login();
        other.post(3, "Eiffel", false);
        openMapTab(); // the map tab stores the challenges
        Jobs.await(() -> MXChallengeDao.get(3) != null && MXChallengeDao.get(1) != null && MXChallengeDao.get(1).getDone());

        ChallengeActivity screen = Jobs.open(ChallengeActivity.class,
                new Intent(app, ChallengeActivity.class).putExtra("EXTRA_CHALLENGE_ID", 3L));
        assertEquals("Eiffel Tower", ((TextView) screen.findViewById(R.id.challenge_fragment_title)).getText().toString());
        assertEquals("50", ((TextView) screen.findViewById(R.id.challenge_fragment_points)).getText().toString());
        assertTrue(Jobs.shows(screen.getWindow().getDecorView(), "Take a picture from the Champ de Mars."));
        assertTrue(Jobs.shows(screen.getWindow().getDecorView(), "Come back at night for the lights."));
        ImageView picture = screen.findViewById(R.id.challenge_fragment_picture);
        Jobs.await(() -> picture.getDrawable() != null);
        RecyclerView photos = screen.findViewById(R.id.challenge_fragment_pictures_recyclerview);
        // Other tests may have posted for the Eiffel Tower too: the photo is found by its user.
        Jobs.await(() -> {
            PagedList<MXUserChallenge> shown = ((PagedListAdapter<MXUserChallenge, ?>) photos.getAdapter()).getCurrentList();
            return shown != null && shown.stream().anyMatch(item -> item != null && item.getUser().getTargetId() == other.id);
        });

        View complete = screen.findViewById(R.id.challenge_fragment_button_complete_challenge);
        assertEquals(View.VISIBLE, complete.getVisibility());
        complete.performClick();
        clickInLatestDialog(R.id.component_confirm_dialog_button_confirm);
        assertEquals(3, Jobs.started(CameraActivity.class).getLongExtra("EXTRA_CHALLENGE_ID", 0));

        // The map preview: Google Maps, then the app's map tab, which flies to the challenge.
        screen.findViewById(R.id.challenge_fragment_map_view_click).performClick();
        clickInLatestDialog(R.id.component_confirm_dialog_button_cancel);
        Intent google = Jobs.started(next -> Intent.ACTION_VIEW.equals(next.getAction()));
        assertEquals("https://www.google.com/maps/search/?api=1&query=48.8584%2C2.2945", google.getDataString());
        screen.findViewById(R.id.challenge_fragment_map_view_click).performClick();
        clickInLatestDialog(R.id.component_confirm_dialog_button_confirm);
        Intent inApp = Jobs.started(MainHostActivity.class);
        assertTrue(screen.isFinishing());
        MainHostActivity host = Jobs.open(MainHostActivity.class, inApp);
        MapboxMap map = Jobs.map(host.findViewById(R.id.map_fragment_mapview));
        Jobs.await(() -> Math.abs(map.getCameraPosition().target.getLatitude() - 48.8584) < 1e-6);
        assertEquals(12, map.getCameraPosition().zoom, 0);
        assertTrue(host.getSupportFragmentManager().findFragmentByTag("main_host_map").isVisible());

        ActivityController<ChallengeActivity> doneScreen = Jobs.control(ChallengeActivity.class,
                new Intent(app, ChallengeActivity.class).putExtra("EXTRA_CHALLENGE_ID", 1L));
        assertEquals(View.GONE, doneScreen.get().findViewById(R.id.challenge_fragment_button_complete_challenge).getVisibility());

        // The picture shown full screen stays so when the screen is turned, and once closed stays
        // closed when it is turned again.
        doneScreen.get().findViewById(R.id.challenge_fragment_picture).performClick();
        Configuration turned = new Configuration(app.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        ChallengeActivity done = doneScreen.configurationChange(turned).visible().get();
        assertEquals(View.VISIBLE, done.findViewById(R.id.challenge_fragment_image_full_screen).getVisibility());
        done.onBackPressed();
        turned.orientation = Configuration.ORIENTATION_PORTRAIT;
        ChallengeActivity again = doneScreen.configurationChange(turned).visible().get();
        Jobs.await(() -> again.findViewById(R.id.challenge_fragment_image_full_screen).getVisibility() == View.GONE);
        assertFalse(again.isFinishing());
    }

    /**
     * Every challenge is a pin (done ones apart) and a card; a card tapped twice, or a pin
     * tapped twice, opens its challenge; REFRESH_MAIN_MAP reloads the challenges.
     */
    @Test
    public void mapTabShowsPinsAndCardsAndOpensTheChallenge() throws Exception {
        ServerUser me = ServerUser.signedIn(Jobs.signIn("map-tab-" + UUID.randomUUID()));
        me.post(2, "Alhambra", false);
        MainHostActivity host = openMapTab();
        MapView mapView = host.findViewById(R.id.map_fragment_mapview);
        MapboxMap map = Jobs.map(mapView);
        RecyclerView cards = host.findViewById(R.id.map_fragment_challenges_recycler_view);
        Jobs.await(() -> cards.getAdapter().getItemCount() == 14 && ids(map, "SOURCE_DONE_MARKERS").equals("2 "));
        assertTrue(ids(map, "SOURCE_MARKERS").contains("13 "));

        // A card: the first tap selects its challenge (the selected pin), the second opens it.
        View card = cards.getChildAt(0).findViewById(R.id.item_challenge_card_layout);
        card.performClick();
        Jobs.await(() -> !ids(map, "SOURCE_SELECTED_MARKERS").isEmpty());
        String selected = ids(map, "SOURCE_SELECTED_MARKERS").trim();
        card.performClick();
        assertEquals(Long.parseLong(selected), Jobs.started(ChallengeActivity.class).getLongExtra("EXTRA_CHALLENGE_ID", 0));

        // A pin: Mount Fuji, alone on its part of the map.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(35.3606, 138.7274), 12));
        PointF fuji = map.getProjection().toScreenLocation(new LatLng(35.3606, 138.7274));
        tap(mapView, fuji);
        Jobs.await(() -> ids(map, "SOURCE_SELECTED_MARKERS").equals("13 "));
        tap(mapView, fuji);
        assertEquals(13, Jobs.started(ChallengeActivity.class).getLongExtra("EXTRA_CHALLENGE_ID", 0));

        // The Statue of Liberty done meanwhile (a deleted post asks the same): REFRESH_MAIN_MAP
        // reloads the map when its screen comes back.
        me.post(9, "Liberty", false);
        MaxplorePreferences.setRefreshMainMap(true);
        Jobs.comeBack(host);
        Jobs.await(() -> ids(map, "SOURCE_DONE_MARKERS").contains("9 "));
        assertFalse(MaxplorePreferences.getRefreshMainMap());
        // Turned, the screen opens nothing again.
        Jobs.turnOpensNothing(host);
    }
}
