package com.jd.maxplore;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.jd.maxplore.model.restservice.response.MXResponseUserProfile;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.UUID;

/**
 * A user of the replacement server other than the app's, logged in and acting through the
 * server's HTTP API as another phone would.
 */
public final class ServerUser {

    private static final ObjectMapper MAPPER = new ObjectMapper();
    public final String credential;
    public final long id;
    private final String type;

    private ServerUser(String type, String credential, long id) {
        this.type = type;
        this.credential = credential;
        this.id = id;
    }

    /** Logs a new user in with a Facebook credential of its own. */
    public static ServerUser login() throws Exception {
        String credential = "fb-" + UUID.randomUUID();
        JsonNode answer = call("POST", "user/v3/loginWithFacebook", "FACEBOOK:" + credential + ":0", null);
        return new ServerUser("FACEBOOK", credential, answer.path("user").path("id").asLong());
    }

    /** The app's own user, signed in with Google (Jobs.signIn's answer), acting over HTTP. */
    public static ServerUser signedIn(MXResponseUserProfile answer) {
        return new ServerUser("GOOGLE", answer.getToken(), answer.getUser().getId());
    }

    /** Logs a new user in and gives it a name (and a nickname of its own). */
    public static ServerUser named(String name) throws Exception {
        ServerUser user = login();
        user.call("POST", "user/v3/updateUser", "{\"name\":\"" + name + "\",\"nickname\":\""
                + name.toLowerCase() + user.id + "\"}");
        return user;
    }

    /** Calls an endpoint under /_ah/api/ as this user and answers the JSON body. */
    public JsonNode call(String method, String path, String json) throws Exception {
        return call(method, path, type + ":" + credential + ":" + id, json);
    }

    /** Posts an image (or a video) for a challenge and answers the new post's id. */
    public long post(long challengeId, String caption, boolean video) throws Exception {
        // Each media has a url of its own, as uploads give.
        String base = TestServer.start().baseUrl() + "media/" + UUID.randomUUID();
        String media = video
                ? "{\"type\":2,\"url\":\"" + base + ".mp4\",\"thumbUrl\":\"" + base + ".jpg\",\"width\":640,\"height\":360}"
                : "{\"type\":1,\"url\":\"" + base + ".jpg\",\"width\":400,\"height\":400}";
        call("POST", "feed/v3/post", "{\"challenge\":{\"id\":" + challengeId + "},\"caption\":\"" + caption
                + "\",\"media\":" + media + "}");
        return call("POST", "feed/v3/listUserPosts/" + id + "/firstPage", null).path("feed").get(0).path("id").asLong();
    }

    private static JsonNode call(String method, String path, String authorization, String json) throws Exception {
        HttpRequest request = HttpRequest.newBuilder(URI.create(TestServer.start().baseUrl() + "_ah/api/" + path))
                .header("Authorization", authorization).header("Content-Type", "application/json")
                .method(method, json == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(json))
                .build();
        String body = HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body();
        JsonNode answer = MAPPER.readTree(body);
        if (!"MW200".equals(answer.path("code").asText())) {
            throw new IllegalStateException(path + " answered " + body);
        }
        return answer;
    }
}
