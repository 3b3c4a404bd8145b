/*
 * Builds PrizeViewModel through its no-argument constructor when the requested class is
 * PrizeViewModel or one of its supertypes; any other class throws IllegalArgumentException.
 */
package com.jd.maxplore.screens.prize.viewmodel.provider;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.jd.maxplore.screens.prize.viewmodel.PrizeViewModel;

public class PrizeProvider {
    public class Prize extends ViewModelProvider.NewInstanceFactory {
        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            if (modelClass.isAssignableFrom(PrizeViewModel.class))
                return (T)new PrizeViewModel();

            throw new IllegalArgumentException("Unknown ViewModel class");
        }
    }
}
