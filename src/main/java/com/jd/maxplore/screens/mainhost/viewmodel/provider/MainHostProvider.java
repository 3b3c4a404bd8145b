/*
 * Provides a ViewModelProvider factory that builds MainHostViewModel instances for the lifecycle
 * ViewModelProvider.
 */
package com.jd.maxplore.screens.mainhost.viewmodel.provider;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.jd.maxplore.screens.mainhost.viewmodel.MainHostViewModel;

/**
 * This class creates a Provider for MainHostViewModel
 */

public class MainHostProvider {

    /**
     * As a non-static inner class, MainHost can only be created through a MainHostProvider
     * instance.
     */
    public class MainHost extends ViewModelProvider.NewInstanceFactory {

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            //noinspection unchecked
            if (modelClass.isAssignableFrom(MainHostViewModel.class)) {
                // A new view model is returned when MainHostViewModel can be assigned to the
                // requested class; any other class throws IllegalArgumentException.
                return (T) new MainHostViewModel();
            }
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
    }

}
