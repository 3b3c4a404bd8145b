/*
 * Builds paged challenge lists backed by a local ObjectBox query and keeps them filled from a
 * remote service, either as a proximity listing or as a name search. Each public getChallengeList
 * overload records the request (coordinates, search text, mode) in fields and resets the paging
 * cursor. The private overload then wraps the chosen query in a LivePagedListBuilder.
 * loadRemoteList reads those same fields, calls the matching service endpoint, advances or clears
 * the cursor from the response and saves the results to the database. Loading state is published
 * through the inherited networkState LiveData.
 */
package com.jd.maxplore.screens.challenges.model;

import androidx.lifecycle.LiveData;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.jd.maxplore.model.MaxploreRepositoryList;
import com.jd.maxplore.model.NetworkState;
import com.jd.maxplore.model.restservice.ResponseCallback;
import com.jd.maxplore.model.restservice.request.MXRequestListBody;
import com.jd.maxplore.model.restservice.response.MXResponseChallenges;
import com.jd.maxplore.model.restservice.response.MXResponseChallengesProximity;
import com.jd.maxplore.model.restservice.services.ChallengesService;
import com.jd.maxplore.offline.database.dao.MXChallengeDao;
import com.jd.maxplore.offline.database.entity.MXChallenge;
import com.jd.maxplore.offline.monitor.Connection;

import io.objectbox.android.ObjectBoxDataSource;
import io.objectbox.query.Query;

import java.util.ArrayList;
import java.util.List;

