/*
 * Keeps the feed's unread-notification count as display text. updateNotifications asks the
 * notifications service for the status, stores the total in preferences and publishes it to a
 * lazily created LiveData that the fragment observes. Both start and a change to the
 * unread-notifications preference trigger that fetch.
 */
package com.jd.maxplore.screens.feed.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.jd.maxplore.model.MaxplorePreferences;
import com.jd.maxplore.model.restservice.ResponseCallback;
import com.jd.maxplore.model.restservice.response.MXResponseNotificationsStatus;
import com.jd.maxplore.model.restservice.services.NotificationsService;
import com.jd.maxplore.screens.MaxploreBaseViewModel;
import com.jd.maxplore.screens.feed.FeedContract;

public class FeedViewModel extends MaxploreBaseViewModel implements FeedContract.ViewModel {
	
	/**
	 * Created on first request, so it stays null until requestNotificationsQuantity runs.
	 */
	private MutableLiveData<String> notificationsQtd;
	
	private void updateNotifications() {
		
		// A new service is made per call, so each fetch is independent.
		NotificationsService notificationsService = new NotificationsService();
		notificationsService.retrieveNotificationsStatus(new ResponseCallback<MXResponseNotificationsStatus>() {
			
			// Both error paths leave the published value as it was.
			@Override
			public void onError(String message) {
			}
			
			@Override
			public void onError(MXResponseNotificationsStatus response) {
			}
			
			@Override
			public void onSuccess(MXResponseNotificationsStatus response) {
				MaxplorePreferences.setUnreadNotifications(response.getTotalNotRead());
				// Ensures notificationsQtd exists before setValue, even if no observer has
				// requested it yet.
				requestNotificationsQuantity();
				
				// A count of 0 or less publishes "", which the fragment treats as no badge; a
				// count of 5 becomes "5".
				if (MaxplorePreferences.getUnreadNotifications() > 0) {
					notificationsQtd.setValue(String.valueOf(MaxplorePreferences.getUnreadNotifications()));
				} else {
					notificationsQtd.setValue("");
				}
			}
		});
	}
	
	@Override
	protected boolean isListEmpty() {
		// This ViewModel holds no list, so the base class's list checks see an empty one.
		return true;
	}
	
	@Override
	protected boolean hasList() {
		return false;
	}
	
	@Override
	public void start() {
		// The fetch runs on every start; isFirstStart only records that the first start has
		// passed.
		updateNotifications();
		
		if (isFirstStart) {
			isFirstStart = false;
		}
	}
	
	@Override
	public LiveData<String> requestNotificationsQuantity() {
		if (notificationsQtd == null) {
			notificationsQtd = new MutableLiveData<>();
		}
		
		return notificationsQtd;
	}
	
	@Override
	public void onSharedPreferenceChanged(String whichPreferenceWasChanged) {
		
		// Only this key triggers a refetch; comparing from the constant side also handles a null
		// key.
		if("UNREAD_NOTIFICATIONS".equals(whichPreferenceWasChanged)) {
			updateNotifications();
		}
	}
}
