/*
 * Stand-in for the app's servers (not reachable): the REST API https://api.service.example/_ah/api/
 * and the upload hosts https://media-backend.example/_ah/upload/ and
 * https://backend.example/_ah/upload/. One small working server over an in-memory store, seeded
 * from the class path resource stubserver/seed.json. The app is pointed at it with the system
 * property maxplore.server set to baseUrl().
 */
package com.jd.maxplore.stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves every endpoint the app's services call under /_ah/api/, the multipart uploads under
 * /_ah/upload/{slot} and the uploaded files under /media/{file}, where any other picture is a
 * placeholder. Success is HTTP 200 with code MW200; refusals are HTTP 200 with another code
 * (MW8000 unknown token, MW9035 nickname taken, MW404 unknown object, MW400 bad request) so the
 * client reads the body. A request that cannot be read gets HTTP 400, an unknown path HTTP 404.
 */
public class MaxploreReplacementServer {

    private static final String SUCCESS = "MW200";
    private static final String EXPIRED_TOKEN = "MW8000";
    private static final String NICKNAME_IN_USE = "MW9035";
    private static final String NOT_FOUND = "MW404";
    private static final String BAD_REQUEST = "MW400";
    /**
     * KING_TRAVELLER is the category every challenge counts for; KING_FRIENDS has no points of its
     * own and is answered with KING_TRAVELLER points over fewer users.
     */
    private static final String TRAVELLER = "KING_TRAVELLER";
    private static final String FRIENDS = "KING_FRIENDS";

    private final ObjectMapper mapper = new ObjectMapper();
    /**
     * The parsed seed.json with each "{base}" already replaced by baseUrl; it is not changed after
     * construction, except that withoutNulls strips null fields from seed nodes placed in answers.
     */
    private final JsonNode seed;
    private final byte[] placeholder;
    /**
     * Items per page for page(), listChallenges and retrieveNearbyChallenges: the seed's
     * "pageSize", else 10.
     */
    private final int pageSize;
    /**
     * Seed challenges by numeric id and countries by text id, both in seed order; they are fixed
     * after construction, so every post's challenge stays resolvable.
     */
    private final Map<Long, JsonNode> challenges = new LinkedHashMap<>();
    private final Map<String, JsonNode> countries = new LinkedHashMap<>();
    private HttpServer http;
    /**
     * Set by start(), the only caller of the private constructor, so stop() can rely on it.
     */
    private ExecutorService executor;
    private String baseUrl;

    /**
     * Every map, list and set below, and lastId, is read and changed only under this server's
     * monitor: inside handle's synchronized block or a synchronized method. Insertion order is
     * creation order, which searchUsers and listFriends keep in their results.
     */
    private final Map<Long, User> users = new LinkedHashMap<>();
    /** "TYPE:credential" of a login to the user it created. */
    private final Map<String, Long> logins = new HashMap<>();
    /** Token sent in the Authorization header to its user. */
    private final Map<String, Long> tokens = new HashMap<>();
    /**
     * Creation order, which is also ascending id order because ids come from lastId.
     */
    private final Map<Long, Post> posts = new LinkedHashMap<>();
    /**
     * Appended as created; listNotifications walks it backwards to answer newest first.
     */
    private final List<Notification> notifications = new ArrayList<>();
    private final List<ObjectNode> suggestions = new ArrayList<>();
    /**
     * Slots handed out by newUploadUrl; an upload to /_ah/upload/{slot} is accepted only for
     * these, and a slot is not removed after use.
     */
    private final Set<String> uploadSlots = new HashSet<>();
    /**
     * Stored file name (random hex plus the part's filename extension) to its bytes; fileTypes
     * holds the Content-Type the part declared.
     */
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> fileTypes = new HashMap<>();
    /** "userId:category" to the position before the last change of scores. */
    private final Map<String, Long> previousPositions = new HashMap<>();
    /** Ids of users, posts, comments, likes, notifications and the rest; above the seed's ids. */
    private long lastId = 1000;
    /** One media id per url: the app stores media by id and keeps each url once. */
    private final Map<String, Long> mediaIds = new HashMap<>();

    /**
     * A signed-up account; loginType and credential are the login that created it, and
     * authenticate checks the header's type against loginType.
     */
    private static class User {
        long id;
        String loginType;
        String credential;
        String name;
        String username;
        String pictureUrl;
        String messagingToken;
        /**
         * Kept in both directions: follow and cancelFollow change this user's following and the
         * other user's followers together.
         */
        final Set<Long> followers = new LinkedHashSet<>();
        final Set<Long> following = new LinkedHashSet<>();
        /** Network id (FACEBOOK, TWITTER, INSTAGRAM) to the saved MXSocialNetworkModel. */
        final Map<String, ObjectNode> networks = new LinkedHashMap<>();
    }

    /**
     * owner and challenge are ids; media is the node built when the post was made and is sent as
     * is in every answer.
     */
    private static class Post {
        long id;
        long owner;
        long challenge;
        String date;
        String dateTimeZone;
        String changed;
        String changedTimeZone;
        String caption;
        JsonNode media;
        /** Liking user id to the like's id. */
        final Map<Long, Long> likes = new LinkedHashMap<>();
        /**
         * Sets of user ids, so repeated report or favorite calls change nothing.
         */
        final Set<Long> favorites = new HashSet<>();
        final Set<Long> reports = new HashSet<>();
        /**
         * In the order made, which listComments answers.
         */
        final List<Comment> comments = new ArrayList<>();
    }

    private static class Comment {
        long id;
        long user;
        String text;
        String date;
        String dateTimeZone;
    }

    /**
     * owner receives it and user caused it; post is 0 for a follow, which has no post.
     */
    private static class Notification {
        long id;
        long owner;
        long user;
        long post;
        String type;
        String comment;
        String date;
        String dateTimeZone;
        boolean read;
    }

