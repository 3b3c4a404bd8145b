package com.jd.maxplore.screens.terms.viewmodel;

import com.jd.maxplore.screens.MaxploreBaseViewModel;
import com.jd.maxplore.screens.terms.TermsOfUseContract;

/**
 * View model for the terms screen. It has no list and nothing to load.
 */
public class TermsOfUseViewModel extends MaxploreBaseViewModel implements TermsOfUseContract.ViewModel {

    /**
     * Method to know if view model should load first tasks on start
     */
    @Override
    public void start() {
        if (isFirstStart) {
            isFirstStart = false;
        }
    }

    @Override
    protected boolean hasList() {
        return false;
    }

    @Override
    protected boolean isListEmpty() {
        // Since hasList is false, the list always reports as empty.
        return true;
    }
}
