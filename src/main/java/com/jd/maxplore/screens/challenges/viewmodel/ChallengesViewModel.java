/*
 * Drives the challenge list screen. It asks the view for the user's location, builds a paged
 * challenge list from the repository around that location or a search query, and exposes LiveData
 * requests that the view observes and acts on. Each data source switch replaces the challenges
 * LiveData and then sets requestChallengeListInitialized, so the view must call
 * requestChallengeList again when that fires. Connectivity is observed for the view model's whole
 * life, and a connected state tells the repository to resume. It also binds each adapter row,
 * choosing the done state, distance text and media icon from the challenge.
 */
package com.jd.maxplore.screens.challenges.viewmodel;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;
import androidx.paging.PagedList;

import com.jd.maxplore.R;
import com.jd.maxplore.common.viewmodel.MessageWrapper;
import com.jd.maxplore.offline.database.entity.MXChallenge;
import com.jd.maxplore.offline.monitor.Connection;
import com.jd.maxplore.offline.monitor.MaxploreConnection;
import com.jd.maxplore.screens.MaxploreBaseAdapterListContract;
import com.jd.maxplore.screens.MaxploreBaseViewModel;
import com.jd.maxplore.screens.challenges.ChallengesContract;
import com.jd.maxplore.screens.challenges.model.ChallengesRepository;
import com.jd.maxplore.screens.challenges.view.adapter.ChallengesAdapterContract;
import com.jd.maxplore.util.EnumUtil;

import java.util.Locale;

public class ChallengesViewModel extends MaxploreBaseViewModel implements ChallengesContract.ViewModel {

    /**
     * Handed to the view through getLocationPermissionRequestCode and matched in
     * onRequestPermissionsResult to pick out the location permission reply.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 55;

    private ChallengesRepository mRepository;

    /**
     * Replaced, not updated, each time a data source is initiated. It is null until the first
     * location or search arrives, and isListEmpty dereferences it.
     */
    private LiveData<PagedList<MXChallenge>> challenges;

    /**
     * Boxed values that stay null until onUserLocationRetrieved runs. retryLoadingItems and
     * initiateChallengesDataSource unbox them, so they depend on a location having been stored
     * first.
     */
    private Double lastKnownLatitude;
    private Double lastKnownLongitude;

    private String searchQuery;

    /**
     * Each of these is created lazily by its public getter, while the private methods call
     * setValue on the fields directly. The view must therefore call the getters before the flows
     * that set them run.
     */
    private MutableLiveData<Boolean> requestChallengeListInitialized;
    private MutableLiveData<Boolean> requestIsSwitchingDataSource;
    private MutableLiveData<Boolean> requestShowReasonForLocationPermission;
    private MutableLiveData<Boolean> requestUserLocation;
    private MutableLiveData<MXChallenge> requestOpenSelectedChallenge;

    public ChallengesViewModel() {
        // The identity map wraps the shared connection LiveData in a new one, and that new
        // LiveData emits only while it has an active observer.
        mRepository = new ChallengesRepository(Transformations.map(MaxploreConnection.get(), connection -> connection));

        networkState2 = Transformations.map(mRepository.getNetworkState(), networkState -> networkState);
        // observeForever keeps this mapping active for the view model's life, regardless of any
        // view lifecycle.
        networkState2.observeForever(networkStateObserver2);

        internetConnection = Transformations.map(mRepository.internetConnection(), connection -> connection);
        // connectionObserver is already non-null here because instance field initializers run
        // before the constructor body. onCleared removes it again.
        internetConnection.observeForever(connectionObserver);
    }

    private Observer<Connection> connectionObserver = new Observer<Connection>() {
        @Override
        public void onChanged(@Nullable Connection connection) {
            // Only an actual connected state triggers onConnected; null or disconnected values are
            // ignored.
            if (connection != null && connection.isConnected()) {
                mRepository.onConnected();
            }
        }
    };

