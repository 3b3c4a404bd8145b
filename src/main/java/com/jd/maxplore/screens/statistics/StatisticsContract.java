/*
 * Declares what the statistics ViewModel offers its view: LiveData for the item list, which header
 * shows, the world icon animation, the percentages and the continent name, plus refresh and back
 * handling, on top of the base and adapter contracts.
 */
package com.jd.maxplore.screens.statistics;

import androidx.lifecycle.LiveData;

import com.jd.maxplore.screens.MaxploreBaseViewModelContract;
import com.jd.maxplore.screens.statistics.view.adapter.StatisticsAdapterContract;
import com.jd.maxplore.screens.statistics.view.adapter.StatisticsModelContract;

import java.util.List;

public interface StatisticsContract {

    interface ViewModel extends MaxploreBaseViewModelContract, StatisticsAdapterContract.ViewModel {
        LiveData<List<StatisticsModelContract>> requestStatisticItemList();

        LiveData<Boolean> requestShowWorldHeader();

        LiveData<Boolean> requestShowContinentHeader();

        LiveData<Boolean> requestAnimateWorldIcon();

        LiveData<String> requestWorldPercentage();

        LiveData<String> requestContinentName();

        LiveData<String> requestContinentPercentage();

        LiveData<Float> requestNotVisitedWorldPercentage();

        LiveData<Float> requestSelectedContinentDonePercentage();

        void onRefreshListRequest();

        /**
         * Takes whether the continent header is showing; a false result tells the caller to close
         * the screen itself, as the fragment's back icon does.
         */
        boolean onBackPressed(boolean headerVisible);
    }
}
