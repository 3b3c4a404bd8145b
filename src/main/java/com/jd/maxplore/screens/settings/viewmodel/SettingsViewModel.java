/*
 * Backs the settings screen: it loads the user's linked social accounts once, lets the user link
 * or unlink Facebook, Twitter and Instagram, reads and writes notification and upload preferences,
 * and drives the account deletion and language change flows. The view observes LiveData fields
 * that the request methods create lazily, so it must request each one before the matching action
 * method runs. Social state lives in a map keyed by network id plus three connected flags. Both
 * are filled by start and by the shared save callback, so the flags change only when a repository
 * response arrives. Login and dialog requests to the view are sent as true followed at once by
 * false.
 */
package com.jd.maxplore.screens.settings.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.jd.maxplore.R;
import com.jd.maxplore.common.viewmodel.MessageWrapper;
import com.jd.maxplore.model.MaxplorePreferences;
import com.jd.maxplore.model.offlinedatabase.database.MXAvailableSocialNetworkModel;
import com.jd.maxplore.model.offlinedatabase.database.MXSocialNetworkModel;
import com.jd.maxplore.model.restservice.ResponseCallback;
import com.jd.maxplore.model.restservice.response.MXResponseSimpleData;
import com.jd.maxplore.model.restservice.response.MXResponseSocialNetwork;
import com.jd.maxplore.offline.monitor.MaxploreConnection;
import com.jd.maxplore.screens.MaxploreBaseViewModel;
import com.jd.maxplore.screens.settings.SettingsContract;
import com.jd.maxplore.screens.settings.model.SettingsRepository;
import com.jd.maxplore.util.EnumUtil;
import com.jd.maxplore.util.FunctionUtil;
import com.jd.maxplore.util.SocialFacebookUtil;
import com.jd.maxplore.util.SocialTwitterUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingsViewModel extends MaxploreBaseViewModel implements SettingsContract.ViewModel {

    /**
     * Performs the social network reads and saves and the account deletion; every result comes
     * back through a ResponseCallback.
     */
    private SettingsRepository mRepository;

    //-- State of the social network icons
    private MutableLiveData<Boolean> facebookIconState;
    private MutableLiveData<Boolean> instagramIconState;
    private MutableLiveData<Boolean> twitterIconState;

    //-- States for the GUI especial effects
    private MutableLiveData<Boolean> animateFacebookIcon;
    private MutableLiveData<Boolean> animateInstagramIcon;
    private MutableLiveData<Boolean> animateTwitterIcon;

    //-- Social network special calls
    private MutableLiveData<Boolean> performFacebookLogin;
    private MutableLiveData<Boolean> performFacebookSilentLogin;
    private MutableLiveData<Boolean> performTwitterLogin;

    private MutableLiveData<Boolean> openInstagramAccountDialog;
    private MutableLiveData<Boolean> openDeleteAccountConfirmDialog;
    private MutableLiveData<Boolean> openDeleteAccountCaptchaDialog;

    private MutableLiveData<Integer> changeAppLanguage;

    /**
     * Last known active state of each network as reported by the repository, false until start or
     * a save response sets them. The select handlers read these to decide between linking and
     * unlinking.
     */
    private boolean facebookConnected;
    private boolean twitterConnected;
    private boolean instagramConnected;

    private MutableLiveData<Boolean> performLogOut;

    //-- List of social networks ---------------------------------------------------------
    private Map<String, MXSocialNetworkModel> userSocialNetworks;

    /**
     * Shared by every save call, whether it registers a new network or toggles an existing one. On
     * success the returned model replaces the map entry with the same network id, so later toggles
     * act on the returned copy. The flag for that network is taken from its active field, and then
     * all three icon states are republished, not only the one that changed.
     */
    private ResponseCallback<MXResponseSocialNetwork> socialNetworkCallback = new ResponseCallback<MXResponseSocialNetwork>() {

        @Override
        public void onSuccess(MXResponseSocialNetwork response) {
            userSocialNetworks.put(response.getSocialNetwork().getNetwork().getId(),
                    response.getSocialNetwork());

            //-- Update the new social network state -----------
            EnumUtil.MXSocialNetwork snetEnum = EnumUtil.MXSocialNetwork.from(response.getSocialNetwork().getNetwork().getId());
            // An enum value outside the three cases leaves every flag unchanged, although the
            // model has already been stored in the map.
            switch (snetEnum) {
                case FACEBOOK:
                    facebookConnected = response.getSocialNetwork().getActive();
                    break;
                case TWITTER:
                    twitterConnected = response.getSocialNetwork().getActive();
                    break;
                case INSTAGRAM:
                    instagramConnected = response.getSocialNetwork().getActive();
                    break;
            }

            //-- Notify the GUI about the new values
            facebookIconState.setValue(facebookConnected);
            instagramIconState.setValue(instagramConnected);
            twitterIconState.setValue(twitterConnected);
        }

        @Override
        public void onError(MXResponseSocialNetwork response) {
            message.setValue(new MessageWrapper(R.string.message_error_occurred));
        }

        @Override
        public void onError(String message) {
            // The String parameter is named message and hides the inherited field, so the field is
            // reached through SettingsViewModel.this. The received text is not posted; a generic
            // error is posted instead.
            SettingsViewModel.this.message.setValue(new MessageWrapper(R.string.message_error_occurred));
        }
    };

    public SettingsViewModel() {
        // The repository receives a LiveData derived from MaxploreConnection.get() through an
        // identity mapping, so it sees the same connection values under a separate LiveData.
        mRepository = new SettingsRepository(Transformations.map(
                MaxploreConnection.get(), connection -> connection));

        userSocialNetworks = new HashMap<>();
    }

    /**
     * Builds a new active Facebook link whose user identifier is the given id and whose network
     * carries the Facebook enum value as its id, then saves it. The map and the flag change only
     * when socialNetworkCallback succeeds. The Instagram and Twitter variants below differ only in
     * the enum value and the common name.
     */
    private void registerNewFacebookSocialNetwork(String snetId) {
        MXSocialNetworkModel socialNetwork = new MXSocialNetworkModel();
        MXAvailableSocialNetworkModel availableSocialNetwork = new MXAvailableSocialNetworkModel();

        availableSocialNetwork.setId(EnumUtil.MXSocialNetwork.FACEBOOK.value);
        availableSocialNetwork.setCommonName("Facebook");

        socialNetwork.setActive(true);
        socialNetwork.setUserIdentifier(snetId);
        socialNetwork.setNetwork(availableSocialNetwork);

        mRepository.saveSocialNetwork(socialNetwork, socialNetworkCallback);
    }

    private void registerNewInstagramSocialNetwork(String snetId) {
        MXSocialNetworkModel socialNetwork = new MXSocialNetworkModel();
        MXAvailableSocialNetworkModel availableSocialNetwork = new MXAvailableSocialNetworkModel();

        availableSocialNetwork.setId(EnumUtil.MXSocialNetwork.INSTAGRAM.value);
        availableSocialNetwork.setCommonName("Instagram");

        socialNetwork.setActive(true);
        socialNetwork.setUserIdentifier(snetId);
        socialNetwork.setNetwork(availableSocialNetwork);

        mRepository.saveSocialNetwork(socialNetwork, socialNetworkCallback);
    }

    private void registerNewTwitterSocialNetwork(String snetId) {
        MXSocialNetworkModel socialNetwork = new MXSocialNetworkModel();
        MXAvailableSocialNetworkModel availableSocialNetwork = new MXAvailableSocialNetworkModel();

        availableSocialNetwork.setId(EnumUtil.MXSocialNetwork.TWITTER.value);
        availableSocialNetwork.setCommonName("Twitter");

        socialNetwork.setActive(true);
        socialNetwork.setUserIdentifier(snetId);
        socialNetwork.setNetwork(availableSocialNetwork);

        mRepository.saveSocialNetwork(socialNetwork, socialNetworkCallback);
    }

    //-- SettingsContract.ViewModel ----------------------------------------------------------------

    @Override
    public void start() {
        // isFirstStart comes from the base view model. Clearing it first means the list is fetched
        // once per view model instance, so a later start call, for example after a rotation, does
        // not fetch it again.
        if (isFirstStart) {
            isFirstStart = false;

            mRepository.retrieveSocialNetworks(new ResponseCallback<MXResponseSocialNetwork>() {

                @Override
                public void onSuccess(MXResponseSocialNetwork response) {
                    // Entries are merged by network id. A duplicate id in the list keeps the last
                    // model, and entries already in the map from an earlier save are overwritten
                    // rather than cleared.
                    if (response.getSocialNetworkList() != null && !response.getSocialNetworkList().isEmpty()) {
                        for (MXSocialNetworkModel network : response.getSocialNetworkList())
                            userSocialNetworks.put(network.getNetwork().getId(), network);
                    }


                    if (!userSocialNetworks.isEmpty()) {
                        if (userSocialNetworks.containsKey(EnumUtil.MXSocialNetwork.FACEBOOK.value)) {
                            MXSocialNetworkModel socialNetworkModel = userSocialNetworks.get(
                                    EnumUtil.MXSocialNetwork.FACEBOOK.value);
                            // containsKey can be true for a null value, and in that case the flag
                            // keeps its previous value instead of turning false. For example, a
                            // list holding only an inactive Twitter entry sets twitterConnected
                            // false, and the other two become false through their else branches.
                            if (socialNetworkModel != null)
                                facebookConnected = socialNetworkModel.getActive();
                        } else
                            facebookConnected = false;

                        if (userSocialNetworks.containsKey(EnumUtil.MXSocialNetwork.TWITTER.value)) {
                            MXSocialNetworkModel socialNetworkModel = userSocialNetworks.get(
                                    EnumUtil.MXSocialNetwork.TWITTER.value);
                            if (socialNetworkModel != null)
                                twitterConnected = socialNetworkModel.getActive();
                        } else
                            twitterConnected = false;

                        if (userSocialNetworks.containsKey(EnumUtil.MXSocialNetwork.INSTAGRAM.value)) {
                            MXSocialNetworkModel socialNetworkModel = userSocialNetworks.get(
                                    EnumUtil.MXSocialNetwork.INSTAGRAM.value);
                            if (socialNetworkModel != null)
                                instagramConnected = socialNetworkModel.getActive();
                        } else
                            instagramConnected = false;
                    } else {
                        // A null or empty list, with nothing saved before, leaves the map empty,
                        // and then all three flags are cleared.
                        facebookConnected = false;
                        twitterConnected = false;
                        instagramConnected = false;
                    }

                    //-- Update the GUI with the connection states -------
                    facebookIconState.setValue(facebookConnected);
                    instagramIconState.setValue(instagramConnected);
                    twitterIconState.setValue(twitterConnected);
                }

                @Override
                public void onError(MXResponseSocialNetwork response) {
                    message.setValue(new MessageWrapper(R.string.message_error_occurred));
                }

                @Override
                public void onError(String message) {
                    SettingsViewModel.this.message.setValue(new MessageWrapper(R.string.message_error_occurred));
                }
            });
        }
    }

    @Override
    protected boolean hasList() {
        // The settings screen has no list, so the base class list hooks report none and treat it
        // as empty.
        return false;
    }

    @Override
    protected boolean isListEmpty() {
        return true;
    }

    //-- Manage the screen states
    @Override
    public LiveData<Boolean> requestFacebookIconState() {
        // Each request method creates its LiveData on its first call and returns the same instance
        // after that. The action methods below set these fields directly, so the view must request
        // every one it depends on before it triggers them; an unrequested field stays null.
        if (facebookIconState == null)
            facebookIconState = new MutableLiveData<>();

        return facebookIconState;
    }

    @Override
    public LiveData<Boolean> requestInstagramIconState() {
        if (instagramIconState == null)
            instagramIconState = new MutableLiveData<>();

        return instagramIconState;
    }

    @Override
    public LiveData<Boolean> requestTwitterIconState() {
        if (twitterIconState == null)
            twitterIconState = new MutableLiveData<>();

        return twitterIconState;
    }

    //-- Manage the GUI effects
    @Override
    public LiveData<Boolean> requestAnimateFacebookIconState() {
        // The animate value is the negation of the connected flag at tap time. It is true when the
        // tap will link and false when it will unlink.
        if (animateFacebookIcon == null)
            animateFacebookIcon = new MutableLiveData<>();

        return animateFacebookIcon;
    }

    @Override
    public LiveData<Boolean> requestAnimateInstagramIconState() {
        if (animateInstagramIcon == null)
            animateInstagramIcon = new MutableLiveData<>();

        return animateInstagramIcon;
    }

    @Override
    public LiveData<Boolean> requestAnimateTwitterIconState() {
        if (animateTwitterIcon == null)
            animateTwitterIcon = new MutableLiveData<>();

        return animateTwitterIcon;
    }

    @Override
    public LiveData<Boolean> requestPerformFacebookLogin() {
        if (performFacebookLogin == null)
            performFacebookLogin = new MutableLiveData<>();

        return performFacebookLogin;
    }

    @Override
    public LiveData<Boolean> requestPerformFacebookSilentLogin() {
        if (performFacebookSilentLogin == null)
            performFacebookSilentLogin = new MutableLiveData<>();

        return performFacebookSilentLogin;
    }

    @Override
    public LiveData<Boolean> requestPerformTwitterLogin() {
        if (performTwitterLogin == null)
            performTwitterLogin = new MutableLiveData<>();

        return performTwitterLogin;
    }

    @Override
    public LiveData<Boolean> requestOpenInstagramAccountDialog() {
        if (openInstagramAccountDialog == null)
            openInstagramAccountDialog = new MutableLiveData<>();

        return openInstagramAccountDialog;
    }

    @Override
    public LiveData<Boolean> requestOpenDeleteAccountConfirmDialog() {
        if (openDeleteAccountConfirmDialog == null)
            openDeleteAccountConfirmDialog = new MutableLiveData<>();

        return openDeleteAccountConfirmDialog;
    }

    @Override
    public LiveData<Boolean> requestOpenDeleteAccountCaptchaDialog() {
        if (openDeleteAccountCaptchaDialog == null)
            openDeleteAccountCaptchaDialog = new MutableLiveData<>();

        return openDeleteAccountCaptchaDialog;
    }

    @Override
    public LiveData<Integer> requestChangeAppLanguage() {
        if (changeAppLanguage == null)
            changeAppLanguage = new MutableLiveData<>();

        return changeAppLanguage;
    }

    @Override
    public LiveData<Boolean> requestPerformLogOut() {
        // Unlike the login and dialog requests, log out is set to true and left there by
        // onDeleteAccountCaptchaSubmitted, so an observer attached later still receives it.
        if (performLogOut == null) performLogOut = new MutableLiveData<>();

        return performLogOut;
    }

    //-- User Settings
    @Override
    public boolean notifyNewLikes() {
        // The preference getters and setters hold no state in this class; each one reads or writes
        // MaxplorePreferences directly.
        return MaxplorePreferences.getNotificationNewLike();
    }

    @Override
    public void setNotifyNewLikes(boolean activate) {
        MaxplorePreferences.setNotificationNewLike(activate);
    }

    @Override
    public boolean notifyNewComments() {
        return MaxplorePreferences.getNotificationNewComment();
    }

    @Override
    public void setNotifyNewComments(boolean activate) {
        MaxplorePreferences.setNotificationNewComment(activate);
    }

    @Override
    public boolean notifyNewFollowers() {
        return MaxplorePreferences.getNotificationNewFollower();
    }

    @Override
    public void setNotifyNewFollowers(boolean activate) {
        MaxplorePreferences.setNotificationNewFollower(activate);
    }

    @Override
    public boolean notifyNewChallenges() {
        return MaxplorePreferences.getNotificationNewChallenge();
    }

    @Override
    public void setNotifyNewChallenges(boolean activate) {
        MaxplorePreferences.setNotificationNewChallenge(activate);
    }

    @Override
    public boolean notifyRanking() {
        return MaxplorePreferences.getNotificationRankingPosition();
    }

    @Override
    public void setNotifyRankingPosition(boolean activate) {
        MaxplorePreferences.setNotificationRankingPosition(activate);
    }

    @Override
    public boolean keepUploadedPictures() {
        return MaxplorePreferences.getKeepUploadedPicture();
    }

    @Override
    public void setKeepUploadedPictures(boolean activate) {
        MaxplorePreferences.setKeepUploadedPicture(activate);
    }

    @Override
    public boolean keepUploadedVideos() {
        return MaxplorePreferences.getKeepUploadedVideo();
    }

    @Override
    public void setKeepUploadedVideos(boolean activate) {
        MaxplorePreferences.setKeepUploadedVideo(activate);
    }

    @Override
    public List<String> getLanguageDescriptions(String[] languages) {
        List<String> languageDescriptions = new ArrayList<>();

        // Each entry must contain a colon. The description is the text between the first and the
        // second colon, so "en:English" gives "English" and "a:b:c" gives "b". An entry with no
        // colon throws ArrayIndexOutOfBoundsException. The output keeps the input order, so
        // positions match the array.
        for (String language : languages) languageDescriptions.add(language.split(":")[1]);
        return languageDescriptions;
    }

    @Override
    public int getLastSelectedAppLanguage() {
        // The stored position is what onLanguageSelected compares a new choice against.
        return MaxplorePreferences.getSelectedLanguagePosition();
    }

    //-- Social Networks Callbacks
    @Override
    public void onFacebookCallbackSuccess(String userID) {
        // A null or empty id is ignored without any message, and the icon stays as it was.
        if (userID != null && !userID.isEmpty()) registerNewFacebookSocialNetwork(userID);
    }

    @Override
    public void onFacebookCallbackCancelled() {
        message.setValue(new MessageWrapper(R.string.message_settings_login_cancelled));
    }

    @Override
    public void onFacebookCallbackError() {
        message.setValue(new MessageWrapper(R.string.message_settings_facebook_error));
    }

    @Override
    public void onTwitterCallbackSuccess(String userID) {
        if (userID != null && !userID.isEmpty()) registerNewTwitterSocialNetwork(userID);
    }

    @Override
    public void onTwitterCallbackError() {
        message.setValue(new MessageWrapper(R.string.message_settings_twitter_error));
    }

    @Override
    public void onFacebookSelected() {
        // Without internet the tap is rejected before any animation or state change.
        if (!FunctionUtil.isInternetAvailable()) {
            message.setValue(new MessageWrapper(R.string.message_no_internet));
            return;
        }

        // The animation starts before the outcome is known; the icon state itself changes only
        // when the save callback returns.
        animateFacebookIcon.setValue(!facebookConnected);

        // An existing entry, even an inactive one, is reactivated by saving it again, without
        // going through login.
        MXSocialNetworkModel socialNetwork = userSocialNetworks.get(EnumUtil.MXSocialNetwork.FACEBOOK.value);

        if (!facebookConnected) { //-- Activate the provider --------------------------------------
            if (socialNetwork == null) {
                // With a valid token the id comes from SocialFacebookUtil, and no login UI is
                // shown.
                if (SocialFacebookUtil.hasValidToken())
                    registerNewFacebookSocialNetwork(SocialFacebookUtil.getMyId());
                else {
                    //-- If the token has expired, try to log in silently. Otherwise show the
                    //-- login form. Each request is cleared once delivered, so an observer that
                    //-- comes after a rotation does not log in again.
                    if (SocialFacebookUtil.hasExpiredToken()) {
                        performFacebookSilentLogin.setValue(true);
                        performFacebookSilentLogin.setValue(false);
                    } else {
                        performFacebookLogin.setValue(true);
                        performFacebookLogin.setValue(false);
                    }
                }
            } else {
                socialNetwork.setActive(true);
                mRepository.saveSocialNetwork(socialNetwork, socialNetworkCallback);
            }
        } else { //-- Revoke the provider -----------------------------------------------------------
            // With no map entry, unlinking does nothing beyond the animation already posted.
            if (socialNetwork != null) {
                socialNetwork.setActive(false);
                mRepository.saveSocialNetwork(socialNetwork, socialNetworkCallback);
            }
        }
    }

    @Override
    public void onTwitterSelected() {
        if (!FunctionUtil.isInternetAvailable()) {
            message.setValue(new MessageWrapper(R.string.message_no_internet));
            return;
        }

        animateTwitterIcon.setValue(!twitterConnected);

        MXSocialNetworkModel socialNetwork = userSocialNetworks.get(EnumUtil.MXSocialNetwork.TWITTER.value);

        if (!twitterConnected) { //-- Activate the provider --------------------------------------
            if (socialNetwork == null) {
                // A valid token whose screen name is null or empty still falls back to the login
                // request, because the screen name is what gets saved as the user identifier.
                if (SocialTwitterUtil.hasValidToken()) {
                    String myScreenName = SocialTwitterUtil.getMyScreenName();

                    if (myScreenName != null && !myScreenName.isEmpty())
                        registerNewTwitterSocialNetwork(myScreenName);
                    else {
                        performTwitterLogin.setValue(true);
                        performTwitterLogin.setValue(false);
                    }
                } else {
                    performTwitterLogin.setValue(true);
                    performTwitterLogin.setValue(false);
                }
            } else {
                socialNetwork.setActive(true);
                mRepository.saveSocialNetwork(socialNetwork, socialNetworkCallback);
            }
        } else { //-- Revoke the provider --------------------------------------------------------
            if (socialNetwork != null) {
                socialNetwork.setActive(false);
                mRepository.saveSocialNetwork(socialNetwork, socialNetworkCallback);
            }
        }
    }

    @Override
    public void onInstagramSelected() {
        if (!FunctionUtil.isInternetAvailable()) {
            message.setValue(new MessageWrapper(R.string.message_no_internet));
            return;
        }

        animateInstagramIcon.setValue(!instagramConnected);

        MXSocialNetworkModel socialNetwork = userSocialNetworks.get(EnumUtil.MXSocialNetwork.INSTAGRAM.value);

        if (!instagramConnected) { //-- Activate the provider --------------------------------------
            if (socialNetwork == null) {
                // Instagram has no token check. The dialog asks for the username, and
                // onInstagramUsernameSubmitted registers the entered name. Each dialog request is
                // cleared once delivered, so an observer that comes after a rotation does not
                // open it again.
                openInstagramAccountDialog.setValue(true);
                openInstagramAccountDialog.setValue(false);
            } else {
                socialNetwork.setActive(true);
                mRepository.saveSocialNetwork(socialNetwork, socialNetworkCallback);
            }
        } else { //-- Revoke the provider -----------------------------------------------------------
            if (socialNetwork != null) {
                socialNetwork.setActive(false);
                mRepository.saveSocialNetwork(socialNetwork, socialNetworkCallback);
            }
        }
    }

    @Override
    public void onInstagramUsernameSubmitted(String username) {
        // Called by the view when the Instagram dialog is submitted. The username is saved as
        // given, and the result reaches the icon through socialNetworkCallback.
        registerNewInstagramSocialNetwork(username);
    }

    @Override
    public void onRateAppRequest() {
        FunctionUtil.openAppOnGooglePlay();
    }

    @Override
    public void onRequestDeleteAccount() {
        // First step of deletion. The view shows a confirmation and then calls
        // onConfirmDeleteAccount, which asks for the captcha; only onDeleteAccountCaptchaSubmitted
        // reaches the repository. Both dialog requests are pulsed like the login requests.
        openDeleteAccountConfirmDialog.setValue(true);
        openDeleteAccountConfirmDialog.setValue(false);
    }

    @Override
    public void onConfirmDeleteAccount() {
        openDeleteAccountCaptchaDialog.setValue(true);
        openDeleteAccountCaptchaDialog.setValue(false);
    }

    @Override
    public void onDeleteAccountCaptchaSubmitted() {
        // No captcha value is passed in, so the request is sent as soon as the view reports
        // submission. Success posts true to performLogOut, and either error posts the generic
        // message without logging out.
        mRepository.deleteAccount(new ResponseCallback<MXResponseSimpleData>() {

            @Override
            public void onSuccess(MXResponseSimpleData response) {
                performLogOut.setValue(true);
            }

            @Override
            public void onError(MXResponseSimpleData response) {
                message.setValue(new MessageWrapper(R.string.message_error_occurred));
            }

            @Override
            public void onError(String message) {
                SettingsViewModel.this.message.setValue(new MessageWrapper(R.string.message_error_occurred));
            }
        });
    }

    @Override
    public void onLanguageSelected(int languagePosition) {
        // Only a change is emitted. With position 1 stored, selecting 1 does nothing and selecting
        // 3 emits 3. The preference is not written here.
        if (languagePosition != MaxplorePreferences.getSelectedLanguagePosition())
            changeAppLanguage.setValue(languagePosition);
    }
}
