/*
 * Declares what the home screen's view model offers its view: LiveData streams the view observes
 * for user stats, profile, the paged challenge list, refresh state and location permission state,
 * plus callbacks the view invokes with permission results, a retrieved location, refresh requests
 * and preference changes. It also extends the base view model, add-friends adapter and challenge
 * card adapter contracts, so one implementation must serve all of them.
 */
package com.jd.maxplore.screens.home;

import androidx.lifecycle.LiveData;
import androidx.paging.PagedList;

import com.jd.maxplore.common.challengecard.adapterpresenter.CommonChallengeCardAdapterViewModelContract;
import com.jd.maxplore.offline.database.entity.MXChallenge;
import com.jd.maxplore.offline.database.entity.MXUser;
import com.jd.maxplore.screens.MaxploreBaseViewModelContract;
import com.jd.maxplore.screens.home.view.adapter.AddFriendsAdapterContract;
import com.jd.maxplore.screens.map.view.adapter.ChallengeCardsAdapterContract;

/**
 * Home Contract.
 */
public interface HomeContract {

    /**
     * View Model Contract.
     */
    interface ViewModel extends MaxploreBaseViewModelContract, AddFriendsAdapterContract.ViewModel, CommonChallengeCardAdapterViewModelContract {

        /**
         * Methods named request return LiveData that the view subscribes to, so values reach it as
         * updates over time rather than as one-off return values.
         */
        LiveData<String> requestUserPoints();

        LiveData<String> requestUserRankingPosition();

        LiveData<String> requestUserWorldPercentage();

        LiveData<String> requestUserTotalVisitedCountries();

        LiveData<String> requestUnreadNotificationsQtd();

        LiveData<String> requestFindFriendsNetwork();

        LiveData<String> requestUsername();

        LiveData<String> requestUserProfilePictureUrl();

        LiveData<Double> requestAnimateHomeIcons();

        LiveData<PagedList<MXChallenge>> requestChallengeList();

        /**
         * This returns nothing, so any outcome must reach the view through one of the observed
         * LiveData streams.
         */
        void retrieveNearbyChallenges();

        LiveData<MXChallenge> requestOpenSelectedChallenge();

        LiveData<Boolean> requestIsRefreshing();

        LiveData<Boolean> requestLogOut();

        LiveData<MXUser> requestUserData();

        LiveData<Boolean> requestRetrievingRemoteUserData();

        LiveData<Boolean> requestChallengeListInitialized();

        LiveData<Boolean> requestShowReasonForLocationPermission();

        LiveData<Boolean> requestUserLocation();

        /**
         * Gives the view a separate view model for the challenge card adapter rather than a
         * LiveData stream.
         */
        ChallengeCardsAdapterContract.ViewModel getChallengeAdapterViewModel();

        /**
         * Location Permission Request Code.
         */
        int getLocationPermissionRequestCode();

        /**
         * Request permissions results from Home fragment.
         *
         * @param requestCode  Request Code.
         * @param isUserAllows Is user allows location.
         */
        void onRequestPermissionsResult(int requestCode, boolean isUserAllows);

        /**
         * User Location Retrieved from Home fragment.
         *
         * @param latitude  User latitude.
         * @param longitude User longitude.
         */
        void onUserLocationRetrieved(double latitude, double longitude);

        void onRefreshHome();

        /**
         * Takes the key of the shared preference that changed, so the implementation can tell
         * which setting to react to.
         */
        void onSharedPreferenceChanged(String key);
    }
}
