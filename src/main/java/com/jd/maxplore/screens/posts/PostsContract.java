/*
 * Declares what the posts ViewModel exposes to its view: paged posts and single-post state as
 * LiveData, one LiveData per navigation or dialog request, and the calls the view makes back, such
 * as refresh, confirmations and activity results.
 */
package com.jd.maxplore.screens.posts;

import androidx.lifecycle.LiveData;
import androidx.paging.PagedList;

import com.jd.maxplore.offline.database.entity.MXChallenge;
import com.jd.maxplore.offline.database.entity.MXPost;
import com.jd.maxplore.screens.MaxploreBaseViewModelContract;
import com.jd.maxplore.screens.posts.view.adapter.PostsAdapterContract;

public interface PostsContract {
    interface ViewModel extends MaxploreBaseViewModelContract, PostsAdapterContract.ViewModel {
        LiveData<Long> userId();

        LiveData<PagedList<MXPost>> requestedPostList();

        void refreshPosts();

        /**
         * Takes an activity result code and a post's composed id, the form PostActivity returns
         * under EXTRA_POST_KEY.
         */
        void onPostResult(int resultCode, String selectedPostComposedId);

        int getFullScreenRequestCode();

        Long getLoggedUserId();

        int getEditPostRequestCode();

        MXPost getSinglePost();

        LiveData<MXPost> requestedPost();

        LiveData<MXPost> requestedPostComments();

        LiveData<MXPost> requestedPostLikes();

        /**
         * Emits when the view should close its screen.
         */
        LiveData<Boolean> requestCloseScreen();

        LiveData<MXChallenge> requestedChallenge();

        LiveData<MXChallenge> requestedChallengeLocation();

        LiveData<MXPost> requestedPostToShare();

        LiveData<MXPost> requestedPostToEdit();

        LiveData<MXPost> requestedPostToReport();

        LiveData<MXPost> requestedPostToDelete();

        LiveData<Integer> requestNotifyItemChanged();

        boolean isOnSinglePostMode();

        void confirmDeletePost(MXPost post);

        void onSelectedPostCommented();

        void confirmReportPost(MXPost selectedPost);

        LiveData<Boolean> onPostDeleted();
    }
}
