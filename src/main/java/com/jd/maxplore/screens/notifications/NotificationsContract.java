/*
 * Declares what the notifications view model must offer the screen. It exposes LiveData streams
 * the view observes: the paged notification list, single-row refreshes and requests to open a
 * profile, post, challenge or ranking. It also has two commands, one for when the screen closes
 * and one for reading all notifications.
 */
package com.jd.maxplore.screens.notifications;

import androidx.lifecycle.LiveData;
import androidx.paging.PagedList;

import com.jd.maxplore.offline.database.entity.MXNotification;
import com.jd.maxplore.screens.MaxploreBaseViewModelContract;
import com.jd.maxplore.screens.notifications.view.adapter.NotificationsAdapterContract;

public interface NotificationsContract {

    interface ViewModel extends MaxploreBaseViewModelContract, NotificationsAdapterContract.ViewModel {

        LiveData<PagedList<MXNotification>> requestedUserList();

        /**
         * Emits an adapter position whose row should be redrawn.
         */
        LiveData<Integer> requestNotifyItemChanged();

        /**
         * Emits a user id; the fragment ignores null values.
         */
        LiveData<Long> requestedProfileNotification();

        LiveData<MXNotification> requestedPostNotification();

        LiveData<MXNotification> requestedChallengeNotification();

        LiveData<MXNotification> requestedRankingNotification();

        void onClosingNotifications();

        void readAllNotifications();

    }

}
