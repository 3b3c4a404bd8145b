/*
 * Serves the paged list of user submissions for one challenge. getPagedList looks up the challenge
 * by id, builds a local ObjectBox query and wraps it in LiveData pages of 50 with the inherited
 * boundary callback attached. refreshItems and loadRemoteList fetch remote pages through the
 * challenges service and save them to the store that query reads. They share the page cursor and
 * result counter, and loadRemoteList needs getPagedList to have run first because it reads the
 * challenge that call sets.
 */
package com.jd.maxplore.screens.challenge.model;

import androidx.lifecycle.LiveData;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.jd.maxplore.model.MaxploreRepositoryList;
import com.jd.maxplore.model.NetworkState;
import com.jd.maxplore.model.restservice.ResponseCallback;
import com.jd.maxplore.model.restservice.response.MXResponseUserChallenges;
import com.jd.maxplore.model.restservice.services.ChallengesService;
import com.jd.maxplore.offline.database.dao.MXChallengeDao;
import com.jd.maxplore.offline.database.dao.MXUserChallengeDao;
import com.jd.maxplore.offline.database.entity.MXChallenge;
import com.jd.maxplore.offline.database.entity.MXUserChallenge;
import com.jd.maxplore.offline.monitor.Connection;

import io.objectbox.android.ObjectBoxDataSource;

import java.util.ArrayList;

public class ChallengeRepository extends MaxploreRepositoryList<MXUserChallenge> {

    /**
     * Set by getPagedList; loadRemoteList reads its id for each remote request.
     */
    private MXChallenge selectedChallenge;
    private ChallengesService challengesService = new ChallengesService();

    public ChallengeRepository(LiveData<Connection> connection) {
        super(connection);
    }

    @Override
    public LiveData<PagedList<MXUserChallenge>> getPagedList(Object... args) {
        // Only a Long first argument is accepted, so an Integer id also falls through to the
        // exception; if the lookup returns null, the next line throws a NullPointerException.
        if (args != null && args.length > 0 && args[0] instanceof Long){
            selectedChallenge = getSelectedChallenge((Long) args[0]);
            query = MXUserChallengeDao.getRelatedDoneChallengesQuery(selectedChallenge.getId());
            // Placeholders are off, so the list holds only loaded rows.
            PagedList.Config config = (new PagedList.Config.Builder())
                    .setEnablePlaceholders(false)
                    .setPageSize(50)
                    .build();
            // Loaded is posted before any remote call, because this list is fed from the local
            // query.
            networkState.postValue(NetworkState.LOADED);
            // The paging library calls the boundary callback when the loaded local data runs out.
            return (new LivePagedListBuilder<>(new ObjectBoxDataSource.Factory(query), config)).setBoundaryCallback(boundaryCallback).build();
        }
        // Reached for null, empty or non-Long arguments.
        throw (new RuntimeException("A Long parameter is expected to retrieve paged list."));
    }

    @Override
    protected void loadRemoteList() {
        // With no known or no connected network, nothing is requested and no state is posted.
        if (currentConnection.getValue() != null && currentConnection.getValue().isConnected()) {
            challengesService.listUserChallenges(selectedChallenge.getId(), pageCursor, new ResponseCallback<MXResponseUserChallenges>() {
                @Override
                public void onSuccess(MXResponseUserChallenges mxResponseUserChallenges) {
                    // In case of missing lists
                    if (mxResponseUserChallenges.getUserChallenges() == null){
                        mxResponseUserChallenges.setUserChallenges(new ArrayList<>());
                    }
                    // Do the calculation before changing the pageCursor value
                    totalRemoteResults += mxResponseUserChallenges.getUserChallenges().size();
                    // If hasMore is false, the cursor becomes null. For example, pages of 50 and
                    // then 20 leave totalRemoteResults at 70 and the cursor null.
                    if (mxResponseUserChallenges.getHasMore()){
                        pageCursor = mxResponseUserChallenges.getNextPageCursor();
                    }else{
                        pageCursor = null;
                    }
                    networkState.postValue(NetworkState.LOADED);
                    // Saving runs after the state is posted, and the paged list sees the rows
                    // through its local query.
                    MXUserChallengeDao.saveAsync(mxResponseUserChallenges.getUserChallenges());
                }
                @Override
                public void onError(MXResponseUserChallenges object) {
                    // Error responses are handled by their code, and transport failures by their
                    // message.
                    handleServiceError(object.getCode());
                }
                @Override
                public void onError(String error) {
                    handleServiceError(error);
                }
            });
        }
    }

    @Override
    public void refreshItems() {
        if (currentConnection.getValue() != null && currentConnection.getValue().isConnected()){
            // First load
            pageCursor = "firstPage";
            // Recalculate the counter
            totalRemoteResults = 0L;
            // Load the list
            loadRemoteList();
        }else{
            // Offline, the cursor and counter stay as they were, so a later load continues from
            // the old page.
            networkState.postValue(NetworkState.OFFLINE);
        }
    }

    /**
     * Left empty, so a regained connection starts no load from this class.
     */
    @Override
    public void onConnected() {

    }

    /**
     * Reads the challenge from the local database only, with no service call.
     */
    public MXChallenge getSelectedChallenge(long id) {
        return (MXChallengeDao.get(id));
    }
}
