/*
 * Supplies the factory that builds HomeViewModel through its no-argument constructor; any other
 * requested class is rejected with IllegalArgumentException.
 */
package com.jd.maxplore.screens.home.viewmodel.provider;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.jd.maxplore.screens.home.viewmodel.HomeViewModel;

public class HomeProvider {

    /**
     * Inner, non-static class, so it needs a HomeProvider instance to exist, as in new
     * HomeProvider().new Home().
     */
    public class Home extends ViewModelProvider.NewInstanceFactory {

        public Home() {

        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            //noinspection unchecked
            if (modelClass.isAssignableFrom(HomeViewModel.class)) {
                return (T) new HomeViewModel();
            }
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
    }

}
