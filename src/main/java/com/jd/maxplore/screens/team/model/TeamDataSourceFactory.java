/*
 * Creates a new TeamDataSource, with its own TeamService, each time the paging library asks for a
 * source. It keeps the source in the inherited field and posts it to the inherited LiveData, so
 * observers can reach whichever source is current.
 */
package com.jd.maxplore.screens.team.model;

import androidx.paging.DataSource;

import com.jd.maxplore.model.MaxploreDataSourceFactory;
import com.jd.maxplore.model.offlinedatabase.database.MXTeamMember;
import com.jd.maxplore.model.restservice.services.TeamService;

public class TeamDataSourceFactory extends MaxploreDataSourceFactory<TeamDataSource, String, MXTeamMember> {

    @Override
    public DataSource<String, MXTeamMember> create() {
        mDataSource = new TeamDataSource(new TeamService());
        // postValue delivers asynchronously on the main thread, so observers see the new source
        // slightly after create returns.
        mutableDataSource.postValue(mDataSource);
        return mDataSource;
    }
}
