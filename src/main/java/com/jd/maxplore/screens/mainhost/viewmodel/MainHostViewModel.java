/*
 * Drives the main host screen by keeping lazily created LiveData request streams that the view
 * observes, and setting them when intents, notifications or remote checks arrive. Each intent
 * handler first selects a bottom menu item and then fires the specific request. Extra data, such
 * as web post ids and final message points, is stored in fields before the request fires, so the
 * observer can read it back through the getters. The handle and check methods call setValue on
 * fields that only the matching getters create, so the view must obtain those streams before any
 * handler runs. Terms acceptance goes through LoginRepository using the version fetched by the
 * last terms check.
 */
package com.jd.maxplore.screens.mainhost.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.jd.maxplore.R;
import com.jd.maxplore.model.MaxploreFirebase;
import com.jd.maxplore.model.MaxplorePreferences;
import com.jd.maxplore.model.offlinedatabase.database.MXNotification;
import com.jd.maxplore.model.restservice.response.MXResponseChallengeCompleted;
import com.jd.maxplore.offline.database.entity.MXChallenge;
import com.jd.maxplore.offline.monitor.MaxploreConnection;
import com.jd.maxplore.screens.MaxploreBaseViewModel;
import com.jd.maxplore.screens.login.model.LoginRepository;
import com.jd.maxplore.screens.mainhost.MainHostContract;
import com.jd.maxplore.util.EnumUtil;
import com.jd.maxplore.util.FunctionUtil;

/**
 * This is the ViewModel to control the MainHost screen
 */

public class MainHostViewModel extends MaxploreBaseViewModel implements MainHostContract.ViewModel {

    /**
     * Each request field stays null until its getter creates it on first call, and every handler
     * writes to it after that.
     */
    private MutableLiveData<Boolean> requestIndicateNewUpdates;
    private MutableLiveData<Boolean> requestForceUpdate;
    private MutableLiveData<Boolean> requestShowDialogTerms;
    private MutableLiveData<Integer> requestSelectMenuItem;
    private MutableLiveData<Long> requestOpenUserProfile;
    private MutableLiveData<Boolean> requestOpenWebPost;
    private MutableLiveData<Boolean> requestOpenRanking;
    private MutableLiveData<Boolean> requestRefreshAllMainScreens;
    private MutableLiveData<MXChallenge> requestOpenChallengeLocation;
    private MutableLiveData<MXResponseChallengeCompleted> requestOpenFinalMessage;
    /**
     * Set together with webPostUserId just before requestOpenWebPost fires, so the observer reads
     * the matching pair through the getters.
     */
    private Long webPostId;
    private Long webPostUserId;
    private int finalMessagePoints;


    /**
     * Terms version from the last remote terms check; it stays 0 until that callback runs, and
     * acceptTerms reuses it.
     */
    private int termsRemoteVersionCode;



    private LoginRepository mRepository;



    public MainHostViewModel() {
        super();

        // The identity map passes every connection value through unchanged, as a separate LiveData
        // that the repository watches.
        mRepository = new LoginRepository(Transformations.map(MaxploreConnection.get(), connection -> connection));


    }


    @Override
    public void start() {
        // Only clears the first-start flag inherited from the base view model; nothing else runs
        // on the first start.
        if (isFirstStart) {
            isFirstStart = false;

        }
    }

    @Override
    public LiveData<Boolean> requestRefreshAllMainScreens() {
        if (requestRefreshAllMainScreens == null) {
            requestRefreshAllMainScreens = new MutableLiveData<>();
        }
        return requestRefreshAllMainScreens;
    }

    @Override
    public LiveData<MXResponseChallengeCompleted> requestOpenFinalMessage() {
        if (requestOpenFinalMessage == null) {
            requestOpenFinalMessage = new MutableLiveData<>();
        }
        return requestOpenFinalMessage;

    }

    @Override
    public LiveData<Boolean> requestOpenWebPost() {
        if (requestOpenWebPost == null) {
            requestOpenWebPost = new MutableLiveData<>();
        }
        return requestOpenWebPost;
    }

    @Override
    public LiveData<Boolean> requestOpenRanking() {
        if (requestOpenRanking == null) {
            requestOpenRanking = new MutableLiveData<>();
        }
        return requestOpenRanking;
    }

    @Override
    public LiveData<Boolean> requestForceUpdate() {
        if (requestForceUpdate == null) {
            requestForceUpdate = new MutableLiveData<>();
        }
        return requestForceUpdate;
    }

    @Override
    public LiveData<Boolean> requestIndicateNewUpdates() {
        if (requestIndicateNewUpdates == null) {
            requestIndicateNewUpdates = new MutableLiveData<>();
        }
        return requestIndicateNewUpdates;
    }

    @Override
    public LiveData<Integer> requestSelectMenuItem() {
        if (requestSelectMenuItem == null) {
            requestSelectMenuItem = new MutableLiveData<>();
        }
        return requestSelectMenuItem;
    }

    @Override
    public LiveData<Long> requestOpenUserProfile() {
        if (requestOpenUserProfile == null) {
            requestOpenUserProfile = new MutableLiveData<>();
        }
        return requestOpenUserProfile;
    }

