/*
 * Supplies two ViewModelProvider factories for the ranking screens: one builds a RankingViewModel
 * with no arguments, and the other builds a RankingCategoryViewModel around the Podium given to
 * its constructor. Both are non-static inner classes, so a caller needs a RankingProvider instance
 * first, for example new RankingProvider().new Ranking().
 */
package com.jd.maxplore.screens.ranking.viewmodel.provider;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.jd.maxplore.screens.ranking.view.pojo.Podium;
import com.jd.maxplore.screens.ranking.viewmodel.RankingCategoryViewModel;
import com.jd.maxplore.screens.ranking.viewmodel.RankingViewModel;

public class RankingProvider
{
    public class Ranking extends ViewModelProvider.NewInstanceFactory
    {
        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass)
        {
            // isAssignableFrom is true when the requested class is RankingViewModel or one of its
            // supertypes, so asking for ViewModel.class also succeeds; any unrelated class falls
            // through to the exception.
            if (modelClass.isAssignableFrom(RankingViewModel.class))
            {
                return (T) new RankingViewModel();
            }

            throw new IllegalArgumentException("Unknown ViewModel class");
        }
    }

    public class RankingCategory extends ViewModelProvider.NewInstanceFactory
    {
        /**
         * Kept from construction and passed to every RankingCategoryViewModel this factory
         * creates; a null podium is handed on as is.
         */
        private Podium podium;

        public RankingCategory(Podium podiumSelected)
        {
            this.podium = podiumSelected;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass)
        {
            if (modelClass.isAssignableFrom(RankingCategoryViewModel.class))
            {
                return (T) new RankingCategoryViewModel(podium);
            }

            throw new IllegalArgumentException("Unknown ViewModel class");
        }
    }
}
