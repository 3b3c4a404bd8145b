/*
 * Robolectric tests that drive the profile and follow screens against the test server. Each test
 * first has ServerUser accounts act directly on the server, signs one of them in through
 * RestServicesTest.login, then opens screens with Jobs.open and polls with Jobs.await until the
 * views show the server's data. Follow toggles are checked both on screen and in the signed-in
 * user's following list held by MaxploreConfigDao. Intents for started activities are read from
 * the Robolectric shadow and opened by hand, because Robolectric does not launch them.
 * TestServer.start runs before each test and Jobs.closeAll after it.
 */
package com.jd.maxplore;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.maxplore.offline.database.dao.MaxploreConfigDao;
import com.jd.maxplore.screens.follow.view.FollowActivity;
import com.jd.maxplore.screens.profile.view.ProfileActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Profile, follow, followers and following, find friends, edit profile.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    @Before
    public void startServer() throws Exception {
        TestServer.start();
    }

    @After
    public void closeScreens() {
        Jobs.closeAll();
    }

    /** Another user's profile shows the server's figures and posts; follow. */
    @Test
    public void profileShowsUserAndFollows() throws Exception {
        ServerUser me = ServerUser.named("Ana");
        RestServicesTest.login(me.credential);
        ServerUser bob = ServerUser.named("Bob");
        ServerUser carl = ServerUser.named("Carl");
        // Carl follows Bob on the server, so Bob's profile should show exactly one follower.
        carl.call("POST", "user/v3/follow/" + bob.id, null);
        bob.post(1, "At the top", false);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class)
                .putExtra("EXTRA_USER_ID", bob.id);
        ProfileActivity activity = Jobs.open(ProfileActivity.class, intent);
        TextView name = activity.findViewById(R.id.profile_fragment_user_name);
        TextView followers = activity.findViewById(R.id.profile_fragment_user_total_followers);
        RecyclerView posts = activity.findViewById(R.id.profile_fragment_frame_posts).findViewById(R.id.posts_fragment_recycler_view);
        // The screen loads asynchronously, so the test waits until three things are true: the name
        // is bound, the follower count reads "1" (Carl's follow), and the posts list has an
        // adapter with at least one item (Bob's post).
        Jobs.await(() -> "Bob".contentEquals(name.getText()) && "1".contentEquals(followers.getText())
                && posts.getAdapter() != null && posts.getAdapter().getItemCount() > 0);

        // Checked means "not following": the click follows Bob on the server and in the stored session.
        ToggleButton follow = activity.findViewById(R.id.profile_fragment_button_follow);
        assertTrue(follow.isChecked());
        follow.performClick();
        // Waits on the stored session rather than the toggle, because the session list changes
        // only once the server has accepted the follow.
        Jobs.await(() -> following(me).contains(bob.id));
        assertFalse(follow.isChecked());
        // Checks the server side as well: the first page of Bob's followers, as raw JSON text,
        // must contain Ana's id.
        assertTrue(me.call("POST", "user/v3/listFollowers/" + bob.id + "/firstPage", null).toString().contains("\"id\":" + me.id));
    }

    /**
     * The followers counter opens FollowActivity, whose list ends loading, leads to a
     * profile and follows; an empty list says so.
     */
    @Test
    public void followersListOpensProfilesAndFollows() throws Exception {
        ServerUser me = ServerUser.named("Ana");
        RestServicesTest.login(me.credential);
        ServerUser bob = ServerUser.named("Bob");
        ServerUser carl = ServerUser.named("Carl");
        carl.call("POST", "user/v3/follow/" + bob.id, null);
        ProfileActivity profile = Jobs.open(ProfileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class).putExtra("EXTRA_USER_ID", bob.id));
        TextView followers = profile.findViewById(R.id.profile_fragment_user_total_followers);
        Jobs.await(() -> "1".contentEquals(followers.getText()));
        profile.findViewById(R.id.profile_fragment_layout_followers).performClick();
        // The click only records the intent in the shadow; the test checks that it targets
        // FollowActivity and keeps it so its extras can be reused.
        Intent next = shadowOf(profile).getNextStartedActivity();
        assertEquals(FollowActivity.class.getName(), next.getComponent().getClassName());
        // Turned, the screen opens nothing again.
        Jobs.turnOpensNothing(profile);

        // Opening from the captured intent keeps whatever extras the profile put on it, so the
        // list shows Bob's followers.
        FollowActivity follow = Jobs.open(FollowActivity.class, next);
        RecyclerView list = follow.findViewById(R.id.follow_fragment_recycler_view);
        // Waits both for rows to be laid out and for the first row to have its user-name view, so
        // the row lookups below cannot hit an empty list.
        Jobs.await(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.item_user_name) != null);
        Jobs.await(() -> follow.findViewById(R.id.follow_fragment_loading).getVisibility() == View.GONE);
        View row = list.getChildAt(0);
        assertEquals("Carl", ((TextView) row.findViewById(R.id.item_user_name)).getText().toString());

        ToggleButton toggle = row.findViewById(R.id.item_user_button_follow);
        assertEquals("Follow", toggle.getText().toString());
        toggle.performClick();
        Jobs.await(() -> following(me).contains(carl.id));
        assertEquals("Following", toggle.getText().toString());
        row.findViewById(R.id.item_user_layout).performClick();
        // Idles the main looper so any work the click posted has run before the started intent is
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent opened = shadowOf(follow).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(carl.id, opened.getLongExtra("EXTRA_USER_ID", -1));

        // Carl leaves the app: the unfollow fails, and the row and the list still follow him.
        carl.call("POST", "user/v3/deleteAccount", null);
        toggle.performClick();
        // The toggle may flip while the request is in flight, so the test waits for it to settle
        // back on "Following" once the server refuses.
        Jobs.await(() -> "Following".contentEquals(toggle.getText()));
        assertTrue(following(me).contains(carl.id));
        Jobs.turnOpensNothing(follow);

        // This screen lists whom Bob follows (EXTRA_ID selects the following title), and Bob
        // follows nobody, so the empty-list label should appear.
        FollowActivity none = Jobs.open(FollowActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                FollowActivity.class).putExtra("EXTRA_ID", R.string.page_title_following).putExtra("EXTRA_USER_ID", bob.id));
        TextView noPeople = none.findViewById(R.id.follow_fragment_label_no_people);
        Jobs.await(() -> noPeople.getVisibility() == View.VISIBLE);
        assertEquals(none.getString(R.string.follow_label_no_following_user), noPeople.getText().toString());
    }

    /**
     * Reads the following list from the stored session's logged user and profile. It returns an
     * empty list when that list is null, so contains checks work before the first follow.
     */
    private static List<Long> following(ServerUser me) {
        List<Long> list = MaxploreConfigDao.get().getLoggedUser().getTarget().getProfile().getTarget().getFollowing();
        return list == null ? new ArrayList<>() : list;
    }
}