    @Override
    public LiveData<MXChallenge> requestOpenChallengeLocation() {
        if (requestOpenChallengeLocation == null) {
            requestOpenChallengeLocation = new MutableLiveData<>();
        }
        return requestOpenChallengeLocation;
    }

    @Override
    public Long getWebPostId() {
        return webPostId;
    }

    @Override
    public Long getWebPostUserId() {
        return webPostUserId;
    }

    @Override
    public int getFinalMessagePoints() {
        return finalMessagePoints;
    }

    /**
     * The host screen has no list of its own, so it reports no list and an empty list to the base
     * class.
     */
    @Override
    protected boolean hasList() {
        return false;
    }

    @Override
    protected boolean isListEmpty() {
        return true;
    }

    @Override
    public void handleCompletedChallengeIntent(MXResponseChallengeCompleted challengeCompleted, int points) {
        // Points are stored before requestOpenFinalMessage fires, so an observer calling
        // getFinalMessagePoints sees the new value rather than the previous one.
        requestRefreshAllMainScreens.setValue(true);
        requestSelectMenuItem.setValue(R.id.menu_item_feed);
        finalMessagePoints = points;
        requestOpenFinalMessage.setValue(challengeCompleted);
    }

    @Override
    public void handleOpenChallengeLocationIntent(MXChallenge challenge) {
        // The map tab is selected before the challenge is posted, so the location request reaches
        // the map screen after it is shown.
        requestSelectMenuItem.setValue(R.id.menu_item_map);
        requestOpenChallengeLocation.setValue(challenge);
    }

    @Override
    public void handlesOpenWebPostIntent(String postId, String userId) {
        // Runs only when both ids are non-empty; for example, "42" and "7" give webPostId 42 and
        // webPostUserId 7, while non-numeric text makes Long.parseLong throw
        // NumberFormatException.
        if (postId != null && !postId.isEmpty() && userId != null && !userId.isEmpty()) {
            requestSelectMenuItem.setValue(R.id.menu_item_home);
            webPostId = Long.parseLong(postId);
            webPostUserId = Long.parseLong(userId);
            requestOpenWebPost.setValue(true);
        }
    }

    @Override
    public void handlesOpenNotification(MXNotification notification) {
        // Home is selected for every type, and CHALLENGES then switches to the map; an unmatched
        // type stops at the home tab.
        requestSelectMenuItem.setValue(R.id.menu_item_home);
        switch (EnumUtil.MXNotificationType.from(notification.getType())) {
            case LIKE:
            case COMMENT:
                // Like and comment notifications open the post by its post id and owner id, while
                // follower notifications use the notification's user id instead.
                webPostId = notification.getPostId();
                webPostUserId = notification.getOwnerId();
                requestOpenWebPost.setValue(true);
                break;
            case FOLLOWER:
                requestOpenUserProfile.setValue(notification.getUserId());
                break;
            case CHALLENGES:
                requestSelectMenuItem.setValue(R.id.menu_item_map);
                break;
            case RANKING:
                requestOpenRanking.setValue(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void handlesNewVersionAvailableIntent() {
        requestSelectMenuItem.setValue(R.id.menu_item_home);
        FunctionUtil.openAppOnGooglePlay();
    }

    @Override
    public LiveData<Boolean> requestShowDialogTerms() {
        if (requestShowDialogTerms == null) {
            requestShowDialogTerms = new MutableLiveData<>();
        }
        return requestShowDialogTerms;
    }

    @Override
    public void checkForUpdates(int versionCode, String channel, String version) {
        // Only a remote version strictly above the local one acts, and a forced update takes
        // precedence; for example, local 10 and remote 12 without force give the new-updates flag,
        // while 10 against 10 does nothing.
        MaxploreFirebase.checkForUpdates(channel, version,  (useVersion, forceUpdate) -> {

            if (useVersion > versionCode){
                if (forceUpdate){
                    requestForceUpdate.setValue(true);
                } else {
                    requestIndicateNewUpdates.setValue(true);
                }
            }
        });
    }

    @Override
    public void checkForTermsUpdates(String deviceModel) {
        MaxploreFirebase.checkForTermsUpdates(deviceModel, (useVersion, forceUpdate) -> {

            termsRemoteVersionCode = useVersion.intValue();

            // With stored version 3 and remote 4, or with any version after a logout, the terms
            // are first recorded as not accepted for version 4, and then the dialog is requested.
            if ( termsRemoteVersionCode > MaxplorePreferences.getTermsVersion() || MaxplorePreferences.getLoggedOut()) {
                mRepository.acceptUseTerms(false, termsRemoteVersionCode);
                requestShowDialogTerms.setValue(true);
            }
        });
    }

    @Override
    public long getLoggedUserId() {
        return mRepository.getLoggedUser().getId();
    }

    @Override
    public void acceptTerms() {
        // Records acceptance for the version from the last terms check, so it is only meaningful
        // after checkForTermsUpdates has delivered its callback.
        mRepository.acceptUseTerms(true, termsRemoteVersionCode);
    }
}
