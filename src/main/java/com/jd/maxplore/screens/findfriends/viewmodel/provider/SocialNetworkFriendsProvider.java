/*
 * Builds SocialNetworkFriendsViewModel around an already fetched MXResponseFriends page, which a
 * plain no-argument factory could not supply. Friends is an inner, non-static class, so it is
 * constructed through a SocialNetworkFriendsProvider instance.
 */
package com.jd.maxplore.screens.findfriends.viewmodel.provider;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.jd.maxplore.model.restservice.response.MXResponseFriends;
import com.jd.maxplore.screens.findfriends.viewmodel.SocialNetworkFriendsViewModel;

public class SocialNetworkFriendsProvider {

    public class Friends extends ViewModelProvider.NewInstanceFactory {

        private MXResponseFriends friendsPage;

        public Friends(MXResponseFriends friendsPage) {
            super();
            this.friendsPage = friendsPage;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // This matches SocialNetworkFriendsViewModel or any supertype of it. The unchecked
            // cast is sound only in those cases; every other class throws.
            if (modelClass.isAssignableFrom(SocialNetworkFriendsViewModel.class))
                return (T) new SocialNetworkFriendsViewModel(friendsPage);

            throw new IllegalArgumentException("Unknown ViewModel class");
        }

    }

}
