/*
 * Builds FollowViewModel instances for a ViewModelProvider, passing a user id and a screen title
 * id to the view model's constructor. The factory is an inner class, so constructing it needs an
 * enclosing FollowProvider instance.
 */
package com.jd.maxplore.screens.follow.viewmodel.provider;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.jd.maxplore.screens.follow.viewmodel.FollowViewModel;

public class FollowProvider {

    public class Follow extends ViewModelProvider.NewInstanceFactory {

        private long userId;
        private int screenTitleId;

        /**
         * Unboxing the Long into the long field throws NullPointerException when userId is null.
         */
        public Follow(Long userId, int screenTitleId) {
            this.userId = userId;
            this.screenTitleId = screenTitleId;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // Requests for FollowViewModel or any supertype of it pass this check; every other
            // class reaches the exception.
            if (modelClass.isAssignableFrom(FollowViewModel.class)) {
                return (T) new FollowViewModel(userId, screenTitleId);
            }

            throw new IllegalArgumentException("Unknown ViewModel class");
        }
    }

}
