/*
 * Runs the feed screen: a toolbar with an unread-notification badge above a child PostsFragment
 * that shows the posts. The ViewModel's notification LiveData drives the badge; the count is
 * fetched again on each resume and when a shared preference changes, reported through this
 * fragment's listener. Clicks and PostsFragment callbacks are relayed to the hosting activity
 * through FeedHost, while back presses and refreshes are passed down to the child PostsFragment.
 */
package com.jd.maxplore.screens.feed.view;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;

import com.jd.maxplore.R;
import com.jd.maxplore.screens.MaxploreBaseFragment;
import com.jd.maxplore.screens.feed.viewmodel.FeedViewModel;
import com.jd.maxplore.screens.notifications.view.NotificationsActivity;
import com.jd.maxplore.screens.posts.view.PostsFragment;
import com.jd.maxplore.screens.posts.viewmodel.provider.PostsProvider;
import com.jd.maxplore.util.ActivityUtils;
import com.jd.maxplore.util.FunctionUtil;

public class FeedFragment extends MaxploreBaseFragment<FeedViewModel, FeedFragment.FeedHost> implements PostsFragment.PostsHost, SharedPreferences.OnSharedPreferenceChangeListener, View.OnClickListener {
	
	private Toolbar feedToolbar;
	/**
	 * Badge text with the unread count; hidden when the count is empty.
	 */
	private TextView textNotifications;
	/**
	 * Its drawable is started as an Animatable whenever a count is shown.
	 */
	private AppCompatImageView iconNotifications;
	
	public FeedFragment() {}
	
	@Override
	protected int getScreenName() {
		return 0;
	}
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		
		// Observing with the fragment as lifecycle owner delivers values only once it is started,
		// which is after onCreateView has bound textNotifications and iconNotifications.
		mViewModel.requestNotificationsQuantity().observe(this, this::showNotificationsQtd);
	}
	
	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.feed_fragment, container, false);
		
		feedToolbar = root.findViewById(R.id.feed_fragment_toolbar);
		textNotifications = root.findViewById(R.id.feed_fragment_toolbar_text_notification);
		iconNotifications = root.findViewById(R.id.feed_fragment_icon_notifications);
		
		RelativeLayout relativeNotifications = root.findViewById(R.id.feed_fragment_toolbar_notification);
		relativeNotifications.setOnClickListener(this);
		
		// After a recreation the child manager may already hold the PostsFragment; reusing it
		// avoids a second copy in the same container.
		PostsFragment postsFragment = (PostsFragment) getChildFragmentManager().findFragmentById(R.id.feed_fragment_frame_content);
		
		if (postsFragment == null) {
			postsFragment = new PostsFragment();
			ActivityUtils.attachFragmentToActivity(getChildFragmentManager(), postsFragment, R.id.feed_fragment_frame_content);
		}
		
		// The posts factory is set on every view creation, whether the child is new or reused,
		// under the key "FeedFragment".
		PostsProvider.Feed postsFactory = new PostsProvider().new Feed();
		postsFragment.defineViewModelFactory(postsFactory, "FeedFragment");
		
		
		// Paired with the unregister call in onDetach; while registered, every preference write
		// reaches onSharedPreferenceChanged.
		FunctionUtil.getPreferences().registerOnSharedPreferenceChangeListener(this);
		
		return root;
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		
		// Only when the fragment becomes shown does it animate its navigation icon, log the screen
		// and install its own toolbar as the action bar without a title.
		if (!hidden) {
			
			mHost.animateNavigationBarIcon(R.id.menu_item_feed);
			logScreenName(requireActivity(), R.string.maxplore_screen_name_feed, getClass().getSimpleName());
			
			((AppCompatActivity) getActivity()).setSupportActionBar(feedToolbar);
			((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
		}
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		FunctionUtil.getPreferences().unregisterOnSharedPreferenceChangeListener(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// start runs on every resume, so the unread count is fetched again each time the screen
		// returns to the foreground.
		mViewModel.start();
	}
	
	@Override
	public void onClick(View view) {
		// Only the notification container registers this listener; the Intent is built here, but
		// launching it is left to the host.
		if (view.getId() == R.id.feed_fragment_toolbar_notification) {
			Intent intentToNotifications = new Intent(getContext(), NotificationsActivity.class);
			mHost.openNotifications(intentToNotifications);
		}
	}
	
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// Every changed key is forwarded; the ViewModel decides which one matters.
		mViewModel.onSharedPreferenceChanged(key);
	}
	
	@Override
	protected void initViewModel() {
		// Passing viewModelKey makes the provider return the same instance for that key within
		// this fragment's ViewModel store.
		mViewModel = ViewModelProviders.of(this, mFactory).get(viewModelKey, FeedViewModel.class);
	}
	
	public boolean onBackPressed() {
		
		// Returns true only when the feed is visible and its PostsFragment consumed the press;
		// false leaves the press to the caller.
		if (isVisible()) {
			PostsFragment postsFragment = (PostsFragment) getChildFragmentManager().findFragmentById(R.id.feed_fragment_frame_content);
			
			return postsFragment != null && postsFragment.onBackPressed();
		}
		
		return false;
	}
	
	public void refreshFeed() {
		
		// getChildFragmentManager needs an attached fragment, so a refresh requested while not
		// added is dropped.
		if (!isAdded()) {return;}
		
		PostsFragment postsFragment = (PostsFragment) getChildFragmentManager().findFragmentById(R.id.feed_fragment_frame_content);
		
		if (postsFragment != null) {
			postsFragment.onRefresh();
		}
	}
	
	public void showNotificationsQtd(String unreadNotificationQtd) {
		
		// A null or empty string hides the badge; "3", for example, shows 3 and starts the icon
		// animation, which needs the icon's drawable to be Animatable.
		if (unreadNotificationQtd != null && !unreadNotificationQtd.isEmpty()) {
			textNotifications.setText(unreadNotificationQtd);
			textNotifications.setVisibility(View.VISIBLE);
			((Animatable) iconNotifications.getDrawable()).start();
		} else {
			textNotifications.setText("");
			textNotifications.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void logout() {
		// Relays to the host, as do the other PostsHost callbacks below that have a body.
		mHost.logout();
	}
	
	@Override
	public void closeFullScreenMode() {
	}
	
	@Override
	public void openUserProfile(Intent intentToProfile) {
		mHost.openUserProfile(intentToProfile);
	}
	
	@Override
	public void openChallenge(Intent intentToChallenge) {
		mHost.openChallenge(intentToChallenge);
	}
	
	@Override
	public void onEditPostOpen() {
		mHost.onEditPostOpen();
	}
	
	@Override
	public void onFullScreenMode() {
		// PostsHost's onFullScreenMode maps to the host's onFullScreenModeStarted.
		mHost.onFullScreenModeStarted();
	}
	
	@Override
	public void hideLabelNoPosts() {
	}
	
	@Override
	public void showLabelNoPosts() {
	}
	
	@Override
	public void onPostsRefreshed() {
	}
	
	// Interface used to communicate with the host activity
	public interface FeedHost extends BaseHost {
		void onEditPostOpen();
		
		void openUserProfile(Intent intentToOpenProfile);
		
		void openChallenge(Intent intentToChallenge);
		
		/**
		 * Receives a ready Intent for NotificationsActivity; the host decides how to launch it.
		 */
		void openNotifications(Intent intentToNotifications);
		
		/**
		 * Takes a menu item id, such as R.id.menu_item_feed passed when the feed is shown.
		 */
		void animateNavigationBarIcon(int menuItemId);
		
		void onFullScreenModeStarted();
	}
}
