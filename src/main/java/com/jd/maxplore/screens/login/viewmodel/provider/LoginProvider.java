/*
 * Supplies a ViewModelProvider factory that builds LoginViewModel with the terms-update key, which
 * the default factory cannot pass since it only calls no-argument constructors.
 */
package com.jd.maxplore.screens.login.viewmodel.provider;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.jd.maxplore.screens.login.viewmodel.LoginViewModel;

public class LoginProvider {

    /**
     * Inner and not static, so creating one needs an enclosing LoginProvider instance, as in
     * provider.new Login(key).
     */
    public class Login extends ViewModelProvider.NewInstanceFactory {

        private String termsUpdatesKey;

        public Login(String termsUpdatesKey) {
            this.termsUpdatesKey = termsUpdatesKey;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            if (modelClass.isAssignableFrom(LoginViewModel.class)) {
                return (T) new LoginViewModel(termsUpdatesKey);
            }
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
    }
}
