package com.jd.maxplore.screens.challenges;

import androidx.lifecycle.LiveData;
import androidx.paging.PagedList;

import com.jd.maxplore.offline.database.entity.MXChallenge;
import com.jd.maxplore.screens.MaxploreBaseViewModelContract;
import com.jd.maxplore.screens.challenges.view.adapter.ChallengesAdapterContract;

/**
 * Contract between the challenges screen and its ViewModel. The view observes the LiveData
 * requests and passes user actions, location results and permission results back through the on*
 * methods.
 */
public interface ChallengesContract {


    interface ViewModel extends MaxploreBaseViewModelContract,
            ChallengesAdapterContract.ViewModel {

        /*
        * Request the MxChallenge list to be generated.
        * */
        LiveData<PagedList<MXChallenge>> requestChallengeList();

        /*
         * Request a communication to indicate when the
         * Challenge list was requested in the ViewModelLayer
         * */
        LiveData<Boolean> requestChallengeListInitialized();

        /*
         * Requests a data source switch.
         * */
        LiveData<Boolean> requestIsSwitchingDataSource();

        /*
        * Request a communication to indicate if the ViewModelLayer
        * is asking for the Activity to request the user's location
        * */
        LiveData<Boolean> requestUserLocation();

        /*
        * Requests a communication to indicate if the reason
        * for the location permission should be shown
        * */
        LiveData<Boolean> requestShowReasonForLocationPermission();

        /**
         * Emits the challenge the user picked, so the view can open its detail screen.
         */
        LiveData<MXChallenge> requestOpenSelectedChallenge();

        /*
        * Indicate the requestCode that the Activity uses
        * when requesting the user location to be sent
        * onResult
        * */
        int getLocationPermissionRequestCode();

        /*
        * Handles the user action of clicking to search a MXChallenge
        * */
        boolean onSearchSubmitted(String challengeName);

        /*
        * Handles the async result of the user location retrieval
        * */
        void onUserLocationRetrieved(double lat, double lon);

        /*
        * Handles the async error in retrieving the user location retrieval
        * */
        void onUserLocationFailure();

        /*
        * Indicates that the permissions result was received
        * */
        void onRequestPermissionsResult(int requestCode, boolean didGrant);

        /*
        * Refreshes the list of challenges catching fresh data from the server
        * */
        void refreshChallenges();

    }
}
