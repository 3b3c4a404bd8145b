package com.jd.maxplore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.maxplore.offline.database.dao.MXCountryDao;
import com.jd.maxplore.offline.database.dao.MXPostDao;
import com.jd.maxplore.screens.country.view.CountryActivity;
import com.jd.maxplore.screens.post.view.PostActivity;
import com.jd.maxplore.screens.profile.view.ProfileActivity;
import com.jd.maxplore.screens.usermap.view.UserMapActivity;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.style.layers.Property;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;

import java.util.UUID;
import java.util.stream.LongStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * A user's map of visited countries and posts, and a country's figures for a
 * user, on the Mapbox and geocoder stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class MapJobsTest {

    @After
    public void closeScreens() {
        Jobs.closeAll();
    }

    private static String text(Activity root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Waits until the screen's map shows the visited countries and one pin a post, and its cards; the map. */
    private static MapboxMap showsCountriesAndPins(UserMapActivity userMap, long... posts) {
        MapboxMap map = Jobs.map(userMap.findViewById(R.id.user_map_fragment_mapview));
        ViewGroup cards = userMap.findViewById(R.id.user_map_fragment_posts_recycler_view);
        // Each post is a pin (a layer named by its id) once its picture loaded or failed.
        Jobs.await(() -> Jobs.shows(cards, "Sagrada Familia")
                && Property.VISIBLE.equals(map.getLayer("ES").getVisibility().getValue())
                && LongStream.of(posts).allMatch(post -> map.getLayer(String.valueOf(post)) != null));
        assertEquals(Property.VISIBLE, map.getLayer("US").getVisibility().getValue());
        assertEquals(Property.NONE, map.getLayer("JP").getVisibility().getValue());
        assertEquals(posts.length, ((GeoJsonSource) map.getSource("SOURCE_MARKERS")).querySourceFeatures(null).size());
        return map;
    }

    /**
     * Challenges counter → the user's map: visited countries, post cards; a card opens its
     * post, a tap the country, also after the phone is turned. Location is not granted, so the map
     * asks for it and runs without it.
     */
    @Test
    public void userMapShowsCountriesAndPostsAndOpensThem() throws Exception {
        Jobs.signIn("map-" + UUID.randomUUID());
        ServerUser bob = ServerUser.login();
        long sagrada = bob.post(1, "Sagrada", false);
        long liberty = bob.post(9, "Liberty", false); // the newest, the first card

        ProfileActivity profile = Jobs.open(ProfileActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ProfileActivity.class).putExtra("EXTRA_USER_ID", bob.id));
        Jobs.await(() -> Jobs.shows(profile.findViewById(R.id.profile_fragment_user_name), "Explorer " + bob.id));
        profile.findViewById(R.id.profile_fragment_layout_challenges).performClick();
        Intent intent = Jobs.started(UserMapActivity.class);
        assertEquals(bob.id, intent.getLongExtra("EXTRA_USER_ID", 0));
        ActivityController<UserMapActivity> controller = Jobs.control(UserMapActivity.class, intent);
        showsCountriesAndPins(controller.get(), sagrada, liberty);

        // Turned to landscape, the screen is made again and its new map shows the same.
        Configuration landscape = new Configuration(controller.get().getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        UserMapActivity userMap = controller.configurationChange(landscape).visible().get(); // and shown, as Android does
        MapboxMap map = showsCountriesAndPins(userMap, sagrada, liberty);
        ViewGroup cards = userMap.findViewById(R.id.user_map_fragment_posts_recycler_view);
        MapView mapView = userMap.findViewById(R.id.user_map_fragment_mapview);

        // The first tap on a card selects its post, the second opens it.
        View card = cards.getChildAt(0).findViewById(R.id.item_challenge_card_layout);
        card.performClick();
        card.performClick();
        assertEquals(MXPostDao.generateComposedId(liberty, bob.id),
                Jobs.started(PostActivity.class).getStringExtra("EXTRA_POST_KEY"));

        // A tap on Japan, away from the posts, opens that country for the map's user.
        PointF japan = map.getProjection().toScreenLocation(new LatLng(36.2, 138.3));
        long now = SystemClock.uptimeMillis();
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, japan.x, japan.y, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, japan.x, japan.y, 0));
        Intent country = Jobs.started(CountryActivity.class);
        assertEquals("JP", country.getStringExtra("EXTRA_COUNTRY_CODE"));
        assertEquals(bob.id, country.getLongExtra("EXTRA_USER_ID", 0));
        // Turned, the screen opens nothing again.
        Jobs.turnOpensNothing(userMap);
    }

    /** A country's flag, name, motto and the user's figures, stored in MXCountryDao. */
    @Test
    public void countryShowsUsersFigures() throws Exception {
        Jobs.signIn("country-" + UUID.randomUUID());
        ServerUser bob = ServerUser.login();
        bob.post(1, "Sagrada", false);

        CountryActivity country = Jobs.open(CountryActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CountryActivity.class).putExtra("EXTRA_COUNTRY_CODE", "ES").putExtra("EXTRA_USER_ID", bob.id));
        Jobs.await(() -> "Spain".equals(text(country, R.id.country_fragment_label_country_name)));
        assertEquals("\"Plus Ultra\"", text(country, R.id.country_fragment_label_country_motto));
        assertEquals("50", text(country, R.id.country_fragment_score_visiting));
        assertEquals("12.5%", text(country, R.id.country_fragment_world_percentage));
        assertEquals("50%", text(country, R.id.country_fragment_country_percentage));
        assertEquals("1", text(country, R.id.country_fragment_done_challenges_qtd));
        assertEquals("2", text(country, R.id.country_fragment_total_challenges_qtd));
        assertEquals("110", text(country, R.id.country_fragment_score_total_challenges));
        assertNotNull(((ImageView) country.findViewById(R.id.country_fragment_image_flag)).getDrawable());
        assertEquals(1, MXCountryDao.get("ES", bob.id).getTotalDoneChallenges());
    }
}
