/*
 * Supplies a ViewModelProvider factory that passes a score and an earned-points count into
 * FinalMessageViewModel, which has no no-argument constructor for the default factory to use.
 */
package com.jd.maxplore.screens.finalmessage.viewmodel.provider;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.jd.maxplore.model.offlinedatabase.database.MXScoreModel;
import com.jd.maxplore.screens.finalmessage.viewmodel.FinalMessageViewModel;

public class FinalMessageProvider {
    /**
     * FinalMessage is a non-static inner class, so creating it needs an enclosing
     * FinalMessageProvider instance, as in provider.new FinalMessage(score, points).
     */
    public class FinalMessage extends ViewModelProvider.NewInstanceFactory {

        private MXScoreModel score;
        private Integer earnedPoints;

        public FinalMessage(MXScoreModel score, Integer earnedPoints) {
            this.score = score;
            this.earnedPoints = earnedPoints;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // isAssignableFrom accepts FinalMessageViewModel or any supertype of it, such as
            // ViewModel itself; any other class ends in the exception below.
            if (modelClass.isAssignableFrom(FinalMessageViewModel.class)) {
                return (T) new FinalMessageViewModel(score, earnedPoints);
            }

            throw new IllegalArgumentException("Unknown ViewModel class");
        }
    }
}
