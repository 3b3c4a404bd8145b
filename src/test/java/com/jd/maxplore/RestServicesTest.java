/*
 * Tests that call the app's REST services and repositories directly against the test server, with
 * no screens involved. Each asynchronous call runs through the call helper, which turns the
 * callback into a returned value. A success gives the response object, an error answer gives the
 * response's code, and a transport error gives its message. The login helper signs in with a
 * Facebook credential and stores the session as the app does, so later calls carry its token.
 * Other test classes reuse login and call, and TestServer.start runs before each test.
 */
package com.jd.maxplore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import com.jd.maxplore.model.MaxplorePreferences;
import com.jd.maxplore.model.NetworkState;
import com.jd.maxplore.model.offlinedatabase.database.MXChallengeModel;
import com.jd.maxplore.model.offlinedatabase.database.MXPostModel;
import com.jd.maxplore.model.restservice.ResponseCallback;
import com.jd.maxplore.model.restservice.request.MXRequestUpdateUser;
import com.jd.maxplore.model.restservice.response.MXResponse;
import com.jd.maxplore.model.restservice.response.MXResponseAction;
import com.jd.maxplore.model.restservice.response.MXResponseChallenges;
import com.jd.maxplore.model.restservice.response.MXResponseFeedAction;
import com.jd.maxplore.model.restservice.response.MXResponsePost;
import com.jd.maxplore.model.restservice.response.MXResponseChallengeCompleted;
import com.jd.maxplore.model.restservice.response.MXResponseFeed;
import com.jd.maxplore.model.restservice.response.MXResponseUserProfile;
import com.jd.maxplore.model.restservice.services.ChallengesService;
import com.jd.maxplore.model.restservice.services.LikesService;
import com.jd.maxplore.model.restservice.services.PostsService;
import com.jd.maxplore.model.restservice.services.UsersService;
import com.jd.maxplore.offline.database.dao.MaxploreConfigDao;
import com.jd.maxplore.offline.database.entity.MaxploreConfig;
import com.jd.maxplore.offline.monitor.Connection;
import com.jd.maxplore.screens.profile.model.ProfileRepository;
import com.jd.maxplore.screens.login.model.LoginRepository;

import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's own REST services against the replacement server: sign-in, a post that completes a
 * challenge, and the answers the repositories handle.
 */
@RunWith(RobolectricTestRunner.class)
public class RestServicesTest {

    @Before
    public void startServer() throws Exception {
        TestServer.start();
    }

    /** Runs the call and waits (idling the main looper, where the answers arrive) for its result. */
    static <R extends MXResponse> Object call(Consumer<ResponseCallback<R>> request) throws Exception {
        // A one-element array serves as a mutable holder that the anonymous callback can write
        // into. Whichever callback fires first fills it, and the caller tells success from failure
        // by the type of the value returned.
        Object[] result = new Object[1];
        request.accept(new ResponseCallback<R>() {
            @Override
            public void onSuccess(R response) {
                result[0] = response;
            }

            @Override
            public void onError(R response) {
                result[0] = response.getCode();
            }

            @Override
            public void onError(String error) {
                result[0] = error;
            }
        });
        // Jobs.await idles the main looper until the value is set, since the answers are delivered
        // there.
        Jobs.await(() -> result[0] != null);
        return result[0];
    }

    /** Signs in with a Facebook credential and stores the session as the login view model does. */
    static MXResponseUserProfile login(String credential) throws Exception {
        // If the server answers with an error, call returns a code or message instead of a
        // profile, and this cast throws ClassCastException, failing the test at once.
        MXResponseUserProfile profile = (MXResponseUserProfile) RestServicesTest.<MXResponseUserProfile>call(
                callback -> new UsersService().loginWithFacebook(credential, callback));
        // Stores the token, the provider name and the user in the local config, which later
        // service calls and the following lists read.
        new LoginRepository(new MutableLiveData<>(new Connection(true)))
                .createMaxploreConfig(profile.getToken(), "FACEBOOK", profile.getUser());
        // Clears the logged-out flag, which unknownTokenLogsTheUserOut sets, so earlier sign-outs
        // do not carry over.
        MaxplorePreferences.setLoggedOut(false);
        return profile;
    }

