/*
 * Declares the two sides of a challenge card list: the holder offers one setter or indicator for
 * each visible part of a card, and the view model, given paged challenges, drives those calls and
 * receives taps.
 */
package com.jd.maxplore.screens.map.view.adapter;

import com.jd.maxplore.offline.database.entity.MXChallenge;
import com.jd.maxplore.screens.MaxploreBaseAdapterListContract;

/**
 * Interface containing the definition of the Adapter's {@code ViewHolder} and
 * {@code ViewModel} contracts.
 */
public interface ChallengeCardsAdapterContract {

    interface ViewHolder extends MaxploreBaseAdapterListContract.BaseViewHolder {

        /**
         * Stores the challenge on the clickable views so a later tap can tell which challenge the
         * card shows.
         */
        void setViewTags(MXChallenge mxChallenge);

        void setChallengePoints(String challengePoints);

        void setChallengeTitle(String challengeTitle);

        void setChallengeTypeIcon(int challengeIcon);

        void loadChallengeImage(String challengeImage);

        void indicateChallengeCompleted();

        void indicateChallengeNotCompleted();

        void indicateChallengeSelected();

        void indicateChallengeNotSelected();

    }

    interface ViewModel extends MaxploreBaseAdapterListContract.BasePagedListAdapterViewModel<MXChallenge, ViewHolder> {

        /**
         * Receives the challenge read back from a tapped card's tag.
         */
        void handlesChallengeSelection(MXChallenge mxChallenge);
    }
}
