/*
 * Defines what the user map view model offers its view. It has entry points the view forwards
 * events to: map ready, location changes, map clicks, permission results and card snapping. It
 * also has LiveData streams the view observes to drive map layers, camera moves, the paged post
 * cards and navigation. It extends the post card adapter's contract, so one instance serves both
 * the screen and its adapter.
 */
package com.jd.maxplore.screens.usermap;

import androidx.lifecycle.LiveData;
import androidx.paging.PagedList;

import com.jd.maxplore.model.offlinedatabase.database.MXPostModel;
import com.jd.maxplore.screens.MaxploreBaseViewModelContract;
import com.jd.maxplore.screens.usermap.view.adapter.PostCardsAdapterContract;
import com.mapbox.mapboxsdk.geometry.LatLng;

public interface UserMapContract {

    interface ViewModel extends MaxploreBaseViewModelContract, PostCardsAdapterContract.ViewModel {

        void onMapReady();

        void onLocationChanged();

        /**
         * Takes longitude before latitude, the reverse of LatLng's order.
         */
        void onMapClick(Double longitude, Double latitude, int clicks, String styleId, boolean updateCameraPosition);

        void onRequestPermissionsResult(int requestCode, boolean permissionGranted);

        void onPostSnapped(int oldPosition, int position);

        MXPostModel requestPostFromMap(String postCode);

        int getLocationPermissionRequestCode();

        Long getUserId();

        LiveData<Integer> requestSmoothlyScrollToPosition();

        LiveData<Integer> requestScrollToPosition();

        LiveData<String> requestCreatePostFeature();

        LiveData<MXPostModel> requestSelectPostFeature();

        LiveData<Boolean> requestEnableLocationPlugin();

        LiveData<Integer> requestNotifyItemChanged();

        LiveData<Boolean> requestAddPostLayers();

        LiveData<Boolean> requestDefinePostsCluster();

        LiveData<Boolean> requestDeselectPostFeature();

        LiveData<Boolean> requestShowReasonForLocationPermission();

        LiveData<String> requestOpenCountry();

        LiveData<MXPostModel> requestOpenSelectedPost();

        LiveData<PagedList<MXPostModel>> requestPostList();

        LiveData<LatLng> requestMoveMapToLocation();

        LiveData<MXPostModel> requestLoadPostMedia();

        LiveData<String> requestShowCountryLayer();

        LiveData<String> requestHideCountryLayer();
    }
}
