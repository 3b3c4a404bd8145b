/*
 * Loads the team member list for the paging library from TeamService in a single request. Both
 * load paths first check connectivity and then issue the same retrieveTeam call. A successful
 * response goes to the paging callback and marks the inherited networkState as loaded. A failure
 * goes to the inherited handleServiceError together with a retry object built for that request.
 */
package com.jd.maxplore.screens.team.model;

import androidx.annotation.NonNull;
import androidx.paging.PageKeyedDataSource;

import com.jd.maxplore.common.viewmodel.NetworkState;
import com.jd.maxplore.model.MaxploreListDataSource;
import com.jd.maxplore.model.offlinedatabase.database.MXTeamMember;
import com.jd.maxplore.model.restservice.ResponseCallback;
import com.jd.maxplore.model.restservice.response.MXResponseTeamMembers;
import com.jd.maxplore.model.restservice.services.TeamService;
import com.jd.maxplore.util.EnumUtil;
import com.jd.maxplore.util.FunctionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Keys are Strings, but every result here passes null keys, so the paging library treats the list
 * as one page.
 */
public class TeamDataSource extends MaxploreListDataSource<String, MXTeamMember> {

    private TeamService teamService;

    TeamDataSource(TeamService teamService) {
        this.teamService = teamService;
    }

    @Override
    public void loadInitial(@NonNull PageKeyedDataSource.LoadInitialParams<String> params, @NonNull PageKeyedDataSource.LoadInitialCallback<String, MXTeamMember> callback) {
        super.loadInitial(params, callback);

        // With no connection the service is not called, and the no-internet code goes through the
        // same error path a failed response would use.
        if (!FunctionUtil.isInternetAvailable()) {
            handleServiceError(EnumUtil.MXResponseCode.NO_INTERNET_IS_AVAILABLE.value, new InitialRequestRetry());
        } else {

            teamService.retrieveTeam(new ResponseCallback<MXResponseTeamMembers>() {

                @Override
                public void onSuccess(MXResponseTeamMembers result) {

                    // A response whose member list is null becomes an empty list, so the callback
                    // never receives null.
                    List<MXTeamMember> list = new ArrayList<>();

                    if (result.getMembers() != null) {
                        list = result.getMembers();
                    }

                    // Null previous and next keys mean there are no neighbouring pages, so the
                    // paging library does not ask for more after this result.
                    callback.onResult(list, null, null);
                    networkState.postValue(NetworkState.LOADED);
                }

                @Override
                public void onError(MXResponseTeamMembers result) {
                    // This overload receives the parsed response and forwards its code. The String
                    // overload below forwards a plain error message instead.
                    handleServiceError(result.getCode(), new InitialRequestRetry());
                }

                @Override
                public void onError(String errorMessage) {
                    handleServiceError(errorMessage, new InitialRequestRetry());
                }
            });
        }
    }

    @Override
    public void loadAfter(@NonNull PageKeyedDataSource.LoadParams<String> params, @NonNull PageKeyedDataSource.LoadCallback<String, MXTeamMember> callback) {
        // The body matches loadInitial, fetching the whole team again, except that its result and
        // retry use the LoadParams and LoadCallback of this call.
        super.loadAfter(params, callback);

        if (!FunctionUtil.isInternetAvailable()) {
            handleServiceError(EnumUtil.MXResponseCode.NO_INTERNET_IS_AVAILABLE.value, new AfterRequestRetry(params, callback));
        } else {

            teamService.retrieveTeam(new ResponseCallback<MXResponseTeamMembers>() {

                @Override
                public void onSuccess(MXResponseTeamMembers result) {

                    List<MXTeamMember> list = new ArrayList<>();

                    if (result.getMembers() != null) {
                        list = result.getMembers();
                    }

                    // The null next key ends paging after this load.
                    callback.onResult(list, null);
                    networkState.postValue(NetworkState.LOADED);
                }

                @Override
                public void onError(MXResponseTeamMembers result) {
                    // The retry object holds this call's params and callback so the same page
                    // request can be repeated.
                    handleServiceError(result.getCode(), new AfterRequestRetry(params, callback));
                }

                @Override
                public void onError(String errorMessage) {
                    handleServiceError(errorMessage, new AfterRequestRetry(params, callback));
                }
            });
        }
    }
}
