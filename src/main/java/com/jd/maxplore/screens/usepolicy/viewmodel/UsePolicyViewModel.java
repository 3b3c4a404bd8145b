/*
 * View model for the static use policy screen. It loads nothing; start only clears the first-start
 * flag, and the screen reports that it has no list.
 */
package com.jd.maxplore.screens.usepolicy.viewmodel;

import com.jd.maxplore.screens.MaxploreBaseViewModel;
import com.jd.maxplore.screens.usepolicy.UsePolicyContract;

public class UsePolicyViewModel extends MaxploreBaseViewModel implements UsePolicyContract.ViewModel {


    @Override
    public void start() {
        if (isFirstStart) {
            isFirstStart = false;
        }
    }

    @Override
    protected boolean isListEmpty() {
        return true;
    }

    @Override
    protected boolean hasList() {
        return false;
    }
}
