/*
 * Serves the find friends Twitter page a friends list from a local HTTP server instead of
 * Twitter's API, and checks that only friends who use the app are listed. The first setup starts
 * that server on a free port, once per JVM, and puts its address in the "twitter.api" system
 * property. Every setup then signs the app in and sets an active Twitter session. The test makes a
 * second server user, saves its Twitter screen name with the server, writes that name and one
 * stranger into the friends answer, and opens the page. It waits for the pager's current page to
 * have its list, then for that list to hold exactly the one app user.
 */
package com.jd.maxplore;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jd.maxplore.screens.findfriends.view.FindFriendsActivity;
import com.jd.maxplore.screens.findfriends.view.adapter.FindFriendsPageAdapter;
import com.sun.net.httpserver.HttpServer;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterSession;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The find friends Twitter page: the app users among the Twitter friends of the session's user, with
 * Twitter's friends/list answer handed in where Twitter's API server would give it.
 */
@RunWith(RobolectricTestRunner.class)
public class TwitterFriendsJobsTest {

    /** What Twitter's API answers to 1.1/friends/list.json. */
    private static volatile String twitterFriends;
    /**
     * Kept static so later tests in the same JVM reuse the server the first setup started.
     */
    private static HttpServer twitter;

    @Before
    public void signIn() throws Exception {
        // Port 0 lets the system pick a free port; a backlog of 0 uses the system default.
        if (twitter == null) {
            twitter = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            twitter.createContext("/1.1/friends/list.json", exchange -> {
                // The answer is read on each request, on the server's own thread, which is why the
                // field it reads is volatile.
                byte[] body = twitterFriends.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().add("Content-Type", "application/json");
                // The length sent is the UTF-8 byte count, so the response has a fixed length
                // matching the body.
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            });
            twitter.start();
            // Read after start so the port the system chose is known.
            System.setProperty("twitter.api", "http://127.0.0.1:" + twitter.getAddress().getPort() + "/");
        }
        // A random code per test makes a new app user each time.
        Jobs.signIn("twitter-" + UUID.randomUUID());
        // The session's user, id 7, is the one whose friends the page asks Twitter for.
        TwitterCore.getInstance().getSessionManager().setActiveSession(
                new TwitterSession(new TwitterAuthToken("tw-token", "tw-secret"), 7L, "me_on_twitter"));
    }

    @After
    public void close() {
        Jobs.closeAll();
        TwitterCore.getInstance().getSessionManager().clearActiveSession();
    }

    /** A user who saved Twitter in settings shows on the Twitter page; other friends don't. */
    @Test
    public void twitterPageListsTwitterFriendsWhoUseTheApp() throws Exception {
        // Six characters of a UUID make the name unique on the shared server, so the list check
        // below finds only this user.
        String name = "Tom" + UUID.randomUUID().toString().substring(0, 6);
        ServerUser tom = ServerUser.named(name);
        // Built from the server id, so the screen name is unique as well.
        String screenName = "tom" + tom.id;
        // Saved as Tom through the server API, linking his account to that screen name.
        tom.call("POST", "user/v3/saveSocialNetwork", "{\"network\":{\"id\":\"TWITTER\",\"commonName\":\"Twitter\"},"
                + "\"userIdentifier\":\"" + screenName + "\",\"active\":true}");
        // Tom's screen name matches the saved network; Zed has none on the server and must not
        // appear. Cursors of "0" mark the list as complete.
        twitterFriends = "{\"users\":[{\"id_str\":\"101\",\"screen_name\":\"" + screenName + "\",\"name\":\"" + name
                + "\",\"profile_image_url_https\":\"https://pbs.example/tom.jpg\"},"
                + "{\"id_str\":\"102\",\"screen_name\":\"zed_elsewhere\",\"name\":\"Zed\"}],"
                + "\"next_cursor_str\":\"0\",\"previous_cursor_str\":\"0\"}";
        // The extra picks the Twitter tab of the find friends screen.
        FindFriendsActivity screen = Jobs.open(FindFriendsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FindFriendsActivity.class)
                        .putExtra("EXTRA_SELECTED_NETWORK", "TWITTER"));
        ViewPager pager = screen.findViewById(R.id.find_friends_view_pager);
        // The page helper returns null until the current fragment and its view exist, so the pager
        // count and the page are awaited together.
        Jobs.await(() -> pager.getAdapter().getCount() == 3 && page(pager) != null);
        RecyclerView list = page(pager);
        // Exactly one row showing the name means Tom was listed and Zed was left out.
        Jobs.await(() -> list.getChildCount() == 1 && Jobs.shows(list, name));
    }

    /** The list of the pager's current page. */
    private static RecyclerView page(ViewPager pager) {
        // Null is returned, not thrown, while the current page or its view is still missing, so
        // the await above can keep checking.
        FindFriendsPageAdapter adapter = (FindFriendsPageAdapter) pager.getAdapter();
        if (adapter.getCurrentFragment() == null || adapter.getCurrentFragment().getView() == null)
            return null;
        return adapter.getCurrentFragment().getView().findViewById(R.id.social_network_friends_fragment_recycler_view);
    }
}