    private void initiateChallengesDataSource() {
        // -1 or (0, 0) marks a location that could not be determined
        if (lastKnownLatitude == -1 || lastKnownLongitude == -1 || (lastKnownLatitude == 0 && lastKnownLongitude == 0)) {
            // The failure only posts a message; the list is still built below with these same
            // coordinates.
            onUserLocationFailure();
        }
        // The switch is announced before the new LiveData is built, and initialization is
        // announced once challenges points at it.
        requestIsSwitchingDataSource.setValue(true);
        challenges = mRepository.getChallengeList(lastKnownLatitude, lastKnownLongitude);
        requestChallengeListInitialized.setValue(true);
    }

    private void initiateSearchedChallengesDataSource() {
        requestIsSwitchingDataSource.setValue(true);
        // A search keeps the last stored location and adds the query to it.
        challenges = mRepository.getChallengeList(lastKnownLatitude, lastKnownLongitude, searchQuery);
        requestChallengeListInitialized.setValue(true);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        if (internetConnection.hasObservers()) {
            internetConnection.removeObserver(connectionObserver);
        }
    }

    @Override
    public void start() {
        // Runs only on the first start. Later starts, such as after a rotation that keeps this
        // view model, do not ask for the location again.
        if (isFirstStart) {
            isFirstStart = false;
            // Calls the getter so the LiveData exists before setValue is called on it.
            requestUserLocation();
            requestUserLocation.setValue(true);
        }
    }

    @Override
    protected boolean hasList() {
        return true;
    }

    @Override
    protected boolean isListEmpty() {
        // The list counts as empty only when a loaded list has zero items and the repository also
        // reports no query results. A list that has not loaded yet (null value) counts as not
        // empty.
        return challenges.getValue() != null && challenges.getValue().size() == 0 && mRepository.isQueryResultsEmpty();
    }

    @Override
    public LiveData<PagedList<MXChallenge>> requestChallengeList() {
        return challenges;
    }

    @Override
    public LiveData<Boolean> requestChallengeListInitialized() {
        if (requestChallengeListInitialized == null) {
            requestChallengeListInitialized = new MutableLiveData<>();
        }
        return requestChallengeListInitialized;
    }

    @Override
    public LiveData<Boolean> requestIsSwitchingDataSource() {
        if (requestIsSwitchingDataSource == null) {
            requestIsSwitchingDataSource = new MutableLiveData<>();
        }
        return requestIsSwitchingDataSource;
    }

    @Override
    public LiveData<Boolean> requestShowReasonForLocationPermission() {
        if (requestShowReasonForLocationPermission == null) {
            requestShowReasonForLocationPermission = new MutableLiveData<>();
        }
        return requestShowReasonForLocationPermission;
    }

    @Override
    public LiveData<Boolean> requestUserLocation() {
        if (requestUserLocation == null) {
            requestUserLocation = new MutableLiveData<>();
        }
        return requestUserLocation;
    }

    @Override
    public LiveData<MXChallenge> requestOpenSelectedChallenge() {
        if (requestOpenSelectedChallenge == null) {
            requestOpenSelectedChallenge = new MutableLiveData<>();
        }
        return requestOpenSelectedChallenge;
    }

    @Override
    public int getLocationPermissionRequestCode() {
        return LOCATION_PERMISSION_REQUEST_CODE;
    }

