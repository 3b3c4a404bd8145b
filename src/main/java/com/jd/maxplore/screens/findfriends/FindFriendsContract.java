/*
 * Declares what a view binds to on this view model: search submission, the current query, one
 * MXResponseFriends entry per network page, the default page index and a Boolean LiveData for the
 * friends page.
 */
package com.jd.maxplore.screens.findfriends;

import androidx.lifecycle.LiveData;

import com.jd.maxplore.model.restservice.response.MXResponseFriends;
import com.jd.maxplore.screens.MaxploreBaseViewModelContract;

import java.util.List;

public interface FindFriendsContract {
    interface ViewModel extends MaxploreBaseViewModelContract {

        boolean onSearchSubmit(String query);

        LiveData<String> requestSearchQuery();

        LiveData<Boolean> requestFriendsPage();

        List<MXResponseFriends> getNetworkPages();

        LiveData<Integer> requestDefaultPageIndex();

    }
}
