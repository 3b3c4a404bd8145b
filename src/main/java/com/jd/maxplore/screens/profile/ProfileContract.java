/*
 * Lists what the profile view model offers its view. The view observes LiveData streams of user
 * data, display strings, ids and flags. It calls commands on taps, follow changes, map readiness,
 * back presses, preference changes and refreshes. The interface does not tie commands to streams;
 * that mapping belongs to the implementation.
 */
package com.jd.maxplore.screens.profile;

import androidx.lifecycle.LiveData;

import com.jd.maxplore.model.offlinedatabase.database.MXCountryModel;
import com.jd.maxplore.offline.database.entity.MXUser;
import com.jd.maxplore.screens.MaxploreBaseViewModelContract;

import java.util.List;

public interface ProfileContract {
    interface ViewModel extends MaxploreBaseViewModelContract {
        LiveData<MXUser> requestUser();
        LiveData<List<MXCountryModel>> requestVisitedCountries();
        LiveData<String> requestShowCountryOnMap();
        /**
         * These values are typed as String even for counts and the percentage, so any number
         * formatting happens in the view model, not the view.
         */
        LiveData<String> requestUserName();
        LiveData<String> requestUserNickname();
        LiveData<String> requestUserTotalPoints();
        LiveData<String> requestUserTotalDoneChallenges();
        LiveData<String> requestUserFollowersQtd();
        LiveData<String> requestUserFollowingQtd();
        LiveData<String> requestUserWorldPercentage();
        LiveData<String> requestOpenInstagramProfile();
        LiveData<String> requestOpenFacebookProfile();
        LiveData<String> requestOpenTwitterProfile();
        LiveData<String> requestOpenProfilePicture();
        LiveData<String> requestUserProfilePicture();
        LiveData<String> requestNotificationQtd();
        LiveData<Long> requestOpenFollowers();
        LiveData<Long> requestOpenFollowing();
        LiveData<Long> requestOpenUserStatistics();
        LiveData<Long> requestOpenUserMap();
        LiveData<Boolean> requestIsFollowingUser();
        LiveData<Boolean> requestAnimateIcons();
        LiveData<Boolean> requestCloseProfilePicture();
        LiveData<Boolean> requestShowLoggedUserActionButtons();
        LiveData<Boolean> requestOpenSettings();
        LiveData<Boolean> requestEnableInstagramIcon();
        LiveData<Boolean> requestEnableTwitterIcon();
        LiveData<Boolean> requestEnableFacebookIcon();
        LiveData<Boolean> requestHideInstagramIcon();
        LiveData<Boolean> requestHideTwitterIcon();
        LiveData<Boolean> requestHideFacebookIcon();
        void onProfilePictureSelected();
        /**
         * makeFollower selects between the two follow states in one call.
         */
        void onFollowRequest(boolean makeFollower);
        void checkCanOpenInstagramProfile();
        void checkCanOpenTwitterProfile();
        void checkCanOpenFacebookProfile();
        void checkCanOpenFollowers();
        void checkCanOpenFollowing();
        void checkCanOpenUserMap();
        void checkCanOpenUserStatistics();
        Long getUserId();
        void updateShowedData();
        void onMapReady();
        void updateMapView();
        /**
         * Returns a boolean to the caller, which decides how the back press continues; the
         * implementation sets what true means.
         */
        boolean onBackPressed();
        /**
         * Receives only the changed key, not the new value.
         */
        void onSharedPreferenceChanged(String key);
        void forceRefreshProfile();
    }
}
