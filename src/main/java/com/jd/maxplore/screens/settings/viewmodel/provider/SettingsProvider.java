/*
 * Supplies a ViewModel factory that builds a SettingsViewModel with no arguments and throws
 * IllegalArgumentException for any other requested class.
 */
package com.jd.maxplore.screens.settings.viewmodel.provider;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.jd.maxplore.screens.settings.viewmodel.SettingsViewModel;

public class SettingsProvider {

    public class Settings extends ViewModelProvider.NewInstanceFactory {

        @NonNull
        @Override
        public <T extends ViewModel> T create(
                @NonNull Class<T> modelClass) {
            // isAssignableFrom passes only when the requested class is SettingsViewModel or one of
            // its supertypes, so the unchecked cast to T holds.
            if (modelClass.isAssignableFrom(SettingsViewModel.class)) {
                return (T) new SettingsViewModel();
            }
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
    }
}
