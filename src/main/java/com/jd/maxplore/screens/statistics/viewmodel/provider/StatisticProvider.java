/*
 * Builds StatisticsViewModel instances that carry a user id, through a factory that the lifecycle
 * library calls when a view model is requested. Statistic is an inner, non-static class, so
 * creating one needs an outer instance, as in provider.new Statistic(id).
 */
package com.jd.maxplore.screens.statistics.viewmodel.provider;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.jd.maxplore.screens.statistics.viewmodel.StatisticsViewModel;

public class StatisticProvider {

    public class Statistic extends ViewModelProvider.NewInstanceFactory {
        private Long userId;

        public Statistic(Long userId) {
            this.userId = userId;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // This check passes for StatisticsViewModel or any supertype of it. Every other
            // requested class ends in the exception below.
            if (modelClass.isAssignableFrom(StatisticsViewModel.class)) {
                return (T) new StatisticsViewModel(userId);

            }
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
    }
}
