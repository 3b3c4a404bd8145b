/*
 * Supplies the ViewModel factory for the feed screen: the inner Feed factory builds a new
 * FeedViewModel for a matching class and throws for any other.
 */
package com.jd.maxplore.screens.feed.viewmodel.provider;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.jd.maxplore.screens.feed.viewmodel.FeedViewModel;

public class FeedProvider {
	
	/**
	 * Non-static inner class, created as new FeedProvider().new Feed().
	 */
	public class Feed extends ViewModelProvider.NewInstanceFactory {
		@NonNull
		@Override
		public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
			if (modelClass.isAssignableFrom(FeedViewModel.class)) {
				//noinspection unchecked
				return (T) new FeedViewModel();
			}
			throw new IllegalArgumentException("Unknown ViewModel class");
		}
	}
}
