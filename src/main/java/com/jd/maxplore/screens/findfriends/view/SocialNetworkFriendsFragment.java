/*
 * Shows one social network's friends as a paged list and passes user actions to
 * SocialNetworkFriendsViewModel. onCreate subscribes to the view model's LiveData: user lists go
 * to the adapter, profile requests become a ProfileActivity Intent handed to the host, and
 * Facebook or Twitter authorization flags become host calls. onCreateView builds the list,
 * pull-to-refresh and the retry control, each of which calls back into the view model. Search and
 * search cancel from outside the fragment are forwarded to the same view model.
 */
package com.jd.maxplore.screens.findfriends.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.maxplore.R;
import com.jd.maxplore.common.viewmodel.NetworkState;
import com.jd.maxplore.offline.database.entity.MXUser;
import com.jd.maxplore.screens.MaxploreBaseFragment;
import com.jd.maxplore.screens.findfriends.viewmodel.SocialNetworkFriendsViewModel;
import com.jd.maxplore.screens.follow.view.adapter.PeopleRecycleAdapter;
import com.jd.maxplore.screens.profile.view.ProfileActivity;

public class SocialNetworkFriendsFragment extends MaxploreBaseFragment<SocialNetworkFriendsViewModel, SocialNetworkFriendsFragment.SocialNetworkFriendsHost> implements
    View.OnClickListener {

  private PeopleRecycleAdapter friendsAdapter;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // mViewModel is used straight after super.onCreate, so it must already be set by then;
    // observers tied to this fragment only receive values once it is started, which is after
    // onCreateView has built the adapter.
    mViewModel.requestedUserList().observe(this, this::onPostListChanged);
    mViewModel.requestedProfile().observe(this, this::onOpenProfileRequested);
    mViewModel.requestAuthorizedFacebook().observe(this, this::onAuthorizeFacebookRequested);
    mViewModel.requestAuthorizedTwitter().observe(this, this::onAuthorizeTwitterRequested);
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View viewRoot = inflater.inflate(R.layout.social_network_friends_fragment, container, false);
    RecyclerView recyclerView = viewRoot.findViewById(R.id.social_network_friends_fragment_recycler_view);
    swipeRefreshLayout = viewRoot.findViewById(R.id.social_network_friends_fragment_refresh_layout);
    labelNoData = viewRoot.findViewById(R.id.social_network_friends_fragment_label_no_friends);
    layoutLoading = viewRoot.findViewById(R.id.social_network_friends_fragment_loading);
    // The network's common name fills the placeholder in the no-friends string resource.
    labelNoData.setText(String.format(getString(R.string.add_friends_label_no_friends_found), mViewModel.getSocialNetworkCommonName()));
    // Pull-to-refresh goes to the repository through the view model; the base-class refresh, label
    // and loading views are assigned just above.
    swipeRefreshLayout.setOnRefreshListener(() -> mViewModel.onRefreshPage());
    layoutLoading.findViewById(R.id.item_list_loading_retry_icon).setOnClickListener(this);

    // Predictive item animations are turned off, so the layout manager skips the extra pre-layout
    // pass when items change.
    recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()) {
      @Override
      public boolean supportsPredictiveItemAnimations() {
        return false;
      }
    });

    // The view model doubles as the adapter's binding and click contract.
    friendsAdapter = new PeopleRecycleAdapter(requireActivity(), mViewModel);
    recyclerView.setAdapter(friendsAdapter);
    return viewRoot;
  }

  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.item_list_loading_retry_icon:
        mViewModel.retryLoadingItems();
        break;
    }
  }

  @Override
  protected void initViewModel() {
    mViewModel = ViewModelProviders.of(this, mFactory).get(viewModelKey, SocialNetworkFriendsViewModel.class);
  }

  @Override
  public void onNetworkStateChanged(NetworkState networkState) {
    super.onNetworkStateChanged(networkState);
    friendsAdapter.onNetworkStateChanged(networkState);
  }

  public void onPostListChanged(PagedList<MXUser> users) {
    friendsAdapter.submitList(users);
  }

  /**
   * Null is skipped because the view model resets the profile request to null right after each
   * selection.
   */
  public void onOpenProfileRequested(Long userId) {
    if (userId == null)
      return;
    Intent intent = new Intent(requireActivity(), ProfileActivity.class);
    intent.putExtra("EXTRA_USER_ID", userId);
    mHost.openProfileScreen(intent);
  }

  /**
   * requested is unboxed, so it must not be null; the view model only ever sets true.
   */
  public void onAuthorizeFacebookRequested(Boolean requested) {
    if (requested)
      mHost.authorizeFacebook();
  }

  public void onAuthorizeTwitterRequested(Boolean requested) {
    if (requested)
      mHost.authorizeTwitter();
  }

  public void searchForUsers(String query) {
    mViewModel.requestSearchForUsers(query);
  }

  public void closeSearchView() {
    mViewModel.requestCancelCurrentSearch();
  }

  /**
   * Returns 0; the network-specific name comes from getCurrentScreenName.
   */
  protected int getScreenName() {
    return 0;
  }

  public int getCurrentScreenName() {
    return mViewModel.getScreenName();
  }

  /**
   * Implemented by the activity hosting the fragment.
   */
  public interface SocialNetworkFriendsHost extends MaxploreBaseFragment.BaseHost {
    void openProfileScreen(Intent intent);
    void authorizeFacebook();
    void authorizeTwitter();
  }
}
