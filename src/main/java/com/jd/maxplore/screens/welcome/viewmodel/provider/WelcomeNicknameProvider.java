/*
 * Lets a ViewModelProvider build WelcomeNicknameViewModel with its no-argument constructor,
 * through an inner factory that takes no input.
 */
package com.jd.maxplore.screens.welcome.viewmodel.provider;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.jd.maxplore.screens.welcome.viewmodel.WelcomeNicknameViewModel;

public class WelcomeNicknameProvider {

    /**
     * Builds only WelcomeNicknameViewModel. It is an inner class, so it is built as
     * provider.new WelcomeNickname().
     */
    public class WelcomeNickname extends ViewModelProvider.NewInstanceFactory {

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // True for WelcomeNicknameViewModel or any supertype, such as ViewModel itself; a
            // request for any other view model class reaches the exception below.
            if (modelClass.isAssignableFrom(WelcomeNicknameViewModel.class)) {
                return (T) new WelcomeNicknameViewModel();
            }

            throw new IllegalArgumentException("Unknown ViewModel class");
        }
    }
}