    @Test
    public void postCompletesAChallengeAndShowsInTheFeed() throws Exception {
        MXResponseUserProfile profile = login("facebook-ana");
        // The credential signs in for the first time, so the server reports a new user.
        assertTrue(profile.getIsNewUser());

        MXChallengeModel challenge = new MXChallengeModel();
        challenge.setId(1L);
        challenge.setDone(false);
        MXPostModel post = new MXPostModel();
        post.setCaption("At the Sagrada Familia");
        post.setChallenge(challenge);
        post.setUser(profile.getUser());
        // Posting against a challenge not yet done should come back as a completion carrying the
        // score, 50 points for this challenge.
        Object completed = RestServicesTest.<MXResponseChallengeCompleted>call(
                callback -> new PostsService().sendPost(post, callback));
        assertTrue(String.valueOf(completed), completed instanceof MXResponseChallengeCompleted);
        assertEquals(50L, (long) ((MXResponseChallengeCompleted) completed).getScore().getScore());

        MXResponseFeed feed = (MXResponseFeed) RestServicesTest.<MXResponseFeed>call(
                callback -> new PostsService().listPosts("firstPage", callback));
        assertEquals("At the Sagrada Familia", feed.getFeed().get(0).getCaption());
        // The feed holds only this user's one post, so the first page is also the last.
        assertFalse(feed.getHasMore());
    }

    @Test
    public void takenNicknameIsRefused() throws Exception {
        MXRequestUpdateUser taken = new MXRequestUpdateUser();
        // The nanoTime suffix makes the nickname new on each run, so the first user can always
        // take it.
        taken.setNickname("carl" + System.nanoTime());
        login("facebook-carl");
        assertTrue(RestServicesTest.<MXResponseAction>call(
                callback -> new UsersService().updateUser(taken, callback)) instanceof MXResponseAction);
        login("facebook-bea");

        // The second user asks for the same nickname; the refusal comes through onError with a
        // response, so call returns its code string instead of an MXResponseAction.
        assertEquals("MW9035", RestServicesTest.<MXResponseAction>call(
                callback -> new UsersService().updateUser(taken, callback)));
    }

    @Test
    public void unknownTokenLogsTheUserOut() throws Exception {
        long userId = login("facebook-dan").getUser().getId();
        MaxploreConfig config = MaxploreConfigDao.get();
        // Replaces the stored token with one the server does not recognise, so the next profile
        // refresh is rejected.
        config.setLastUsedToken("expired");
        MaxploreConfigDao.update(config);
        ProfileRepository repository = new ProfileRepository(new MutableLiveData<>(new Connection(true)));
        repository.retrieveUser(userId);

        repository.refreshProfile();
        // Polls up to 200 times, about 10 seconds, idling the main looper each time so the answer
        // is delivered, and stops as soon as the state becomes INVALID_TOKEN.
        for (int i = 0; i < 200 && repository.getNetworkState().getValue() != NetworkState.INVALID_TOKEN; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        assertEquals(NetworkState.INVALID_TOKEN, repository.getNetworkState().getValue());
        // Beyond the network state, the repository must also mark the app as logged out.
        assertTrue(MaxplorePreferences.getLoggedOut());
    }

    @Test
    public void pagingReachesTheLastPage() throws Exception {
        login("facebook-eve");
        MXResponseChallenges first = (MXResponseChallenges) RestServicesTest.<MXResponseChallenges>call(
                callback -> new ChallengesService().listChallengesOnMap("firstPage", callback));
        MXResponseChallenges last = (MXResponseChallenges) RestServicesTest.<MXResponseChallenges>call(
                callback -> new ChallengesService().listChallengesOnMap(first.getNextPageCursor(), callback));

        assertTrue(first.getHasMore());
        assertFalse(last.getHasMore());
        assertEquals(14, first.getChallenges().size() + last.getChallenges().size());
    }

    @Test
    public void likeAndUnlikeCountOnce() throws Exception {
        ServerUser owner = ServerUser.login();
        long postId = owner.post(2, "Eiffel", false);
        login("facebook-fay");

        // The like comes from Fay, who is not the post's owner, and each call names both the post
        // and its owner.
        assertTrue(RestServicesTest.<MXResponseFeedAction>call(
                callback -> new LikesService().like(postId, owner.id, callback)) instanceof MXResponseFeedAction);
        assertEquals(1, likes(postId, owner.id));
        RestServicesTest.<MXResponseFeedAction>call(callback -> new LikesService().cancelLike(postId, owner.id, callback));
        // Cancelling brings the count back to 0, so one like followed by one cancel leaves no
        // trace.
        assertEquals(0, likes(postId, owner.id));
    }

    /**
     * Fetches the post fresh from the server and returns its like count, so each check sees the
     * server's value and not a cached one.
     */
    private static int likes(long postId, long ownerId) throws Exception {
        return ((MXResponsePost) RestServicesTest.<MXResponsePost>call(
                callback -> new PostsService().retrievePost(postId, ownerId, callback))).getPost().getLikesCount();
    }
}
