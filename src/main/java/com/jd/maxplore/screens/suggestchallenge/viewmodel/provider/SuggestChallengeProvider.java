/*
 * Supplies a ViewModel factory that builds a SuggestChallengeViewModel with no constructor
 * arguments and throws IllegalArgumentException for any other requested class.
 */
package com.jd.maxplore.screens.suggestchallenge.viewmodel.provider;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.jd.maxplore.screens.suggestchallenge.viewmodel.SuggestChallengeViewModel;

public class SuggestChallengeProvider {

    /**
     * Being a non-static inner class, an instance can only be created through an instance of the
     * enclosing provider.
     */
    public class SuggestChallenge extends ViewModelProvider.NewInstanceFactory {

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            if (modelClass.isAssignableFrom(SuggestChallengeViewModel.class)) {
                return (T) new SuggestChallengeViewModel();
            }
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
    }
}
