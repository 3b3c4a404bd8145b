/*
 * A view model with no data: start only clears isFirstStart on its first call, and the list hooks
 * report that there is no list and that it is empty.
 */
package com.jd.maxplore.screens.prize.viewmodel;

import com.jd.maxplore.screens.MaxploreBaseViewModel;
import com.jd.maxplore.screens.prize.PrizeContract;

public class PrizeViewModel extends MaxploreBaseViewModel implements PrizeContract.ViewModel {

    @Override
    public void start() {
        if (isFirstStart){

            isFirstStart = false;
        }
    }

    @Override
    protected boolean hasList() {
        return false;
    }

    @Override
    protected boolean isListEmpty() {
        return true;
    }

}
