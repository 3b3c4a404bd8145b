/*
 * Backs the home screen: it turns the logged user's profile, nearby challenges, suggested friends
 * and notification count into LiveData values that the view observes, and takes the view's events
 * in return. User data and network state come from HomeRepository, and a connectivity observer
 * tells the repository when the device is back online. Challenges load in steps:
 * retrieveNearbyChallenges asks the view for a location, the view calls back
 * onUserLocationRetrieved, and only then is the paged list built. Most request LiveData fields are
 * created lazily by their getters, so the view has to call those getters before the methods that
 * set them run.
 */
package com.jd.maxplore.screens.home.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;
import androidx.paging.PagedList;

import com.jd.maxplore.R;
import com.jd.maxplore.common.challengecard.adapterpresenter.CommonChallengeCardAdapterViewModel;
import com.jd.maxplore.common.exception.MXInvalidTokenException;
import com.jd.maxplore.common.viewmodel.MessageWrapper;
import com.jd.maxplore.model.MaxplorePreferences;
import com.jd.maxplore.model.offlinedatabase.database.MXAvailableSocialNetworkModel;
import com.jd.maxplore.model.offlinedatabase.database.MXUserModel;
import com.jd.maxplore.model.restservice.ResponseCallback;
import com.jd.maxplore.model.restservice.request.MXRequestNetworkUsers;
import com.jd.maxplore.model.restservice.response.MXResponseSimpleData;
import com.jd.maxplore.offline.database.entity.MXChallenge;
import com.jd.maxplore.offline.database.entity.MXScore;
import com.jd.maxplore.offline.database.entity.MXUser;
import com.jd.maxplore.offline.monitor.Connection;
import com.jd.maxplore.offline.monitor.MaxploreConnection;
import com.jd.maxplore.screens.MaxploreBaseAdapterListContract;
import com.jd.maxplore.screens.MaxploreBaseViewModel;
import com.jd.maxplore.screens.home.HomeContract;
import com.jd.maxplore.screens.home.model.HomeRepository;
import com.jd.maxplore.screens.home.view.adapter.AddFriendsAdapterContract;
import com.jd.maxplore.screens.map.view.adapter.ChallengeCardsAdapterContract;
import com.jd.maxplore.util.EnumUtil;
import com.jd.maxplore.util.FunctionUtil;
import com.jd.maxplore.util.SocialFacebookUtil;
import com.jd.maxplore.util.SocialTwitterUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HomeViewModel extends MaxploreBaseViewModel implements HomeContract.ViewModel {

    /**
     * Passed to the view by getLocationPermissionRequestCode; onRequestPermissionsResult ignores
     * any result whose code differs from this one.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 22;

    /**
     * Ignores null and disconnected emissions, so the repository is told only about connected
     * states, on every such emission.
     */
    private Observer<Connection> connectionObserver = connection -> {
        if (connection != null && connection.isConnected()) {
            this.mRepository.onConnected();
        }
    };

    /**
     * Owns every data source this class reads from: user data, the challenge pages, network state,
     * and the follow and unfollow calls.
     */
    private HomeRepository mRepository;

    /**
     * Repository-backed streams assigned in the constructor or in
     * initiateNearbyChallengesDataSource; challenges stays null until a location has been
     * received.
     */
    private LiveData<MXUser> user;
    private LiveData<Boolean> requestRetrievingRemoteUserData;
    private LiveData<PagedList<MXChallenge>> challenges;
    private CommonChallengeCardAdapterViewModel challengesAdapterViewModel;
    /**
     * Rows of the add-friends adapter; its size decides where the two extra rows sit in
     * getItemViewType and getTotalItemsCount.
     */
    private List<MXUserModel> friends;

    /**
     * Each of these fields is null until its getter runs, so any setValue on them needs the view
     * to have called that getter first.
     */
    private MutableLiveData<String> requestUnreadNotificationsQtd;
    private MutableLiveData<String> requestUserPoints;
    private MutableLiveData<String> requestUserRankingPosition;
    private MutableLiveData<String> requestUserWorldPercentage;
    private MutableLiveData<String> requestUserTotalVisitedCountries;
    private MutableLiveData<String> requestUsername;
    private MutableLiveData<String> requestUserProfilePictureUrl;
    private MutableLiveData<String> requestFindFriendsNetwork;
    private MutableLiveData<Boolean> requestLogOut;
    private MutableLiveData<Boolean> requestIsRefreshing;
    private MutableLiveData<Boolean> requestShowReasonForLocationPermission;
    private MutableLiveData<Boolean> requestUserLocation;
    private MutableLiveData<Boolean> requestChallengeListInitialized;
    private MutableLiveData<Double> requestAnimateHomeIcons;
    private MutableLiveData<MXChallenge> requestOpenSelectedChallenge;

    public HomeViewModel() {
        // The identity map wraps the global connection stream in a new LiveData before handing it
        // to the repository.
        mRepository = new HomeRepository(Transformations.map(MaxploreConnection.get(), connection -> connection));

        // observeForever keeps this mapped stream active even with no view observing it, so
        // connectionObserver fires for the whole life of the view model; onCleared removes it.
        internetConnection = Transformations.map(mRepository.internetConnection(), connection -> connection);
        internetConnection.observeForever(connectionObserver);

        // The getter sets a placeholder in user, and the next line replaces it with the
        // repository's stream, so later callers of requestUserData get the repository-backed
        // LiveData.
        requestUserData();
        user = Transformations.map(mRepository.retrieveUserData(), user -> user);
        requestRetrievingRemoteUserData = Transformations.map(mRepository.retrievingUserData(), retrieving -> retrieving);
        // The user data request's refusals (an expired token: INVALID_TOKEN) reach the view from the start.
        networkState2 = Transformations.map(mRepository.getNetworkState(), state -> state);
        networkState2.observeForever(networkStateObserver2);

        friends = new ArrayList<>();
        challengesAdapterViewModel = new CommonChallengeCardAdapterViewModel(this);
    }

    /**
     * Builds a new paged list for the given coordinates each time it runs, so any earlier list is
     * dropped in favour of the new one.
     */
    private void initiateNearbyChallengesDataSource(double latitude, double longitude) {
        challenges = mRepository.getPagedList(latitude, longitude);
        networkState2 = Transformations.map(mRepository.getNetworkState(), state -> state);
        networkState2.observeForever(networkStateObserver2);
        // Marks the list as available through requestChallengeList, then ends the pull-to-refresh
        // state that onRefreshHome or start left running.
        requestChallengeListInitialized.setValue(true);
        requestIsRefreshing.setValue(false);
    }

    /**
     * Facebook is tried first; Twitter is tried only when Facebook has no valid token, and with
     * neither token nothing happens.
     */
    private void retrieveSuggestedFriends() {
        // A token exception from the listing call is shown to the user as a message and not
        // rethrown.
        if (SocialFacebookUtil.hasValidToken()) {
            try {
                SocialFacebookUtil.listAuthorisedFriends((friendsId, response) -> {
                    if (friendsId != null && friendsId.size() > 0) {
                        MXRequestNetworkUsers request = new MXRequestNetworkUsers();
                        MXAvailableSocialNetworkModel network = new MXAvailableSocialNetworkModel();
                        network.setId(EnumUtil.MXSocialNetwork.FACEBOOK.value);
                        network.setCommonName("Facebook");
                        request.setUserIds(friendsId);
                        request.setNetwork(network);
                    }
                });
            } catch (MXInvalidTokenException e) {
                message.setValue(new MessageWrapper(R.string.message_home_error_retrieving_facebook_friends));
            }
        } else if (SocialTwitterUtil.hasValidToken()) {
            try {
                SocialTwitterUtil.listAuthorisedFriends(null, new SocialTwitterUtil.TwitterCallback() {
                    @Override
                    public void onFriendsResponse(List<MXUserModel> twitterFriends, String socialFeaturesNeeded) {
                        if (twitterFriends != null && twitterFriends.size() > 0) {
                            // Takes one Twitter ID per friend, in list order; for example, three
                            // friends give three IDs.
                            List<String> ids = new ArrayList<>();
                            for (MXUserModel friend : twitterFriends) {
                                ids.add(friend.getTwitterId());
                            }

                            MXRequestNetworkUsers request = new MXRequestNetworkUsers();
                            MXAvailableSocialNetworkModel network = new MXAvailableSocialNetworkModel();
                            network.setId(EnumUtil.MXSocialNetwork.TWITTER.value);
                            network.setCommonName("Twitter");
                            request.setUserIds(ids);
                            request.setNetwork(network);
                        }
                    }
                });
            } catch (MXInvalidTokenException e) {
                message.setValue(new MessageWrapper(R.string.message_home_error_retrieving_twitter_friends));
            }
        }
    }

    /**
     * Fills the profile header values from the user's scores; firstTime also starts the icon
     * animation. Example: a KING_TRAVELLER score with percentage 12.5 gives totalPercentage 87.5,
     * the displayed world share 100 - 87.5 = 12.5 shown as "12.50", and 87.5 sent to
     * requestAnimateHomeIcons.
     */
    public void configureUserData(MXUser user, boolean firstTime) {
        // Calculate percentages
        int totalCountries = user.getProfile().getTarget().getTotalVisitedCountries();

        // Defaults used when the user has no KING_TRAVELLER score: 0 points, position "--" and a
        // world share of 0, shown as "0.00".
        double totalPercentage = 100.0;
        long currentPoints = 0;
        String position = "--";

        List<MXScore> scores = user.getProfile().getTarget().getScores();
        if (scores != null && scores.size() > 0) {
            for (MXScore score : scores) {
                if (score.getChallengeCategory().getTarget().getUid().equalsIgnoreCase(EnumUtil.MXChallengeCategory.KING_TRAVELLER.value)) {
                    // Keeps the remainder, not the share itself. The first matching category ends
                    // the loop, so a second KING_TRAVELLER score is never read.
                    totalPercentage = 100.0 - score.getPercentage();
                    currentPoints = score.getScore();
                    position = score.getPosition() + FunctionUtil.getPositionSuffix(score.getPosition());
                    break;
                }
            }
        }

        // These setValue calls need the matching getters to have created the LiveData first.
        requestUserPoints.setValue(String.valueOf(currentPoints));
        requestUserRankingPosition.setValue(position);

        // The pattern always gives two decimals and at most three: 12.5 becomes "12.50" and
        // 3.14159 becomes "3.142".
        DecimalFormat formatter = new DecimalFormat("0.00#");
        requestUserWorldPercentage.setValue(formatter.format(100 - totalPercentage));

        requestUserTotalVisitedCountries.setValue(String.format(Locale.ENGLISH, "%d", totalCountries));
        requestUsername.setValue(user.getName());

        requestUserProfilePictureUrl.setValue(user.getProfilePicture().getTarget().getUrl());

        updateNotifications();

        // Only the first call animates the icons, and it gets the remainder (87.5 in the example
        // above), not the displayed share.
        if (firstTime) {
            requestAnimateHomeIcons.setValue(totalPercentage);
        }
    }

    /**
     * Puts the unread count into the badge text; a count of zero or less gives empty text rather
     * than "0".
     */
    private void updateNotifications() {
        long notifications = MaxplorePreferences.getUnreadNotifications();
        if (notifications > 0) {
            requestUnreadNotificationsQtd.setValue(String.valueOf(MaxplorePreferences.getUnreadNotifications()));
        } else {
            requestUnreadNotificationsQtd.setValue("");
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();

        // Only the connection observer is removed here, because it was added with observeForever
        // and would otherwise outlive the view model.
        if (internetConnection.hasObservers())
            internetConnection.removeObserver(connectionObserver);
    }

    @Override
    public void start() {
        // Checked before isFirstStart is cleared, so the first start never refreshes; later starts
        // refresh only when the preference flag asks for it.
        if (!isFirstStart && MaxplorePreferences.getRefreshHome()) {
            onRefreshHome();
        }

        if (isFirstStart) {
            isFirstStart = false;

            // With no logged user, no data is requested; the view is asked to log out instead.
            if (mRepository.getLoggedUser() == null) {
                requestLogOut.setValue(true);
            } else {
                retrieveNearbyChallenges();
                retrieveSuggestedFriends();
            }
        }
    }

    @Override
    protected boolean isListEmpty() {
        // A list that is still loading (null value) does not count as empty; only a loaded list
        // with zero items does.
        return challenges.getValue() != null && challenges.getValue().size() == 0;
    }

    @Override
    protected boolean hasList() {
        return true;
    }

    @Override
    public int getItemViewType(int position, int totalItemsCount, boolean hasFriends) {
        // Friend rows fill positions 0 to n-1, then come two fixed rows. Example: with 3 friends,
        // position 3 gives VIEW_TYPE_ITEM_2, position 4 gives VIEW_TYPE_ITEM_3, and 0 to 2 give
        // VIEW_TYPE_ITEM.
        if (position == friends.size()) {
            return EnumUtil.MXViewType.VIEW_TYPE_ITEM_2.value;
        } else if (position == friends.size() + 1) {
            return EnumUtil.MXViewType.VIEW_TYPE_ITEM_3.value;
        }
        else {
            return EnumUtil.MXViewType.VIEW_TYPE_ITEM.value;
        }
    }

    @Override
    public int getTotalItemsCount() {
        // Friends plus the two fixed rows, so the count is 5 for 3 friends and 2 for none.
        return friends != null ? friends.size() + 2 : 2;
    }

    @Override
    public void bindViewHolder(int position, AddFriendsAdapterContract.ViewHolder holder) {
        // Reads friends by position, so it is valid only for the friend rows below friends.size(),
        // not for the two fixed rows after them.
        MXUserModel user = friends.get(position);
        holder.setViewTag(user);

        holder.setUserProfilePicture(user.getProfilePicture().getUrl());
        holder.setUserName(user.getName());
    }

    @Override
    public void bindLoadingViewHolder(MaxploreBaseAdapterListContract.LoadingViewHolder holder) {
        // Not needed
    }

    @Override
    public boolean loadedWithError() {
        return false;
    }

    @Override
    public void bindViewHolder(int position, MXUserModel model, AddFriendsAdapterContract.ViewHolder holder) {
        // Not needed
    }

    @Override
    public void onFollowUserRequest(MXUserModel user, AddFriendsAdapterContract.ViewHolder holder) {
        // Nothing is sent while offline; the user gets the no-internet message instead.
        if (FunctionUtil.isInternetAvailable()) {
            // Follows when the logged user's following list is null or lacks this ID; otherwise it
            // unfollows, so the same tap toggles the state.
            boolean follow = !(mRepository.getLoggedUser().getProfile().getTarget().getFollowing() != null && mRepository.getLoggedUser().getProfile().getTarget().getFollowing().contains(user.getId()));

            if (follow) {
                mRepository.followUser(user.getId(), new ResponseCallback<MXResponseSimpleData>() {
                    @Override
                    public void onSuccess(MXResponseSimpleData body) {

                    }

                    @Override
                    public void onError(MXResponseSimpleData output) {
                        message.setValue(new MessageWrapper(R.string.message_error_occurred));
                        // Puts the follow button back to unchecked after a failed follow, for both
                        // error forms.
                        holder.checkButtonFollow(false);
                    }

                    @Override
                    public void onError(String errorText) {
                        message.setValue(new MessageWrapper(R.string.message_error_occurred));
                        holder.checkButtonFollow(false);
                    }
                });
            } else {
                mRepository.unFollowUser(user.getId(), new ResponseCallback<MXResponseSimpleData>() {
                    @Override
                    public void onSuccess(MXResponseSimpleData body) {

                    }

                    @Override
                    public void onError(MXResponseSimpleData output) {
                        message.setValue(new MessageWrapper(R.string.message_error_occurred));
                        // Puts the button back to checked after a failed unfollow, undoing the
                        // toggle the view already showed.
                        holder.checkButtonFollow(true);
                    }

                    @Override
                    public void onError(String errorText) {
                        message.setValue(new MessageWrapper(R.string.message_error_occurred));
                        holder.checkButtonFollow(true);
                    }
                });
            }

            // Flag the profile for refresh
            MaxplorePreferences.setRefreshProfile(true);
        } else {
            message.setValue(new MessageWrapper(R.string.message_no_internet));
        }
    }

    @Override
    public void handlesOpenNetworkFriendsRequest(String network) {
        requestFindFriendsNetwork.setValue(network);
        // Cleared once delivered, so an observer that comes after a rotation does not open it again.
        requestFindFriendsNetwork.setValue(null);
    }

    @Override
    public void retryLoadingItems() {
        // Not needed
    }

    @Override
    public void retryLoadingChallenges() {
        // Not needed
    }

    @Override
    public LiveData<PagedList<MXChallenge>> requestChallengeList() {
        return challenges;
    }

    /**
     * These getters all work the same way: they create the LiveData on first call and return that
     * same instance afterwards.
     */
    @Override
    public LiveData<MXUser> requestUserData() {
        if (user == null) {
            user = new MutableLiveData<>();
        }
        return user;
    }

    @Override
    public LiveData<Boolean> requestRetrievingRemoteUserData() {
        if (requestRetrievingRemoteUserData == null) {
            requestRetrievingRemoteUserData = new MutableLiveData<>();
        }
        return requestRetrievingRemoteUserData;
    }

    @Override
    public LiveData<String> requestUserPoints() {
        if (requestUserPoints == null) {
            requestUserPoints = new MutableLiveData<>();
        }
        return requestUserPoints;
    }

    @Override
    public LiveData<String> requestUserRankingPosition() {
        if (requestUserRankingPosition == null) {
            requestUserRankingPosition = new MutableLiveData<>();
        }
        return requestUserRankingPosition;
    }

    @Override
    public LiveData<String> requestUserTotalVisitedCountries() {
        if (requestUserTotalVisitedCountries == null) {
            requestUserTotalVisitedCountries = new MutableLiveData<>();
        }
        return requestUserTotalVisitedCountries;
    }

    @Override
    public LiveData<String> requestUserWorldPercentage() {
        if (requestUserWorldPercentage == null) {
            requestUserWorldPercentage = new MutableLiveData<>();
        }
        return requestUserWorldPercentage;
    }

    @Override
    public LiveData<String> requestUsername() {
        if (requestUsername == null) {
            requestUsername = new MutableLiveData<>();
        }
        return requestUsername;
    }

    @Override
    public LiveData<String> requestUserProfilePictureUrl() {
        if (requestUserProfilePictureUrl == null) {
            requestUserProfilePictureUrl = new MutableLiveData<>();
        }
        return requestUserProfilePictureUrl;
    }

    @Override
    public LiveData<String> requestUnreadNotificationsQtd() {
        if (requestUnreadNotificationsQtd == null) {
            requestUnreadNotificationsQtd = new MutableLiveData<>();
        }
        return requestUnreadNotificationsQtd;
    }

    @Override
    public LiveData<String> requestFindFriendsNetwork() {
        if (requestFindFriendsNetwork == null) {
            requestFindFriendsNetwork = new MutableLiveData<>();
        }
        return requestFindFriendsNetwork;
    }

    @Override
    public LiveData<Boolean> requestLogOut() {
        if (requestLogOut == null) {
            requestLogOut = new MutableLiveData<>();
        }
        return requestLogOut;
    }

    @Override
    public LiveData<Boolean> requestIsRefreshing() {
        if (requestIsRefreshing == null) {
            requestIsRefreshing = new MutableLiveData<>();
        }
        return requestIsRefreshing;
    }

    @Override
    public LiveData<Boolean> requestShowReasonForLocationPermission() {
        if (requestShowReasonForLocationPermission == null) {
            requestShowReasonForLocationPermission = new MutableLiveData<>();
        }
        return requestShowReasonForLocationPermission;
    }

    /**
     * The view should use this code when it asks for location permission, so the result matches in
     * onRequestPermissionsResult.
     */
    @Override
    public int getLocationPermissionRequestCode() {
        return LOCATION_PERMISSION_REQUEST_CODE;
    }

    @Override
    public LiveData<Boolean> requestUserLocation() {
        if (requestUserLocation == null) {
            requestUserLocation = new MutableLiveData<>();
        }
        return requestUserLocation;
    }

    @Override
    public LiveData<Boolean> requestChallengeListInitialized() {
        if (requestChallengeListInitialized == null) {
            requestChallengeListInitialized = new MutableLiveData<>();
        }
        return requestChallengeListInitialized;
    }

    @Override
    public LiveData<Double> requestAnimateHomeIcons() {
        if (requestAnimateHomeIcons == null) {
            requestAnimateHomeIcons = new MutableLiveData<>();
        }
        return requestAnimateHomeIcons;
    }

    @Override
    public LiveData<MXChallenge> requestOpenSelectedChallenge() {
        if (requestOpenSelectedChallenge == null) {
            requestOpenSelectedChallenge = new MutableLiveData<>();
        }
        return requestOpenSelectedChallenge;
    }

    @Override
    public ChallengeCardsAdapterContract.ViewModel getChallengeAdapterViewModel() {
        return challengesAdapterViewModel;
    }

    /**
     * Reloads user data, challenges and friends together; challenges go through the location
     * request, so the refresh state ends in initiateNearbyChallengesDataSource.
     */
    @Override
    public void onRefreshHome() {
        if (FunctionUtil.isInternetAvailable()) {
            mRepository.refreshUserData();
            retrieveNearbyChallenges();
            retrieveSuggestedFriends();
        } else {
            message.setValue(new MessageWrapper(R.string.message_no_internet));
            // Offline, no load will end the refresh, so the spinner is stopped here.
            requestIsRefreshing.setValue(false);
        }
    }

    @Override
    public void onSharedPreferenceChanged(String key) {
        // Other preference keys are ignored; only the unread count changes the badge.
        if (key.equals("UNREAD_NOTIFICATIONS")) {
            updateNotifications();
        }
    }

    @Override
    public void retrieveNearbyChallenges() {
        // Only asks the view for a location; loading starts when the view calls
        // onUserLocationRetrieved.
        requestUserLocation.setValue(true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, boolean hasPermission) {
        // A denial shows the reason and stops the spinner, because no location, and so no list
        // load, will follow.
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE) {
            if (hasPermission) {
                retrieveNearbyChallenges();
            } else {
                requestShowReasonForLocationPermission.setValue(true);
                requestIsRefreshing.setValue(false);
            }
        }
    }
    
    @Override
    public void onUserLocationRetrieved(double latitude, double longitude) {
        // Called by the view with the location that retrieveNearbyChallenges asked for.
        initiateNearbyChallengesDataSource(latitude, longitude);
    }

    @Override
    public int getAdapterSelectionPosition() {
        // Returns -1, meaning no challenge card is marked as selected on this screen.
        return -1;
    }

    @Override
    public boolean isLoading() {
        return isLoading;
    }

    @Override
    public void handlesChallengeSelection(MXChallenge challenge) {
        requestOpenSelectedChallenge.setValue(challenge);
        // Cleared once delivered, so an observer that comes after a rotation does not open it again.
        requestOpenSelectedChallenge.setValue(null);
    }
}
