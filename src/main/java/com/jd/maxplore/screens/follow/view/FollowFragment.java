/*
 * Shows a pull-to-refresh list of users from the view model's paged list. Clicks, retries and
 * refreshes go back to the view model, and profile openings and closing go to the host activity.
 * The view model is created with a factory and key supplied by the host, and its LiveData streams
 * are observed from onCreate. Network-state changes update both the base fragment's loading views
 * and the list adapter.
 */
package com.jd.maxplore.screens.follow.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jd.maxplore.R;
import com.jd.maxplore.common.viewmodel.NetworkState;
import com.jd.maxplore.offline.database.entity.MXUser;
import com.jd.maxplore.screens.MaxploreBaseFragment;
import com.jd.maxplore.screens.follow.view.adapter.PeopleRecycleAdapter;
import com.jd.maxplore.screens.follow.viewmodel.FollowViewModel;
import com.jd.maxplore.screens.profile.view.ProfileActivity;

/**
 * FollowHost is the host contract, so the activity must implement closeScreen and openUserProfile.
 */
public class FollowFragment extends MaxploreBaseFragment<FollowViewModel, FollowFragment.FollowHost> implements View.OnClickListener {

    private PeopleRecycleAdapter peopleAdapter;

    @Override
    protected int getScreenName() {
        return mViewModel.getScreenName();
    }

    // region LIFE CYCLE METHODS

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These observers use the fragment as lifecycle owner, so they register once per fragment
        // instance and stop when it is destroyed.
        mViewModel.requestedUserList().observe(this, this::onUserListChanged);
        mViewModel.requestedProfile().observe(this, this::onOpenProfileRequested);
    }

    // endregion

    // region INITIALIZATION METHODS

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.follow_fragment, container, false);

        ImageView imageBack = (ImageView) view.findViewById(R.id.follow_fragment_image_back);
        TextView screenTitle = (TextView) view.findViewById(R.id.follow_fragment_screen_title);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.follow_fragment_recycler_view);
        // layoutLoading, swipeRefreshLayout and labelNoData are fields inherited from the base
        // fragment, which uses them when showing network state.
        layoutLoading = (RelativeLayout) view.findViewById(R.id.follow_fragment_loading);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.follow_fragment_swipe_refresh_layout);
        labelNoData = (TextView) view.findViewById(R.id.follow_fragment_label_no_people);

        imageBack.setOnClickListener(this);
        // Title and empty-list text are resource ids from the view model, so one layout can show
        // either list direction.
        screenTitle.setText(mViewModel.getScreenTitle());
        labelNoData.setText(mViewModel.getNoUsersLabel());

        // Propagate pull to refresh action to View Model.
        swipeRefreshLayout.setOnRefreshListener(() -> mViewModel.refreshUsers());

        // The retry icon inside the loading layout uses the same onClick handler, where it
        // triggers retryLoadingItems.
        layoutLoading.findViewById(R.id.item_list_loading_retry_icon).setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(requireActivity()) {
            @Override
            public boolean supportsPredictiveItemAnimations() {
                // Predictive item animations are turned off for this list.
                return false;
            }
        };

        recyclerView.setLayoutManager(layoutManager);

        // The adapter receives the view model, typed through PeopleAdapterContract, so row actions
        // go straight to it.
        peopleAdapter = new PeopleRecycleAdapter(requireActivity(), mViewModel);
        recyclerView.setAdapter(peopleAdapter);

        return view;
    }

    // endregion

    // region VIEW LISTENER METHODS

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.follow_fragment_image_back:
                mHost.closeScreen();
                break;
            case R.id.item_list_loading_retry_icon:
                mViewModel.retryLoadingItems();
                break;
        }
    }

    // endregion

    // region VIEW MODEL METHODS

    @Override
    protected void initViewModel() {
        // The key from the host selects a view model in this fragment's store, so different users
        // or screens do not share one.
        mViewModel = ViewModelProviders.of(this, mFactory).get(viewModelKey, FollowViewModel.class);
    }

    @Override
    public void onNetworkStateChanged(NetworkState networkState) {
        super.onNetworkStateChanged(networkState);
        // The adapter receives the same state after the base fragment has updated its loading and
        // empty views.
        peopleAdapter.onNetworkStateChanged(networkState);
    }

    // endregion

    // region OBSERVED LISTENERS

    public void onUserListChanged(PagedList<MXUser> users) {
        // submitList hands the new paged list to the adapter, which diffs it against the current
        // list.
        peopleAdapter.submitList(users);
    }

    public void onOpenProfileRequested(Long userId) {
        // A null id means no profile is requested, so nothing opens.
        if (userId == null)
            return;
        Intent intentOpenProfile = new Intent(requireActivity(), ProfileActivity.class);
        intentOpenProfile.putExtra("EXTRA_USER_ID", userId);
        mHost.openUserProfile(intentOpenProfile);
    }

    // endregion

    // region HOST ACTIVITY INTERFACE

    public interface FollowHost extends MaxploreBaseFragment.BaseHost {

        /**
         * The intent targets ProfileActivity with EXTRA_USER_ID set. The host starts it with its
         * own transition.
         */
        void openUserProfile(Intent intentOpenProfile);

    }

    // endregion

}
