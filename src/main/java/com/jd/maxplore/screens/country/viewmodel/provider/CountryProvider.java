package com.jd.maxplore.screens.country.viewmodel.provider;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.jd.maxplore.screens.country.viewmodel.CountryViewModel;

public class CountryProvider {
    //all the view model factories used for the presenter,
    // they allow to instantiate and inject the data and model layers needed.

    //CountryViewModel creates the dependency of the Repository
    public class CountryCode extends ViewModelProvider.NewInstanceFactory {
        private String countryCode;
        private Long userId;
        public CountryCode(String code, Long id) {
            countryCode = code;
            userId = id;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // Any other class is rejected, so this factory never builds a view model without these
            // arguments.
            if (modelClass.isAssignableFrom(CountryViewModel.class)) {
                return (T) new CountryViewModel(countryCode, userId);
            }
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
    }

}
