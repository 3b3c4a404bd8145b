/*
 * Supplies a factory that builds UserMapViewModel instances carrying a given user id, for use with
 * the AndroidX ViewModelProvider.
 */
package com.jd.maxplore.screens.usermap.viewmodel.provider;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.jd.maxplore.screens.usermap.viewmodel.UserMapViewModel;

public class UserMapProvider {

    public class UserMap extends ViewModelProvider.NewInstanceFactory {
        private Long userId;

        public UserMap(Long userId) {
            this.userId = userId;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // Accepts UserMapViewModel or any supertype of it and passes in the stored userId; any
            // other requested class throws, so this factory serves only that ViewModel.
            if (modelClass.isAssignableFrom(UserMapViewModel.class)) {
                return (T) new UserMapViewModel(userId);
            }
            throw new IllegalArgumentException("Unknown ViewModel class");
        }

    }

}
