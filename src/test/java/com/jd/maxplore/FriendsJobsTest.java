/*
 * Drives the find-friends and edit-profile screens end to end under Robolectric, each test
 * starting from a new Google sign-in that the @Before method makes with a random code. Other users
 * come from ServerUser.named on the test server, and their ids and credentials let the tests check
 * which profile a row opens and what the server stored. Facebook's Graph answers come from an
 * https handler that answerGraphFriends installs once for the whole JVM. That handler reads the
 * static graphFriends field on each connection, and close() resets the field. Every wait goes
 * through Jobs.await, which idles the main looper until its condition holds or fails after 20 s.
 */
package com.jd.maxplore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import androidx.test.platform.app.InstrumentationRegistry;

import com.facebook.AccessToken;
import com.fasterxml.jackson.databind.JsonNode;
import com.jd.maxplore.model.MaxplorePreferences;
import com.jd.maxplore.offline.database.dao.MaxploreConfigDao;
import com.jd.maxplore.screens.camera.view.CameraActivity;
import com.jd.maxplore.screens.editprofile.view.EditProfileActivity;
import com.jd.maxplore.screens.imageeditor.view.ImageEditorActivity;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;
import com.jd.maxplore.screens.findfriends.view.FindFriendsActivity;
import com.jd.maxplore.screens.findfriends.view.adapter.FindFriendsPageAdapter;
import com.jd.maxplore.screens.profile.view.ProfileActivity;
import com.twitter.sdk.android.core.TwitterCore;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Find friends (app users, search, Facebook, Twitter) and edit profile, for a user
 * signed in through the app's LoginViewModel against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendsJobsTest {

    /** What Facebook's Graph server answers to me/friends, while a test hands it in; else none. */
    private static volatile String graphFriends;

    @Before
    public void signIn() throws Exception {
        // Clearing the Facebook token and the Twitter session first means the screen sees neither
        // network as connected unless a test sets a token itself.
        AccessToken.setCurrentAccessToken(null);
        TwitterCore.getInstance().getSessionManager().clearActiveSession();
        // The random suffix gives each test a sign-in code that no other test uses.
        Jobs.signIn("friends-" + UUID.randomUUID());
    }

    @After
    public void close() {
        // closeAll ends the opened screens and waits for the app's calls and saves before the
        // Graph and token state is reset.
        Jobs.closeAll();
        // With graphFriends null again, the installed handler throws UnknownHostException for
        // every https request in later tests, as it would without a network.
        graphFriends = null;
        AccessToken.setCurrentAccessToken(null);
    }

    /** The "All" page lists app users, the search box finds one, a row opens the profile. */
    @Test
    public void findFriendsListsSearchesAndOpensProfiles() throws Exception {
        // The six random characters keep the name unique on the server, which the search below
        // relies on to match exactly one row.
        String name = "Bob" + UUID.randomUUID().toString().substring(0, 6);
        ServerUser bob = ServerUser.named(name);
        // A second user lets the All page reach more than one row, so the full list (count > 1)
        // can be told apart from the search result (count 1).
        ServerUser.named("Carl");
        FindFriendsActivity screen = Jobs.open(FindFriendsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FindFriendsActivity.class));
        // Without a Facebook token the Facebook page asks Facebook's login screen for one.
        assertEquals(FacebookActivity.class.getName(), Jobs.started(FacebookActivity.class).getComponent().getClassName());
        // Without a Twitter session the hidden Twitter button's sign-in fails, with its message.
        Jobs.await(() -> Jobs.shows(screen.getWindow().getDecorView(), screen.getString(R.string.message_find_friends_twitter_error)));
        ViewPager pager = screen.findViewById(R.id.find_friends_view_pager);
        // The adapter fills its pages after the screen starts, so the test waits for all three
        // pages before reading the title of the third.
        Jobs.await(() -> pager.getAdapter().getCount() == 3);
        assertEquals("All", pager.getAdapter().getPageTitle(2));
        pager.setCurrentItem(2);
        // page reads the adapter's current fragment, so it is called only after setCurrentItem has
        // made All the current page.
        RecyclerView list = page(pager);
        Jobs.await(() -> list.getAdapter().getItemCount() > 1);

        // A query with a character the code refuses is not searched; a name is.
        screen.findViewById(R.id.find_friends_icon_search).performClick();
        SearchView search = screen.findViewById(R.id.find_friends_search_widget);
        // The second argument, true, submits the query as the keyboard's search key would.
        search.setQuery("a=b", true);
        Jobs.await(() -> Jobs.shows(screen.getWindow().getDecorView(), screen.getString(R.string.message_error_search_not_allowed)));
        search.setQuery(name, true);
        // Both the adapter count and the laid-out child count must be 1, so that getChildAt(0)
        // below is the matching row and not a stale one.
        Jobs.await(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1
                && Jobs.shows(list, name));
        list.getChildAt(0).findViewById(R.id.item_user_layout).performClick();
        // A missing extra would read as 0; equality with bob.id shows that the row opened Bob's
        // profile.
        assertEquals(bob.id, Jobs.started(ProfileActivity.class).getLongExtra("EXTRA_USER_ID", 0));
        // Closing the search box lists all users again.
        screen.findViewById(R.id.find_friends_icon_search).performClick();
        Jobs.await(() -> list.getAdapter().getItemCount() > 1);
    }

    /** The Facebook page lists the app users among the Graph friends of the token's user. */
    @Test
    public void facebookPageListsFacebookFriendsWhoUseTheApp() throws Exception {
        String name = "Bob" + UUID.randomUUID().toString().substring(0, 6);
        ServerUser bob = ServerUser.named(name);
        // Two Graph friends are given: Bob, whose id is his server credential, and "not-a-user",
        // which matches no server user; only Bob should reach the list.
        answerGraphFriends("{\"data\":[{\"id\":\"" + bob.credential + "\",\"name\":\"" + name
                + "\"},{\"id\":\"not-a-user\",\"name\":\"Zed\"}]}");
        // The token expires 3,600,000 ms (one hour) from now, so the SDK treats it as current;
        // "fb-me" is the token's user whose friends are asked for.
        AccessToken.setCurrentAccessToken(new AccessToken("fb-access", FacebookSdk.getApplicationId(), "fb-me",
                null, null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB,
                new Date(System.currentTimeMillis() + 3600_000L), null, null));
        FindFriendsActivity screen = Jobs.open(FindFriendsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FindFriendsActivity.class)
                        .putExtra("EXTRA_SELECTED_NETWORK", "FACEBOOK"));
        ViewPager pager = screen.findViewById(R.id.find_friends_view_pager);
        // page returns null until the Facebook fragment's view exists, so the test waits for that
        // as well as for the three pages.
        Jobs.await(() -> pager.getAdapter().getCount() == 3 && page(pager) != null);
        RecyclerView list = page(pager);
        // A single row showing Bob's name shows that the Graph friend who is not an app user was
        // left out.
        Jobs.await(() -> list.getChildCount() == 1 && Jobs.shows(list, name));
    }

    /**
     * The code's name and nickname checks, a taken nickname, then a new picture and names,
     * which the profile screen shows when it comes back.
     */
    @Test
    public void editProfileUploadsPictureAndUpdatesUser() throws Exception {
        // This user's nickname is offered later as one that is already taken.
        ServerUser taken = ServerUser.named("Taken" + UUID.randomUUID().toString().substring(0, 6));
        long me = MaxploreConfigDao.get().getLoggedUser().getTargetId();
        // The profile screen is opened first, so that comeBack at the end can resume it and the
        // test can check the refreshed name.
        ProfileActivity profile = Jobs.open(ProfileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class).putExtra("EXTRA_USER_ID", me));
        TextView shownName = profile.findViewById(R.id.profile_fragment_user_name);
        // Waiting for the first name to load means the later change of text can only come from the
        // refresh.
        Jobs.await(() -> shownName.getText().length() > 0);
        EditProfileActivity edit = Jobs.open(EditProfileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditProfileActivity.class));
        EditText name = edit.findViewById(R.id.edit_profile_fragment_edit_name);
        EditText nickname = edit.findViewById(R.id.edit_profile_fragment_edit_username);
        // The default nickname is "explorer" followed by the user id; for id 42 it would be
        // "explorer42".
        assertEquals("explorer" + me, nickname.getText().toString());
        submit(edit, "ab", "anna", R.string.message_edit_profile_invalid_name);
        submit(edit, "Anna", "an na", R.string.message_edit_profile_invalid_username);
        // The taken user's nickname is read from the server, since ServerUser.named set only the
        // display name.
        String takenNickname = taken.call("POST", "user/v3/retrieveUserProfile/" + taken.id, null).path("user").path("username").asText();
        submit(edit, "Anna", takenNickname, R.string.message_username_not_available);

        // The picture row opens the camera for a profile picture; the gallery's picture goes
        // through the image editor and comes back to this screen as a new intent.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The permissions are granted before the click, because the test expects CameraActivity to
        // start straight away.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        edit.findViewById(R.id.edit_profile_fragment_layout_edit_picture).performClick();
        Intent camera = Jobs.started(CameraActivity.class);
        // The flag shows the camera was opened for a profile picture rather than for a post.
        assertTrue(camera.getBooleanExtra("EXTRA_CAPTURE_PROFILE_PICTURE", false));
        CameraActivity cameraScreen = Jobs.open(CameraActivity.class, camera);
        cameraScreen.findViewById(R.id.camera_fragment_button_gallery).performClick();
        // The gallery button starts an activity for result; its intent is kept so receiveResult
        // can answer it.
        Intent pick = shadowOf(cameraScreen).getNextStartedActivityForResult().intent;
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // A 120 x 90 red bitmap, compressed to JPEG at quality 90, gives the content resolver real
        // image bytes to return for the picked URI.
        Bitmap bitmap = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(picked,
                new ByteArrayInputStream(jpeg.toByteArray()));
        // RESULT_OK with the picked URI as data is what a gallery hands back after a choice.
        shadowOf(cameraScreen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        CameraJobsTest.crop(Jobs.started(ImageEditorActivity.class));
        Intent back = Jobs.started(EditProfileActivity.class);
        // The returning intent is delivered to the edit screen that is already open rather than
        // starting a new one.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(edit, back);

        // Clearing the flag first means the assertion after saving proves that the save set it.
        MaxplorePreferences.setRefreshProfile(false);
        // The nickname depends on the user id, for example "anna42", so it cannot clash with
        // another test's user.
        String newNickname = "anna" + me;
        name.setText("Anna Explorer");
        nickname.setText(newNickname);
        edit.findViewById(R.id.edit_profile_fragment_button_done).performClick();
        // The edit screen finishes only after the save goes through, so its finishing marks the
        // end of the upload and update.
        Jobs.await(edit::isFinishing);
        assertTrue(MaxplorePreferences.getRefreshProfile());
        // The taken user reads the signed-in user's profile by id, to check what the server stored
        // rather than what the screen shows.
        JsonNode user = taken.call("POST", "user/v3/retrieveUserProfile/" + me, null).path("user");
        assertEquals("Anna Explorer", user.path("name").asText());
        assertEquals(newNickname, user.path("username").asText());
        String picture = user.path("profilePicture").path("url").asText();
        // The picture URL must begin with the base URL of the test server, which shows the picture
        // was uploaded there.
        assertTrue(picture, picture.startsWith(TestServer.start().baseUrl()));
        // Pausing, stopping and resuming the profile lets it act on the refresh flag that the save
        // set.
        Jobs.comeBack(profile);
        Jobs.await(() -> "Anna Explorer".contentEquals(shownName.getText()));
    }

    /**
     * Fills both fields, presses done and waits until the given message appears anywhere in the
     * edit window; if it never does, await fails after 20 s.
     */
    private static void submit(EditProfileActivity edit, String name, String nickname, int message) {
        ((EditText) edit.findViewById(R.id.edit_profile_fragment_edit_name)).setText(name);
        ((EditText) edit.findViewById(R.id.edit_profile_fragment_edit_username)).setText(nickname);
        edit.findViewById(R.id.edit_profile_fragment_button_done).performClick();
        Jobs.await(() -> Jobs.shows(edit.getWindow().getDecorView(), edit.getString(message)));
    }

    /** The list of the pager's current page. */
    private static RecyclerView page(ViewPager pager) {
        // Returns null while the pager has no current fragment or that fragment has no view yet,
        // so callers can keep waiting instead of failing on a null list.
        FindFriendsPageAdapter adapter = (FindFriendsPageAdapter) pager.getAdapter();
        if (adapter.getCurrentFragment() == null || adapter.getCurrentFragment().getView() == null)
            return null;
        return adapter.getCurrentFragment().getView().findViewById(R.id.social_network_friends_fragment_recycler_view);
    }

    /**
     * Answers the Facebook SDK's Graph request for me/friends with that JSON, where Facebook's
     * server would: the SDK opens https://graph.facebook.com/... through java.net.URL. Other https
     * addresses find no host, as without a network.
     */
    private static synchronized void answerGraphFriends(String json) {
        // URL.setURLStreamHandlerFactory may be set only once per JVM and throws an Error on a
        // second call, so graphInstalled, inside this synchronized method, guards the install.
        if (graphFriends == null && !graphInstalled) {
            // For every protocol but https the factory returns null, so URL keeps its default
            // handlers for http, file and the others.
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) throws UnknownHostException {
                    // The volatile field is read once per connection, so a connection keeps the
                    // JSON that was current when it opened.
                    String answer = graphFriends;
                    if (answer == null || !url.getHost().startsWith("graph.") || !url.getPath().endsWith("/me/friends"))
                        throw new UnknownHostException(url.getHost());
                    // The connection does no input or output of its own: connect and disconnect do
                    // nothing, every response is 200, a request body is written into a buffer that
                    // is thrown away, and the response body is the JSON.
                    return new HttpURLConnection(url) {
                        @Override
                        public void connect() {
                        }

                        @Override
                        public void disconnect() {
                        }

                        @Override
                        public boolean usingProxy() {
                            return false;
                        }

                        @Override
                        public int getResponseCode() {
                            return 200;
                        }

                        @Override
                        public OutputStream getOutputStream() {
                            return new ByteArrayOutputStream();
                        }

                        @Override
                        public InputStream getInputStream() {
                            return new ByteArrayInputStream(answer.getBytes());
                        }
                    };
                }
            });
            graphInstalled = true;
        }
        // Later calls only swap the JSON, which the handler picks up on its next connection.
        graphFriends = json;
    }

    /**
     * Static, so it stays true for the rest of the JVM once the factory is installed; it is read
     * and written only inside the synchronized method.
     */
    private static boolean graphInstalled;
}
