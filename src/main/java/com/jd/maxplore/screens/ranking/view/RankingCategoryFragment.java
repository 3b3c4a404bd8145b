/*
 * Shows one ranking category as a paged, pull-to-refresh list of scores and sends the user's
 * actions back to its ViewModel. onCreate subscribes to two ViewModel streams: new paged lists go
 * to the recycler adapter, and profile requests become an Intent that the hosting screen opens.
 * onCreateView builds the list, the swipe layout and the loading layout, and wires swipe refresh
 * and retry clicks to the ViewModel. Network state changes reach both the base fragment and the
 * adapter.
 */
package com.jd.maxplore.screens.ranking.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jd.maxplore.R;
import com.jd.maxplore.model.NetworkState;
import com.jd.maxplore.offline.database.entity.MXScore;
import com.jd.maxplore.screens.MaxploreBaseFragment;
import com.jd.maxplore.screens.profile.view.ProfileActivity;
import com.jd.maxplore.screens.ranking.view.adapter.RankingRecycleAdapter;
import com.jd.maxplore.screens.ranking.viewmodel.RankingCategoryViewModel;

public class RankingCategoryFragment extends MaxploreBaseFragment<RankingCategoryViewModel, RankingCategoryFragment.RankingCategoryHost> implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    private RankingRecycleAdapter rankingAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both observers use the fragment as lifecycle owner, so values arrive only once it is
        // started, after onCreateView has created rankingAdapter, and stop when it is destroyed.
        mViewModel.requestedRankingList().observe(this, this::onRankingChanged);
        mViewModel.requestedProfile().observe(this, this::onOpenProfileRequested);
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.ranking_category_fragment, container, false);
        RecyclerView recyclerView = root.findViewById(R.id.ranking_category_fragment_recycler_view);
        // Assigned to inherited fields rather than locals, so the base fragment can reach the
        // swipe layout and loading layout too.
        swipeRefreshLayout = root.findViewById(R.id.ranking_category_fragment_swipe_refresh_layout);
        layoutLoading = root.findViewById(R.id.ranking_category_fragment_loading);

        //  Layout manager with predictive item animations disabled
        LinearLayoutManager llm = new LinearLayoutManager(requireActivity()) {
            @Override
            public boolean supportsPredictiveItemAnimations() {
                return false;
            }
        };
        recyclerView.setLayoutManager(llm);
        // The adapter is given the ViewModel itself, so rows are bound and clicks are handled
        // there rather than in this fragment.
        rankingAdapter = new RankingRecycleAdapter(getContext(), mViewModel);
        recyclerView.setAdapter(rankingAdapter);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Only the retry icon inside the loading layout gets this listener, and onClick still
        // checks the id before retrying.
        layoutLoading.findViewById(R.id.item_list_loading_retry_icon).setOnClickListener(this);

        return root;
    }

    @Override
    public void onClick(View view) {
        int componentId = view.getId();

        if (componentId == R.id.item_list_loading_retry_icon) {

            mViewModel.retryLoadingItems();
        }
    }

    @Override
    public void onRefresh() {

        mViewModel.refreshRanking();
    }

    @Override
    protected void initViewModel() {
        // The ViewModel is scoped to this fragment and looked up under viewModelKey with mFactory,
        // so a re-created fragment with the same key gets back its retained instance.
        mViewModel = ViewModelProviders.of(this, mFactory).get(viewModelKey, RankingCategoryViewModel.class);
    }

    @Override
    public void onNetworkStateChanged2(NetworkState networkState) {

        // Base handling runs first, then the same state is passed on to the adapter.
        super.onNetworkStateChanged2(networkState);
        rankingAdapter.onNetworkStateChanged2(networkState);
    }

    @Override
    protected int getScreenName() {
        return 0;
    }

    public void onRankingChanged(PagedList<MXScore> pagedListMessages) {
        rankingAdapter.submitList(pagedListMessages);
    }

    public void onOpenProfileRequested(Long userId) {
        // A null id is ignored, so no profile screen is opened without a user.
        if (userId == null)
            return;
        Intent activityIntent = new Intent(getContext(), ProfileActivity.class);
        // The id is stored as a long extra under the key EXTRA_USER_ID, which the profile screen
        // has to read with the same key.
        activityIntent.putExtra("EXTRA_USER_ID", userId);

        // Starting the activity is left to the host, reached through mHost.
        mHost.openUserProfile(activityIntent);
    }

    /**
     * Contract the hosting screen has to implement so this fragment can ask it to open a user's
     * profile.
     */
    public interface RankingCategoryHost extends MaxploreBaseFragment.BaseHost {

        void openUserProfile(Intent activityIntent);
    }
}
