/*
 * Declares what the challenge screen's view model must offer, on top of the base contract and the
 * related-challenges adapter contract: the viewed challenge, LiveData for the paged user
 * submissions, picture URL, suggestions, media-type icon and complete-button visibility, and
 * handlers for a chosen picture path, back presses and refreshing related challenges.
 */
package com.jd.maxplore.screens.challenge;

import androidx.lifecycle.LiveData;
import androidx.paging.PagedList;

import com.jd.maxplore.offline.database.entity.MXChallenge;
import com.jd.maxplore.offline.database.entity.MXUserChallenge;
import com.jd.maxplore.screens.MaxploreBaseViewModelContract;
import com.jd.maxplore.screens.challenge.view.adapter.RelatedChallengesAdapterContract;

public interface ChallengeContract {

    interface ViewModel extends MaxploreBaseViewModelContract, RelatedChallengesAdapterContract.ViewModel {
        MXChallenge getChallenge();
        LiveData<PagedList<MXUserChallenge>> requestedChallengeList();
        LiveData<String> requestedChallengePictureUrl();
        LiveData<String> requestedChallengeSuggestions();
        LiveData<Integer> requestedChallengeMediaTypeIcon();
        LiveData<Boolean> requestedCompleteChallengeButtonVisibility();
        void onPictureSelected(String path);
        boolean onBackPressed();
        void refreshRelatedChallenges();
    }

}
