/*
 * Supplies a ViewModel factory that builds a new ChallengesViewModel on request and throws
 * IllegalArgumentException for any other requested class.
 */
package com.jd.maxplore.screens.challenges.viewmodel.provider;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.jd.maxplore.screens.challenges.viewmodel.ChallengesViewModel;

/**
 * Provides implementation of a class that creates a ViewModel
 */
public class ChallengesProvider {
  public class Challenges extends ViewModelProvider.NewInstanceFactory {
    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
      // The check passes for ChallengesViewModel and for any of its supertypes, such as ViewModel
      // itself.
      if (modelClass.isAssignableFrom(ChallengesViewModel.class)) {
        return (T) new ChallengesViewModel();
      }
      throw new IllegalArgumentException("Unknown ViewModel class");
    }
  }
}
