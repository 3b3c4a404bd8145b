package com.jd.maxplore.screens.map.viewmodel;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;
import androidx.paging.PagedList;

import com.jd.maxplore.common.challengecard.adapterpresenter.CommonChallengeCardAdapterViewModel;
import com.jd.maxplore.model.MaxplorePreferences;
import com.jd.maxplore.offline.database.entity.MXChallenge;
import com.jd.maxplore.offline.monitor.Connection;
import com.jd.maxplore.offline.monitor.MaxploreConnection;
import com.jd.maxplore.screens.MaxploreBaseViewModel;
import com.jd.maxplore.screens.map.MapContract;
import com.jd.maxplore.screens.map.model.MapRepository;
import com.jd.maxplore.screens.map.view.adapter.ChallengeCardsAdapterContract;
import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the {@link MapContract.ViewModel} contract. It defines the behavior for the
 * View lifecycle events that {@code MapViewModel} should handle, and also sets up the data
 * {@link #requestChallengeList()} for its View.
 */
public class MapViewModel extends MaxploreBaseViewModel implements MapContract.ViewModel {

    /**
     * Results carrying any other request code are ignored by onRequestPermissionsResult. The View
     * reads this value through getLocationPermissionRequestCode.
     */
    private static final int LOCATION_PERMISSION_MAP_REQUEST_CODE = 33;

    private LiveData<PagedList<MXChallenge>> challenges;
    private MapRepository mRepository;
    /**
     * The request fields are created lazily by their getters. Code that calls setValue on one
     * assumes the View has already fetched it, otherwise the field is still null.
     */
    private MutableLiveData<String> requestCreateChallengeFeature;
    private MutableLiveData<Boolean> requestDefineChallengeCluster;
    private MutableLiveData<Boolean> requestDefineChallengeSources;
    private MutableLiveData<Boolean> requestCreateChallengePins;
    private MutableLiveData<Boolean> requestDeselectChallengeFeature;
    private MutableLiveData<Boolean> requestEnableLocationPlugin;
    private MutableLiveData<Boolean> requestShowLocationIcon;
    private MutableLiveData<Boolean> requestShowReasonForLocationPermission;
    private MutableLiveData<Integer> requestScrollToPosition;
    private MutableLiveData<Integer> requestSmoothlyScrollToPosition;
    private MutableLiveData<LatLng> requestMoveMapToLocation;
    private MutableLiveData<LatLng> requestMoveMapToChallengeLocation;
    private MutableLiveData<MXChallenge> requestOpenSelectedChallenge;
    private MutableLiveData<MXChallenge> requestSelectChallengeFeature;
    private MutableLiveData<Integer> requestNotifyItemChanged;
    private Observer<Connection> connectionObserver;

    private Map<String, MXChallenge> challengesMap;
    private CommonChallengeCardAdapterViewModel challengesAdapterViewModel;

    private boolean challengeSelected;
    private boolean challengesSynchronized;
    private boolean challengesDownloaded;
    private boolean challengeZoomPerformed;
    private boolean performZoom;
    private boolean userHasSeenMap;
    /**
     * -1 means no card is selected. It is boxed, but every comparison here is against an int,
     * which unboxes it. Comparing two Integers with == would compare references.
     */
    private Integer selectedChallengeAdapterPosition = -1;
    private MXChallenge challengeToZoom;
    private boolean isMapBoxReady;

    public MapViewModel() {

        connectionObserver = new Observer<Connection>() {
            @Override
            public void onChanged(@Nullable Connection connection) {
                // A null or disconnected state is ignored; only a live connection notifies the
                // repository.
                if (connection != null && connection.isConnected()) {
                    mRepository.onConnected();
                }
            }
        };

        challengesMap = new HashMap<>();
        challengeSelected = false;
        challengesSynchronized = false;
        challengesDownloaded = false;
        challengeZoomPerformed = false;
        performZoom = false;
        userHasSeenMap = false;
        isMapBoxReady = false;

        mRepository = new MapRepository(Transformations.map(MaxploreConnection.get(), connection -> connection));

        challenges = mRepository.getPagedList();

        networkState2 = Transformations.map(mRepository.getNetworkState(), networkState -> networkState);

        networkState2.observeForever(networkStateObserver2);

        internetConnection =
                Transformations.map(mRepository.internetConnection(), connection -> connection);

        internetConnection.observeForever(connectionObserver);

        // This runs for every list of the local store, including later pages and refreshes, so
        // the map catches up with each new page (a saved page reaches the list after its LOADED).
        challenges.observeForever(list -> onChallengeListChanged());

        challengesAdapterViewModel = new CommonChallengeCardAdapterViewModel(this);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        if (internetConnection.hasObservers())
            internetConnection.removeObserver(connectionObserver);
    }

    /**
     * Synchronizes, for the first time, the loaded {@link MXChallenge} items with the
     * map features, then requests the map sources, pins and cluster.
     */
    private void syncChallenges() {
        // An empty load does not count as synchronized: the first list with challenges requests
        // the pins, which the incremental path in onChallengeListChanged does not.
        if (isListEmpty())
            return;
        challengesSynchronized = true;

        syncChallengeFeatures(this.challenges.getValue());

        // Calling the getters creates these LiveData before setValue below. Feature ids are
        // emitted first, then sources, pins and cluster.
        requestDefineChallengeSources();
        requestCreateChallengePins();
        requestDefineChallengeCluster();
        requestDefineChallengeSources.setValue(true);
        requestCreateChallengePins.setValue(true);
        requestDefineChallengeCluster.setValue(true);

    }

    /**
     * Synchronizes the {@link List} of the {@link MXChallenge} data retrieved
     * from its source with the {@link Map} of {@link MXChallenge}
     * that are shown in the map.
     *
     * @param challenges The {@link MXChallenge} data retrieved by the {@code MapViewModel}
     */
    private void syncChallengeFeatures(@Nullable List<MXChallenge> challenges) {
        if (challenges != null) {
            for (MXChallenge challenge : challenges) {
                // Keys are String.valueOf(id). Marker ids passed to onMapClick and
                // requestChallengeFromMap must use the same form, and a repeated id replaces the
                // earlier entry.
                challengesMap.put(String.valueOf(challenge.getId()), challenge);
                // setValue must run on the main thread. An observer that is not active only
                // receives the last id when it becomes active again, not every one.
                requestCreateChallengeFeature.setValue(String.valueOf(challenge.getId()));
            }
        }
    }

    /**
     * Selects a challenge in both the card list and the map.
     *
     * @param challenge       The {@link MXChallenge} data to select
     * @param adapterPosition The current card position, or -1 if unknown
     */
    private void selectChallenge(MXChallenge challenge, int adapterPosition) {
        requestSelectChallengeFeature.setValue(challenge);
        if (challenges.getValue() != null) {
            // indexOf relies on MXChallenge.equals and gives -1 when the challenge is not loaded.
            // That -1 then clears the card selection.
            int position = challenges.getValue().indexOf(challenge);
            updateAdapterSelectionPosition(position);
            // Nearby cards are scrolled to smoothly, distant ones directly
            if (adapterPosition != -1 && Math.max(position, adapterPosition) - Math.min(position, adapterPosition) <= 5)
                requestSmoothlyScrollToPosition.setValue(position);
            else
                requestScrollToPosition.setValue(position);
            // If the list is not loaded yet, the map feature is still selected but this flag stays
            // false.
            challengeSelected = true;
        }
    }

    /**
     * Deselects a challenge in both the card list and the map.
     */
    private void deselectChallenge() {
        requestDeselectChallengeFeature.setValue(true);
        updateAdapterSelectionPosition(-1);
        challengeSelected = false;
    }

    /**
     * Both the old and the new positions are notified so the old card redraws unselected and the
     * new one selected. Passing -1 with nothing selected does nothing. Selecting the same position
     * again notifies it twice.
     */
    private void updateAdapterSelectionPosition(Integer newAdapterPosition) {
        if (newAdapterPosition == -1 && selectedChallengeAdapterPosition != -1) {
            Integer previousSelectedPosition = selectedChallengeAdapterPosition;
            selectedChallengeAdapterPosition = -1;
            requestNotifyItemChanged.setValue(previousSelectedPosition);
        } else if (newAdapterPosition != -1) {
            if (selectedChallengeAdapterPosition == -1) {
                selectedChallengeAdapterPosition = newAdapterPosition;
                requestNotifyItemChanged.setValue(selectedChallengeAdapterPosition);
            } else {
                Integer previousSelectedPosition = selectedChallengeAdapterPosition;
                selectedChallengeAdapterPosition = newAdapterPosition;
                requestNotifyItemChanged.setValue(previousSelectedPosition);
                requestNotifyItemChanged.setValue(selectedChallengeAdapterPosition);
            }
        }
    }

    /**
     * Moves the map towards the selected challenge, then opens it if it was already
     * selected, or selects it otherwise.
     *
     * @param mxChallenge     The {@link MXChallenge} data for the selected challenge.
     * @param adapterPosition The current card position, or -1 if unknown
     */
    private void onChallengeSelected(@Nullable MXChallenge mxChallenge, int adapterPosition) {
        if (mxChallenge != null) {
            // The camera moves on every tap, including the tap that opens the challenge.
            requestMoveMapToChallengeLocation.setValue(new LatLng(mxChallenge.getLatitude(), mxChallenge.getLongitude()));
            // A second tap on the already selected card opens it instead of selecting it again.
            if (challenges.getValue() != null &&
                    selectedChallengeAdapterPosition == challenges.getValue().indexOf(mxChallenge) &&
                    challengeSelected) {
                requestOpenSelectedChallenge.setValue(mxChallenge);
                // Cleared once delivered, so an observer that comes after a rotation does not
                // open it again.
                requestOpenSelectedChallenge.setValue(null);
            } else {
                selectChallenge(mxChallenge, adapterPosition);
            }
        }
    }

    /**
     * Handles changes in the loaded challenges, syncing new ones with the map once it is ready.
     */
    private void onChallengeListChanged() {
        // Before the map is ready only challengesDownloaded is recorded. onMapReady or a later
        // start performs the first sync.
        if (isMapBoxReady) {
            if (!challengesSynchronized) {
                syncChallenges();
            } else {
                if (challenges.getValue() != null) {
                    // The loaded list is copied to an ArrayList so removeAll never touches the
                    // paged list itself.
                    List<MXChallenge> newChallenges = new ArrayList<>(challenges.getValue());
                    // Matching uses MXChallenge.equals. An entry unequal to the mapped one is sent
                    // again even if its id is already mapped, replacing that entry.
                    newChallenges.removeAll(challengesMap.values());
                    syncChallengeFeatures(newChallenges);
                    requestDefineChallengeSources.setValue(true);
                    requestDefineChallengeCluster.setValue(true);
                }
            }
        }
        challengesDownloaded = true;
    }

    @Override
    public void start() {
        // The first start only clears the flag. Deferred syncs and pending zooms are retried on
        // later starts.
        if (isFirstStart) {
            isFirstStart = false;
        } else {
            if (isMapBoxReady) {
                if (!challengesSynchronized && challengesDownloaded) {
                    syncChallenges();
                }

                if (this.performZoom && this.challengeToZoom != null) {
                    onMoveMapToChallengeLocationRequest(challengeToZoom);
                }
            }
        }

        // The refresh preference is checked on every start, but only once a sync has happened.
        if (challengesSynchronized) {
            if (MaxplorePreferences.getRefreshMainMap()) {
                onRefreshMapRequest();
            }
        }
    }

    @Override
    protected boolean isListEmpty() {
        // A list that is not loaded yet (null) never counts as empty. Both the loaded size and the
        // repository query must report empty.
        return challenges.getValue() != null && challenges.getValue().size() == 0 &&
                mRepository.isQueryResultsEmpty();
    }

    /**
     * Retrieves the {@link List} of {@link MXChallenge} data.
     *
     * @return The current {@link PagedList} of {@link MXChallenge} data.
     */
    @Override
    public LiveData<PagedList<MXChallenge>> requestChallengeList() {
        return challenges;
    }

    /**
     * Asks the map to define the sources for the {@link MXChallenge} markers.
     *
     * @return The request to define the map sources.
     */
    @Override
    public LiveData<Boolean> requestDefineChallengeSources() {
        if (requestDefineChallengeSources == null) {
            requestDefineChallengeSources = new MutableLiveData<>();
        }
        return requestDefineChallengeSources;
    }

    /**
     * Asks the map to enable clustering for the {@link MXChallenge} markers.
     *
     * @return The request to define the cluster.
     */
    @Override
    public LiveData<Boolean> requestDefineChallengeCluster() {
        if (requestDefineChallengeCluster == null) {
            requestDefineChallengeCluster = new MutableLiveData<>();
        }
        return requestDefineChallengeCluster;
    }

    /**
     * Asks the map to create the {@link MXChallenge} markers.
     *
     * @return The request to create the pins.
     */
    @Override
    public LiveData<Boolean> requestCreateChallengePins() {
        if (requestCreateChallengePins == null) {
            requestCreateChallengePins = new MutableLiveData<>();
        }
        return requestCreateChallengePins;
    }

    /**
     * Asks the map to deselect the selected {@link MXChallenge} marker.
     *
     * @return The request to deselect the marker.
     */
    @Override
    public LiveData<Boolean> requestDeselectChallengeFeature() {
        if (requestDeselectChallengeFeature == null) {
            requestDeselectChallengeFeature = new MutableLiveData<>();
        }
        return requestDeselectChallengeFeature;
    }

    /**
     * Asks the View to enable the user's location plug-in of the map.
     *
     * @return The request to enable the plugin.
     */
    @Override
    public LiveData<Boolean> requestEnableLocationPlugin() {
        if (requestEnableLocationPlugin == null) {
            requestEnableLocationPlugin = new MutableLiveData<>();

        }
        return requestEnableLocationPlugin;
    }

    /**
     * Asks the View to show the location icon.
     *
     * @return The request to show the location icon.
     */
    @Override
    public LiveData<Boolean> requestShowLocationIcon() {
        if (requestShowLocationIcon == null) {
            requestShowLocationIcon = new MutableLiveData<>();
        }

        return requestShowLocationIcon;
    }

    /**
     * Notifies the View that it should show the user why the location permission is needed.
     *
     * @return The request to show the reason for the permission.
     */
    @Override
    public LiveData<Boolean> requestShowReasonForLocationPermission() {
        if (requestShowReasonForLocationPermission == null) {
            requestShowReasonForLocationPermission = new MutableLiveData<>();
        }
        return requestShowReasonForLocationPermission;
    }

    /**
     * Notifies the View that its card list should scroll to the {@link MXChallenge}
     * pointed by the index emitted by {@code MapViewModel}.
     *
     * @return The scroll position for the card list
     */
    @Override
    public LiveData<Integer> requestScrollToPosition() {
        if (requestScrollToPosition == null) {
            requestScrollToPosition = new MutableLiveData<>();
        }
        return requestScrollToPosition;
    }

    /**
     * Notifies the View that its card list should smoothly scroll to the {@link MXChallenge}
     * pointed by the index emitted by {@code MapViewModel}.
     *
     * @return The scroll position for the card list
     */
    @Override
    public LiveData<Integer> requestSmoothlyScrollToPosition() {
        if (requestSmoothlyScrollToPosition == null) {
            requestSmoothlyScrollToPosition = new MutableLiveData<>();
        }
        return requestSmoothlyScrollToPosition;
    }

    /**
     * Tells the map to move its camera towards a location.
     *
     * @return The {@code LatLng} location to move to.
     */
    @Override
    public LiveData<LatLng> requestMoveMapToLocation() {
        if (requestMoveMapToLocation == null) {
            requestMoveMapToLocation = new MutableLiveData<>();
        }
        return requestMoveMapToLocation;
    }

    /**
     * Moves the map towards the location of the
     * {@link MXChallenge} selected by the user.
     *
     * @return The {@code LatLng} location of the selected {@code Challenge}
     */
    @Override
    public LiveData<LatLng> requestMoveMapToChallengeLocation() {
        if (requestMoveMapToChallengeLocation == null) {
            requestMoveMapToChallengeLocation = new MutableLiveData<>();
        }

        return requestMoveMapToChallengeLocation;
    }

    /**
     * Tells the View to open the {@link MXChallenge} selected by the user.
     *
     * @return The {@link MXChallenge} data for the selected {@code Challenge}
     */
    @Override
    public LiveData<MXChallenge> requestOpenSelectedChallenge() {
        if (requestOpenSelectedChallenge == null) {
            requestOpenSelectedChallenge = new MutableLiveData<>();
        }
        return requestOpenSelectedChallenge;
    }

    /**
     * Retrieves the {@code String} id for an {@link MXChallenge}
     * in order to create it as a feature on the map.
     *
     * @return The String id for a {@code Challenge}
     */
    @Override
    public LiveData<String> requestCreateChallengeFeature() {
        if (requestCreateChallengeFeature == null) {
            requestCreateChallengeFeature = new MutableLiveData<>();
        }
        return requestCreateChallengeFeature;
    }

    /**
     * Retrieves the {@link MXChallenge} that is going to be selected on the map.
     *
     * @return The {@code Challenge} being selected in the {@code Map}
     */
    @Override
    public LiveData<MXChallenge> requestSelectChallengeFeature() {
        if (requestSelectChallengeFeature == null) {
            requestSelectChallengeFeature = new MutableLiveData<>();
        }
        return requestSelectChallengeFeature;
    }

    /**
     * Retrieves the {@link Integer} for the position of a card whose selection
     * changed, in order to notify the card adapter of the change.
     *
     * @return The {@code Integer} position for the changed {@code Card}
     */
    @Override
    public LiveData<Integer> requestNotifyItemChanged() {
        if (requestNotifyItemChanged == null) {
            requestNotifyItemChanged = new MutableLiveData<>();
        }
        return requestNotifyItemChanged;
    }

    /**
     * Retrieves the {@code ViewModel} used by the card adapter to deal with its items.
     *
     * @return The {@code ViewModel} for the card adapter
     */
    @Override
    public ChallengeCardsAdapterContract.ViewModel getChallengeAdapterViewModel() {
        return challengesAdapterViewModel;
    }

    /**
     * Gets the {@link MXChallenge} data associated to an specific {@link String} id
     * from its {@code Map} {@code Object}.
     *
     * @param id The {@code String} id of {@link MXChallenge}
     * @return The requested {@code Challenge} for the {@code id} parameter
     */
    @Override
    public MXChallenge requestChallengeFromMap(String id) {
        return challengesMap.get(id);
    }

    /**
     * Selects a challenge programmatically when a card of the list is snapped.
     *
     * @param position         The position of the {@code ChallengeCard} snapped
     * @param lastSnappedIndex The index of the previously snapped {@code ChallengeCard}
     */
    @Override
    public void onChallengeSnapped(int position, int lastSnappedIndex) {
        // -1 and re-snapping the card already selected are ignored. lastSnappedIndex decides
        // between smooth and direct scrolling.
        if (position != -1 && selectedChallengeAdapterPosition != position) {
            if (challenges.getValue() != null)
                onChallengeSelected(challenges.getValue().get(position), lastSnappedIndex);
        }
    }

    @Override
    public void onMapReady() {
        isMapBoxReady = true;
        // requestEnableLocationPlugin must already have been fetched by the View here.
        requestEnableLocationPlugin.setValue(true);
        if (!challengesSynchronized && challengesDownloaded) {
            syncChallenges();
        }
        // This applies a zoom requested before the map was ready. The pending state is cleared
        // only by onMapMovedToChallengeLocation.
        if (this.performZoom && this.challengeToZoom != null) {
            requestMoveMapToLocation.setValue(new LatLng(challengeToZoom.getLatitude(), challengeToZoom.getLongitude()));
        }
    }

    /**
     * Selects a challenge when the user clicks it in the map, or opens the selected
     * challenge on a long click.
     *
     * @param latitude        The {@link Double} value for the {@link MXChallenge} latitude
     * @param longitude       The {@link Double} value for the {@link MXChallenge} longitude
     * @param adapterPosition The current card position
     * @param markerId        The id of the clicked marker, if any
     * @param longClick       Whether the click was a long click
     */
    @Override
    public void onMapClick(Double latitude, Double longitude, int adapterPosition, String markerId, boolean longClick) {
        MXChallenge mxChallenge = null;
        if (markerId != null && !markerId.isEmpty()) {
            mxChallenge = challengesMap.get(markerId);
        }
        // A long click while something is selected opens the clicked marker's challenge, which may
        // differ from the selected one, and keeps the selection. Without a selection it acts as a
        // normal click.
        if (longClick && challengeSelected) {
            if (mxChallenge != null) {
                requestOpenSelectedChallenge.setValue(mxChallenge);
                requestOpenSelectedChallenge.setValue(null);
            }
            return;
        }
        // Any click deselects first. Clicking the selected marker deselects it and then selects it
        // again.
        if (challengeSelected)
            deselectChallenge();

        if (mxChallenge != null) {
            selectChallenge(mxChallenge, adapterPosition);
        }
    }

    /**
     * Handles a new user location: the first time, moves the map to it unless a challenge
     * zoom is pending or done, and shows the location icon.
     */
    @Override
    public void onLocationChanged() {
        // This acts only on the first fix with no zoom pending. While a zoom is pending,
        // userHasSeenMap stays false and later fixes check again.
        if (!userHasSeenMap && !performZoom) {
            if (!challengeZoomPerformed) {
                // This emits null rather than a LatLng, so observers of requestMoveMapToLocation
                // must accept null.
                requestMoveMapToLocation.setValue(null);
            }
            userHasSeenMap = true;
        }
        requestShowLocationIcon.setValue(true);
    }

    /**
     * Notifies this {@code MapViewModel} that a movement of the map
     * to a selected challenge has finished.
     */
    @Override
    public void onMapMovedToChallengeLocation() {
        // Clearing the pending zoom keeps start and onMapReady from repeating it.
        // challengeZoomPerformed keeps the first location fix from moving the camera away.
        this.performZoom = false;
        this.challengeToZoom = null;
        this.challengeZoomPerformed = true;
    }

    /**
     * Handles the permission result from the View,
     * in order to notify the user of any permission changes.
     *
     * @param requestCode The request code for the permission request.
     * @param granted     A {@link Boolean} that tells this method if the permission has been granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, boolean granted) {
        if (requestCode == LOCATION_PERMISSION_MAP_REQUEST_CODE) {
            if (granted) {
                requestEnableLocationPlugin.setValue(true);
            } else {
                requestShowReasonForLocationPermission.setValue(true);
            }
        }
    }

    /**
     * Reloads the challenges when nothing is loading and the map is ready.
     */
    @Override
    public void onRefreshMapRequest() {
        // A refresh is skipped while loading or before the map is ready. The preference then stays
        // set, so the next start tries again.
        if (!isLoading && isMapBoxReady) {
            MaxplorePreferences.setRefreshMainMap(false);
            // Resetting both flags makes the next LOADED state run a full syncChallenges.
            challengesSynchronized = false;
            challengesDownloaded = false;
            mRepository.refreshItems();
        }
    }

    /**
     * Moves the map to the given challenge, or keeps it until the map is ready.
     *
     * @param clickedChallenge The challenge selected from the card list.
     */
    @Override
    public void onMoveMapToChallengeLocationRequest(MXChallenge clickedChallenge) {
        if (this.isMapBoxReady) {
            requestMoveMapToLocation.setValue(new LatLng(clickedChallenge.getLatitude(), clickedChallenge.getLongitude()));
        } else {
            // The challenge is kept until onMapReady or a later start can move the camera.
            this.challengeToZoom = clickedChallenge;
            this.performZoom = true;
        }
    }

    /**
     * Retries loading the {@link MXChallenge} items.
     */
    @Override
    public void retryLoadingChallenges() {
        mRepository.retryLoadingItems();
    }

    /**
     * Tells whether the app is loading data or not.
     *
     * @return True if the app is in the middle of a request; false otherwise
     */
    @Override
    public boolean isLoading() {
        return isLoading;
    }

    /**
     * Tells whether the load process brought some error or not.
     *
     * @return True if the loading process raised any error; false otherwise
     */
    @Override
    public boolean loadedWithError() {
        return loadedWithError;
    }

    @Override
    public int getAdapterSelectionPosition() {
        return selectedChallengeAdapterPosition;
    }

    /**
     * Selects a specific challenge when its card is clicked.
     *
     * @param mxChallenge The {@code MXChallenge} instance being selected
     */
    @Override
    public void handlesChallengeSelection(MXChallenge mxChallenge) {
        // -1 marks the position as unknown, so the list always scrolls directly.
        onChallengeSelected(mxChallenge, -1);
    }

    @Override
    public int getLocationPermissionRequestCode() {
        return LOCATION_PERMISSION_MAP_REQUEST_CODE;
    }

    /**
     * The map screen always shows a list of data.
     *
     * @return True
     */
    @Override
    protected boolean hasList() {
        return true;
    }

}
