package com.jd.maxplore.screens.welcome.viewmodel.provider;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.jd.maxplore.model.restservice.response.MXResponseUserProfile;
import com.jd.maxplore.screens.welcome.viewmodel.WelcomeViewModel;

public class WelcomeProvider {

    /**
     * Factory that passes the registered user's profile into WelcomeViewModel. It is an inner
     * class, so it is built as provider.new Welcome(...).
     */
    public class Welcome extends ViewModelProvider.NewInstanceFactory {

        private MXResponseUserProfile userProfile;

        public Welcome(MXResponseUserProfile userProfile) {
            this.userProfile = userProfile;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            if (modelClass.isAssignableFrom(WelcomeViewModel.class)) {
                return (T) new WelcomeViewModel(userProfile);
            }

            throw new IllegalArgumentException("Unknown ViewModel class");
        }
    }
}
