/*
 * Keeps ranking scores in the local ObjectBox store and serves them to the UI. getPagedList builds
 * a paged LiveData over a local query for one challenge category. loadRemoteList fetches pages
 * from the users service by cursor and writes them into the store, and it relies on the query and
 * category that getPagedList sets. requestRankingSetup builds podiums from each category's top
 * three stored scores and posts them. While connected and until one succeeds, it also fetches a
 * remote ranking setup that stores each category's top three and then rebuilds the podiums.
 */
package com.jd.maxplore.screens.ranking.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.jd.maxplore.model.MaxploreRepositoryList;
import com.jd.maxplore.model.NetworkState;
import com.jd.maxplore.model.offlinedatabase.database.MXChallengeCategoryModel;
import com.jd.maxplore.model.offlinedatabase.database.MXScoreModel;
import com.jd.maxplore.model.restservice.ResponseCallback;
import com.jd.maxplore.model.restservice.response.MXResponseRanking;
import com.jd.maxplore.model.restservice.response.MXResponseRankingSetup;
import com.jd.maxplore.offline.database.dao.MXChallengeCategoryDao;
import com.jd.maxplore.offline.database.dao.MXProfileDao;
import com.jd.maxplore.offline.database.dao.MXScoreDao;
import com.jd.maxplore.offline.database.dao.MXUserDao;
import com.jd.maxplore.offline.database.entity.MXChallengeCategory;
import com.jd.maxplore.offline.database.entity.MXScore;
import com.jd.maxplore.offline.database.entity.MXUser;
import com.jd.maxplore.offline.monitor.Connection;
import com.jd.maxplore.screens.ranking.view.pojo.Podium;
import com.jd.maxplore.util.EnumUtil;

import io.objectbox.android.ObjectBoxDataSource;

import java.util.ArrayList;
import java.util.List;

public class RankingRepository extends MaxploreRepositoryList<MXScore> {

    /**
     * Latest podium list, posted by requestRankingSetup and exposed read-only through getPodiums.
     */
    private MutableLiveData<List<Podium>> podiums = new MutableLiveData<>();
    /**
     * Remote form of the category chosen in getPagedList; it is sent with every listRanking
     * request.
     */
    private MXChallengeCategoryModel category;
    /**
     * Set before the setup request is sent, so onConnected and requestRankingSetup do not start a
     * second request while one is in flight or after one has succeeded. Either error callback
     * clears it, so a later connection retries.
     */
    private boolean remoteSetupRetrieved;

    public RankingRepository(LiveData<Connection> internetConnection) {
        super(internetConnection);
    }

    @Override
    public LiveData<PagedList<MXScore>> getPagedList(Object... parameters) {
        // The first vararg must be an MXChallengeCategory; a null or empty array, or any other
        // type, fails at once with a RuntimeException.
        if ((parameters == null || (parameters.length <= 0)) ||
                !(parameters[0] instanceof MXChallengeCategory)) {
            throw new RuntimeException("A MXChallengeCategory parameter is expected to retrieve " +
                    "paged list.");
        }

        category = MXChallengeCategoryDao.toRemote((MXChallengeCategory) parameters[0]);
        // The friends category has its own query; every other category filters scores by the
        // category id.
        if (EnumUtil.MXChallengeCategory.KING_FRIENDS.value.equals(category.getId())) {
            query = MXScoreDao.getKingFriendsRankingQuery();
        } else {
            query = MXScoreDao.getRankingQuery(category.getId());
        }

        // Pages hold 50 items and placeholders are off, so the list only grows as items load.
        PagedList.Config config = new PagedList.Config.Builder()
                .setEnablePlaceholders(false)
                .setPageSize(50)
                .build();
        // Starts as LOADED so stored rows can show at once; loadRemoteList switches to LOADING
        // only when the local query is empty.
        networkState.postValue(NetworkState.LOADED);

        // The inherited boundary callback is attached so the paging library reports to it when the
        // loaded local data runs out.
        return new LivePagedListBuilder<>(
                new ObjectBoxDataSource.Factory<>(query),
                config)
                .setBoundaryCallback(boundaryCallback)
                .build();
    }

