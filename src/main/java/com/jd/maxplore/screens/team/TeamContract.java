/*
 * Declares what the team screen's view model exposes: a paged list of team members and three
 * streams of account strings the view observes to open a member's Facebook, Instagram or Twitter
 * page.
 */
package com.jd.maxplore.screens.team;

import androidx.lifecycle.LiveData;
import androidx.paging.PagedList;

import com.jd.maxplore.model.offlinedatabase.database.MXTeamMember;
import com.jd.maxplore.screens.MaxploreBaseViewModelContract;
import com.jd.maxplore.screens.team.view.adapter.TeamAdapterContract;

public interface TeamContract {

    /**
     * Also extends the adapter contract, so the same view model binds each list row.
     */
    interface ViewModel extends MaxploreBaseViewModelContract, TeamAdapterContract.ViewModel {

        LiveData<PagedList<MXTeamMember>> requestedTeamMemberList();
        LiveData<String> requestedOpenMemberFacebook();
        LiveData<String> requestedOpenMemberInstagram();
        LiveData<String> requestedOpenMemberTwitter();
    }
}
