/*
 * Backs one network's friends page. The constructor creates the repository, loads the logged
 * user's profile, raises a Facebook or Twitter authorization request when that network has no
 * valid token, and gets the paged user list, network state and connection streams. The adapter
 * contract methods bind rows and follow or unfollow by first editing the cached profile's
 * following list, then putting the button back if the call fails. Profile selection emits a
 * one-shot user id; refresh, retry, search and cancel go straight to the repository, and each
 * reconnect calls repository.onConnected.
 */
package com.jd.maxplore.screens.findfriends.viewmodel;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;
import androidx.paging.PagedList;

import com.jd.maxplore.R;
import com.jd.maxplore.common.viewmodel.MessageWrapper;
import com.jd.maxplore.model.restservice.ResponseCallback;
import com.jd.maxplore.model.restservice.response.MXResponseFriends;
import com.jd.maxplore.model.restservice.response.MXResponseSimpleData;
import com.jd.maxplore.offline.database.entity.MXProfile;
import com.jd.maxplore.offline.database.entity.MXUser;
import com.jd.maxplore.offline.monitor.Connection;
import com.jd.maxplore.offline.monitor.MaxploreConnection;
import com.jd.maxplore.screens.MaxploreBaseAdapterListContract;
import com.jd.maxplore.screens.MaxploreBaseViewModel;
import com.jd.maxplore.screens.findfriends.SocialNetworkFriendsContract;
import com.jd.maxplore.screens.findfriends.model.FindFriendsRepository;
import com.jd.maxplore.screens.follow.view.adapter.PeopleAdapterContract;
import com.jd.maxplore.util.EnumUtil;
import com.jd.maxplore.util.SocialFacebookUtil;
import com.jd.maxplore.util.SocialTwitterUtil;

import java.util.ArrayList;

public class SocialNetworkFriendsViewModel extends MaxploreBaseViewModel implements SocialNetworkFriendsContract.ViewModel {


  private FindFriendsRepository mRepository;

  private MXProfile loggedUserProfile;
  private MXResponseFriends friendsPage;

  private MutableLiveData<Boolean> requestAuthorizeFacebook;
  private MutableLiveData<Boolean> requestAuthorizeTwitter;
  private MutableLiveData<Long> requestedProfile;

  private LiveData<PagedList<MXUser>> users;

  public SocialNetworkFriendsViewModel(MXResponseFriends friends) {
    // The identity map wraps the shared connection LiveData in a new LiveData for the repository.
    mRepository = new FindFriendsRepository(Transformations.map(MaxploreConnection.get(), connection -> connection));
    loggedUserProfile = mRepository.getUserProfile(mRepository.getLoggedUser().getId());
    this.friendsPage = friends;
    requestAuthorizeFacebook = new MutableLiveData<>();
    requestAuthorizeTwitter = new MutableLiveData<>();
    // Only Facebook and Twitter can ask for authorization; other networks leave both flags without
    // a value.
    switch (EnumUtil.MXSocialNetwork.from(friends.getSocialNetwork().getId())) {
      case FACEBOOK:
        // Set during construction, before anything observes it; LiveData keeps the value, so the
        // fragment receives true once it is started.
        if (!SocialFacebookUtil.hasValidToken())
          requestAuthorizeFacebook.setValue(true);
        break;
      case TWITTER:
        if (!SocialTwitterUtil.hasValidToken())
          requestAuthorizeTwitter.setValue(true);
        break;
    }

    users = mRepository.getPagedList(friends);
    // networkState2 and its observer come from the base class; observeForever keeps it live
    // without a lifecycle owner.
    networkState2 = Transformations.map(mRepository.getNetworkState(), networkState -> networkState);
    networkState2.observeForever(networkStateObserver2);

    internetConnection = Transformations.map(mRepository.internetConnection(), connection -> connection);
    // Each connection change reaches connectionObserver for as long as the view model lives.
    internetConnection.observeForever(connectionObserver);
  }



  @Override
  protected void onCleared() {
    super.onCleared();
    // Removes the forever connection observer so the repository is no longer called after
    // clearing.
    if (internetConnection.hasObservers()) internetConnection.removeObserver(connectionObserver);
  }

  @Override
  public void start() {
    if (isFirstStart) {
      isFirstStart = false;
    }
  }

  /**
   * Maps the page's network to a screen-name string resource, with 0 for any other network.
   */
  public int getScreenName() {
    switch (EnumUtil.MXSocialNetwork.from(friendsPage.getSocialNetwork().getId())) {
      case MAXPLORE:
        return R.string.maxplore_screen_name_find_friends_maxplore;
      case FACEBOOK:
        return R.string.maxplore_screen_name_find_friends_facebook;
      case TWITTER:
        return R.string.maxplore_screen_name_find_friends_twitter;
      case INSTAGRAM:
        return R.string.maxplore_screen_name_find_friends_instagram;
    }
    return 0;
  }

  @Override
  protected boolean hasList() {
    return true;
  }

  @Override
  protected boolean isListEmpty() {
    // A list not yet loaded (null) does not count as empty.
    return users.getValue() != null && users.getValue().size() == 0;
  }

  @Override
  public int getItemViewType(int position, int itemCount, boolean hasLoadingView) {
    // Only the last row can be the loading row, and only when one is shown: itemCount 11 with
    // hasLoadingView true makes position 10 a loading view.
    return (position == itemCount - 1 && hasLoadingView) ? EnumUtil.MXViewType.VIEW_TYPE_LOADING.value : EnumUtil.MXViewType.VIEW_TYPE_ITEM.value;
  }

