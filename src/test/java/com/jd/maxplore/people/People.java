package com.jd.maxplore.people;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.jd.maxplore.TestServer;
import com.jd.maxplore.model.MaxplorePreferences;
import com.jd.maxplore.model.restservice.ResponseCallback;
import com.jd.maxplore.model.restservice.response.MXResponseUserProfile;
import com.jd.maxplore.model.restservice.services.UsersService;
import com.jd.maxplore.offline.monitor.MaxploreConnection;
import com.jd.maxplore.screens.login.model.LoginRepository;

import com.squareup.picasso.PicassoProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Users of the replacement server for the people and notification jobs: the logged user signs in
 * through the app's UsersService and LoginRepository; the others act over the server's HTTP API.
 */
final class People {

    static final ObjectMapper JSON = new ObjectMapper();
    private static final OkHttpClient HTTP = new OkHttpClient();

    /** A user known to the server: id and Authorization header. */
    static final class User {
        final long id;
        final String credential;
        final String authorization;
        final JsonNode login;

        User(JsonNode login, String credential) {
            this.login = login;
            this.id = login.path("user").path("id").asLong();
            this.credential = credential;
            this.authorization = "FACEBOOK:" + credential + ":" + id;
        }

        /** POST (or DELETE) /_ah/api/{path} as this user. */
        JsonNode call(String path) throws Exception {
            return People.call("POST", path, authorization, null);
        }

        JsonNode call(String path, String jsonBody) throws Exception {
            return People.call("POST", path, authorization, jsonBody);
        }
    }

    private People() {
    }

    /**
     * Starts the replacement server and creates Picasso's content provider, which Android creates
     * from the merged manifest at start and Robolectric does not; Picasso.get() needs it.
     */
    static void start() throws Exception {
        TestServer.start();
        Robolectric.setupContentProvider(PicassoProvider.class, "com.jd.maxplore.com.squareup.picasso");
    }

    static JsonNode call(String method, String path, String authorization, String jsonBody) throws Exception {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonBody == null ? "" : jsonBody);
        Request request = new Request.Builder().url(TestServer.start().baseUrl() + "_ah/api/" + path)
                .header("Authorization", authorization).method(method, body).build();
        try (Response response = HTTP.newCall(request).execute()) {
            JsonNode answer = JSON.readTree(response.body().string());
            assertTrue(path + ": " + answer, answer.path("code").asText().equals("MW200"));
            return answer;
        }
    }

    /** A new user, created by a Facebook login with a fresh credential, with a name. */
    static User other(String name) throws Exception {
        String credential = "fb-" + UUID.randomUUID();
        User user = new User(call("POST", "user/v3/loginWithFacebook", "FACEBOOK:" + credential + ":0", null), credential);
        user.call("user/v3/updateUser", "{\"name\":\"" + name + "\",\"nickname\":\"" + name.toLowerCase()
                + user.id + "\"}");
        return user;
    }

    /** Logs a new user in the way LoginViewModel does: UsersService, then LoginRepository. */
    static User logIn(String name) throws Exception {
        User user = other(name);
        final MXResponseUserProfile[] answer = new MXResponseUserProfile[1];
        new UsersService().loginWithFacebook(user.credential, new ResponseCallback<MXResponseUserProfile>() {
            @Override
            public void onSuccess(MXResponseUserProfile response) {
                answer[0] = response;
            }

            @Override
            public void onError(MXResponseUserProfile response) {
            }

            @Override
            public void onError(String error) {
            }
        });
        await(() -> answer[0] != null);
        new LoginRepository(MaxploreConnection.get()).createMaxploreConfig(user.credential, "FACEBOOK",
                answer[0].getUser());
        MaxplorePreferences.setLoggedOut(false);
        return user;
    }

    /** A post of that user on a seed challenge. */
    static long post(User user, String caption) throws Exception {
        user.call("feed/v3/post", "{\"challenge\":{\"id\":1},\"caption\":\"" + caption
                + "\",\"media\":{\"type\":1,\"url\":\"http://127.0.0.1/p.jpg\",\"width\":10,\"height\":10}}");
        JsonNode feed = user.call("feed/v3/listUserPosts/" + user.id + "/firstPage");
        return feed.path("feed").get(0).path("id").asLong();
    }

    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    /** Starts an activity with the Intent the app sends; close() destroys it after the test. */
    static <A extends Activity> A open(Class<A> type, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        OPENED.add(controller);
        return controller.get();
    }

    /** Destroys the opened activities, so a late server answer finds no screen of this test. */
    static void close() {
        for (ActivityController<?> controller : OPENED) {
            controller.pause().stop().destroy();
        }
        OPENED.clear();
    }

    /** Idles the main looper until the condition holds, for at most 10 s. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }
}