public class ChallengesRepository
        extends
        MaxploreRepositoryList<MXChallenge> {

    //Service interface
    private ChallengesService challengesService = new ChallengesService();

    //Request data
    private boolean listing;
    /**
     * Search text for remote searches; the location-only overload sets it to null.
     */
    private String userSearchQuery;
    /**
     * Coordinates sent to both remote endpoints; a latitude of -1 is also tested when picking the
     * local query and when saving listing results.
     */
    private Double userLocationLat;
    private Double userLocationLon;

    //Temporary param
    private List<Long> alreadyRetrieved;

    public ChallengesRepository(LiveData<Connection> networkInstance) {
        super(networkInstance);
    }

    @Override
    public void onConnected() {

    }

    @Deprecated
    @Override
    public LiveData<PagedList<MXChallenge>> getPagedList(Object... requestParams) {
        // Returns null; lists are built only through the getChallengeList overloads.
        return null;
    }

    @Deprecated
    @Override
    public void refreshItems() {
    }


    public LiveData<PagedList<MXChallenge>> getChallengeList(Double lat, Double lon) {

        // Listing mode makes loadRemoteList call the proximity endpoint and send alreadyRetrieved
        // with it.
        listing = true;

        // "firstPage" is the cursor for a fresh request; loadRemoteList sets the cursor to null
        // once the server reports no more pages.
        pageCursor = "firstPage";
        totalRemoteResults = 0;
        // The proximity endpoint receives this list with every page, so a new listing starts with
        // it empty.
        alreadyRetrieved = new ArrayList<>();

        userLocationLat = lat;
        userLocationLon = lon;
        userSearchQuery = null;

        // The query variant depends only on whether the latitude differs from -1; the coordinates
        // themselves go to the server.
        query = MXChallengeDao.getChallengesQuery(lat != -1);

        return getChallengeList(query);
    }

    public LiveData<PagedList<MXChallenge>> getChallengeList(Double lat, Double lon, String searchQuery) {

        // Search mode routes loadRemoteList to the search endpoint with userSearchQuery.
        listing = false;

        pageCursor = "firstPage";
        totalRemoteResults = 0;

        userLocationLat = lat;
        userLocationLon = lon;
        userSearchQuery = searchQuery;

        query = MXChallengeDao.getChallengesQuery(searchQuery);


        return getChallengeList(query);
    }

    /**
     * Both public overloads call this, and they must set the request fields and query first,
     * because a remote load may start from inside this method.
     */
    private LiveData<PagedList<MXChallenge>> getChallengeList(Query<MXChallenge> challengeQuery) {

        // Step 1. Get the query and build the BoxListFactory with it
        ObjectBoxDataSource.Factory<MXChallenge> challengeDataSourceFactory =
                new ObjectBoxDataSource.Factory<MXChallenge>(challengeQuery);

        // Step 2. PagedList Configuration
        PagedList.Config pagedListConfig =
                new PagedList.Config.Builder()
                        .setEnablePlaceholders(false)
                        .setPageSize(50).build();

        // Marks the state as loaded before any remote call; a remote load posts LOADED again on
        // success or reports failures through handleServiceError.
        networkState.postValue(NetworkState.LOADED);

        //Step 3. If there is data in the database, refresh it from the server
        if (challengeQuery.count() > 0)
            loadRemoteList();

        // Step 4. Construct the LiveData PageList using all the configurations
        return new LivePagedListBuilder<>(challengeDataSourceFactory, pagedListConfig)
                .setBoundaryCallback(boundaryCallback).build();

    }

    /**
     * Does nothing, and posts no state, unless the inherited connection LiveData holds a connected
     * value.
     */
    @Override
    protected void loadRemoteList() {

        if (currentConnection.getValue() != null && currentConnection.getValue().isConnected()) {

            // A null cursor means the previous sequence of pages ended, so this call restarts from
            // the first page with the counter and the already-retrieved list reset.
            if (pageCursor == null) {
                pageCursor = "firstPage";
                totalRemoteResults = 0;
                alreadyRetrieved = new ArrayList<>();
            }

            if (listing) {

                MXRequestListBody requestBody = new MXRequestListBody();
                requestBody.setLongList(alreadyRetrieved);

                challengesService.listChallenges(requestBody, userLocationLat, userLocationLon, pageCursor, new ResponseCallback<MXResponseChallengesProximity>() {
                    @Override
                    public void onSuccess(MXResponseChallengesProximity responseObj) {

                        //OnSuccess
                        if (responseObj.getChallenges() == null)
                            responseObj.setChallenges(new ArrayList<>());

                        //Increment the total found
                        totalRemoteResults += responseObj.getChallenges().size();

                        // The stored proximity cursor and already-retrieved list are replaced only
                        // when more pages exist; otherwise the cursor is cleared and the old list
                        // stays until the next reset.
                        if (responseObj.getHasMore()) {
                            pageCursor = responseObj.getProximityCursor();
                            alreadyRetrieved = responseObj.getAlreadyRetrieved();
                        } else
                            pageCursor = null;

                        // A page that is empty but has more pages behind it is skipped by
                        // requesting the next one at once. For example, 0 challenges with hasMore
                        // true loads the new cursor's page without saving anything or posting
                        // LOADED.
                        if (responseObj.getChallenges().size() == 0 && responseObj.getHasMore())
                            loadRemoteList();
                        else {
                            // The second flag is true here and false for search results; the third
                            // repeats the latitude test used to pick the query.
                            MXChallengeDao.saveAsync(responseObj.getChallenges(), true, userLocationLat != -1);

                            networkState.postValue(NetworkState.LOADED);
                        }
                    }

                    @Override
                    public void onError(MXResponseChallengesProximity responseObj) {

                        // Error responses pass their code, and transport failures pass their
                        // message, to the inherited handler.
                        handleServiceError(responseObj.getCode());
                    }

                    @Override
                    public void onError(String errorMessage) {

                        handleServiceError(errorMessage);
                    }
                });
            } else {

                challengesService.searchChallenges(userSearchQuery, userLocationLat, userLocationLon, pageCursor, new ResponseCallback<MXResponseChallenges>() {
                    @Override
                    public void onSuccess(MXResponseChallenges responseObj) {

                        //OnSuccess
                        if (responseObj.getChallenges() == null)
                            responseObj.setChallenges(new ArrayList<>());

                        //Increment the total found
                        totalRemoteResults += responseObj.getChallenges().size();

                        // Search pages advance with getNextPageCursor rather than the proximity
                        // cursor.
                        if (responseObj.getHasMore())
                            pageCursor = responseObj.getNextPageCursor();
                        else
                            pageCursor = null;

                        // Search results are saved with both flags false, whatever the location.
                        MXChallengeDao.saveAsync(responseObj.getChallenges(), false, false);

                        networkState.postValue(NetworkState.LOADED);
                    }

                    @Override
                    public void onError(MXResponseChallenges responseObj) {

                        handleServiceError(responseObj.getCode());
                    }

                    @Override
                    public void onError(String error) {

                        handleServiceError(error);
                    }
                });
            }
        }
    }

    /**
     * Returns true only when connected. Otherwise it posts OFFLINE so observers can show that
     * state, and returns false without starting a load.
     */
    public boolean canRefreshChallenges() {

        if (currentConnection.getValue() != null &&
                currentConnection.getValue().isConnected()) {

            return true;
        }

        networkState.postValue(NetworkState.OFFLINE);
        return false;
    }

}