    @Override
    public void refreshChallenges() {
        // A refresh goes through a new location request rather than reloading the current list
        // directly, and only when the repository allows it.
        if (mRepository.canRefreshChallenges()) {
            requestUserLocation.setValue(true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, boolean granted) {
        // Other request codes are ignored. A denial leads to the permission rationale instead of a
        // location request.
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE) {
            if (granted) {
                requestUserLocation.setValue(true);
            } else {
                requestShowReasonForLocationPermission.setValue(true);
            }
        }
    }

    @Override
    public void onUserLocationRetrieved(double lastKnownLatitude, double lastKnownLongitude) {
        this.lastKnownLatitude = lastKnownLatitude;
        this.lastKnownLongitude = lastKnownLongitude;
        initiateChallengesDataSource();
    }

    @Override
    public boolean onSearchSubmitted(String searchString) {
        // Blank input is rejected without a message, and input containing ':', ',' or '=' is
        // rejected with an error message. For example, "park" starts a search while "a=b" does
        // not. A return of true means a search data source was started.
        if (searchString.trim().isEmpty()) {
            return false;
        } else if (searchString.contains(":") || searchString.contains(",") || searchString.contains("=")) {
            message.setValue(new MessageWrapper(R.string.message_error_search_not_allowed));
            return false;
        } else {
            this.searchQuery = searchString;
            initiateSearchedChallengesDataSource();
            return true;
        }
    }

    @Override
    public void onUserLocationFailure() {
        message.setValue(new MessageWrapper(R.string.message_error_retrieving_user_location));
    }

    @Override
    public int getItemViewType(int position, int listLength, boolean showLoading) {
        // Only the last position can be the loading row, and only while showLoading is set. For
        // example, with listLength 10 and showLoading true, position 9 is the loading type and
        // positions 0 to 8 are items.
        if (position == listLength - 1 && showLoading) {
            return EnumUtil.MXViewType.VIEW_TYPE_LOADING.value;
        }
        return EnumUtil.MXViewType.VIEW_TYPE_ITEM.value;
    }

    @Override
    public void retryLoadingItems() {
        // With a stored location, the repository retries. If either coordinate is -1, a new
        // location is requested instead.
        if (lastKnownLatitude != -1 && lastKnownLongitude != -1) {
            mRepository.retryLoadingItems();
        } else {
            requestUserLocation.setValue(true);
        }
    }

    @Override
    public void bindLoadingViewHolder(MaxploreBaseAdapterListContract.LoadingViewHolder viewHolder) {
        // showLoadingView runs first, and then one state is applied. Idle with no error hides the
        // view, an error takes precedence over loading, and otherwise loading is shown. For
        // example, isLoading true with loadedWithError true shows the error.
        viewHolder.showLoadingView();
        if (!isLoading && !loadedWithError) {
            viewHolder.hideLoadingView();
        } else if (loadedWithError) {
            viewHolder.indicateLoadedWithError();
        } else {
            viewHolder.indicateLoading();
        }
    }

    @Override
    public void bindViewHolder(int position, MXChallenge challenge, ChallengesAdapterContract.ViewHolder viewHolder) {
        // The tag is set on every bind so a click on a recycled row opens the challenge now shown
        // in it.
        viewHolder.setChallengeAsTag(challenge);
        viewHolder.setChallengeTitle(challenge.getTitle());

        // Both states are set explicitly because recycled holders may still show the previous
        // row's state.
        if (challenge.getDone()) {
            viewHolder.indicateChallengeIsDone();
        } else {
            viewHolder.indicateChallengeIsNotDone();
        }

        if (challenge.getDistance() > 0) {
            // A distance of 1.5 becomes "1.50 KM", and Locale.ENGLISH keeps the decimal separator
            // a dot on any device locale. A zero or negative distance hides the field.
            viewHolder.setChallengeDistance(String.format(Locale.ENGLISH, "%.2f KM", challenge.getDistance()));
        } else {
            viewHolder.hideChallengeDistance();
        }

        // Any media type other than IMAGE gets the video icon.
        if (challenge.getMediaType() == EnumUtil.MXMediaType.IMAGE.value) {
            viewHolder.animatePictureIcon();
        } else {
            viewHolder.animateVideoIcon();
        }
    }

    @Override
    public void onChallengeSelected(MXChallenge challenge) {
        requestOpenSelectedChallenge.setValue(challenge);
        // Cleared once delivered, so an observer that comes after a rotation does not open it again.
        requestOpenSelectedChallenge.setValue(null);
    }

}
