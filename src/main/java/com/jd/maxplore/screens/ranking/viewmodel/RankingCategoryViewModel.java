/*
 * Presents one ranking category as a paged list of scores, using the category of the Podium it is
 * given and its own RankingRepository for pages, score owners, network state and connection. The
 * constructor stores the logged user's id, fetches the paged list and attaches forever-observers
 * to the mapped network state and connection. bindViewHolder fills each row from a score and its
 * owner, and handlesUserSelection pushes the chosen user's id through requestedProfile.
 * requestedProfile() must be called before handlesUserSelection, because that getter is what
 * creates the LiveData.
 */
package com.jd.maxplore.screens.ranking.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;
import androidx.paging.PagedList;

import com.jd.maxplore.R;
import com.jd.maxplore.offline.database.entity.MXScore;
import com.jd.maxplore.offline.database.entity.MXUser;
import com.jd.maxplore.offline.monitor.Connection;
import com.jd.maxplore.offline.monitor.MaxploreConnection;
import com.jd.maxplore.screens.MaxploreBaseAdapterListContract;
import com.jd.maxplore.screens.MaxploreBaseViewModel;
import com.jd.maxplore.screens.ranking.RankingCategoryContract;
import com.jd.maxplore.screens.ranking.model.RankingRepository;
import com.jd.maxplore.screens.ranking.view.adapter.RankingRecyclerAdapterContract;
import com.jd.maxplore.screens.ranking.view.pojo.Podium;
import com.jd.maxplore.util.EnumUtil;

public class RankingCategoryViewModel extends MaxploreBaseViewModel implements RankingCategoryContract.ViewModel {

    private Podium podium;
    private LiveData<PagedList<MXScore>> scores;
    /**
     * The repository gets the app-wide connection LiveData through an identity map, so it reads a
     * mapped copy of its own that updates only while something observes it.
     */
    private RankingRepository mRepository =
            new RankingRepository(Transformations.map(MaxploreConnection.get(), connection -> connection));
    /**
     * Stays 0 when no user is logged in. In that case the highlight check in bindViewHolder
     * matches only an owner whose id is 0.
     */
    private long loggedUserId;
    private MutableLiveData<Long> requestedProfile;

    public RankingCategoryViewModel(Podium podium) {
        this.podium = podium;
        MXUser mxUser = mRepository.getLoggedUser();
        if (mxUser != null) {
            loggedUserId = mxUser.getId();
        }
        scores = mRepository.getPagedList(podium.getCategory());
        // The mapped network state is observed forever by the base class's observer, which keeps
        // the mapping active for the whole life of this view model.
        networkState2 = Transformations.map(mRepository.getNetworkState(), state -> state);
        networkState2.observeForever(networkStateObserver2);
        internetConnection = Transformations.map(mRepository.internetConnection(), connection -> connection);
        // Observed so that the repository's mapped connection holds a value: loadRemoteList sends
        // listRanking only while it reads a connected state.
        internetConnection.observeForever(connectionObserver);
    }

    private Observer<Connection> connectionObserver = connection -> {
    };

    @Override
    protected void onCleared() {
        super.onCleared();
        internetConnection.removeObserver(connectionObserver);
    }

    @Override
    public void start() {
        // The only effect is clearing the first-start flag. No loading is triggered here.
        if (isFirstStart) {
            isFirstStart = false;
        }
    }

    @Override
    protected boolean isListEmpty() {
        // A null value, meaning no page has arrived yet, counts as not empty. The list counts as
        // empty only when a delivered list has zero items and the repository also reports empty
        // query results.
        return scores.getValue() != null
                && scores.getValue().size() == 0
                && mRepository.isQueryResultsEmpty();
    }

    @Override
    public LiveData<PagedList<MXScore>> requestedRankingList() {
        return scores;
    }

    @Override
    public LiveData<Long> requestedProfile() {
        if (requestedProfile == null) {
            requestedProfile = new MutableLiveData<>();
        }
        return requestedProfile;
    }

    @Override
    public void refreshRanking() {
        mRepository.refreshItems();
    }

    @Override
    protected boolean hasList() {
        return true;
    }

    @Override
    public int getItemViewType(int position, int listSize, boolean loadingIndicator) {
        // Only the last slot becomes the loading row, and only while the indicator is on. For
        // example, with listSize 10, position 9 gives VIEW_TYPE_LOADING while position 8 gives
        // VIEW_TYPE_ITEM.
        if (position == listSize - 1 && loadingIndicator) {
            return EnumUtil.MXViewType.VIEW_TYPE_LOADING.value;
        } else {
            return EnumUtil.MXViewType.VIEW_TYPE_ITEM.value;
        }
    }

    @Override
    public void retryLoadingItems() {
        mRepository.retryLoadingItems();
    }

    @Override
    public void bindLoadingViewHolder(MaxploreBaseAdapterListContract.LoadingViewHolder holder) {
        // The row is shown first and then given a state. An error wins over loading, and when
        // neither flag is set the row is hidden again.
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
    public void bindViewHolder(int position,
                               MXScore score,
                               RankingRecyclerAdapterContract.ViewHolder holder) {
        // Each score's owner is looked up through the repository. An owner whose profile picture
        // has no target gets a null URL.
        MXUser scoreOwner = mRepository.getScoreOwner(score);
        holder.setViewTag(scoreOwner);
        holder.setUserProfilePicture(scoreOwner.getProfilePicture().getTarget() != null
                ? scoreOwner.getProfilePicture().getTarget().getUrl() : null);
        holder.setUserName(scoreOwner.getName());
        holder.setUserNickname(scoreOwner.getUsername());
        holder.setUserScore(String.valueOf(score.getScore()));
        if (EnumUtil.MXChallengeCategory.KING_FRIENDS.value
                .equals(podium.getCategory().getUid())) { // Friends ranking numbers positions by list order
            holder.setUserPosition(String.valueOf(position + 1));
            if (position == 0) {
                holder.setPositionShape
                        (R.drawable.maxplore_shape_circle_ranking_position_first_accent);
            } else {
                holder.setPositionShape
                        (R.drawable.maxplore_shape_circle_ranking_position);
            }
        } else {
            // Other categories show the position stored on the score, so the accent shape goes to
            // the score whose stored position is 1, whatever row it sits in.
            holder.setUserPosition(String.valueOf(score.getPosition()));
            if (score.getPosition() == 1) {
                holder.setPositionShape
                        (R.drawable.maxplore_shape_circle_ranking_position_first_accent);
            } else {
                holder.setPositionShape
                        (R.drawable.maxplore_shape_circle_ranking_position);
            }
        }
        // The logged user's row is highlighted by comparing the owner id with the id captured in
        // the constructor. Every other row has the highlight cleared, because views are reused.
        if (scoreOwner.getId() == loggedUserId) {
            holder.highlightUser();
        } else {
            holder.cancelUserHighlight();
        }
    }

    @Override
    public void handlesUserSelection(MXUser user) {
        // Cleared once delivered, so an observer that comes after a rotation does not open it
        // again.
        requestedProfile.setValue(user.getId());
        requestedProfile.setValue(null);
    }
}
