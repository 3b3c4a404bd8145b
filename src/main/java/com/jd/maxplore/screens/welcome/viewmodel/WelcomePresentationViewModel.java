/*
 * Keeps the layout resource id fixed at construction and returns it through getPageLayoutId; start
 * only clears the first-start flag and loads nothing.
 */
package com.jd.maxplore.screens.welcome.viewmodel;

import com.jd.maxplore.screens.MaxploreBaseViewModel;
import com.jd.maxplore.screens.welcome.WelcomePresentationContract;

/**
 * View model of one presentation page; the page is known by its layout.
 */
public class WelcomePresentationViewModel extends MaxploreBaseViewModel implements WelcomePresentationContract.ViewModel {

    private int pageLayoutId;

    public WelcomePresentationViewModel(int pageLayoutId) {
        this.pageLayoutId = pageLayoutId;
    }

    @Override
    public void start() {
        if (isFirstStart) {
            isFirstStart = false;
        }
    }

    @Override
    protected boolean hasList() {
        // hasList false with isListEmpty true tells the base class there are no items to show.
        return false;
    }

    @Override
    protected boolean isListEmpty() {
        return true;
    }

    @Override
    public int getPageLayoutId() {
        return pageLayoutId;
    }
}
