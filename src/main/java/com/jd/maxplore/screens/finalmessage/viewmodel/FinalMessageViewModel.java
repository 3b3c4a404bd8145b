/*
 * Holds a score in LiveData for observers and a fixed earned-points count, both handed in at
 * construction and not changed afterwards by this class.
 */
package com.jd.maxplore.screens.finalmessage.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.jd.maxplore.model.offlinedatabase.database.MXScoreModel;
import com.jd.maxplore.screens.MaxploreBaseViewModel;
import com.jd.maxplore.screens.finalmessage.FinalMessageContract;

public class FinalMessageViewModel extends MaxploreBaseViewModel implements FinalMessageContract.ViewModel {

    private MutableLiveData<MXScoreModel> score;
    private Integer earnedPoints;

    public FinalMessageViewModel(MXScoreModel score, Integer earnedPoints) {
        // requestUserScore() lazily creates the LiveData, so it must run before setValue below, or
        // score would still be null. LiveData.setValue only works on the main thread, so this view
        // model has to be built there.
        requestUserScore();
        this.earnedPoints = earnedPoints;
        this.score.setValue(score);
    }

    @Override
    protected boolean hasList() {
        return false;
    }

    @Override
    protected boolean isListEmpty() {
        return true;
    }

    @Override
    public void start() {
        // Only clears the first-start flag; nothing is loaded, since all data arrives through the
        // constructor.
        if (isFirstStart) {
            isFirstStart = false;
        }
    }

    @Override
    public LiveData<MXScoreModel> requestUserScore() {
        // The null check lets the constructor and later callers share one LiveData instance, so
        // every call returns the same object.
        if (score == null)
            score = new MutableLiveData<>();

        return score;
    }

    @Override
    public Integer getUserEarnedPoints() {
        return earnedPoints;
    }

}
