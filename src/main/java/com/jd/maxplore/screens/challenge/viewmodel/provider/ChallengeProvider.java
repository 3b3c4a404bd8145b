/*
 * Creates ChallengeViewModel instances that carry a challenge id, which the plain no-argument
 * factory cannot pass to the constructor.
 */
package com.jd.maxplore.screens.challenge.viewmodel.provider;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.jd.maxplore.screens.challenge.viewmodel.ChallengeViewModel;

public class ChallengeProvider {
    /**
     * An inner, non-static class, so each instance needs an enclosing ChallengeProvider.
     */
    public class Challenge extends ViewModelProvider.NewInstanceFactory {

        private long challengeId;

        public Challenge(long challengeId) {
            this.challengeId = challengeId;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // Any class that ChallengeViewModel can be assigned to is accepted; every other class
            // throws IllegalArgumentException.
            if (modelClass.isAssignableFrom(ChallengeViewModel.class)) {
                return (T) new ChallengeViewModel(challengeId);
            }

            throw new IllegalArgumentException("Unknown ViewModel class");
        }
    }
}