  @Override
  public void retryLoadingItems() {
    mRepository.retryLoadingItems();
  }

  @Override
  public void bindLoadingViewHolder(MaxploreBaseAdapterListContract.LoadingViewHolder loadingViewHolder) {
    // The view is shown first and hidden again only when neither loading nor failed; an error
    // takes precedence over loading.
    loadingViewHolder.showLoadingView();
    if (isLoading || loadedWithError) {
      if (loadedWithError)
        loadingViewHolder.indicateLoadedWithError();
      else
        loadingViewHolder.indicateLoading();
    } else {
      loadingViewHolder.hideLoadingView();
    }
  }

  // PEOPLE ADAPTER CONTRACT
  @Override
  public void bindViewHolder(int position, MXUser user, PeopleAdapterContract.ViewHolder holder) {
    // Paged lists can hold null placeholders for rows not yet loaded; these stay unbound.
    if (user == null)
      return;
    holder.setViewTags(user);
    String url = user.getProfilePicture().getTarget().getUrl();
    holder.setUserProfilePicture(url);
    holder.setUserName(user.getName());
    // An empty nickname is set rather than leaving the holder's previous text on a recycled row.
    if (user.getUsername() != null && !user.getUsername().isEmpty())
      holder.setUserNickname(user.getUsername());
    else
      holder.setUserNickname("");
    // Passes true when the profile has no following list or it lacks this user's id; both follow
    // and invite buttons are then hidden.
    holder.checkButtonFollow(loggedUserProfile.getFollowing() == null || !loggedUserProfile.getFollowing().contains(user.getId()));
    holder.hideButtonFollow();
    holder.hideButtonInvite();
  }

  /**
   * requestedProfile must already exist, which requires requestedProfile() to have been called
   * first, as the fragment does in onCreate.
   */
  @Override
  public void handlesUserSelection(MXUser user) {
    // Cleared once delivered, so an observer that comes after a rotation does not open it
    // again.
    requestedProfile.setValue(user.getId());
    requestedProfile.setValue(null);
  }

  @Override
  public void handlesFollowButtonClick(MXUser user, PeopleAdapterContract.ViewHolder holder, boolean isFollowing) {
    // A missing following list is created so the add or remove below has something to act on.
    if (loggedUserProfile.getFollowing() == null)
      loggedUserProfile.setFollowing(new ArrayList<>());
    // The cached following list changes before the server answers; on failure only the button is
    // set back and an error message is shown.
    if (isFollowing) {
      // Boxing to Long makes this remove by value rather than by index.
      loggedUserProfile.getFollowing().remove(Long.valueOf(user.getId()));
      mRepository.unFollowUser(user.getId(), new ResponseCallback<MXResponseSimpleData>() {
        @Override
        public void onSuccess(MXResponseSimpleData data) {
        }

        @Override
        public void onError(MXResponseSimpleData data) {
          message.setValue(new MessageWrapper(R.string.message_error_occurred));
          holder.checkButtonFollow(true);
        }

        @Override
        public void onError(String error) {
          message.setValue(new MessageWrapper(R.string.message_error_occurred));
          holder.checkButtonFollow(true);
        }
      });
    } else {
      // Mirrors the unfollow path: the id is added first, and on failure the button is put back to
      // its not-following state.
      loggedUserProfile.getFollowing().add(Long.valueOf(user.getId()));
      mRepository.followUser(user.getId(), new ResponseCallback<MXResponseSimpleData>() {
        @Override
        public void onSuccess(MXResponseSimpleData data) {
        }

        @Override
        public void onError(MXResponseSimpleData data) {
          message.setValue(new MessageWrapper(R.string.message_error_occurred));
          holder.checkButtonFollow(false);
        }

        @Override
        public void onError(String error) {
          message.setValue(new MessageWrapper(R.string.message_error_occurred));
          holder.checkButtonFollow(false);
        }
      });
    }
  }

  @Override
  public void handlesInviteButtonClick(MXUser user) {

  }

  ///////////////////// CONTRACTS

  @Override
  public LiveData<PagedList<MXUser>> requestedUserList() {
    return users;
  }

  @Override
  public LiveData<Long> requestedProfile() {
    // Created lazily, and it must be created before handlesUserSelection runs.
    if (requestedProfile == null)
      requestedProfile = new MutableLiveData<>();
    return requestedProfile;
  }

  @Override
  public String getSocialNetworkCommonName() {
    return friendsPage.getSocialNetwork().getCommonName();
  }

  /**
   * Created in the constructor, so it already holds true when the Facebook token was invalid at
   * creation.
   */
  @Override
  public LiveData<Boolean> requestAuthorizedFacebook() {
    return requestAuthorizeFacebook;
  }

  @Override
  public LiveData<Boolean> requestAuthorizedTwitter() {
    return requestAuthorizeTwitter;
  }

  @Override
  public void onRefreshPage() {
    mRepository.refreshItems();
  }

  @Override
  public void requestSearchForUsers(String query) {
    mRepository.performSearch(query);
  }

  @Override
  public void requestCancelCurrentSearch() {
    mRepository.cancelSearch();
  }

  /////////////////// OBSERVERS

  private Observer<Connection> connectionObserver = new Observer<Connection>() {
    @Override
    public void onChanged(@Nullable Connection connection) {
      // Null values and disconnections are ignored; only a connected state calls the repository.
      if (connection != null) {
        if (connection.isConnected()) {
          mRepository.onConnected();
        }
      }
    }
  };
}
