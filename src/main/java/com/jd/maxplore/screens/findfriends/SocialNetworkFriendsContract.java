/*
 * Declares the view model for one network's friend list, joining the base and people-adapter
 * contracts: a paged MXUser list with refresh, search and cancel, the network's display name, an
 * int screen name, a profile id LiveData, and Facebook and Twitter authorization state.
 */
package com.jd.maxplore.screens.findfriends;

import androidx.lifecycle.LiveData;
import androidx.paging.PagedList;

import com.jd.maxplore.offline.database.entity.MXUser;
import com.jd.maxplore.screens.MaxploreBaseViewModelContract;
import com.jd.maxplore.screens.follow.view.adapter.PeopleAdapterContract;

public interface SocialNetworkFriendsContract {
    interface ViewModel extends MaxploreBaseViewModelContract, PeopleAdapterContract.ViewModel {

        void onRefreshPage();

        LiveData<PagedList<MXUser>> requestedUserList();

        String getSocialNetworkCommonName();

        int getScreenName();

        LiveData<Long> requestedProfile();

        void requestSearchForUsers(String query);

        void requestCancelCurrentSearch();

        LiveData<Boolean> requestAuthorizedFacebook();

        LiveData<Boolean> requestAuthorizedTwitter();

    }
}