    @Override
    protected void loadRemoteList() {
        // Does nothing while offline or once pageCursor is null, which marks that the server
        // reported no more pages.
        if (currentConnection.getValue() != null &&
                currentConnection.getValue().isConnected() &&
                pageCursor != null) {
            // Shows the loading state only when nothing is stored yet, so existing rows stay
            // visible during a background fetch.
            if (query.count() == 0) {
                networkState.postValue(NetworkState.LOADING);
            }
            usersService.listRanking(pageCursor, category, new ResponseCallback<MXResponseRanking>() {
                @Override
                public void onSuccess(MXResponseRanking response) {
                    // A null score list becomes an empty one, so the count and save below still
                    // run and the cursor still advances.
                    if (response.getScores() == null) {
                        response.setScores(new ArrayList<>());
                    }
                    totalRemoteResults += response.getScores().size();
                    // A response with hasMore false sets the cursor to null, which stops further
                    // fetches until refreshItems resets it.
                    if (response.getHasMore()) {
                        pageCursor = response.getNextPageCursor();
                    } else {
                        pageCursor = null;
                    }
                    // The response's category is saved first, so each score is linked to the
                    // stored entity rather than to the remote model.
                    MXChallengeCategory category = MXChallengeCategoryDao.save(response.getChallengeCategory());
                    // saveScores works on a new thread, so LOADED can be posted before the scores
                    // reach the store.
                    saveScores(response.getScores(), category);
                    networkState.postValue(NetworkState.LOADED);
                }

                @Override
                public void onError(MXResponseRanking response) {
                    handleServiceError(response.getCode());
                }

                @Override
                public void onError(String errorMessage) {
                    handleServiceError(errorMessage);
                }
            });
        }
    }

    @Override
    public void refreshItems() {
        if (currentConnection.getValue() != null && currentConnection.getValue().isConnected()) {
            // "firstPage" is the cursor sent with the first request, and the running result count
            // restarts at zero.
            pageCursor = "firstPage";
            totalRemoteResults = 0;
            loadRemoteList();
        } else {
            networkState.postValue(NetworkState.OFFLINE);
        }
    }

    /**
     * Builds one Podium for each stored category whose top score has a profile, posting the list
     * only when at least one category is stored, so an empty store leaves the previous podiums in
     * place. It then fetches the remote setup if connected and no fetch is in flight or has
     * succeeded.
     */
    public void requestRankingSetup() {
        List<MXChallengeCategory> availableCategories = MXChallengeCategoryDao.all();
        if (availableCategories != null && !availableCategories.isEmpty()) {
            List<Podium> podiums = new ArrayList<>();
            List<MXScore> rankingPodium;
            for (MXChallengeCategory category : availableCategories) {
                if (EnumUtil.MXChallengeCategory.KING_FRIENDS.value.equals(category.getUid())) {
                    rankingPodium = MXScoreDao.getFriendsPodium();
                } else {
                    rankingPodium = MXScoreDao.getPodium(category.getUid());
                }
                // A profile target id of 0 means the score has no linked profile, so such a score
                // ends the podium at that place. For example, a category whose first score has no
                // profile gets no podium, and third place is set only when second place was.
                if (!rankingPodium.isEmpty() && rankingPodium.get(0).getProfile().getTargetId() != 0) {
                    Podium podium = new Podium(category, rankingPodium.get(0));
                    if (rankingPodium.size() > 1 && rankingPodium.get(1).getProfile().getTargetId() != 0) {
                        podium.setSecondPlace(rankingPodium.get(1));
                        if (rankingPodium.size() > 2 && rankingPodium.get(2).getProfile().getTargetId() != 0) {
                            podium.setThirdPlace(rankingPodium.get(2));
                        }
                    }
                    podiums.add(podium);
                }
            }
            // postValue is used because this also runs from the setup success callback.
            this.podiums.postValue(podiums);
        }
        if (currentConnection.getValue() != null &&
                currentConnection.getValue().isConnected() &&
                !remoteSetupRetrieved) {
            retrieveRemoteRankingSetup();
        }
    }

