/*
 * Keeps the local feed of posts, each keyed by a composed string made of post id and user id and
 * linked to its challenge, media and user. saveAsync merges a page of remote posts inside one
 * transaction on a background thread. It then deletes local posts in that page's changed-date
 * range that the page no longer holds, together with their media and user-challenge rows. Queries
 * return the feed or one user's posts, newest changed first, or one post by composed id.
 * resetLocalChanges clears the full-screen flag, which prepareSave never sets.
 */
package com.jd.maxplore.offline.database.dao;

import androidx.annotation.NonNull;

import com.jd.maxplore.model.offlinedatabase.database.MXPostModel;
import com.jd.maxplore.offline.database.ObjectBox;
import com.jd.maxplore.offline.database.entity.MXChallenge;
import com.jd.maxplore.offline.database.entity.MXMedia;
import com.jd.maxplore.offline.database.entity.MXPost;
import com.jd.maxplore.offline.database.entity.MXPost_;
import com.jd.maxplore.offline.database.entity.MXUser;

import io.objectbox.Box;
import io.objectbox.query.Query;

import java.util.ArrayList;
import java.util.List;

public class MXPostDao {

    private static Box<MXPost> getBox() {
        return ObjectBox.get().boxFor(MXPost.class);
    }

    public static long put(MXPost object) {
        return getBox().put(object);
    }

    public static void put(List<MXPost> objects) {
        getBox().put(objects);
    }

    /**
     * Does nothing when no post has that composed id; unlike the sync deletion, this removes only
     * the post row and leaves its media and user-challenge rows.
     */
    public static void delete(@NonNull String composedId) {
        MXPost post = get(composedId);
        if (post != null) {
            getBox().remove(post);
        }
    }

    /**
     * findFirst, unlike findUnique, returns one row instead of throwing when several share the
     * composed id.
     */
    public static MXPost get(@NonNull String composedId) {
        return getBox().query().equal(MXPost_.composedId, composedId).build().findFirst();
    }

    /**
     * Covers every stored post, newest changed first.
     */
    public static Query<MXPost> getPostsQuery() {
        return getBox().query().orderDesc(MXPost_.changed).build();
    }

    /**
     * Needs a non-empty list, since its first and last elements set the changed-date range;
     * saveAsync checks this before calling.
     */
    private static void syncDeletionPosts(List<MXPostModel> remoteObjects) {

        // get composed IDs from remote objects
        List<String> remoteComposedIds = new ArrayList<>();
        // Composed ids from the page are built the same way prepareSave builds them, so they can
        // be compared with the stored ones.
        for (MXPostModel remoteObject : remoteObjects) {
            remoteComposedIds.add(generateComposedId(remoteObject));
        }

        // get posts from local DB by filtering changed date time
        List<MXPost> mxPosts = getBox()
                .query()
                .orderDesc(MXPost_.changed)
                .between(MXPost_.changed, remoteObjects.get(0).getChanged(), remoteObjects.get(remoteObjects.size() - 1).getChanged())
                .build()
                .find();

        // check posts IDs in API result-set with local DB result-set IDs
        for (MXPost mxPost : mxPosts) {
            // A stored post in the range whose composed id is missing from the page is treated as
            // removed. For example, page "7-2" and "9-2" against stored "7-2", "8-2" and "9-2"
            // deletes "8-2".
            if (!remoteComposedIds.contains(mxPost.getComposedId())) {
                MXMediaDao.delete(mxPost.getMedia().getTarget()); // necessary to delete media
                // The user-challenge row is found by the post's user and challenge target ids, so
                // it goes before the post row that holds them.
                MXUserChallengeDao.delete(mxPost.getUser().getTargetId(), mxPost.getChallenge().getTargetId()); // necessary to delete user challenges
                getBox().remove(mxPost);
            }
        }
    }

    /**
     * Same newest-first order as the feed, limited to rows whose userId matches.
     */
    public static Query<MXPost> getUserPostsQuery(long userId) {
        return getBox().query().orderDesc(MXPost_.changed).equal(MXPost_.userId, userId).build();
    }

