/*
 * Keeps posts in the local ObjectBox store and syncs them with the remote posts, likes and
 * favorites services. One of the getPosts or getPost overloads must run first. It sets the
 * inherited query plus the mode flags and ids that loadRemoteList later reads, so one instance
 * serves one list at a time and the latest call wins. The returned paged list reads from the store
 * and carries the base class's boundary callback, and remote pages are written to the store, which
 * is how fetched posts reach the list. Post actions update the stored post after the remote call
 * or, for reports, before it.
 */
package com.jd.maxplore.screens.posts.model;

import androidx.lifecycle.LiveData;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.jd.maxplore.model.MaxplorePreferences;
import com.jd.maxplore.model.MaxploreRepositoryList;
import com.jd.maxplore.model.NetworkState;
import com.jd.maxplore.model.restservice.ResponseCallback;
import com.jd.maxplore.model.restservice.response.MXResponseFeed;
import com.jd.maxplore.model.restservice.response.MXResponseFeedAction;
import com.jd.maxplore.model.restservice.response.MXResponsePost;
import com.jd.maxplore.model.restservice.services.FavoritesService;
import com.jd.maxplore.model.restservice.services.LikesService;
import com.jd.maxplore.model.restservice.services.PostsService;
import com.jd.maxplore.offline.database.dao.MXPostDao;
import com.jd.maxplore.offline.database.entity.MXPost;
import com.jd.maxplore.offline.monitor.Connection;

import io.objectbox.android.ObjectBoxDataSource;

import java.util.ArrayList;

public class PostsRepository extends MaxploreRepositoryList<MXPost> {
    private PostsService postsService;
    private LikesService likesService;
    private FavoritesService favoritesService;

    /**
     * Post and owner ids for single-post mode; ownerId also selects the user in user-posts mode.
     */
    private long postId;
    private long ownerId;

    /**
     * Mode flags read by loadRemoteList to choose which remote call to make; each getter leaves at
     * most one of them true.
     */
    private boolean singlePostMode;
    private boolean userPostsMode;

    public PostsRepository(LiveData<Connection> currentConnection) {
        super(currentConnection);
        postsService = new PostsService();
        likesService = new LikesService();
        favoritesService = new FavoritesService();
    }

    public LiveData<PagedList<MXPost>> getPosts() {
        query = MXPostDao.getPostsQuery();
        singlePostMode = false;
        userPostsMode = false;
        return retrievePosts();
    }

    public LiveData<PagedList<MXPost>> getPosts(long ownerId) {
        query = MXPostDao.getUserPostsQuery(ownerId);
        singlePostMode = false;
        userPostsMode = true;
        this.ownerId = ownerId;
        return retrievePosts();
    }

    public LiveData<PagedList<MXPost>> getPost(String composedId) {
        query = MXPostDao.getSinglePostQuery(composedId);
        singlePostMode = true;
        userPostsMode = false;
        // The composed id has the form "postId-ownerId", so "123-45" gives postId 123 and ownerId
        // 45.
        postId = Long.parseLong(composedId.split("-")[0]);
        ownerId = Long.parseLong(composedId.split("-")[1]);
        return retrievePosts();
    }

    public LiveData<PagedList<MXPost>> getPost(long postId, long ownerId) {
        // The same single-post mode, with the composed id generated from the two ids.
        query = MXPostDao.getSinglePostQuery(MXPostDao.generateComposedId(postId, ownerId));
        singlePostMode = true;
        userPostsMode = false;
        this.postId = postId;
        this.ownerId = ownerId;
        return retrievePosts();
    }

    public MXPost findPost(String composedId) {
        return MXPostDao.get(composedId);
    }

    @Override
    @Deprecated
    public LiveData<PagedList<MXPost>> getPagedList(Object... parameters) {
        // Yields no list; lists come from the getPosts and getPost overloads, which set the query
        // and mode first.
        return null;
    }

    @Override
    public void onConnected() {
        //do nothing
    }

    private LiveData<PagedList<MXPost>> retrievePosts() {
        // Pages of 50 without placeholders, read from the ObjectBox query set by the calling
        // getter.
        PagedList.Config config = new PagedList.Config.Builder()
                .setEnablePlaceholders(false)
                .setPageSize(50).build();

        // Marked loaded at once, since stored posts can show before any remote call.
        networkState.postValue(NetworkState.LOADED);
        return new LivePagedListBuilder<>(new ObjectBoxDataSource.Factory<>(query), config)
                .setBoundaryCallback(boundaryCallback)
                .build();
    }

