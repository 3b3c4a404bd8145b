/*
 * Declares what a ranking category screen's view model exposes: a refresh trigger, an observable
 * paged list of scores and an observable Long for the requested profile, on top of the adapter's
 * view model contract.
 */
package com.jd.maxplore.screens.ranking;

import androidx.lifecycle.LiveData;
import androidx.paging.PagedList;

import com.jd.maxplore.offline.database.entity.MXScore;
import com.jd.maxplore.screens.MaxploreBaseViewModelContract;
import com.jd.maxplore.screens.ranking.view.adapter.RankingRecyclerAdapterContract;

public interface RankingCategoryContract {

    interface ViewModel extends MaxploreBaseViewModelContract, RankingRecyclerAdapterContract.ViewModel {

        void refreshRanking();

        LiveData<PagedList<MXScore>> requestedRankingList();

        LiveData<Long> requestedProfile();
    }
}
