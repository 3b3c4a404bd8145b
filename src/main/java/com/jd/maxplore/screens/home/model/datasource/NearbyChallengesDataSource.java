/*
 * Loads pages of nearby challenges from the challenge service for one fixed latitude and
 * longitude, saving each returned challenge through MXChallengeDao before handing it to the paging
 * library. The initial load and each later load follow the same steps: check for internet, send
 * the request, convert the response, pass the next-page cursor on, and post LOADED to
 * networkState2. A missing connection and every error reply go to the superclass's
 * handleServiceError along with a retry object for that load.
 */
package com.jd.maxplore.screens.home.model.datasource;

import androidx.annotation.NonNull;

import com.jd.maxplore.model.MaxploreListDataSource;
import com.jd.maxplore.model.NetworkState;
import com.jd.maxplore.model.offlinedatabase.database.MXChallengeModel;
import com.jd.maxplore.model.restservice.ResponseCallback;
import com.jd.maxplore.model.restservice.response.MXResponseChallenges;
import com.jd.maxplore.model.restservice.services.ChallengesService;
import com.jd.maxplore.offline.database.dao.MXChallengeDao;
import com.jd.maxplore.offline.database.entity.MXChallenge;
import com.jd.maxplore.util.EnumUtil;
import com.jd.maxplore.util.FunctionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Nearby Challenges Data Source.
 */
public class NearbyChallengesDataSource extends MaxploreListDataSource<String, MXChallenge> {

    private ChallengesService challengesService;
    private Double latitude;
    private Double longitude;

    NearbyChallengesDataSource(ChallengesService challengesService,
                               Double latitude,
                               Double longitude) {

        this.challengesService = challengesService;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public void loadInitial(@NonNull final LoadInitialParams<String> params, @NonNull final LoadInitialCallback<String, MXChallenge> callback) {
        // The superclass call comes before the early return, so it runs whether or not a request
        // is sent.
        super.loadInitial(params, callback);

        if (!FunctionUtil.isInternetAvailable()) {
            // No request is sent without a connection; the NO_INTERNET_IS_AVAILABLE code takes the
            // same error path as a failed reply.
            handleServiceError(EnumUtil.MXResponseCode.NO_INTERNET_IS_AVAILABLE.value, new InitialRequestRetry());
            return;
        }

        challengesService.retrieveNearbyChallenges(
                this.latitude,
                this.longitude,
                new ResponseCallback<MXResponseChallenges>() {

                    @Override
                    public void onSuccess(MXResponseChallenges response) {
                        // A null challenge list from the server yields an empty page rather than
                        // an error.
                        List<MXChallenge> result = new ArrayList<>();
                        if (response.getChallenges() != null) {
                            for (MXChallengeModel challenge : response.getChallenges()) {
                                result.add(MXChallengeDao.save(challenge));
                            }
                        }

                        // The previous key is null, so no earlier page is offered; the next key is
                        // the cursor only when hasMore is true, so hasMore false gives null and
                        // the paging library asks for no further page.
                        callback.onResult(result, null, response.getHasMore() ? response.getNextPageCursor() : null);
                        // postValue, unlike setValue, may be called from any thread, so it works
                        // whichever thread the service calls back on.
                        networkState2.postValue(NetworkState.LOADED);
                    }

                    @Override
                    public void onError(MXResponseChallenges response) {
                        handleServiceError(response.getCode(), new InitialRequestRetry());
                    }

                    @Override
                    public void onError(String statusCode) {
                        handleServiceError(statusCode, new InitialRequestRetry());
                    }
                }
        );
    }

    @Override
    public void loadAfter(@NonNull final LoadParams<String> params, @NonNull final LoadCallback<String, MXChallenge> callback) {
        super.loadAfter(params, callback);

        if (!FunctionUtil.isInternetAvailable()) {
            // The retry object keeps this load's params and callback, so a retry targets this same
            // page.
            handleServiceError(EnumUtil.MXResponseCode.NO_INTERNET_IS_AVAILABLE.value, new AfterRequestRetry(params, callback));
            return;
        }

        challengesService.retrieveNearbyChallenges(
                this.latitude,
                this.longitude,
                new ResponseCallback<MXResponseChallenges>() {

                    @Override
                    public void onSuccess(MXResponseChallenges response) {
                        List<MXChallenge> result = new ArrayList<>();
                        if (response.getChallenges() != null) {
                            for (MXChallengeModel challenge : response.getChallenges()) {
                                result.add(MXChallengeDao.save(challenge));
                            }
                        }

                        // In loadAfter, onResult takes only the next key; a null cursor here ends
                        // paging.
                        callback.onResult(result, response.getHasMore() ? response.getNextPageCursor() : null);
                        networkState2.postValue(NetworkState.LOADED);
                    }

                    @Override
                    public void onError(MXResponseChallenges response) {
                        handleServiceError(response.getCode(), new AfterRequestRetry(params, callback));
                    }

                    @Override
                    public void onError(String statusCode) {
                        handleServiceError(statusCode, new AfterRequestRetry(params, callback));
                    }
                });
    }
    
}
