package com.jd.maxplore.screens.welcome.viewmodel;

import com.jd.maxplore.model.restservice.response.MXResponseUserProfile;
import com.jd.maxplore.screens.MaxploreBaseViewModel;
import com.jd.maxplore.screens.welcome.WelcomeContract;

/**
 * View model of the welcome screen. It only keeps the profile of the user who just registered, so
 * the screen can hand it on to the main host when the presentation ends.
 */
public class WelcomeViewModel extends MaxploreBaseViewModel implements WelcomeContract.ViewModel {

    private MXResponseUserProfile registeredUserProfile;

    public WelcomeViewModel(MXResponseUserProfile registeredUserProfile) {
        this.registeredUserProfile = registeredUserProfile;
    }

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
        return true;
    }

    @Override
    public MXResponseUserProfile getRegisteredUserProfile() {
        return registeredUserProfile;
    }
}