    @Override
    protected synchronized void loadRemoteList() {
        // A null cursor, either before the first load or after the last page, restarts from
        // "firstPage" and resets the count.
        if (pageCursor == null) {
            pageCursor = "firstPage";
            totalRemoteResults = 0;
        }

        ResponseCallback<MXResponseFeed> responseFeed = new ResponseCallback<MXResponseFeed>() {
            @Override
            public void onSuccess(MXResponseFeed response) {
                // A missing feed counts as empty, so the size and save steps still run.
                if (response.getFeed() == null) {
                    response.setFeed(new ArrayList<>());
                }
                // A running total across pages, e.g. pages of 50 then 20 give 70.
                totalRemoteResults = totalRemoteResults + response.getFeed().size();

                // When there are no more pages the cursor becomes null, which makes the next call
                // start over from the first page.
                if (response.getHasMore()) {
                    pageCursor = response.getNextPageCursor();
                } else {
                    pageCursor = null;
                }

                // Writing to the store is what updates the list; the mode flag is passed along
                // with the feed.
                MXPostDao.saveAsync(response.getFeed(), userPostsMode);
                networkState.postValue(NetworkState.LOADED);
            }

            @Override
            public void onError(MXResponseFeed response) {
                handleServiceError(response.getCode());
            }

            @Override
            public void onError(String errorMessage) {
                handleServiceError(errorMessage);
            }
        };

        // Single-post mode fetches one post; the count becomes 1 and the cursor null, since there
        // is no further page.
        if (singlePostMode) {
            postsService.retrievePost(postId, ownerId, new ResponseCallback<MXResponsePost>() {
                @Override
                public void onSuccess(MXResponsePost response) {
                    MXPostDao.save(response.getPost());
                    totalRemoteResults = 1;
                    pageCursor = null;
                    networkState.postValue(NetworkState.LOADED);
                }

                @Override
                public void onError(MXResponsePost response) {
                    handleServiceError(response.getCode());
                }

                @Override
                public void onError(String errorMessage) {
                    handleServiceError(errorMessage);
                }
            });
        } else if (userPostsMode) {
            postsService.listUserPosts(ownerId, pageCursor, responseFeed);
        } else {
            postsService.listPosts(pageCursor, responseFeed);
        }
    }

    @Override
    public void refreshItems() {
        // Refreshing needs a known, connected connection; an unknown value is treated as offline.
        if (currentConnection.getValue() != null && currentConnection.getValue().isConnected()) {
            // Resets the paging state so loadRemoteList starts from the first page.
            pageCursor = "firstPage";
            totalRemoteResults = 0;
            loadRemoteList();
        } else {
            networkState.postValue(NetworkState.OFFLINE);
        }
    }

    public void reportPost(MXPost selectedPost){
        long selectedPostId = Long.parseLong(selectedPost.getComposedId().split("-")[0]);
        long selectedPostOwnerId = Long.parseLong(selectedPost.getComposedId().split("-")[1]);

        // The post is marked reported and saved before the request so the change shows at once.
        // Both error paths reload the stored post and clear the flag, and success keeps it.
        selectedPost.setReported(true);
        MXPostDao.put(selectedPost);

        postsService.report(selectedPostId, selectedPostOwnerId, new ResponseCallback<MXResponseFeedAction>() {
            @Override
            public void onSuccess(MXResponseFeedAction response) {
                   /*do nothing*/
            }

            @Override
            public void onError(MXResponseFeedAction response) {
                MXPost post = findPost(selectedPost.getComposedId());
                post.setReported(false);
                MXPostDao.put(post);
            }

            @Override
            public void onError(String errorMessage) {
                MXPost post = findPost(selectedPost.getComposedId());
                post.setReported(false);
                MXPostDao.put(post);
            }
        });
    }

