/*
 * Backs the team screen: it pages team members from a data source factory into a LiveData list,
 * follows the current data source's network state, binds each member and the trailing loading row
 * to the adapter's view holders, and turns social button taps into one-shot LiveData events. The
 * constructor wires the list and the network state before any binding call. The loading row's look
 * depends on the inherited isLoading and loadedWithError flags, and retries go to whichever data
 * source the factory currently holds.
 */
package com.jd.maxplore.screens.team.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.jd.maxplore.model.MaxploreDataSourceFactory;
import com.jd.maxplore.model.MaxploreListDataSource;
import com.jd.maxplore.model.offlinedatabase.database.MXTeamMember;
import com.jd.maxplore.screens.MaxploreBaseAdapterListContract;
import com.jd.maxplore.screens.MaxploreBaseViewModel;
import com.jd.maxplore.screens.team.TeamContract;
import com.jd.maxplore.screens.team.model.TeamDataSourceFactory;
import com.jd.maxplore.screens.team.view.adapter.TeamAdapterContract;
import com.jd.maxplore.util.EnumUtil;

public class TeamViewModel extends MaxploreBaseViewModel implements TeamContract.ViewModel {

    /**
     * Paged member list built once in the constructor; with placeholders off, its size equals the
     * number of members loaded so far.
     */
    private LiveData<PagedList<MXTeamMember>> teamMembers;

    /**
     * One-shot events for opening a member's social profile, each created lazily by its getter
     * below.
     */
    private MutableLiveData<String> requestedOpenMemberFacebook;
    private MutableLiveData<String> requestedOpenMemberInstagram;
    private MutableLiveData<String> requestedOpenMemberTwitter;

    public TeamViewModel() {
        MaxploreDataSourceFactory<?, String, MXTeamMember> factory = new TeamDataSourceFactory();
        // Pages of 100 members with placeholders disabled, so the list never holds null entries
        // for rows not yet loaded.
        PagedList.Config config = new PagedList.Config.Builder().setEnablePlaceholders(false).setPageSize(100).build();

        teamMembers = new LivePagedListBuilder<>(factory, config).build();
        mDataSource = factory.getMutableDataSource();
        // switchMap follows whichever data source the factory currently publishes, so when a new
        // source replaces the old one, the network state comes from the new source.
        networkState = Transformations.switchMap(factory.getMutableDataSource(),
                                                 MaxploreListDataSource::getNetworkState);
        // observeForever has no lifecycle owner, so this observer stays attached until it is
        // removed explicitly.
        networkState.observeForever(networkStateObserver);
    }

    /**
     * Method to know if view model should load first tasks on start
     */
    @Override
    public void start() {
        // Only clears the first-start flag; the paged list starts loading once its LiveData is
        // observed, not here.
        if (isFirstStart) {
            isFirstStart = false;
        }
    }

    @Override
    protected boolean hasList() {
        return true;
    }

    @Override
    protected boolean isListEmpty() {
        // A list that has not arrived yet counts as not empty, so only a loaded list with zero
        // members reports empty.
        return teamMembers.getValue() != null && teamMembers.getValue().size() == 0;
    }

    @Override
    public LiveData<PagedList<MXTeamMember>> requestedTeamMemberList() {
        return teamMembers;
    }

    @Override
    public LiveData<String> requestedOpenMemberFacebook() {
        if (requestedOpenMemberFacebook == null) {
            requestedOpenMemberFacebook = new MutableLiveData<>();
        }
        return requestedOpenMemberFacebook;
    }

    @Override
    public LiveData<String> requestedOpenMemberInstagram() {
        if (requestedOpenMemberInstagram == null) {
            requestedOpenMemberInstagram = new MutableLiveData<>();
        }
        return requestedOpenMemberInstagram;
    }

    @Override
    public LiveData<String> requestedOpenMemberTwitter() {
        if (requestedOpenMemberTwitter == null) {
            requestedOpenMemberTwitter = new MutableLiveData<>();
        }
        return requestedOpenMemberTwitter;
    }

    @Override
    public int getItemViewType(int position, int itemCount, boolean showLoading) {
        // The last row is the loading row only while showLoading is set: with itemCount 11 and
        // showLoading true, position 10 gets the loading type and positions 0 to 9 get the item
        // type.
        if ((position == itemCount - 1) && showLoading) {
            return EnumUtil.MXViewType.VIEW_TYPE_LOADING.value;
        }
        return EnumUtil.MXViewType.VIEW_TYPE_ITEM.value;
    }

    @Override
    public void retryLoadingItems() {
        // Does nothing until the factory has created a data source.
        if (mDataSource.getValue() != null) {
            mDataSource.getValue().retryLastCall();
        }
    }

    @Override
    public void bindLoadingViewHolder(MaxploreBaseAdapterListContract.LoadingViewHolder holder) {
        // An error takes precedence over loading; when neither flag is set, the row is hidden
        // again right after being shown.
        holder.showLoadingView();
        if (isLoading || loadedWithError) {
            if (loadedWithError) {
                holder.indicateLoadedWithError();
            } else {
                holder.indicateLoading();
            }
        } else {
            holder.hideLoadingView();
        }
    }

    @Override
    public void bindViewHolder(int position, MXTeamMember teamMember, TeamAdapterContract.ViewHolder holder) {
        holder.setUserMemberPicture(teamMember.getPictureUrl());
        holder.setMemberName(teamMember.getName());
        holder.setMemberRole(teamMember.getRole());
        // Ids that are null, empty or only whitespace hide the button, and the tag is reset to an
        // empty string so a reused holder does not keep the previous member's id; the same rule
        // applies to Instagram and Twitter below.
        if (teamMember.getFacebookId() != null && !teamMember.getFacebookId().trim().isEmpty()) {
            holder.setFacebookButtonTag(teamMember.getFacebookId());
            holder.showFacebookButton();
        } else {
            holder.setFacebookButtonTag("");
            holder.hideFacebookButton();
        }
        if (teamMember.getInstagramId() != null && !teamMember.getInstagramId().trim().isEmpty()) {
            holder.setInstagramButtonTag(teamMember.getInstagramId());
            holder.showInstagramButton();
        } else {
            holder.setInstagramButtonTag("");
            holder.hideInstagramButton();
        }
        if (teamMember.getTwitterId() != null && !teamMember.getTwitterId().trim().isEmpty()) {
            holder.setTwitterButtonTag(teamMember.getTwitterId());
            holder.showTwitterButton();
        } else {
            holder.setTwitterButtonTag("");
            holder.hideTwitterButton();
        }
    }

    @Override
    public void onRequestOpenSocialNetwork(String network, String value) {
        // Taps with a null or empty network name or value are ignored.
        if (value != null && !value.isEmpty() && network != null && !network.isEmpty()) {
            EnumUtil.MXSocialNetwork socialNetwork = EnumUtil.MXSocialNetwork.from(network);
            // Each value is cleared once delivered, so an observer that comes after a rotation
            // does not open the profile again.
            switch (socialNetwork) {
                case FACEBOOK:
                    // Observers also receive the null that follows, so they must skip null values.
                    requestedOpenMemberFacebook.setValue(value);
                    requestedOpenMemberFacebook.setValue(null);
                    break;
                case INSTAGRAM:
                    requestedOpenMemberInstagram.setValue(value);
                    requestedOpenMemberInstagram.setValue(null);
                    break;
                case TWITTER:
                    requestedOpenMemberTwitter.setValue(value);
                    requestedOpenMemberTwitter.setValue(null);
                    break;
                default:
                    break;
            }
        }
    }
}
