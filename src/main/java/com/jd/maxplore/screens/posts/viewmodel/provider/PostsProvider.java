/*
 * Supplies four ViewModel factories that all build PostsViewModel. They differ only in which
 * constructor they call: none, a post owner id, a composed single-post id, or an owner id plus a
 * post id. Each factory stores its arguments when it is built and passes them unchanged on every
 * create call. The factories are inner classes, so they are created through a provider instance,
 * as in new PostsProvider().new Feed().
 */
package com.jd.maxplore.screens.posts.viewmodel.provider;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.jd.maxplore.screens.posts.viewmodel.PostsViewModel;

public class PostsProvider {
    public class Feed extends ViewModelProvider.NewInstanceFactory {
        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // isAssignableFrom accepts PostsViewModel or any of its supertypes, so requesting
            // ViewModel.class also yields a PostsViewModel. Any other class throws
            // IllegalArgumentException, and the cast to T is unchecked.
            if (modelClass.isAssignableFrom(PostsViewModel.class))
                return (T)new PostsViewModel();

            throw new IllegalArgumentException("Unknown ViewModel class");
        }
    }

    public class UserFeed extends ViewModelProvider.NewInstanceFactory {
        private Long postOwnerId;

        public UserFeed(Long postOwnerId) {
            this.postOwnerId = postOwnerId;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            if (modelClass.isAssignableFrom(PostsViewModel.class))
                return (T)new PostsViewModel(postOwnerId);

            throw new IllegalArgumentException("Unknown ViewModel class");
        }
    }

    public class SinglePost extends ViewModelProvider.NewInstanceFactory {
        /**
         * Held as a String, unlike the Long ids of the other factories, and passed to the
         * one-argument String constructor.
         */
        private String singlePostComposedId;

        public SinglePost(String singlePostComposedId) {
            this.singlePostComposedId = singlePostComposedId;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            if (modelClass.isAssignableFrom(PostsViewModel.class))
                return (T)new PostsViewModel(singlePostComposedId);

            throw new IllegalArgumentException("Unknown ViewModel class");
        }
    }

    public class WebPost extends ViewModelProvider.NewInstanceFactory {
        private Long postOwnerId;
        private Long postId;

        public WebPost(Long postOwnerId, Long postId) {
            this.postOwnerId = postOwnerId;
            this.postId = postId;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            if (modelClass.isAssignableFrom(PostsViewModel.class))
                return (T)new PostsViewModel(postOwnerId, postId);

            throw new IllegalArgumentException("Unknown ViewModel class");
        }
    }
}
