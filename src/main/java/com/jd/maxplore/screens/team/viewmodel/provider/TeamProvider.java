/*
 * Supplies the team screen's view model factory, which builds only TeamViewModel instances with
 * its no-argument constructor; Team is an inner class, so creating it needs an enclosing
 * TeamProvider instance.
 */
package com.jd.maxplore.screens.team.viewmodel.provider;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.jd.maxplore.screens.team.viewmodel.TeamViewModel;

public class TeamProvider {

    public class Team extends ViewModelProvider.NewInstanceFactory {

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // Accepts TeamViewModel itself or any supertype of it, such as ViewModel.
            if (!modelClass.isAssignableFrom(TeamViewModel.class)) {
                throw new IllegalArgumentException("Unknown ViewModel class");
            }
            return (T) new TeamViewModel();
        }
    }
}