    public void deletePost(String postComposedId) {
        // Only the post id part of the composed id is sent to the service.
        long selectedPostId = Long.parseLong(postComposedId.split("-")[0]);

        postsService.deletePost(selectedPostId, new ResponseCallback<MXResponseFeedAction>() {
            @Override
            public void onSuccess(MXResponseFeedAction response) {
                // After a remote delete, the local copy is dropped, the profile, home and main map
                // are flagged for refresh, and the current list is reloaded.
                MXPostDao.delete(postComposedId);
                MaxplorePreferences.setRefreshProfile(true);
                MaxplorePreferences.setRefreshHome(true);
                MaxplorePreferences.setRefreshMainMap(true);
                refreshItems();
            }

            @Override
            public void onError(MXResponseFeedAction response) {
                handleServiceError(response.getCode());
            }

            @Override
            public void onError(String errorMessage) {
                handleServiceError(errorMessage);
            }
        });
    }

    /**
     * The stored post changes only after the service succeeds, e.g. 10 likes become 11. Success is
     * not passed to responseCallback; errors are passed on after the shared error handling.
     */
    public void like(long postId, long ownerId, ResponseCallback<MXResponseFeedAction> responseCallback) {
        likesService.like(postId, ownerId, new ResponseCallback<MXResponseFeedAction>() {
            @Override
            public void onSuccess(MXResponseFeedAction response) {
                MXPost post = findPost(postId + "-" + ownerId);
                post.setLiked(true);
                post.setLikesCount(post.getLikesCount() + 1);
                MXPostDao.put(post);
            }

            @Override
            public void onError(MXResponseFeedAction response) {
                handleServiceError(response.getCode());
                responseCallback.onError(response);
            }

            @Override
            public void onError(String errorMessage) {
                handleServiceError(errorMessage);
                responseCallback.onError(errorMessage);
            }
        });
    }

    /**
     * Mirrors like: on success it clears the liked flag and lowers the count by one.
     */
    public void cancelLike(long postId, long ownerId, ResponseCallback<MXResponseFeedAction> responseCallback) {
        likesService.cancelLike(postId, ownerId, new ResponseCallback<MXResponseFeedAction>() {
            @Override
            public void onSuccess(MXResponseFeedAction response) {
                MXPost post = findPost(postId + "-" + ownerId);
                post.setLiked(false);
                post.setLikesCount(post.getLikesCount() - 1);
                MXPostDao.put(post);
            }

            @Override
            public void onError(MXResponseFeedAction response) {
                handleServiceError(response.getCode());
                responseCallback.onError(response);
            }

            @Override
            public void onError(String errorMessage) {
                handleServiceError(errorMessage);
                responseCallback.onError(errorMessage);
            }
        });
    }

    /**
     * Sets the favorited flag only after the service succeeds; errors go to the shared handler and
     * then to responseCallback.
     */
    public void favorite(long postId, long ownerId, ResponseCallback<MXResponseFeedAction> responseCallback) {
        favoritesService.favorite(postId, ownerId, new ResponseCallback<MXResponseFeedAction>() {
            @Override
            public void onSuccess(MXResponseFeedAction response) {
                MXPost post = findPost(postId + "-" + ownerId);
                post.setFavorited(true);
                MXPostDao.put(post);
            }

            @Override
            public void onError(MXResponseFeedAction response) {
                handleServiceError(response.getCode());
                responseCallback.onError(response);
            }

            @Override
            public void onError(String errorMessage) {
                handleServiceError(errorMessage);
                responseCallback.onError(errorMessage);
            }
        });
    }

    /**
     * Mirrors favorite, clearing the flag on success.
     */
    public void cancelFavorite(long postId, long ownerId, ResponseCallback<MXResponseFeedAction> responseCallback) {
        favoritesService.cancelFavorite(postId, ownerId, new ResponseCallback<MXResponseFeedAction>() {
            @Override
            public void onSuccess(MXResponseFeedAction response) {
                MXPost post = findPost(postId + "-" + ownerId);
                post.setFavorited(false);
                MXPostDao.put(post);
            }

            @Override
            public void onError(MXResponseFeedAction response) {
                handleServiceError(response.getCode());
                responseCallback.onError(response);
            }

            @Override
            public void onError(String errorMessage) {
                handleServiceError(errorMessage);
                responseCallback.onError(errorMessage);
            }
        });
    }

    /**
     * Saves the full-screen flag on the stored post; PostActivity.finish reads this flag to pick a
     * fade exit.
     */
    public void openInFullScreen(MXPost post) {
        post.setOnFullScreenMode(true);
        MXPostDao.put(post);
    }

    public void closeFullScreen(MXPost post) {
        post.setOnFullScreenMode(false);
        MXPostDao.put(post);
    }
}
