/*
 * Shows challenges in a RecyclerView fed by a paged adapter and turns the ViewModel's LiveData
 * signals into UI actions. In onCreate it sets up a fused-location client with its callback and
 * subscribes to signals for list initialization, data source switches, location requests, the
 * permission rationale and challenge selection. The paged list itself is observed only after the
 * initialization signal is true, and its observers are dropped when a switch is signalled. User
 * input and results (swipe refresh, retry, search, permission answers, location fixes) flow back
 * into the ViewModel. Navigation and search collapse go through the ChallengesHost activity.
 */
package com.jd.maxplore.screens.challenges.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.jd.maxplore.R;
import com.jd.maxplore.common.dialog.CustomOKDialog;
import com.jd.maxplore.model.NetworkState;
import com.jd.maxplore.offline.database.entity.MXChallenge;
import com.jd.maxplore.screens.MaxploreBaseFragment;
import com.jd.maxplore.screens.challenge.view.ChallengeActivity;
import com.jd.maxplore.screens.challenges.view.adapter.ChallengesRecycleAdapter;
import com.jd.maxplore.screens.challenges.viewmodel.ChallengesViewModel;

import java.lang.ref.WeakReference;

public class ChallengesFragment
        extends
        MaxploreBaseFragment<ChallengesViewModel, ChallengesFragment.ChallengesHost> {

    //Adapter
    private ChallengesRecycleAdapter challengesAdapter;

    //User Location
    private FusedLocationProviderClient mFusedLocationClient;
    private LocationRequest locationRequest;
    /**
     * The client is only ever given this wrapper, not locationCallback, so each
     * removeLocationUpdates call must pass the wrapper too.
     */
    private ChallengesFragment.LocationCallbackReference locationCallbackReference;
    // Held here, since locationCallbackReference holds it only weakly.
    private LocationCallback locationCallback;

    /* Fragment's communication with it's hosting Activity */
    public interface ChallengesHost extends MaxploreBaseFragment.BaseHost {

        /**
         * Asked to collapse the search bar, for example before a swipe refresh reloads the list.
         */
        void cancelSearch();

        void openChallenge(Intent challengeIntent);
    }


    //Fragment start
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // mViewModel is dereferenced later in this method, so it must already be set when
        // super.onCreate returns.
        super.onCreate(savedInstanceState);

        //Define the LocationCallback
        //------------>
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(requireActivity());

        locationRequest = LocationRequest.create();

        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                // Results that arrive after the fragment is detached are ignored, so the ViewModel
                // then gets neither a location nor a failure.
                if (getContext() != null && isAdded()) {
                    if (locationResult != null && locationResult.getLastLocation() != null) {

                        Location location = locationResult.getLastLocation();

                        // Updates are removed on the first usable fix, so each request yields one
                        // location.
                        mFusedLocationClient.removeLocationUpdates(locationCallbackReference);
                        double lat = location.getLatitude();
                        double lon = location.getLongitude();

                        mViewModel.onUserLocationRetrieved(lat, lon);
                    } else
                        mViewModel.onUserLocationFailure();
                }
            }
        };
        // The wrapper is built from the field-held callback, which keeps its weakly referenced
        // target reachable for as long as the fragment lives.
        locationCallbackReference = new ChallengesFragment.LocationCallbackReference(locationCallback);
        //<------------

        ChallengesFragment that = this;

        //Attaching Observers
        //------------>
        mViewModel.requestChallengeListInitialized().observe(that, ChallengesFragment.this::onChallengeListInitialized);

        // Every observer here uses the fragment as its lifecycle owner and is added once, in
        // onCreate, not each time the view is created.
        mViewModel.requestIsSwitchingDataSource().observe(that, ChallengesFragment.this::onSwitchDataSource);

        mViewModel.requestUserLocation().observe(that, ChallengesFragment.this::requestUserLocation);

        mViewModel.requestShowReasonForLocationPermission().observe(that, ChallengesFragment.this::showUserReasonForLocationPermission);

        mViewModel.requestOpenSelectedChallenge().observe(that, ChallengesFragment.this::openSelectedChallenge);
        //<------------

    }

    //Fragment create its View
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.challenges_fragment, container, false);
        final RecyclerView challengesRecycleView = view.findViewById(R.id.challenges_fragment_recycler_view);
        swipeRefreshLayout = view.findViewById(R.id.challenges_fragment_swipe_refresh_layout);

        layoutLoading = view.findViewById(R.id.challenges_fragment_loading);

        //SwipeRefresh Action
        swipeRefreshLayout.setOnRefreshListener(() -> {
            mHost.cancelSearch();
            mViewModel.refreshChallenges();
        });

        layoutLoading.findViewById(R.id.item_list_loading_retry_icon).setOnClickListener(v -> {

            //Retry loading the items
            mViewModel.retryLoadingItems();
        });


        //RecyclerView
        challengesRecycleView.setLayoutManager(new LinearLayoutManager(requireActivity()) {
            // Returning false makes RecyclerView skip the predictive-animation pre-layout pass
            // when the list changes.
            @Override
            public boolean supportsPredictiveItemAnimations() {
                return false;
            }
        });
        // The ViewModel is passed in so that item actions from the adapter go back to it.
        challengesAdapter = new ChallengesRecycleAdapter(requireActivity(), mViewModel);
        challengesRecycleView.setAdapter(challengesAdapter);

        return view;
    }


    //Location permission answer
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {

        // An empty grantResults array counts as denied, and only the first entry is read; for
        // example, {GRANTED} gives true.
        mViewModel.onRequestPermissionsResult(requestCode, grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED);
    }


    @Override
    protected int getScreenName () {
        return R.string.maxplore_screen_name_challenges;
    }

    //Starting fragment's viewModel
    @Override
    protected void initViewModel() {

        //Init ViewModel with the factory
        mViewModel =
                ViewModelProviders.of(this, mFactory).get(viewModelKey, ChallengesViewModel.class);
    }


    //Connection's monitoring callback for adjusting the Fragment's loading and refreshing states.
    @Override
    public void onNetworkStateChanged2(NetworkState networkState) {
        super.onNetworkStateChanged2(networkState);

        //Set connection state in every appropriate adapter.
        challengesAdapter.onNetworkStateChanged2(networkState);
    }


    // Location callbacks and permission check statement
    //------------>

    //Stop location updates while paused to avoid leaks
    @Override
    public void onPause() {
        super.onPause();

        // Removes the wrapper, which is the object the client registered; a later location request
        // registers it again.
        mFusedLocationClient.removeLocationUpdates(locationCallbackReference);
    }

    //Called by hosting activity to indicate search button clicked
    boolean onSearchSubmitted(String searchQuery) {

        //Indicate to ViewModel that the search button was hit in the host
        return mViewModel.onSearchSubmitted(searchQuery);
    }
    //<------------

    //Observing listItems after indicated by the viewModel that the data was Initialized
    private void onChallengeListChanged(PagedList<MXChallenge> storeItems) {

        // submitList hands each new PagedList to the adapter, which diffs it against the current
        // one.
        challengesAdapter.submitList(storeItems);
    }

    /**
     * A false value adds nothing; each true value adds an observer on the LiveData returned at
     * that moment.
     */
    private void onChallengeListInitialized(boolean initialized) {

        if (initialized) {
            ChallengesFragment that = ChallengesFragment.this;

            //Observe the list of items provided by the ViewModel
            mViewModel.requestChallengeList().observe(that, ChallengesFragment.this :: onChallengeListChanged);
        }
    }

    private void onSwitchDataSource(boolean doit) {
        // On a switch signal, removes this fragment's observers from the current list so that list
        // stops reaching the adapter; the null check covers a list not yet built.
        if (doit && mViewModel.requestChallengeList() != null)
            mViewModel.requestChallengeList().removeObservers(this);
    }

    /**
     * The lint warning is suppressed because the permission is checked just below; without the
     * permission, nothing is requested here.
     */
    @SuppressLint("MissingPermission")
    private void requestUserLocation(boolean doit) {
        if (doit) {
            if(getActivity() != null) {
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) ==
                        PackageManager.PERMISSION_GRANTED) {

                    //Permission granted
                    mFusedLocationClient.requestLocationUpdates(locationRequest, locationCallbackReference, getActivity().getMainLooper());
                }
            }
        }
    }

    //Shows the reason for the location permission when the system indicates it should be shown
    private void showUserReasonForLocationPermission(boolean shouldShowReason) {

        if(shouldShowReason) {

            if(getActivity() != null) {
                // The dialog appears only when the ViewModel asks for it and the system also says
                // a rationale should be shown.
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {

                    final CustomOKDialog customOKDialog = new CustomOKDialog(getActivity(), R.string.dialog_permissions_title_location, R.string.dialog_permissions_message_location, null);
                    customOKDialog.show();
                }
            }
        }
    }

    private void openSelectedChallenge(MXChallenge selectedItem) {
        // A null selection is ignored, so a null LiveData value opens nothing.
        if (selectedItem == null)
            return;

        Intent challengeIntent = new Intent(requireActivity(), ChallengeActivity.class);
        // The id travels under the "EXTRA_CHALLENGE_ID" key, which the receiving screen must read.
        challengeIntent.putExtra("EXTRA_CHALLENGE_ID", selectedItem.getId());

        mHost.openChallenge(challengeIntent);
    }


    //Location WeakReference wrapper
    private class LocationCallbackReference extends LocationCallback {

        /**
         * Registered with the fused client in place of the real callback, it refers to its target
         * only weakly.
         */
        private WeakReference<LocationCallback> locationReference;

        LocationCallbackReference(LocationCallback locationCallback){
            locationReference = new WeakReference<>(locationCallback);

        }

        @Override
        public void onLocationResult(LocationResult locationResult) {
            super.onLocationResult(locationResult);

            // Results are dropped once the target has been collected; the fragment's
            // locationCallback field keeps the target alive for as long as the fragment lives.
            if(locationReference != null && locationReference.get() != null)
                locationReference.get().onLocationResult(locationResult);
        }
    }
}
