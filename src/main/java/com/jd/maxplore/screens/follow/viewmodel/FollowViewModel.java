/*
 * Backs a screen listing either a profile's followers or the profiles it follows, chosen once from
 * the title resource given to the constructor. The repository supplies the paged user list,
 * network state and connectivity. The adapter asks this class for view types and row binding and
 * routes row clicks back here. Selecting a user posts its id on requestedProfile, and a follow
 * toggle changes the profile's local following list before the repository request and reverts it
 * on error. requestedProfile() has to be called before any row is selected, since
 * handlesUserSelection uses the field without creating it.
 */
package com.jd.maxplore.screens.follow.viewmodel;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;
import androidx.paging.PagedList;

import com.jd.maxplore.R;
import com.jd.maxplore.common.viewmodel.MessageWrapper;
import com.jd.maxplore.model.restservice.ResponseCallback;
import com.jd.maxplore.model.restservice.response.MXResponseSimpleData;
import com.jd.maxplore.offline.database.entity.MXProfile;
import com.jd.maxplore.offline.database.entity.MXUser;
import com.jd.maxplore.offline.monitor.Connection;
import com.jd.maxplore.offline.monitor.MaxploreConnection;
import com.jd.maxplore.screens.MaxploreBaseAdapterListContract;
import com.jd.maxplore.screens.MaxploreBaseViewModel;
import com.jd.maxplore.screens.follow.FollowContract;
import com.jd.maxplore.screens.follow.model.FollowRepository;
import com.jd.maxplore.screens.follow.view.adapter.PeopleAdapterContract;
import com.jd.maxplore.util.EnumUtil;

import java.util.ArrayList;

public class FollowViewModel extends MaxploreBaseViewModel implements FollowContract.ViewModel {

    private FollowRepository mRepository;
    private MXProfile userProfile;
    private boolean isFollowers;
    private LiveData<PagedList<MXUser>> users;
    private MutableLiveData<Long> requestedProfile;

    @Override
    protected boolean hasList() {
        return true;
    }

    public FollowViewModel(long profileId, int screenTitleId) {
        // The identity map hands the repository a derived LiveData of the connection state instead
        // of the MaxploreConnection instance itself.
        mRepository = new FollowRepository(Transformations.map(MaxploreConnection.get(), input -> input));
        userProfile = mRepository.getUserProfile(profileId);
        // Any title other than the followers one selects the following list.
        isFollowers = screenTitleId == R.string.page_title_followers;
        users = mRepository.getPagedList(profileId, isFollowers);

        // networkState2, internetConnection, their observers and isFirstStart are not declared
        // here and come from the base view model; observeForever keeps the observers active
        // without a lifecycle owner.
        networkState2 = Transformations.map(mRepository.getNetworkState(), input -> input);
        networkState2.observeForever(networkStateObserver2);

        internetConnection = Transformations.map(mRepository.internetConnection(), input -> input);
        internetConnection.observeForever(connectionObserver);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // The connection observer was attached with observeForever, so it has to be removed here
        // or it would outlive the view model; hasObservers skips the call when nothing is
        // attached.
        if (internetConnection.hasObservers())
            internetConnection.removeObserver(connectionObserver);
    }

    private Observer<Connection> connectionObserver = new Observer<Connection>() {
        @Override
        public void onChanged(@Nullable Connection connected) {
            // Only a non-null, connected value triggers the repository's reconnect handling;
            // disconnects and null values are ignored.
            if (connected != null && connected.isConnected())
                mRepository.onConnected();
        }
    };


    @Override
    public void start() {
        // Only clears the first-start flag; no loading starts here, because the paged list was
        // already requested in the constructor.
        if (isFirstStart)
        {
            isFirstStart = false;
        }
    }

    @Override
    protected boolean isListEmpty() {
        // A null value, meaning no list has been delivered yet, does not count as empty; only a
        // delivered list of size zero does.
        return users.getValue() != null && users.getValue().size() == 0;
    }

    @Override
    public LiveData<PagedList<MXUser>> requestedUserList() {
        return users;
    }

    @Override
    public int getScreenTitle() {
        return isFollowers ? R.string.page_title_followers : R.string.page_title_following;
    }
    @Override
    public int getScreenName() {
        return isFollowers ? R.string.maxplore_screen_name_followers : R.string.maxplore_screen_name_following;
    }

    @Override
    public int getNoUsersLabel() {
        // Chooses one of four labels: followers or following, each worded either for the logged-in
        // user's own profile or for someone else's, by comparing the two ids.
        MXUser loggedUser = mRepository.getLoggedUser();
        if (isFollowers) {
            if (loggedUser.getId() == userProfile.getId())
                return R.string.follow_label_no_followers_me;
            else
                return R.string.follow_label_no_followers_user;
        }
        else {
            if (loggedUser.getId() == userProfile.getId())
                return R.string.follow_label_no_following_me;
            else
                return R.string.follow_label_no_following_user;
        }
    }

    @Override
    public void refreshUsers() {
        mRepository.refreshItems();
    }

    @Override
    public LiveData<Long> requestedProfile() {
        // Created lazily on the first call; later calls return the same instance.
        if (requestedProfile == null)
            requestedProfile = new MutableLiveData<>();
        return requestedProfile;
    }

