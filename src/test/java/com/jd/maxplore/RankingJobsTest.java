/*
 * Robolectric tests for the ranking, prize and statistics screens, each reached from a profile by
 * clicking a counter or icon. The tests sign in through Jobs.signIn and build scores by having
 * ServerUser accounts post completed challenges. They then read started intents with Jobs.started,
 * open them with Jobs.open, and poll views with Jobs.await. Rows are found by walking the view
 * tree and matching each view's tag, which holds the row's item. Jobs.closeAll runs after every
 * test.
 */
package com.jd.maxplore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.jd.maxplore.model.offlinedatabase.database.MXContinentModel;
import com.jd.maxplore.offline.database.entity.MXUser;
import com.jd.maxplore.screens.prize.view.PrizeActivity;
import com.jd.maxplore.screens.profile.view.ProfileActivity;
import com.jd.maxplore.screens.ranking.view.RankingActivity;
import com.jd.maxplore.screens.statistics.view.StatisticsActivity;

import java.util.UUID;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Ranking, prize and statistics, opened from a profile, for users who completed
 * challenges on the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class RankingJobsTest {

    @After
    public void closeScreens() {
        Jobs.closeAll();
    }

    /**
     * Opens a profile screen for the given user id, the starting point of every flow in this
     * class.
     */
    private static ProfileActivity profile(long userId) {
        return Jobs.open(ProfileActivity.class, new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class)
                .putExtra("EXTRA_USER_ID", userId));
    }

    /** The first view under root with that id whose tag (a row's item) passes, or null. */
    private static View row(View root, int id, Predicate<Object> tag) {
        // Depth-first search that tests the root before its children and returns the first match
        // in child order. A view that is not a ViewGroup ends its branch, and a tree with no match
        // yields null.
        if (root.getId() == id && tag.test(root.getTag()))
            return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = row(((ViewGroup) root).getChildAt(i), id, tag);
            if (found != null)
                return found;
        }
        return null;
    }

    /** The view of the pager's page at that position. */
    private static View page(ViewPager pager, int position) {
        // Takes the fragment the adapter gives for that position and returns its view; requireView
        // throws IllegalStateException if the fragment has no view yet.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, position)).requireView();
    }

    /** The ranking row of that user. */
    private static View row(View root, long userId) {
        // Ranking rows carry their MXUser as the tag, so the row is the one whose tag's id equals
        // userId.
        return row(root, R.id.item_ranking_main_layout, tag -> tag instanceof MXUser && ((MXUser) tag).getId() == userId);
    }

    /** Points → ranking tabs; the friends podium comes from the stored scores; a place or a row opens a profile. */
    @Test
    public void rankingShowsPodiumsAndRowsThatOpenProfiles() throws Exception {
        // The random UUID makes the sign-in code different on every run.
        String code = "ranking-" + UUID.randomUUID();
        ServerUser me = ServerUser.signedIn(Jobs.signIn(code));
        ServerUser bob = ServerUser.login();
        ServerUser carl = ServerUser.login();
        ServerUser dave = ServerUser.login();
        ServerUser eve = ServerUser.login();
        // Each post completes one challenge. Bob does all 14, Carl skips 14, Dave skips 13 and Eve
        // stops at 12, so the totals are strictly ordered and Eve is fourth.
        for (long challenge = 1; challenge <= 14; challenge++) {
            bob.post(challenge, "Bob", false); // 880 points
            if (challenge != 14)
                carl.post(challenge, "Carl", false); // 820
            if (challenge != 13)
                dave.post(challenge, "Dave", false); // 780
            if (challenge < 13)
                eve.post(challenge, "Eve", false); // 720: below the top 3 that retrieveRankingSetup gives
        }
        me.post(1, "Sagrada", false); // 50
        me.call("POST", "user/v3/follow/" + bob.id, null);
        me.call("POST", "user/v3/follow/" + carl.id, null);
        Jobs.signIn(code); // the stored session now knows whom the user follows

        // Clicking the points counter only records a RankingActivity intent, which Jobs.started
        // fetches so the screen can be opened.
        profile(me.id).findViewById(R.id.profile_fragment_layout_points).performClick();
        RankingActivity ranking = Jobs.open(RankingActivity.class, Jobs.started(RankingActivity.class));
        ViewPager pager = ranking.findViewById(R.id.ranking_view_pager);
        // Two tabs are expected; index 1 is the friends ranking.
        Jobs.await(() -> pager.getAdapter().getCount() == 2);
        assertEquals("King of Friends", pager.getAdapter().getPageTitle(1).toString());
        pager.setCurrentItem(1);
        View first = ranking.findViewById(R.id.ranking_layout_1st_place);
        View second = ranking.findViewById(R.id.ranking_layout_2nd_place);
        View third = ranking.findViewById(R.id.ranking_layout_3rd_place);
        // The podium views hold user ids as Long tags. Only Bob and Carl are followed, so the
        // friends podium is Bob, Carl and then the user with 50 points.
        Jobs.await(() -> Long.valueOf(bob.id).equals(first.getTag()) && Long.valueOf(carl.id).equals(second.getTag())
                && Long.valueOf(me.id).equals(third.getTag()));
        first.performClick();
        assertEquals(bob.id, Jobs.started(ProfileActivity.class).getLongExtra("EXTRA_USER_ID", 0));

        // King Traveller's rows come page by page from listRanking.
        pager.setCurrentItem(0);
        // The same podium views, found once from the activity, are retagged when the tab changes.
        // Carl and Dave must take second and third place, and Eve's row must appear in the page's
        // list.
        Jobs.await(() -> Long.valueOf(carl.id).equals(second.getTag()) && Long.valueOf(dave.id).equals(third.getTag())
                && row(page(pager, 0), eve.id) != null);
        // The row is looked up again instead of reusing the one from the wait, so the click goes
        // to the view currently in the page.
        row(page(pager, 0), eve.id).performClick();
        assertEquals(eve.id, Jobs.started(ProfileActivity.class).getLongExtra("EXTRA_USER_ID", 0));
        // Turned, the screen opens nothing again.
        Jobs.turnOpensNothing(ranking);
    }

    /** The ranking's prize icon opens the prize page, whose close button ends it. */
    @Test
    public void prizeIconOpensPrizePage() throws Exception {
        Jobs.signIn("prize-" + UUID.randomUUID());
        // No intent is given, so the ranking opens without extras for a freshly signed-in user.
        RankingActivity ranking = Jobs.open(RankingActivity.class, null);
        ranking.findViewById(R.id.ranking_icon_prize).performClick();
        PrizeActivity prize = Jobs.open(PrizeActivity.class, Jobs.started(PrizeActivity.class));
        assertTrue(Jobs.shows(prize.findViewById(R.id.prize_content), "Prize"));
        prize.findViewById(R.id.prize_fragment_image_back).performClick();
        // The back image must end the prize screen; isFinishing shows that finish was called.
        assertTrue(prize.isFinishing());
    }

    /** Percentage → statistics of that user: world figure, continents; a continent shows its countries. */
    @Test
    public void statisticsShowWorldAndContinents() throws Exception {
        Jobs.signIn("statistics-" + UUID.randomUUID());
        ServerUser bob = ServerUser.login();
        bob.post(1, "Sagrada", false);
        bob.post(9, "Liberty", false);

        ProfileActivity profile = profile(bob.id);
        // Waits until the profile is bound to Bob, whose name the server builds from his id,
        // before clicking the percentage counter.
        Jobs.await(() -> Jobs.shows(profile.findViewById(R.id.profile_fragment_user_name), "Explorer " + bob.id));
        profile.findViewById(R.id.profile_fragment_layout_percentage).performClick();
        Intent intent = Jobs.started(StatisticsActivity.class);
        assertEquals(bob.id, intent.getLongExtra("EXTRA_USER_ID", 0));
        StatisticsActivity statistics = Jobs.open(StatisticsActivity.class, intent);
        TextView world = statistics.findViewById(R.id.statistics_fragment_world_percentage);
        ViewGroup list = statistics.findViewById(R.id.statistics_fragment_recycler_view);
        // The world figure and the continent rows arrive asynchronously, so both are awaited
        // together.
        Jobs.await(() -> "28.57".contentEquals(world.getText()) && Jobs.shows(list, "Europe"));
        assertTrue(Jobs.shows(list, "Asia"));

        // 1 of Europe's 8 challenges done.
        row(list, R.id.item_statistic_main_layout,
                tag -> tag instanceof MXContinentModel && "Europe".equals(((MXContinentModel) tag).getName())).performClick();
        // After the click the list switches to Europe's countries: Spain appears and the other
        // continents, such as Asia, are gone.
        Jobs.await(() -> Jobs.shows(list, "Spain") && !Jobs.shows(list, "Asia"));
        assertEquals(View.VISIBLE, statistics.findViewById(R.id.statistics_fragment_header_continent).getVisibility());
        assertEquals("Europe", ((TextView) statistics.findViewById(R.id.statistics_fragment_continent_name)).getText().toString());
        // One of Europe's eight challenges done gives 1 / 8 = 12.5%, shown with a percent sign,
        // unlike the world figure.
        assertEquals("12.5%", ((TextView) statistics.findViewById(R.id.statistics_fragment_continent_percentage)).getText().toString());
    }
}
