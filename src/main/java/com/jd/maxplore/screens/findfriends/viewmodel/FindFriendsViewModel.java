/*
 * Loads the friend-page setup once from UsersService, drops Instagram pages and keeps the rest in
 * localFriendsPage for getNetworkPages. Success is signalled through two LiveData values: a flag
 * that the pages are ready and the index of the page matching the requested network id. The
 * LiveData fields are created lazily by their request methods, so requestFriendsPage and
 * requestDefaultPageIndex must be called before the setup response arrives, and requestSearchQuery
 * before onSearchSubmit. Search queries are checked here before being published.
 */
package com.jd.maxplore.screens.findfriends.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.jd.maxplore.R;
import com.jd.maxplore.common.viewmodel.MessageWrapper;
import com.jd.maxplore.model.restservice.ResponseCallback;
import com.jd.maxplore.model.restservice.response.MXResponseFriends;
import com.jd.maxplore.model.restservice.response.MXResponseFriendsSetup;
import com.jd.maxplore.model.restservice.services.UsersService;
import com.jd.maxplore.screens.MaxploreBaseViewModel;
import com.jd.maxplore.screens.findfriends.FindFriendsContract;
import com.jd.maxplore.util.EnumUtil;

import java.util.ArrayList;
import java.util.List;

public class FindFriendsViewModel extends MaxploreBaseViewModel implements FindFriendsContract.ViewModel {

  /**
   * Only appended to on a successful setup response; callers hold the same list instance.
   */
  private List<MXResponseFriends> localFriendsPage;

  private String defaultNetworkPage;

  private MutableLiveData<Boolean> friendsPages;
  private MutableLiveData<String> searchQuery;
  private MutableLiveData<Integer> defaultPageIndex;

  public FindFriendsViewModel(String defaultNetworkPage) {
    this.defaultNetworkPage = defaultNetworkPage;

    this.localFriendsPage = new ArrayList<>();

  }

  @Override
  public void start() {
    // isFirstStart is reset by both error callbacks, so a failed fetch is retried on the next
    // start.
    if (isFirstStart) {
      isFirstStart = false;
      new UsersService().retrieveFriendsSetup(new ResponseCallback<MXResponseFriendsSetup>() {
        @Override
        public void onSuccess(MXResponseFriendsSetup data) {
          // An empty page list publishes nothing, and isFirstStart stays false, so it is not
          // fetched again.
          if (data.getFriendsPages().size() > 0) {
            int defaultIndex = -1;
            for (MXResponseFriends friends : data.getFriendsPages()) {
              // Instagram is matched case-insensitively and skipped before the index is taken, so
              // for pages A, Instagram, B with B as default the index is 1, not 2.
              if (friends.getSocialNetwork().getId().equalsIgnoreCase(EnumUtil.MXSocialNetwork.INSTAGRAM.value))
                continue;

              localFriendsPage.add(friends);

              // Exact, case-sensitive match; with no match or no default network the index stays
              // -1.
              if (defaultNetworkPage != null && !defaultNetworkPage.isEmpty() && friends.getSocialNetwork().getId().equals(defaultNetworkPage))
                defaultIndex = localFriendsPage.indexOf(friends);
            }
            // The ready flag is set before the index, so observers can build pages before
            // selecting one.
            friendsPages.setValue(true);
            defaultPageIndex.setValue(defaultIndex);
          }
        }

        // Errors emit nothing, and the setup is fetched again on the next start.
        @Override
        public void onError(MXResponseFriendsSetup data) {
          isFirstStart = true;
        }

        @Override
        public void onError(String error) {
          isFirstStart = true;
        }
      });
    }
  }



  /**
   * This screen has no list of its own, so the base class always sees an empty, absent list.
   */
  @Override
  protected boolean isListEmpty() {
    return true;
  }

  @Override
  protected boolean hasList() {
    return false;
  }

  @Override
  public LiveData<Boolean> requestFriendsPage() {
    if (friendsPages == null) {
      friendsPages = new MutableLiveData<>();
    }
    return friendsPages;
  }

  @Override
  public LiveData<String> requestSearchQuery() {
    if (searchQuery == null) {
      searchQuery = new MutableLiveData<>();
    }
    return searchQuery;
  }

  @Override
  public LiveData<Integer> requestDefaultPageIndex() {
    if (defaultPageIndex == null) {
      defaultPageIndex = new MutableLiveData<>();
    }
    return defaultPageIndex;
  }

  public boolean onSearchSubmit(String query) {
    // Blank input is refused silently; accepted queries are published untrimmed.
    if (query.trim().isEmpty()) return false;
    if (query.contains(",") || query.contains(":") || query.contains("=")) {
      message.setValue(new MessageWrapper(R.string.message_error_search_not_allowed));
      return false;
    }
    searchQuery.setValue(query);
    return true;
  }

  /**
   * Returns the live list, not a copy.
   */
  @Override
  public List<MXResponseFriends> getNetworkPages() {
    return localFriendsPage;
  }

}
