/*
 * Defines what the map screen's view model must offer the view. The view reports map events
 * through callbacks such as onMapReady, onMapClick, onChallengeSnapped and onLocationChanged. The
 * view model answers by posting on LiveData request streams that the view observes to drive the
 * map: pins, cluster and source setup, feature selection, camera moves and card list scrolling.
 * The interface also inherits the base view model contract and the challenge card adapter
 * contract.
 */
package com.jd.maxplore.screens.map;

import androidx.lifecycle.LiveData;
import androidx.paging.PagedList;

import com.jd.maxplore.common.challengecard.adapterpresenter.CommonChallengeCardAdapterViewModelContract;
import com.jd.maxplore.offline.database.entity.MXChallenge;
import com.jd.maxplore.screens.MaxploreBaseViewModelContract;
import com.jd.maxplore.screens.map.view.adapter.ChallengeCardsAdapterContract;
import com.mapbox.mapboxsdk.geometry.LatLng;

/**
 * This interface is the Contract for the Map screen
 */

public interface MapContract {


    interface ViewModel extends MaxploreBaseViewModelContract, CommonChallengeCardAdapterViewModelContract {

        /**
         * The view passes this code when it asks for location permission, and
         * onRequestPermissionsResult receives it back together with the grant result.
         */
        int getLocationPermissionRequestCode();

        LiveData<Boolean> requestShowReasonForLocationPermission();

        LiveData<Boolean> requestEnableLocationPlugin();

        void onMapReady();

        LiveData<LatLng> requestMoveMapToLocation();

        LiveData<Boolean> requestCreateChallengePins();

        LiveData<Boolean> requestDefineChallengeCluster();

        LiveData<Boolean> requestDefineChallengeSources();

        LiveData<String> requestCreateChallengeFeature();

        LiveData<Boolean> requestShowLocationIcon();

        /**
         * Resolves a tapped map feature, identified by its string id, to the challenge shown on
         * the map.
         */
        MXChallenge requestChallengeFromMap(String featureId);

        /**
         * Receives the card page that was just snapped to and the page it came from.
         */
        void onChallengeSnapped(int currentPageIndex, int fromPage);

        LiveData<Integer> requestScrollToPosition();

        LiveData<Integer> requestSmoothlyScrollToPosition();

        /**
         * Besides the tapped coordinates, the view supplies text size, radius and visibility
         * values for the view model to use in its response.
         */
        void onMapClick(Double latitude, Double longitude, int textSize, String radius, boolean visible);

        LiveData<Boolean> requestDeselectChallengeFeature();

        LiveData<MXChallenge> requestSelectChallengeFeature();

        void onLocationChanged();

        void onMapMovedToChallengeLocation();

        LiveData<LatLng> requestMoveMapToChallengeLocation();

        void onRequestPermissionsResult(int requestCode, boolean granted);

         LiveData<Integer> requestNotifyItemChanged();

         LiveData<MXChallenge> requestOpenSelectedChallenge();

        LiveData<PagedList<MXChallenge>> requestChallengeList();

        ChallengeCardsAdapterContract.ViewModel getChallengeAdapterViewModel();

        void onRefreshMapRequest();

        void onMoveMapToChallengeLocationRequest(MXChallenge challenge);
    }
}
