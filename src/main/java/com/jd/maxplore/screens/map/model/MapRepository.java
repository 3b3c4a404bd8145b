/*
 * Serves the map's challenges as a paged LiveData read from a local ObjectBox query, and fills
 * that store page by page from the remote challenges service. The remote pages are not returned
 * directly: each page is saved to the local store, and the ObjectBox data source picks up the
 * changes behind the paged list. The inherited page cursor, result count, network state and
 * connection LiveData are shared between loadRemoteList and refreshItems.
 */
package com.jd.maxplore.screens.map.model;

import androidx.lifecycle.LiveData;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.jd.maxplore.model.MaxploreRepositoryList;
import com.jd.maxplore.model.NetworkState;
import com.jd.maxplore.model.restservice.ResponseCallback;
import com.jd.maxplore.model.restservice.response.MXResponseChallenges;
import com.jd.maxplore.model.restservice.services.ChallengesService;
import com.jd.maxplore.offline.database.dao.MXChallengeDao;
import com.jd.maxplore.offline.database.entity.MXChallenge;
import com.jd.maxplore.offline.monitor.Connection;

import io.objectbox.android.ObjectBoxDataSource;

import java.util.ArrayList;

public class MapRepository extends MaxploreRepositoryList<MXChallenge> {


    private ChallengesService challengesService = new ChallengesService();

    public MapRepository(LiveData<Connection> connection) {
        super(connection);
    }


    @Override
    public LiveData<PagedList<MXChallenge>> getPagedList(Object... parametersToFilter) {


        // The filter arguments are ignored; the query covers the challenges that MXChallengeDao
        // returns, and it is kept in the inherited field.
        query = MXChallengeDao.getChallengesQuery();

        // With placeholders off, pages of 500 items and a prefetch distance of 47200 items,
        // loading runs far ahead of the last position accessed.
        PagedList.Config config = new PagedList.Config.Builder()
                .setEnablePlaceholders(false)
                .setPrefetchDistance(47200)
                .setPageSize(500)
                .build();


        // Reports LOADED at once, since the paged list reads from the local store rather than
        // waiting for the network.
        networkState.postValue(NetworkState.LOADED);
        return new LivePagedListBuilder<>(new ObjectBoxDataSource.Factory(query), config)
                .setBoundaryCallback(boundaryCallback).build();
    }

    @Override
    protected void loadRemoteList() {

        // Without a connection value, or while disconnected, nothing is fetched and the network
        // state is left unchanged.
        if (currentConnection.getValue() != null && currentConnection.getValue().isConnected()) {

            // A null cursor means starting over, so the "firstPage" marker is used and the result
            // count is reset; after the last page the cursor returns to null, so the next call
            // starts again from the first page.
            if (pageCursor == null) {
                pageCursor = "firstPage";
                totalRemoteResults = 0;
            }

            challengesService.listChallengesOnMap(pageCursor, new ResponseCallback<MXResponseChallenges>() {

                @Override
                public void onSuccess(MXResponseChallenges data) {
                    // A missing list is replaced with an empty one, so the count and the save
                    // below run without a null check.
                    if (data.getChallenges() == null)
                        data.setChallenges(new ArrayList<>());

                    totalRemoteResults += data.getChallenges().size();
                    // The next cursor is kept only while the response reports more pages.
                    if (data.getHasMore()) {
                        pageCursor = data.getNextPageCursor();
                    } else {
                        pageCursor = null;
                    }

                    MXChallengeDao.saveAsync(data.getChallenges(), false, false);
                    networkState.postValue(NetworkState.LOADED);
                }

                @Override
                public void onError(MXResponseChallenges data) {
                    // Both error forms are passed to the inherited handler, one by response code
                    // and one by message.
                    handleServiceError(data.getCode());
                }

                @Override
                public void onError(String message) {
                    handleServiceError(message);
                }
            });
        }
    }


    @Override
    public void refreshItems() {

        // Resets the cursor and the count before loading, so a refresh always fetches from the
        // first page; when offline, it posts OFFLINE instead.
        if (currentConnection.getValue() != null && currentConnection.getValue().isConnected()) {
            pageCursor = "firstPage";
            totalRemoteResults = 0;
            loadRemoteList();
        } else {
            networkState.postValue(NetworkState.OFFLINE);
        }
    }

    /**
     * Reconnecting triggers nothing here; remote loads happen only through loadRemoteList or
     * refreshItems.
     */
    @Override
    public void onConnected() {

    }



}
