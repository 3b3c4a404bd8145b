/*
 * Owner-side state and actions that the challenge card adapter view model reads and delegates to.
 */
package com.jd.maxplore.common.challengecard.adapterpresenter;

import com.jd.maxplore.offline.database.entity.MXChallenge;

public interface CommonChallengeCardAdapterViewModelContract {

    int getAdapterSelectionPosition();

    boolean isLoading();

    boolean loadedWithError();

    void retryLoadingChallenges();

    void handlesChallengeSelection(MXChallenge selectedChallenge);
}
