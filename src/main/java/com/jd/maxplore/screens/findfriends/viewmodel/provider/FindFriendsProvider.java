/*
 * Builds FindFriendsViewModel with a default social network string, which the no-argument factory
 * it extends cannot pass. FindFriends is an inner, non-static class, so it must be created through
 * a FindFriendsProvider instance.
 */
package com.jd.maxplore.screens.findfriends.viewmodel.provider;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.jd.maxplore.screens.findfriends.viewmodel.FindFriendsViewModel;

public class FindFriendsProvider {

    public class FindFriends extends ViewModelProvider.NewInstanceFactory {

        private String defaultSocialNetwork;

        public FindFriends(String defaultSocialNetwork) {
            super();
            this.defaultSocialNetwork = defaultSocialNetwork;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // isAssignableFrom is true for FindFriendsViewModel or any of its supertypes, so those
            // requests get this view model. Any other class reaches the exception.
            if (modelClass.isAssignableFrom(FindFriendsViewModel.class))
                return (T) new FindFriendsViewModel(defaultSocialNetwork);

            throw new IllegalArgumentException("Unknown ViewModel class");
        }

    }

}
