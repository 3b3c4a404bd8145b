package com.jd.maxplore;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.maxplore.screens.mainhost.view.MainHostActivity;
import com.jd.maxplore.screens.posts.view.adapter.PostsAdapterContract;

import com.squareup.picasso.PicassoProvider;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The feed and what a post's buttons open, for posts of two users of the replacement
 * server seen by the app's logged user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class FeedJobsTest {

    private ServerUser me;
    private ServerUser friend;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void logIn() throws Exception {
        TestServer.start();
        // Robolectric creates manifest providers only on first use; Picasso.get() needs it created.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.jd.maxplore.com.squareup.picasso");
        friend = ServerUser.login();
        me = loginInApp();
        me.call("POST", "user/v3/follow/" + friend.id, null);
    }

    /**
     * Sets the activity up; it is destroyed after the test, so that its view models stop
     * observing the app's static connection LiveData, which the next test's app sets again.
     */
    <T extends Activity> T started(ActivityController<T> controller) {
        opened.add(controller);
        return controller.setup().get();
    }

    @After
    public void destroyActivities() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        Jobs.closeAll();
    }

    /** Logs a new user in as LoginViewModel does after a Facebook sign-in, and answers it. */
    static ServerUser loginInApp() throws Exception {
        ServerUser user = ServerUser.login();
        RestServicesTest.login(user.credential);
        return user;
    }

    static String caption(RecyclerView list, int position) {
        View item = list.getLayoutManager().findViewByPosition(position);
        return item == null ? null : ((TextView) item.findViewById(R.id.item_feed_text_caption)).getText().toString();
    }

    @Test
    public void feedShowsBothUsersPostsRefreshesAndCountsUnread() throws Exception {
        long mine = me.post(1, "My Sagrada", false);
        friend.post(4, "Friend video", true);
        friend.call("POST", "feed/v3/like/" + mine + "/" + me.id, null);

        MainHostActivity host = started(Robolectric.buildActivity(MainHostActivity.class));
        host.findViewById(R.id.menu_item_feed).performClick();
        RecyclerView list = host.findViewById(R.id.posts_fragment_recycler_view);
        Jobs.await(() -> list.getAdapter().getItemCount() >= 2 && caption(list, 1) != null);
        assertEquals("Friend video", caption(list, 0));
        assertEquals("My Sagrada", caption(list, 1));
        TextView bell = host.findViewById(R.id.feed_fragment_toolbar_text_notification);
        Jobs.await(() -> "1".equals(bell.getText().toString()));

        // The video plays muted in the Toro container; the sound icon unmutes it.
        View video = list.getLayoutManager().findViewByPosition(0);
        View sound = video.findViewById(R.id.item_feed_icon_video_sound);
        PostsAdapterContract.ViewHolder player = (PostsAdapterContract.ViewHolder) list.getChildViewHolder(video);
        assertEquals(View.VISIBLE, sound.getVisibility());
        assertEquals(0f, player.getVideoCurrentVolume(), 0f);
        sound.performClick();
        assertEquals(1f, player.getVideoCurrentVolume(), 0f);

        friend.post(2, "Friend Alhambra", false);
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) host.getSupportFragmentManager()
                .findFragmentByTag("main_host_feed").getChildFragmentManager()
                .findFragmentById(R.id.feed_fragment_frame_content)).onRefresh();
        Jobs.await(() -> list.getAdapter().getItemCount() == 3 && "Friend Alhambra".equals(caption(list, 0)));
    }
}
