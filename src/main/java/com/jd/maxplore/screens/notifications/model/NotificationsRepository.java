/*
 * Keeps a local notification store in step with the remote notifications service and exposes that
 * store as a paged list. The list is always read from a local per-user database query.
 * loadRemoteList fetches one cursor page at a time and only writes the results into the store, and
 * the ObjectBox data source reflects the store's changes. pageCursor, totalRemoteResults and
 * networkState are shared between the paging methods. refreshItems resets them to restart from the
 * first page.
 */
package com.jd.maxplore.screens.notifications.model;

import androidx.lifecycle.LiveData;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.jd.maxplore.model.MaxplorePreferences;
import com.jd.maxplore.model.MaxploreRepositoryList;
import com.jd.maxplore.model.NetworkState;
import com.jd.maxplore.model.restservice.ResponseCallback;
import com.jd.maxplore.model.restservice.response.MXResponseAction;
import com.jd.maxplore.model.restservice.response.MXResponseNotifications;
import com.jd.maxplore.model.restservice.response.MXResponseNotificationsStatus;
import com.jd.maxplore.model.restservice.services.NotificationsService;
import com.jd.maxplore.offline.database.dao.MXNotificationDao;
import com.jd.maxplore.offline.database.entity.MXNotification;
import com.jd.maxplore.offline.monitor.Connection;

import io.objectbox.android.ObjectBoxDataSource;

import java.util.ArrayList;

public class NotificationsRepository extends MaxploreRepositoryList<MXNotification> {

    //SERVICE
    private NotificationsService notificationsService;
    /**
     * Sent with every page request; it starts false, becomes true on the first refreshItems call,
     * and is never set back to false here.
     */
    private boolean readAll;

    public NotificationsRepository(LiveData<Connection> connection) {
        super(connection);

        notificationsService = new NotificationsService();
    }

    @Override
    protected void loadRemoteList() {
        // With no known connected state nothing is requested and networkState is left as it was.
        if (currentConnection.getValue() != null && currentConnection.getValue().isConnected()) {
            // A null cursor means no paging run is in progress, so a new run starts from the first
            // page with the count cleared; after a last page the cursor is null again, so the next
            // call restarts from the top.
            if (pageCursor == null) {
                pageCursor = "firstPage";
                totalRemoteResults = 0;
            }

            notificationsService.listNotifications(pageCursor, readAll, new ResponseCallback<MXResponseNotifications>() {
                @Override
                public void onSuccess(MXResponseNotifications response) {
                    // A missing list becomes an empty one so that the count and the save below
                    // work on zero items instead of failing.
                    if (response.getNotifications() == null) {
                        response.setNotifications(new ArrayList<>());
                    }

                    // Running total across pages, for example pages of 100 and then 40 items give
                    // 140.
                    totalRemoteResults += response.getNotifications().size();

                    if (response.getHasMore()) {
                        pageCursor = response.getNextPageCursor();
                    } else {
                        pageCursor = null;
                    }

                    // Every page response refreshes the stored unread counter, not only the first
                    // page.
                    MaxplorePreferences.setUnreadNotifications(response.getTotalNotRead());

                    networkState.postValue(NetworkState.LOADED);

                    // The save runs asynchronously, so LOADED is already posted before the items
                    // reach the database.
                    MXNotificationDao.saveAsync(response.getNotifications());
                }

                @Override
                public void onError(MXResponseNotifications response) {
                    // Errors carrying a response pass its code; transport errors pass the raw
                    // message.
                    handleServiceError(response.getCode());
                }

                @Override
                public void onError(String serviceError) {
                    handleServiceError(serviceError);
                }
            });
        }
    }

    /*
     * **************************************
     * Paging
     * **************************************
     * */

    @Override
    public LiveData<PagedList<MXNotification>> getPagedList(Object... params) {
        // The query is rebuilt for the currently logged user on every call and replaces the shared
        // field.
        query = MXNotificationDao.getQuery(getLoggedUser().getId());
        // Placeholders are off, so the list only contains loaded items, fetched from the database
        // 100 at a time.
        PagedList.Config config = new PagedList.Config.Builder()
                .setEnablePlaceholders(false)
                .setPageSize(100)
                .build();

        // LOADED is posted at once because the list is served from local data even before any
        // remote page arrives.
        networkState.postValue(NetworkState.LOADED);

        return new LivePagedListBuilder<>(new ObjectBoxDataSource.Factory<>(query), config)
                .setBoundaryCallback(boundaryCallback)
                .build();
    }

    @Override
    public void refreshItems() {
        // Offline, the refresh is skipped and OFFLINE is posted so the view can stop its loading
        // state.
        if (currentConnection.getValue() != null && currentConnection.getValue().isConnected()) {
            pageCursor = "firstPage";
            totalRemoteResults = 0;
            // From now on, every page request asks the service to treat notifications as read.
            readAll = true;

            loadRemoteList();
        } else {
            networkState.postValue(NetworkState.OFFLINE);
        }
    }

    /**
     * The local record is marked read only after the server confirms; on either error the stored
     * notification is left unread.
     */
    public void readNotification(final MXNotification notification) {
        notificationsService.readNotification(notification.getId(), new ResponseCallback<MXResponseAction>() {
            @Override
            public void onSuccess(MXResponseAction response) {
                notification.setRead(true);
                MXNotificationDao.put(notification);
            }

            @Override
            public void onError(MXResponseAction response) {

            }

            @Override
            public void onError(String error) {

            }
        });
    }

    /**
     * Only the unread counter is updated; on error the stored value stays as it was.
     */
    public void updateNotificationsStatus() {
        notificationsService.retrieveNotificationsStatus(new ResponseCallback<MXResponseNotificationsStatus>() {
            @Override
            public void onSuccess(MXResponseNotificationsStatus response) {
                MaxplorePreferences.setUnreadNotifications(response.getTotalNotRead());
            }

            @Override
            public void onError(MXResponseNotificationsStatus response) {

            }

            @Override
            public void onError(String error) {

            }
        });
    }

    @Override
    public void onConnected() {

    }

}
