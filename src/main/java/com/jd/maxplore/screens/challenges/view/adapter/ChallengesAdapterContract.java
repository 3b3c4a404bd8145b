/*
 * Defines the two halves of the challenge list binding: the row methods a view model calls while
 * binding an MXChallenge, and a paged-list view model that also receives row selections.
 */
package com.jd.maxplore.screens.challenges.view.adapter;

import com.jd.maxplore.offline.database.entity.MXChallenge;
import com.jd.maxplore.screens.MaxploreBaseAdapterListContract;

public interface ChallengesAdapterContract {

    interface ViewHolder extends MaxploreBaseAdapterListContract.BaseViewHolder {
        void setChallengeTitle(String title);

        void indicateChallengeIsDone();

        void indicateChallengeIsNotDone();

        void setChallengeDistance(String distance);

        void hideChallengeDistance();

        void animatePictureIcon();

        void animateVideoIcon();

        /**
         * Stores the challenge on the row so that a later click can hand that same object to
         * onChallengeSelected.
         */
        void setChallengeAsTag(MXChallenge challenge);
    }

    interface ViewModel extends MaxploreBaseAdapterListContract.BasePagedListAdapterViewModel<MXChallenge, ViewHolder> {
        void onChallengeSelected(MXChallenge challenge);
    }

}
