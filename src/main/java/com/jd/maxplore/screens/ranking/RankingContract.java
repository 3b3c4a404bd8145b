/*
 * Declares the ranking screen's view model contract: a screen name to log, boolean reset and
 * notify signals, a nickname, picture and id stream for each of the three podium places, the list
 * of rankings and a hook for the selected page.
 */
package com.jd.maxplore.screens.ranking;

import androidx.lifecycle.LiveData;

import com.jd.maxplore.screens.MaxploreBaseViewModelContract;
import com.jd.maxplore.screens.ranking.view.pojo.Podium;

import java.util.List;

public interface RankingContract{

    interface ViewModel extends MaxploreBaseViewModelContract {

        /**
         * The Integer is a string resource id, which RankingActivity.logScreenName resolves before
         * logging.
         */
        LiveData<Integer> requestScreenNameToLog();

        LiveData<Boolean> requestResetPodiumData();

        LiveData<Boolean> requestResetPodiumPictures();

        LiveData<Boolean> requestNotifyPodiumChanges();

        LiveData<String> requestPodiumFirstPlaceNickname();

        LiveData<String> requestPodiumFirstPlacePicture();

        LiveData<Long> requestPodiumFirstPlaceId();

        LiveData<String> requestPodiumSecondPlaceNickname();

        LiveData<String> requestPodiumSecondPlacePicture();

        LiveData<Long> requestPodiumSecondPlaceId();

        LiveData<String> requestPodiumThirdPlaceNickname();

        LiveData<String> requestPodiumThirdPlacePicture();

        LiveData<Long> requestPodiumThirdPlaceId();

        List<Podium> getRankings();

        /**
         * The position is the ViewPager page index that RankingActivity passes from
         * onPageSelected.
         */
        void onRankingSelected(int position);
    }
}
