/*
 * Declares what the main host screen's view model offers its view: LiveData streams the view
 * observes for dialogs, navigation targets and update prompts, and calls the view makes to accept
 * terms, check for app and terms updates, and hand over data from intents and notifications.
 */
package com.jd.maxplore.screens.mainhost;

import androidx.lifecycle.LiveData;

import com.jd.maxplore.model.offlinedatabase.database.MXNotification;
import com.jd.maxplore.model.restservice.response.MXResponseChallengeCompleted;
import com.jd.maxplore.offline.database.entity.MXChallenge;
import com.jd.maxplore.screens.MaxploreBaseViewModelContract;

public interface MainHostContract {

    interface ViewModel extends MaxploreBaseViewModelContract {

        /**
         * Same terms dialog signal and acceptTerms pairing that LoginViewModel provides on the
         * login screen.
         */
        LiveData<Boolean> requestShowDialogTerms();

        LiveData<Boolean> requestRefreshAllMainScreens();

        LiveData<Integer> requestSelectMenuItem();

        LiveData<Boolean> requestForceUpdate();

        LiveData<Boolean> requestIndicateNewUpdates();

        LiveData<MXResponseChallengeCompleted> requestOpenFinalMessage();

        LiveData<Long> requestOpenUserProfile();

        LiveData<Boolean> requestOpenWebPost();

        LiveData<Boolean> requestOpenRanking();

        LiveData<MXChallenge> requestOpenChallengeLocation();

        void acceptTerms();

        void checkForUpdates(int versionCode, String keyLastUpdate, String keyUpdateVersionCode);

        void checkForTermsUpdates(String key);

        void handlesNewVersionAvailableIntent();

        /**
         * Boxed Long, unlike the primitive long of getLoggedUserId, so these two can return null.
         */
        Long getWebPostUserId();

        Long getWebPostId();

        long getLoggedUserId();

        void handlesOpenWebPostIntent(String postId, String userId);

        void handleOpenChallengeLocationIntent(MXChallenge challenge);

        void handleCompletedChallengeIntent(MXResponseChallengeCompleted challenge, int selectedNavigationItem);

        int getFinalMessagePoints();

        void handlesOpenNotification(MXNotification notification);
    }
}
