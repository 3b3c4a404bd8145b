/*
 * Declares what a settings screen ViewModel must offer on top of MaxploreBaseViewModelContract.
 * The view reports user actions and social network login results through the on… and set… methods.
 * It reads current preference values through plain getters. It observes the LiveData returned by
 * the request… methods to learn when to change language, toggle or animate network icons, open
 * dialogs, start logins or log out.
 */
package com.jd.maxplore.screens.settings;

import androidx.lifecycle.LiveData;

import com.jd.maxplore.screens.MaxploreBaseViewModelContract;

import java.util.List;

public interface SettingsContract
{
    interface ViewModel extends MaxploreBaseViewModelContract
    {
        /**
         * The caller supplies the language array, so the list is built from whatever strings the
         * view passes in.
         */
        List<String> getLanguageDescriptions(final String[] languagesArray);
        int getLastSelectedAppLanguage();

        void onLanguageSelected(int languageId);

        LiveData<Integer> requestChangeAppLanguage();

        LiveData<Boolean> requestFacebookIconState();

        LiveData<Boolean> requestAnimateFacebookIconState();

        void onFacebookSelected();

        void onFacebookCallbackError();

        void onFacebookCallbackSuccess(final String facebookAccountId);

        void onFacebookCallbackCancelled();

        /**
         * Facebook has two login streams, one for a silent attempt and one for a regular login;
         * Twitter and Instagram each expose only one way in.
         */
        LiveData<Boolean> requestPerformFacebookSilentLogin();
        LiveData<Boolean> requestPerformFacebookLogin();

        LiveData<Boolean> requestTwitterIconState();

        LiveData<Boolean> requestAnimateTwitterIconState();

        void onTwitterSelected();

        void onTwitterCallbackError();

        void onTwitterCallbackSuccess(final String twitterAccountId);

        LiveData<Boolean> requestPerformTwitterLogin();

        LiveData<Boolean> requestInstagramIconState();

        LiveData<Boolean> requestAnimateInstagramIconState();

        void onInstagramSelected();

        LiveData<Boolean> requestOpenInstagramAccountDialog();
        void onInstagramUsernameSubmitted(final String instagramAccountId);

        /**
         * These getters return current preference values directly, while the setters below change
         * them; notifyRanking pairs with setNotifyRankingPosition.
         */
        boolean notifyNewLikes();
        boolean notifyNewComments();
        boolean notifyNewFollowers();
        boolean notifyNewChallenges();
        boolean notifyRanking();
        boolean keepUploadedPictures();
        boolean keepUploadedVideos();

        void setNotifyNewLikes(final boolean enable);
        void setNotifyNewComments(final boolean enable);
        void setNotifyNewFollowers(final boolean enable);
        void setNotifyNewChallenges(final boolean enable);
        void setNotifyRankingPosition(final boolean enable);
        void setKeepUploadedPictures(final boolean enable);
        void setKeepUploadedVideos(final boolean enable);

        LiveData<Boolean> requestPerformLogOut();

        void onRateAppRequest();

        /**
         * Deleting an account goes through two dialogs, each opened by its own LiveData, with
         * onConfirmDeleteAccount and onDeleteAccountCaptchaSubmitted reporting the user's answer
         * to each.
         */
        LiveData<Boolean> requestOpenDeleteAccountConfirmDialog();
        void onConfirmDeleteAccount();
        void onRequestDeleteAccount();
        LiveData<Boolean> requestOpenDeleteAccountCaptchaDialog();
        void onDeleteAccountCaptchaSubmitted();
    }
}
