/*
 * Supplies a factory that builds a LikesViewModel for a given post and post owner, so the view
 * model can receive constructor arguments.
 */
package com.jd.maxplore.screens.likes.viewmodel.provider;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.jd.maxplore.screens.likes.viewmodel.LikesViewModel;

public class LikesProvider {

    public LikesProvider() {

    }

    /**
     * This is an inner, non-static class, so it must be created through a LikesProvider instance.
     * A requested class that is neither LikesViewModel nor one of its supertypes raises
     * IllegalArgumentException.
     */
    public class Likes extends ViewModelProvider.NewInstanceFactory {
        @NonNull
        private Long postId;
        @NonNull
        private Long postOwnerId;

        public Likes(@NonNull Long postId,
                     @NonNull Long postOwnerId) {
            super();

            this.postId = postId;
            this.postOwnerId = postOwnerId;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            if (modelClass.isAssignableFrom(LikesViewModel.class)) {
                //noinspection unchecked
                return (T) new LikesViewModel(postId, postOwnerId);
            }

            throw new IllegalArgumentException("Unknown ViewModel class");
        }
    }

}