    /**
     * Works like syncDeletionPosts but also filters on the first remote post's user id, so every
     * post in the page should belong to that user.
     */
    private static void syncDeletionUserPosts(List<MXPostModel> remoteObjects) {

        // get composed IDs from remote objects
        List<String> remoteComposedIds = new ArrayList<>();
        for (MXPostModel remoteObject : remoteObjects) {
            remoteComposedIds.add(generateComposedId(remoteObject));
        }

        // get posts from local DB by filtering changed date time
        List<MXPost> mxPosts = getBox()
                .query()
                .orderDesc(MXPost_.changed)
                .equal(MXPost_.userId, remoteObjects.get(0).getUser().getId())
                .between(MXPost_.changed, remoteObjects.get(0).getChanged(), remoteObjects.get(remoteObjects.size() - 1).getChanged())
                .build()
                .find();

        // check posts IDs in API result-set with local DB result-set IDs
        for (MXPost mxPost : mxPosts) {
            // Posts of that user in the range that the page lacks lose their media and
            // user-challenge rows before the post row is removed.
            if (!remoteComposedIds.contains(mxPost.getComposedId())) {
                MXMediaDao.delete(mxPost.getMedia().getTarget()); // necessary to delete media
                MXUserChallengeDao.delete(mxPost.getUser().getTargetId(), mxPost.getChallenge().getTargetId()); // necessary to delete user challenges
                getBox().remove(mxPost);
            }
        }
    }

    /**
     * Returns a query rather than a row, so the caller can observe one post for changes.
     */
    public static Query<MXPost> getSinglePostQuery(@NonNull String composedId) {
        return getBox()
                .query()
                .equal(MXPost_.composedId, composedId)
                .build();
    }

    /**
     * Clears onFullScreenMode on each post that has it set and writes them all back with one put;
     * if none are set, the put receives an empty list.
     */
    public static void resetLocalChanges() {
        List<MXPost> mxPosts = getBox().query().equal(MXPost_.onFullScreenMode, true).build().find();

        for (MXPost mxPost : mxPosts) {
            mxPost.setOnFullScreenMode(false);
        }

        getBox().put(mxPosts);
    }

    private static String generateComposedId(@NonNull MXPostModel remotePost) {
        return generateComposedId(remotePost.getId(), remotePost.getUser().getId());
    }

    /**
     * Example: post 15 by user 3 gives "15-3", so the same post id under another user is kept as a
     * separate row.
     */
    public static String generateComposedId(long postId, long userId) {
        return postId + "-" + userId;
    }

    /**
     * Returns at once. Deletion sync runs only for a non-empty page, so an empty result never
     * deletes anything; userPosts picks the per-user variant.
     */
    public static void saveAsync(@NonNull List<MXPostModel> remoteObjects, boolean userPosts) {
        // In one write transaction: saves of the same rows from other threads wait, so none inserts a row twice.
        new Thread(() -> ObjectBox.get().runInTx(() -> {
            List<MXPost> posts = new ArrayList<>();
            for (MXPostModel remoteObject : remoteObjects) {
                MXPost post = prepareSave(remoteObject);
                posts.add(post);
            }

            put(posts);

            // The size check guards the get(0) and last-element reads in both sync methods.
            if (remoteObjects.size() > 0) {
                if (userPosts) {
                    syncDeletionUserPosts(remoteObjects);
                } else {
                    syncDeletionPosts(remoteObjects);
                }
            }
        })).start();
    }

    public static MXPost save(@NonNull MXPostModel remoteObject) {
        MXPost object = prepareSave(remoteObject);
        put(object);
        return object;
    }

    /**
     * Each call also saves the post's challenge, media and user through their DAOs, so one post
     * write touches rows in four boxes; a new post gets only its composed id, and its local id is
     * left to put.
     */
    private static MXPost prepareSave(@NonNull MXPostModel remoteObject) {
        String composedId = generateComposedId(remoteObject);

        MXPost object = get(composedId);

        if (object == null) {
            object = new MXPost();
            object.setComposedId(composedId);
        }

        MXChallenge mxChallenge = MXChallengeDao.save(remoteObject.getChallenge());
        MXMedia mxMedia = MXMediaDao.save(remoteObject.getMedia());
        MXUser mxUser = MXUserDao.save(remoteObject.getUser());

        object.setChallenge(mxChallenge);
        object.setMedia(mxMedia);
        object.setUser(mxUser);
        // The scalar fields are copied as given, without defaults; onFullScreenMode is left alone,
        // so a post stays in full-screen mode across syncs until resetLocalChanges clears it.
        object.setDate(remoteObject.getDate());
        object.setDateTimeZone(remoteObject.getDateTimeZone());
        object.setChanged(remoteObject.getChanged());
        object.setChangedTimeZone(remoteObject.getChangedTimeZone());
        object.setCaption(remoteObject.getCaption());
        object.setCommented(remoteObject.getCommented());
        object.setCommentsCount(remoteObject.getCommentsCount());
        object.setLiked(remoteObject.getLiked());
        object.setLikesCount(remoteObject.getLikesCount());
        object.setFavorited(remoteObject.getFavorited());
        object.setCreative(remoteObject.getCreative());
        object.setReported(remoteObject.getReported());

        return object;
    }
}