    public LiveData<List<Podium>> getPodiums(){
        return podiums;
    }

    /**
     * Returns the stored user that MXUserDao finds for the score.
     */
    public MXUser getScoreOwner(MXScore score){
        return MXUserDao.get(score);
    }

    /**
     * Retries the setup fetch on connection unless one is in flight or has already succeeded.
     */
    @Override
    public void onConnected() {
        if (!remoteSetupRetrieved) {
            retrieveRemoteRankingSetup();
        }
    }

    private void retrieveRemoteRankingSetup() {
        remoteSetupRetrieved = true;
        usersService.retrieveRankingSetup(new ResponseCallback<MXResponseRankingSetup>() {
            @Override
            public void onSuccess(MXResponseRankingSetup response) {
                // Only the first three scores of each ranking are stored, one put per score,
                // matching the three podium places.
                if (response.getRankings() != null && !response.getRankings().isEmpty()) {
                    MXChallengeCategory category;
                    for (MXResponseRanking rankingSetup : response.getRankings()) {
                        category = MXChallengeCategoryDao.save(rankingSetup.getChallengeCategory());
                        if (rankingSetup.getScores() != null && !rankingSetup.getScores().isEmpty()) {
                            saveScore(rankingSetup.getScores().get(0), category);
                            if (rankingSetup.getScores().size() > 1) {
                                saveScore(rankingSetup.getScores().get(1), category);
                                if (rankingSetup.getScores().size() > 2) {
                                    saveScore(rankingSetup.getScores().get(2), category);
                                }
                            }
                        }
                    }
                }
                // Rebuilds the podiums from the store after the saves; the flag is still true, so
                // this does not fetch again.
                requestRankingSetup();
            }

            @Override
            public void onError(MXResponseRankingSetup response) {
                handleServiceError(response.getCode());
                // Clearing the flag lets onConnected or the next requestRankingSetup retry.
                remoteSetupRetrieved = false;
            }

            @Override
            public void onError(String errorMessage) {
                handleServiceError(errorMessage);
                remoteSetupRetrieved = false;
            }
        });
    }

    /**
     * Converts and stores the page on a new thread, then runs the category's deletion sync with
     * the received scores. The friends category uses its own sync method.
     */
    private void saveScores(final List<MXScoreModel> scores, MXChallengeCategory category) {
        new Thread(() -> {
            List<MXScore> saveScores = new ArrayList<>();
            for (MXScoreModel score : scores) {
                saveScores.add(prepareSave(score, category));
            }
            MXScoreDao.put(saveScores);
            if (EnumUtil.MXChallengeCategory.KING_FRIENDS.value.equals(category.getUid())) {
                MXScoreDao.syncDeletionKingFriendsRanking(scores);
            } else {
                MXScoreDao.syncDeletionRanking(scores, category.getUid());
            }
        }).start();
    }

    private void saveScore(MXScoreModel score, MXChallengeCategory category) {
        MXScoreDao.put(prepareSave(score, category));
    }

    /**
     * Turns a remote score into a local entity, saving its user and linking the profile stored
     * under that user id. A friends-ranking score keeps the category it already carries (target id
     * not 0); every other score is set to the given category.
     */
    private MXScore prepareSave(MXScoreModel score, MXChallengeCategory category) {
        MXScore offlineScore = MXScoreDao.rebase(score);
        MXUserDao.save(score.getUser());
        if (!EnumUtil.MXChallengeCategory.KING_FRIENDS.value.equals(category.getUid()) ||
                offlineScore.getChallengeCategory().getTargetId() == 0) {
            offlineScore.setChallengeCategory(category);
        }
        offlineScore.setProfile(MXProfileDao.get(score.getUser().getId()));
        return offlineScore;
    }
}
