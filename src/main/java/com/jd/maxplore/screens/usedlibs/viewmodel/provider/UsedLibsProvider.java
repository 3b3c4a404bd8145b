/*
 * Supplies UsedLibsViewModel to ViewModelProvider. Because it is an inner class, callers build it
 * from a provider instance, as new UsedLibsProvider().new UsedLibs().
 */
package com.jd.maxplore.screens.usedlibs.viewmodel.provider;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.jd.maxplore.screens.usedlibs.viewmodel.UsedLibsViewModel;

public class UsedLibsProvider {
    public class UsedLibs extends ViewModelProvider.NewInstanceFactory {

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // Matches UsedLibsViewModel or any of its supertypes.
            if (modelClass.isAssignableFrom(UsedLibsViewModel.class)) {
                //noinspection unchecked
                return (T) new UsedLibsViewModel();
            }
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
    }
}
