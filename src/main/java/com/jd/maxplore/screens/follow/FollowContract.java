/*
 * Declares what the follow screen's view model exposes to its fragment: string resource ids for
 * labels, a refresh action, the paged user list and profile-open requests.
 */
package com.jd.maxplore.screens.follow;

import androidx.lifecycle.LiveData;
import androidx.paging.PagedList;

import com.jd.maxplore.offline.database.entity.MXUser;
import com.jd.maxplore.screens.MaxploreBaseViewModelContract;
import com.jd.maxplore.screens.follow.view.adapter.PeopleAdapterContract;

public interface FollowContract {

    interface ViewModel extends MaxploreBaseViewModelContract, PeopleAdapterContract.ViewModel {

        int getScreenName();

        int getScreenTitle();

        int getNoUsersLabel();

        void refreshUsers();

        LiveData<PagedList<MXUser>> requestedUserList();

        /**
         * Emits the id of a user whose profile should open; the fragment ignores null values.
         */
        LiveData<Long> requestedProfile();

    }

}