    private MaxploreReplacementServer(HttpServer http) throws IOException {
        this.http = http;
        // Built before the seed is read, because the seed's "{base}" is replaced with it; the port
        // is known here because HttpServer.create has already bound the socket.
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        try (InputStream in = MaxploreReplacementServer.class.getResourceAsStream("/stubserver/seed.json");
             InputStream picture = MaxploreReplacementServer.class.getResourceAsStream("/stubserver/placeholder.jpg")) {
            // Either resource missing makes construction fail, so start() throws.
            if (in == null || picture == null) {
                throw new IOException("stubserver/seed.json or placeholder.jpg is not on the class path");
            }
            // The seed's pictures are served here: "{base}" stands for this server's base url.
            seed = mapper.readTree(new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{base}", baseUrl));
            placeholder = picture.readAllBytes();
        }
        // A missing or non-numeric pageSize reads as 10.
        pageSize = seed.path("pageSize").asInt(10);
        // A repeated id keeps the later challenge.
        for (JsonNode challenge : seed.path("challenges")) {
            challenges.put(challenge.path("id").asLong(), challenge);
        }
        for (JsonNode country : seed.path("countries")) {
            // retrieveCountry upper-cases the requested id before the lookup, so only upper-case
            // seed ids can be found there.
            countries.put(country.path("id").asText(), country);
        }
    }

    /**
     * Starts a server on a free 127.0.0.1 port.
     */
    public static MaxploreReplacementServer start() throws IOException {
        // Port 0 lets the system choose; baseUrl() then tells which port was bound.
        return start(0);
    }

    /**
     * Starts a server on the given 127.0.0.1 port, 0 for a free one.
     */
    public static MaxploreReplacementServer start(int port) throws IOException {
        MaxploreReplacementServer server = new MaxploreReplacementServer(
                HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0));
        // A cached pool may run several exchanges at once, but their store work is serialized by
        // the synchronized block in handle; daemon threads do not by themselves keep the JVM
        // running.
        server.executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "maxplore-replacement-server");
            thread.setDaemon(true);
            return thread;
        });
        server.http.setExecutor(server.executor);
        // A single context at "/" sends every path to handle, which does its own routing.
        server.http.createContext("/", server::handle);
        server.http.start();
        return server;
    }

    /**
     * The value for the system property maxplore.server, e.g. "http://127.0.0.1:41234/".
     */
    public String baseUrl() {
        return baseUrl;
    }

    /** The messaging token a user's phone registered last (where pushes would go), or null. */
    public synchronized String messagingToken(long userId) {
        User user = users.get(userId);
        return user == null ? null : user.messagingToken;
    }

    public void stop() {
        // Delay 0 stops without waiting for open exchanges; shutdownNow then interrupts the pool's
        // threads.
        http.stop(0);
        executor.shutdownNow();
    }

    /**
     * Runs the server alone: optional argument, the port (default a free one).
     */
    public static void main(String[] args) throws IOException {
        // A non-numeric argument throws NumberFormatException before the server starts.
        MaxploreReplacementServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Maxplore replacement server listening; run the app with -Dmaxplore.server="
                + server.baseUrl());
    }

    //-- Transport ---------------------------------------------------------------------------------

    private void handle(HttpExchange exchange) throws IOException {
        // The raw path keeps percent escapes, so a "%2F" inside a parameter is not taken for a
        // separator; segments decodes each piece after splitting.
        String path = exchange.getRequestURI().getRawPath();
        int status = 200;
        String contentType = "application/json; charset=utf-8";
        byte[] out;
        try {
            // Read before taking the lock, so a slow upload body does not hold up other requests.
            byte[] body = exchange.getRequestBody().readAllBytes();
            synchronized (this) {
                // Any path outside /media/ maps to "", which is never a stored name and does not
                // end in .jpg, so it falls through to the API and upload branches.
                String file = path.startsWith("/media/") ? path.substring(7) : "";
                // An uploaded file wins over the placeholder, so an uploaded .jpg is served as
                // uploaded.
                if (files.containsKey(file)) {
                    contentType = fileTypes.get(file);
                    out = files.get(file);
                } else if (file.endsWith(".jpg")) {
                    // A picture that no upload made, such as the seed's or a sign-up's: the placeholder.
                    contentType = "image/jpeg";
                    out = placeholder;
                } else {
                    ObjectNode answer = null;
                    if (path.startsWith("/_ah/api/")) {
                        answer = api(segments(path.substring(9)),
                                exchange.getRequestHeaders().getFirst("Authorization"), body);
                    } else if (path.startsWith("/_ah/upload/") && uploadSlots.contains(path.substring(12))) {
                        answer = upload(exchange.getRequestHeaders().getFirst("Content-Type"), body);
                    }
                    // Null comes from a path that is neither API nor a known slot, or from api's
                    // default case for an unknown method.
                    if (answer == null) {
                        status = 404;
                        answer = error(NOT_FOUND, "No such endpoint: " + path);
                    }
                    // withoutNulls works in place, so stored nodes put into the answer, such as
                    // post media and saved networks, lose their null fields too.
                    out = mapper.writeValueAsBytes(withoutNulls(answer));
                }
            }
        } catch (NoSuchElementException e) {
            // Thrown by user() and post() for unknown ids; the status stays 200, so the client
            // reads MW404 from the body.
            out = mapper.writeValueAsBytes(error(NOT_FOUND, e.getMessage()));
        } catch (Exception e) {
            // Everything else lands here: unreadable JSON, a non-numeric id, a missing path
            // parameter (IndexOutOfBoundsException) or a body that is not an object where one is
            // cast.
            status = 400;
            out = mapper.writeValueAsBytes(error(BAD_REQUEST, String.valueOf(e)));
        }
        exchange.getResponseHeaders().set("Content-Type", contentType);
        // No kept-alive connections: the JDK server drops idle ones on its own, and a client that
        // reuses a dropped one waits for its read timeout.
        exchange.getResponseHeaders().set("Connection", "close");
        // HttpExchange takes -1 for no body and a positive length for a fixed Content-Length; an
        // empty stored file is sent with -1 and nothing is written.
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /**
     * Splits a raw path into decoded segments; a "+" stays a plus as in a Retrofit path.
     */
    private static List<String> segments(String rawPath) {
        // split drops trailing empty strings, so a trailing slash adds no segment. Example:
        // "feed/v1/searchUsers/a%20b+c" gives feed, v1, searchUsers and "a b+c", where URLDecoder
        // alone would turn the + into a space.
        List<String> list = new ArrayList<>();
        for (String segment : rawPath.split("/")) {
            list.add(URLDecoder.decode(segment.replace("+", "%2B"), StandardCharsets.UTF_8));
        }
        return list;
    }

    /**
     * Removes null fields, so the client's classes only meet keys that carry a value.
     */
    private static JsonNode withoutNulls(JsonNode node) {
        // fields() yields nothing for arrays and values, and iterating the node visits an object's
        // values or an array's elements, so every level is reached.
        Iterator<Map.Entry<String, JsonNode>> fields = node.fields();
        while (fields.hasNext()) {
            if (fields.next().getValue().isNull()) {
                fields.remove();
            }
        }
        for (JsonNode child : node) {
            withoutNulls(child);
        }
        return node;
    }

    /**
     * Answers {type, token, userId} of an Authorization header "type:token:userId", or null.
     */
    private static String[] authorizationParts(String authorization) {
        // Needs two different colons; the token is everything between the first and the last, so
        // it may itself contain colons. Example: "GOOGLE:ab:cd:1001" gives GOOGLE, "ab:cd" and
        // "1001"; "GOOGLE:ab" gives null.
        int first = authorization == null ? -1 : authorization.indexOf(':');
        int last = authorization == null ? -1 : authorization.lastIndexOf(':');
        return first < 0 || last == first ? null : new String[]{authorization.substring(0, first),
                authorization.substring(first + 1, last), authorization.substring(last + 1)};
    }

    /**
     * Null unless the token is known, its user still exists, the header's type equals that user's
     * loginType and the header's user id equals that user's id.
     */
    private User authenticate(String authorization) {
        String[] parts = authorizationParts(authorization);
        Long owner = parts == null ? null : tokens.get(parts[1]);
        User user = owner == null ? null : users.get(owner);
        return user != null && user.loginType.equals(parts[0]) && parts[2].equals(String.valueOf(user.id)) ? user : null;
    }

    private ObjectNode ok() {
        return mapper.createObjectNode().put("code", SUCCESS);
    }

    private ObjectNode error(String code, String message) {
        return mapper.createObjectNode().put("code", code).put("message", message);
    }

    private long mediaId(String url) {
        // The same url always gets the same id; a new url takes the next lastId, so media ids
        // share one counter with every other id.
        return mediaIds.computeIfAbsent(url, u -> ++lastId);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH).format(new Date());
    }

    private static String zone() {
        // The JVM's default zone id, the fallback for every dateTimeZone the client leaves out.
        return TimeZone.getDefault().getID();
    }

    /**
     * Fills r with one page of items: listKey, hasMore and cursorKey (the next page's cursor). A
     * cursor is the offset of the page; "firstPage" or any other text starts at 0.
     */
    private ObjectNode page(ObjectNode r, String listKey, String cursorKey, List<? extends JsonNode> items, String cursor) {
        // Example with pageSize 10 and 23 items: "firstPage" answers items 0 to 9, hasMore true
        // and cursor "10"; "20" answers 20 to 22, hasMore false and a null cursor that
        // withoutNulls drops. A cursor past the end gives an empty page, a negative one starts at
        // 0.
        int from = 0;
        try {
            from = Math.max(0, Math.min(items.size(), Integer.parseInt(cursor)));
        } catch (NumberFormatException e) {
            // firstPage
        }
        int to = Math.min(items.size(), from + pageSize);
        r.putArray(listKey).addAll(items.subList(from, to));
        r.put("hasMore", to < items.size());
        r.put(cursorKey, to < items.size() ? String.valueOf(to) : null);
        return r;
    }

    //-- Endpoints ---------------------------------------------------------------------------------

    /**
     * @param s path after /_ah/api/: service, version, method, then the path parameters
     */
    private ObjectNode api(List<String> s, String authorization, byte[] bytes) throws IOException {
        // The method is the third segment whatever service and version are given; p holds the
        // rest. A p.get beyond the request's segments throws and so gives HTTP 400.
        String method = s.size() > 2 ? s.get(2) : "";
        List<String> p = s.subList(Math.min(3, s.size()), s.size());
        // An empty body becomes an empty object, so body.path(...) reads missing nodes and the
        // asText/asLong defaults apply.
        JsonNode body = bytes.length > 0 ? mapper.readTree(bytes) : mapper.createObjectNode();
        // Only the two logins run without a token; they take the credential from the Authorization
        // header instead.
        if (method.equals("loginWithFacebook") || method.equals("loginWithGoogle")) {
            return login(method.equals("loginWithFacebook") ? "FACEBOOK" : "GOOGLE", authorization);
        }
        User me = authenticate(authorization);
        // Checked before the method is looked at, so an unknown method with a bad token answers
        // MW8000, not 404.
        if (me == null) {
            return error(EXPIRED_TOKEN, "Unknown or expired token");
        }
        ObjectNode r = ok();
        switch (method) {
            //-- feed
            case "retrieveUploadURL":
                // Two fresh slots per call.
                r.putArray("simpleList").add(newUploadUrl()).add(newUploadUrl());
                return r;
            case "post":
                return post(me, body);
            case "listPosts":
                // The asker's own posts and those of users they follow, newest first.
                List<JsonNode> feed = new ArrayList<>();
                for (Post post : newestFirst()) {
                    if (post.owner == me.id || me.following.contains(post.owner)) {
                        feed.add(postJson(post, me));
                    }
                }
                return page(r, "feed", "nextPageCursor", feed, p.get(0));
            case "listUserPosts":
                return page(r, "feed", "nextPageCursor", userPosts(user(p, 0), me), p.get(1));
            case "retrievePost":
                // Path: post id, then owner id; an owner that does not match answers MW404.
                return (ObjectNode) r.set("post", postJson(post(p, 0, 1), me));
            case "editPost":
                // Only the asker's own post can be edited; a field missing from the body keeps its
                // value, except changed, which becomes now.
                Post edited = post(body.path("id").asLong(), me.id);
                edited.caption = body.path("caption").asText(edited.caption);
                edited.changed = body.path("changed").asText(now());
                edited.changedTimeZone = body.path("changedTimeZone").asText(zone());
                return r;
            case "deletePost":
                Post deleted = post(Long.parseLong(p.get(0)), me.id);
                // Positions are kept before the post goes, so the next score answered shows the
                // move the deletion caused.
                snapshotPositions();
                posts.remove(deleted.id);
                return r;
            case "report":
                post(p, 0, 1).reports.add(me.id);
                return r;
            case "favorite":
                post(p, 0, 1).favorites.add(me.id);
                return r;
            case "cancelFavorite":
                post(p, 0, 1).favorites.remove(me.id);
                return r;
            case "like":
                Post liked = post(p, 0, 1);
                // Only the first like makes a like id and a notification; notify skips likes on
                // one's own post.
                if (!liked.likes.containsKey(me.id)) {
                    liked.likes.put(me.id, ++lastId);
                    notify(liked.owner, me, "NEW_LIKE", liked, null);
                }
                return r;
            case "cancelLike":
                // Liking again later makes a new like id.
                post(p, 0, 1).likes.remove(me.id);
                return r;
            case "listLikes":
                List<JsonNode> likes = new ArrayList<>();
                for (Map.Entry<Long, Long> like : post(p, 0, 1).likes.entrySet()) {
                    likes.add(mapper.createObjectNode().put("id", like.getValue())
                            .set("user", userJson(users.get(like.getKey()), me)));
                }
                // Path: post id, owner id, cursor; likes come in the order made.
                return page(r, "likes", "nextPageCursor", likes, p.get(2));
            case "listComments":
                List<JsonNode> comments = new ArrayList<>();
                for (Comment comment : post(p, 0, 1).comments) {
                    comments.add(commentJson(comment, me));
                }
                return page(r, "comments", "nextPageCursor", comments, p.get(2));
            case "comment":
                Post commented = post(p, 0, 1);
                Comment comment = new Comment();
                comment.id = ++lastId;
                comment.user = me.id;
                // Missing text is stored as an empty string; date and zone default to now and the
                // JVM zone.
                comment.text = body.path("comment").asText("");
                comment.date = body.path("date").asText(now());
                comment.dateTimeZone = body.path("dateTimeZone").asText(zone());
                commented.comments.add(comment);
                notify(commented.owner, me, "NEW_COMMENT", commented, comment.text);
                return r;
            case "editComment":
                for (Comment c : post(p, 0, 1).comments) {
                    // The comment id comes from the body, not the path; only the comment's author
                    // may edit it.
                    if (c.id == body.path("id").asLong() && c.user == me.id) {
                        c.text = body.path("comment").asText(c.text);
                        return r;
                    }
                }
                return error(NOT_FOUND, "No such comment of yours");
            case "deleteComment":
                // Path: comment id, post id, owner id; the comment's author or the post's owner
                // may delete it.
                Post post = post(p, 1, 2);
                long commentId = Long.parseLong(p.get(0));
                return post.comments.removeIf(c -> c.id == commentId && (c.user == me.id || post.owner == me.id))
                        ? r : error(NOT_FOUND, "No such comment you may delete");
            //-- map
            case "listChallengesOnMap":
                // No location is given, so every challenge comes in seed order.
                return page(r, "challenges", "nextPageCursor", challengesNear(null, null, me), p.get(0));
            case "listUserChallenges":
                return page(r, "userChallenges", "nextPageCursor", userChallenges(Long.parseLong(p.get(0)), me), p.get(1));
            case "retrieveCountry":
                // Country ids are matched upper-cased; the figures are for the user in the second
                // path segment.
                JsonNode country = countries.get(p.get(0).toUpperCase(Locale.ROOT));
                if (country == null) {
                    return error(NOT_FOUND, "No such country");
                }
                return (ObjectNode) r.set("country", countryJson(country, user(p, 1)));
            case "retrieveCountries":
            case "retrieveVisitedCountries":
                User owner = user(p, 0);
                ArrayNode list = r.putArray("countries");
                for (JsonNode c : countries.values()) {
                    ObjectNode figures = countryJson(c, owner);
                    // Both methods build the same figures; the visited list keeps only countries
                    // with at least one completed challenge.
                    if (method.equals("retrieveCountries") || figures.path("visited").asBoolean()) {
                        list.add(figures);
                    }
                }
                return r;
            case "retrieveNearbyChallenges":
                List<JsonNode> nearby = challengesNear(Double.valueOf(p.get(0)), Double.valueOf(p.get(1)), me);
                // A seed without nearbyRadiusKm reads 0, keeping only challenges at the very
                // location; with -1/-1 no distance is set, so each challenge reads 0 and is kept
                // unless the radius is negative.
                nearby.removeIf(c -> c.path("distance").asDouble() > seed.path("nearbyRadiusKm").asDouble());
                r.putArray("challenges").addAll(nearby.subList(0, Math.min(pageSize, nearby.size())));
                return r.put("hasMore", false);
            case "searchChallenges":
                // Path: query, latitude, longitude, cursor; the query matches any part of the
                // title, ignoring case.
                List<JsonNode> found = challengesNear(Double.valueOf(p.get(1)), Double.valueOf(p.get(2)), me);
                found.removeIf(c -> !c.path("title").asText().toLowerCase(Locale.ROOT)
                        .contains(p.get(0).toLowerCase(Locale.ROOT)));
                return page(r, "challenges", "nextPageCursor", found, p.get(3));
            case "listChallenges":
                return listChallenges(r, Double.valueOf(p.get(0)), Double.valueOf(p.get(1)), body, me);
            case "suggestChallenge":
                ObjectNode suggestion = mapper.createObjectNode().put("id", ++lastId).put("userId", me.id)
                        .put("date", now());
                // Body fields are copied after id, userId and date, so a body with those keys
                // replaces them and the answered id is then the body's; a body that is not an
                // object throws.
                suggestion.setAll((ObjectNode) body);
                suggestions.add(suggestion);
                return r.put("responseString", String.valueOf(suggestion.path("id").asLong()));
            //-- users
            case "retrieveUploadURLProfilePicture":
                return r.put("responseString", newUploadUrl());
            case "updateUser":
                // A nickname equal, ignoring case, to another user's answers MW9035 and changes
                // nothing; without a nickname no check is made and the old one stays.
                String nickname = body.path("nickname").asText(null);
                for (User other : users.values()) {
                    if (other != me && nickname != null && nickname.equalsIgnoreCase(other.username)) {
                        return error(NICKNAME_IN_USE, "Nickname already in use");
                    }
                }
                me.username = nickname == null ? me.username : nickname;
                me.name = body.path("name").asText(me.name);
                // Missing name or picture keep their old values.
                me.pictureUrl = body.path("profilePictureURL").asText(me.pictureUrl);
                return r;
            case "retrieveLibs":
                return r.put("responseString", seed.path("libsHtml").asText());
            case "retrieveTeam":
                return (ObjectNode) r.set("members", seed.path("team"));
            case "retrieveUserProfile":
                User profile = user(p, 0);
                r.set("user", userJson(profile, me));
                // The profile answers its first page of posts under "posts" with "pageCursor",
                // unlike listUserPosts.
                return page(r, "posts", "pageCursor", userPosts(profile, me), "firstPage");
            case "retrieveUserStatistics":
                return statistics(r, user(p, 0));
            case "retrieveSocialNetworkList":
                r.put("success", true);
                // Inactive networks are listed too; userJson shows only active ones.
                r.putArray("socialNetworkList").addAll(me.networks.values());
                return r;
            case "saveSocialNetwork":
                return saveSocialNetwork(r, me, body);
            case "listFollowed":
            case "listFollowers":
                User of = user(p, 0);
                // Path: user id, cursor; ids of deleted users are skipped by usersJson.
                return page(r, "users", "pageCursor",
                        usersJson(method.equals("listFollowed") ? of.following : of.followers, me), p.get(1));
            case "searchUsers":
                String query = p.get(0).toLowerCase(Locale.ROOT);
                List<Long> matches = new ArrayList<>();
                for (User u : users.values()) {
                    // Matches name and nickname joined by a space, ignoring case, never the asker;
                    // all matches in creation order, unpaged.
                    if (u != me && ((u.name + " " + u.username).toLowerCase(Locale.ROOT).contains(query))) {
                        matches.add(u.id);
                    }
                }
                r.putArray("users").addAll(usersJson(matches, me));
                return r.put("hasMore", false);
            case "follow":
                User followed = user(p, 0);
                // Following oneself is ignored, and following again changes nothing and sends no
                // second notification.
                if (followed != me && me.following.add(followed.id)) {
                    followed.followers.add(me.id);
                    notify(followed.id, me, "NEW_FOLLOWER", null, null);
                }
                return r;
            case "cancelFollow":
                User unfollowed = user(p, 0);
                // No notification; unfollowing someone not followed changes nothing.
                me.following.remove(unfollowed.id);
                unfollowed.followers.remove(me.id);
                return r;
            case "updateMessagingToken":
                me.messagingToken = p.get(0);
                return r;
            case "listNotifications":
                List<JsonNode> mine = new ArrayList<>();
                for (int i = notifications.size() - 1; i >= 0; i--) {
                    if (notifications.get(i).owner == me.id) {
                        mine.add(notificationJson(notifications.get(i)));
                    }
                }
                // Path: cursor, then "true" to mark all the asker's notifications read; that
                // happens after the page is built, so the page shows them as they were and
                // totalNotRead is then 0.
                page(r, "notifications", "nextPageCursor", mine, p.get(0));
                if (Boolean.parseBoolean(p.get(1))) {
                    notifications.stream().filter(n -> n.owner == me.id).forEach(n -> n.read = true);
                }
                return r.put("totalNotRead", notRead(me));
            case "readNotification":
                for (Notification n : notifications) {
                    if (n.id == Long.parseLong(p.get(0)) && n.owner == me.id) {
                        n.read = true;
                        return r;
                    }
                }
                return error(NOT_FOUND, "No such notification");
            case "retrieveNotificationsStatus":
                return r.put("totalNotRead", notRead(me));
            case "listRanking":
                // Category id comes from the body, the cursor from the path.
                return ranking(r, me, body.path("id").asText(), p.get(0));
            case "retrieveRankingSetup":
                ArrayNode rankings = r.putArray("rankings");
                for (JsonNode category : seed.path("categories")) {
                    // One first page for every seed category, each as its own object.
                    rankings.add(ranking(mapper.createObjectNode(), me, category.path("id").asText(), "firstPage"));
                }
                return r;
            case "retrieveFriendsSetup":
                ArrayNode pages = r.putArray("friendsPages");
                for (JsonNode network : seed.path("socialNetworks")) {
                    // One empty page per seed network; users come only from listFriends.
                    pages.addObject().put("hasMore", false).set("socialNetwork", network);
                }
                return r;
            case "listFriends":
                // The cursor is the second path segment.
                return listFriends(r, me, body, p.get(1));
            case "deleteAccount":
                deleteAccount(me);
                return r;
            default:
                // Null makes handle answer 404.
                return null;
        }
    }

    private ObjectNode login(String type, String authorization) {
        String[] parts = authorizationParts(authorization);
        // The literal "null" counts as no credential. The header needs a last part for
        // authorizationParts, but it is not read here.
        if (parts == null || parts[1].isEmpty() || parts[1].equals("null")) {
            return error(BAD_REQUEST, "No credential in the Authorization header");
        }
        String credential = parts[1];
        // The same login type and credential always reach the same user; another type with the
        // same credential makes another user.
        Long id = logins.get(type + ":" + credential);
        boolean isNewUser = id == null;
        if (isNewUser) {
            User user = new User();
            user.id = id = ++lastId;
            user.loginType = type;
            user.credential = credential;
            user.name = "Explorer " + user.id;
            // A sign-up gives a nickname and the network's profile picture, which Welcome shows.
            user.username = "explorer" + user.id;
            // No upload made this url, so /media/ serves the placeholder for it.
            user.pictureUrl = baseUrl + "media/profile-" + user.id + ".jpg";
            users.put(user.id, user);
            logins.put(type + ":" + credential, user.id);
        }
        // A Facebook client goes on sending its access token; a Google client stores this token.
        String token = type.equals("FACEBOOK") ? credential : UUID.randomUUID().toString();
        // Each login adds a token; earlier tokens of the user stay valid.
        tokens.put(token, id);
        ObjectNode r = ok().put("token", token).put("isNewUser", isNewUser);
        // The user as seen by itself, so isMe is true.
        return (ObjectNode) r.set("user", userJson(users.get(id), users.get(id)));
    }

    private User user(List<String> p, int index) {
        // A non-numeric id throws NumberFormatException (HTTP 400); an unknown one throws
        // NoSuchElementException (MW404).
        User user = users.get(Long.parseLong(p.get(index)));
        if (user == null) {
            throw new NoSuchElementException("No such user " + p.get(index));
        }
        return user;
    }

    /**
     * The post of that id whose owner is that user; the owner is part of a post's path.
     */
    private Post post(long id, long owner) {
        Post post = posts.get(id);
        if (post == null || post.owner != owner) {
            throw new NoSuchElementException("No such post " + id + " of user " + owner);
        }
        return post;
    }

    private Post post(List<String> p, int idIndex, int ownerIndex) {
        return post(Long.parseLong(p.get(idIndex)), Long.parseLong(p.get(ownerIndex)));
    }

    private List<Post> newestFirst() {
        List<Post> list = new ArrayList<>(posts.values());
        // Descending id is newest first because ids only grow; the date from the body plays no
        // part.
        list.sort(Comparator.comparingLong((Post post) -> -post.id));
        return list;
    }

    private List<JsonNode> userPosts(User owner, User viewer) {
        List<JsonNode> list = new ArrayList<>();
        for (Post post : newestFirst()) {
            if (post.owner == owner.id) {
                list.add(postJson(post, viewer));
            }
        }
        return list;
    }

    /**
     * A post for a challenge completes it for its owner; the answer is the owner's new score.
     */
    private ObjectNode post(User me, JsonNode body) {
        // A missing challenge id reads -1, which is no seed id, so it answers MW404.
        long challenge = body.path("challenge").path("id").asLong(-1);
        if (!challenges.containsKey(challenge)) {
            return error(NOT_FOUND, "No such challenge " + challenge);
        }
        // Positions are kept before the post is added, so the answered score shows how far this
        // post moved its owner.
        snapshotPositions();
        Post post = new Post();
        post.id = ++lastId;
        post.owner = me.id;
        post.challenge = challenge;
        post.date = body.path("date").asText(now());
        post.dateTimeZone = body.path("dateTimeZone").asText(zone());
        // changed defaults to the post's own date and zone.
        post.changed = body.path("changed").asText(post.date);
        post.changedTimeZone = body.path("changedTimeZone").asText(post.dateTimeZone);
        post.caption = body.path("caption").asText(null);
        // Posts with the same url share one media id; a body without a url reads an empty string,
        // which also gets a single shared id.
        ObjectNode media = mapper.createObjectNode().put("id", mediaId(body.path("media").path("url").asText()));
        for (String key : new String[]{"type", "url", "thumbUrl", "width", "height", "aspectRatio"}) {
            // A key missing from the body is stored as a JSON null and is stripped when answered.
            media.set(key, body.path("media").get(key));
        }
        post.media = media;
        posts.put(post.id, post);
        // The KING_TRAVELLER score with its position among all users, including the owner's user
        // node.
        return (ObjectNode) ok().set("score", scoreJson(me, TRAVELLER, ranked(TRAVELLER, users.values()), me));
    }

    private String newUploadUrl() {
        // 32 hex characters, the path segment the upload must use.
        String slot = UUID.randomUUID().toString().replace("-", "");
        uploadSlots.add(slot);
        return baseUrl + "_ah/upload/" + slot;
    }

    /**
     * Stores the first part of a multipart body and answers the URL that serves it.
     */
    private ObjectNode upload(String contentType, byte[] body) {
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        // Example: "multipart/form-data; boundary="xyz"; charset=x" gives xyz: the text after
        // "boundary=" up to the next semicolon, quotes removed.
        String boundary = b < 0 ? "" : contentType.substring(b + 9).split(";")[0].replace("\"", "");
        // ISO-8859-1 maps each byte to one char, so indexes in the text are indexes in the body.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        // Only the first part is read: its headers end at the first blank line, its data at the
        // next "\r\n--boundary".
        int start = text.indexOf("--" + boundary);
        int headersEnd = start < 0 ? -1 : text.indexOf("\r\n\r\n", start);
        int end = headersEnd < 0 ? -1 : text.indexOf("\r\n--" + boundary, headersEnd);
        // No boundary, or no end to the first part, answers MW400.
        if (boundary.isEmpty() || end < 0) {
            return error(BAD_REQUEST, "A multipart body is expected");
        }
        String type = "application/octet-stream";
        String extension = "";
        for (String line : text.substring(start, headersEnd).split("\r\n")) {
            if (line.toLowerCase(Locale.ROOT).startsWith("content-type:")) {
                // 13 is the length of "content-type:"; the last such header line wins.
                type = line.substring(13).trim();
            }
            int dot = line.lastIndexOf('.');
            // Example: filename="trip.jpg" gives ".jpg", taken from the line's last dot up to the
            // closing quote, which must end the line.
            if (line.toLowerCase(Locale.ROOT).contains("filename=\"") && dot > 0 && line.endsWith("\"")) {
                extension = line.substring(dot, line.length() - 1);
            }
        }
        String file = UUID.randomUUID().toString().replace("-", "") + extension;
        // Bytes come from the original array, so binary data is stored unchanged; +4 skips the
        // blank line.
        files.put(file, Arrays.copyOfRange(body, headersEnd + 4, end));
        fileTypes.put(file, type);
        return ok().put("url", baseUrl + "media/" + file);
    }

    private ObjectNode listChallenges(ObjectNode r, Double lat, Double lng, JsonNode body, User me) {
        // Ids the client already has; the page is the nearest pageSize challenges not among them.
        Set<Long> retrieved = new LinkedHashSet<>();
        for (JsonNode id : body.path("longList")) {
            retrieved.add(id.asLong());
        }
        List<JsonNode> rest = challengesNear(lat, lng, me);
        rest.removeIf(c -> retrieved.contains(c.path("id").asLong()));
        // Example with pageSize 10 and 25 challenges: an empty longList answers 10 and cursor
        // "10"; sending those 10 back answers the next 10 and "20"; then 5, hasMore false and no
        // cursor.
        List<JsonNode> taken = rest.subList(0, Math.min(pageSize, rest.size()));
        for (JsonNode c : taken) {
            retrieved.add(c.path("id").asLong());
        }
        r.putArray("challenges").addAll(taken);
        // Echoes the union of sent and new ids, the list the client sends back next time.
        retrieved.forEach(r.putArray("alreadyRetrieved")::add);
        r.put("hasMore", rest.size() > taken.size());
        return r.put("proximityCursor", rest.size() > taken.size() ? String.valueOf(retrieved.size()) : null);
    }

    private List<JsonNode> userChallenges(long challenge, User viewer) {
        List<JsonNode> list = new ArrayList<>();
        Set<Long> seen = new HashSet<>();
        for (Post post : posts.values()) {
            // One entry per user, their first post for this challenge; the entry's id is that
            // post's id.
            if (post.challenge == challenge && seen.add(post.owner)) {
                ObjectNode n = mapper.createObjectNode().put("id", post.id);
                n.set("challenge", challengeJson(challenges.get(challenge), viewer, null, null));
                n.set("user", userJson(users.get(post.owner), viewer));
                list.add(n.set("userMedia", post.media));
            }
        }
        return list;
    }

    private ObjectNode saveSocialNetwork(ObjectNode r, User me, JsonNode body) {
        String networkId = body.path("network").path("id").asText();
        JsonNode network = null;
        for (JsonNode n : seed.path("socialNetworks")) {
            // Only networks listed in the seed can be saved; the last seed entry with that id is
            // used.
            network = n.path("id").asText().equals(networkId) ? n : network;
        }
        if (network == null) {
            return error(BAD_REQUEST, "No such social network " + networkId);
        }
        ObjectNode saved = me.networks.get(networkId);
        // The first save creates the entry with its own id; later saves update it.
        if (saved == null) {
            saved = mapper.createObjectNode().put("id", ++lastId);
            saved.set("network", network);
            me.networks.put(networkId, saved);
        }
        // A body without userIdentifier keeps the saved one; active is set every time, and a
        // missing one reads false.
        saved.put("userIdentifier", body.path("userIdentifier").asText(saved.path("userIdentifier").asText(null)));
        saved.put("active", body.path("active").asBoolean());
        return (ObjectNode) r.put("success", true).set("socialNetwork", saved);
    }

    /**
     * ALL lists every other user; FACEBOOK and TWITTER the users with one of the given ids there.
     */
    private ObjectNode listFriends(ObjectNode r, User me, JsonNode body, String cursor) {
        // Without a network in the body every other user is a friend; for any other network id,
        // users whose networkId there is among the body's userIds, so GOOGLE and INSTAGRAM match
        // too.
        String network = body.path("network").path("id").asText("ALL");
        Set<String> ids = new HashSet<>();
        for (JsonNode id : body.path("userIds")) {
            ids.add(id.asText());
        }
        List<Long> friends = new ArrayList<>();
        for (User u : users.values()) {
            if (u != me && (network.equals("ALL") || ids.contains(networkId(u, network)))) {
                friends.add(u.id);
            }
        }
        // Echoed only when the body sent a network object; otherwise null, which withoutNulls
        // drops.
        r.set("socialNetwork", body.path("network").isObject() ? body.path("network") : null);
        return page(r, "users", "pageCursor", usersJson(friends, me), cursor);
    }

    private void deleteAccount(User me) {
        // Positions are kept first, so other users' next scores show the move the removal caused.
        snapshotPositions();
        users.remove(me.id);
        posts.values().removeIf(post -> post.owner == me.id);
        for (Post post : posts.values()) {
            post.likes.remove(me.id);
            post.favorites.remove(me.id);
            post.reports.remove(me.id);
            post.comments.removeIf(c -> c.user == me.id);
        }
        for (User u : users.values()) {
            u.followers.remove(me.id);
            u.following.remove(me.id);
        }
        // Tokens and the login go too, so the same credential later signs up a new user.
        tokens.values().removeIf(id -> id == me.id);
        logins.values().removeIf(id -> id == me.id);
        // Notifications the user received and those they caused are both removed.
        notifications.removeIf(n -> n.owner == me.id || n.user == me.id);
    }

    private void notify(long owner, User actor, String type, Post post, String comment) {
        // No notification for acting on one's own post or account.
        if (owner == actor.id) {
            return;
        }
        Notification n = new Notification();
        n.id = ++lastId;
        n.owner = owner;
        n.user = actor.id;
        n.type = type;
        n.post = post == null ? 0 : post.id;
        n.comment = comment;
        n.date = now();
        n.dateTimeZone = zone();
        notifications.add(n);
    }

    private int notRead(User me) {
        return (int) notifications.stream().filter(n -> n.owner == me.id && !n.read).count();
    }

    //-- Scores, ranking and figures ---------------------------------------------------------------

    /**
     * Ids of the challenges the user completed, i.e. posted for.
     */
    private Set<Long> done(User user) {
        // A set, so several posts for one challenge count it once.
        Set<Long> done = new LinkedHashSet<>();
        for (Post post : posts.values()) {
            if (post.owner == user.id) {
                done.add(post.challenge);
            }
        }
        return done;
    }

    private Set<String> visitedCountries(User user) {
        Set<String> visited = new LinkedHashSet<>();
        for (long challenge : done(user)) {
            // The seed's text country ids of the completed challenges.
            visited.add(challenges.get(challenge).path("country").asText());
        }
        return visited;
    }

    private static boolean counts(JsonNode challenge, String category) {
        return TRAVELLER.equals(category) || category.equals(challenge.path("challengeCategory").asText());
    }

    /**
     * Points of the completed challenges that count for the category: all of them for
     * KING_TRAVELLER, else those of that category.
     */
    private long points(User user, String category) {
        // Example: completed challenges worth 50 in category A and 30 in B give 80 for
        // KING_TRAVELLER and 50 for A.
        long points = 0;
        for (long challenge : done(user)) {
            points += counts(challenges.get(challenge), category) ? challenges.get(challenge).path("points").asLong() : 0;
        }
        return points;
    }

    private long maxPoints(String category) {
        // The points a user would have with every seed challenge done; the denominator of a
        // score's percentage.
        long points = 0;
        for (JsonNode challenge : challenges.values()) {
            points += counts(challenge, category) ? challenge.path("points").asLong() : 0;
        }
        return points;
    }

    /**
     * The users ordered by points in the category, highest first, ties by id.
     */
    private List<User> ranked(String category, Collection<User> among) {
        List<User> list = new ArrayList<>(among);
        // Points are negated so the highest comes first. Example: users 1001 with 40, 1002 with 80
        // and 1003 with 40 rank 1002, 1001, 1003.
        list.sort(Comparator.comparingLong((User u) -> -points(u, category)).thenComparingLong(u -> u.id));
        return list;
    }

    /**
     * Keeps every user's position, so that scores answered later tell how it moved.
     */
    private void snapshotPositions() {
        for (JsonNode category : seed.path("categories")) {
            List<User> ranking = ranked(category.path("id").asText(), users.values());
            for (int i = 0; i < ranking.size(); i++) {
                // Positions start at 1, one entry per user and seed category, overwritten at each
                // snapshot.
                previousPositions.put(ranking.get(i).id + ":" + category.path("id").asText(), (long) i + 1);
            }
        }
    }

    private JsonNode category(String id) {
        for (JsonNode category : seed.path("categories")) {
            if (category.path("id").asText().equals(id)) {
                return category;
            }
        }
        // Null for an id not in the seed; ranking then answers MW404.
        return null;
    }

    /**
     * @param ranking the ranking that gives the position; positionStatus is the move in the whole
     *                ranking since the last change of scores (positive = up)
     * @param viewer  the user asking, or null to leave out the score's user
     */
    private ObjectNode scoreJson(User user, String category, List<User> ranking, User viewer) {
        long points = points(user, category);
        long max = maxPoints(category);
        long position = ranking.indexOf(user) + 1;
        long global = ranked(category, users.values()).indexOf(user) + 1;
        ObjectNode n = mapper.createObjectNode();
        // One score per user and category, so the same id comes back in every ranking.
        n.put("id", user.id * 100 + seedIndex(category));
        n.put("score", points);
        n.set("challengeCategory", category(category));
        // Example: 30 of 120 points is 25.0; a category with no points at all gives 0.
        n.put("percentage", max == 0 ? 0d : points * 100d / max);
        n.put("position", position);
        // Example: previous position 5, now 3, gives +2; a user with no kept position gets 0.
        n.put("positionStatus", previousPositions.getOrDefault(user.id + ":" + category, global) - global);
        return viewer == null ? n : (ObjectNode) n.set("user", userJson(user, viewer));
    }

    private int seedIndex(String category) {
        int i = 0;
        for (JsonNode c : seed.path("categories")) {
            i++;
            if (c.path("id").asText().equals(category)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * KING_FRIENDS ranks the KING_TRAVELLER scores of the asking user and the users they follow;
     * they are the same scores (ids) as in KING_TRAVELLER, so they keep its positions.
     */
    private ObjectNode ranking(ObjectNode r, User me, String category, String cursor) {
        // The error replaces r, so nothing else is answered.
        if (category(category) == null) {
            return error(NOT_FOUND, "No such category " + category);
        }
        String counted = FRIENDS.equals(category) ? TRAVELLER : category;
        List<User> among = new ArrayList<>();
        for (User u : users.values()) {
            if (!FRIENDS.equals(category) || u == me || me.following.contains(u.id)) {
                among.add(u);
            }
        }
        List<User> ranking = ranked(counted, among);
        // Users with no points in the category are left out.
        ranking.removeIf(u -> points(u, counted) == 0);
        List<JsonNode> scores = new ArrayList<>();
        for (User u : ranking) {
            scores.add(scoreJson(u, counted, ranked(counted, users.values()), me));
        }
        r.set("challengeCategory", category(category));
        return page(r, "scores", "pageCursor", scores, cursor);
    }

    private ObjectNode countryJson(JsonNode country, User user) {
        ObjectNode n = mapper.createObjectNode();
        for (String key : new String[]{"id", "name", "motto", "color"}) {
            n.set(key, country.get(key));
        }
        String id = country.path("id").asText();
        Set<Long> done = done(user);
        int total = 0;
        int doneCount = 0;
        long max = 0;
        long score = 0;
        for (JsonNode challenge : challenges.values()) {
            if (challenge.path("country").asText().equals(id)) {
                total++;
                // Example: a country with challenges of 10, 20 and 30 points where the user did
                // the 20 one gives score 20, maxScore 60, 1 of 3 done and donePercentage about
                // 33.3.
                max += challenge.path("points").asLong();
                doneCount += done.contains(challenge.path("id").asLong()) ? 1 : 0;
                score += done.contains(challenge.path("id").asLong()) ? challenge.path("points").asLong() : 0;
            }
        }
        JsonNode media = null;
        for (Post post : posts.values()) {
            // Later posts overwrite earlier ones, so this is the media of the user's last post in
            // the country.
            media = post.owner == user.id && challenges.get(post.challenge).path("country").asText().equals(id) ? post.media : media;
        }
        n.put("score", score);
        n.put("maxScore", max);
        // The country's share of all points; Math.max(1, ...) avoids dividing by zero when the
        // seed has none. Example: 60 of 600 gives 10.0.
        n.put("worldPercentage", max * 100d / Math.max(1, maxPoints(TRAVELLER)));
        n.put("visited", doneCount > 0);
        n.put("totalChallenges", total);
        n.put("totalDoneChallenges", doneCount);
        n.put("donePercentage", total == 0 ? 0d : doneCount * 100d / total);
        return (ObjectNode) n.set("userMedia", media);
    }

    private ObjectNode statistics(ObjectNode r, User user) {
        Set<Long> done = done(user);
        // Example: 3 of 12 countries visited gives 25.0.
        r.put("globalVisitedPercentage", visitedCountries(user).size() * 100d / Math.max(1, countries.size()));
        ArrayNode continents = r.putArray("continents");
        for (JsonNode continent : seed.path("continents")) {
            String id = continent.path("id").asText();
            int total = 0;
            int doneCount = 0;
            for (JsonNode challenge : challenges.values()) {
                // Each challenge's country must be in the seed's countries, or this throws and the
                // request gets HTTP 400.
                if (countries.get(challenge.path("country").asText()).path("continent").asText().equals(id)) {
                    total++;
                    doneCount += done.contains(challenge.path("id").asLong()) ? 1 : 0;
                }
            }
            // donePercentage counts challenges, not points; a continent without challenges gives
            // 0.
            ObjectNode n = continents.addObject().put("id", id).put("name", continent.path("name").asText())
                    .put("donePercentage", total == 0 ? 0d : doneCount * 100d / total);
            ArrayNode list = n.putArray("countries");
            for (JsonNode country : countries.values()) {
                if (country.path("continent").asText().equals(id)) {
                    list.add(countryJson(country, user));
                }
            }
        }
        return r;
    }

    //-- Models ------------------------------------------------------------------------------------

    private static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        // Haversine great-circle distance with a mean earth radius of 6371 km.
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * Every challenge, nearest first with its distance when a location is given (-1/-1 is none),
     * else in seed order.
     */
    private List<JsonNode> challengesNear(Double lat, Double lng, User viewer) {
        List<JsonNode> list = new ArrayList<>();
        for (JsonNode challenge : challenges.values()) {
            list.add(challengeJson(challenge, viewer, lat, lng));
        }
        // The sort is stable, and a challenge without a distance reads 0, so without a location
        // seed order stays.
        list.sort(Comparator.comparingDouble(c -> c.path("distance").asDouble()));
        return list;
    }

    private ObjectNode challengeJson(JsonNode challenge, User viewer, Double lat, Double lng) {
        // A copy, so the seed's challenge is never changed.
        ObjectNode n = challenge.deepCopy();
        JsonNode country = countries.get(challenge.path("country").asText());
        n.set("challengeCategory", category(challenge.path("challengeCategory").asText()));
        if (viewer != null) {
            // The app stores the challenge's country with the viewer's figures.
            n.set("country", countryJson(country, viewer));
        } else {
            ObjectNode countryRef = n.putObject("country");
            for (String key : new String[]{"id", "name", "motto", "color"}) {
                countryRef.set(key, country.get(key));
            }
            countryRef.put("score", 0);
        }
        for (JsonNode continent : seed.path("continents")) {
            // The country's continent from the seed; if several share the id, the last one wins.
            if (continent.path("id").asText().equals(country.path("continent").asText())) {
                n.set("continent", continent);
            }
        }
        JsonNode userMedia = null;
        for (Post post : posts.values()) {
            // The viewer's first post for this challenge, in creation order, marks it done and
            // gives its media.
            if (viewer != null && post.owner == viewer.id && post.challenge == challenge.path("id").asLong() && userMedia == null) {
                userMedia = post.media;
            }
        }
        n.put("done", userMedia != null);
        n.set("userMedia", userMedia);
        // -1/-1 means no location, so no distance key is set.
        if (lat != null && lng != null && !(lat == -1 && lng == -1)) {
            n.put("distance", distanceKm(lat, lng, challenge.path("latitude").asDouble(), challenge.path("longitude").asDouble()));
        }
        return n;
    }

    /**
     * The id the user has on a network: the one saved in settings, or the Facebook login
     * credential for a Facebook user.
     */
    private static String networkId(User user, String network) {
        ObjectNode saved = user.networks.get(network);
        // An active saved network wins; otherwise the login credential when the network is the
        // login type, which also gives a Google user's googleId.
        if (saved != null && saved.path("active").asBoolean()) {
            return saved.path("userIdentifier").asText(null);
        }
        return network.equals(user.loginType) ? user.credential : null;
    }

    private ObjectNode userJson(User user, User viewer) {
        ObjectNode n = mapper.createObjectNode().put("id", user.id);
        n.put("facebookId", networkId(user, "FACEBOOK"));
        n.put("googleId", networkId(user, "GOOGLE"));
        n.put("twitterId", networkId(user, "TWITTER"));
        n.put("instagramId", networkId(user, "INSTAGRAM"));
        n.put("isMe", viewer != null && viewer.id == user.id);
        n.put("toBeInvited", false);
        n.put("inviteSent", false);
        user.followers.forEach(n.putArray("followers")::add);
        user.following.forEach(n.putArray("following")::add);
        n.put("name", user.name);
        n.put("username", user.username);
        // Every user has a picture (the app stores it by its id, and its url is unique there); a new
        // user's is a default one of its own.
        String picture = user.pictureUrl != null ? user.pictureUrl : baseUrl + "media/profile-" + user.id + ".jpg";
        // mediaId gives the same id for the same url every time; type is fixed at 1.
        n.putObject("profilePicture").put("id", mediaId(picture)).put("type", 1).put("url", picture).put("thumbUrl", picture);
        ArrayNode networks = n.putArray("socialNetworks");
        for (ObjectNode network : user.networks.values()) {
            if (network.path("active").asBoolean()) {
                networks.add(network);
            }
        }
        ArrayNode scores = n.putArray("userScores");
        for (JsonNode category : seed.path("categories")) {
            String id = category.path("id").asText();
            if (!FRIENDS.equals(id)) {
                // Scores for every seed category but KING_FRIENDS, without a nested user (viewer
                // null), each positioned among all users.
                scores.add(scoreJson(user, id, ranked(id, users.values()), null));
            }
        }
        n.put("totalPoints", points(user, TRAVELLER));
        n.put("totalVisitedCountries", visitedCountries(user).size());
        return n.put("totalDoneChallenges", done(user).size());
    }

    private List<JsonNode> usersJson(Collection<Long> ids, User viewer) {
        List<JsonNode> list = new ArrayList<>();
        // Deleted users are skipped; order follows the given collection.
        for (long id : ids) {
            if (users.containsKey(id)) {
                list.add(userJson(users.get(id), viewer));
            }
        }
        return list;
    }

    private ObjectNode postJson(Post post, User viewer) {
        ObjectNode n = mapper.createObjectNode().put("id", post.id);
        n.put("date", post.date);
        n.put("dateTimeZone", post.dateTimeZone);
        n.put("changed", post.changed);
        n.put("changedTimeZone", post.changedTimeZone);
        n.put("caption", post.caption);
        n.set("user", userJson(users.get(post.owner), viewer));
        n.set("media", post.media);
        n.set("challenge", challengeJson(challenges.get(post.challenge), viewer, null, null));
        n.put("comments", post.comments.size());
        n.put("likes", post.likes.size());
        // liked, commented, reported and favorite are from the viewer's side, so viewer must not
        // be null.
        n.put("liked", post.likes.containsKey(viewer.id));
        n.put("commented", post.comments.stream().anyMatch(c -> c.user == viewer.id));
        n.put("reported", post.reports.contains(viewer.id));
        n.put("creative", false);
        return n.put("favorite", post.favorites.contains(viewer.id));
    }

    private ObjectNode commentJson(Comment comment, User viewer) {
        ObjectNode n = mapper.createObjectNode().put("id", comment.id);
        n.set("user", userJson(users.get(comment.user), viewer));
        return n.put("comment", comment.text).put("date", comment.date).put("dateTimeZone", comment.dateTimeZone);
    }

    private ObjectNode notificationJson(Notification notification) {
        User actor = users.get(notification.user);
        // The post may be gone after a deletion; imagePostUrl is then null and dropped.
        Post post = posts.get(notification.post);
        ObjectNode n = mapper.createObjectNode().put("id", notification.id).put("type", notification.type)
                .put("ownerId", notification.owner).put("userId", notification.user)
                .put("userName", actor == null ? null : actor.name)
                .put("userProfilePicture", actor == null ? null : actor.pictureUrl)
                .put("comment", notification.comment).put("read", notification.read)
                .put("date", notification.date).put("dateTimeZone", notification.dateTimeZone);
        if (notification.post != 0) {
            n.put("postId", notification.post);
            // The thumbnail url, or the full url when the media has no thumbUrl.
            n.put("imagePostUrl", post == null ? null : post.media.path("thumbUrl").asText(post.media.path("url").asText(null)));
        }
        return n;
    }
}
