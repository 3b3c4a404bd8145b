/*
 * Shows the user's notifications in a paged recycler list and turns the view model's navigation
 * requests into intents that the host activity launches. mViewModel is used right after
 * super.onCreate, so it must be ready by then. The observers registered there take the fragment as
 * lifecycle owner and only fire once it is started, after onCreateView has built the adapter they
 * use. Pull to refresh asks the view model to read all notifications. The close notice is sent
 * only when the fragment is truly going away.
 */
package com.jd.maxplore.screens.notifications.view;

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
import com.jd.maxplore.offline.database.entity.MXNotification;
import com.jd.maxplore.screens.MaxploreBaseFragment;
import com.jd.maxplore.screens.mainhost.view.MainHostActivity;
import com.jd.maxplore.screens.notifications.view.adapter.NotificationRecycleAdapter;
import com.jd.maxplore.screens.notifications.viewmodel.NotificationsViewModel;
import com.jd.maxplore.screens.post.view.PostActivity;
import com.jd.maxplore.screens.profile.view.ProfileActivity;
import com.jd.maxplore.screens.ranking.view.RankingActivity;

import org.parceler.Parcels;

public class NotificationsFragment extends MaxploreBaseFragment<NotificationsViewModel, NotificationsFragment.NotificationsHost> implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    //VIEWS
    private NotificationRecycleAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Observers are registered in onCreate rather than onCreateView, so they are added once
        // per fragment instance and not again each time the view is rebuilt.
        mViewModel.requestedUserList().observe(this, this::onNotificationListChanged);
        mViewModel.requestNotifyItemChanged().observe(this, this::onRequestNotifyItemChanged);
        mViewModel.requestedProfileNotification().observe(this, this::onOpenProfileNotificationRequested);
        mViewModel.requestedPostNotification().observe(this, this::onOpenPostNotificationRequested);
        mViewModel.requestedChallengeNotification().observe(this, this::onOpenChallengeNotificationRequested);
        mViewModel.requestedRankingNotification().observe(this, this::onOpenRankingNotificationRequested);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.notifications_fragment, container, false);

        RecyclerView recyclerView = view.findViewById(R.id.notifications_fragment_recycler_view);
        ImageView icon_back = view.findViewById(R.id.notifications_fragment_icon_back);
        swipeRefreshLayout = view.findViewById(R.id.notifications_fragment_swipe_refresh_layout);
        labelNoData = view.findViewById(R.id.notifications_fragment_label_no_notifications);
        layoutLoading = view.findViewById(R.id.notifications_fragment_layout_loading);

        icon_back.setOnClickListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        // The retry icon sits inside the loading layout and shares this fragment's click handler
        // with the back icon.
        layoutLoading.findViewById(R.id.item_list_loading_retry_icon).setOnClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()) {
            @Override
            public boolean supportsPredictiveItemAnimations() {
                // Turning this off stops the layout manager from running the pre-layout pass used
                // for predictive item animations.
                return false;
            }
        });
        // The adapter receives the view model so that its rows can report item actions directly to
        // it.
        adapter = new NotificationRecycleAdapter(requireActivity(), mViewModel);
        recyclerView.setAdapter(adapter);

        return view;
    }


    @Override
    public void onClick(View view) {
        // Any other clicked view is ignored.
        switch (view.getId()) {
            case R.id.item_list_loading_retry_icon:
                // Retry comes from the loading row shown after a failed load.
                mViewModel.retryLoadingItems();
                break;

            case R.id.notifications_fragment_icon_back:
                mHost.closeScreen();
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // The view model learns that the screen is closing only when the fragment itself is
        // destroyed, not on view teardown or a configuration change.
        if (getActivity() == null || !getActivity().isChangingConfigurations()) {
            mViewModel.onClosingNotifications();
        }
    }


    @Override
    public void onRefresh() {
        // A pull to refresh is handled as a request to read all notifications, not as a plain
        // reload.
        mViewModel.readAllNotifications();
    }


    @Override
    protected int getScreenName() {
        return R.string.maxplore_screen_name_notifications;
    }


    @Override
    protected void initViewModel() {
        // The key set by the host activity keeps this view model separate from other
        // NotificationsViewModel instances in the same store.
        mViewModel = ViewModelProviders.of(this, mFactory).get(viewModelKey, NotificationsViewModel.class);
    }


    @Override
    public void onNetworkStateChanged(NetworkState networkState) {
        // The base class handles shared views first, then the adapter updates its own loading or
        // error row.
        super.onNetworkStateChanged(networkState);

        adapter.onNetworkStateChanged(networkState);
    }


    public void onNotificationListChanged(PagedList<MXNotification> mxNotifications) {
        // Submitting a new PagedList lets the adapter diff it against the previous one.
        adapter.submitList(mxNotifications);
    }

    public void onRequestNotifyItemChanged(Integer position) {
        // Only the given row is rebound, for example after a single notification changes.
        adapter.notifyItemChanged(position);
    }

    public void onOpenProfileNotificationRequested(Long userId) {
        // A null id is ignored, so a cleared or reset request opens nothing.
        if (userId == null)
            return;
        Intent intent = new Intent(requireActivity(), ProfileActivity.class);
        // The id is passed under EXTRA_USER_ID for ProfileActivity to read.
        intent.putExtra("EXTRA_USER_ID", userId);

        mHost.openNotificationProfile(intent);
    }

    public void onOpenPostNotificationRequested(MXNotification notification) {
        if (notification == null)
            return;
        Intent intent = new Intent(getActivity(), PostActivity.class);
        intent.putExtra("EXTRA_WEB_POST_POST_ID", notification.getPostId());
        // Both the post id and its owner id are passed to the post screen.
        intent.putExtra("EXTRA_WEB_POST_USER_ID", notification.getOwnerId());

        mHost.openNotificationPost(intent);
    }

    public void onOpenChallengeNotificationRequested(MXNotification notification) {
        if (notification == null)
            return;
        Intent intent = new Intent(getActivity(), MainHostActivity.class);
        // With these flags an existing MainHostActivity is brought forward and the activities
        // above it are cleared, instead of a new copy being started.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The extra carries a different MXNotification type, with only the type copied into it,
        // wrapped with Parceler.
        com.jd.maxplore.model.offlinedatabase.database.MXNotification model = new com.jd.maxplore.model.offlinedatabase.database.MXNotification();
        model.setType(notification.getType());
        intent.putExtra("EXTRA_NOTIFICATION", Parcels.wrap(model));

        mHost.openNotificationChallenges(intent);
    }

    public void onOpenRankingNotificationRequested(MXNotification notification) {
        if (notification == null)
            return;
        // The ranking screen is opened without any data from the notification; the null check only
        // decides whether to open it.
        Intent intent = new Intent(getActivity(), RankingActivity.class);

        mHost.openNotificationRanking(intent);
    }



    /*
     * **************************************
     * HOST
     * **************************************
     * */

    public interface NotificationsHost extends BaseHost {
        /**
         * Each method receives a ready intent; the host decides how to start it and which
         * transition to play.
         */
        void openNotificationPost(Intent intent);
        void openNotificationProfile(Intent intent);
        void openNotificationChallenges(Intent intent);
        void openNotificationRanking(Intent intent);
    }

}
