/*
 * Declares the contract between the related-challenges adapter and its view model: the view model
 * binds each MXUserChallenge row and tells the row holder which image URL to load.
 */
package com.jd.maxplore.screens.challenge.view.adapter;

import com.jd.maxplore.offline.database.entity.MXUserChallenge;
import com.jd.maxplore.screens.MaxploreBaseAdapterListContract;

public interface RelatedChallengesAdapterContract {

    interface ViewHolder extends MaxploreBaseAdapterListContract.BaseViewHolder {
        void loadRelatedChallengeImage(String imageUrl);
    }

    interface ViewModel extends MaxploreBaseAdapterListContract.BasePagedListAdapterViewModel<MXUserChallenge, ViewHolder> {
    }
}
