/*
 * Builds a ViewModel factory that passes a user id into each ProfileViewModel it creates, so the
 * id given at construction reaches the view model the framework builds.
 */
package com.jd.maxplore.screens.profile.viewmodel.provider;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.jd.maxplore.screens.profile.viewmodel.ProfileViewModel;

public class ProfileProvider {

    /**
     * Non-static inner class, so it can only be constructed through a ProfileProvider instance.
     */
    @SuppressWarnings("unchecked")
    public class Profile extends ViewModelProvider.NewInstanceFactory {

        private Long userId;

        public Profile(Long userId) {
            this.userId = userId;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // Accepts ProfileViewModel or any supertype of it; every other class throws.
            if (modelClass.isAssignableFrom(ProfileViewModel.class)) {
                return (T) new ProfileViewModel(userId);
            }

            throw new IllegalArgumentException("Unknown ViewModel class");
        }
    }
}