    @Override
    public int getItemViewType(int position, int itemCount, boolean loadingShown) {
        // The last position is the loading row only while loadingShown is true; for example, with
        // itemCount 21 and loadingShown, position 20 is the loading row and positions 0 to 19 are
        // users.
        if (position == itemCount - 1 && loadingShown)
            return EnumUtil.MXViewType.VIEW_TYPE_LOADING.value;
        else
            return EnumUtil.MXViewType.VIEW_TYPE_ITEM.value;
    }

    @Override
    public void retryLoadingItems() {
        mRepository.retryLoadingItems();
    }

    @Override
    public void bindLoadingViewHolder(MaxploreBaseAdapterListContract.LoadingViewHolder holder) {
        // The view is shown first and the flags then set its state: an error wins over loading,
        // and with neither flag set the view is hidden again.
        holder.showLoadingView();
        if (isLoading || loadedWithError) {
            if (loadedWithError)
                holder.indicateLoadedWithError();
            else
                holder.indicateLoading();
        }else
            holder.hideLoadingView();
    }

    @Override
    public void bindViewHolder(int position, MXUser item, PeopleAdapterContract.ViewHolder vh) {

        // A null item is a paged-list placeholder; the row is left untouched.
        if (item == null) { return; }

        long loggedUserId = mRepository.getLoggedUser().getId();
        // Tags are set first so that the row's click listeners find this user.
        vh.setViewTags(item);
        vh.setUserProfilePicture(item.getProfilePicture().getTarget().getUrl());
        vh.setUserName(item.getName());
        // A null or empty username falls back to an empty string, so the nickname view is always
        // set and a recycled row drops the previous user's nickname.
        if (item.getUsername() != null && !item.getUsername().isEmpty())
            vh.setUserNickname(item.getUsername());
        else
            vh.setUserNickname("");
        // Checked means not followed, and with no following list every row is checked; for
        // example, with following [5, 9], user 9 shows unchecked and user 7 shows checked.
        vh.checkButtonFollow(userProfile.getFollowing() == null || !userProfile.getFollowing().contains(item.getId()));
        // The invite button is hidden on every row of this screen.
        vh.hideButtonInvite();
        // The logged-in user's own row gets no follow button.
        if (item.getId() == loggedUserId)
            vh.hideButtonFollow();
        else
            vh.showButtonFollow();
    }

    @Override
    public void handlesUserSelection(MXUser user) {
        // Publishes the id on the LiveData returned by requestedProfile().
        // Cleared once delivered, so an observer that comes after a rotation does not open it
        // again.
        requestedProfile.setValue(user.getId());
        requestedProfile.setValue(null);
    }

    @Override
    public void handlesFollowButtonClick(MXUser user, PeopleAdapterContract.ViewHolder vh, boolean state) {
        // A missing following list is replaced with an empty one so that the add and remove calls
        // below have a list to work on.
        if (userProfile.getFollowing() == null)
            userProfile.setFollowing(new ArrayList<>());
        // The local list is updated before the request so that rebinding shows the new state at
        // once. On failure, the error handlers restore the list entry and the button and post a message.
        if (state) {
            // state true means the toggle is now checked, which this screen shows for users who
            // are not followed, so this click is an unfollow.
            userProfile.getFollowing().remove(user.getId());
            mRepository.unFollowUser(user.getId(), new ResponseCallback<MXResponseSimpleData>() {
                @Override
                public void onSuccess(MXResponseSimpleData response) { }

                @Override
                public void onError(MXResponseSimpleData response) {
                    // Both error overloads undo the change in the same way: re-add the id and set
                    // the toggle back to unchecked, the followed look.
                    FollowViewModel.this.message.setValue(new MessageWrapper(R.string.message_error_occurred));
                    userProfile.getFollowing().add(user.getId());
                    vh.checkButtonFollow(false);
                }

                @Override
                public void onError(String message) {
                    FollowViewModel.this.message.setValue(new MessageWrapper(R.string.message_error_occurred));
                    userProfile.getFollowing().add(user.getId());
                    vh.checkButtonFollow(false);
                }
            });
        }
        else {
            // state false means the toggle is now unchecked, which is how followed users are
            // shown, so this click is a follow.
            userProfile.getFollowing().add(user.getId());
            mRepository.followUser(user.getId(), new ResponseCallback<MXResponseSimpleData>() {
                @Override
                public void onSuccess(MXResponseSimpleData response) { }

                @Override
                public void onError(MXResponseSimpleData response) {
                    FollowViewModel.this.message.setValue(new MessageWrapper(R.string.message_error_occurred));
                    userProfile.getFollowing().remove(user.getId());
                    // Sets the toggle back to checked, which is how a user who is not followed is
                    // shown.
                    vh.checkButtonFollow(true);
                }

                @Override
                public void onError(String message) {
                    FollowViewModel.this.message.setValue(new MessageWrapper(R.string.message_error_occurred));
                    userProfile.getFollowing().remove(user.getId());
                    vh.checkButtonFollow(true);
                }
            });
        }
    }

    @Override
    public void handlesInviteButtonClick(MXUser user) {

    }
}
