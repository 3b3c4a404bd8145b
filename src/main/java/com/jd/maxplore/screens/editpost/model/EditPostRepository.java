/*
 * Model layer for editing posts: it passes the connection LiveData to its base repository and
 * forwards edit requests to a PostsService it creates itself, doing nothing when connectivity
 * returns.
 */
package com.jd.maxplore.screens.editpost.model;

import androidx.lifecycle.LiveData;

import com.jd.maxplore.model.MaxploreRepository;
import com.jd.maxplore.model.offlinedatabase.database.MXPostModel;
import com.jd.maxplore.model.restservice.ResponseCallback;
import com.jd.maxplore.model.restservice.response.MXResponseFeedAction;
import com.jd.maxplore.model.restservice.services.PostsService;
import com.jd.maxplore.offline.monitor.Connection;

public class EditPostRepository extends MaxploreRepository {
    private PostsService postsService = new PostsService();
    public EditPostRepository(LiveData<Connection> liveData) {
        super(liveData);
    }

    @Override
    public void onConnected() {

    }

    /**
     * The outcome arrives only through the callback; nothing is returned or cached here.
     */
    public void editPost(MXPostModel post, ResponseCallback<MXResponseFeedAction> callback) {
        postsService.editPost(post,callback);
    }
}
