/*
 * Declares what the feed ViewModel offers its view: an observable unread-notification count as
 * text, and a hook for preference changes.
 */
package com.jd.maxplore.screens.feed;

import androidx.lifecycle.LiveData;

import com.jd.maxplore.screens.MaxploreBaseViewModelContract;

public interface FeedContract {
	interface ViewModel extends MaxploreBaseViewModelContract {
		LiveData<String> requestNotificationsQuantity();
		
		void onSharedPreferenceChanged(String whichPreferenceWasChanged);
	}
}
