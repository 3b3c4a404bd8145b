/*
 * Supplies UsePolicyViewModel to ViewModelProvider. The activity builds it as new
 * UsePolicyProvider().new PrivacyPolicy() because it is an inner class.
 */
package com.jd.maxplore.screens.usepolicy.viewmodel.provider;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.jd.maxplore.screens.usepolicy.viewmodel.UsePolicyViewModel;

public class UsePolicyProvider {
    public class PrivacyPolicy extends ViewModelProvider.NewInstanceFactory {

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // Matches UsePolicyViewModel or any of its supertypes; any other class reaches the
            // exception below.
            if (modelClass.isAssignableFrom(UsePolicyViewModel.class)) {
                //noinspection unchecked
                return (T) new UsePolicyViewModel();
            }
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
    }
}
